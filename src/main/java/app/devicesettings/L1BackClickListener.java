package app.devicesettings;

import android.view.View;

import kotlin.Unit;
import app.base.BaseFragment;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler that only pops the owning L1SettingsFragment off the back stack. No request
 * is repeated.
 */
public final class L1BackClickListener extends Lambda implements Function1 {
    public final L1SettingsFragment owner;

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        BaseFragment fragment = this.owner;
        fragment.popBackStack();
        return Unit.INSTANCE;
    }

    public L1BackClickListener(L1SettingsFragment owner) {
        super(1);
        this.owner = owner;
    }
}
