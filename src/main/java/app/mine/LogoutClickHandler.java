/*
 * Asks the user to confirm logout when ProfileFragment's logout button is tapped. invoke builds a
 * DividedListDialogBuilder on the fragment's context and titles it with the logout_confirm string.
 * It adds a cancel entry that only dismisses the dialog and a confirm entry that hands the
 * fragment to CallbackHandler, then shows the dialog with the DialogRound style.
 */
package app.mine;

import android.content.Context;
import android.view.View;

import app.playback.CallbackHandler;
import app.playback.DismissDialogAction;
import app.ui.dialog.DividedListDialogBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.bramemex.xsurenc.R;

public final class LogoutClickHandler extends Lambda implements Function1 {
    public final ProfileFragment fragment;

    public LogoutClickHandler(ProfileFragment profileFragment) {
        super(1);
        this.fragment = profileFragment;
    }

    @Override
    public Object invoke(Object o) {
        Intrinsics.checkNotNullParameter((View) o, "it");
        ProfileFragment profileFragment = this.fragment;
        // requireContext throws if the fragment is no longer attached, so a tap that arrives after
        // detach fails here before any dialog is built.
        Context requireContext = profileFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        DividedListDialogBuilder dividedListDialogBuilder = new DividedListDialogBuilder(requireContext);
        dividedListDialogBuilder.title = profileFragment.getString(R.string.logout_confirm);
        dividedListDialogBuilder.addAction(0, R.string.common_cancel, 2, DismissDialogAction.INSTANCE);
        dividedListDialogBuilder.addAction(0, R.string.common_confirm, 0, new CallbackHandler(profileFragment));
        dividedListDialogBuilder.create(R.style.DialogRound).show();
        return Unit.INSTANCE;
    }
}
