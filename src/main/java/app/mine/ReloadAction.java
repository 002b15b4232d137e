/*
 * Shows status 1 on ScanRecordFragment's content helper and then starts a product load.
 * ScanRecordFragment.onBindingCreated passes it to runWhenReady, and onContentReady performs the
 * same two steps directly.
 */
package app.mine;

import app.base.RecyclerFragment;
import app.statusview.StatusSwitcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReloadAction extends Lambda implements Function0 {
    public final ScanRecordFragment fragment;

    public ReloadAction(ScanRecordFragment scanRecordFragment) {
        super(0);
        this.fragment = scanRecordFragment;
    }

    @Override
    public Object invoke() {
        RecyclerFragment recyclerFragment = this.fragment;
        // contentHelper is read only after ensureContentHelper has run, and it is still
        // null-checked before use.
        recyclerFragment.ensureContentHelper();
        StatusSwitcher statusSwitcher = recyclerFragment.contentHelper;
        if (statusSwitcher != null) {
            statusSwitcher.showStatus(1);
        }
        this.fragment.loadProducts();
        return Unit.INSTANCE;
    }
}
