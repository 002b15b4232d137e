/*
 * Writes a plain-text crash report when a thread dies with an uncaught exception, then passes the
 * exception to the handler given at construction. The report goes to a log folder under the
 * external cache, or under the internal cache when external storage can't be used. It begins with
 * app and OS versions, device and thread names, battery level, a root guess, and RAM, disk and
 * network state. The stack traces of the exception and its causes follow after a blank line. Total
 * RAM is cached in a static field of MemoryInfoUtils, which is read and written under that class's
 * lock.
 */
package app.crash;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bramemex.xsurenc.BrameMexApp;

import app.util.CompatUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import device.MemoryInfoUtils;

/**
 * Its only state is the handler to chain to, and each crash builds its report from scratch.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	@Override
	public void uncaughtException(final Thread t, final Throwable e) {
		try {
			// Spaces in the formatted time become underscores, so the name has the form
			// crash_<date>_<time>.log, with one file per second.
			String filename = "crash_" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()).replace(" ", "_") + ".log";

			// Set directory depending on storage availability
			String filepath;
			// The internal cache is chosen only when external storage is both unmounted and
			// removable. In every other case the external cache is tried first.
			if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
				filepath = CompatUtils.requireApplication().getCacheDir().getAbsolutePath();
			} else {
				File externalCache = CompatUtils.requireApplication().getExternalCacheDir();
				// If there is no external cache directory, the internal cache is used.
				filepath = externalCache == null? CompatUtils.requireApplication().getCacheDir().getAbsolutePath() : externalCache.getAbsolutePath();
			}
			filepath += "/log/";

			File file = new File(filepath, filename);
			File parent = file.getParentFile();
			// The result of mkdirs is not checked. If the folder can't be made, the FileWriter
			// below throws, and the outer catch gives up the report.
			if (!parent.exists()) parent.mkdirs();

			// All three writers are closed by the single pw.close() at the end, which flushes the
			// buffer into the file.
			FileWriter fw = new FileWriter(file);
			BufferedWriter bw = new BufferedWriter(fw);
			PrintWriter pw = new PrintWriter(bw);
			pw.println("Time:          " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));

			PackageManager packageManager = CompatUtils.requireApplication().getPackageManager();
			String packageName = CompatUtils.requireApplication().getPackageName();
			// getPackageInfo throws NameNotFoundException, which is a checked exception. Here it
			// ends up in the outer catch.
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			String versionName = packageInfo.versionName;
			PackageManager codePackageManager = CompatUtils.requireApplication().getPackageManager();
			String codePackageName = CompatUtils.requireApplication().getPackageName();
			PackageInfo codePackageInfo = codePackageManager.getPackageInfo(codePackageName, PackageManager.GET_ACTIVITIES);
			// getLongVersionCode exists only from API 28 (P). Older releases fall back to the int
			// versionCode field.
			long versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? codePackageInfo.getLongVersionCode() : codePackageInfo.versionCode;
			pw.println("App version:   " + versionName + " (" + versionCode + ")");
			pw.println("OS version:    Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")");
			pw.println("Manufacturer:  " + Build.MANUFACTURER);
			pw.println("Model:         " + Build.MODEL);
			pw.println("System:        " + Build.DISPLAY);
			pw.println("Thread:        " + t.getName());

			//Battery
			IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			// Registering a null receiver returns the last sticky battery broadcast without
			// subscribing to anything.
			Intent batteryStatus = BrameMexApp.appContext.registerReceiver(null, ifilter);
			int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
			// The percentage uses integer math. For example, level 45 and scale 100 give 45 * 100
			// / 100 = 45, printed as "45 %".
			pw.println("Battery:       " + (scale == -1 ? "--" : String.format(Locale.US, "%d %%", (level * 100 / scale))));

			//Rooted
			String androidId = Settings.Secure.getString(BrameMexApp.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
			boolean emulator = "sdk".equals(Build.PRODUCT) || "google_sdk".equals(Build.PRODUCT) || (androidId == null); //emulator
			String tags = Build.TAGS;
			// The test-keys tag counts only off an emulator. The two APK checks below apply even
			// on an emulator.
			boolean rooted = !emulator && tags != null && tags.contains("test-keys");
			rooted = rooted || new File("/system/app/Superuser.apk").exists();
			rooted = rooted || new File("/system/app/Kinguser.apk").exists();

			String[] paths = {"/bin/", "/sbin/", "/vendor/bin/", "/su/bin/", "/usr/bin/",
					"/system/bin/", "/system/xbin/", "/system/sbin/", "/system/sd/xbin/",
					"/system/bin/failsafe/", "/data/local/", "/data/local/bin/", "/data/local/xbin/"};
			for (String path : paths) {
				// An su binary in any of these folders marks the device rooted, except on an
				// emulator.
				rooted = rooted || (!emulator && new File(path + "su").exists());
			}
			pw.println("Rooted:        " + (rooted ? "yes" : "no"));

			//Ram
			long totalRam;
			// Total RAM is read once from /proc/meminfo and cached
			synchronized (MemoryInfoUtils.class) {
				// -1 means total RAM has not been read yet. An empty value or a read error stores
				// 0, so the file is not read again. A unit other than KB, MB or GB leaves -1
				// stored, so the next report tries again.
				if (MemoryInfoUtils.totalMemory == -1L) {
					long memTotal = -1L;
					try {
						String value = MemoryInfoUtils.readValue(new File("/proc/meminfo"), "MemTotal");
						if (!TextUtils.isEmpty(value)) {
							// /proc/meminfo gives a value such as "3891234 kB". Upper-casing it
							// lets the suffix test match "KB" and pass 1024 as the multiplier.
							String upper = value.toUpperCase(Locale.US);
							if (upper.endsWith("KB")) {
								memTotal = MemoryInfoUtils.parseSize(upper, "KB", 1024);
							} else if (upper.endsWith("MB")) {
								memTotal = MemoryInfoUtils.parseSize(upper, "MB", 1048576);
							} else if (upper.endsWith("GB")) {
								memTotal = MemoryInfoUtils.parseSize(upper, "GB", 1073741824);
							}
						} else {
							memTotal = 0L;
						}
					} catch (Exception readError) {
						readError.printStackTrace();
						memTotal = 0L;
					}
					MemoryInfoUtils.totalMemory = memTotal;
				}
				totalRam = MemoryInfoUtils.totalMemory;
			}
			ActivityManager manager = (ActivityManager) BrameMexApp.appContext.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
			manager.getMemoryInfo(info);
			long availRam = info.availMem;
			// Integer division runs before the float cast, so the percentage always ends in .0.
			// For example, 1.5 GiB free of 4 GiB gives 37, printed as "37.0%". A total of 0 or -1
			// prints "--".
			String memStr = totalRam <= 0? "--" : String.format(Locale.US, "%.01f%% [%s]", (float) (availRam * 100 / totalRam), MemoryInfoUtils.formatSize(totalRam));
			pw.println("Ram:           " + memStr);

			//DISK
			long[] diskMemory = new long[2];
			// When storage is not mounted, both values stay 0 and the disk line prints "--".
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				String path = Environment.getExternalStorageDirectory().getPath();
				StatFs statFs = new StatFs(path);

				long blockSize = statFs.getBlockSizeLong();
				long blockCount = statFs.getBlockCountLong();
				long availCount = statFs.getAvailableBlocksLong();
				diskMemory[0] = blockCount * blockSize;
				diskMemory[1] = blockSize * availCount;
			}
			long diskTotal = diskMemory[0];
			long diskAvailable = diskMemory[1];
			String diskStr = diskTotal <= 0? "--" : String.format(Locale.US, "%.01f%% [%s]", (float) (diskAvailable * 100 / diskTotal), MemoryInfoUtils.formatSize(diskTotal));
			pw.println("Disk:          " + diskStr);

			//Network
			Context context = BrameMexApp.requireAppContext();
			Object connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE);
			String networkType;
			NetworkInfo activeNetworkInfo;
			// The active network is assigned inside the condition. With no ConnectivityManager or
			// no active network, the line is left empty.
			if (connectivity instanceof ConnectivityManager
					&& (activeNetworkInfo = ((ConnectivityManager) connectivity).getActiveNetworkInfo()) != null) {
				if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					networkType = activeNetworkInfo.getTypeName();
				} else {
					// Mobile: type name with operator and subtype
					StringBuilder networkBuilder = new StringBuilder();
					Object telephony = context.getSystemService(Context.TELEPHONY_SERVICE);
					networkBuilder.append(activeNetworkInfo.getTypeName());
					networkBuilder.append(" [");
					if (telephony instanceof TelephonyManager) {
						networkBuilder.append(((TelephonyManager) telephony).getNetworkOperatorName());
						networkBuilder.append("#");
					}
					// A mobile line reads TYPE [operator#subtype]. The operator and # are left out
					// when no TelephonyManager is returned.
					networkType = networkBuilder.append(activeNetworkInfo.getSubtypeName()).append("]").toString();
				}
			} else {
				networkType = "";
			}
			pw.println("Network:       " + networkType);

			pw.println();

			StringWriter result = null;
			PrintWriter printWriter = null;
			Throwable cause = e;
			String stacktraceAsString;
			try {
				result = new StringWriter();
				printWriter = new PrintWriter(result);
				cause.printStackTrace(printWriter);
				// Walks the getCause chain to its end and appends each cause's own trace to the
				// same buffer.
				while ((cause = cause.getCause()) != null) {
					cause.printStackTrace(printWriter);
				}
				stacktraceAsString = result.toString();
			} catch (Exception traceError) {
				traceError.printStackTrace();
				// If the trace can't be built, an empty line is written instead, and the header
				// lines are still kept.
				stacktraceAsString = "";
			} finally {
				if (printWriter != null) printWriter.close();
				if (result != null) {
					try {
						result.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
			pw.println(stacktraceAsString);
			pw.close();
		} catch (Exception ex) {
			// A report that cannot be written is given up, and the exception still goes on below.
			ex.printStackTrace();
		}

		// Runs only after the report has been closed or abandoned, so the file is written before
		// the default handler acts.
		if (this.defaultHandler!=null) this.defaultHandler.uncaughtException(t, e);
	}

	/**
	 * defaultHandler may be null, in which case nothing is chained.
	 */
	public CrashHandler(final Thread.UncaughtExceptionHandler defaultHandler) {
		this.defaultHandler = defaultHandler;
	}

	/**
	 * Set once in the constructor and never changed.
	 */
	public final Thread.UncaughtExceptionHandler defaultHandler;

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
