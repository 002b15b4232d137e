package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.bramemex.xsurenc.BrameMexApp;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;


import app.base.SynchronizedLazy;

/**
 * Wraps the app's default preferences file; the shared instance comes from Companion.
 */
public final class DefaultPreferences extends PrefsBase {
    public static final Shared Companion = new Shared(null); // class named apart from the field, so Kotlin's DefaultPreferences.Companion reads the field

    public static final Function0<DefaultPreferences> FACTORY = DefaultPreferencesFactory.INSTANCE;

    @Override
    public SharedPreferences getPreferences() {
        Context context = BrameMexApp.requireAppContext();
        // Package name plus "_preferences" in private mode is the file
        // PreferenceManager.getDefaultSharedPreferences opens, so both see the same data.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getDefaultSharedPreferences(context)");
        return sharedPreferences;
    }

    public static final class Shared extends SynchronizedLazy<DefaultPreferences> {
        public Shared(DefaultConstructorMarker marker) {
        }

        @Override
        public Function0<DefaultPreferences> initializer() {
            // FACTORY builds a new DefaultPreferences each time it is invoked.
            return (Function0<DefaultPreferences>) DefaultPreferences.FACTORY;
        }
    }
}
