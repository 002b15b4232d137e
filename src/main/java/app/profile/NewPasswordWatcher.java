/*
 * A TextWatcher on a field of a PasswordFormBinding. Only afterTextChanged acts: after each edit
 * it sets btnAction from the current length, so deleting the last character disables the button
 * again.
 */
package app.profile;

import android.text.Editable;
import android.text.TextWatcher;

import app.viewbinding.PasswordFormBinding;

/**
 * Enables the change-password submit button while the new password field holds text.
 */
public final class NewPasswordWatcher implements TextWatcher {
    public final PasswordFormBinding binding;

    public NewPasswordWatcher(PasswordFormBinding binding) {
        this.binding = binding;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // A null Editable counts as empty text and disables the button.
        binding.btnAction.setEnabled(editable != null && editable.length() != 0);
    }
}
