/*
 * Handles a click on the unbind button by asking for confirmation first. Each click reads the
 * device id from the fragment's arguments and builds a fresh dialog. Its confirm action is an
 * UnbindDialogAction carrying the fragment and that id, while its cancel action only dismisses the
 * dialog.
 */
package app.devicesettings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.playback.DismissDialogAction;
import app.actions.UnbindDialogAction;
import app.ui.dialog.DividedListDialogBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.bramemex.xsurenc.R;

// Click listener of the unbind button in DeviceSettingsFragment
public final class UnbindClickListener extends Lambda implements Function1 {
    public final DeviceSettingsFragment fragment;

    public UnbindClickListener(final DeviceSettingsFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(final Object viewObj) {
        final View view = (View) viewObj;
        Intrinsics.checkNotNullParameter(view, "it");

        final Bundle args = this.fragment.getArguments();
        // Without arguments no dialog is shown and the click does nothing.
        if (args != null) {
            // The id is read at click time, so it reflects the fragment's arguments when the
            // button is pressed.
            final int deviceId = args.getInt("arg_device_id");
            final DeviceSettingsFragment fragment = this.fragment;

            final Context context = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");

            final DividedListDialogBuilder dialog = new DividedListDialogBuilder(context);
            dialog.title = fragment.getString(R.string.common_unbind_confirm);

            dialog.addAction(
                0,
                R.string.common_cancel,
                2,
                DismissDialogAction.INSTANCE
            );

            dialog.addAction(
                0,
                R.string.common_confirm,
                0,
                new UnbindDialogAction(fragment, deviceId)
            );

            // The dialog is not kept, so each click that gets here builds and shows a new one.
            dialog.create(R.style.DialogRound).show();
        }

        return Unit.INSTANCE;
    }
}
