/*
 * Holds an access token and its type, read from snake_case JSON keys.
 */
package com.bramemex.xsurenc.model

import com.google.gson.annotations.SerializedName

data class Token(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("token_type")
    val tokenType: String
)
