package app.dialog;

import android.content.DialogInterface;

import app.fragment.QmuiFragment;

/**
 * Closes the page once its tip dialog is dismissed (after a sign-up succeeds: back to the login page).
 */
public final class PopBackOnDismiss implements DialogInterface.OnDismissListener {
    public final QmuiFragment fragment;

    public PopBackOnDismiss(QmuiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The tip can outlive the page (e.g. after a back press); only an attached page is popped.
        if (fragment.isAdded() && !fragment.isStateSaved()) {
            fragment.popBackStack();
        }
    }
}
