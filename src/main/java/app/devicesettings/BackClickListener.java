/*
 * Kotlin-style one-argument function that, when invoked with the clicked view, pops the back stack
 * of the held N1BrightnessFragment and returns Unit.
 */
package app.devicesettings;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Back button click listener of N1BrightnessFragment
public final class BackClickListener extends Lambda implements Function1 {
    public final N1BrightnessFragment fragment;

    public BackClickListener(final N1BrightnessFragment fragment) {
        // super(1) gives the lambda an arity of one, which matches Function1.
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(final Object viewObj) {
        final View view = (View) viewObj;
        Intrinsics.checkNotNullParameter(view, "it");
        this.fragment.popBackStack();
        return Unit.INSTANCE;
    }
}
