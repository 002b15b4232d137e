/*
 * Maps the bind_status and online_status JSON keys to camel-case integer fields.
 */
package com.bramemex.xsurenc.model

import com.google.gson.annotations.SerializedName

data class DeviceStatus(
    @SerializedName("bind_status")
    val bindStatus: Int,
    @SerializedName("online_status")
    val onlineStatus: Int,
)
