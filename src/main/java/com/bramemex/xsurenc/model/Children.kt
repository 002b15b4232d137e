/*
 * Describes one element with colors, font, name, source, type, radius and integer position and
 * size lists, read by Gson.
 */
package com.bramemex.xsurenc.model

import com.google.gson.annotations.SerializedName

data class Children(
    @SerializedName("bg_color")
    val bgColor: Int,

    @SerializedName("border_colodr")
    val borderColor: Int,

    val font: String,
    val name: String,
    val pos: List<Int>,
    val radius: Int,
    val size: List<Int>,
    val src: String,
    val type: String
)
