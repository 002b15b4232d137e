/*
 * Holds one anonymous login credential, which Gson maps to the phone_uuid and password keys.
 */
package com.bramemex.xsurenc.model

import com.google.gson.annotations.SerializedName

data class AnonUser(
    @SerializedName("phone_uuid")
    val phoneUuid: String,
    @SerializedName("password")
    val password: String
)
