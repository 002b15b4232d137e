package app.span;

import android.content.res.Resources;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import compat.ViewAnimator;
import compat.ViewCompatUtils;

import touch.Pressable;

import ui.style.StyleManager;
import ui.style.ThemeAware;

import java.util.WeakHashMap;

/**
 * Text and background colors follow the pressed flag whenever the text is drawn. Subclasses handle
 * the click in onSpanClick.
 */
public abstract class StateColorClickableSpan extends ClickableSpan implements Pressable, ThemeAware {
    public int normalTextColor;
    public int pressedTextColor;
    public int normalBgColor;
    public int pressedBgColor;
    public boolean underline = false;

    @Override
    public final void onClick(View widget) {
        WeakHashMap<View, ViewAnimator> animators = ViewCompatUtils.animatorMap;
        // Clicks on a detached widget are dropped, so onSpanClick never runs for it.
        if (ViewCompatUtils.AttachHelper.isAttachedToWindow(widget)) {
            onSpanClick(widget);
        }
    }

    public abstract void onSpanClick(View button);

    public boolean pressed;

    public StateColorClickableSpan(int normalTextColor, int pressedTextColor, int normalBgColor, int pressedBgColor) {
        this.normalTextColor = normalTextColor;
        this.pressedTextColor = pressedTextColor;
        this.normalBgColor = normalBgColor;
        this.pressedBgColor = pressedBgColor;
    }

    @Override
    public void setPressed(boolean bl) {
        pressed = bl;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(pressed ? pressedTextColor : normalTextColor);
        // A bgColor of 0 leaves the span without a background.
        ds.bgColor = pressed ? pressedBgColor : normalBgColor;
        ds.setUnderlineText(underline);
    }

    @Override
    public void applyTheme(View view, StyleManager manager, int resId, Resources.Theme theme) {
    }
}
