// Stand-in for the OAID SDK's content observer (not served): reads the id again when the provider changes it.
package oaid;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

public final class OaidObserver extends ContentObserver {
    private final OaidHelper helper;

    public OaidObserver(OaidHelper helper, int flags, Object marker) {
        super(new Handler(Looper.getMainLooper()));
        this.helper = helper;
    }

    @Override
    public void onChange(boolean selfChange) {
        helper.requestOaid(0, null);
    }
}
