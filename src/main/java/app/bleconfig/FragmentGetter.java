package app.bleconfig;

import androidx.fragment.app.Fragment;

import functions.Producer;
import runtime.LambdaBase;

/**
 * Supplies this fragment as the owner, so the scan view model lives in its store.
 */
public final class FragmentGetter extends LambdaBase implements Producer {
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
