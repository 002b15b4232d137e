/*
 * Carries a phone UUID and password, plus an optional product ID and device name that default to
 * null, and Gson maps each to a snake_case key.
 */
package com.bramemex.xsurenc.request

import com.google.gson.annotations.SerializedName

data class AnonymousBody(
    @SerializedName("phone_uuid")
    val phoneUuid: String,
    val password: String,
    @SerializedName("product_id")
    val productId: String? = null,
    @SerializedName("device_name")
    val deviceName: String? = null,
)
