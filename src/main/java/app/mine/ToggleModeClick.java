/*
 * Click handler for the test mode row that flips the row's checked state; nothing is stored until
 * save.
 */
package app.mine;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import viewbinding.SettingsBinding;

public final class ToggleModeClick
extends Lambda
implements Function1 {
	public final SettingsBinding binding;

	@Override
	public Object invoke(Object object) {
		Intrinsics.checkNotNullParameter((View)object, "it");
		// Works on the captured binding, so it must not outlive the view it belongs to.
		this.binding.testModeItem.toggle();
		return Unit.INSTANCE;
	}

	public ToggleModeClick(SettingsBinding settingsBinding) {
		super(1);
		this.binding = settingsBinding;
	}
}
