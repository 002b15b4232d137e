package app.repository

import api.ApiService
import com.bramemex.xsurenc.model.ApiResult
import com.bramemex.xsurenc.model.Config
import com.bramemex.xsurenc.model.Device
import com.bramemex.xsurenc.model.DeviceStatus
import com.bramemex.xsurenc.model.Firmware
import com.bramemex.xsurenc.model.getOrNull
import com.bramemex.xsurenc.model.runCatch
import com.bramemex.xsurenc.request.BindDevice
import ui.cache.DeviceCache

class DeviceRepository(private val api : ApiService) {


    // The cache is refreshed with whatever the call produced, null on failure.
    suspend fun getDeviceList(): ApiResult<List<Device>> = runCatch {
        api.getDeviceList()
    }.also { DeviceCache.instance.replaceDevices(it.getOrNull()) }


    /**
     * The cache is written only when binding succeeds, keyed by the id the server returns rather
     * than the product id and device name passed in.
     */
    suspend fun bindDevice(productId: String, deviceName: String, keepConfig: Boolean): ApiResult<Device> =
        runCatch {
            api.bindDevice(
                BindDevice(productId = productId, deviceName = deviceName, keepConfig = keepConfig)
            )
        }.also { result -> result.getOrNull()?.let { DeviceCache.instance.putDevice(it.id, it) } }

    /**
     * Unlike binding, putDevice runs even when the call fails, passing null for this deviceId.
     */
    suspend fun getDeviceById(deviceId: Int): ApiResult<Device> =
        runCatch {
            api.getDeviceById(deviceId)
        }.also { DeviceCache.instance.putDevice(deviceId, it.getOrNull()) }

    /**
     * As with getDeviceById, putDevice runs on failure too, passing null for this deviceId.
     */
    suspend fun updateDeviceConfig(
        deviceId: Int,
        config: Config
    ): ApiResult<Device> = runCatch {
        api.updateDeviceConfig(deviceId = deviceId, config = config)
    }.also {
        DeviceCache.instance.putDevice(deviceId, it.getOrNull())
    }

    /**
     * Looked up by product id and device name rather than numeric id, and the result is not
     * cached.
     */
    suspend fun getDeviceStatus(productId: String, deviceName: String): ApiResult<DeviceStatus> =
        runCatch {
            api.getDeviceStatus(productId, deviceName)
        }

    suspend fun getFirmware(deviceId: Int): ApiResult<Firmware> = runCatch {
        api.getFirmware(deviceId)
    }

    suspend fun ota(deviceId: Int): ApiResult<Any?> = runCatch {
        api.ota(deviceId)
    }

    suspend fun unbindDevice(deviceId: Int): ApiResult<Device> = runCatch {
        api.unbindDevice(deviceId)
    }


    companion object {
        /**
         * Stays null until assigned.
         */
        @JvmField
        var instance: DeviceRepository? = null

        /** Builds the shared repository on first use; later calls return it whatever service is passed. */
        @JvmStatic
        fun getInstance(api: ApiService): DeviceRepository =
            instance ?: synchronized(this) { instance ?: DeviceRepository(api).also { instance = it } }
    }
}
