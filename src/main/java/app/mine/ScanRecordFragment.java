/*
 * Shows the product list in a swipe-refresh recycler under a top bar, and opens a product's detail
 * page when its row is tapped. A lazily created ProductViewModel supplies the data. loadProducts
 * starts a fetch through ProductListCoroutine, onViewReady observes the view model's products with
 * a ProductRefreshHandler, and a second ProductRefreshHandler restarts the fetch on
 * pull-to-refresh. The adapter and the lazy view model are created in the constructor and last as
 * long as the fragment, while onBindingCreated attaches the adapter to each new view.
 */
package app.mine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;
import androidx.recyclerview.widget.DividerItemDecoration;
import kotlin.jvm.internal.Intrinsics;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.RecyclerFragment;
import app.bleconfig.ProductDetailFactory;
import app.util.ActivityUtil;
import app.image.ImageLoadUtils;
import app.statusview.StatusSwitcher;
import app.toast.DensityUtils;
import app.util.ClickUtil;
import app.util2.AppUtils;
import app.viewbinding.ConstraintRowBinding;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import app.viewbinding.SwipeRecyclerTopBarBinding;
import app.viewmodel.ProductListCoroutine;
import app.viewmodel.ProductViewModel;
import app.viewmodel.RepositoryViewModelFactory;
import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.model.Product;

import java.util.Objects;

/**
 * Product list with pull-to-refresh. The first load runs from onBindingCreated or onContentReady. Every
 * result is handled by ProductRefreshHandler.onChanged.
 */
public class ScanRecordFragment extends RecyclerFragment {
    /**
     * Holds the initializer below. Nothing is created until the first getValue, which happens in
     * onViewReady or loadProducts.
     */
    public final kotlin.Lazy viewModel;

    /**
     * Created once with the fragment, so its rows outlive any single view. ProductRefreshHandler
     * reads its data and replaces it.
     */
    public final ProductAdapter adapter;

    /**
     * Binds one Product to a row view and turns a tap on the row into navigation to that product's
     * detail page.
     */
    public final class ProductBinder extends QuickViewBindingItemBinder {

        @Override
        public void convert(BaseViewHolder holder, Object o) {
            QuickViewBindingItemBinder.BinderVBHolder binderVBHolder = (QuickViewBindingItemBinder.BinderVBHolder) holder;
            Product product = (Product) o;
            ProductRowBinding rowBinding = (ProductRowBinding) binderVBHolder.getViewBinding();
            rowBinding.subtitleText.setText(product.getName());
            rowBinding.tvDesc.setText(product.getDescription());
            View tvDesc = rowBinding.tvDesc;
            Intrinsics.checkNotNullExpressionValue(tvDesc, "binding.tvDesc");
            // TextUtils.isEmpty is true for both null and "", so a product without a description
            // collapses the line instead of leaving a blank gap.
            tvDesc.setVisibility(TextUtils.isEmpty(product.getDescription()) ? View.GONE : View.VISIBLE);
            // A product whose model is "L1" gets ic_product_l1 as its placeholder. Any other
            // model, including null, gets ic_device_default, and areEqual accepts null.
            int placeholderRes = Intrinsics.areEqual("L1", product.getModel()) ? R.mipmap.ic_product_l1 : R.mipmap.ic_device_default;
            AppCompatImageView ivImage = rowBinding.ivImage;
            Intrinsics.checkNotNullExpressionValue(ivImage, "binding.ivImage");
            // The small picture path goes through AppUtils.toAbsoluteUrl before loading, and the
            // chosen placeholder is passed along with it.
            ImageLoadUtils.loadImageInto(ivImage, AppUtils.toAbsoluteUrl(product.getPicture_small()), placeholderRes);
        }

        @Override
        public ViewBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
            return ProductRowBinding.inflate(layoutInflater, viewGroup, false);
        }

        @Override
        public void onClick(BaseViewHolder holder, View view, Object o, int position) {
            QuickViewBindingItemBinder.BinderVBHolder binderVBHolder = (QuickViewBindingItemBinder.BinderVBHolder) holder;
            Product product = (Product) o;
            Intrinsics.checkNotNullParameter(binderVBHolder, "holder");
            Intrinsics.checkNotNullParameter(product, "data");
            Intrinsics.checkNotNullParameter(binderVBHolder, "holder");
            AppUtils.logInfo("ScanRecordFragment", "position: " + position + ", data: " + product);
            // The detail fragment is built from the tapped Product by ProductDetailFactory and
            // pushed with startFragment.
            ScanRecordFragment.this.startFragment(ProductDetailFactory.fromProduct(product));
        }
    }

    public static final class ProductAdapter extends BaseBinderAdapter implements LoadMoreModule {
        public ProductAdapter() {
            super();
        }
    }

    public ScanRecordFragment() {
        // Looks up the view model in this fragment's store, creating it on first use
        final class ViewModelInitializer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public Object invoke() {
                ViewModelStoreOwner owner = ScanRecordFragment.this;
                RepositoryViewModelFactory factory = new RepositoryViewModelFactory(0);
                ViewModelStore viewModelStore = owner.getViewModelStore();
                // getCanonicalName returns null for local and anonymous classes, which cannot form
                // a stable key.
                String canonicalName = ProductViewModel.class.getCanonicalName();
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                Class<ProductViewModel> modelClass = ProductViewModel.class;
                // The key joins ViewModelProvider's default-key prefix with the class name. Every
                // later lookup from this fragment therefore finds the same store entry, including
                // after a configuration change.
                String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
                ViewModel model = viewModelStore.get(key);
                // On the reuse path, an existing instance of the right class is returned.
                // onRequery runs only when the factory implements OnRequeryFactory.
                if (modelClass.isInstance(model)) {
                    if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
                        ((ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(model);
                    }
                } else {
                    // The create path runs when nothing is stored under the key or the stored
                    // model is of another class. The factory builds a new ProductViewModel, which
                    // replaces the store entry under the same key.
                    model = (Object) factory instanceof ViewModelProvider.NewInstanceFactory ? ((ViewModelProvider.NewInstanceFactory) (Object) factory).create(ProductViewModel.class)
                            : factory.create(ProductViewModel.class);
                    viewModelStore.put(key, model);
                }
                Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this, \u2026uctViewModel::class.java)");
                return (ProductViewModel) model;
            }

            ViewModelInitializer() {
                super(0);
            }
        }
        // lazy runs ViewModelInitializer at most once and caches its result for later getValue
        // calls.
        this.viewModel = kotlin.LazyKt.lazy(new ViewModelInitializer());
        this.adapter = new ProductAdapter();
    }

    @Override
    public void onBindingCreated(ViewBinding binding) {
        SwipeRecyclerTopBarBinding recyclerBinding = (SwipeRecyclerTopBarBinding) binding;
        Intrinsics.checkNotNullParameter(recyclerBinding, "<this>");
        // The back button from the top bar takes ProductListBackClick, which leaves the screen.
        recyclerBinding.topBar.setTitle(R.string.app_name);
        QMUIQQFaceView titleView = recyclerBinding.topBar.getTitleView();
        if (titleView != null) {
            Context requireContext = requireContext();
            Intrinsics.checkNotNull(requireContext);
            titleView.setTextColor(ContextCompat.getColor(requireContext, R.color.app_color_theme_1));
        }
        QMUIQQFaceView titleView2 = recyclerBinding.topBar.getTitleView();
        if (titleView2 != null) {
            // The 24sp size is converted to pixels before it is set on the title.
            titleView2.setTextSize(DensityUtils.spToPx(24.0f));
        }
        ClickUtil.onSingleClick(recyclerBinding.topBar.addLeftBackImageButton(), new ProductListBackClick(this));
        // Registers ProductBinder for Product items, so every row whose data is a Product is bound
        // by it.
        this.adapter.addItemBinder(Product.class, new ProductBinder(), null);
        this.adapter.setAnimationEnable(true);
        recyclerBinding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerBinding.recyclerView.setAdapter(this.adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        Context context = requireContext();
        Drawable divider = ContextCompat.getDrawable(context, R.drawable.list_divider);
        Intrinsics.checkNotNull(divider);
        dividerItemDecoration.setDrawable(divider);
        recyclerBinding.recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerBinding.refreshLayout.setColorSchemeResources(R.color.color_refresh_2, R.color.color_refresh_3, R.color.color_refresh_1);
        // Pull-to-refresh calls onRefresh, which only runs loadProducts. The spinner is stopped
        // later in onChanged.
        recyclerBinding.refreshLayout.setOnRefreshListener(new ProductRefreshHandler(this, 0));
        // The first load is passed to runWhenReady with ReloadAction instead of being started
        // here.
        runWhenReady(false, new ReloadAction(this));
    }

    @Override
    public void onContentReady() {
        // These are the same steps as ReloadAction.invoke: status 1, then a fetch.
        ensureContentHelper();
        StatusSwitcher statusSwitcher = contentHelper;
        if (statusSwitcher != null) {
            statusSwitcher.showStatus(1);
        }
        loadProducts();
    }

    /**
     * Observing with the view lifecycle owner removes the observer when the view is destroyed, so
     * each new view gets one active observer from this call.
     */
    @Override
    public void onViewReady() {
        ((ProductViewModel) this.viewModel.getValue()).products.observe(getViewLifecycleOwner(), new ProductRefreshHandler(this, 1));
    }

    /**
     * Forces the lazy view model, so the first call creates it or fetches it from the store. It
     * then hands the model to ProductListCoroutine.launchProductList, and nothing is returned
     * here.
     */
    public final void loadProducts() {
        ProductViewModel productViewModel = (ProductViewModel) this.viewModel.getValue();
        Objects.requireNonNull(productViewModel);
        ProductListCoroutine.launchProductList(productViewModel);
    }

    @Override
    public void onVisible() {
        // A dark status bar, the opposite of ProfileFragment's light one, is set each time this
        // page becomes visible.
        super.onVisible();
        ActivityUtil.setDarkStatusBar(requireActivity());
    }
}
