package app.base;

import android.view.View;

import d9.l_2;

import e9.j_2;

import u8.m_2;

/**
 * Adapts a no-argument action to a one-argument callback; the view argument is only passed to
 * s5.e_2.g.
 */
public final class ViewClickAction extends j_2 implements l_2 {
    public final d9.a_2<m_2> action;

    public Object a(Object view) {
        s5.e_2.g((View) view, "it");
        this.action.invoke();
        return m_2.a;
    }

    public ViewClickAction(d9.a_2<m_2> action) {
        super(1);
        this.action = action;
    }
}
