package app.base;

import e9.j_2;

import ui.dialog.IconMessageDialog;

import u8.m_2;

public final class DismissAction extends j_2 implements d9.a_2 {

    public final IconMessageDialog dialog;

    public Object invoke() {
        // A delayed run after the dialog was already closed does nothing.
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

        return m_2.a;
    }

    public DismissAction(IconMessageDialog dialog) {
        super(0);
        this.dialog = dialog;
    }
}
