package app.base;

/**
 * Double-checked lazy value; volatile publishes it across threads. A null result is not cached, so
 * the initializer runs again next time.
 */
public abstract class SynchronizedLazy<T> {
    public volatile T cachedValue;

    public abstract kotlin.jvm.functions.Function0<T> initializer();


    /** Same as getValue() (the name the preference holders are read by). */
    public final T getInstance() {
        return getValue();
    }

    public final T getValue() {
        Object value = this.cachedValue;
        if (value == null) {
            synchronized (this) {
                value = this.cachedValue;
                if (value == null) {
                    value = this.initializer().invoke();
                    this.cachedValue = (T) value;
                }
            }
        }

        return (T) value;
    }
}
