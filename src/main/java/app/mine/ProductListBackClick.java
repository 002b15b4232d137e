/*
 * Back-button callback for ScanRecordFragment. It pops the back stack and returns Unit, as
 * Function1 requires.
 */
package app.mine;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProductListBackClick extends Lambda implements Function1 {
    public final ScanRecordFragment fragment;

    public ProductListBackClick(ScanRecordFragment scanRecordFragment) {
        super(1);
        this.fragment = scanRecordFragment;
    }

    @Override
    public Object invoke(Object o) {
        // A null view throws here, before anything is popped.
        Intrinsics.checkNotNullParameter((View) o, "it");
        // Leaves this screen.
        this.fragment.popBackStack();
        return Unit.INSTANCE;
    }
}
