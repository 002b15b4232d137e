package app.base;

/**
 * Wraps a Function0 so it can be posted to a Handler or queued as a Runnable; each run invokes the
 * action once more.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final kotlin.jvm.functions.Function0 action;

    // both kinds run the wrapped action the same way
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                kotlin.jvm.functions.Function0 pending = this.action;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pending, "$tmp0");
                pending.invoke();
                return;
            }
            default: {
                kotlin.jvm.functions.Function0 pending = this.action;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pending, "$tmp0");
                pending.invoke();
                return;
            }
        }
    }

    public DispatchRunnable(kotlin.jvm.functions.Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }
}
