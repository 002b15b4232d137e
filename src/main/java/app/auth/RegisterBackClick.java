/*
 * Back-button handler for RegisterFragment that works like BackClickHandler: invoke rejects a null
 * view, pops the stored fragment off the back stack and returns Unit.
 */
package app.auth;

import android.view.View;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.fragment.QmuiFragment;

public final class RegisterBackClick extends Lambda implements Function1 {
    public final RegisterFragment fragment;

    public RegisterBackClick(RegisterFragment registerFragment) {
        super(1);
        this.fragment = registerFragment;
    }

    @Override
    public Object invoke(Object object) {
        View it = (View)object;
        Intrinsics.checkNotNullParameter(it, "it");
        // The fragment is widened to QmuiFragment only to reach popBackStack, and no other state
        // is touched.
        QmuiFragment fragment = this.fragment;
        fragment.popBackStack();
        return Unit.INSTANCE;
    }
}
