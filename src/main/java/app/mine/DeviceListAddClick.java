package app.mine;

import android.view.View;

import com.bramemex.xsurenc.ui.home.DeviceFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Opens ScanRecordFragment from the device list. The View argument must be non-null and is
 * otherwise unused.
 */
public final class DeviceListAddClick
extends Lambda
implements Function1 {
	public final DeviceFragment owner;

	@Override
	public Object invoke(Object object) {
		Intrinsics.checkNotNullParameter((View)object, "it");
		this.owner.startFragment(new ScanRecordFragment());
		return Unit.INSTANCE;
	}

	public DeviceListAddClick(DeviceFragment deviceFragment) {
		super(1);
		this.owner = deviceFragment;
	}
}
