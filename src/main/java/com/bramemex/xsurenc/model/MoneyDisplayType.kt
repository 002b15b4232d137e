/*
 * Holds one money display entry mapped from JSON through the SerializedName keys, where only
 * moneyIndex and moneyName must be given and the theme and showUpDown fields default to null.
 */
package com.bramemex.xsurenc.model

import com.google.gson.annotations.SerializedName

data class MoneyDisplayType(
    @SerializedName("money_index") var moneyIndex: Int,
    @SerializedName("money_name") var moneyName: String,
    @SerializedName("theme_url") var themeUrl: String? = null,
    @SerializedName("theme_img") var themeImg: String? = null,
    @SerializedName("theme_id") var themeId: Int? = null,
    @SerializedName("show_up_down") var showUpDown: Int? = null
)
{
    // 只按 moneyName 判断是否相同
    override fun equals(other: Any?): Boolean {
        if (other !is MoneyDisplayType) return false
        if (this === other) return true
        return this.moneyName == other.moneyName
    }

    /**
     * Hashes moneyName alone to stay consistent with equals, so entries sharing a name but
     * differing in index or theme count as one key in a HashSet or HashMap.
     */
    override fun hashCode(): Int {
        return this.moneyName.hashCode()
    }
}
