/*
 * Reuses convertView when it is a StatusView, and otherwise builds one from the switcher's context
 * and retry runnable; it then applies the status, so it never returns null.
 */
package app.statusview;

import android.view.View;

public final class DefaultViewCreator implements ViewCreator {
    @Override
    public View createView(StatusSwitcher controller, View convertView,
            int status) {
        StatusView view;
        if (convertView instanceof StatusView) {
            view = (StatusView)convertView;
        } else {
            view = null;
        }

        if (view == null) {
            view = new StatusView(controller.context, controller.retryRunnable);
        }

        view.setStatus(status);
        return view;
    }
}
