package app.profile;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Click handler for the change-password page's back button. It leaves the page through popBackStack and
 * takes a single View argument.
 */
public final class ClosePageClick extends Lambda implements Function1 {
    public final ChangePasswordFragment fragment;

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        this.fragment.popBackStack();
        return Unit.INSTANCE;
    }

    public ClosePageClick(ChangePasswordFragment changePasswordFragment) {
        super(1);
        this.fragment = changePasswordFragment;
    }
}
