/*
 * Preference store backed by the "wifi_preferences" file of the application context. It also has a
 * concurrent string map field. Companion, a SynchronizedLazy, holds the shared instance, which is
 * built through the FACTORY constructor reference. PrefsBase opens the file on the first getPrefs
 * call.
 */
package prefs;

import android.content.SharedPreferences;

import com.bramemex.xsurenc.BrameMexApp;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KFunction;

import app.base.SynchronizedLazy;

public final class WifiPreferences extends PrefsBase {
    public static final Companion Companion = new Companion(null);

    public static final KFunction<WifiPreferences> FACTORY = WifiPreferencesFactory.INSTANCE;
    public final ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();

    @Override
    public SharedPreferences getPreferences() {
        // Mode 0 is Context.MODE_PRIVATE, so the file is private to this app.
        SharedPreferences sharedPreferences = BrameMexApp.requireAppContext().getSharedPreferences("wifi_preferences", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026s\", Context.MODE_PRIVATE)");
        return sharedPreferences;
    }

    public static final class Companion extends SynchronizedLazy<WifiPreferences> {
        public Companion(DefaultConstructorMarker marker) {
        }

        @Override
        public Function0<WifiPreferences> initializer() {
            return (Function0<WifiPreferences>) WifiPreferences.FACTORY;
        }
    }
}
