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
{
    /**
     * The form the `new Config(..., mask, null)` callers call it by: the 11 fields as given;
     * mask and marker are ignored (the fields they mark as defaulted are passed as null, the default).
     */
    constructor(
        autoSwitch: AutoSwitch?,
        brightness: Int?,
        moneyDisplayType: List<MoneyDisplayType>?,
        fluctuationNotify: Int?,
        priceFluctuation: List<String>?,
        timezone: String?,
        timeFormat: Int?,
        volume: Int?,
        nixieLcd: Int?,
        dataCarousel: DataCarousel?,
        dataType: Int?,
        @Suppress("UNUSED_PARAMETER") mask: Int,
        @Suppress("UNUSED_PARAMETER") marker: Any?,
    ) : this(
        autoSwitch, brightness, moneyDisplayType, fluctuationNotify, priceFluctuation, timezone,
        timeFormat, volume, nixieLcd, dataCarousel, dataType,
    )
}
