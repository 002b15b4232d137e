package app.profile;

import android.text.Editable;
import android.view.View;

import app.base.BaseFragment;
import app.function.LambdaBase;
import app.image.ImageLoadUtils;
import app.toast.FragmentToasts;
import app.util.ClickUtil;
import app.viewbinding.EditTextTopBarBinding;
import app.viewmodel.AccountViewModel;
import app.viewmodel.UpdateMeCoroutine;

import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.request.UpdateUser;

import java.util.Objects;

import text.regex.StringSearch;
import text.regex.StringUtils;

/**
 * Save handler for the nickname page. It trims the input and sends it as a profile update.
 */
public final class SubmitNicknameClick extends LambdaBase implements d9.l_2 {
    public final EditTextTopBarBinding binding;
    public final NicknameFragment fragment;

    @Override
    public Object a(Object obj) {
        s5.e_2.g((View) obj, "it");
        Editable text = this.binding.etNickname.getText();
        String nickname = null;
        String rawText = text == null ? null : text.toString();
        // If the field has no text, nickname stays null and is rejected below like blank input.
        if (rawText != null) {
            nickname = StringSearch.trim(rawText).toString();
        }
        // Input made only of whitespace shows a tip and never sends an empty nickname.
        if (nickname == null || StringUtils.isBlank(nickname)) {
            FragmentToasts.showToastMessage(this.fragment, this.fragment.getString(R.string.input_tips));
        } else {
            // The loading indicator is shown before the update is launched in the view model's
            // scope.
            BaseFragment.showLoading(this.fragment, 2131886178, null, 2, null);
            AccountViewModel accountViewModel = (AccountViewModel) this.fragment.viewModel.getValue();
            // Only the nickname is given. The other three string arguments are null.
            UpdateUser updateUser = new UpdateUser((String) null, (String) null, (String) null, nickname, 7, null);
            Objects.requireNonNull(accountViewModel);
            ImageLoadUtils.newBufferedSharedFlow(ClickUtil.scopeOf(accountViewModel), null, 0, new UpdateMeCoroutine(accountViewModel, updateUser, null), 3, null);
        }
        return u8.m_2.a;
    }

    public SubmitNicknameClick(EditTextTopBarBinding editTextTopBarBinding, NicknameFragment nicknameFragment) {
        super(1);
        this.binding = editTextTopBarBinding;
        this.fragment = nicknameFragment;
    }
}
