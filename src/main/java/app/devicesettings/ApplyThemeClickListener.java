/*
 * Handles the apply click in ThemePickerFragment. It reads the adapter's current selection and,
 * when that item carries a theme id, stores the id in the picker's arguments and replaces the
 * picker with ThemeDetailFragment.
 */
package app.devicesettings;

import android.os.Bundle;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.theme.ThemeItem;
import kotlin.jvm.internal.Intrinsics;

public final class ApplyThemeClickListener extends Lambda implements Function1 {
    public final ThemePickerFragment owner;

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        ThemePickerFragment.ThemeAdapter adapter = this.owner.adapter;
        int selectedPosition = adapter.selectedPosition;
        ThemeItem themeItem = null;
        // selectedPosition starts at -1, so tapping apply before any row has been chosen does
        // nothing.
        if (selectedPosition >= 0) {
            themeItem = (ThemeItem) adapter.getItemOrNull(selectedPosition);
        }
        if (themeItem != null) {
            Integer num = themeItem.themeId;
            // An item without a themeId is ignored silently.
            if (num != null) {
                ThemePickerFragment fragment = this.owner;
                int intValue = num.intValue();
                Bundle arguments = fragment.getArguments();
                // The id is written into the picker's own arguments Bundle, and that same Bundle
                // is then handed to the detail fragment, so arg_theme_id sits alongside the keys
                // passed in earlier. If the picker has no arguments, the id is not stored
                // anywhere.
                if (arguments != null) {
                    arguments.putInt("arg_theme_id", intValue);
                }
                Bundle detailArguments = fragment.getArguments();
                ThemeDetailFragment themeDetailFragment = new ThemeDetailFragment();
                themeDetailFragment.setArguments(detailArguments);
                fragment.startFragmentAndDestroyCurrent(themeDetailFragment, true);
            }
        }
        return Unit.INSTANCE;
    }

    public ApplyThemeClickListener(ThemePickerFragment owner) {
        super(1);
        this.owner = owner;
    }
}
