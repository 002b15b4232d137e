/*
 * Holds one theme read by Gson, mapping its snake_case JSON keys onto camelCase properties through
 * SerializedName.
 */
package com.bramemex.xsurenc.model

import com.google.gson.annotations.SerializedName

/**
 * Only themeSamples is nullable; the nested theme_json object becomes a ThemeJson.
 */
data class Theme(
    val id: Int,
    val name: String,
    val description: String,
    @SerializedName("picture_large")
    val pictureLarge: String,
    @SerializedName("picture_medium")
    val pictureMedium: String,
    @SerializedName("picture_small")
    val pictureSmall: String,
    @SerializedName("theme_json")
    val themeJson: ThemeJson,
    @SerializedName("theme_samples")
    val themeSamples: Map<String, String>?,
)
