package com.bramemex.xsurenc.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both the phone UUID and the password are required, non-null strings.
 */
data class AnonUser(
    @b_2("phone_uuid")
    val phoneUuid: String,
    @b_2("password")
    val password: String
)
