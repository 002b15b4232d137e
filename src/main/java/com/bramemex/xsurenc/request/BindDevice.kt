/*
 * Pairs a product ID with a device name under snake_case Gson keys, and keepConfig defaults to
 * false when it is not passed.
 */
package com.bramemex.xsurenc.request

import com.google.gson.annotations.SerializedName

data class BindDevice(
    @SerializedName("product_id")
    val productId: String,
    @SerializedName("device_name")
    val deviceName: String,
    @SerializedName("keep_config")
    val keepConfig: Boolean = false,
)
