package app.profile;

import app.function.Function1;
import app.lambda.LambdaBase;
import app.runtime.Unit;

/**
 * Runs when the top bar's back button is clicked and leaves this screen.
 */
public final class UpdateClickAction extends LambdaBase implements Function1 {
    public final ProfileFragment fragment;

    @Override
    public Object invoke(Object obj) {
        this.fragment.popBackStack();
        return Unit.INSTANCE;
    }

    public UpdateClickAction(ProfileFragment profileFragment) {
        super(1);
        this.fragment = profileFragment;
    }
}
