/*
 * Vertical range seek bar that turns on anti-aliasing on the paint it is given before the parent
 * draws, smoothing the edges of what it paints.
 */
package com.bramemex.xsurenc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.jaygoo.widget.VerticalRangeSeekBar;

public class VerticalRangeSeekBarFix extends VerticalRangeSeekBar {
    public VerticalRangeSeekBarFix(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas, Paint paint) {
        paint.setAntiAlias(true);
        super.onDraw(canvas, paint);
    }
}
