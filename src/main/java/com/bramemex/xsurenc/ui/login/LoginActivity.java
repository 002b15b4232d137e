/*
 * Login activity bound to LoginFragment by annotation; it reports the fragment container id from
 * getLayoutId and runs AutoSize's global density conversion whenever resources are requested.
 */
package com.bramemex.xsurenc.ui.login;

import com.bramemex.xsurenc.R;
import android.content.res.Resources;
import android.os.Bundle;

import app.annotation.PageBinding;
import app.auth.LoginFragment;
import app.base.LocaleActivity;

import me.jessyan.autosize.AutoSizeCompat;

import kotlin.jvm.internal.Intrinsics;

@PageBinding(LoginFragment.class)
public final class LoginActivity extends LocaleActivity {

    @Override
    public int getLayoutId() {
        return R.id.fragment_container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Resources getResources() {
        // Conversion runs before the Resources are returned, so callers see the adapted metrics;
        // the Kotlin null check throws if none come back.
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
        Resources resources = super.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "super.getResources()");
        return resources;
    }
}
