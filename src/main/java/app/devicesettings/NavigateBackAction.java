package app.devicesettings;

import android.view.View;

import functions.Function1;
import lambdas.LambdaBase;
import intrinsics.Intrinsics;
import runtime.Unit;

/**
 * Click callback that navigates the fragment back. The clicked view is used only for the null
 * check.
 */
public final class NavigateBackAction extends LambdaBase implements Function1 {
    public final CarouselFragment fragment;

    public NavigateBackAction(CarouselFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object view) {
        Intrinsics.requireNotNullParameter((View) view, "it");
        this.fragment.navigateBack();
        return Unit.INSTANCE;
    }
}
