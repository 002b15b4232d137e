package com.bramemex.xsurenc.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Neither field is nullable; two tokens are equal only when both strings match.
 */
data class Token(
    @b_2("access_token")
    val accessToken: String,
    @b_2("token_type")
    val tokenType: String
)
