/*
 * Handles the language page's back button: after checking that the clicked view is non-null, it
 * pops the fragment back stack without applying the highlighted language, and returns Unit.
 */
package app.profile;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CloseLanguageClick extends Lambda implements Function1 {
    public final LanguageFragment fragment;

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        this.fragment.popBackStack();
        return Unit.INSTANCE;
    }

    public CloseLanguageClick(LanguageFragment languageFragment) {
        super(1);
        this.fragment = languageFragment;
    }
}
