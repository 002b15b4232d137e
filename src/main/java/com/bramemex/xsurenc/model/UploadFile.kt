/*
 * Describes an uploaded file; property names match the JSON keys directly, and all but id may be
 * null.
 */
package com.bramemex.xsurenc.model

data class UploadFile(
    val id: Int,
    val content_type: String?,
    val filename: String?,
    val raw_name: String?,
    val url: String?,
    val description: String?,
)
