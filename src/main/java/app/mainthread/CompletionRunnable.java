package app.mainthread;

public final class CompletionRunnable implements Runnable {
    public final Runnable delegate;
    /**
     * Read and written only under this object's monitor. Waiters loop on it so spurious wakeups
     * are harmless.
     */
    public boolean finished;

    public CompletionRunnable(Runnable delegate) {
        this.delegate = delegate;
    }

    public void run() {
        try {
            this.delegate.run();
        } finally {
            // wake up threads waiting for this task, also when it failed
            synchronized(this) {
                this.finished = true;
                this.notifyAll();
            }

        }

    }
}
