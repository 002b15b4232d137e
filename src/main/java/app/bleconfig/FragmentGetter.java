/*
 * Zero-argument function that returns the fragment it holds. DeviceConnectFragment wraps it in
 * ViewModelStoreGetter so that ScanViewModel lives in the fragment's own store.
 */
package app.bleconfig;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentGetter extends Lambda implements Function0 {
    public final Fragment fragment;

    public FragmentGetter(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return this.fragment;
    }
}
