package app.profile;

import app.function.Function1;
import app.lambda.LambdaBase;
import app.runtime.Unit;

/**
 * Opens the password screen; nothing is passed to it.
 */
public final class ChangePasswordClick extends LambdaBase implements Function1 {
    public final ProfileFragment fragment;

    @Override
    public Object invoke(Object obj) {
        this.fragment.startFragment(new ChangePasswordFragment());
        return Unit.INSTANCE;
    }

    public ChangePasswordClick(ProfileFragment profileFragment) {
        super(1);
        this.fragment = profileFragment;
    }
}
