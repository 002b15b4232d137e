package app.viewmodel

import com.bramemex.xsurenc.model.ApiResult

/** The name WifiStateViewModel gives the API call outcome ([ApiResult]). */
typealias DeviceRespond<T> = ApiResult<T>
