// Stand-in for Jay-Goo RangeSeekBar's SeekBar (com.github.Jay-Goo:RangeSeekBar is not served): one thumb of a
// RangeSeekBar, holding its place as a fraction of the bar.
package com.jaygoo.widget;

public class SeekBar {
    private final RangeSeekBar rangeSeekBar;
    float currPercent;

    SeekBar(RangeSeekBar rangeSeekBar) {
        this.rangeSeekBar = rangeSeekBar;
    }

    /** The thumb's value between the bar's min and max. */
    public float getProgress() {
        float range = rangeSeekBar.getMaxProgress() - rangeSeekBar.getMinProgress();
        return rangeSeekBar.getMinProgress() + range * currPercent;
    }
}
