/*
 * Closes the email registration screen: invoke rejects a null clicked view, pops the stored
 * RegisterEmailFragment off its fragment back stack and returns Unit, as each Function1 handler in
 * this package does.
 */
package app.auth;

import android.view.View;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.fragment.QmuiFragment;

/**
 * Click handler for the top bar's back button, installed by RegisterEmailFragment.onBindingCreated through
 * setDebouncedClick.
 */
public final class BackClickHandler extends Lambda implements Function1 {
    public final RegisterEmailFragment fragment;

    public BackClickHandler(RegisterEmailFragment fragment) {
        // super(1) gives the Kotlin Lambda base the arity of this one-argument function.
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object object) {
        View it = (View)object;
        Intrinsics.checkNotNullParameter(it, "it");
        QmuiFragment fragment = this.fragment;
        fragment.popBackStack();
        return Unit.INSTANCE;
    }
}
