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

// The spellings the Java callers use for the same call: (view, interval, action, mask); mask bit 1 set means
// "default interval" (the Kotlin default of onSingleClick).
private fun clickWithMask(view: View, interval: Long, action: (View) -> Unit, mask: Int) =
    view.onSingleClick(if (mask and 1 != 0) 500L else interval, action)

fun setDebouncedClick(view: View, interval: Long, action: (View) -> Unit, mask: Int) = clickWithMask(view, interval, action, mask)
fun setThrottledClickListener(view: View, interval: Long, action: (View) -> Unit, mask: Int) = clickWithMask(view, interval, action, mask)
fun setClickListener(view: View, interval: Long, action: (View) -> Unit, mask: Int) = clickWithMask(view, interval, action, mask)
fun setSafeClickListener(view: View, interval: Long, action: (View) -> Unit, mask: Int) = clickWithMask(view, interval, action, mask)
fun setOnDebounceClickListener(view: View, interval: Long, action: (View) -> Unit, mask: Int) = clickWithMask(view, interval, action, mask)
fun clickWithDelay(view: View, interval: Long, action: (View) -> Unit, mask: Int) = clickWithMask(view, interval, action, mask)
fun clickThrottled(view: View, interval: Long, action: (View) -> Unit, mask: Int) = clickWithMask(view, interval, action, mask)
fun setOnSingleClick(view: View, interval: Long, action: (View) -> Unit, mask: Int) = clickWithMask(view, interval, action, mask)
fun setOnClick(view: View, interval: Long, action: (View) -> Unit, mask: Int) = clickWithMask(view, interval, action, mask)
fun setDebouncedClickListener(view: View, interval: Long, action: (View) -> Unit, mask: Int) = clickWithMask(view, interval, action, mask)
fun setOnSingleClickListener(view: View, interval: Long, action: (View) -> Unit, mask: Int) = clickWithMask(view, interval, action, mask)
fun setOnClickListener(view: View, interval: Long, action: (View) -> Unit, mask: Int) = clickWithMask(view, interval, action, mask)
fun debounceClick(view: View, interval: Long, action: (View) -> Unit, mask: Int) = clickWithMask(view, interval, action, mask)
fun click(view: View, interval: Long, action: (View) -> Unit, mask: Int) = clickWithMask(view, interval, action, mask)
fun setThrottledClick(view: View, interval: Long, action: (View) -> Unit, mask: Int) = clickWithMask(view, interval, action, mask)
