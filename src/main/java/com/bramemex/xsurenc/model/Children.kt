package com.bramemex.xsurenc.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Nothing here checks the length of pos or size, or the colour values.
 */
data class Children(
    @b_2("bg_color")
    val bgColor: Int,

    @b_2("border_colodr")
    val borderColor: Int,

    val font: String,
    val name: String,
    val pos: List<Int>,
    val radius: Int,
    val size: List<Int>,
    val src: String,
    val type: String
)
