/*
 * Extends GradientDrawable so that, while circular is true, every bounds change sets the corner
 * radius to half the shorter side. While a stroke color list is set, every state change reapplies
 * the stroke using the color for the new state.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

/** A drawable that keeps a circular corner radius and colored stroke in a stateful drawable. */
public class CircleStrokeDrawable extends GradientDrawable {
  public static final int UNSET = 0;

  public boolean circular = true;
  public int strokeWidth = 0;
  public ColorStateList strokeColor;

  @Override
  public boolean isStateful() {
    // The drawable reports itself stateful when the stroke colors vary by state, so that the view
    // passes state changes in and onStateChange runs.
    return (strokeColor != null && strokeColor.isStateful()) || super.isStateful();
  }

  @Override
  public void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    if (circular) {
      // The halving is integer division. For example, bounds of 101 by 60 give min 60 and a radius
      // of 30.
      setCornerRadius(Math.min(bounds.width(), bounds.height()) / 2);
    }
  }

  @Override
  public boolean onStateChange(int[] stateSet) {
    boolean changed = super.onStateChange(stateSet);
    if (strokeColor != null) {
      // When the list has no entry for the state, the color falls back to 0.
      int newColor = strokeColor.getColorForState(stateSet, 0);
      setStroke(strokeWidth, newColor);
      // This reports a change whenever a stroke list exists, even if the color is the same as
      // before, so the drawable is redrawn.
      changed = true;
    }
    return changed;
  }
}
