/*
 * Preference store backed by the "app_preferences" file of the application context. Companion is a
 * SynchronizedLazy whose initializer is the FACTORY constructor reference, and it holds the shared
 * instance. PrefsBase opens the file on the first getPrefs call.
 */
package prefs;

import android.content.SharedPreferences;

import com.bramemex.xsurenc.BrameMexApp;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KFunction;

import app.base.SynchronizedLazy;

public final class AppPreferences extends PrefsBase {
    public static final Companion Companion = new Companion(null);

    public static final KFunction<AppPreferences> FACTORY = AppPreferencesFactory.INSTANCE;

    @Override
    public SharedPreferences getPreferences() {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        SharedPreferences sharedPreferences = BrameMexApp.requireAppContext().getSharedPreferences("app_preferences", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026s\", Context.MODE_PRIVATE)");
        return sharedPreferences;
    }

    public static final class Companion extends SynchronizedLazy<AppPreferences> {
        public Companion(DefaultConstructorMarker marker) {
        }

        @Override
        public Function0<AppPreferences> initializer() {
            return (Function0<AppPreferences>) AppPreferences.FACTORY;
        }
    }
}
