/*
 * Subclass of ApiResult that carries only a nullable detail string.
 */
package com.bramemex.xsurenc.model

data class Failure<T>(
    var detail: String?,
): ApiResult<T>()
