/*
 * Handles the add-theme click on L1SettingsFragment. When the owner's list is full it refuses with
 * a toast; otherwise it opens ThemePickerFragment with the owner's own arguments.
 */
package app.devicesettings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.BrameMexApp;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class AddThemeClickListener extends Lambda implements Function1 {
    public final L1SettingsFragment owner;

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        // The cap counts rows in the owner's adapter. With 9 rows the picker opens; with 10 or
        // more a toast is shown and no navigation happens.
        if (this.owner.getAdapter().getData().size() >= 10) {
            Context applicationContext = BrameMexApp.requireAppContext().getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "BrameMexApp.context.applicationContext");
            Intrinsics.checkNotNullParameter(applicationContext, "context");
            ToastUtils.showToast(applicationContext, applicationContext.getString(R.string.settings_max_themes), 0,
                    "makeText(context.applica\u2026nContext, text, duration)");
        } else {
            L1SettingsFragment fragment = this.owner;
            Bundle arguments = fragment.getArguments();
            ThemePickerFragment themePickerFragment = new ThemePickerFragment();
            // The picker receives the owner's arguments Bundle, so whatever keys the settings
            // screen was given are also available to the picker.
            themePickerFragment.setArguments(arguments);
            fragment.startFragment(themePickerFragment);
        }
        return Unit.INSTANCE;
    }

    /**
     * Arity 1 tells the Kotlin Lambda base that invoke takes one argument, the clicked View, which
     * is only null-checked.
     */
    public AddThemeClickListener(L1SettingsFragment owner) {
        super(1);
        this.owner = owner;
    }
}
