/*
 * Adds horizontal padding and a vertical shift to the tinted image span. Drawing moves the canvas
 * down by baselineOffset and the image right by leftOffset, and the reported width grows by both
 * side offsets.
 */
package app.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class OffsetImageSpan extends ImageTintSpan {
    public OffsetImageSpan(Drawable b, int verticalAlignment, int leftOffset, int rightOffset, int baselineOffset) {
        super(b, verticalAlignment);
        this.leftOffset = leftOffset;
        this.rightOffset = rightOffset;
        this.baselineOffset = baselineOffset;
    }

    public int leftOffset = 0;
    public int rightOffset = 0;
    public int baselineOffset = 0;

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.save();
        // Save and restore keep the shift from reaching text drawn after the span.
        canvas.translate(0, baselineOffset);
        super.draw(canvas, text, start, end, x + leftOffset, top, y, bottom, paint);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (leftOffset == 0 && rightOffset == 0) {
            return super.getSize(paint, text, start, end, fm);
        }

        // The base call still runs for its side effects on the width field and the font metrics;
        // with offsets 4 and 6 and a 20 px drawable the span is 30 px wide, and scale and
        // useDrawableWidth are ignored.
        super.getSize(paint, text, start, end, fm);
        return leftOffset + rightOffset + getDrawable().getIntrinsicWidth();
    }
}
