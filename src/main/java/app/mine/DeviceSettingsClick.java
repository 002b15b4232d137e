/*
 * Click handler on the device screen that pushes a new ProfileFragment; the clicked View is only
 * checked for null.
 */
package app.mine;

import android.view.View;

import com.bramemex.xsurenc.ui.home.DeviceFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeviceSettingsClick
extends Lambda
implements Function1 {
	public final DeviceFragment owner;

	@Override
	public Object invoke(Object object) {
		Intrinsics.checkNotNullParameter((View)object, "it");
		// A new ProfileFragment is made on each click, so no state carries over from an earlier
		// visit.
		this.owner.startFragment(new ProfileFragment());
		return Unit.INSTANCE;
	}

	public DeviceSettingsClick(DeviceFragment deviceFragment) {
		super(1);
		this.owner = deviceFragment;
	}
}
