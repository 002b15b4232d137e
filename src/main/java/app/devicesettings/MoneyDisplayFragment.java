/*
 * Screen for editing which money display entries a device shows. onBindingReady builds the top
 * bar, list and save button, then reads the device's MoneyDisplayType list from DeviceCache, turns
 * each entry into a ThemeItem and shows them largest index first. Tapping a row removes it, as
 * long as more than one row remains. Tapping the action button re-sorts the rows by stored index,
 * renumbers them from 0 and sends only that list to DeviceViewModel.updateDeviceConfig. The
 * DeviceViewModel is built lazily in this fragment's ViewModelStore, and the adapter exists only
 * after onBindingReady, so getAdapter must not run before it.
 */
package app.devicesettings;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.model.Config;
import com.bramemex.xsurenc.model.Device;
import com.bramemex.xsurenc.model.MoneyDisplayType;

import app.base.BaseFragment;
import app.image.ImageLoadUtils;
import app.playback.CallbackHandler;
import app.theme.ThemeItem;
import app.toast.ConfigUtils;
import app.util.ClickUtil;
import androidx.viewbinding.ViewBindings;
import app.util2.AppUtils;
import app.viewbinding.AvatarRowBinding;
import app.viewbinding.RoundButtonRecyclerTopBarBinding;
import app.viewmodel.DeviceViewModel;
import app.viewmodel.ViewModelFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ui.cache.DeviceCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class MoneyDisplayFragment extends BaseFragment {
    public static final int DEFAULT_ID = 0;
    /**
     * Assigned in onBindingReady; read it through getAdapter, which throws while it is still
     * unset.
     */
    public MoneyDisplayAdapter adapter;
    /**
     * Holds the DeviceViewModel that ViewModelInitializer builds on the first getValue call;
     * observer setup and the save handler share that one instance.
     */
    public final Lazy viewModel;

    public MoneyDisplayFragment() {
        this.viewModel = LazyKt.lazy(new ViewModelInitializer());
    }

    @Override
    public ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.fragment_money_display, null, false);
        // Each required child is looked up in turn, with id set to the one being checked, so a
        // missing view makes the exception name the first absent ID.
        int id = R.id.btnAction;
        QMUIRoundButton btnAction = (QMUIRoundButton) ViewBindings.findChildViewById(view, R.id.btnAction);
        if (btnAction != null) {
            id = R.id.layoutActionButton;
            QMUIFrameLayout layoutActionButton = (QMUIFrameLayout) ViewBindings.findChildViewById(view, R.id.layoutActionButton);
            if (layoutActionButton != null) {
                id = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
                if (recyclerView != null) {
                    id = R.id.topBar;
                    QMUITopBarLayout topBar = (QMUITopBarLayout) ViewBindings.findChildViewById(view, R.id.topBar);
                    if (topBar != null) {
                        return new RoundButtonRecyclerTopBarBinding((QMUIWindowInsetLayout) view, btnAction, layoutActionButton, recyclerView, topBar);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindingReady() {
        // binding is read again and cast to RoundButtonRecyclerTopBarBinding on every use, each
        // time behind its own non-null check.
        ViewBinding viewBinding = this.binding;
        Intrinsics.checkNotNull(viewBinding);
        QMUIAlphaImageButton backButton = ((RoundButtonRecyclerTopBarBinding) viewBinding).topBar.addLeftBackImageButton();
        NavigateBackListener backListener = new NavigateBackListener(this);
        ClickUtil.setDebouncedClick(backButton, 0L, backListener, 1);
        ViewBinding titleBinding = this.binding;
        Intrinsics.checkNotNull(titleBinding);
        ((RoundButtonRecyclerTopBarBinding) titleBinding).topBar.setTitle(getString(R.string.settings_money_display_title));
        ViewBinding colorBinding = this.binding;
        Intrinsics.checkNotNull(colorBinding);
        QMUIQQFaceView titleView = ((RoundButtonRecyclerTopBarBinding) colorBinding).topBar.getTitleView();
        // The color and the bold face are applied only when the top bar returns a title view.
        if (titleView != null) {
            Context context = requireContext();
            Intrinsics.checkNotNull(context);
            titleView.setTextColor(ContextCompat.getColor(context, R.color.app_color_theme_1));
        }
        ViewBinding faceBinding = this.binding;
        Intrinsics.checkNotNull(faceBinding);
        QMUIQQFaceView boldTitleView = ((RoundButtonRecyclerTopBarBinding) faceBinding).topBar.getTitleView();
        if (boldTitleView != null) {
            boldTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // Mask 1 makes the adapter start with a new empty ArrayList; it must be assigned before
        // any getAdapter call below.
        this.adapter = new MoneyDisplayAdapter(null, 1);
        // Rows of type ThemeItem are drawn and handled by MoneyDisplayBinder.
        getAdapter().addItemBinder(ThemeItem.class, new MoneyDisplayBinder(), null);
        getAdapter().setAnimationEnable(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        ViewBinding layoutBinding = this.binding;
        Intrinsics.checkNotNull(layoutBinding);
        ((RoundButtonRecyclerTopBarBinding) layoutBinding).recyclerView.setLayoutManager(linearLayoutManager);
        ViewBinding adapterBinding = this.binding;
        Intrinsics.checkNotNull(adapterBinding);
        ((RoundButtonRecyclerTopBarBinding) adapterBinding).recyclerView.setAdapter(getAdapter());
        // Orientation 1 is DividerItemDecoration.VERTICAL, so the 1dp shape is drawn between
        // stacked rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireContext(), 1);
        Context context = requireContext();
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.shape_divider_h_1dp);
        Intrinsics.checkNotNull(drawable);
        dividerItemDecoration.setDrawable(drawable);
        ViewBinding dividerBinding = this.binding;
        Intrinsics.checkNotNull(dividerBinding);
        ((RoundButtonRecyclerTopBarBinding) dividerBinding).recyclerView.addItemDecoration(dividerItemDecoration);
        ViewBinding actionBinding = this.binding;
        Intrinsics.checkNotNull(actionBinding);
        QMUIRoundButton actionButton = ((RoundButtonRecyclerTopBarBinding) actionBinding).btnAction;
        Intrinsics.checkNotNullExpressionValue(actionButton, "binding.btnAction");
        ClickUtil.setDebouncedClick(actionButton, 0L, new SaveConfigAction(), 1);
        ((DeviceViewModel) this.viewModel.getValue()).configResult.observe(this, new CallbackHandler(this));
        Bundle arguments = getArguments();
        // Without arguments, the list keeps the adapter's initial empty data and no empty view is
        // set.
        if (arguments != null) {
            int deviceId = arguments.getInt("arg_device_id");
            // The loading view is replaced before this method returns, because both outcomes below
            // set the empty layout.
            getAdapter().setEmptyView(createLoadingView());
            Device device = DeviceCache.instance.getDevice(deviceId);
            // collection stays null if the device, its config or its money display list is
            // missing.
            Collection collection = null;
            if (device != null) {
                Config config = device.getConfig();
                if (config != null) {
                    Iterable moneyDisplayType = config.getMoneyDisplayType();
                    if (moneyDisplayType != null) {
                        // Presized to the source's size, or to 10 when the source is not a
                        // Collection.
                        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(moneyDisplayType, 10));
                        for (MoneyDisplayType type : (Iterable<MoneyDisplayType>) moneyDisplayType) {
                            // moneyIndex becomes the ThemeItem index that both comparators and the
                            // save step read.
                            arrayList.add(new ThemeItem(false, type.getMoneyName(), type.getThemeId(), type.getThemeUrl(), type.getThemeImg(), type.getShowUpDown(), Integer.valueOf(type.getMoneyIndex())));
                        }
                        // Largest index first: stored indexes 0, 2, 1 appear as 2, 1, 0.
                        collection = CollectionsKt.sortedWith(arrayList, new DescendingIndexComparator<>());
                    }
                }
            }
            // Null and empty both end with the empty layout and no setList call.
            if (collection == null || collection.isEmpty()) {
                getAdapter().setEmptyView(R.layout.layout_money_display_empty);
                return;
            }
            // The same empty layout is set on this path too, so both outcomes leave one empty view
            // configured.
            getAdapter().setEmptyView(R.layout.layout_money_display_empty);
            getAdapter().setList(collection);
        }
    }

    /**
     * Throws if called before onBindingReady has created the adapter.
     */
    public final MoneyDisplayAdapter getAdapter() {
        MoneyDisplayAdapter moneyDisplayAdapter = this.adapter;
        if (moneyDisplayAdapter == null) {
            // The Kotlin helper throws, so the throw null after it is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        return moneyDisplayAdapter;
    }

    // Looks up the DeviceViewModel in this fragment's ViewModelStore, creating it with the factory when missing.
    final class ViewModelInitializer extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            ViewModelStoreOwner owner = MoneyDisplayFragment.this;
            ViewModelFactory factory = new ViewModelFactory(0);
            ViewModelStore viewModelStore = owner.getViewModelStore();
            String canonicalName = DeviceViewModel.class.getCanonicalName();
            // getCanonicalName is null for local and anonymous classes, which cannot form a store
            // key.
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            Class<DeviceViewModel> modelClass = DeviceViewModel.class;
            // This is the key form ViewModelProvider uses by default, so the instance is the one
            // ViewModelProvider(this).get(DeviceViewModel.class) would return.
            String key = Intrinsics.stringPlus("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
            ViewModel model = viewModelStore.get(key);
            // An existing DeviceViewModel is reused, and onRequery runs only if the factory
            // implements OnRequeryFactory; otherwise the factory makes a new one and stores it
            // under the key.
            if (modelClass.isInstance(model)) {
                if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
                    ((ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(model);
                }
            } else {
                model = factory.create(DeviceViewModel.class);
                viewModelStore.put(key, model);
            }
            Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this, \u2026iceViewModel::class.java)");
            return (DeviceViewModel) model;
        }

        ViewModelInitializer() {
            super(0);
        }
    }

    /**
     * Save button handler: turns the current rows back into MoneyDisplayType entries and sends
     * them as a config update.
     */
    final class SaveConfigAction extends Lambda implements Function1 {
        @Override
        public Object invoke(Object obj) {
            Intrinsics.checkNotNullParameter((View) obj, "it");
            Bundle arguments = MoneyDisplayFragment.this.getArguments();
            if (arguments != null) {
                int deviceId = arguments.getInt("arg_device_id");
                MoneyDisplayFragment moneyDisplayFragment = MoneyDisplayFragment.this;
                // Rows are ordered by stored index, not by their on-screen order, which is largest
                // first.
                Iterable sorted = CollectionsKt.sortedWith(moneyDisplayFragment.getAdapter().getData(), new AscendingIndexComparator<>());
                ArrayList entries = new ArrayList(CollectionsKt.collectionSizeOrDefault(sorted, 10));
                // Indexes are rewritten from 0 in that order, closing gaps left by removed rows:
                // stored indexes 0, 2, 5 are saved as 0, 1, 2.
                int index = 0;
                for (Object item : sorted) {
                    int nextIndex = index + 1;
                    // index only turns negative after passing Integer.MAX_VALUE items, and the
                    // check throws in that case.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    ThemeItem themeItem = (ThemeItem) item;
                    entries.add(new MoneyDisplayType(index, themeItem.moneyName, themeItem.themeUrl, themeItem.themeImg, themeItem.themeId, themeItem.showUpDown));
                    index = nextIndex;
                }
                // The loading dialog appears only when arguments exist; the Config below carries
                // the list in its third slot, with every other slot null.
                BaseFragment.showTipDialogDefault(moneyDisplayFragment, R.string.loading, null, 2, null);
                ((DeviceViewModel) moneyDisplayFragment.viewModel.getValue()).updateDeviceConfig(deviceId, new Config(null, null, entries, null, null, null, null, null, null, null, null));
            }
            return Unit.INSTANCE;
        }

        SaveConfigAction() {
            super(1);
        }
    }

    /**
     * Binder-based adapter whose only row type, ThemeItem, is registered in onBindingReady.
     */
    public static final class MoneyDisplayAdapter extends BaseBinderAdapter {
        public MoneyDisplayAdapter(List list, int mask) {
            super(defaultList(mask));
        }

        // Bit 0 of the mask selects a fresh empty list; otherwise no list is given.
        private static List<Object> defaultList(int mask) {
            ArrayList<Object> list;
            if ((mask & 1) != 0) {
                list = new ArrayList<>();
            } else {
                list = null;
            }
            // A mask with bit 0 clear leaves list null, and this check then throws.
            Intrinsics.checkNotNullParameter(list, "list");
            return list;
        }
    }

    /**
     * Item binder for the rows: convert loads the picture, onClick deletes the tapped row, and
     * onCreateViewBinding inflates item_money_display.
     */
    public static final class MoneyDisplayBinder extends QuickViewBindingItemBinder {
        @Override
        public void convert(BaseViewHolder holder, Object obj) {
            QuickViewBindingItemBinder.BinderVBHolder vbHolder = (QuickViewBindingItemBinder.BinderVBHolder) holder;
            ThemeItem themeItem = (ThemeItem) obj;
            QMUIRadiusImageView2 imageView = ((AvatarRowBinding) vbHolder.getViewBinding()).imageView;
            Intrinsics.checkNotNullExpressionValue(imageView, "holder.viewBinding.imageView");
            // Only themeImg is shown, made absolute by AppUtils.toAbsoluteUrl; the name and the
            // other ThemeItem fields are not drawn.
            ImageLoadUtils.loadImageInto(imageView, AppUtils.toAbsoluteUrl(themeItem.themeImg), null);
        }

        @Override
        public void onClick(BaseViewHolder holder, View view, Object obj, int position) {
            QuickViewBindingItemBinder.BinderVBHolder vbHolder = (QuickViewBindingItemBinder.BinderVBHolder) holder;
            ThemeItem themeItem = (ThemeItem) obj;
            Intrinsics.checkNotNullParameter(vbHolder, "holder");
            Intrinsics.checkNotNullParameter(themeItem, "data");
            // With one row left, the tap only shows the keep-one toast, so this path never empties
            // the list.
            if (getAdapter().getItemCount() <= 1) {
                // The string is only the label reported if the application context is null.
                Context appContext = AppContexts.getAppContext("BrameMexApp.context.applicationContext");
                // Duration 0 is Toast.LENGTH_SHORT; the last argument is only the label for the
                // null check on the built toast.
                ToastUtils.showToast(appContext, appContext.getString(R.string.settings_keep_one), 0,
                        "makeText(context.applica\u2026nContext, text, duration)");
            } else {
                // The backing list is changed directly and only this removal is announced, so rows
                // after position shift down by one without a full rebind.
                getAdapter().getData().remove(position);
                getAdapter().notifyItemRemoved(position);
            }
        }

        @Override
        public ViewBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
            // Same pattern as createBinding: `id` tracks the view being checked so the error
            // names the missing one.
            View view = layoutInflater.inflate(R.layout.item_money_display, viewGroup, false);
            int id = R.id.imageView;
            QMUIRadiusImageView2 imageView = (QMUIRadiusImageView2) ViewBindings.findChildViewById(view, R.id.imageView);
            if (imageView != null) {
                id = R.id.close;
                AppCompatImageView close = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.close);
                if (close != null) {
                    return new AvatarRowBinding((QMUILinearLayout) view, imageView, close);
                }
            }
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
