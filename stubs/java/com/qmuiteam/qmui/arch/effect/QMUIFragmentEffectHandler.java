// Stand-in for QMUI arch's QMUIFragmentEffectHandler (com.qmuiteam:arch is not served): takes the effects it accepts.
package com.qmuiteam.qmui.arch.effect;

public abstract class QMUIFragmentEffectHandler<T extends Effect> {
    public abstract boolean shouldHandleEffect(T effect);

    public abstract void handleEffect(T effect);

    /** When the page takes effects: 2 = at once while it is started (the only policy this stand-in keeps). */
    public int provideHandlePolicy() {
        return 2;
    }
}
