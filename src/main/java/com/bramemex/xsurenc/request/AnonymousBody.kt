package com.bramemex.xsurenc.request

import com.google.gson.annotations.SerializedName

/**
 * Phone UUID and password are required; product and device name default to null.
 */
data class AnonymousBody(
    @SerializedName("phone_uuid")
    val phoneUuid: String,
    val password: String,
    @SerializedName("product_id")
    val productId: String? = null,
    @SerializedName("device_name")
    val deviceName: String? = null,
) {
    companion object {
        /** The form the anonymous sign-up calls it in: the install id and token are the credentials, ssid and password name the device. */
        operator fun invoke(installId: String, fcmToken: String, ssid: String?, password: String?) =
            AnonymousBody(installId, fcmToken, ssid, password)
    }
}
