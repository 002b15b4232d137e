package app.devicesettings;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Observer;

import androidx.viewbinding.ViewBinding;
import app.playback.DismissDialogAction;
import kotlin.jvm.internal.Intrinsics;
import app.toast.FragmentToasts;
import app.ui.dialog.DividedListDialogBuilder;
import app.viewbinding.DeviceBinding;
import com.bramemex.xsurenc.model.ApiResult;
import com.bramemex.xsurenc.model.Firmware;
import com.bramemex.xsurenc.model.ResponseKt;

/**
 * One observer class for two FirmwareUpdateFragment streams. A kind of 0 handles an action result. Any
 * other kind handles firmware info.
 */
public final class FirmwareUpdateObserver implements Observer {
    public final int kind;
    public final FirmwareUpdateFragment owner;

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                FirmwareUpdateFragment fragment2 = this.owner;
                ApiResult apiResult = (ApiResult) obj;
                int defaultFlag = FirmwareUpdateFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                // The loading dialog is dismissed before the branch, so it closes on both success
                // and failure.
                fragment2.dismissLoadingDialog();
                Intrinsics.checkNotNullExpressionValue(apiResult, "it");
                if (ResponseKt.isSuccess(apiResult)) {
                    ViewBinding binding = fragment2.binding;
                    Intrinsics.checkNotNull(binding);
                    View view = ((DeviceBinding) binding).actionButton;
                    Intrinsics.checkNotNullExpressionValue(view, "binding.btnAction");
                    // 8 is View.GONE. After success the action button is hidden, and then a
                    // single-button confirmation dialog is shown.
                    view.setVisibility(8);
                    Context requireContext = fragment2.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    DividedListDialogBuilder builder = new DividedListDialogBuilder(requireContext);
                    builder.setTitle(fragment2.getString(2131886248));
                    builder.message = fragment2.getString(2131886242);
                    builder.addAction(0, 2131886172, 1, DismissDialogAction.INSTANCE);
                    builder.create(2131951870).show();
                    return;
                }
                // On failure, the result's error message is shown as a toast and the button stays
                // visible.
                FragmentToasts.showToast(fragment2, ResponseKt.getErrorMsg(apiResult));
                return;
            default:
                FirmwareUpdateFragment fragment = this.owner;
                ApiResult result = (ApiResult) obj;
                Intrinsics.checkNotNullExpressionValue(result, "it");
                Firmware orNull = (Firmware) ResponseKt.getOrNull(result);
                // A failed or empty firmware result leaves the version views as they were.
                if (orNull != null) {
                    FirmwareUpdateFragment fragment3 = fragment;
                    ViewBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    fragment3.bindFirmwareVersions((DeviceBinding) binding, orNull.getCurrentVersion(), orNull.getLatestVersion());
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
