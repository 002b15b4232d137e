package app.mine;

import app.base.RecyclerFragment;
import app.statusview.StatusSwitcher;

public final class ReloadAction extends e9.j_2 implements d9.a_2 {
    public final ScanRecordFragment fragment;

    public ReloadAction(ScanRecordFragment scanRecordFragment) {
        super(0);
        this.fragment = scanRecordFragment;
    }

    @Override
    public Object invoke() {
        RecyclerFragment recyclerFragment = this.fragment;
        recyclerFragment.ensureContentHelper();
        StatusSwitcher statusSwitcher = recyclerFragment.contentHelper;
        if (statusSwitcher != null) {
            // Status 1 goes up first and stays until the products observer sets the status for the
            // result.
            statusSwitcher.showStatus(1);
        }
        this.fragment.loadProducts();
        return u8.m_2.a;
    }
}
