/*
 * Builds the row's view, attaches it to the parent if asked, then looks up the image, name and
 * description children in that order and wraps them. getRoot returns the outer layout. A missing
 * child throws with that child's resource name.
 */
package app.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bramemex.xsurenc.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

/**
 * One row of the product list: picture, name (subtitleText) and description.
 */
public final class ProductRowBinding implements ViewBinding {
    public final QMUIConstraintLayout root;
    public final AppCompatImageView ivImage;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView tvDesc;

    private ProductRowBinding(QMUIConstraintLayout root, AppCompatImageView ivImage, AppCompatTextView subtitleText,
                              AppCompatTextView tvDesc) {
        this.root = root;
        this.ivImage = ivImage;
        this.subtitleText = subtitleText;
        this.tvDesc = tvDesc;
    }

    public static ProductRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false, so the parent only supplies layout params. Attaching
        // is done by hand below, and parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.item_product_row, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // id holds the lookup in progress, so the exception names the first missing view.
        int id = R.id.ivImage;
        AppCompatImageView ivImage = ViewBindings.findChildViewById(view, id);
        if (ivImage != null) {
            id = R.id.productName;
            // The productName view is stored in the subtitleText field.
            AppCompatTextView name = ViewBindings.findChildViewById(view, id);
            if (name != null) {
                id = R.id.tvDesc;
                AppCompatTextView desc = ViewBindings.findChildViewById(view, id);
                if (desc != null) {
                    // The inflated root must be a QMUIConstraintLayout, or this cast throws.
                    return new ProductRowBinding((QMUIConstraintLayout) view, ivImage, name, desc);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
