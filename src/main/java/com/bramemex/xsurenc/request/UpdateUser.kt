/*
 * Holds four nullable user fields that all default to null, so the class can be built with any
 * subset of them set.
 */
package com.bramemex.xsurenc.request

import com.google.gson.annotations.SerializedName

data class UpdateUser(
    var avatar: String? = null,
    @SerializedName("fullName")
    var fullName: String? = null,
    var name: String? = null,
    var nickname: String? = null
)
