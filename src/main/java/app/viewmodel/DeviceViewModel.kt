/*
 * Gives the UI access to device operations. Each public method starts a coroutine in
 * viewModelScope, awaits one DeviceRepository call and publishes the returned ApiResult into its
 * own MutableLiveData. The holders are independent, so the calls need no set order. A coroutine
 * still running when the ViewModel is cleared is cancelled before it publishes.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.DeviceRepository
import com.bramemex.xsurenc.model.ApiResult
import com.bramemex.xsurenc.model.Config
import com.bramemex.xsurenc.model.Device
import com.bramemex.xsurenc.model.DeviceStatus
import com.bramemex.xsurenc.model.Firmware
import kotlinx.coroutines.launch

class DeviceViewModel(
    private val repository: DeviceRepository
) : ViewModel() {

    /**
     * Set with setValue in loadDeviceList, so observers get the result at once on the main thread
     * that viewModelScope runs on.
     */
    val deviceList = MutableLiveData<ApiResult<List<Device>>>()

    @JvmField
    val device = MutableLiveData<ApiResult<Device>>()
    @JvmField
    val unbindResult = MutableLiveData<ApiResult<Device>>()
    @JvmField
    val configResult = MutableLiveData<ApiResult<Device>>()
    @JvmField
    val firmware = MutableLiveData<ApiResult<Firmware>>()
    /**
     * Star-projected, so observers must check the result's payload type themselves.
     */
    val otaResult = MutableLiveData<ApiResult<*>>()

    @JvmField
    val status = MutableLiveData<ApiResult<DeviceStatus>>()

    fun loadDeviceList() {
        viewModelScope.launch {
            val result = repository.getDeviceList()
            deviceList.value = result
        }
    }

    fun getDeviceById(deviceId: Int) {
        viewModelScope.launch {
            val result = repository.getDeviceById(deviceId)
            // postValue hands the value to the main thread later; if two posts land before that,
            // observers see only the latest.
            device.postValue(result)
        }
    }

    fun updateDeviceConfig(deviceId: Int, config: Config) {
        viewModelScope.launch {
            val result = repository.updateDeviceConfig(deviceId, config)
            configResult.postValue(result)
        }
    }

    fun unbindDevice(deviceId: Int) {
        viewModelScope.launch {
            val result = repository.unbindDevice(deviceId)
            unbindResult.postValue(result)
        }
    }

    fun getFirmware(deviceId: Int) {
        viewModelScope.launch {
            val result = repository.getFirmware(deviceId)
            firmware.postValue(result)
        }
    }

    fun ota(deviceId: Int) {
        viewModelScope.launch {
            val result = repository.ota(deviceId)
            otaResult.postValue(result)
        }
    }

    fun getDeviceStatus(productId: String, deviceName: String) {
        viewModelScope.launch {
            val result = repository.getDeviceStatus(productId, deviceName)
            status.postValue(result)
        }
    }
}
