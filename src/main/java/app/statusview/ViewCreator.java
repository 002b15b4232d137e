/*
 * Supplies the view for a status; a null result leaves StatusSwitcher's current view in place.
 */
package app.statusview;

import android.view.View;

public interface ViewCreator {
    View createView(StatusSwitcher switcher, View convertView, int status);
}
