/*
 * A single FailCallback handles two kinds of failure, chosen by type. Type 0 reports a failed
 * operation, and every other value logs and reports a failed connection. In both branches a
 * cancelled request and a timed-out request each get a fixed message string, and any other code
 * gets a message with the code appended. Each branch posts one ConnectionState to the view model's
 * connectionState.
 */
package app.viewmodel;

import android.bluetooth.BluetoothDevice;

import app.util2.AppUtils;
import no.nordicsemi.android.ble.callback.FailCallback;
import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.BrameMexApp;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectFailureCallback implements FailCallback {
    /**
     * A value of 0 selects the operation-failure branch. Any other value selects the
     * connection-failure branch.
     */
    public final int type;
    public final ConnectViewModel viewModel;

    public ConnectFailureCallback(ConnectViewModel viewModel, int type) {
        this.type = type;
        this.viewModel = viewModel;
    }

    @Override
    public final void onRequestFailed(BluetoothDevice device, int reqCode) {
        switch (type) {
            case 0: {
                // 操作失败状态
                ConnectViewModel.ConnectionState operationState;
                if (reqCode == FailCallback.REASON_CANCELLED) {
                    operationState = new ConnectViewModel.ConnectionState("OPERATION_FAILED", BrameMexApp.requireAppContext().getString(R.string.ble_write_cancelled));
                } else if (reqCode == FailCallback.REASON_TIMEOUT) {
                    operationState = new ConnectViewModel.ConnectionState("OPERATION_FAILED", BrameMexApp.requireAppContext().getString(R.string.ble_write_timeout));
                } else {
                    // stringPlus appends the code's text to the message. For example, code 133
                    // yields the ble_write_failed_code text followed by 133.
                    operationState = new ConnectViewModel.ConnectionState("OPERATION_FAILED", Intrinsics.stringPlus(BrameMexApp.requireAppContext().getString(R.string.ble_write_failed_code), Integer.valueOf(reqCode)));
                }
                // postValue lets this callback run off the main thread. Observers receive the
                // posted state later on the main thread.
                this.viewModel.connectionState.postValue(operationState);
                break;
            }

            default:
                // 记录日志
                AppUtils.logDebug("ConnectViewModel", "device connect failed, status: " + reqCode + ", device: " + device.getAddress());
                ConnectViewModel connectViewModel = this.viewModel;
                // A cancelled request maps to connect_failed_other and a timeout maps to
                // connect_failed_fatal. Both use the CONNECT_TO_BLE_FAILED tag.
                if (reqCode == FailCallback.REASON_CANCELLED) {
                    // 连接失败状态
                    String errorMsg = BrameMexApp.requireAppContext().getString(R.string.connect_failed_other);
                    ConnectViewModel.ConnectionState state = new ConnectViewModel.ConnectionState("CONNECT_TO_BLE_FAILED", errorMsg);
                    connectViewModel.connectionState.postValue(state);
                } else if (reqCode == FailCallback.REASON_TIMEOUT) {
                    // 连接失败状态
                    String errorMsg = BrameMexApp.requireAppContext().getString(R.string.connect_failed_fatal);
                    connectViewModel.connectionState.postValue(new ConnectViewModel.ConnectionState("CONNECT_TO_BLE_FAILED", errorMsg));
                } else {
                    // 连接失败状态
                    ConnectViewModel.ConnectionState errorState = new ConnectViewModel.ConnectionState("CONNECT_TO_BLE_FAILED", Intrinsics.stringPlus(BrameMexApp.requireAppContext().getString(R.string.ble_connect_failed_code), Integer.valueOf(reqCode)));
                    connectViewModel.connectionState.postValue(errorState);
                }
                break;
        }
    }
}
