/*
 * Click handler for the phone UUID span on the settings screen: it puts the UUID on the system
 * clipboard as plain text and shows a "copied" toast from the settings fragment.
 */
package app.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import com.bramemex.xsurenc.BrameMexApp;
import com.bramemex.xsurenc.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.toast.FragmentToasts;

public final class CopyPhoneUuidClick
extends Lambda
implements Function1 {
	/**
	 * The UUID captured when the span was built; the copy uses this value, not the text shown on
	 * screen.
	 */
	public final String phoneUuid;
	public final SettingsFragment owner;

	@Override
	public Object invoke(Object object) {
		Intrinsics.checkNotNullParameter((View)object, "it");
		((ClipboardManager)BrameMexApp.appContext.getSystemService("clipboard"))
			.setPrimaryClip(ClipData.newPlainText(BrameMexApp.appContext.getPackageName(), this.phoneUuid));
		// The toast shows only after the clip is set, so it confirms a finished copy.
		FragmentToasts.showToast(this.owner, R.string.copied);
		return Unit.INSTANCE;
	}

	public CopyPhoneUuidClick(String phoneUuid, SettingsFragment settingsFragment) {
		super(1);
		this.phoneUuid = phoneUuid;
		this.owner = settingsFragment;
	}
}
