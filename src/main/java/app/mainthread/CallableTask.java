package app.mainthread;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class CallableTask implements Runnable {
    public final Callable callable;
    public final MainThreadExecutor executor;
    public final OwnerThreadExchanger exchanger;
    /** The caller's timeout (negative: no limit) and when its wait ends. */
    public final long timeoutMillis;
    public final long deadlineNanos;

    public CallableTask(MainThreadExecutor mainThreadExecutor, Callable callable, OwnerThreadExchanger exchanger, long timeoutMillis) {
        this.executor = mainThreadExecutor;
        this.callable = callable;
        this.exchanger = exchanger;
        this.timeoutMillis = timeoutMillis;
        this.deadlineNanos = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(timeoutMillis);

    }

    /**
     * This runs on the looper thread. It hands the result to the caller's exchanger through the
     * direct methods, because this thread is not the owner.
     */
    public void run() {
        Object result;
        try {
            result = this.callable.call();
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        try {
            if (this.timeoutMillis < 0L) {
                this.exchanger.exchangeDirect(result);
            } else if (this.deadlineNanos - System.nanoTime() > 0L) {
                // Waits only while the caller still waits; once the caller has timed out the
                // result is dropped, so it never pairs with the caller's next call. If nobody is
                // waiting, it times out and only prints the error.
                this.exchanger.exchangeDirectTimed(result, this.deadlineNanos - System.nanoTime(), TimeUnit.NANOSECONDS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
