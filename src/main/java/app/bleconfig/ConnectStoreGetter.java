package app.bleconfig;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import functions.Producer;
import runtime.LambdaBase;

public final class ConnectStoreGetter extends LambdaBase implements Producer {
    public final Producer ownerProducer;

    public ConnectStoreGetter(Producer ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public Object invoke() {
        // The owner is resolved on every call. A non-ViewModelStoreOwner fails with
        // ClassCastException.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        return viewModelStore;
    }
}
