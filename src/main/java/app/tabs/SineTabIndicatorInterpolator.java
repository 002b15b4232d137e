/*
 * Moves a TabLayout indicator's left and right edges from one tab view's horizontal bounds toward
 * another's with sine easing, keeping the indicator's own top and bottom.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.tabs.TabLayout;

public class SineTabIndicatorInterpolator {

    public void updateIndicatorForOffset(TabLayout tabLayout, View startTitle, View endTitle, float fraction, Drawable tabIndicator) {
        RectF left = new RectF(startTitle.getLeft(), startTitle.getTop(), startTitle.getRight(), startTitle.getBottom());
        RectF right = new RectF(endTitle.getLeft(), endTitle.getTop(), endTitle.getRight(), endTitle.getBottom());
        float percentL, percentR;

        // The edge on the side of travel eases out with sine, starting fast, while the trailing
        // edge eases in with 1 minus cosine, starting slow, so the indicator stretches and then
        // shrinks. At fraction 0.5, going from a tab spanning 0 to 100 to one spanning 200 to 300,
        // the factors are about 0.293 and 0.707 and the edges land at 59 and 241.
        boolean leftToRight = left.left < right.left;

        if (leftToRight) {
            percentL = easeInSine(fraction);
            percentR = (float) Math.sin((fraction * Math.PI) / 2);
        } else {
            percentL = (float) Math.sin((fraction * Math.PI) / 2);
            percentR = easeInSine(fraction);
        }

        tabIndicator.setBounds(AnimationUtils.lerp((int) left.left, (int) right.left, percentL), tabIndicator.getBounds().top,
                AnimationUtils.lerp((int) left.right, (int) right.right, percentR), tabIndicator.getBounds().bottom);
    }

    public static float easeInSine(float fraction) {
        return (float) (1 - Math.cos((fraction * Math.PI) / 2));
    }

}
