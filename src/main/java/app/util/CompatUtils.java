/*
 * Static compatibility helpers built around the SDK level and Material components. Trace sections,
 * Bundle binder access and the permission check branch on Build.VERSION.SDK_INT. Below API 18 the
 * Bundle methods fall back to reflection and cache the Method objects they find in the two public
 * static fields, which are the only shared state. The Material helpers push elevation values into
 * MaterialShapeDrawable instances, and the rest are small geometry, clamping, URI and view-search
 * helpers.
 */
package app.util;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Trace;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.app.AppOpsManagerCompat;
import androidx.core.view.ViewCompat;

import com.dylanc.longan.AppInitializer;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import java.util.WeakHashMap;




public class CompatUtils {
    /**
     * Set on the first successful reflective lookup below API 18 and reused afterwards; it stays
     * null on newer devices.
     */
    public static Method getBundleGetIBinderMethod;
    /**
     * Same caching rule as the field above, for putIBinder.
     */
    public static Method getBundlePutIBinderMethod;

    public static void beginTrace(String sectionName) {
        // Must be paired with endTrace on the same thread, because sections nest; below API 18
        // both calls do nothing.
        if (Build.VERSION.SDK_INT >= 18) {
            Trace.beginSection(sectionName);
        }
    }

    /**
     * Returns 0 when granted, -1 when the permission itself is denied or no package is found for
     * the uid, and -2 when the permission is held but its app op is not in mode 0.
     */
    public static int checkOpPermission(Context context, String permission) {
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        if (context.checkPermission(permission, myPid, myUid) == -1) {
            return -1;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        String op;
        if (sdkInt >= 23) {
            op = AppOpsManager.permissionToOp(permission);
        } else {
            op = null;
        }
        // A permission with no app op, and any call below API 23, is decided by the first
        // permission check alone.
        if (op == null) {
            return 0;
        }
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            packageName = packagesForUid[0];
        }
        // myUid was read from this same process, so in effect this compares the context's package
        // name with packageName, which differs when packageName came from getPackagesForUid.
        boolean sameCaller = android.os.Process.myUid() == myUid && Objects.equals(context.getPackageName(), packageName);
        int mode;
        if (sameCaller) {
            if (sdkInt >= 29) {
                AppOpsManager manager = context.getSystemService(AppOpsManager.class);
                mode = manager.checkOpNoThrow(op, Binder.getCallingUid(), packageName);
                // On API 29+, a 0 result for the calling uid is checked again for myUid with the
                // package from Context.getOpPackageName().
                if (mode == 0) {
                    mode = manager.checkOpNoThrow(op, myUid, context.getOpPackageName());
                }
            } else {
                // Below API 29, and for a different package, the op is noted through the proxy
                // call rather than only checked.
                mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);
            }
        } else {
            mode = AppOpsManagerCompat.noteProxyOpNoThrow(context, op, packageName);
        }
        // Only mode 0 counts as allowed; every other mode maps to -2.
        if (mode == 0) {
            return 0;
        }
        return -2;
    }

    public static CornerTreatment createCornerTreatment(int cornerFamily) {
        // Family 1 yields CutCornerTreatment, and any other value yields RoundedCornerTreatment.
        return cornerFamily != 0 ? cornerFamily != 1 ? new RoundedCornerTreatment() : new CutCornerTreatment() : new RoundedCornerTreatment();
    }

    public static void endTrace() {
        // Ends the section most recently begun on this thread.
        if (Build.VERSION.SDK_INT >= 18) {
            Trace.endSection();
        }
    }

    /**
     * AppInitializer.application must be set first. Otherwise
     * Intrinsics.throwUninitializedPropertyAccessException is called, and if it returns, throw
     * null raises NullPointerException.
     */
    public static final Application requireApplication() {
        Application application = AppInitializer.application;
        if (application != null) {
            return application;
        }
        Intrinsics.throwUninitializedPropertyAccessException("application");
        throw null;
    }

    /**
     * Uses getBinder when Build.VERSION.SDK_INT is at least 18. Otherwise it looks up getIBinder by reflection
     * and caches it. It returns null if the method is missing or the call fails.
     */
    public static IBinder getIBinder(Bundle bundle, String key) {
        if (Build.VERSION.SDK_INT >= 18) {
            return bundle.getBinder(key);
        }
        Method method = getBundleGetIBinderMethod;
        // A failed lookup leaves the field null, so the next call looks the method up again and
        // logs again.
        if (method == null) {
            try {
                Method found = Bundle.class.getMethod("getIBinder", String.class);
                getBundleGetIBinderMethod = found;
                found.setAccessible(true);
                method = getBundleGetIBinderMethod;
            } catch (NoSuchMethodException e) {
                Log.e("BundleUtil", "Failed to retrieve getIBinder method", e);
                return null;
            }
        }
        try {
            // An exception thrown inside getIBinder arrives wrapped in InvocationTargetException,
            // is logged, and the caller simply gets null.
            return (IBinder) method.invoke(bundle, key);
        } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException e) {
            Log.e("BundleUtil", "Failed to invoke getIBinder via reflection", e);
            return null;
        }
    }

    /**
     * Mirrors getIBinder: putBinder from API 18, otherwise a cached reflective putIBinder. Lookup
     * or invoke failures are only logged, and the caller is not told.
     */
    public static void putIBinder(Bundle bundle, String key, IBinder binder) {
        if (Build.VERSION.SDK_INT >= 18) {
            bundle.putBinder(key, binder);
            return;
        }
        Method method = getBundlePutIBinderMethod;
        if (method == null) {
            try {
                Method found = Bundle.class.getMethod("putIBinder", String.class, IBinder.class);
                getBundlePutIBinderMethod = found;
                found.setAccessible(true);
                method = getBundlePutIBinderMethod;
            } catch (NoSuchMethodException e) {
                Log.e("BundleUtil", "Failed to retrieve putIBinder method", e);
                return;
            }
        }
        try {
            method.invoke(bundle, key, binder);
        } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException e) {
            Log.e("BundleUtil", "Failed to invoke putIBinder via reflection", e);
        }
    }

    /**
     * Only MaterialShapeDrawable backgrounds are affected, and the drawable updates its shadow
     * only when the value actually changes.
     */
    public static void setElevation(View view, float elevation) {
        Drawable background = view.getBackground();
        if (background instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) background).setElevation(elevation);
        }
    }

    /**
     * Sums ViewCompat.getElevation over every ancestor View. This happens only when the elevation
     * overlay is enabled, and the drawable updates only on change.
     */
    public static void setParentAbsoluteElevation(View view, MaterialShapeDrawable drawable) {
        if (drawable.isElevationOverlayEnabled()) {
            ViewParent parent = view.getParent();
            // The view's own elevation is excluded; ancestors at 2 and 4 give the drawable 6.
            float absoluteElevation = 0.0f;
            while (parent instanceof View) {
                View parentView = (View) parent;
                absoluteElevation += ViewCompat.getElevation(parentView);
                parent = parent.getParent();
            }
            drawable.setParentAbsoluteElevation(absoluteElevation);
        }
    }

    public static int clampInt(int value, int min, int max) {
        // min is tested first, so clampInt(5, 0, 3) gives 3, and when min exceeds max a value
        // below min still returns min.
        return value < min ? min : value > max ? max : value;
    }

    public static EdgeTreatment createDefaultEdgeTreatment() {
        return new EdgeTreatment();
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    public static <T extends View> T findViewByIdRecursive(View view, int id) {
        // A plain View returns null even when its own id matches, since only children are
        // searched.
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // findViewById matches the child itself or any descendant, so children are searched in
            // index order and the first hit wins; the unchecked cast fails at the caller if T is
            // wrong.
            T found = (T) viewGroup.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static boolean isMediaContentUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    public static boolean isValidSize(int width, int height) {
        // Both limits are inclusive, and Integer.MIN_VALUE in either dimension is rejected, while
        // other negative values pass.
        return width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384;
    }

    public static float lerp(float start, float end, float fraction) {
        // fraction is not clamped: lerp(10, 20, 0.25) gives 12.5, and fractions outside 0..1
        // extrapolate.
        return (end * fraction) + ((1.0f - fraction) * start);
    }
}
