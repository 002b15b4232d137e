/*
 * Settings screen for the host address and test mode. createBinding inflates the layout, looks up
 * six required views and fails with the name of the first missing one. onBindingCreated fills the
 * host field and the test mode switch from SessionStore and wires the back button, the save button
 * and the switch. Tapping an example link copies it into the host field, and a phone UUID line,
 * shown only when the anonymous user has one, copies the UUID on tap. Values are stored only by
 * the save handler; changing the field or switch alone stores nothing.
 */
package app.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputEditText;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.model.AnonUser;
import com.bramemex.xsurenc.widget.CommonItemView;

import app.base.BaseFragment;
import androidx.viewbinding.ViewBinding;
import app.util.ActivityUtil;
import kotlin.jvm.internal.Intrinsics;
import session.SessionStore;
import app.util.TextSpanUtil;
import app.util.ClickUtil;
import androidx.viewbinding.ViewBindings;
import viewbinding.SettingsBinding;

public final class SettingsFragment
extends BaseFragment {
	@Override
	public ViewBinding createBinding() {
		// Inflated with no parent; attaching the root is left to the fragment base class.
		View root = this.getLayoutInflater().inflate(R.layout.fragment_hidden_settings, null, false);
		// missingId holds the ID currently being looked up, so the exception names the first view that is
		// missing.
		int missingId = R.id.btnSave;
		// The lookups run in order, and each one is reached only if the one before it succeeded.
		QMUIRoundButton btnSave = ViewBindings.findChildViewById(root, R.id.btnSave);
		if (btnSave != null) {
			missingId = R.id.hostInput;
			TextInputEditText hostInput = ViewBindings.findChildViewById(root, R.id.hostInput);
			if (hostInput != null) {
				missingId = R.id.item_test_mode;
				CommonItemView testModeItem = ViewBindings.findChildViewById(root, R.id.item_test_mode);
				if (testModeItem != null) {
					missingId = R.id.hostExamples;
					QMUILinkTextView linkText = ViewBindings.findChildViewById(root, R.id.hostExamples);
					if (linkText != null) {
						missingId = R.id.topBar;
						QMUITopBarLayout topBar = ViewBindings.findChildViewById(root, R.id.topBar);
						if (topBar != null) {
							missingId = R.id.phoneUuidText;
							QMUISpanTouchFixTextView phoneUuidText = ViewBindings.findChildViewById(root, R.id.phoneUuidText);
							if (phoneUuidText != null) {
								// The root must be a QMUIWindowInsetLayout or this cast throws
								// ClassCastException.
								return new SettingsBinding((QMUIWindowInsetLayout)root, btnSave, hostInput, testModeItem, linkText, topBar, phoneUuidText);
							}
						}
					}
				}
			}
		}
		// Reached when any lookup returns null; missingId then names that view, e.g. a layout
		// without topBar reports topBar's resource name.
		throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
	}

	@Override
	public void onBindingCreated(ViewBinding binding) {
		SettingsBinding settingsBinding = (SettingsBinding)binding;
		// Checked non-null, since the binding comes in through the base class.
		Intrinsics.checkNotNullParameter(settingsBinding, "<this>");
		// The back button is added to the top bar in code, with the icon set afterwards.
		QMUIAlphaImageButton backButton = settingsBinding.topBar.addLeftBackImageButton();
		backButton.setImageResource(R.mipmap.ic_topbar_back);
		// Back pops this fragment through SettingsPopClick.
		ClickUtil.setDebouncedClick(backButton, 0L, new SettingsPopClick(this), 1);
		QMUIRoundButton btnSave = settingsBinding.btnSave;
		Intrinsics.checkNotNullExpressionValue(btnSave, "btnSave");
		// Save validates and stores the host and mode through SettingsSaveClick.
		ClickUtil.setDebouncedClick(btnSave, 0L, new SettingsSaveClick(this), 1);
		EditText hostInput = settingsBinding.hostInput;
		SessionStore session = SessionStore.INSTANCE;
		// The field starts with the stored host, and the cursor is put after its last character,
		// e.g. offset 22 for a 22-character host.
		hostInput.setText(session.getHost());
		settingsBinding.hostInput.setSelection(session.getHost().length());
		// The switch mirrors the stored test mode and is stored again only on save.
		settingsBinding.testModeItem.setChecked(session.getTestMode());
		// The listener holds the binding so a tapped link can be written into hostInput.
		settingsBinding.linkText.setOnLinkClickListener(new LinkTextSyncListener(settingsBinding));
		AnonUser anonUser = session.getAnonUser();
		// With no anonymous user or no UUID, the phone UUID view keeps whatever the layout gives
		// it.
		if (anonUser != null) {
			String phoneUuid = anonUser.getPhoneUuid();
			if (phoneUuid != null) {
				// The UUID is put into the localized label, and the same UUID string is then
				// marked inside it for the click.
				String phoneUuidLabel = this.getString(R.string.phone_uuid, phoneUuid);
				Intrinsics.checkNotNullExpressionValue(phoneUuidLabel, "getString(R.string.phone_uuid, phoneUuid)");
				// Called before the text is set, so the clickable span in the text can take taps.
				settingsBinding.phoneUuidText.setMovementMethodDefault();
				// Only the UUID part of the label is highlighted, and tapping it runs
				// CopyPhoneUuidClick with the same UUID.
				settingsBinding.phoneUuidText.setText(TextSpanUtil.buildHighlightText$default(TextSpanUtil.INSTANCE, phoneUuidLabel, phoneUuid, 0, 0, new CopyPhoneUuidClick(phoneUuid, this), 12));
			}
		}
		CommonItemView testModeItem = settingsBinding.testModeItem;
		Intrinsics.checkNotNullExpressionValue(testModeItem, "itemTestMode");
		// A tap on the row flips the switch only; it is not stored until save.
		ClickUtil.setDebouncedClick(testModeItem, 0L, new ToggleModeClick(settingsBinding), 1);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The host activity's window is set up before this fragment's view is created.
		ActivityUtil.setupWindow(this.requireActivity());
	}

	@Override
	public TransitionConfig onFetchTransitionConfig() {
		// The screen enters and leaves with the slide transition.
		return SLIDE_TRANSITION_CONFIG;
	}
}
