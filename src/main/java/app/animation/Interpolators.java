/*
 * Creates shared interpolators once, when the class loads: the AndroidX fast-out-slow-in and
 * linear-out-slow-in curves and a quintic ease-out defined inline.
 */
package app.animation;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class Interpolators {
    public final static Interpolator fastOutSlowInInterpolator;
    public final static Interpolator slowInInterpolator;

    public static final Interpolator quintEaseOut;


    static {
        new LinearInterpolator();
        new FastOutLinearInInterpolator();
        
        fastOutSlowInInterpolator = new FastOutSlowInInterpolator();
        slowInInterpolator = new LinearOutSlowInInterpolator();

        new DecelerateInterpolator();
        new AccelerateInterpolator();
        new AccelerateDecelerateInterpolator();
        quintEaseOut = new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                // Shifting by one makes t run from -1 to 0, so t^5 + 1 maps 0 to 0 and 1 to 1 and
                // rises steeply at the start: input 0.5 gives 1 - 0.03125 = 0.96875.
                float t = input - 1;
                return t * t * t * t * t + 1;
            }
        };


    }
    
}
