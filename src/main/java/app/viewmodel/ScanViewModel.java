/*
 * Tracks the Bluetooth adapter state and BLE scan results for the UI. A receiver registered in the
 * constructor posts true to bluetoothEnabled when the adapter enters ON from another state, and
 * false when it enters OFF from another state. onCleared unregisters that receiver. The scan
 * callback posts each newly seen named device to scannedDevice once, and seenAddresses is never
 * cleared here, so a device stays filtered for the view model's lifetime. scanning and scanner are
 * never set in this class; stopScan only reads and clears them.
 */
package app.viewmodel;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.AndroidViewModel;
import app.util.CompatUtils;
import app.util2.AppUtils;
import com.bramemex.xsurenc.model.BleDevice;
import app.bluetooth.BluetoothUtils;
import common.EventLiveData;
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import kotlin.jvm.internal.Intrinsics;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

import java.util.HashSet;
import java.util.List;

// 扫描视图模型
public final class ScanViewModel extends AndroidViewModel {
    // 是否正在扫描
    public boolean scanning;

    // 扫描仪
    public BluetoothLeScannerCompat scanner;

    // 已见过的地址
    public final HashSet<String> seenAddresses;

    // 蓝牙状态接收器
    public final BroadcastReceiver bluetoothStateReceiver;

    // 蓝牙是否启用
    public final EventLiveData<Boolean> bluetoothEnabled;

    // 已扫描到的设备
    public final EventLiveData<BleDevice> scannedDevice;

    // 扫描回调
    public final ScanCallback scanCallback;

    @Override
    public void onCleared() {
        super.onCleared();
        // 记录日志
        AppUtils.logDebug("ScanViewModel", "onCleared");
        BroadcastReceiver broadcastReceiver = this.bluetoothStateReceiver;
        // Unregistering throws if the receiver is not registered. Any exception is swallowed so
        // that clearing finishes.
        try {
            // 注销接收器
            CompatUtils.requireApplication().unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * The receiver and the scan callback are both built before registerReceiver runs as the last
     * step, so the receiver exists before any broadcast can reach it.
     */
    public ScanViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.bluetoothEnabled = new EventLiveData<>();
        this.scannedDevice = new EventLiveData<>();
        this.seenAddresses = new HashSet<>();
        this.bluetoothStateReceiver = new BroadcastReceiver() {

            // 接收器
            @Override
            public void onReceive(Context context, Intent intent) {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                // 获取蓝牙状态
                int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", BluetoothAdapter.STATE_OFF);
                int previousState = intent.getIntExtra("android.bluetooth.adapter.extra.PREVIOUS_STATE", BluetoothAdapter.STATE_OFF);

                String newState = stateToString(state);

                String oldState = stateToString(previousState);

                // 记录日志
                AppUtils.logDebug("ScanViewModel", "[Broadcast] Action received: " + intent.getAction() + ", state changed to " + newState + ", previous state is " + oldState);

                // Only edges are reported. ON after TURNING_ON posts true, OFF after TURNING_OFF
                // posts false, and the turning states or a repeated state post nothing.
                if (state != BluetoothAdapter.STATE_OFF) {
                    if (state == BluetoothAdapter.STATE_ON && previousState != BluetoothAdapter.STATE_ON) {
                        // 记录日志
                        AppUtils.logDebug("ScanViewModel", "bluetooth state: on");
                        ScanViewModel.this.bluetoothEnabled.postValue(true);
                    }
                } else if (previousState != BluetoothAdapter.STATE_OFF) {
                    // 记录日志
                    AppUtils.logDebug("ScanViewModel", "bluetooth state: off");
                    ScanViewModel.this.bluetoothEnabled.postValue(false);
                }

            }

            // 获取状态
            public final String stateToString(int state) {
                // Unrecognized values keep the raw number. For example, 99 becomes UNKNOWN (99).
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        return "OFF";
                    case BluetoothAdapter.STATE_TURNING_ON:
                        return "TURNING ON";
                    case BluetoothAdapter.STATE_ON:
                        return "ON";
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        return "TURNING OFF";
                    default:
                        return "UNKNOWN (" + state + ')';
                }
            }
        };
        this.scanCallback = new ScanCallback() {

            @Override
            public void onScanResult(int callbackType, ScanResult scanResult) {
                Intrinsics.checkNotNullParameter(scanResult, "result");
                AppUtils.logDebug("ScanViewModel", "onScanResult(), callbackType: " + callbackType + ", result: " + scanResult);
                BluetoothDevice device = scanResult.getDevice();
                Intrinsics.checkNotNullExpressionValue(device, "result.device");
                // Each address is posted only the first time it is seen with a name. Later results
                // for the same device, even with a new name, are dropped.
                if (ScanViewModel.this.seenAddresses.contains(device.getAddress())) {
                    return;
                }
                String address = device.getAddress();
                Intrinsics.checkNotNullExpressionValue(address, "device.address");
                ScanRecord scanRecord = scanResult.getScanRecord();
                // Prefers the advertised name and falls back to the device's own name. If both are
                // null, the check below rejects the result, and a later result with a name is
                // still posted.
                String deviceName = scanRecord == null ? null : scanRecord.getDeviceName();
                if (deviceName == null) {
                    deviceName = device.getName();
                }
                if (deviceName == null) return;
                ScanViewModel.this.seenAddresses.add(device.getAddress());
                BleDevice bleDevice = new BleDevice(address, deviceName);
                ScanViewModel.this.scannedDevice.postValue(bleDevice);
            }

            // Batch results are only logged. Their devices are neither posted nor added to
            // seenAddresses.
            @Override
            public void onBatchScanResults(List<ScanResult> list) {
                Intrinsics.checkNotNullParameter(list, "results");
                AppUtils.logDebug("ScanViewModel", Intrinsics.stringPlus("onBatchScanResults(), results: ", list));
            }

            // A scan failure is only logged, and scanning stays true.
            @Override
            public void onScanFailed(int errorCode) {
                // 记录日志
                AppUtils.logError("ScanViewModel", Intrinsics.stringPlus("onScanFailed(), errorCode: ", errorCode));
            }
        };
        application.registerReceiver(this.bluetoothStateReceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
    }

    /**
     * When Bluetooth is off the method returns before checking the flag and leaves scanning set,
     * so a later call made while Bluetooth is on can still stop the scanner.
     */
    public final void stopScan() {
        if (!BluetoothUtils.isBluetoothEnabled()) {
            return;
        }
        // 记录日志
        AppUtils.logInfo("ScanViewModel", "stopScan()");
        if (this.scanning) {
            BluetoothLeScannerCompat scannerCompat = this.scanner;
            if (scannerCompat != null) {
                scannerCompat.stopScan(this.scanCallback);
            }
            // The flag is cleared even when scanner is null.
            this.scanning = false;
        }
    }
}
