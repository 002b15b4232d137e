/*
 * Handles a click on L1SettingsFragment by opening MoneyDisplayFragment with the owner's arguments
 * Bundle, so the new screen sees the same keys.
 */
package app.devicesettings;

import android.os.Bundle;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class OpenFragmentClickListener extends Lambda implements Function1 {
    public final L1SettingsFragment owner;

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        L1SettingsFragment fragment = this.owner;
        Bundle arguments = fragment.getArguments();
        MoneyDisplayFragment moneyDisplayFragment = new MoneyDisplayFragment();
        moneyDisplayFragment.setArguments(arguments);
        fragment.startFragment(moneyDisplayFragment);
        return Unit.INSTANCE;
    }

    /**
     * The owner supplies both the arguments and the startFragment call. Arity 1 matches invoke's
     * single View argument.
     */
    public OpenFragmentClickListener(L1SettingsFragment owner) {
        super(1);
        this.owner = owner;
    }
}
