/*
 * Implements the callbacks the network form uses in one class and picks the behaviour by the kind
 * given at construction. Kind 0 observes the Wi-Fi state and fills in the SSID and a remembered
 * password. Kinds 1 to 3 serve the location permission request, and kinds 4 to 7 are the buttons
 * of the fragment's two settings dialogs. Passwords are kept per SSID in WifiPreferences as Base64
 * of an IV plus AES/CBC ciphertext. savePassword writes them and onChanged reads them back, with a
 * plain-text cache in between that spares repeated decryption.
 */
package app.bleconfig;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import prefs.WifiPreferences;
import app.viewbinding.LoginFormBinding;
import app.viewmodel.WifiStateViewModel;
import androidx.viewbinding.ViewBinding;
import crypto.AppKeys;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.permissionx.guolindev.request.ForwardScope;
import util.CipherUtils;

import com.bramemex.xsurenc.R;

import java.security.SecureRandom;
import java.util.List;
import java.util.Objects;

public final class ConfigureCallbacks implements Observer,
        RequestCallback, ForwardToSettingsCallback, ExplainReasonCallback, QMUIDialogAction.ActionListener {
    /**
     * The fragment passes 0 for the state observer, 1 for the permission reason, 2 for the
     * settings forward and 3 for the permission result. It passes 4 and 5 for the location
     * dialog's cancel and settings buttons, and 6 and 7 for the Wi-Fi dialog's.
     */
    public final int kind;
    public final ConfigureNetworkFragment owner;

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        // Each branch dismisses the dialog first, so it is closed before any settings screen is
        // opened.
        switch (this.kind) {
            // Cancel on the location dialog refreshes the hint. The hint is visible while the SSID
            // field is null or blank and INVISIBLE otherwise, which keeps its layout space.
            case 4: {
                ConfigureNetworkFragment owner = this.owner;
                dialog.dismiss();
                ViewBinding binding = owner.binding;
                Objects.requireNonNull(binding);
                View agreementText = ((LoginFormBinding) binding).agreementText;
                ViewBinding inputBinding = owner.binding;
                Objects.requireNonNull(inputBinding);
                Editable text = ((LoginFormBinding) inputBinding).accountInput.getText();
                agreementText.setVisibility((text == null || StringsKt.isBlank(text)) ? View.VISIBLE : View.INVISIBLE);
                break;
            }
            // The location dialog's settings button opens the Wi-Fi panel or the Wi-Fi settings
            // screen, not the location settings.
            case 5: {
                ConfigureNetworkFragment owner = this.owner;
                dialog.dismiss();
                ConfigureNetworkFragment.openWifiSettings(owner);
                break;
            }
            // Cancel on the Wi-Fi dialog does the same hint refresh as kind 4.
            case 6: {
                ConfigureNetworkFragment owner = this.owner;
                dialog.dismiss();
                ViewBinding binding = owner.binding;
                Objects.requireNonNull(binding);
                View agreementText = ((LoginFormBinding) binding).agreementText;
                ViewBinding inputBinding = owner.binding;
                Objects.requireNonNull(inputBinding);
                Editable text = ((LoginFormBinding) inputBinding).accountInput.getText();
                agreementText.setVisibility((text == null || StringsKt.isBlank(text)) ? View.VISIBLE : View.INVISIBLE);
                break;
            }
            // Reached by kind 7, the Wi-Fi dialog's settings button, which opens the system
            // location-source settings. Any other kind that got to onClick would land here too.
            default: {
                Fragment owner = this.owner;
                dialog.dismiss();
                Activity activity = owner.requireActivity();
                activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                break;
            }
        }
    }

    /**
     * Receives the answer to the request started in checkLocationPermission. With everything
     * granted, the Wi-Fi check runs at once; a denial only refreshes the hint and leaves the form
     * as it is.
     */
    @Override
    public void onResult(boolean allGranted, List grantedList, List deniedList) {
        ConfigureNetworkFragment owner = this.owner;
        if (allGranted) {
            owner.checkWifiState();
        } else {
            ViewBinding binding = owner.binding;
            Objects.requireNonNull(binding);
            View agreementText = ((LoginFormBinding) binding).agreementText;
            ViewBinding inputBinding = owner.binding;
            Objects.requireNonNull(inputBinding);
            Editable text = ((LoginFormBinding) inputBinding).accountInput.getText();
            agreementText.setVisibility((text == null || StringsKt.isBlank(text)) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * PermissionX calls this for permissions it can no longer ask for directly; its dialog offers
     * to open the app settings for the denied list.
     */
    @Override
    public void onForwardToSettings(ForwardScope scope, List deniedList) {
        Fragment owner = this.owner;
        String message = owner.getString(R.string.permission_message_forward_setting);
        String positiveText = owner.getString(R.string.common_ok);
        scope.showForwardToSettingsDialog(deniedList, message, positiveText, owner.getString(R.string.common_cancel));
    }

    /**
     * Because the fragment sets explainReasonBeforeRequest, this reason dialog can appear before
     * the system prompt is shown.
     */
    @Override
    public void onExplainReason(ExplainScope scope, List permissions) {
        Fragment owner = this.owner;
        String message = owner.getString(R.string.permission_request_location_reason);
        String positiveText = owner.getString(R.string.permission_dialog_action_positive);
        scope.showRequestReasonDialog(permissions, message, positiveText, owner.getString(R.string.permission_dialog_action_negative));
    }

    /**
     * There are three outcomes. A connected state fills the form; not connected with a location
     * requirement shows the Wi-Fi dialog; anything else only refreshes the hint.
     */
    @Override
    public void onChanged(Object value) {
        ConfigureNetworkFragment owner = this.owner;
        WifiStateViewModel.WifiStateResult state = (WifiStateViewModel.WifiStateResult) value;
        boolean wifiConnected = state.wifiConnected;
        if (wifiConnected) {
            ViewBinding binding = owner.binding;
            Objects.requireNonNull(binding);
            LoginFormBinding loginBinding = (LoginFormBinding) binding;
            Editable text = loginBinding.accountInput.getText();
            String password = null;
            // Holds the SSID shown before this update; comparing it with the new one decides
            // whether the password field is touched at all.
            String previousSsid = text == null ? null : text.toString();
            loginBinding.accountInput.setText(state.ssid);
            EditText accountInput = loginBinding.accountInput;
            String newSsid = state.ssid;
            // Puts the cursor after the SSID; a null SSID gives position 0, which matches the
            // emptied text.
            accountInput.setSelection(newSsid == null ? 0 : newSsid.length());
            View agreementText = loginBinding.agreementText;
            Editable ssidText = loginBinding.accountInput.getText();
            agreementText.setVisibility((ssidText == null || StringsKt.isBlank(ssidText)) ? View.VISIBLE : View.INVISIBLE);
            // Only a change of SSID reloads the password, so a repeated state for the same network
            // keeps what the user typed. After a change the field is always set below, even when
            // nothing is stored, so an unknown network leaves it empty.
            if (!Objects.equals(previousSsid, state.ssid)) {
                WifiPreferences preferences = WifiPreferences.Companion.getInstance();
                String ssid = state.ssid;
                // A null SSID skips the lookup and leaves password null.
                if (ssid != null) {
                    String stored = preferences.getString(ssid, null);
                    // An absent or empty stored value means nothing was saved for this SSID.
                    if (stored != null && stored.length() != 0) {
                        String cached = preferences.cache.get(ssid);
                        // The cache holds plain text, so a hit skips the Base64 and AES work
                        // entirely.
                        if (cached == null) {
                            try {
                                byte[] bytes = Base64.decode(stored, Base64.DEFAULT);
                                byte[] key = AppKeys.Holder.AES_KEY;
                                byte[] plain;
                                // the stored value is a 16-byte IV followed by the AES/CBC ciphertext
                                if (bytes.length <= 16) {
                                    plain = null;
                                } else {
                                    // Example: 48 decoded bytes split into a 16-byte IV and 32
                                    // bytes of ciphertext. 16 bytes or fewer leave no ciphertext,
                                    // so plain stays null above.
                                    byte[] iv = new byte[16];
                                    int cipherLength = bytes.length - 16;
                                    byte[] cipherText = new byte[cipherLength];
                                    System.arraycopy(bytes, 0, iv, 0, 16);
                                    System.arraycopy(bytes, 16, cipherText, 0, cipherLength);
                                    plain = CipherUtils.doCipher(cipherText, key, "AES", "AES/CBC/PKCS5Padding", iv, false);
                                }
                                if (plain != null) {
                                    cached = new String(plain, Charsets.UTF_8);
                                    // Caching the decrypted value lets the next state for this
                                    // SSID be answered from memory.
                                    preferences.cache.put(ssid, cached);
                                    password = cached;
                                }
                            } catch (Exception e) {
                                // an unreadable stored value leaves the password empty
                            }
                        } else {
                            password = cached;
                        }
                    }
                }
                // A null password (no entry, too short a value or a failed decryption) empties the
                // field and puts the cursor at 0.
                loginBinding.passwordInput.setText(password);
                loginBinding.passwordInput.setSelection(password != null ? password.length() : 0);
            }
        } else if (state.locationRequirement) {
            // The dialog is shown only if not already up, so repeated states don't call show again
            // on the same dialog.
            if (!owner.getWifiDialog().isShowing()) {
                owner.getWifiDialog().show();
            }
        } else if (!wifiConnected) {
            // Not connected and no location requirement: only the hint visibility is brought in
            // line with the SSID field.
            ViewBinding binding = owner.binding;
            Objects.requireNonNull(binding);
            View agreementText = ((LoginFormBinding) binding).agreementText;
            ViewBinding inputBinding = owner.binding;
            Objects.requireNonNull(inputBinding);
            Editable text = ((LoginFormBinding) inputBinding).accountInput.getText();
            agreementText.setVisibility((text == null || StringsKt.isBlank(text)) ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Keeps the password for this SSID in the form onChanged reads: Base64 of a fresh random
     * 16-byte IV followed by the AES/CBC ciphertext, with the plain value in the cache.
     */
    public static void savePassword(String ssid, String password) {
        WifiPreferences preferences = WifiPreferences.Companion.getInstance();
        try {
            byte[] iv = new byte[16];
            // A fresh IV on each call means saving the same password twice stores different
            // strings; onChanged takes the IV back from the first 16 bytes.
            new SecureRandom().nextBytes(iv);
            // Example: a 5-byte UTF-8 password pads to one 16-byte block, so 16 + 16 = 32 bytes
            // are stored, which is 44 characters of Base64.
            byte[] cipherText = CipherUtils.doCipher(password.getBytes(Charsets.UTF_8), AppKeys.Holder.AES_KEY, "AES", "AES/CBC/PKCS5Padding", iv, true);
            byte[] bytes = new byte[16 + cipherText.length];
            System.arraycopy(iv, 0, bytes, 0, 16);
            System.arraycopy(cipherText, 0, bytes, 16, cipherText.length);
            // NO_WRAP keeps the string on one line, and the DEFAULT decode in onChanged accepts
            // it.
            preferences.putString(ssid, Base64.encodeToString(bytes, Base64.NO_WRAP));
            // Filling the cache here lets the next onChanged for this SSID skip decryption.
            preferences.cache.put(ssid, password);
        } catch (Exception e) {
            // a password that can't be encrypted is not kept
        }
    }

    /**
     * The kind is fixed for the life of the instance. owner.binding is read only when a callback
     * fires, and requireNonNull throws if the view is gone by then.
     */
    public ConfigureCallbacks(ConfigureNetworkFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
