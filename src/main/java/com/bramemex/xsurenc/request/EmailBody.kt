/*
 * Wraps one mutable email address string and has no other fields.
 */
package com.bramemex.xsurenc.request

data class EmailBody(
    var email: String
)
