/*
 * Describes a theme's layout tree, read from JSON by Gson, with nested Children entries.
 */
package com.bramemex.xsurenc.model

import com.google.gson.annotations.SerializedName

data class ThemeJson(
    @SerializedName("bg_color")
    val bgColor: Int,
    val children: List<Children>,
    val name: String,
    val pos: List<Int>,
    val type: String
)
