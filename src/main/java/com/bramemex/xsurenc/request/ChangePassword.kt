/*
 * Holds one mutable new password, which Gson serializes under the key new_password.
 */
package com.bramemex.xsurenc.request

import com.google.gson.annotations.SerializedName

data class ChangePassword(
    @SerializedName("new_password")
    var newPassword: String
)
