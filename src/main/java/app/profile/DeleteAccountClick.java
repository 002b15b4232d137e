/*
 * Asks for confirmation before deleting the account: a click builds a titled dialog in the
 * fragment's context with a cancel action that only dismisses it and a confirm action handled by
 * ProfileCallback.
 */
package app.profile;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.playback.DismissDialogAction;
import kotlin.Unit;
import app.ui.dialog.DividedListDialogBuilder;
import com.bramemex.xsurenc.R;

public final class DeleteAccountClick extends Lambda implements Function1 {
    public final AccountFragment fragment;

    @Override
    public Object invoke(Object obj) {
        AccountFragment fragment = this.fragment;
        Context context = fragment.requireContext();
        DividedListDialogBuilder builder = new DividedListDialogBuilder(context);
        builder.setTitle(R.string.delete_account_confirm);
        builder.addAction(0, R.string.common_cancel, 2, DismissDialogAction.INSTANCE);
        // ProfileCallback's onClick ignores kind, so the 0 here does not affect confirmation; that
        // handler dismisses the dialog and launches the deletion.
        builder.addAction(0, R.string.common_confirm, 0, new ProfileCallback(fragment, 0));
        builder.create(R.style.DialogRound).show();
        return Unit.INSTANCE;
    }

    public DeleteAccountClick(AccountFragment accountFragment) {
        super(1);
        this.fragment = accountFragment;
    }
}
