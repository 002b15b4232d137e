/*
 * Checkable row that builds an icon and a single-line title in code and places them with
 * ConstraintLayout rules. The constructor reads styled attributes in two passes: first the icon,
 * its position and the gap, then the title's text styling. The position decides which side each
 * view is pinned to. On a checked-state change the icon is marked selected so a state-based
 * drawable can swap images, and layout is redone only if the icon's size changes.
 */
package com.bramemex.xsurenc.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.bramemex.xsurenc.R;


public class CheckItemView extends MenuItemView {
    public AppCompatImageView iconView;
    public TextView textView;

    public CheckItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        Resources.Theme theme = context.getTheme();
        // margin and gravity stay 0, meaning no gap and the icon on the left, when attrs is null
        // or these attributes are absent.
        int margin = 0;
        int gravity = 0;

        iconView = new AppCompatImageView(context);
        iconView.setId(View.generateViewId());
        if (attrs != null) {
            TypedArray ta = theme.obtainStyledAttributes(attrs, R.styleable.CheckItemView, 0, 0);
            final int indexCount = ta.getIndexCount();
            // 6: internal margin, 4: icon, 5: icon location
            for (int i = 0; i < indexCount; ++i) {
                int attr = ta.getIndex(i);
                if (attr == R.styleable.CheckItemView_check_item_margin) {
                    margin = ta.getDimensionPixelSize(attr, 0);
                } else if (attr == R.styleable.CheckItemView_check_item_icon) {
                    iconView.setImageDrawable(ta.getDrawable(attr));
                } else if (attr == R.styleable.CheckItemView_check_item_icon_position) {
                    gravity = ta.getInt(attr, 0);
                }
            }
            ta.recycle();
        }

        ConstraintLayout.LayoutParams iconParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        iconParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        iconParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

        // Position value 1 pins the icon to the right edge; any other value, including the default
        // 0, pins it to the left.
        if (gravity == 1) {
            iconParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        } else {
            iconParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        }

        addView(iconView, iconParams);

        Resources.Theme currentTheme = context.getTheme();
        TextView titleView = new QMUISpanTouchFixTextView(context, null);
        TypedArray a = currentTheme.obtainStyledAttributes(attrs, R.styleable.CheckItemView, 0, 0);
        final int indexCount = a.getIndexCount();
        // 0: text size, 1: text color, 2: gravity, 3: text
        for (int i = 0; i < indexCount; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.CheckItemView_android_gravity) {
                // The -1 is only a fallback: the loop visits only attributes that actually have a
                // value in the set.
                titleView.setGravity(a.getInt(attr, -1));
            } else if (attr == R.styleable.CheckItemView_android_textColor) {
                titleView.setTextColor(a.getColorStateList(attr));
            } else if (attr == R.styleable.CheckItemView_android_textSize) {
                // The size is already in pixels, so the unit is PX to avoid scaling it a second
                // time.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        a.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.CheckItemView_android_text) {
                titleView.setText(a.getText(attr));
            }
        }
        a.recycle();
        titleView.setId(View.generateViewId());
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        // The title does not mirror the row's pressed or selected state.
        titleView.setDuplicateParentStateEnabled(false);
        textView = titleView;
        // MATCH_CONSTRAINT on both axes stretches the title over the space between the icon and
        // the opposite parent edge, and from the top of the row to the bottom.
        ConstraintLayout.LayoutParams titleParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
        // With the icon on the right and a margin of 8px, the title spans from the left edge to
        // 8px short of the icon; if the icon is gone, the gone margin of 0 lets the title run to
        // the edge.
        if (gravity == 1) {
            titleParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            titleParams.rightToLeft = iconView.getId();
            titleParams.rightMargin = margin;
            titleParams.goneRightMargin = 0;
        } else {
            titleParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            titleParams.leftToRight = iconView.getId();
            titleParams.leftMargin = margin;
            titleParams.goneLeftMargin = 0;
        }
        titleParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        titleParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

        addView(textView, titleParams);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    @Override
    public void onCheckedStateChanged(boolean checked) {
        ImageView imageView = iconView;
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return;
        }
        // Sizes are captured before the state change so they can be compared with what the
        // drawable reports afterwards.
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        imageView.setSelected(checked);
        // A new layout pass is needed only when the size changed, because the icon is sized by
        // wrap_content.
        if (drawable.getIntrinsicWidth() == intrinsicWidth && drawable.getIntrinsicHeight() == intrinsicHeight) {
            return;
        }
        imageView.requestLayout();
    }
}
