// Stand-in for AndroidAutoSize's AutoSizeCompat (me.jessyan:autosize, JitPack only, not served): scales the
// density of the given Resources so that the screen width is "design_width_in_dp" dp wide (application
// meta-data, 360 when absent), as AutoSize does for the global (non-activity) resources.
package me.jessyan.autosize;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.dylanc.longan.AppInitializer;

public final class AutoSizeCompat {
    private static final int DEFAULT_DESIGN_WIDTH_IN_DP = 360;
    private static int designWidthInDp;

    private AutoSizeCompat() {
    }

    public static void autoConvertDensityOfGlobal(Resources resources) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Resources system = Resources.getSystem();
        DisplayMetrics systemMetrics = system.getDisplayMetrics();
        int screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        if (screenWidth <= 0) {
            return;
        }
        float targetDensity = (float) screenWidth / designWidthInDp();
        float fontScale = systemMetrics.density > 0 ? systemMetrics.scaledDensity / systemMetrics.density : 1f;
        metrics.density = targetDensity;
        metrics.densityDpi = (int) (targetDensity * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = targetDensity * fontScale;
    }

    private static int designWidthInDp() {
        if (designWidthInDp == 0) {
            // When the meta-data gives no positive design_width_in_dp, this stub falls back to 360
            // dp, unlike AndroidAutoSize, which fails a check that asks for design_width_in_dp in
            // the manifest.
            designWidthInDp = DEFAULT_DESIGN_WIDTH_IN_DP;
            if (AppInitializer.application != null) {
                try {
                    ApplicationInfo info = AppInitializer.application.getPackageManager().getApplicationInfo(
                            AppInitializer.application.getPackageName(), PackageManager.GET_META_DATA);
                    if (info.metaData != null && info.metaData.getInt("design_width_in_dp") > 0) {
                        designWidthInDp = info.metaData.getInt("design_width_in_dp");
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                    // keep the default
                }
            }
        }
        return designWidthInDp;
    }
}
