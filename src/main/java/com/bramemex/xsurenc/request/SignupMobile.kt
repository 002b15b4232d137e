/*
 * Bundles a mobile number and a code, and unlike SignupEmail it has no password field.
 */
package com.bramemex.xsurenc.request

data class SignupMobile(val mobile: String, val code: String)
