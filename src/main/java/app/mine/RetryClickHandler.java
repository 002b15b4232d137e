package app.mine;

import android.view.View;

public final class RetryClickHandler extends e9.j_2 implements d9.l_2 {
    public final ScanRecordFragment fragment;

    public RetryClickHandler(ScanRecordFragment scanRecordFragment) {
        super(1);
        this.fragment = scanRecordFragment;
    }

    @Override
    public Object a(Object o) {
        s5.e_2.g((View) o, "it");
        ScanRecordFragment scanRecordFragment = this.fragment;
        int i2 = ScanRecordFragment.DEFAULT_ID;
        // Leaves this screen. Despite the class name, no reload starts here.
        scanRecordFragment.popBackStack();
        return u8.m_2.a;
    }
}
