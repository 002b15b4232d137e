/*
 * Keeps one shared map of devices keyed by id, loaded through DeviceRepository. buildCache swaps
 * in the fetched list on Success; on Failure it only logs and keeps the earlier entries. Between
 * rebuilds, getDevice and putDevice read or add single devices.
 */
package ui.cache

import app.repository.DeviceRepository
import app.util2.AppUtils
import com.bramemex.xsurenc.model.Device
import com.bramemex.xsurenc.model.Failure
import com.bramemex.xsurenc.model.Success
import api.ApiService
import network.auth.ServiceManager
import java.util.concurrent.ConcurrentHashMap

class DeviceCache {
    suspend fun buildCache() {
        val repository = DeviceRepository.getInstance(ServiceManager.create(ApiService::class.java))
        when (val result = repository.getDeviceList()) {
            is Success -> replaceDevices(result.data)
            is Failure -> AppUtils.logDebug("ProductCache", result.detail)
        }
    }

    @JvmField
    val devices = ConcurrentHashMap<Int, Device>()

    /**
     * A null list leaves the map as it is, and duplicate ids keep the later device.
     */
    fun replaceDevices(data: List<Device>?) {
        if (data != null) {
            devices.clear()
            for (device in data) {
                devices[device.id] = device
            }
        }
    }

    fun getDevice(id: Int): Device? {
        return devices[id]
    }

    fun putDevice(id: Int, info: Device?) {
        // A null value is skipped, so any existing entry for this id stays.
        if (info != null) {
            devices[id] = info
        }
    }

    companion object {
        @JvmField
        val instance: DeviceCache
            = DeviceCacheHolder.INSTANCE
    }

    private object DeviceCacheHolder {
        val INSTANCE = DeviceCache()
    }
}
