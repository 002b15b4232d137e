package com.bramemex.xsurenc.model

/**
 * The signed-in account as GET/PATCH api/v1/users/me return it. Every text field may be null: a
 * phone account has no e-mail, an e-mail account no mobile, an anonymous one neither.
 */
data class User(
    val id: Int = 0,
    val nickname: String? = null,
    val mobile: String? = null,
    val email: String? = null,
    val avatar: String? = null
)
