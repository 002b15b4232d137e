package app.mine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.b0_2;
import androidx.lifecycle.f0_2;
import androidx.lifecycle.h0_2;
import androidx.lifecycle.i0_2;
import androidx.lifecycle.j0_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.RecyclerFragment;
import app.bleconfig.ProductDetailFactory;
import app.common.ActivityUtil;
import app.image.ImageLoadUtils;
import app.statusview.StatusSwitcher;
import app.toast.DensityUtils;
import app.util.ClickUtil;
import app.util2.AppUtils;
import app.viewbinding.ConstraintRowBinding;
import app.viewbinding.SwipeRecyclerTopBarBinding;
import app.viewmodel.ProductListCoroutine;
import app.viewmodel.ProductViewModel;
import app.viewmodel.RepositoryViewModelFactory;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bramemex.xsurenc.model.Product;

import java.util.Objects;

/**
 * Product list with pull-to-refresh. The first load runs from initViews or onContentReady. Every
 * result is handled by ProductRefreshHandler.onChanged.
 */
public final class ScanRecordFragment extends RecyclerFragment {
    public static final int DEFAULT_ID;

    public final u8.c_2 viewModel;

    public final ProductAdapter adapter;

    static {
        DEFAULT_ID = 0;
    }

    public final class ProductBinder extends QuickViewBindingItemBinder {

        @Override
        public void a(BaseViewHolder holder, Object o) {
            QuickViewBindingItemBinder.BinderVBHolder binderVBHolder = (QuickViewBindingItemBinder.BinderVBHolder) holder;
            Product product = (Product) o;
            ConstraintRowBinding constraintRowBinding = (ConstraintRowBinding) binderVBHolder.a;
            // Rows are recycled, so every field is set on each bind. This includes the
            // description's visibility: gone when the description is null or empty, shown
            // otherwise.
            constraintRowBinding.subtitleText.setText(product.getName());
            constraintRowBinding.tvDesc.setText(product.getDescription());
            View tvDesc = constraintRowBinding.tvDesc;
            s5.e_2.f(tvDesc, "binding.tvDesc");
            tvDesc.setVisibility(TextUtils.isEmpty(product.getDescription()) ? 8 : 0);
            // Model "L1" gets its own image resource. Every other model, including a null one,
            // shares the second resource.
            int i3 = s5.e_2.c("L1", product.getModel()) ? 2131689508 : 2131689509;
            AppCompatImageView ivImage = constraintRowBinding.ivImage;
            s5.e_2.f(ivImage, "binding.ivImage");
            ImageLoadUtils.loadImageInto(ivImage, AppUtils.toAbsoluteUrl(product.getPicture_small()), i3);
        }

        @Override
        public j1.a_2 f(LayoutInflater layoutInflater, ViewGroup viewGroup, int i2) {
            return ConstraintRowBinding.inflate(layoutInflater, viewGroup, false);
        }

        @Override
        public void c(BaseViewHolder holder, View view, Object o, int i2) {
            QuickViewBindingItemBinder.BinderVBHolder binderVBHolder = (QuickViewBindingItemBinder.BinderVBHolder) holder;
            Product product = (Product) o;
            s5.e_2.g(binderVBHolder, "holder");
            s5.e_2.g(product, "data");
            s5.e_2.g(binderVBHolder, "holder");
            // Tapping a row logs its position and data, then opens the detail screen built from
            // that product.
            AppUtils.logInfo("ScanRecordFragment", "position: " + i2 + ", data: " + product);
            ScanRecordFragment.this.startFragment(ProductDetailFactory.fromProduct(product));
        }
    }

    public static final class ProductAdapter extends o2.a_2 implements s2.f_2 {
        public ProductAdapter() {
            super(null, 1);
        }
    }

    public ScanRecordFragment() {
        // Looks up the view model in this fragment's store, creating it on first use
        final class ViewModelInitializer extends e9.j_2 implements d9.a_2 {
            @Override
            public Object invoke() {
                j0_2 owner = ScanRecordFragment.this;
                RepositoryViewModelFactory factory = new RepositoryViewModelFactory(0);
                i0_2 viewModelStore = owner.getViewModelStore();
                // The store key is built from the canonical name. Local and anonymous classes have
                // none, so they are rejected before any lookup.
                String canonicalName = ProductViewModel.class.getCanonicalName();
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                Class<ProductViewModel> modelClass = ProductViewModel.class;
                String key = j.f_2.a("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
                b0_2 model = viewModelStore.a.get(key);
                // An existing instance of the right class is reused, so the view model survives as
                // long as the store does.
                if (modelClass.isInstance(model)) {
                    if ((Object) factory instanceof h0_2) {
                        ((h0_2) (Object) factory).a(model);
                    }
                } else {
                    model = (Object) factory instanceof f0_2 ? ((f0_2) (Object) factory).b(key, ProductViewModel.class)
                            : factory.create(ProductViewModel.class);
                    // A new model replaces whatever sat under the key. The displaced one gets
                    // onCleared so it can release its work.
                    b0_2 previous = viewModelStore.a.put(key, model);
                    if (previous != null) {
                        previous.onCleared();
                    }
                }
                s5.e_2.f(model, "ViewModelProvider(this, \u2026uctViewModel::class.java)");
                return (ProductViewModel) model;
            }

            ViewModelInitializer() {
                super(0);
            }
        }
        this.viewModel = u8.d_2.a(new ViewModelInitializer());
        this.adapter = new ProductAdapter();
    }

    @Override
    public void initViews(j1.a_2 binding) {
        SwipeRecyclerTopBarBinding recyclerBinding = (SwipeRecyclerTopBarBinding) binding;
        s5.e_2.g(recyclerBinding, "<this>");
        // The back button from the top bar takes RetryClickHandler, which leaves the screen.
        recyclerBinding.topBar.h(com.umeng.umzid.R.string.app_name);
        d7.b_2 titleView = recyclerBinding.topBar.getTitleView();
        if (titleView != null) {
            Context requireContext = requireContext();
            s5.e_2.e(requireContext);
            titleView.setTextColor(a0.a_2.b(requireContext, 2131099940));
        }
        d7.b_2 titleView2 = recyclerBinding.topBar.getTitleView();
        if (titleView2 != null) {
            titleView2.setTextSize(DensityUtils.spToPx(24.0f));
        }
        ClickUtil.setThrottledClickListener(recyclerBinding.topBar.d(), 0L, new RetryClickHandler(this), 1);
        // The Product binder must be registered before the adapter is attached and any list
        // arrives.
        this.adapter.p(Product.class, new ProductBinder(), null);
        this.adapter.c = true;
        recyclerBinding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerBinding.recyclerView.setAdapter(this.adapter);
        androidx.recyclerview.widget.k_2 dividerItemDecoration = new androidx.recyclerview.widget.k_2(requireContext(), 1);
        Context requireContext2 = requireContext();
        Object obj = a0.a_2.a;
        Drawable drawableB = a0.a_2.c_2.b(requireContext2, 2131230809);
        s5.e_2.e(drawableB);
        dividerItemDecoration.c(drawableB);
        recyclerBinding.recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerBinding.refreshLayout.setColorSchemeResources(2131099815, 2131100038, 2131099701);
        recyclerBinding.refreshLayout.setOnRefreshListener(new ProductRefreshHandler(this, 0));
        // ReloadAction shows status 1 and starts a load once the fragment is ready.
        runWhenReady(false, new ReloadAction(this));
    }

    @Override
    public void onContentReady() {
        ensureContentHelper();
        StatusSwitcher statusSwitcher = contentHelper;
        if (statusSwitcher != null) {
            // Status 1 is set before the load, so it stays until the observer picks the next
            // status.
            statusSwitcher.showStatus(1);
        }
        loadProducts();
    }

    @Override
    public void onViewReady() {
        ((ProductViewModel) this.viewModel.getValue()).products.n(getViewLifecycleOwner(), new ProductRefreshHandler(this, 1));
    }

    public final void loadProducts() {
        ProductViewModel viewModel2 = (ProductViewModel) this.viewModel.getValue();
        Objects.requireNonNull(viewModel2);
        // Nothing comes back from this call. The list reaches the screen only through the products
        // observer.
        ImageLoadUtils.launch(ClickUtil.getViewModelScope(viewModel2), null, 0, new ProductListCoroutine(viewModel2, null), 3, null);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        ActivityUtil.applyStatusBarDark(requireActivity());
    }
}
