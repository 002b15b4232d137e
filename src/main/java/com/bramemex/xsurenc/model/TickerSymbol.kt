/*
 * Holds one ticker symbol read from JSON, where full_name maps to fullName.
 */
package com.bramemex.xsurenc.model

import com.google.gson.annotations.SerializedName

data class TickerSymbol(
    val id: Int,
    val name: String,
    @SerializedName("full_name")
    val fullName: String,
    val description: String,
    val fluctuation: Boolean
)
