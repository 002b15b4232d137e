/*
 * Turns calls into ApiResult values and adds helpers to inspect them. retry reruns a suspending
 * block until it yields Success, and runCatch turns a thrown exception into Failure, taking its
 * message from an HTTP error body when one exists.
 */
package com.bramemex.xsurenc.model

import app.util2.AppUtils

import kotlinx.coroutines.delay

import retrofit2.HttpException

suspend inline fun<T> retry(
    times: Int = 3,//初始默认最大重发次数
    delayMillis: Long = 2000,//初始默认延时
    block: suspend () -> ApiResult<T>//闭包代码块，挂起函数类型
): ApiResult<T> {
    // With times = 3, the loop makes two attempts, each followed by a delay on failure, and the
    // final call after the loop returns whatever it gets; times of 1 or less skips the loop, so
    // block runs once.
    repeat(times - 1) {
        val result = block()
        if (result.isSuccess()) {
            return result
        } else {
            if (delayMillis > 0) delay(delayMillis)
        }
    }
    return block() // 最后一次重试
}

inline fun <R> runCatch(block: () -> R): ApiResult<R> { //普注块，直接调用
    return try {
        Success(block())
    } catch (e: Throwable) {
        AppUtils.logErrorWithThrowable("runCatch","exception",e)
        if(e is HttpException){
            // For a JSON body with a string detail field, that field becomes the message; a
            // non-JSON body or a non-string detail makes the parse or cast throw, so the raw body
            // text is returned instead.
            var data = e.response()?.errorBody()
            val errorBody = data?.string()
            if(errorBody != null){
                AppUtils.logError("runCatch","errorBody: $errorBody")
                try {
                    val errorMsg = com.google.gson.Gson().fromJson(
                        errorBody,
                        Map::class.java
                    )["detail"] as String?
                    return Failure(errorMsg)
                }catch (e : Exception){
                    return Failure(errorBody)
                }
            }
        }
        // Non-HTTP exceptions, and HTTP ones without an error body, end here with the exception
        // message, which may be null.
        Failure(e.message)
    }
}

/** Runs transform; an exception goes to catch, whose result is returned instead. */
inline fun <R> runCatch(transform: () -> ApiResult<R>, catch: (Throwable) -> ApiResult<R>): ApiResult<R> {
    return try {
        transform()
    } catch (e: Throwable) {
        catch(e)
    }
}

fun <T> ApiResult<T>.isSuccess() = this is Success

fun <T> ApiResult<T>.isFailure() = this is Failure

/**
 * A Success holding null gives the same result as a Failure.
 */
fun <T> ApiResult<T>.getOrNull() = when (this) {
    is Success -> data
    is Failure -> null
}

fun <T> ApiResult<T>.getErrorMsg() = when (this) {
    is Success -> "Success"
    is Failure -> detail
}
