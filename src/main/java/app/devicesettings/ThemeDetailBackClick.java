/*
 * Click callback attached to the theme detail top bar's back button; each invocation pops its
 * fragment off the back stack and returns Unit.
 */
package app.devicesettings;

import app.base.BaseFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ThemeDetailBackClick extends Lambda implements Function1 {
    public final ThemeDetailFragment fragment;

    public ThemeDetailBackClick(ThemeDetailFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object view) {
        BaseFragment base = this.fragment;
        base.popBackStack();

        return Unit.INSTANCE;
    }
}
