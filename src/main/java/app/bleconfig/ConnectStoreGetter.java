/*
 * Zero-argument function that calls its owner producer, casts the result to ViewModelStoreOwner
 * and returns that owner's ViewModelStore. The producer is called on every invoke, and a result
 * that is not a store owner fails the cast.
 */
package app.bleconfig;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConnectStoreGetter extends Lambda implements Function0 {
    public final Function0 ownerProducer;

    public ConnectStoreGetter(Function0 ownerProducer) {
        super(0);
        this.ownerProducer = ownerProducer;
    }

    @Override
    public Object invoke() {
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
        return viewModelStore;
    }
}
