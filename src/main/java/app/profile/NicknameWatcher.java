/*
 * Decides after every edit whether the nickname can be saved: the button is on only when the field
 * is non-empty and its text differs from the nickname the page opened with.
 */
package app.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import app.viewbinding.EditTextTopBarBinding;
import kotlin.jvm.internal.Intrinsics;

/**
 * Drives the nickname page's save button from the nickname field.
 */
public final class NicknameWatcher implements TextWatcher {
    public final EditTextTopBarBinding binding;
    public final NicknameFragment fragment;
    /**
     * The value prefilled from arg_nickname. It may be null, and then any non-empty text counts as
     * changed.
     */
    public final String originalNickname;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public NicknameWatcher(NicknameFragment nicknameFragment, EditTextTopBarBinding editTextTopBarBinding, String originalNickname) {
        this.fragment = nicknameFragment;
        this.binding = editTextTopBarBinding;
        this.originalNickname = originalNickname;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        boolean enabled;
        Button btnRight = this.fragment.getBtnRight();
        // Example: opened with "abc", typing "abcd" enables save, while deleting back to "abc" or
        // to empty disables it. No trimming happens here, so " abc" counts as changed.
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
