/*
 * Click handler for the select-Wi-Fi button. It ignores the clicked view and opens the Wi-Fi
 * panel, or the Wi-Fi settings screen where the panel is unavailable.
 */
package app.bleconfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class WifiSettingsClickListener extends Lambda implements Function1 {
    public final ConfigureNetworkFragment configureFragment;

    public WifiSettingsClickListener(ConfigureNetworkFragment configureNetworkFragment) {
        super(1);
        this.configureFragment = configureNetworkFragment;
    }

    @Override
    public Object invoke(Object view) {
        ConfigureNetworkFragment.openWifiSettings(this.configureFragment);
        return Unit.INSTANCE;
    }
}
