/*
 * Switches to the other registration screen: invoke rejects a null view and calls
 * startFragmentAndDestroyCurrent with a new RegisterFragment and true, passing this
 * RegisterEmailFragment as the current screen.
 */
package app.auth;

import android.view.View;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class RegisterModeClick extends Lambda implements Function1 {
    public final RegisterEmailFragment fragment;

    public RegisterModeClick(RegisterEmailFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object object) {
        View it = (View)object;
        Intrinsics.checkNotNullParameter(it, "it");
        this.fragment.startFragmentAndDestroyCurrent(new RegisterFragment(), true);
        return Unit.INSTANCE;
    }
}
