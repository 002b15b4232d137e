/*
 * Text field with an eye icon at its right end that switches the input between masked and plain
 * text when tapped. The constructor installs the hide icon only if both icons were given. The
 * touch handler flips passwordVisible, swaps the icon and the transformation method, and keeps the
 * cursor at the end.
 */
package com.bramemex.xsurenc.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.bramemex.xsurenc.R;

public class PasswordToggleEditText extends AppCompatEditText {

    public Drawable showDrawable;
    public Drawable hideDrawable;

    public boolean passwordVisible = false;

    public PasswordToggleEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        Resources.Theme theme = context.getTheme();
        TypedArray ta = theme.obtainStyledAttributes(attrs, R.styleable.PasswordToggleEditText, android.R.attr.editTextStyle, 0);
        showDrawable = ta.getDrawable(R.styleable.PasswordToggleEditText_showPwDrawable);
        hideDrawable = ta.getDrawable(R.styleable.PasswordToggleEditText_hidePwDrawable);
        ta.recycle();
        // With either icon missing, no toggle icon is installed.
        if (showDrawable != null && hideDrawable != null) {
            updateCompoundDrawable(false);
        }
    }

    public final void updateCompoundDrawable(boolean showPw) {
        Drawable drawable = showPw ? showDrawable : hideDrawable;
        // setCompoundDrawables uses the drawable's bounds as given, so they are set to its
        // intrinsic size first; the left, top and bottom drawables pass through unchanged.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], drawable, getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean touchOnIcon;
        if (getCompoundDrawables()[2] != null) {
            Drawable drawable = passwordVisible ? showDrawable : hideDrawable;
            // The hit area is the icon's width just inside the right padding: a width of 600,
            // padding of 20 and icon of 48 give 532 < x < 580.
            touchOnIcon = event.getX() > getWidth() - getPaddingRight() - drawable.getIntrinsicWidth()
                    && (event.getX() < getWidth() - getPaddingRight());
            // Only the finger lift toggles, so a tap flips the state once; the event still goes to
            // super so focus and editing work as usual.
            if (event.getAction() == MotionEvent.ACTION_UP && touchOnIcon) {
                if (passwordVisible) {
                    passwordVisible = false;
                    updateCompoundDrawable(passwordVisible);
                    setTransformationMethod(PasswordTransformationMethod.getInstance());
                    postInvalidate();
                    CharSequence text = getText();
                    // The cursor is placed at the end after the transformation is swapped.
                    setSelection(text.length());
                } else {
                    passwordVisible = true;
                    updateCompoundDrawable(passwordVisible);
                    setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    postInvalidate();
                    Editable text = getText();
                    if (text != null) {
                        Selection.setSelection(text, text.length());
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
