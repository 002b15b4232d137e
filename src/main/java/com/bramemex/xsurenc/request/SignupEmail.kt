/*
 * Bundles an email, a code and a password as immutable values.
 */
package com.bramemex.xsurenc.request

data class SignupEmail(val email: String, val code: String, val password: String)
