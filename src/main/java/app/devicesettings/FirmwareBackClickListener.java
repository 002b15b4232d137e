/*
 * Click handler for the firmware screen's back button; it pops the owning fragment through its
 * BaseFragment type.
 */
package app.devicesettings;

import android.view.View;

import kotlin.Unit;
import app.base.BaseFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler that pops the owning FirmwareUpdateFragment off the back stack.
 */
public final class FirmwareBackClickListener extends Lambda implements Function1 {
    public final FirmwareUpdateFragment owner;

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        // Throws if the clicked view is null; the view is otherwise unused.
        Intrinsics.checkNotNullParameter((View) obj, "it");
        BaseFragment fragment = this.owner;
        fragment.popBackStack();
        return Unit.INSTANCE;
    }

    public FirmwareBackClickListener(FirmwareUpdateFragment owner) {
        // 1 is the arity of invoke.
        super(1);
        this.owner = owner;
    }
}
