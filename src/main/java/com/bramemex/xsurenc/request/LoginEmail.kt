package com.bramemex.xsurenc.request

/**
 * Password login. email may also hold a phone number: the server looks the account up by either.
 */
data class LoginEmail(val email: String, val password: String)
