/*
 * Connects to a device over BLE, sends it Wi-Fi credentials, and then binds it to the account
 * through the device repository. Callers set credentials before connecting with connectionManager.
 * When the observer reports the device ready, the credentials are packed into a tag-length-value
 * payload and written with writeResultCallback and writeFailCallback. Connection failures, status
 * checks and bind results are posted to the EventLiveData fields as ConnectionState codes,
 * LinkStep values or a Device. release closes the manager, so it should come last.
 */
package app.viewmodel

import android.app.Application
import android.bluetooth.BluetoothDevice
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import api.ApiService
import app.repository.DeviceRepository
import app.repository.UserRepository
import app.util2.AppUtils
import ble.ProvisionBleManager
import ble.WifiConfig
import ble.WriteResultCallback
import com.bramemex.xsurenc.R
import com.bramemex.xsurenc.BrameMexApp
import com.bramemex.xsurenc.model.Device
import com.bramemex.xsurenc.model.getErrorMsg
import com.bramemex.xsurenc.model.getOrNull
import com.bramemex.xsurenc.model.isFailure
import com.bramemex.xsurenc.model.isSuccess
import connection.ConnectionObserverAdapter
import connection.LinkStep
import connection.DeviceIdentity
import network.auth.ServiceManager
import no.nordicsemi.android.ble.observer.ConnectionObserver
import util.HexUtils
import common.EventLiveData

/**
 * Each result leaves through LiveData posted with postValue, so the BLE and coroutine callbacks
 * can run on any thread.
 */
class ConnectViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * code is one of CANCELED_BY_USER, CONNECT_TO_BLE_FAILED, BOUND_BY_OTHERS or BIND_FAILED here;
     * message is null when the repository gives no error text.
     */
    data class ConnectionState(
        @JvmField
        val code: String,
        @JvmField
        val message: CharSequence?
    )

    @JvmField
    val connectionState: EventLiveData<ConnectionState> = EventLiveData()
    @JvmField
    val linkStep: EventLiveData<LinkStep> = EventLiveData()
    @JvmField
    val deviceIdentity: EventLiveData<DeviceIdentity> = EventLiveData()
    var device: EventLiveData<Device> = EventLiveData()
    /**
     * Read only in onDeviceReady; if it is still null then, nothing is written and no state is
     * posted.
     */
    @JvmField
    var credentials: MutableLiveData<WifiConfig> = MutableLiveData()

    @JvmField
    val connectionManager = ProvisionBleManager(BrameMexApp.requireAppContext())

    val deviceRepository: DeviceRepository
    val userRepository: UserRepository

    init {
        val deviceApiService = ServiceManager.create(ApiService::class.java)
        deviceRepository = DeviceRepository.getInstance(deviceApiService)

        val userApiService = ServiceManager.create(ApiService::class.java)
        userRepository = UserRepository.getInstance(userApiService)

        // The observer reads writeResultCallback and writeFailCallback, which are declared below
        // this block, but only once onDeviceReady fires, after construction has finished.
        connectionManager.connectionObserver = object : ConnectionObserverAdapter {
            override fun onDeviceReady(device: BluetoothDevice) {
                AppUtils.logDebug("ConnectionObserverAdapter", "onDeviceReady()")
                credentials.value?.let {
                    val payload = buildCredentialsPayload(it.ssid, it.password)
                    AppUtils.logDebug("ConnectionObserverAdapter", "send data: ${payload.size} bytes")

                    connectionManager.sendData(
                        payload,
                        writeResultCallback,
                        writeFailCallback
                    )
                }
            }

            // A disconnect is only logged; observers get no ConnectionState for it.
            override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) {
                AppUtils.logDebug(
                    "ConnectionObserverAdapter",
                    "onDeviceDisconnected(), reason: $reason, msg: ${reasonMessage(reason)}"
                )
            }

            override fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) {
                AppUtils.logDebug(
                    "ConnectionObserverAdapter",
                    "onDeviceFailedToConnect(), reason: $reason, msg: ${reasonMessage(reason)}"
                )

                // Timeout and every other reason share the code CONNECT_TO_BLE_FAILED but differ
                // in message, and the fallback message has the numeric reason appended to it.
                val state = when (reason) {
                    ConnectionObserver.REASON_CANCELLED -> ConnectionState(
                        "CANCELED_BY_USER",
                        BrameMexApp.requireAppContext().getString(R.string.msg_operation_canceled)
                    )

                    ConnectionObserver.REASON_TIMEOUT -> ConnectionState(
                        "CONNECT_TO_BLE_FAILED",
                        BrameMexApp.requireAppContext().getString(R.string.msg_device_connect_to_service_failed)
                    )

                    else -> ConnectionState(
                        "CONNECT_TO_BLE_FAILED",
                        BrameMexApp.requireAppContext().getString(R.string.msg_device_connect_to_ble_service_failed) + reason
                    )
                }
                connectionState.postValue(state)
            }
        }
    }

    /**
     * Declared after init, so these are set only after the observer above is attached; see the
     * note in the init block.
     */
    @JvmField
    val writeResultCallback = WriteResultCallback(this)
    @JvmField
    val writeFailCallback = ConnectFailureCallback(this, 0)

    /**
     * Unlike release, this leaves the manager open so it can connect again.
     */
    fun disconnectDevice() {
        connectionManager.cancelRequests()
        connectionManager.disconnect().enqueue()
    }

    /** Ends the link when the screen goes: drops queued requests, disconnects and closes the manager. */
    fun release() {
        connectionManager.cancelRequests()
        connectionManager.disconnect().enqueue()
        connectionManager.close()
    }

    /**
     * On success the Device is posted before STEP_LINK_SUCCESS, so the device is already set when
     * observers react to the step.
     */
    suspend fun suspendBindDevice(productId: String, deviceName: String, keepConfig: Boolean) {
        val result = deviceRepository.bindDevice(productId, deviceName, keepConfig)
        if (result.isSuccess()) {
            val data = result.getOrNull()
            device.postValue(data)
            linkStep.postValue(LinkStep.STEP_LINK_SUCCESS)
        } else {
            val errorMsg = result.getErrorMsg()
            postBindFailure(errorMsg)
        }
    }

    companion object {
        /** The static form the Java continuation calls: [checkAndBind] on [viewModel]. */
        @JvmStatic
        suspend fun checkAndBind(viewModel: ConnectViewModel, productId: String, deviceName: String) =
            viewModel.checkAndBind(productId, deviceName)
    }

    /**
     * A failed result or a null status body both end in BIND_FAILED with the repository's error
     * text.
     */
    suspend fun checkAndBind(productId: String, deviceName: String) {
        val result = deviceRepository.getDeviceStatus(productId, deviceName)
        val deviceStatus = result.getOrNull()
        if (!result.isFailure() && deviceStatus != null) {
            // 0 binds as is, 1 binds with keepConfig, 2 reports BOUND_BY_OTHERS; any other status
            // posts nothing.
            when (deviceStatus.bindStatus) {
                0 -> suspendBindDevice(productId, deviceName, false)
                1 -> suspendBindDevice(productId, deviceName, true)
                2 -> connectionState.postValue(
                    ConnectionState(
                        "BOUND_BY_OTHERS",
                        BrameMexApp.requireAppContext().getString(R.string.msg_device_already_be_bound_by_other_user)
                    )
                )
            }
        } else {
            val errorMsg = result.getErrorMsg()
            postBindFailure(errorMsg)
        }
    }

    /**
     * With a 2-byte SSID and a 3-byte password the result is 10 bytes: 0x01, 0x01, 2, the SSID,
     * 0x02, 3, the password. A null password gives 0x02 and a length of 0 with no value bytes.
     * Each length is a single byte from toByte().
     */
    fun buildCredentialsPayload(ssid: String, password: String?): ByteArray {
        val ssidBytes = ssid.toByteArray()
        val passwordBytes = password?.toByteArray() ?: byteArrayOf()

        // The SSID is logged in hex, but the password only as a byte count.
        AppUtils.logDebug(
            "ConnectViewModel", buildString {
                append("ssid: ")
                append(HexUtils.toHexString(ssidBytes))
                append(", ")
                append("password: ")
                append("<${passwordBytes.size} bytes>")
            }
        )

        // 0x01, then the SSID (tag 0x01) and the password (tag 0x02), each as tag, length, value
        return byteArrayOf() +
            0x01.toByte() +
            0x01.toByte() +
            ssidBytes.size.toByte() +
            ssidBytes +
            0x02.toByte() +
            passwordBytes.size.toByte() +
            passwordBytes
    }

    /**
     * Shared by checkAndBind and suspendBindDevice so that every bind error reaches observers
     * under one code.
     */
    fun postBindFailure(message: String?) {
        connectionState.postValue(ConnectionState("BIND_FAILED", message))
    }

}

/** Names a ConnectionObserver reason for the log. */
private fun reasonMessage(reason: Int): String = when (reason) {
    ConnectionObserver.REASON_SUCCESS -> "success"
    ConnectionObserver.REASON_TERMINATE_LOCAL_HOST -> "terminated by this phone"
    ConnectionObserver.REASON_TERMINATE_PEER_USER -> "terminated by the device"
    ConnectionObserver.REASON_LINK_LOSS -> "link loss"
    ConnectionObserver.REASON_NOT_SUPPORTED -> "required service not supported"
    ConnectionObserver.REASON_CANCELLED -> "cancelled"
    ConnectionObserver.REASON_TIMEOUT -> "timeout"
    else -> "unknown"
}
