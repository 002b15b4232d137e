/*
 * Saves the language picked on the language page when its save button is pressed. It reads the
 * adapter's selected row, turns that row's code into a Locale, and applies the Locale to the app's
 * Resources. It then records the code in LocaleStore.currentLanguage and under key_locale in the
 * app_preferences SharedPreferences file. Finally it pops back toward DeviceFragment and recreates
 * the hosting activity, so screens are rebuilt with the new strings. The fragment's
 * languageAdapter must already be assigned, which LanguageFragment.onBindingCreated does.
 */
package app.profile;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.language.LanguageItem;
import app.locale.LocaleStore;
import prefs.AppPreferences;

import com.bramemex.xsurenc.BrameMexApp;
import com.bramemex.xsurenc.ui.home.DeviceFragment;

import java.util.Locale;
import java.util.Objects;

public final class ApplyLanguageClick extends Lambda implements Function1 {
    public final LanguageFragment fragment;

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        LanguageFragment languageFragment = this.fragment;
        LanguageFragment.LanguageAdapter languageAdapter = languageFragment.languageAdapter;
        Locale locale = null;
        // A null adapter means the Kotlin lateinit property was read before
        // LanguageFragment.onBindingCreated assigned it, and the else branch throws.
        if (languageAdapter != null) {
            int position = languageAdapter.selectedPosition;
            // Position -1 means no row is selected; then nothing is applied or saved, and the
            // click just returns Unit.
            LanguageItem selectedItem = position == -1 ? null : (LanguageItem) languageAdapter.getItem(position);
            if (selectedItem != null) {
                Context context = languageFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                String language = selectedItem.code;
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(language, "language");
                String message;
                // follow_system resolves to the device locale taken from Resources.getSystem(),
                // which the app-level override applied below does not change.
                if (Intrinsics.areEqual("follow_system", language)) {
                    Configuration configuration = Resources.getSystem().getConfiguration();
                    Intrinsics.checkNotNullExpressionValue(configuration, "getSystem().configuration");
                    Locale systemLocale;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // On API 24 and up, the first entry of the system LocaleList is the user's
                        // top preferred language.
                        systemLocale = configuration.getLocales().get(0);
                        message = "{\n            configuration.locales[0]\n        }";
                        Intrinsics.checkNotNullExpressionValue(systemLocale, message);
                        locale = systemLocale;
                    } else {
                        systemLocale = configuration.locale;
                        message = "{\n            configuration.locale\n        }";
                        Intrinsics.checkNotNullExpressionValue(systemLocale, message);
                        locale = systemLocale;
                    }
                } else {
                    Intrinsics.checkNotNullParameter(language, "spLanguage");
                    // Any other code becomes a language-only Locale; for example, "zh" gives
                    // language zh with no country.
                    locale = new Locale(language);
                }
                Resources resources = context.getResources();
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                Configuration resourcesConfig = resources.getConfiguration();
                Intrinsics.checkNotNullExpressionValue(resourcesConfig, "resources.configuration");
                int sdkInt = Build.VERSION.SDK_INT;
                // setLocale is applied on every API level. From N on, the LocaleList is also
                // replaced with this single entry, so resource lookup sees only the chosen locale.
                resourcesConfig.setLocale(locale);
                if (sdkInt >= Build.VERSION_CODES.N) {
                    resourcesConfig.setLocales(new LocaleList(new Locale[]{locale}));
                    context.createConfigurationContext(resourcesConfig);
                }
                // updateConfiguration pushes the changed configuration into this context's
                // Resources, so strings loaded afterwards use the new locale.
                resources.updateConfiguration(resourcesConfig, displayMetrics);
                LocaleStore.currentLanguage = language;
                AppPreferences preferences = AppPreferences.Companion.getInstance();
                Objects.requireNonNull(preferences);
                Intrinsics.checkNotNullParameter(language, "locale");
                SharedPreferences sharedPreferences = BrameMexApp.requireAppContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026s\", Context.MODE_PRIVATE)");
                SharedPreferences.Editor edit = sharedPreferences.edit();
                Intrinsics.checkNotNullExpressionValue(edit, "editor");
                // The raw code is stored, follow_system included, so a later read can tell
                // following the system apart from an explicit choice.
                edit.putString("key_locale", language);
                // commit writes synchronously, so the value is saved before the activity is
                // recreated below.
                edit.commit();
                // Pops back toward DeviceFragment first; recreate then rebuilds the activity so
                // its views reload resources in the new locale.
                languageFragment.popBackStack(DeviceFragment.class);
                languageFragment.requireActivity().recreate();
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("languageAdapter");
            throw null;
        }
        return Unit.INSTANCE;
    }

    public ApplyLanguageClick(LanguageFragment languageFragment) {
        super(1);
        this.fragment = languageFragment;
    }
}
