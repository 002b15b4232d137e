/*
 * Base for the preference stores. Each subclass chooses its SharedPreferences file in
 * getPreferences, and lazyPrefs calls that method once, on the first getPrefs, then reuses the
 * result. getString and putString handle single string values. putAll writes a map of typed values
 * through one editor and applies them together.
 */
package prefs;

import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public abstract class PrefsBase {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still open the file once;
     * the application context must be ready by that first call.
     */
    public final Lazy lazyPrefs = LazyKt.lazy(new PreferencesLazy());

    public abstract SharedPreferences getPreferences();

    public final SharedPreferences getPrefs() {
        Object value = this.lazyPrefs.getValue();
        return (SharedPreferences) value;
    }


    /**
     * An inner class, so invoke reaches the subclass's getPreferences through the enclosing
     * instance.
     */
    public final class PreferencesLazy extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {
        public SharedPreferences invoke() {
            return PrefsBase.this.getPreferences();
        }

        public PreferencesLazy() {
            super(0);
        }
    }

    public final String getString(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    public final void putString(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        SharedPreferences.Editor editor = getPrefs().edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    public final void putAll(Map<String, ? extends Object> values) {
        SharedPreferences.Editor editor = getPrefs().edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        Iterator<? extends Map.Entry<String, ? extends Object>> iterator = values.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, ? extends Object> next = iterator.next();
            String key = next.getKey();
            Object value = next.getValue();
            // Only Boolean, Integer, Float, Long and String are written. A Double, a Set or a null
            // value matches no branch and is skipped, so a caller must convert a Double to Float
            // first.
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, ((Integer) value).intValue());
            } else if (value instanceof Float) {
                editor.putFloat(key, ((Number) value).floatValue());
            } else if (value instanceof Long) {
                editor.putLong(key, ((Number) value).longValue());
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            }
        }
        // All matched entries are applied together in one write.
        editor.apply();
    }
}
