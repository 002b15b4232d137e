/*
 * Routes a DeviceConnectFragment's Bluetooth setup events back into the fragment. Permission
 * results start a scan or report a denial, and the rationale and settings callbacks show the
 * permission library's dialogs with the fragment's strings. Dialog buttons either reconnect or ask
 * the system to turn Bluetooth on, and LiveData updates redraw the scan screen. Instances hold
 * nothing but the fixed kind and fragment, and every callback checks the fragment for null before
 * use. The bound-by-others flow creates kinds 7 and 8 itself, which ties a connection result to a
 * later reconnect choice.
 */
package app.bleconfig;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.base.DispatchRunnable;
import app.toast.FragmentToasts;
import app.util2.AppUtils;
import app.viewbinding.ImageListTopBarBinding;
import app.viewmodel.ConnectViewModel;
import app.ui.dialog.DividedListDialogBuilder;

import com.bramemex.xsurenc.model.BleDevice;
import com.bramemex.xsurenc.R;

import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.callback.ExplainReasonCallback;

import com.chad.library.adapter.base.BaseBinderAdapter;

import connection.LinkStep;

import app.bluetooth.BluetoothUtils;

import request.FragmentDismissListener;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;
import java.util.Objects;

/**
 * One class serves several callback roles. kind selects the branch in onClick and
 * onChanged, while the permission and rationale callbacks ignore it.
 */
public final class BleConfigDispatcher implements RequestCallback, ForwardToSettingsCallback, ExplainReasonCallback, Observer, QMUIDialogAction.ActionListener {
    /**
     * Set at construction and never changed; only onClick and onChanged read it, and each of them
     * sends unlisted values to its default branch.
     */
    public final int kind;
    public final DeviceConnectFragment fragment;

    /**
     * Every branch of the switch stores the same fragment, so kind has no effect on construction;
     * a null fragment is accepted here and only fails when a callback runs.
     */
    public BleConfigDispatcher(DeviceConnectFragment fragment, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.fragment = fragment;
                return;
            case 2:
                this.fragment = fragment;
                return;
            case 3:
                this.fragment = fragment;
                return;
            case 4:
                this.fragment = fragment;
                return;
            case 5:
                this.fragment = fragment;
                return;
            case 6:
                this.fragment = fragment;
                return;
            case 7:
                this.fragment = fragment;
                return;
            case 8:
                this.fragment = fragment;
                return;
            case 9:
                this.fragment = fragment;
                return;
            default:
                this.fragment = fragment;
                return;
        }
    }

    /**
     * Scanning starts only when every requested permission was granted; a single denial, even with
     * others granted, goes to onPermissionDenied instead.
     */
    @Override
    public void onResult(boolean allGranted, List grantedList, List deniedList) {
        DeviceConnectFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (allGranted) {
            fragment.startScan();
        } else {
            fragment.onPermissionDenied();
        }
    }

    /**
     * Runs when permissions were denied in a way that needs the settings screen; shows the
     * library's dialog that sends the user to the app settings, with confirm and cancel labels
     * taken from the fragment's resources.
     */
    @Override
    public void onForwardToSettings(ForwardScope scope, List deniedPermissions) {
        Fragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(scope, "scope");
        String message = fragment.getString(R.string.permission_message_forward_setting);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.permi\u2026_message_forward_setting)");
        String positiveText = fragment.getString(R.string.common_confirm);
        Intrinsics.checkNotNullExpressionValue(positiveText, "getString(R.string.common_ok)");
        scope.showForwardToSettingsDialog(deniedPermissions, message, positiveText, fragment.getString(R.string.common_cancel));
    }

    /**
     * Runs when a rationale should be shown before asking again; the dialog explains why location
     * is needed and offers the positive and negative labels as retry and decline.
     */
    @Override
    public void onExplainReason(ExplainScope scope, List deniedPermissions) {
        Fragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(scope, "scope");
        String message = fragment.getString(R.string.permission_request_location_reason);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.permi\u2026_request_location_reason)");
        String positiveText = fragment.getString(R.string.permission_dialog_action_positive);
        Intrinsics.checkNotNullExpressionValue(positiveText, "getString(R.string.permi\u2026n_dialog_action_positive)");
        scope.showRequestReasonDialog(deniedPermissions, message, positiveText, fragment.getString(R.string.permission_dialog_action_negative));
    }

    /**
     * Kinds 7 and 8 close the dialog and reconnect, differing only in the flag passed to connect,
     * while every other kind closes it and asks the user to turn Bluetooth on.
     */
    @Override
    public void onClick(QMUIDialog dialog, int index) {
        switch (this.kind) {
            case 7:
                DeviceConnectFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                dialog.dismiss();
                fragment.connect(false);
                return;
            case 8:
                DeviceConnectFragment fragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                dialog.dismiss();
                fragment2.connect(true);
                return;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            default:
                DeviceConnectFragment fragment3 = this.fragment;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                dialog.dismiss();
                // The toast appears before the adapter check, so it shows even when no adapter
                // exists and no system prompt follows.
                FragmentToasts.showToast(fragment3, R.string.ble_turning_on);
                Objects.requireNonNull(fragment3.getScanViewModel());
                BluetoothAdapter adapter = BluetoothUtils.getBluetoothAdapter();
                // With no adapter nothing is asked and no error is shown.
                if (adapter != null) {
                    // Started with startActivity rather than for a result, so the user's answer
                    // never comes back to this method.
                    fragment3.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                    return;
                }
                return;
        }
    }

    @Override
    public final void onChanged(Object value) {
        // The value's type depends on kind: 3 is BleDevice, 4 is ConnectionState, 5 is LinkStep,
        // and the rest are Boolean. Registering a dispatcher on the wrong LiveData fails on the
        // cast.
        switch (this.kind) {
            // Each scanned device arrives here; the first one after the list was hidden swaps the
            // loading indicator for the list, switches the image and hint text, stops the
            // animation and clears earlier results, so devices from a previous scan do not mix in.
            case 3:
                DeviceConnectFragment fragment = this.fragment;
                BleDevice it = (BleDevice) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View view = ((ImageListTopBarBinding) fragment.binding).listContainer;
                Intrinsics.checkNotNullExpressionValue(view, "binding.listContainer");
                boolean isVisible = view.getVisibility() == View.VISIBLE;
                ImageListTopBarBinding imageListTopBarBinding = (ImageListTopBarBinding) fragment.binding;
                if (!isVisible) {
                    View loadingView = imageListTopBarBinding.ivLoading;
                    Intrinsics.checkNotNullExpressionValue(loadingView, "ivLoading");
                    loadingView.setVisibility(View.GONE);
                    View listContainer = imageListTopBarBinding.listContainer;
                    Intrinsics.checkNotNullExpressionValue(listContainer, "listContainer");
                    listContainer.setVisibility(View.VISIBLE);
                    // Model "L1" gets its own artwork; any other model, or null, uses the generic
                    // image.
                    int imageRes = Intrinsics.areEqual("L1", fragment.getProductModel()) ? R.mipmap.ic_ble_found_l1 : R.mipmap.ic_ble_found;
                    imageListTopBarBinding.rightImage.setImageResource(imageRes);
                    imageListTopBarBinding.infoText.setText(fragment.getString(R.string.ble_pick_device));
                    fragment.stopLoadingAnimation();
                    fragment.adapter.getData().clear();
                }
                // A device is listed only if its name contains the product model,
                // case-sensitively: with model "L1", "XS-L1-07" is added but "xs-l1-07" is not,
                // and a null model lists nothing.
                String modelName = fragment.getProductModel();
                if (modelName != null && StringsKt.contains(it.getName(), modelName, false)) {
                    BaseBinderAdapter listAdapter = fragment.adapter;
                    listAdapter.addData(it);
                    return;
                }
                return;
            // The connecting dialog is closed for every result; only the code "BOUND_BY_OTHERS"
            // opens a follow-up choice, and any other code just toasts the result message.
            case 4:
                DeviceConnectFragment fragment2 = this.fragment;
                ConnectViewModel.ConnectionState connectResult = (ConnectViewModel.ConnectionState) value;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                fragment2.getConnectingDialog().dismiss();
                if (Intrinsics.areEqual(connectResult.code, "BOUND_BY_OTHERS")) {
                    Context context = fragment2.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    DividedListDialogBuilder dividedListDialogBuilder = new DividedListDialogBuilder(context);
                    // Neither back press nor an outside touch can close this dialog, so the user
                    // must pick one of the two actions.
                    dividedListDialogBuilder.cancelable = false;
                    dividedListDialogBuilder.canceledOnTouchOutside = false;
                    dividedListDialogBuilder.setTitle(R.string.bound_by_others_title);
                    dividedListDialogBuilder.setMessage(R.string.bound_by_others_message);
                    // Kind 7 reconnects with false and kind 8 with true; see onClick.
                    dividedListDialogBuilder.addAction(0, R.string.bind_reset_settings, 2, new BleConfigDispatcher(fragment2, 7));
                    dividedListDialogBuilder.addAction(0, R.string.bind_keep_settings, 0, new BleConfigDispatcher(fragment2, 8));
                    dividedListDialogBuilder.create(R.style.DialogRound).show();
                    return;
                }
                FragmentToasts.showToast(fragment2, connectResult.message);
                return;
            // LinkStep updates drive the connecting and success dialogs: ordinal 4 only changes
            // the tip text, ordinal 7 ends the flow, and every other step is ignored.
            case 5:
                DeviceConnectFragment fragment3 = this.fragment;
                LinkStep state = (LinkStep) value;
                Intrinsics.checkNotNullParameter(fragment3, "this$0");
                Intrinsics.checkNotNull(state);
                // These branches depend on the declaration order of LinkStep, so reordering
                // its constants changes behavior here.
                int ordinal = state.ordinal();
                if (ordinal == 4) {
                    TextView tipText = (TextView) fragment3.getConnectingDialog().findViewById(R.id.connect_tip_text);
                    // If the dialog's layout has no tip view, the registering step passes with no
                    // visible change.
                    if (tipText != null) {
                        tipText.setText(fragment3.getString(R.string.device_registering));
                        return;
                    }
                    return;
                } else if (ordinal == 7) {
                    fragment3.getConnectingDialog().dismiss();
                    // The listener is attached before the dialog is shown, so closing it by the
                    // timer or any other way reaches the listener built from this fragment.
                    FragmentDismissListener dismissListener = new FragmentDismissListener(fragment3);
                    fragment3.getSuccessDialog().setOnDismissListener(dismissListener);
                    // Checking isShowing means a repeated final step neither shows the dialog
                    // again nor queues a second delayed task.
                    if (!fragment3.getSuccessDialog().isShowing()) {
                        fragment3.getSuccessDialog().show();
                        DismissSuccessDialog dismissSuccessDialog = new DismissSuccessDialog(fragment3);
                        // The task runs on the fragment's handler 1500 ms after the dialog is
                        // shown.
                        fragment3.handler.postDelayed(new DispatchRunnable(dismissSuccessDialog, 0), 1500L);
                        return;
                    }
                    return;
                } else {
                    return;
                }
            // Kind 8 shares this Boolean branch with all kinds not listed above, even though
            // onClick treats 8 as a reconnect action.
            case 8:
            default:
                DeviceConnectFragment fragment4 = this.fragment;
                Boolean enable = (Boolean) value;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                Intrinsics.checkNotNullExpressionValue(enable, "it");
                // True means Bluetooth is on, and permissions are checked before any scan starts.
                if (enable.booleanValue()) {
                    AppUtils.logDebug("BleConfigureFragment", "bluetooth is enabled, start scan");
                    fragment4.checkPermissionsAndScan();
                    return;
                }
                // False stops scanning and shows the Bluetooth-off screen: the loading indicator
                // and list are both hidden, the off artwork is chosen by model as in case 3, the
                // hint text is set and the animation stops.
                fragment4.getScanViewModel().stopScan();
                ImageListTopBarBinding offBinding = (ImageListTopBarBinding) fragment4.binding;
                View offLoadingView = offBinding.ivLoading;
                Intrinsics.checkNotNullExpressionValue(offLoadingView, "ivLoading");
                offLoadingView.setVisibility(View.GONE);
                View offListContainer = offBinding.listContainer;
                Intrinsics.checkNotNullExpressionValue(offListContainer, "listContainer");
                offListContainer.setVisibility(View.GONE);
                int offImageRes = Intrinsics.areEqual("L1", fragment4.getProductModel()) ? R.mipmap.ic_ble_off_l1 : R.mipmap.ic_ble_off;
                offBinding.rightImage.setImageResource(offImageRes);
                offBinding.infoText.setText(fragment4.getString(R.string.ble_bluetooth_off));
                fragment4.stopLoadingAnimation();
                return;
        }
    }
}
