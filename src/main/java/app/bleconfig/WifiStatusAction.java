/*
 * Deferred step run after the form's binding is set up. It runs the Wi-Fi check only if location
 * permission was already held when the action was built; otherwise the permission result callback
 * does that later.
 */
package app.bleconfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WifiStatusAction extends Lambda implements Function0 {
    /**
     * Captured once at construction, so a grant that comes later does not change it.
     */
    public final boolean permissionGranted;
    public final ConfigureNetworkFragment fragment;

    public WifiStatusAction(boolean permissionGranted, ConfigureNetworkFragment configureNetworkFragment) {
        super(0);
        this.permissionGranted = permissionGranted;
        this.fragment = configureNetworkFragment;
    }

    @Override
    public Object invoke() {

        if (this.permissionGranted) {
            this.fragment.checkWifiState();
        }
        return Unit.INSTANCE;
    }
}
