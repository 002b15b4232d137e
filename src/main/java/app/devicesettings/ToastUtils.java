package app.devicesettings;

import android.content.Context;
import android.widget.Toast;

import app.toast.FragmentToasts;

import kotlin.jvm.internal.Intrinsics;

public final class ToastUtils {
    /**
     * The toast uses the application context, so it holds no activity; expression only labels the
     * null check.
     */
    public static void showToast(Context context, String str, int i, String expression) {
        Toast makeText = Toast.makeText(context.getApplicationContext(), str, i);
        Intrinsics.checkNotNullExpressionValue(makeText, expression);
        FragmentToasts.patchToastHandler(makeText);
        makeText.show();
    }
}
