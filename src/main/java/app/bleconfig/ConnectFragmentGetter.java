package app.bleconfig;

import androidx.fragment.app.Fragment;

import functions.Producer;
import runtime.LambdaBase;

/**
 * Supplies the fragment as the owner of the connect view model's store.
 */
public final class ConnectFragmentGetter extends LambdaBase implements Producer {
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
