package app.bleconfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * A click only navigates back through goBack(), whatever the name suggests; the click argument is
 * ignored.
 */
public final class ReloadClickListener extends Lambda implements Function1 {
    public final ConfigureNetworkFragment configureFragment;

    public ReloadClickListener(ConfigureNetworkFragment configureNetworkFragment) {
        super(1);
        this.configureFragment = configureNetworkFragment;
    }

    @Override
    public Object invoke(Object obj) {
        ConfigureNetworkFragment configureNetworkFragment = this.configureFragment;

        configureNetworkFragment.goBack();
        return Unit.INSTANCE;
    }
}
