/*
 * An Exchanger bound to the thread that constructed it: the plain exchange methods throw
 * RuntimeException when any other thread calls them, while exchangeDirect and exchangeDirectTimed
 * skip the check for the partner thread. MainThreadExecutor creates one per calling thread through
 * a ThreadLocal, so the owner is the caller waiting for a result, and the looper thread uses the
 * direct methods.
 */
package app.mainthread;

import java.util.concurrent.Exchanger;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class OwnerThreadExchanger<V> extends Exchanger<V> {
    /**
     * Thread ids are compared, not names, so two threads that share a name are still told apart.
     */
    public final long ownerThreadId;
    public final String ownerThreadName;

    public OwnerThreadExchanger() {
        this.ownerThreadId = Thread.currentThread().getId();
        this.ownerThreadName = Thread.currentThread().getName();
    }

    // Bypasses the owner thread check, for the thread on the other side of the exchange
    public V exchangeDirect(V value) throws InterruptedException {
        return super.exchange(value);
    }

    public V exchangeDirectTimed(V value, long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        return super.exchange(value, timeout, unit);
    }

    public V exchange(V value) throws InterruptedException {
        long currentId = Thread.currentThread().getId();
        if (currentId != this.ownerThreadId) {
            throw new RuntimeException("you must call exchange in the thread id:" + currentId + " thread name:" + this.ownerThreadName);
        } else {
            return super.exchange(value);
        }
    }

    public V exchange(V value, long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        long currentId = Thread.currentThread().getId();
        if (currentId != this.ownerThreadId) {
            throw new RuntimeException("you must call exchange in the thread id:" + currentId + " thread name:" + this.ownerThreadName);
        } else {
            return super.exchange(value, timeout, unit);
        }
    }
}
