/*
 * Carries a weekly on/off schedule for Gson. Every field is nullable, so a key missing from the
 * JSON stays null. Each Int flag is read through a matching Boolean getter.
 */
package com.bramemex.xsurenc.model

import com.google.gson.annotations.SerializedName

data class AutoSwitch(
    var enabled: Int? = null,
    var mon: Int? = null,
    var tue: Int? = null,
    var wed: Int? = null,
    var thur: Int? = null,
    var fri: Int? = null,
    var sat: Int? = null,
    var sun: Int? = null,
    @SerializedName("off_time")
    var offTime: String? = null,
    @SerializedName("on_time")
    var onTime: String? = null
) {
    /**
     * Each getter is true only when the value is exactly 1, so null, 0 and 2 all read as false.
     */
    val isEnabled: Boolean get() = enabled == 1
    val isMon: Boolean    get() = mon == 1
    val isTue: Boolean    get() = tue == 1
    val isWed: Boolean    get() = wed == 1
    val isThur: Boolean   get() = thur == 1
    val isFri: Boolean    get() = fri == 1
    val isSat: Boolean    get() = sat == 1
    val isSun: Boolean    get() = sun == 1
}
