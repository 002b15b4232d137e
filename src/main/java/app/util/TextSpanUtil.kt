package app.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import app.span.StateColorClickableSpan

object TextSpanUtil {

    /**
     * [text] with the first occurrence of [highlight] coloured [highlightColor] and clickable
     * ([onClick]); a [normalColor] of 0 keeps the view's own colour for the rest. The TextView needs a
     * link movement method for the click to arrive.
     */
    @JvmStatic
    @JvmOverloads
    fun buildHighlightText(
        text: String,
        highlight: String,
        normalColor: Int = 0,
        highlightColor: Int = 0xFF3C7CFC.toInt(),
        onClick: (View) -> Unit
    ): CharSequence {
        val spannable = SpannableString(text)
        if (normalColor != 0) {
            spannable.setSpan(ForegroundColorSpan(normalColor), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val start = text.indexOf(highlight)
        if (start >= 0 && highlight.isNotEmpty()) {
            val span = object : StateColorClickableSpan(highlightColor, highlightColor, 0, 0) {
                override fun onSpanClick(widget: View) {
                    onClick(widget)
                }
            }
            spannable.setSpan(span, start, start + highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    // The form the Java callers use: (INSTANCE, text, highlight, normalColor, highlightColor, onClick, mask); the mask's
    // bits 4 and 8 mark the two colours as "use the default".
    @JvmStatic
    @JvmName("buildHighlightText\$default")
    fun buildHighlightTextWithMask(
        util: TextSpanUtil, text: String, highlight: String, normalColor: Int, highlightColor: Int, onClick: (View) -> Unit, mask: Int
    ): CharSequence = buildHighlightText(
        text,
        highlight,
        if (mask and 4 != 0) 0 else normalColor,
        if (mask and 8 != 0) 0xFF3C7CFC.toInt() else highlightColor,
        onClick
    )
}
