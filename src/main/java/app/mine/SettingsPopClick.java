/*
 * Click handler for the settings screen's back button; it pops the fragment back stack.
 */
package app.mine;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SettingsPopClick
extends Lambda
implements Function1 {
	public final SettingsFragment owner;

	@Override
	public Object invoke(Object object) {
		Intrinsics.checkNotNullParameter((View)object, "it");
		// Leaving this way discards any unsaved host or test mode changes on screen.
		this.owner.popBackStack();
		return Unit.INSTANCE;
	}

	public SettingsPopClick(SettingsFragment settingsFragment) {
		super(1);
		this.owner = settingsFragment;
	}
}
