/*
 * Runs work on one Looper's thread through a Handler bound to it, and calls the code directly when
 * the caller is already on that thread. Waiting runs wrap the task in a CompletionRunnable and
 * block on its monitor. callOnMainThread posts a CallableTask that runs the Callable and hands the
 * result back through the calling thread's own OwnerThreadExchanger. A Callable that throws gives
 * null, not an exception.
 */
package app.mainthread;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Exchanger;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class MainThreadExecutor implements Executor {
    public long timeoutMillis;
    public final Looper mainLooper;
    public final Handler mainHandler;
    public final ResultExchanger<Object> resultHolder;
    public final static Object NO_VALUE = new Object();
    /**
     * Created lazily on each calling thread, so that thread becomes the exchanger's owner; the
     * looper side pairs with it through the direct methods.
     */
    public static final ThreadLocal<Exchanger<Object>> exchangerPerThread = new ThreadLocal<Exchanger<Object>>() {
        public Exchanger<Object> initialValue() {
            return new OwnerThreadExchanger();
        }
    };

    public MainThreadExecutor() {
        this(Objects.requireNonNull(Looper.myLooper()));

    }

    public MainThreadExecutor(Looper looper) {
        // Negative means wait without limit. callOnMainThread does not read this field; callers
        // pass their own timeout, which CallableTask also keeps to.
        this.timeoutMillis = 5000L;
        this.resultHolder = new ResultExchanger();
        this.mainLooper = Objects.requireNonNull(looper);
        this.mainHandler = new Handler(looper);

    }

    public void execute(Runnable command) {
        this.postOnMainThread(command, 0L);
    }

    public void postOnMainThread(Runnable command, long delayMillis) {
        if (delayMillis <= 0L) {
            this.mainHandler.post(command);
        } else {
            this.mainHandler.postDelayed(command, delayMillis);
        }

    }

    public void runOnMainThreadNow(Runnable command) {
        if (Looper.myLooper() == this.mainLooper) {
            command.run();
        } else {
            this.postOnMainThread(command, 0L);
        }

    }

    public void runOnMainThreadAndWait(Runnable runnable) {
        if (Looper.myLooper() == this.mainLooper) {
            runnable.run();
        } else {
            CompletionRunnable signal = new CompletionRunnable(runnable);
            // Handler.post returns false when the looper is exiting; then nothing is waited for
            // and the runnable does not run. The loop ignores interrupts and rechecks finished, so
            // a spurious wakeup cannot end the wait early.
            if (this.mainHandler.post(signal)) {
                synchronized (signal) {
                    while (!signal.finished) {
                        try {
                            signal.wait();
                        } catch (InterruptedException ignored) {
                        }
                    }

                }
            }

        }
    }

    public <T> T callOnMainThread(Callable<T> callable, long timeoutMillis) throws TimeoutException {
        Exchanger exchanger;
        Object result;
        try {
            if (Looper.myLooper() == this.mainLooper) {
                // already on the looper thread: run directly and hand the result over without waiting
                try {
                    result = callable.call();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = null;
                }

                // The looper thread cannot wait on itself, so the value is parked in the shared
                // ResultExchanger, whose exchange hands it back at once and clears it.
                exchanger = this.resultHolder;
                ((ResultExchanger) exchanger).value = result;
            } else {
                exchanger = exchangerPerThread.get();
                Runnable worker = new CallableTask(this, callable, (OwnerThreadExchanger) exchanger, timeoutMillis);
                this.mainHandler.post(worker);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new UnknownError("UnknownError exchange error ");
        }

        try {
            // A negative timeout waits without limit; otherwise Exchanger throws TimeoutException
            // when the looper has not answered in time, for example when the posted task is still
            // queued behind other messages.
            if (timeoutMillis < 0L) {
                return (T) exchanger.exchange(NO_VALUE);
            } else {
                return (T) exchanger.exchange(NO_VALUE, timeoutMillis, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
