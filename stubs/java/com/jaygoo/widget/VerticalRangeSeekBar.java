// Stand-in for Jay-Goo RangeSeekBar's VerticalRangeSeekBar (com.github.Jay-Goo:RangeSeekBar is not served): the same
// slider standing upright, min at the bottom and max at the top.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Only the base bar's rsb_min and rsb_max are read, so the bar always runs from min at the bottom
 * to max at the top. The library's VerticalRangeSeekBar also reads its own orientation attribute,
 * which this stub ignores.
 */
public class VerticalRangeSeekBar extends RangeSeekBar {
    public VerticalRangeSeekBar(Context context) {
        this(context, null);
    }

    public VerticalRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float touchPercent(MotionEvent event) {
        float length = getHeight() - getPaddingTop() - getPaddingBottom() - 2 * thumbRadius();
        if (length <= 0) {
            return getLeftSeekBar().currPercent;
        }
        float percent = (getHeight() - getPaddingBottom() - thumbRadius() - event.getY()) / length;
        return Math.max(0f, Math.min(1f, percent));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (2 * thumbRadius()) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        float radius = thumbRadius();
        float bottomY = getHeight() - getPaddingBottom() - radius;
        float topY = getPaddingTop() + radius;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float thumbY = bottomY - (bottomY - topY) * getLeftSeekBar().currPercent;
        drawBar(canvas, paint, centerX, bottomY, centerX, topY, centerX, thumbY, radius);
    }
}
