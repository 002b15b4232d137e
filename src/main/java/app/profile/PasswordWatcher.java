package app.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import app.viewbinding.EditTextTopBarBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Despite the name, this watcher drives the nickname page's save button, not a password field.
 */
public final class PasswordWatcher implements TextWatcher {
    public final EditTextTopBarBinding binding;
    public final NicknameFragment fragment;
    public final String originalNickname;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public PasswordWatcher(NicknameFragment nicknameFragment, EditTextTopBarBinding editTextTopBarBinding, String originalNickname) {
        this.fragment = nicknameFragment;
        this.binding = editTextTopBarBinding;
        this.originalNickname = originalNickname;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        boolean enabled;
        Button btnRight = this.fragment.getBtnRight();
        // Empty or null text always disables save. Non-empty text enables save only when it does
        // not match originalNickname in the comparison below. If originalNickname is null, any
        // non-empty text enables save.
        if (editable != null && editable.length() != 0) {
            String currentText = String.valueOf(this.binding.etNickname.getText());
            if (!Intrinsics.areEqual(currentText, this.originalNickname)) {
                enabled = true;
                btnRight.setEnabled(enabled);
                return;
            }
        }
        enabled = false;
        btnRight.setEnabled(enabled);
    }
}
