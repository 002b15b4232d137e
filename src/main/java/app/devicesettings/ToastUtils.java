/*
 * Builds a Toast on the given context's application context, checks it is non-null with expression
 * as the reported label, applies FragmentToasts.patchToastHandler, then shows it.
 */
package app.devicesettings;

import android.content.Context;
import android.widget.Toast;

import app.toast.FragmentToasts;

import kotlin.jvm.internal.Intrinsics;

public final class ToastUtils {
    public static void showToast(Context context, String text, int duration, String expression) {
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        Intrinsics.checkNotNullExpressionValue(toast, expression);
        FragmentToasts.patchToastHandler(toast);
        toast.show();
    }
}
