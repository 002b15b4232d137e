/*
 * Pairs a device address with a name as two immutable, non-null strings.
 */
package com.bramemex.xsurenc.model

data class BleDevice(
    val address: String,
    val name: String
)
