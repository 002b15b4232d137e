/*
 * Click callback that pops the given DataTypeFragment off its back stack when the attached view is
 * clicked. It always returns Unit, and super(1) gives the Lambda arity of its single View
 * argument.
 */
package app.devicesettings;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DataTypeBackClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final DataTypeFragment fragment;

    @Override
    public Unit invoke(View view) {
        this.fragment.popBackStack();
        return Unit.INSTANCE;
    }

    public DataTypeBackClickListener(DataTypeFragment dataTypeFragment) {
        super(1);
        this.fragment = dataTypeFragment;
    }
}
