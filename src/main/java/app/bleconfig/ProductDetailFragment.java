/*
 * Inflates the product page, fills it from the Parcelable under ARG_PRODUCT and wires two
 * single-click handlers. The top bar's back button pops this fragment. Next starts
 * ConfigureNetworkFragment with a new Bundle holding only that product. The product is read once
 * in onBindingCreated and the Next handler captures it, so the shown data and the data passed on
 * come from the same value. createBinding must find every required view or it throws, and
 * onBindingCreated casts to the nested Binding that createBinding returns.
 */
package app.bleconfig;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.model.Product;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import app.base.BaseFragment;
import app.image.ImageLoadUtils;
import app.util.ClickUtil;
import app.util2.AppUtils;
import kotlin.Unit;

/**
 * Product page: the picked product's picture, name and description. "Next" opens the Wi-Fi form,
 * which carries the product on to the device search.
 */
public final class ProductDetailFragment extends BaseFragment {
    public static final String ARG_PRODUCT = "arg_product";

    @Override
    public ViewBinding createBinding() {
        // Inflated without a parent and not attached; the cast to QMUIWindowInsetLayout below
        // requires that view type at the layout's root.
        View root = getLayoutInflater().inflate(R.layout.fragment_product_detail, null, false);
        // id is reassigned before each lookup, so the exception below names the first view that
        // was not found.
        int id = R.id.topBar;
        QMUITopBarLayout topBar = ViewBindings.findChildViewById(root, id);
        if (topBar != null) {
            id = R.id.ivProduct;
            ImageView image = ViewBindings.findChildViewById(root, id);
            if (image != null) {
                id = R.id.tvProductName;
                TextView name = ViewBindings.findChildViewById(root, id);
                if (name != null) {
                    id = R.id.tvProductDesc;
                    TextView description = ViewBindings.findChildViewById(root, id);
                    if (description != null) {
                        id = R.id.btnNext;
                        QMUIRoundButton next = ViewBindings.findChildViewById(root, id);
                        if (next != null) {
                            return new Binding((QMUIWindowInsetLayout) root, topBar, image, name, description, next);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public void onBindingCreated(ViewBinding viewBinding) {
        Binding binding = (Binding) viewBinding;
        ClickUtil.onSingleClick(binding.topBar.addLeftBackImageButton(), v -> {
            popBackStack();
            return Unit.INSTANCE;
        });
        Bundle arguments = getArguments();
        // Missing arguments or a missing product give null, and then only the title and the click
        // handlers are set.
        Product product = arguments == null ? null : (Product) arguments.getParcelable(ARG_PRODUCT);
        binding.topBar.setTitle(R.string.product_detail_title);
        if (product != null) {
            // This is the placeholder while the large picture loads: model "L1" uses
            // ic_product_l1, and any other model, including null, uses ic_device_default.
            int placeholder = "L1".equals(product.getModel()) ? R.mipmap.ic_product_l1 : R.mipmap.ic_device_default;
            // The picture path is made absolute before it is loaded.
            ImageLoadUtils.loadImageInto(binding.image, AppUtils.toAbsoluteUrl(product.getPicture_large()), placeholder);
            binding.name.setText(product.getName());
            binding.description.setText(product.getDescription());
        }
        ClickUtil.onSingleClick(binding.next, v -> {
            Bundle next = new Bundle();
            // A null product is put as null, so the form gets no product.
            next.putParcelable(ARG_PRODUCT, product);
            ConfigureNetworkFragment form = new ConfigureNetworkFragment();
            form.setArguments(next);
            startFragment(form);
            return Unit.INSTANCE;
        });
    }

    /** The page's views. */
    static final class Binding implements ViewBinding {
        /**
         * Each field holds a view that createBinding found; none is null.
         */
        final QMUIWindowInsetLayout root;
        final QMUITopBarLayout topBar;
        final ImageView image;
        final TextView name;
        final TextView description;
        final QMUIRoundButton next;

        Binding(QMUIWindowInsetLayout root, QMUITopBarLayout topBar, ImageView image, TextView name, TextView description,
                QMUIRoundButton next) {
            this.root = root;
            this.topBar = topBar;
            this.image = image;
            this.name = name;
            this.description = description;
            this.next = next;
        }

        @Override
        public View getRoot() {
            return root;
        }
    }
}
