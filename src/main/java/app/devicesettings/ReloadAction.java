/*
 * Zero-argument callback that reloads the theme list by calling ThemePickerFragment.loadThemes,
 * which puts up the loading view and starts a fresh load.
 */
package app.devicesettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReloadAction extends Lambda implements Function0 {
    public final ThemePickerFragment owner;

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        ThemePickerFragment fragment = this.owner;
        fragment.loadThemes();
        return Unit.INSTANCE;
    }

    public ReloadAction(ThemePickerFragment owner) {
        super(0);
        this.owner = owner;
    }
}
