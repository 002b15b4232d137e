/*
 * Handles clicks by ignoring the view and showing the forgotten-password tip as a short toast
 * built from the application context.
 */
package app.auth;

import com.bramemex.xsurenc.R;
import android.content.Context;
import android.view.View;

import com.bramemex.xsurenc.BrameMexApp;
import kotlin.Unit;
import app.devicesettings.ToastUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ShowHintToast extends Lambda<Unit> implements Function1<View, Unit> {
    /**
     * The class holds no state, so this single shared instance can serve every view it is attached
     * to.
     */
    public static final ShowHintToast INSTANCE = new ShowHintToast();

    public ShowHintToast() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        // The application context is used rather than the clicked view's context, so the toast
        // does not depend on the view's screen.
        Context applicationContext = BrameMexApp.requireAppContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "BrameMexApp.context.applicationContext");
        Intrinsics.checkNotNullParameter(applicationContext, "context");
        ToastUtils.showToast(applicationContext, applicationContext.getString(R.string.auth_tip_forget_password), 0,
                "makeText(context.applica…nContext, text, duration)");
        return Unit.INSTANCE;
    }
}
