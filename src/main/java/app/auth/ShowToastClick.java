/*
 * Stateless click handler that shows the auth_tip_no_code toast through the application context
 * from BrameMexApp, using the tapped view only for a null check. INSTANCE lets callers reuse one
 * object instead of creating a handler per view.
 */
package app.auth;

import com.bramemex.xsurenc.R;
import android.content.Context;
import android.view.View;

import com.bramemex.xsurenc.BrameMexApp;

import app.devicesettings.ToastUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowToastClick extends Lambda<Unit> implements Function1<View, Unit> {
    public static final ShowToastClick INSTANCE = new ShowToastClick();

    public ShowToastClick() {
        super(1);
    }

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        // getApplicationContext is taken from what requireAppContext returns, so the toast is not
        // tied to any activity.
        Context applicationContext = BrameMexApp.requireAppContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "BrameMexApp.context.applicationContext");
        Intrinsics.checkNotNullParameter(applicationContext, "context");
        ToastUtils.showToast(applicationContext, applicationContext.getString(R.string.auth_tip_no_code),
                0, "makeText(context.applica\u2026nContext, text, duration)");
        return Unit.INSTANCE;
    }
}
