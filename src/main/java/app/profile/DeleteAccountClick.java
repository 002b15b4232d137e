package app.profile;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.listener.DialogListeners;
import kotlin.Unit;
import app.ui.dialog.DividedListDialogBuilder;

/**
 * Shows a two-action dialog: cancel, or confirm the account deletion.
 */
public final class DeleteAccountClick extends Lambda implements Function1 {
    public final ProfileFragment fragment;

    @Override
    public Object invoke(Object obj) {
        ProfileFragment fragment = this.fragment;
        Context context = fragment.requireContext();
        DividedListDialogBuilder builder = new DividedListDialogBuilder(context);
        builder.setTitle(2131886441);
        builder.addAction(0, 2131886158, 2, DialogListeners.CANCEL);
        // The kind value is unused on this path, since ProfileCallback.onClick ignores it.
        builder.addAction(0, 2131886172, 0, new ProfileCallback(fragment, 0));
        builder.create(2131951870).show();
        return Unit.INSTANCE;
    }

    public DeleteAccountClick(ProfileFragment profileFragment) {
        super(1);
        this.fragment = profileFragment;
    }
}
