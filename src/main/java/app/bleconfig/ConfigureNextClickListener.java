/*
 * Handles the Next button. It stops if location permission is still missing, which starts the
 * request. Otherwise it trims and checks both fields, saves the password for the SSID and starts
 * DeviceConnectFragment with the two values.
 */
package app.bleconfig;

import android.os.Bundle;
import android.text.Editable;

import app.viewbinding.LoginFormBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.ui.KeyboardUtils;
import kotlin.text.StringsKt;

import com.bramemex.xsurenc.R;

public final class ConfigureNextClickListener extends Lambda implements Function1 {
    public final ConfigureNetworkFragment configureFragment;
    public final LoginFormBinding binding;

    public ConfigureNextClickListener(ConfigureNetworkFragment configureNetworkFragment, LoginFormBinding loginFormBinding) {
        super(1);
        this.configureFragment = configureNetworkFragment;
        this.binding = loginFormBinding;
    }

    @Override
    public Object invoke(Object view) {
        ConfigureNetworkFragment configureNetworkFragment = this.configureFragment;

        // False means a permission request has just been started; this click does nothing more,
        // and the user has to tap again after granting.
        if (!configureNetworkFragment.checkLocationPermission()) {
            return Unit.INSTANCE;
        }

        LoginFormBinding loginBinding = this.binding;

        Editable ssidText = loginBinding.accountInput.getText();
        // Trimmed, so " home " becomes "home". The password is trimmed the same way before it is
        // saved and passed on.
        String ssid = ssidText != null ? StringsKt.trim(ssidText.toString()).toString() : null;
        Editable passwordText = loginBinding.passwordInput.getText();
        String password = passwordText != null ? StringsKt.trim(passwordText.toString()).toString() : null;

        // The SSID is checked first, so with both fields empty only the SSID error is shown.
        if (ssid == null || StringsKt.isBlank(ssid)) {
            ConfigureNetworkFragment.showErrorDialog(this.configureFragment, R.string.configure_empty_ssid_title, R.string.configure_tips_empty_account);
            return Unit.INSTANCE;
        }

        if (password == null || StringsKt.isBlank(password)) {
            ConfigureNetworkFragment.showErrorDialog(this.configureFragment, R.string.configure_empty_password_title, R.string.configure_tips_empty_password);
            return Unit.INSTANCE;
        }

        KeyboardUtils.hideKeyboard(loginBinding.primaryButton);
        // Kept for this SSID, so the form fills the password in next time.
        ConfigureCallbacks.savePassword(ssid, password);

        Bundle args = this.configureFragment.getArguments();
        // The values go into this fragment's own argument bundle, which is then handed to the next
        // fragment. With no bundle, DeviceConnectFragment gets none and neither value.
        if (args != null) {
            args.putString("arg_ssid", ssid);
            args.putString("arg_password", password);
        }
        DeviceConnectFragment connectFragment = new DeviceConnectFragment();
        connectFragment.setArguments(args);
        this.configureFragment.startFragment(connectFragment);
        return Unit.INSTANCE;
    }
}
