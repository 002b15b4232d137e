/*
 * Handles the delete-device click on L1SettingsFragment by asking for confirmation in a dialog
 * with cancel and confirm actions. Only confirm passes the fragment and device id on to
 * UnbindDialogAction.
 */
package app.devicesettings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.playback.DismissDialogAction;
import app.actions.UnbindDialogAction;
import kotlin.jvm.internal.Intrinsics;
import app.ui.dialog.DividedListDialogBuilder;
import com.bramemex.xsurenc.R;

public final class DeleteDeviceClickListener extends Lambda implements Function1 {
    public final L1SettingsFragment owner;

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        Bundle arguments = this.owner.getArguments();
        // Without arguments the click does nothing. A Bundle that lacks arg_device_id yields 0
        // from getInt.
        if (arguments != null) {
            int deviceId = arguments.getInt("arg_device_id");
            L1SettingsFragment fragment = this.owner;
            Context requireContext = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            DividedListDialogBuilder builder = new DividedListDialogBuilder(requireContext);
            builder.message = fragment.getString(R.string.common_unbind_confirm);
            builder.addAction(0, R.string.common_cancel, 2, DismissDialogAction.INSTANCE);
            // Cancel reuses the shared DismissDialogAction, while confirm gets a fresh
            // UnbindDialogAction carrying this device id.
            builder.addAction(0, R.string.common_confirm, 0, new UnbindDialogAction(fragment, deviceId));
            // The dialog is built with the round dialog style and shown in the same step.
            builder.create(R.style.DialogRound).show();
        }
        return Unit.INSTANCE;
    }

    public DeleteDeviceClickListener(L1SettingsFragment owner) {
        super(1);
        this.owner = owner;
    }
}
