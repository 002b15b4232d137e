/*
 * Click handler for the change-password row: invoked with the clicked view, it ignores that
 * argument, pushes a new ChangePasswordFragment from the held fragment and returns Unit.
 */
package app.profile;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ChangePasswordClick extends Lambda implements Function1 {
    public final AccountFragment fragment;

    @Override
    public Object invoke(Object obj) {
        this.fragment.startFragment(new ChangePasswordFragment());
        return Unit.INSTANCE;
    }

    public ChangePasswordClick(AccountFragment accountFragment) {
        super(1);
        this.fragment = accountFragment;
    }
}
