/*
 * Serves ScanRecordFragment both as its pull-to-refresh listener and as the observer of the view
 * model's product results. ScanRecordFragment builds one instance for the refresh layout and a
 * second one for the LiveData observer. onRefresh only starts loadProducts. onChanged stops the
 * refresh spinner, then picks a status for the content helper from the result and from the rows
 * the adapter already holds.
 */
package app.mine;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;

import app.statusview.StatusSwitcher;
import app.viewbinding.SwipeRecyclerTopBarBinding;
import com.bramemex.xsurenc.model.ApiResult;
import com.bramemex.xsurenc.model.ResponseKt;

import java.util.List;

public final class ProductRefreshHandler implements SwipeRefreshLayout.OnRefreshListener, androidx.lifecycle.Observer {
    public final ScanRecordFragment fragment;

    public ProductRefreshHandler(ScanRecordFragment scanRecordFragment, int role) {
        this.fragment = scanRecordFragment;
    }

    @Override
    public void onRefresh() {
        ScanRecordFragment scanRecordFragment = this.fragment;
        Intrinsics.checkNotNullParameter(scanRecordFragment, "this$0");
        scanRecordFragment.loadProducts();
    }

    @Override
    public void onChanged(Object o) {
        ScanRecordFragment scanRecordFragment = this.fragment;
        ApiResult apiResult = (ApiResult) o;
        Intrinsics.checkNotNullParameter(scanRecordFragment, "this$0");
        ViewBinding binding = scanRecordFragment.binding;
        // The spinner is stopped for every result, success or failure, before any status is
        // chosen, so the binding must still exist when a result arrives.
        Intrinsics.checkNotNull(binding);
        ((SwipeRecyclerTopBarBinding) binding).refreshLayout.setRefreshing(false);
        Intrinsics.checkNotNullExpressionValue(apiResult, "it");
        // On success with a non-null list, an empty list gives status 4 and leaves the adapter's
        // rows as they were, and a non-empty list gives status 2 and replaces the rows through
        // setList. A success whose payload is null changes nothing beyond the stopped spinner.
        if (ResponseKt.isSuccess(apiResult)) {
            List list = (List) ResponseKt.getOrNull(apiResult);
            if (list != null) {
                if (list.isEmpty()) {
                    scanRecordFragment.ensureContentHelper();
                    StatusSwitcher statusSwitcher = scanRecordFragment.contentHelper;
                    if (statusSwitcher != null) {
                        statusSwitcher.showStatus(4);
                    }
                } else {
                    scanRecordFragment.ensureContentHelper();
                    StatusSwitcher statusSwitcher = scanRecordFragment.contentHelper;
                    if (statusSwitcher != null) {
                        statusSwitcher.showStatus(2);
                    }
                    scanRecordFragment.adapter.setList(list);
                }
            }
        } else if (scanRecordFragment.adapter.getData().isEmpty()) {
            // A failure with no rows loaded yet shows status 3.
            scanRecordFragment.ensureContentHelper();
            StatusSwitcher statusSwitcher = scanRecordFragment.contentHelper;
            if (statusSwitcher != null) {
                statusSwitcher.showStatus(3);
            }
        } else {
            // A failure after an earlier successful load shows status 2, so the previous rows stay
            // on screen instead of the status 3 view.
            scanRecordFragment.ensureContentHelper();
            StatusSwitcher statusSwitcher = scanRecordFragment.contentHelper;
            if (statusSwitcher != null) {
                statusSwitcher.showStatus(2);
            }
        }
    }
}
