/*
 * Stateless click handler that shows the settings_using_help string as a toast through the
 * application context.
 */
package app.devicesettings;

import android.content.Context;
import android.view.View;

import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.BrameMexApp;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ToastClickListener extends Lambda implements Function1 {
    /**
     * One shared instance suffices because the class holds no fields besides this one.
     */
    public static final ToastClickListener INSTANCE = new ToastClickListener();

    public ToastClickListener() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        // The application context both resolves the string and shows the toast, so no fragment or
        // activity has to be attached.
        Context applicationContext = BrameMexApp.requireAppContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "BrameMexApp.context.applicationContext");
        Intrinsics.checkNotNullParameter(applicationContext, "context");
        ToastUtils.showToast(applicationContext, applicationContext.getString(R.string.settings_using_help), 0,
                "makeText(context.applica\u2026nContext, text, duration)");
        return Unit.INSTANCE;
    }
}
