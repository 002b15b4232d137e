package app.toast;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Calls the action when {@code taps} clicks fall within {@code windowMs} ms of the first one, then
 * starts counting again. For example (5, 2000L, action): five taps within two seconds.
 */
public final class MultiTapClickListener implements View.OnClickListener {
    private final int taps;
    private final long windowMs;
    private final Function1<? super View, Unit> action;
    private int count;
    private long firstTapAt;

    public MultiTapClickListener(int taps, long windowMs, Function1<? super View, Unit> action) {
        this.taps = taps;
        this.windowMs = windowMs;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (count == 0 || now - firstTapAt > windowMs) {
            count = 0;
            firstTapAt = now;
        }
        count++;
        if (count >= taps) {
            count = 0;
            action.invoke(view);
        }
    }
}
