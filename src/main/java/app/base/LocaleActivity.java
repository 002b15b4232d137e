/*
 * Base activity that, after the superclass onCreate, switches this activity's resources to the
 * language stored under key_locale: the system's first locale for follow_system, or a locale built
 * from the stored string. The stored value is cached in LocaleStore.currentLanguage, and
 * applyDefaults hands window setup to ActivityUtil.
 */
package app.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import app.fragment.QmuiActivity;

import app.util.ActivityUtil;

import app.locale.LocaleStore;

import java.util.Locale;

import kotlin.text.StringsKt;

import prefs.AppPreferences;

public abstract class LocaleActivity extends QmuiActivity {

    @Override
    public void applyDefaults() {
        ActivityUtil.setupWindow(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // the stored language is read once and cached afterwards
        if (LocaleStore.currentLanguage == null) {
            // Only a non-null result is cached, so while no language is stored the preference is
            // read again in every onCreate.
            LocaleStore.currentLanguage = AppPreferences.Companion.getInstance().getString("key_locale", null);
        }
        String spLanguage = LocaleStore.currentLanguage;
        // When nothing is stored or StringsKt.isBlank returns true, the current configuration is left as it
        // is.
        if (spLanguage == null || StringsKt.isBlank(spLanguage)) {
            return;
        }

        Locale locale;
        if ("follow_system".equals(spLanguage)) {
            Configuration configuration = Resources.getSystem().getConfiguration();
            // Before API 24 the deprecated single locale field is the only source.
            locale = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? configuration.getLocales().get(0) : configuration.locale;
        } else {
            // Any other value is used as a language code, so "en" gives a Locale with language en
            // and no country.
            locale = new Locale(spLanguage);
        }

        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();

        int sdkInt = Build.VERSION.SDK_INT;
        configuration.setLocale(locale);
        // from API 24 on the locale list has to be set as well
        if (sdkInt >= Build.VERSION_CODES.N) {
            configuration.setLocales(new LocaleList(locale));
            createConfigurationContext(configuration);
        }
        // updateConfiguration changes this activity's Resources in place, so strings resolved
        // after this call use the chosen locale.
        resources.updateConfiguration(configuration, displayMetrics);
    }
}
