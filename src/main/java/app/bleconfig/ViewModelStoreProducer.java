package app.bleconfig;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import functions.Action0;
import functions.LambdaBase;

/**
 * Looks up the store only when invoked. The producer must return a ViewModelStoreOwner, or the
 * cast throws ClassCastException.
 */
public final class ViewModelStoreProducer extends LambdaBase implements Action0 {
    public final Action0 producer;

    @Override
    public Object invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.producer.invoke()).getViewModelStore();
        return viewModelStore;
    }

    public ViewModelStoreProducer(Action0 function0) {
        super(0);
        this.producer = function0;
    }
}
