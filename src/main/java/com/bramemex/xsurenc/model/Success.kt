package com.bramemex.xsurenc.model

//成功结果，携带数据 data；继承于ApiResult<T>
data class Success<T>(var data: T) : ApiResult<T>()
