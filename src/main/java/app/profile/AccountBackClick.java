/*
 * Back-button click handler: invoked with the clicked view, it ignores that argument, pops the
 * held fragment's back stack and returns Unit.
 */
package app.profile;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class AccountBackClick extends Lambda implements Function1 {
    public final AccountFragment fragment;

    @Override
    public Object invoke(Object obj) {
        this.fragment.popBackStack();
        return Unit.INSTANCE;
    }

    public AccountBackClick(AccountFragment accountFragment) {
        super(1);
        this.fragment = accountFragment;
    }
}
