package app.profile;

import android.view.View;

import app.function.LambdaBase;

/**
 * Click handler for the language page's back button. It leaves without applying the current
 * selection.
 */
public final class CloseLanguageClick extends LambdaBase implements d9.l_2 {
    public final LanguageFragment fragment;

    @Override
    public Object a(Object obj) {
        s5.e_2.g((View) obj, "it");
        LanguageFragment languageFragment = this.fragment;
        LanguageFragment.Companion companion = LanguageFragment.Companion;
        languageFragment.popBack();
        return u8.m_2.a;
    }

    public CloseLanguageClick(LanguageFragment languageFragment) {
        super(1);
        this.fragment = languageFragment;
    }
}
