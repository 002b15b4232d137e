package app.bleconfig;

import androidx.fragment.app.Fragment;

import functions.Action0;
import functions.LambdaBase;

/**
 * Supplies the fragment itself as the ViewModelStoreOwner, scoping the view model to this
 * fragment.
 */
public final class FragmentProducer extends LambdaBase implements Action0 {
    public final Fragment fragment;

    @Override
    public Object invoke() {
        return this.fragment;
    }

    public FragmentProducer(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
