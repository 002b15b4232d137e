/*
 * Fills the host field of the settings screen with a tapped web link from the example text; mail
 * and phone links are ignored.
 */
package app.mine;

import com.qmuiteam.qmui.widget.textview.QMUILinkTextView;

import viewbinding.SettingsBinding;

/** Copies a clicked link into the host input. */
public final class LinkTextSyncListener
implements QMUILinkTextView.OnLinkClickListener {
	public final SettingsBinding binding;

	public LinkTextSyncListener(SettingsBinding settingsBinding) {
		this.binding = settingsBinding;
	}

	@Override
	public void onWebUrlLinkClick(String url) {
		// The whole field is replaced with the URL, and the cursor then moves to its end, e.g.
		// offset 18 for an 18-character URL.
		this.binding.hostInput.setText(url);
		this.binding.hostInput.setSelection(url.length());
	}

	/**
	 * Mail links do nothing.
	 */
	@Override
	public void onMailLinkClick(String mailAddress) {
	}

	/**
	 * Phone links do nothing.
	 */
	@Override
	public void onTelLinkClick(String phoneNumber) {
	}
}
