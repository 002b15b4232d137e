package app.bleconfig;

import core.VoidResult;
import functions.Action1;
import functions.LambdaBase;

/**
 * A click only navigates back through goBack(), whatever the name suggests; the click argument is
 * ignored.
 */
public final class ReloadClickListener extends LambdaBase implements Action1 {
    public final ConfigureNetworkFragment configureFragment;

    public ReloadClickListener(ConfigureNetworkFragment configureNetworkFragment) {
        super(1);
        this.configureFragment = configureNetworkFragment;
    }

    @Override
    public Object invoke(Object obj) {
        ConfigureNetworkFragment configureNetworkFragment = this.configureFragment;

        configureNetworkFragment.goBack();
        return VoidResult.INSTANCE;
    }
}
