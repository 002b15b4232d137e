/*
 * Click handler for the add button in the device list footer; it pushes a new ScanRecordFragment
 * from the device fragment.
 */
package app.mine;

import android.view.View;

import com.bramemex.xsurenc.ui.home.DeviceFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DeviceFooterAddClick
extends Lambda
implements Function1 {
	public final DeviceFragment owner;

	@Override
	public Object invoke(Object object) {
		// The View is checked non-null and otherwise ignored.
		Intrinsics.checkNotNullParameter((View)object, "it");
		this.owner.startFragment(new ScanRecordFragment());
		return Unit.INSTANCE;
	}

	public DeviceFooterAddClick(DeviceFragment deviceFragment) {
		super(1);
		this.owner = deviceFragment;
	}
}
