package app.devicesettings;

import android.content.Context;

import com.bramemex.xsurenc.BrameMexApp;

import kotlin.jvm.internal.Intrinsics;

public final class AppContexts {
    /**
     * Returns the application context; expression is only the label reported if that context is null.
     */
    public static Context getAppContext(String expression) {
        Context applicationContext = BrameMexApp.requireAppContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, expression);
        return applicationContext;
    }
}
