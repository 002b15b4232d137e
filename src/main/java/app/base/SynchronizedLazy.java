/*
 * Double-checked lazy holder: the first getInstance call runs initializer().invoke() while locked
 * on this and stores the result in the volatile cachedValue, which later calls read without
 * locking. A null result is not cached, so the initializer runs again on the next call.
 */
package app.base;

public abstract class SynchronizedLazy<T> {
    public volatile T cachedValue;

    public abstract kotlin.jvm.functions.Function0<T> initializer();


    public final T getInstance() {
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
