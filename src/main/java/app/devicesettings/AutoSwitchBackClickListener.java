/*
 * Click handler holding an AutoSwitchFragment: on invoke it requires a non-null View argument,
 * pops that fragment's back stack and returns Unit; the arity 1 passed to Lambda matches its
 * single argument.
 */
package app.devicesettings;

import android.view.View;

import app.base.BaseFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AutoSwitchBackClickListener extends Lambda implements Function1 {
    public final AutoSwitchFragment fragment;

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        BaseFragment navigationFragment = this.fragment;
        navigationFragment.popBackStack();
        return Unit.INSTANCE;
    }

    public AutoSwitchBackClickListener(AutoSwitchFragment autoSwitchFragment) {
        super(1);
        this.fragment = autoSwitchFragment;
    }
}
