/*
 * Back-button handler for ThemePickerFragment's top bar. Each click pops the picker off the back
 * stack, and any unapplied selection is left behind.
 */
package app.devicesettings;

import android.view.View;

import kotlin.Unit;
import app.base.BaseFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ThemePickerBackListener extends Lambda implements Function1 {
    public final ThemePickerFragment owner;

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        BaseFragment fragment = this.owner;
        fragment.popBackStack();
        return Unit.INSTANCE;
    }

    /**
     * Arity 1 matches invoke's single View argument, which is only null-checked.
     */
    public ThemePickerBackListener(ThemePickerFragment owner) {
        super(1);
        this.owner = owner;
    }
}
