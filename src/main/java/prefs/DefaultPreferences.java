/*
 * Preference store on the file named after the package plus "_preferences". That is the file
 * Android's default shared preferences use, so its values match PreferenceManager reads. Companion
 * lazily holds the shared instance built by FACTORY, and SharedAccess forwards putAll to that
 * instance.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import com.bramemex.xsurenc.BrameMexApp;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KFunction;

import app.base.SynchronizedLazy;

public final class DefaultPreferences extends PrefsBase {
    public static final Companion Companion = new Companion(null);

    public static final KFunction<DefaultPreferences> FACTORY = DefaultPreferencesFactory.INSTANCE;

    /**
     * The shared instance as the repositories reach it (DefaultPreferences.preferences.putAll(...)): each call goes to
     * Companion.getInstance(), so it always writes where the session reads, also after the cached instance is dropped.
     */
    public static final SharedAccess preferences = new SharedAccess();

    public static final class SharedAccess {
        public void putAll(Map<String, ? extends Object> values) {
            // Uses PrefsBase.putAll, so the whole map is written in one editor and applied once.
            Companion.getInstance().putAll(values);
        }
    }

    @Override
    public SharedPreferences getPreferences() {
        Context context = BrameMexApp.requireAppContext();
        // Mode 0 is Context.MODE_PRIVATE; the name matches the default preferences file.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getDefaultSharedPreferences(context)");
        return sharedPreferences;
    }

    public static final class Companion extends SynchronizedLazy<DefaultPreferences> {
        public Companion(DefaultConstructorMarker marker) {
        }

        @Override
        public Function0<DefaultPreferences> initializer() {
            return (Function0<DefaultPreferences>) DefaultPreferences.FACTORY;
        }
    }
}
