/*
 * Collects a list screen's views: an inset root, a top bar, two image views, a list container, a
 * RecyclerView and an info text. Callers pass in views they have already found and read them back
 * from the final fields. getRoot returns the inset root.
 */
package app.viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIFontFitTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

import androidx.viewbinding.ViewBinding;

public final class ImageListTopBarBinding implements ViewBinding {
  public final TextView infoText;
    public final QMUIWindowInsetLayout root;
     public final QMUITopBarLayout topBar;



  public final ImageView rightImage;

  public final RecyclerView recyclerView;

  public final ImageView ivLoading;

  public final QMUILinearLayout listContainer;

  @Override
  public View getRoot() {
    return root;
  }



  /**
   * The arguments are positional. ivLoading and rightImage share a type, so swapping them still
   * compiles but crosses the two fields.
   */
  public ImageListTopBarBinding( QMUIWindowInsetLayout root, ImageView ivLoading,
        ImageView rightImage, QMUILinearLayout listContainer,
        RecyclerView recyclerView, QMUITopBarLayout topBar,
        QMUIFontFitTextView title, TextView infoText) {
          // Assignments follow the argument order with no null checks, so a missing view stays
          // null in its field until a caller touches it.
          this.root = root;
      this.ivLoading = ivLoading;
    this.rightImage = rightImage;

    this.listContainer = listContainer;
    this.recyclerView = recyclerView;
    this.topBar = topBar;

    this.infoText = infoText;
  }


}
