package com.bramemex.xsurenc.model

import com.google.gson.annotations.SerializedName

// JSON 设备模型
data class Device(
    var id: Int,
    var name: String,
    @SerializedName("device_name")
    var deviceName: String,
    var description: String,
    @SerializedName("owner_id")
    var ownerId: Int,
    @SerializedName("product_id")
    var productId: String,
    var config: Config,
    @SerializedName("x_product")
    var xProduct: Product,
    @SerializedName("bind_status")
    var bind_status: Int,
)
