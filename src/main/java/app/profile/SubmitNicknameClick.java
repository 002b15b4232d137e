/*
 * Handles the nickname save button. It trims the field's text and rejects a blank result with a
 * toast. Otherwise it shows a loading dialog and starts a user update through AccountViewModel
 * that carries only the new nickname.
 */
package app.profile;

import android.text.Editable;
import android.view.View;

import app.base.BaseFragment;
import app.image.ImageLoadUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.toast.FragmentToasts;
import app.util.ClickUtil;
import app.viewbinding.EditTextTopBarBinding;
import app.viewmodel.AccountViewModel;
import app.viewmodel.UpdateMeCoroutine;

import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.request.UpdateUser;

import java.util.Objects;

import kotlin.text.StringsKt;

public final class SubmitNicknameClick extends Lambda implements Function1 {
    public final EditTextTopBarBinding binding;
    public final NicknameFragment fragment;

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        Editable text = this.binding.etNickname.getText();
        String nickname = null;
        // A null Editable leaves nickname null, which the blank check below treats like empty
        // input.
        String rawText = text == null ? null : text.toString();
        if (rawText != null) {
            // Example: "  abc " is sent as "abc", while "   " trims to empty and gets the
            // input_tips toast.
            nickname = StringsKt.trim(rawText).toString();
        }
        if (nickname == null || StringsKt.isBlank(nickname)) {
            FragmentToasts.showToast(this.fragment, this.fragment.getString(R.string.input_tips));
        } else {
            // The outcome is not handled here; NicknameFragment observes profileResult through a
            // CallbackHandler.
            BaseFragment.showTipDialogDefault(this.fragment, R.string.loading, null, 2, null);
            AccountViewModel accountViewModel = (AccountViewModel) this.fragment.viewModel.getValue();
            // Only the fourth constructor argument is set; the other three stay null.
            UpdateUser updateUser = new UpdateUser(null, null, null, nickname);
            Objects.requireNonNull(accountViewModel);
            UpdateMeCoroutine.launchUpdateMe(accountViewModel, updateUser);
        }
        return Unit.INSTANCE;
    }

    public SubmitNicknameClick(EditTextTopBarBinding editTextTopBarBinding, NicknameFragment nicknameFragment) {
        super(1);
        this.binding = editTextTopBarBinding;
        this.fragment = nicknameFragment;
    }
}
