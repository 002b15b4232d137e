// Stand-in for Jay-Goo RangeSeekBar's RangeSeekBar (com.github.Jay-Goo:RangeSeekBar is not served): a single-thumb
// horizontal slider between rsb_min and rsb_max (XML attrs, default 0..100). Dragging moves the thumb and reports
// to the OnRangeChangedListener: start on touch down, a change on each move, stop on release.
package com.jaygoo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bramemex.xsurenc.R;

/**
 * Only one thumb (getLeftSeekBar) is kept, and only rsb_min and rsb_max are read from XML. The
 * library's RangeSeekBar can also run with two thumbs (rsb_mode) and has more style attributes,
 * which this stub ignores.
 */
public class RangeSeekBar extends View {
    private static final int TRACK_COLOR = 0xFFD8DCE2;
    private static final int PROGRESS_COLOR = 0xFF1E6FD9;

    private float minProgress = 0f;
    private float maxProgress = 100f;
    private final SeekBar leftSeekBar = new SeekBar(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeChangedListener callback;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
            minProgress = ta.getFloat(R.styleable.RangeSeekBar_rsb_min, 0f);
            maxProgress = ta.getFloat(R.styleable.RangeSeekBar_rsb_max, 100f);
            ta.recycle();
        }
        if (maxProgress <= minProgress) {
            maxProgress = minProgress + 1f;
        }
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.callback = listener;
    }

    public float getMinProgress() {
        return minProgress;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    /** Moves the thumb to value (kept within min..max) and reports it as not from the user. */
    public void setProgress(float value) {
        leftSeekBar.currPercent = percentOf(value);
        invalidate();
        if (callback != null) {
            // With no right thumb, the right value passed to every onRangeChanged call here is
            // always maxProgress. The library passes the right thumb's progress instead.
            callback.onRangeChanged(this, leftSeekBar.getProgress(), maxProgress, false);
        }
    }

    private float percentOf(float value) {
        float percent = (value - minProgress) / (maxProgress - minProgress);
        return Math.max(0f, Math.min(1f, percent));
    }

    /** Where the touch falls along the bar, 0 at the min end and 1 at the max end. */
    protected float touchPercent(MotionEvent event) {
        float length = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius();
        if (length <= 0) {
            return leftSeekBar.currPercent;
        }
        float percent = (event.getX() - getPaddingLeft() - thumbRadius()) / length;
        return Math.max(0f, Math.min(1f, percent));
    }

    protected float thumbRadius() {
        return 12f * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (callback != null) {
                    callback.onStartTrackingTouch(this, true);
                }
                moveTo(touchPercent(event));
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(touchPercent(event));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    moveTo(touchPercent(event));
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (callback != null) {
                    callback.onStopTrackingTouch(this, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float percent) {
        leftSeekBar.currPercent = percent;
        invalidate();
        if (callback != null) {
            callback.onRangeChanged(this, leftSeekBar.getProgress(), maxProgress, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * thumbRadius()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        onDraw(canvas, paint);
    }

    /** Draws the track, the part up to the thumb, and the thumb, with the given paint. */
    public void onDraw(Canvas canvas, Paint paint) {
        float radius = thumbRadius();
        float startX = getPaddingLeft() + radius;
        float endX = getWidth() - getPaddingRight() - radius;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float thumbX = startX + (endX - startX) * leftSeekBar.currPercent;
        drawBar(canvas, paint, startX, centerY, endX, centerY, thumbX, centerY, radius);
    }

    void drawBar(Canvas canvas, Paint paint, float startX, float startY, float endX, float endY,
                 float thumbX, float thumbY, float radius) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(radius / 2f);
        paint.setColor(TRACK_COLOR);
        canvas.drawLine(startX, startY, endX, endY, paint);
        paint.setColor(PROGRESS_COLOR);
        canvas.drawLine(startX, startY, thumbX, thumbY, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(thumbX, thumbY, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 6f);
        paint.setColor(PROGRESS_COLOR);
        canvas.drawCircle(thumbX, thumbY, radius, paint);
    }
}
