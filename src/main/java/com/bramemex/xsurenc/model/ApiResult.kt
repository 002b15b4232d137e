package com.bramemex.xsurenc.model

/**
 * The outcome of one API call: Success carries the reply, Failure the server's "detail" message
 * (or the exception's). Built by runCatch; read with isSuccess/getOrNull/getErrorMsg.
 */
sealed class ApiResult<T>
