package com.bramemex.xsurenc.request

import com.google.gson.annotations.SerializedName

/**
 * keep_config is sent as false unless the caller sets it.
 */
data class BindDevice(
    @SerializedName("product_id")
    val productId: String,
    @SerializedName("device_name")
    val deviceName: String,
    @SerializedName("keep_config")
    val keepConfig: Boolean = false,
) {
    companion object {
        /** The form the repository calls it in: the device's product id and name, and whether to keep its config. */
        operator fun invoke(deviceId: String, bindCode: String, force: Boolean) = BindDevice(deviceId, bindCode, force)
    }
}
