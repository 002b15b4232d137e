package app.devicesettings;

import android.view.View;

import app.viewbinding.AutoSwitchBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Click handler bound to one child view. It passes that child and the binding to saveAutoSwitchFromViews, so
 * the fragment knows which item was tapped.
 */
public final class ItemClickListener extends Lambda implements Function1 {
    public final AutoSwitchFragment fragment;
    public final AutoSwitchBinding binding;
    public final View child;

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        AutoSwitchFragment autoSwitchFragment = this.fragment;
        AutoSwitchBinding switchBinding = this.binding;
        View childView = this.child;
        // The child is checked for null on each click, not in the constructor.
        Intrinsics.checkNotNullExpressionValue(childView, "child");
        AutoSwitchFragment.saveAutoSwitchFromViews(autoSwitchFragment, switchBinding, childView);
        return Unit.INSTANCE;
    }

    public ItemClickListener(AutoSwitchFragment autoSwitchFragment, AutoSwitchBinding switchBinding, View view) {
        super(1);
        this.fragment = autoSwitchFragment;
        this.binding = switchBinding;
        this.child = view;
    }
}
