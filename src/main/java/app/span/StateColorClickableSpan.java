/*
 * A clickable text span whose text and background colors follow a pressed flag that touch handling
 * sets, with an optional underline. Clicks reach subclasses through onSpanClick only while the
 * widget is attached to a window. Skin changes leave the colors untouched.
 */
package app.span;

import android.content.res.Resources;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.qmuiteam.qmui.link.ITouchableSpan;
import com.qmuiteam.qmui.skin.IQMUISkinHandlerSpan;
import com.qmuiteam.qmui.skin.QMUISkinManager;


import java.util.WeakHashMap;

public abstract class StateColorClickableSpan extends ClickableSpan implements ITouchableSpan, IQMUISkinHandlerSpan {
    public int normalTextColor;
    public int pressedTextColor;
    public int normalBgColor;
    public int pressedBgColor;
    public boolean underline = false;

    @Override
    public final void onClick(View widget) {
        // Clicks that arrive after the view has left its window are dropped, so subclasses need
        // not guard against a detached widget.
        if (ViewCompat.isAttachedToWindow(widget)) {
            onSpanClick(widget);
        }
    }

    public abstract void onSpanClick(View widget);

    public boolean pressed;

    public StateColorClickableSpan(int normalTextColor, int pressedTextColor, int normalBgColor, int pressedBgColor) {
        this.normalTextColor = normalTextColor;
        this.pressedTextColor = pressedTextColor;
        this.normalBgColor = normalBgColor;
        this.pressedBgColor = pressedBgColor;
    }

    @Override
    public void setPressed(boolean isPressed) {
        // Only stores the state; the new colors appear when the text is next drawn and
        // updateDrawState reads the flag.
        pressed = isPressed;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(pressed ? pressedTextColor : normalTextColor);
        // A background color of 0 is fully transparent, so passing 0 draws no background in that
        // state.
        ds.bgColor = pressed ? pressedBgColor : normalBgColor;
        ds.setUnderlineText(underline);
    }

    @Override
    public void handle(View view, QMUISkinManager manager, int skinIndex, Resources.Theme theme) {
    }
}
