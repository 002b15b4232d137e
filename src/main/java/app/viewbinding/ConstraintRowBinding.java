package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.bramemex.xsurenc.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Row binding that can inflate itself. root is the inflated root view, not the view with
 * id header.
 */
public final class ConstraintRowBinding implements ViewBinding {
  public final QMUIConstraintLayout root;

  public final QMUIConstraintLayout bodyLayout;

  public final AppCompatImageView iconImage;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  /**
   * Inflates the row and checks every required id. When attachToParent is true, the row is added to parent,
   * so parent must then be non-null.
   */
  public static ConstraintRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the inflated view itself is returned and is only added
    // to parent explicitly below.
    View view = inflater.inflate(R.layout.layout_list_item2_constraint, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }

    // id of the view being looked up, reported when it is missing
    int missingViewId = R.id.body;
    QMUIConstraintLayout bodyLayout = ViewBindings.findChildViewById(view, R.id.body);
    if (bodyLayout != null) {
      // The layout's root must be a QMUIConstraintLayout, otherwise this cast throws
      // ClassCastException.
      QMUIConstraintLayout root = (QMUIConstraintLayout) view;
      // Each lookup sets missingViewId first, so the exception names the first id that was not
      // found, for example mainTitle when only that one is absent.
      missingViewId = R.id.header;
      AppCompatImageView headerImage = ViewBindings.findChildViewById(view, R.id.header);
      if (headerImage != null) {
        missingViewId = R.id.checkbox;
        AppCompatImageView iconImage = ViewBindings.findChildViewById(view, R.id.checkbox);
        if (iconImage != null) {
          missingViewId = R.id.layout;
          LinearLayout footerLayout = ViewBindings.findChildViewById(view, R.id.layout);
          if (footerLayout != null) {
            missingViewId = R.id.mainTitle;
            AppCompatTextView titleText = ViewBindings.findChildViewById(view, R.id.mainTitle);
            if (titleText != null) {
              missingViewId = R.id.subTitle;
              AppCompatTextView subtitleText = ViewBindings.findChildViewById(view, R.id.subTitle);
              if (subtitleText != null) {
                // The same root view is passed as both root and rootLayout.
                return new ConstraintRowBinding(root, bodyLayout, root, headerImage, iconImage, footerLayout, titleText, subtitleText);
              }
            }
          }
        }
      }
    }

    // Reached only after some lookup returned null. The id is turned into its resource name for
    // the message.
    String missingId = view.getResources().getResourceName(missingViewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    return root;
  }

  public ConstraintRowBinding( QMUIConstraintLayout root,
        QMUIConstraintLayout bodyLayout, QMUIConstraintLayout rootLayout,
        AppCompatImageView headerImage, AppCompatImageView iconImage,
        LinearLayout footerLayout, AppCompatTextView titleText,
        AppCompatTextView subtitleText) {
    this.root = root;
    this.bodyLayout = bodyLayout;

    this.iconImage = iconImage;

    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
