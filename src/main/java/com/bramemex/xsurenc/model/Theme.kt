package com.bramemex.xsurenc.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Only themeSamples may be null, so callers must check it; every other field is always present.
 */
data class Theme(
    val id: Int,
    val name: String,
    val description: String,
    @b_2("picture_large")
    val pictureLarge: String,
    @b_2("picture_medium")
    val pictureMedium: String,
    @b_2("picture_small")
    val pictureSmall: String,
    @b_2("theme_json")
    val themeJson: ThemeJson,
    @b_2("theme_samples")
    val themeSamples: Map<String, String>?,
)
