package com.bramemex.xsurenc.request

/**
 * SMS login: mobile is the country code joined to the number ("+86" + "138…"), password the SMS code.
 */
data class LoginMobile(val mobile: String, val password: String)
