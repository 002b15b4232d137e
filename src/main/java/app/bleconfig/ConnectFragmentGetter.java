/*
 * Zero-argument function that returns the fragment it was built with. DeviceConnectFragment passes
 * it to ConnectStoreGetter as the owner producer for its ConnectViewModel.
 */
package app.bleconfig;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConnectFragmentGetter extends Lambda implements Function0 {
    public final Fragment fragment;

    public ConnectFragmentGetter(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return this.fragment;
    }
}
