/*
 * Base fragment for a list page whose binding is a SwipeRecyclerTopBarBinding inflated from
 * a_recycler_qmui_topbar, holding a RecyclerView, a SwipeRefreshLayout and a QMUI top bar.
 * ensureContentHelper can later wrap the refresh layout in a FrameLayout controlled by a
 * StatusSwitcher whose retry action calls onContentReady. It reads binding, so it must run after
 * createContentView and before onDestroy.
 */
package app.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.statusview.DefaultViewCreator;
import app.statusview.StatusSwitcher;

import app.viewbinding.SwipeRecyclerTopBarBinding;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bramemex.xsurenc.R;

public abstract class RecyclerFragment extends BaseFragment {
    public static final int DEFAULT_STATE = 0;
    public StatusSwitcher contentHelper;

    public ViewBinding createBinding() {
        View root = this.getLayoutInflater().inflate(R.layout.a_recycler_qmui_topbar, null, false);
        int missingId = R.id.rv_list;
        // missingId always holds the id being searched, so the exception names the first view not
        // found; if rv_list exists but swipe_container does not, the message names
        // swipe_container.
        RecyclerView recyclerView = ViewBindings.findChildViewById(root, missingId);
        if (recyclerView != null) {
            missingId = R.id.swipe_container;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(root, missingId);
            if (swipeRefreshLayout != null) {
                missingId = R.id.item_top_bar;
                QMUITopBarLayout topBar = ViewBindings.findChildViewById(root, missingId);
                if (topBar != null) {
                    // The root itself must be a QMUIWindowInsetLayout; it is cast, not looked up.
                    QMUIWindowInsetLayout insetLayout = (QMUIWindowInsetLayout) root;
                    return new SwipeRecyclerTopBarBinding(insetLayout, recyclerView, swipeRefreshLayout, topBar);
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Hook with no default work; it serves as the status switcher's retry action.
     */
    public void onContentReady() {
    }

    // wraps the refresh layout in a FrameLayout so the status views can be switched over it
    public final void ensureContentHelper() {
        // Later calls return at once, so the refresh layout is wrapped only once.
        if (this.contentHelper == null) {
            DefaultViewCreator viewCreator = new DefaultViewCreator();
            SwipeRecyclerTopBarBinding currentBinding = (SwipeRecyclerTopBarBinding) this.binding;
            kotlin.jvm.internal.Intrinsics.checkNotNull(currentBinding);
            View refreshLayout = currentBinding.refreshLayout;
            FrameLayout frameLayout = new FrameLayout(refreshLayout.getContext());

            ViewGroup.LayoutParams lp = refreshLayout.getLayoutParams();
            // Copying the refresh layout's params lets the frame take its place with the same size
            // rules.
            if (lp != null) {
                frameLayout.setLayoutParams(lp);
            }
            if (refreshLayout.getParent() != null) {

                // Reinserting at the same index keeps sibling order; without a parent the frame is
                // built but not attached anywhere.
                ViewGroup viewParent = (ViewGroup) refreshLayout.getParent();
                int indexInParent = viewParent.indexOfChild(refreshLayout);
                viewParent.removeView(refreshLayout);
                viewParent.addView(frameLayout, indexInParent);
            }

            frameLayout.addView(refreshLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            StatusSwitcher switcher = new StatusSwitcher(viewCreator, refreshLayout.getContext(), frameLayout, null);
            switcher.retryRunnable = this::onContentReady;
            this.contentHelper = switcher;
        }
    }
}
