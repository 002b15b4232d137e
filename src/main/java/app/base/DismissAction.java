/*
 * When invoked, closes the given IconMessageDialog only if it is still showing and returns Unit;
 * BaseFragment posts it to close tip dialogs after a delay.
 */
package app.base;

import kotlin.jvm.internal.Lambda;

import ui.dialog.IconMessageDialog;

import kotlin.Unit;

public final class DismissAction extends Lambda implements kotlin.jvm.functions.Function0 {

    public final IconMessageDialog dialog;

    public Object invoke() {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

        return Unit.INSTANCE;
    }

    public DismissAction(IconMessageDialog dialog) {
        super(0);
        this.dialog = dialog;
    }
}
