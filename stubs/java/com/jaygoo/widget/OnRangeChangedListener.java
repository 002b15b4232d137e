// Stand-in for Jay-Goo RangeSeekBar's OnRangeChangedListener (com.github.Jay-Goo:RangeSeekBar is not served):
// the callbacks a RangeSeekBar sends while its thumb moves.
package com.jaygoo.widget;

public interface OnRangeChangedListener {
    /** A value changed: isFromUser is true for a drag, false for setProgress. */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
