/*
 * Opens the nickname editor: a click builds a NicknameFragment whose arguments hold the nickname
 * text and starts it from the held fragment.
 */
package app.profile;

import android.os.Bundle;

import app.viewbinding.ProfileBinding;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

/**
 * The binding is captured when onBindingCreated runs, so the nickname is read from the view at click time.
 */
public final class NicknameEditClick extends Lambda implements Function1 {
    public final AccountFragment fragment;
    public final ProfileBinding binding;

    @Override
    public Object invoke(Object obj) {
        Bundle bundle = new Bundle();
        // Stored under "arg_nickname"; if the row was never set because the user or nickname was
        // null, the layout's default value text is passed instead.
        bundle.putString("arg_nickname", binding.itemNickname.getValueText().toString());
        NicknameFragment editFragment = new NicknameFragment();
        editFragment.setArguments(bundle);
        this.fragment.startFragment(editFragment);
        return Unit.INSTANCE;
    }

    public NicknameEditClick(AccountFragment accountFragment, ProfileBinding profileBinding) {
        super(1);
        this.fragment = accountFragment;
        this.binding = profileBinding;
    }
}
