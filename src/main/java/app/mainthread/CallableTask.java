package app.mainthread;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class CallableTask implements Runnable {
    public final Callable callable;
    public final MainThreadExecutor executor;
    public final OwnerThreadExchanger exchanger;

    public CallableTask(MainThreadExecutor mainThreadExecutor, Callable callable, OwnerThreadExchanger exchanger) {
        this.executor = mainThreadExecutor;
        this.callable = callable;
        this.exchanger = exchanger;

    }

    /**
     * This runs on the looper thread. It hands the result to the caller's exchanger through the
     * direct methods, because this thread is not the owner.
     */
    public void run() {
        Object o;
        try {
            o = this.callable.call();
        } catch (Exception e) {
            e.printStackTrace();
            o = null;
        }

        try {
            if (this.executor.timeoutMillis < 0L) {
                this.exchanger.exchangeDirect(o);
            } else {
                // This uses the executor-wide timeout, not the caller's. If nobody is waiting, it
                // times out and only prints the error.
                this.exchanger.exchangeDirectTimed(o, this.executor.timeoutMillis, TimeUnit.MILLISECONDS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
