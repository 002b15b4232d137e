@file:JvmName("ClickUtil")

package app.util

import android.os.SystemClock
import android.view.View
import com.bramemex.xsurenc.R

/**
 * Click listener that ignores a tap coming less than [interval] ms after the last accepted one,
 * so a double tap does not run [action] twice. The time of the last accepted tap is kept per view
 * in a tag.
 */
@JvmOverloads
fun View.onSingleClick(interval: Long = 500L, action: (View) -> Unit) {
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        val last = view.getTag(R.id.last_click_time) as? Long
        if (last == null || now - last >= interval) {
            view.setTag(R.id.last_click_time, now)
            action(view)
        }
    }
}

// The form the Java callers use: (view, interval, action, mask); mask bit 1 set means "default interval" (the
// Kotlin default of onSingleClick).
fun setDebouncedClick(view: View, interval: Long, action: (View) -> Unit, mask: Int) =
    view.onSingleClick(if (mask and 1 != 0) 500L else interval, action)
