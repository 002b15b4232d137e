package timezone

import android.content.Context
import java.util.TimeZone

/**
 * The time zones the device can be set to, from the JDK's zone data: zone id (the value kept in
 * the device config) to the text the picker shows, e.g. "(GMT+08:00) Asia/Shanghai", ordered by
 * offset and then id.
 */
object ZoneMapLoader {
    private val REGIONS = listOf(
        "Africa/", "America/", "Antarctica/", "Asia/", "Atlantic/", "Australia/", "Europe/", "Indian/", "Pacific/"
    )

    @JvmStatic
    fun loadZoneMap(context: Context): LinkedHashMap<String, String> {
        val zones = TimeZone.getAvailableIDs()
            .filter { id -> REGIONS.any { id.startsWith(it) } }
            .map { TimeZone.getTimeZone(it) }
            .sortedWith(compareBy<TimeZone>({ it.rawOffset }, { it.id }))
        val map = LinkedHashMap<String, String>()
        for (zone in zones) {
            map[zone.id] = "(" + offsetText(zone.rawOffset) + ") " + zone.id.replace('_', ' ')
        }
        return map
    }

    private fun offsetText(offsetMillis: Int): String {
        val minutes = Math.abs(offsetMillis) / 60000
        return String.format("GMT%s%02d:%02d", if (offsetMillis < 0) "-" else "+", minutes / 60, minutes % 60)
    }
}
