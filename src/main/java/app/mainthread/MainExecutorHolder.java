/*
 * Lazily creates one MainThreadExecutor bound to the main looper, using double-checked locking on
 * the volatile field so that concurrent first calls build a single instance.
 */
package app.mainthread;

import android.os.Looper;

public final class MainExecutorHolder {
    public volatile static MainThreadExecutor instance;

    public static MainThreadExecutor getInstance() {
        if (instance == null) {
            synchronized (MainExecutorHolder.class) {
                if (instance == null) {
                    instance = new MainThreadExecutor(Looper.getMainLooper());
                }
            }
        }
        return instance;
    }
}
