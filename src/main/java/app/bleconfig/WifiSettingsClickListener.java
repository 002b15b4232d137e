package app.bleconfig;

import core.VoidResult;
import functions.Action1;
import functions.LambdaBase;

/**
 * Opens the Wi-Fi panel or the Wi-Fi settings screen on click; the click argument is ignored.
 */
public final class WifiSettingsClickListener extends LambdaBase implements Action1 {
    public final ConfigureNetworkFragment configureFragment;

    public WifiSettingsClickListener(ConfigureNetworkFragment configureNetworkFragment) {
        super(1);
        this.configureFragment = configureNetworkFragment;
    }

    @Override
    public Object invoke(Object obj) {
        ConfigureNetworkFragment.openWifiSettings(this.configureFragment);
        return VoidResult.INSTANCE;
    }
}
