/*
 * Holds the views of the device list page so callers reach them without lookups. The constructor
 * stores each argument as given, and getRoot hands back the window-inset root.
 */
package viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

/**
 * Views of the device list (home) page, layout fragment_device_list. listContainer is the frame around the
 * list (the parent the list footer is inflated against).
 */
public final class DeviceBinding implements ViewBinding {
    public final QMUIWindowInsetLayout root;
    public final QMUIAlphaImageButton btnProfile;
    /**
     * Typed only as ViewGroup even though the constructor receives a QMUIFrameLayout, so callers
     * get just the ViewGroup methods from this field.
     */
    public final ViewGroup listContainer;
    public final AppCompatImageView bgImage;
    public final RecyclerView recyclerView;
    public final ConstraintLayout contentLayout;
    public final SwipeRefreshLayout refreshLayout;
    public final QMUITopBarLayout topBar;
    public final AppCompatTextView headerText;

    public DeviceBinding(QMUIWindowInsetLayout root, QMUIAlphaImageButton btnProfile, QMUIFrameLayout frameLayout,
                         AppCompatImageView bgImage, RecyclerView recyclerView, ConstraintLayout contentLayout,
                         SwipeRefreshLayout refreshLayout, QMUITopBarLayout topBar, AppCompatTextView headerText) {
        this.root = root;
        this.btnProfile = btnProfile;
        // The frameLayout parameter is stored under the different name listContainer, and no field
        // keeps its QMUIFrameLayout type.
        this.listContainer = frameLayout;
        this.bgImage = bgImage;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.refreshLayout = refreshLayout;
        this.topBar = topBar;
        this.headerText = headerText;
    }

    @Override
    public View getRoot() {
        // Returns the same root object that was passed to the constructor.
        return root;
    }
}
