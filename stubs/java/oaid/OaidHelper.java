// Stand-in for the OAID helper of a device-identifier SDK (not served): reads the advertising id that the
// phone maker's id provider publishes at content://com.vivo.vms.IdProvider/IdentifierId/OAID.
package oaid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class OaidHelper {
    public static final Uri OAID_URI = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");

    public static OaidHelper instance;
    public static Context context;
    /** True when the phone has the id provider. */
    public static boolean isSupported;
    /** The last id read; null until one was. */
    public static String oaid;
    public static OaidObserver observer;

    public static synchronized OaidHelper getInstance(Context ctx) {
        if (instance == null) {
            context = ctx.getApplicationContext();
            isSupported = context.getPackageManager().resolveContentProvider(OAID_URI.getAuthority(), 0) != null;
            instance = new OaidHelper();
        }
        return instance;
    }

    /** Reads the id from the provider into {@link #oaid}. */
    public void requestOaid(int flags, Object marker) {
        try (Cursor cursor = context.getContentResolver().query(OAID_URI, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex("value");
                oaid = cursor.getString(column >= 0 ? column : 0);
            }
        } catch (RuntimeException providerGone) {
            oaid = null;
        }
    }
}
