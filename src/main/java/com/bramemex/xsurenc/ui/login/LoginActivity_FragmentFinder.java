/*
 * Two-way lookup between fragment classes and numeric ids, with LoginFragment as the only entry,
 * under id 100; both maps are filled together in the constructor so the two directions agree.
 */
package com.bramemex.xsurenc.ui.login;

import java.util.HashMap;
import java.util.Map;

import app.auth.LoginFragment;

import app.fragment.QmuiFragment;

import finder.FragmentFinder;

public class LoginActivity_FragmentFinder implements FragmentFinder {
    private Map<Class<? extends QmuiFragment>, Integer> mClassToIdMap = new HashMap<>();
    private Map<Integer, Class<? extends QmuiFragment>> mIdToClassMap = new HashMap<>();

    public LoginActivity_FragmentFinder() {
        mClassToIdMap.put(LoginFragment.class, 100);
        mIdToClassMap.put(100, LoginFragment.class);
    }

    @Override
    public Class<? extends QmuiFragment> getFragmentClassById(int id) {
        return mIdToClassMap.get(id);
    }

    @Override
    public int getIdByFragmentClass(Class<? extends QmuiFragment> cls) {
        Integer id = mClassToIdMap.get(cls);
        // An unregistered class yields -1, while an unknown id in the other lookup yields null.
        return id != null ? id : -1;
    }
}
