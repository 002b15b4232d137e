package app.devicesettings;

import android.content.Context;

import com.bramemex.xsurenc.BrameMexApp;

import kotlin.jvm.internal.Intrinsics;

public final class AppContexts {
    /**
     * Returns the application context; str is only the label reported if that context is null.
     */
    public static Context getAppContext(String str) {
        Context applicationContext = BrameMexApp.requireAppContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, str);
        return applicationContext;
    }
}
