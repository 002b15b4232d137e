/*
 * Builds a ProductDetailFragment whose arguments are a new Bundle holding only the product under
 * ARG_PRODUCT, the key the fragment reads in onBindingCreated.
 */
package app.bleconfig;

import android.os.Bundle;

import com.bramemex.xsurenc.model.Product;

/**
 * Builds the product page for one product (Parcelable argument "arg_product").
 */
public final class ProductDetailFactory {
    private ProductDetailFactory() {
    }

    /**
     * A null product is stored as is.
     */
    public static ProductDetailFragment fromProduct(Product product) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(ProductDetailFragment.ARG_PRODUCT, product);
        ProductDetailFragment fragment = new ProductDetailFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
