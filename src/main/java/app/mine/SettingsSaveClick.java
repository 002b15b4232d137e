package app.mine;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import app.ui.dialog.DividedListDialogBuilder;
import androidx.viewbinding.ViewBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import app.playback.CallbackHandler;
import prefs.AppPreferences;
import prefs.PrefsBase;
import session.SessionStore;
import app.toast.FragmentToasts;
import viewbinding.SettingsBinding;

import java.util.Objects;
import com.bramemex.xsurenc.R;

public final class SettingsSaveClick
extends Lambda
implements Function1 {
	public final SettingsFragment owner;

	@Override
	public Object invoke(Object object) {
		Intrinsics.checkNotNullParameter((View)object, "it");
		SettingsFragment settingsFragment = this.owner;
		// The binding must still exist, so this runs only while the view is alive.
		ViewBinding binding = settingsFragment.binding;
		Intrinsics.checkNotNull(binding);
		Editable editable = ((SettingsBinding)binding).hostInput.getText();
		// The host stays null when the field has no text, and that case is handled the same as
		// blank.
		String host = null;
		if (editable != null) {
			String text = editable.toString();
			if (text != null) {
				host = StringsKt.trim((CharSequence)text).toString();
			}
		}
		String message;
		// Whitespace-only input, e.g. "   ", trims to an empty string and is rejected here.
		if (host == null || StringsKt.isBlank(host)) {
			message = "Host URL may not be empty";
			FragmentToasts.showToast(settingsFragment, message);
		} else if (StringsKt.startsWith(host, "http://", false) || StringsKt.startsWith(host, "https://", false)) {
			SessionStore session = SessionStore.INSTANCE;
			Objects.requireNonNull(session);
			Intrinsics.checkNotNullParameter(host, "host");
			session.setHost(host);
			PrefsBase preferences = AppPreferences.Companion.getInstance();
			Objects.requireNonNull(preferences);
			// The host is also written to app preferences under the "host" key, in addition to the
			// session.
			preferences.putString("host", host);
			ViewBinding binding2 = settingsFragment.binding;
			Intrinsics.checkNotNull(binding2);
			// Test mode is taken from the switch at save time, so unsaved toggles are stored
			// together with the host.
			session.setTestMode(((SettingsBinding)binding2).testModeItem.isChecked());
			// save runs only after the host and test mode are set, so both are stored together.
			session.save();
			Context context = settingsFragment.requireContext();
			Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
			DividedListDialogBuilder dividedListDialogBuilder = new DividedListDialogBuilder(context);
			// Back and outside taps cannot close the dialog, so the confirm action is the only way
			// out.
			dividedListDialogBuilder.cancelable = false;
			dividedListDialogBuilder.canceledOnTouchOutside = false;
			dividedListDialogBuilder.setTitle(R.string.settings_saved_restart);
			// The confirm action is handled by a CallbackHandler built with this fragment.
			dividedListDialogBuilder.addAction(0, R.string.common_confirm, 0, new CallbackHandler(settingsFragment));
			dividedListDialogBuilder.create(R.style.DialogRound).show();
		} else {
			message = "Expected URL scheme http or https";
			FragmentToasts.showToast(settingsFragment, message);
		}
		return Unit.INSTANCE;
	}

	public SettingsSaveClick(SettingsFragment settingsFragment) {
		super(1);
		this.owner = settingsFragment;
	}
}
