/*
 * Holds current and latest firmware version strings, read from snake-case JSON keys.
 */
package com.bramemex.xsurenc.model

import com.google.gson.annotations.SerializedName

data class Firmware(
    @SerializedName("current_version")
    val currentVersion: String,
    @SerializedName("latest_version")
    val latestVersion: String,
)
