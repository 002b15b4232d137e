/*
 * Holds a mobile number and its country code, with Gson writing the country code under the key
 * country_code.
 */
package com.bramemex.xsurenc.request

import com.google.gson.annotations.SerializedName

data class MobileBody(
    var mobile: String,
    @SerializedName("country_code")
    var countryCode: String
)
