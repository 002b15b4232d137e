package app.mainthread;

import java.util.concurrent.Exchanger;
import java.util.concurrent.TimeUnit;

// Hands out the stored value once, without waiting for another thread
public class ResultExchanger<V> extends Exchanger<V> {
    public V value;

    /**
     * Returns the stored value and clears it, so a second call returns null.
     */
    public V exchange(V x) {
        try {
            return this.value;
        } finally {
            this.value = null;
        }

    }

    /**
     * The timeout is ignored, so this never blocks.
     */
    public V exchange(V x, long timeout, TimeUnit unit) {
        return this.exchange(this.value);
    }
}
