package com.bramemex.xsurenc.model

import com.google.gson.annotations.SerializedName

// JSON 配置模型（根据 JSON 中的 config 字段）
data class Config(
    @SerializedName("auto_switch")
    var autoSwitch: AutoSwitch? = null,
    var brightness: Int? = null,
    @SerializedName("money_display_type")
    var moneyDisplayType: List<MoneyDisplayType>? = null,
    @SerializedName("fluctuation_notify")
    var fluctuationNotify: Int? = null,
    @SerializedName("price_fluctuation")
    var priceFluctuation: List<String>? = null,
    var timezone: String? = null,
    @SerializedName("time_format")
    var timeFormat: Int? = null,
    var volume: Int? = null,
    @SerializedName("nixie_lcd")
    var nixieLcd: Int? = null,
    @SerializedName("data_carousel")
    var dataCarousel: DataCarousel? = null,
    @SerializedName("data_type")
    var dataType: Int? = null,
)
