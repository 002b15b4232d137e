/*
 * Holds a name and a description, both required non-null strings.
 */
package com.bramemex.xsurenc.request

data class UpdateDevice(val name: String, val description: String)
