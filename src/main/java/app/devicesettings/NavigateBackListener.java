/*
 * Back-button handler for MoneyDisplayFragment, passed to ClickUtil.setDebouncedClick in
 * onBindingReady. On a click it requires a non-null View argument and pops the fragment's back
 * stack, returning Unit as Function1 requires.
 */
package app.devicesettings;

import android.view.View;

import app.base.BaseFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NavigateBackListener extends Lambda implements Function1 {
    public final MoneyDisplayFragment fragment;

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        BaseFragment navigationFragment = this.fragment;
        navigationFragment.popBackStack();
        return Unit.INSTANCE;
    }

    public NavigateBackListener(MoneyDisplayFragment moneyDisplayFragment) {
        super(1);
        this.fragment = moneyDisplayFragment;
    }
}
