package ble;

import android.bluetooth.BluetoothDevice;

import java.nio.charset.StandardCharsets;

import app.util2.AppUtils;
import app.viewmodel.ConnectViewModel;
import app.viewmodel.ProcessSignupAndBindCoroutine;
import connection.LinkStep;
import connection.DeviceIdentity;
import com.bramemex.xsurenc.BrameMexApp;
import com.bramemex.xsurenc.R;
import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.data.Data;
import util.HexUtils;

/**
 * Reads the device's answer to the credentials write and starts the server side of the bind. The
 * answer has the write's form: 01 | 01 len product_id | 02 len device_name (UTF-8, one-byte
 * lengths), e.g. 01 01 02 'L' '1' 02 04 'L' '1' '-' '7' for product "L1", device "L1-7".
 */
public final class WriteResultCallback implements DataReceivedCallback {
    public final ConnectViewModel viewModel;

    public WriteResultCallback(ConnectViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onDataReceived(BluetoothDevice device, Data data) {
        byte[] value = data.getValue();
        AppUtils.logDebug("ConnectViewModel", "received: " + (value == null ? "null" : HexUtils.toHexString(value)));
        DeviceIdentity info = parse(value);
        if (info == null) {
            viewModel.postBindFailure(BrameMexApp.requireAppContext().getString(R.string.msg_device_reply_invalid));
            return;
        }
        viewModel.deviceIdentity.postValue(info);
        viewModel.linkStep.postValue(LinkStep.STEP_BIND_DEVICE);
        ProcessSignupAndBindCoroutine.launchSignupAndBind(viewModel, info.productId, info.deviceName);
    }

    /** The product id (tag 01) and device name (tag 02), or null when the answer is not in that form. */
    static DeviceIdentity parse(byte[] value) {
        if (value == null || value.length < 1 || value[0] != 0x01) {
            return null;
        }
        String productId = null;
        String deviceName = null;
        int i = 1;
        while (i + 2 <= value.length) {
            int tag = value[i];
            int length = value[i + 1] & 0xff;
            if (i + 2 + length > value.length) {
                return null;
            }
            String text = new String(value, i + 2, length, StandardCharsets.UTF_8);
            if (tag == 0x01) {
                productId = text;
            } else if (tag == 0x02) {
                deviceName = text;
            }
            i += 2 + length;
        }
        return productId == null || deviceName == null ? null : new DeviceIdentity(productId, deviceName);
    }
}
