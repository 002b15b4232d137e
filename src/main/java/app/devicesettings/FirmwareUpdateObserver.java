/*
 * Receives ApiResult values for FirmwareUpdateFragment and routes them by the kind fixed at
 * construction. Kind 0 reacts to the outcome of a request: it closes the loading dialog, then on
 * success hides the action button and shows a notice dialog, and on failure toasts the error text.
 * Any other kind fills in the current and latest firmware versions and ignores results that carry
 * no Firmware.
 */
package app.devicesettings;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Observer;

import androidx.viewbinding.ViewBinding;
import app.playback.DismissDialogAction;
import kotlin.jvm.internal.Intrinsics;
import app.toast.FragmentToasts;
import app.ui.dialog.DividedListDialogBuilder;
import app.viewbinding.FirmwareUpdateBinding;
import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.model.ApiResult;
import com.bramemex.xsurenc.model.Firmware;
import com.bramemex.xsurenc.model.ResponseKt;

/**
 * One observer class for two FirmwareUpdateFragment streams. A kind of 0 handles an action result. Any
 * other kind handles firmware info.
 */
public final class FirmwareUpdateObserver implements Observer {
    public final int kind;
    /**
     * The fragment whose binding, dialogs and toasts each branch uses. Its binding must still
     * exist when a value arrives, or checkNotNull throws.
     */
    public final FirmwareUpdateFragment owner;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                FirmwareUpdateFragment fragment = this.owner;
                ApiResult apiResult = (ApiResult) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Dismissing before testing success means the loading dialog closes on both
                // outcomes.
                fragment.dismissLoadingDialog();
                Intrinsics.checkNotNullExpressionValue(apiResult, "it");
                if (ResponseKt.isSuccess(apiResult)) {
                    ViewBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    View view = ((FirmwareUpdateBinding) binding).actionButton;
                    Intrinsics.checkNotNullExpressionValue(view, "binding.btnAction");
                    // 8 is View.GONE, so after a successful request the action button disappears
                    // and takes up no layout space.
                    view.setVisibility(8);
                    Context context = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    DividedListDialogBuilder builder = new DividedListDialogBuilder(context);
                    builder.setTitle(fragment.getString(R.string.settings_ota_started_title));
                    builder.message = fragment.getString(R.string.settings_ota_started_message);
                    builder.addAction(0, R.string.common_confirm, 1, DismissDialogAction.INSTANCE);
                    builder.create(R.style.DialogRound).show();
                    return;
                }
                // On failure the button stays visible, and ResponseKt.getErrorMsg supplies the
                // toast text.
                FragmentToasts.showToast(fragment, ResponseKt.getErrorMsg(apiResult));
                return;
            default:
                FirmwareUpdateFragment owner = this.owner;
                ApiResult result = (ApiResult) obj;
                Intrinsics.checkNotNullExpressionValue(result, "it");
                Firmware firmware = (Firmware) ResponseKt.getOrNull(result);
                // When getOrNull yields no Firmware, the branch returns without touching the views
                // or showing anything.
                if (firmware != null) {
                    FirmwareUpdateFragment screen = owner;
                    ViewBinding binding = owner.binding;
                    Intrinsics.checkNotNull(binding);
                    // The current and latest versions come from the same Firmware object and are
                    // bound in one call.
                    screen.bindFirmwareVersions((FirmwareUpdateBinding) binding, firmware.getCurrentVersion(), firmware.getLatestVersion());
                    return;
                }
                return;
        }
    }

    public FirmwareUpdateObserver(FirmwareUpdateFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
