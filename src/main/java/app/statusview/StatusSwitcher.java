/*
 * Keeps one status view on top of a container and swaps it when the status changes. showStatus
 * asks the ViewCreator for a view, offering the view cached for that status, or else the current
 * one, for reuse. It replaces the previous child when the result differs or is detached, and
 * caches the result under the status.
 */
package app.statusview;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * <p>
 * 切换View作为container的子View
 * 依据状态对应的ViewCreator不同,可以对container添加不同的View
 * 依据状态对应的ViewCreator不同,后续处理可以复用原先添加的View
 * 主要作用:便捷切换View
 *
 */

public class StatusSwitcher {
    public  SparseArray<View> viewCache;
    public int currentStatus;
    public View currentView;
    public Runnable retryRunnable;
    public ViewCreator creator;
    public Context context;
    public ViewGroup container;

    public StatusSwitcher(ViewCreator creator, Context context, ViewGroup container,
            StatusSwitcherBuilder builder) {
        this.viewCache = new SparseArray<>(4);
        this.creator = creator;
        this.context = context;
        this.container = container;

    }

    public void showStatus(int status) {
        // currentStatus starts at 0, so a first call of showStatus(0) does nothing; repeating the
        // current status is also a no-op.
        if (this.currentStatus != status) {
            boolean ready = this.creator != null && this.context != null && this.container != null;
            if ( ready) {

                // The status is recorded before the view is built, so if createView returns null
                // or throws, a later call with the same status returns at once.
                this.currentStatus = status;
                View convertView = this.viewCache.get(status);
                if (convertView == null) {
                    convertView = this.currentView;
                }

                try {
                    View view = this.creator.createView(this, convertView, status);
                    if (view == null) {
                        this.creator.getClass();
                        return;
                    }

                    // A new view, or a current one no longer in the container, replaces the old
                    // child; a current view that is attached but not last is only moved to the
                    // front.
                    if (view != this.currentView || this.container.indexOfChild(view) < 0) {
                        View currentView = this.currentView;
                        if (currentView != null) {
                            this.container.removeView(currentView);
                        }
                        // keep the status view above the container's other children
                        view.setElevation(Float.MAX_VALUE);

                        this.container.addView(view);
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        if (layoutParams != null) {
                            // The status view covers the whole container.
                            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                    } else if (this.container.indexOfChild(view) != this.container.getChildCount() - 1) {
                        view.bringToFront();
                    }

                    this.currentView = view;
                    this.viewCache.put(status, view);
                } catch (Exception ignored) {
                }

            }
        }
    }

}
