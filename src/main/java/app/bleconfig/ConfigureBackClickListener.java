package app.bleconfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * A click only navigates back through goBack(); the click argument is ignored.
 */
public final class ConfigureBackClickListener extends Lambda implements Function1 {
    public final ConfigureNetworkFragment configureFragment;

    public ConfigureBackClickListener(ConfigureNetworkFragment configureNetworkFragment) {
        super(1);
        this.configureFragment = configureNetworkFragment;
    }

    @Override
    public Object invoke(Object view) {
        this.configureFragment.goBack();
        return Unit.INSTANCE;
    }
}
