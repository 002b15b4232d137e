/*
 * Shows one device's settings page. It has a top bar titled with the device name, a horizontal
 * snapping strip of money-display theme images and a section of settings rows and buttons.
 * loadDevice reads the device id from the arguments, renders the cached Device at once, asks
 * DeviceViewModel to fetch it when it isn't cached and requests firmware. onViewReady routes the
 * view model's device, firmware, unbind and status LiveData to DeviceSettingsCallback instances
 * told apart by codes 0 to 3. A RefreshEffect registered in onAttach reruns loadDevice. The view
 * model and the offline dialog are built lazily on first use.
 */
package app.devicesettings;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.SnapHelper;
import androidx.viewbinding.ViewBinding;

import app.base.BaseFragment;
import ui.cache.DeviceCache;
import app.util2.AppUtils;
import app.viewbinding.AvatarPairBinding;
import app.viewbinding.SettingsGroupBinding;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import app.ui.dialog.DividedListDialogBuilder;
import app.toast.DensityUtils;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import app.image.ImageLoadUtils;
import kotlin.jvm.internal.Intrinsics;
import app.bleconfig.ProductDetailFragment;
import app.theme.ThemeItem;
import app.util.ClickUtil;
import androidx.viewbinding.ViewBindings;
import app.viewmodel.DeviceViewModel;
import app.viewmodel.ViewModelFactory;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.arch.effect.QMUIFragmentEffectHandler;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.model.Config;
import com.bramemex.xsurenc.model.Device;
import com.bramemex.xsurenc.model.MoneyDisplayType;
import com.bramemex.xsurenc.model.Product;
import com.bramemex.xsurenc.widget.group.QMUIGroupListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class L1SettingsFragment extends BaseFragment implements DeviceSettingsPage {
    public static final int DEFAULT_ID = 0;
    /**
     * Assigned in onBindingCreated and null before it. getItemFirmwareUpdate hands this row out,
     * since it is the only settings row kept beyond that method.
     */
    public QMUICommonListItemView itemFirmwareUpdate;
    /**
     * Created in onBindingCreated. loadDevice and updateMoneyTypes dereference it through
     * getAdapter, so they must not run before the binding is set up.
     */
    public MoneyTypeAdapter adapter;
    /**
     * Holds a ViewModelInitializer. The first getValue runs it, and later calls return the same
     * DeviceViewModel.
     */
    public final Lazy viewModel;
    /**
     * Holds an OfflineDialogInit. The dialog is built on the first getOfflineDialog call, which
     * needs the fragment to be attached because the initializer calls requireContext.
     */
    public final Lazy offlineDialog;

    /**
     * Only the two Lazy holders are made here. No context or view is touched until their values
     * are first read.
     */
    public L1SettingsFragment() {
        final class ViewModelInitializer extends Lambda implements Function0 {
            // Same lookup as ViewModelProvider(this, factory).get(DeviceViewModel.class)
            @Override
            public Object invoke() {
                // The fragment is the store owner, so the model lives as long as the fragment's
                // ViewModelStore, across configuration changes, and is cleared when the fragment
                // is finally destroyed.
                ViewModelStoreOwner owner = L1SettingsFragment.this;
                // The factory is only asked to create a model when the store has no
                // DeviceViewModel under the key.
                ViewModelFactory factory = new ViewModelFactory(0);
                ViewModelStore viewModelStore = owner.getViewModelStore();
                String canonicalName = DeviceViewModel.class.getCanonicalName();
                // The default key is built from the canonical name, which Java returns as null for
                // local and anonymous classes, so such classes are rejected.
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                Class<DeviceViewModel> modelClass = DeviceViewModel.class;
                // Gives
                // "androidx.lifecycle.ViewModelProvider.DefaultKey:app.viewmodel.DeviceViewModel".
                // This is the key ViewModelProvider.get uses by default, so other lookups on this
                // owner share the instance.
                String key = Intrinsics.stringPlus("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
                ViewModel viewModel = viewModelStore.get(key);
                // isInstance is false for null, so a missing entry falls through to creation, just
                // like an entry of another type.
                if (modelClass.isInstance(viewModel)) {
                    // The requery hook only runs when an existing model is reused and the factory
                    // implements OnRequeryFactory.
                    if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
                        ((ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(viewModel);
                    }
                } else {
                    // The model is stored under the same key, so the next lookup on this store
                    // finds it instead of creating another.
                    viewModel = factory.create(DeviceViewModel.class);
                    viewModelStore.put(key, viewModel);
                }
                return (DeviceViewModel) viewModel;
            }

            public ViewModelInitializer() {
                super(0);
            }
        }
        // LazyKt.lazy with one argument is synchronized, so the initializer runs at most once even
        // if threads race.
        viewModel = LazyKt.lazy(new ViewModelInitializer());
        // Builds the offline dialog: a title plus two actions, each handled by a
        // DeviceSettingsCallback with its own code, 4 or 5.
        final class OfflineDialogInit extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                Context context = L1SettingsFragment.this.requireContext();
                DividedListDialogBuilder builder = new DividedListDialogBuilder(context);
                // With both flags false, back presses and outside taps leave the dialog open, so
                // it closes only through one of its actions.
                builder.cancelable = false;
                builder.canceledOnTouchOutside = false;
                builder.setTitle(R.string.settings_offline_title);

                L1SettingsFragment fragment = L1SettingsFragment.this;
                builder.addAction(0, R.string.settings_offline_back, 2, new DeviceSettingsCallback(fragment, 4));

                builder.addAction(0, R.string.settings_configure_network, 0, new DeviceSettingsCallback(fragment, 5));

                // The dialog is built with the DialogRound style. It is returned uncast and cast
                // to QMUIDialog in getOfflineDialog.
                return builder.create(R.style.DialogRound);
            }

            public OfflineDialogInit() {
                super(0);
            }
        }
        offlineDialog = LazyKt.lazy(new OfflineDialogInit());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every RefreshEffect is accepted, because shouldHandleEffect returns true. Each one
        // reloads the device, which needs onBindingCreated to have run, since loadDevice uses the
        // adapter.
        this.registerEffect(this, new QMUIFragmentEffectHandler<RefreshEffect>() {
            @Override
            public void handleEffect(RefreshEffect effect) {
                L1SettingsFragment.this.loadDevice();
            }

            @Override
            public boolean shouldHandleEffect(RefreshEffect effect) {
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the fragment goes away so it does not outlive its host.
        // Reading getOfflineDialog here builds the dialog if it was never shown. The fragment is still
        // attached at this point, so requireContext succeeds.
        if (this.getOfflineDialog().isShowing()) {
            this.getOfflineDialog().dismiss();
        }

        super.onDestroy();
    }

    @Override
    public ViewBinding createBinding() {
        // The view is inflated without a parent. Its root must be a QMUIWindowInsetLayout, or the
        // cast when the binding is built throws ClassCastException.
        View view = this.getLayoutInflater().inflate(R.layout.fragment_device_settings_l1, null, false);
        // id always names the view being looked up, so when a lookup fails the chain falls through
        // with that id. For example, if btnEdit is absent, id is R.id.btnEdit and the exception
        // names it.
        int id = R.id.btnAdd;
        QMUIRoundButton btnAdd = ViewBindings.findChildViewById(view, R.id.btnAdd);
        if (btnAdd != null) {
            id = R.id.btnEdit;
            QMUIRoundButton btnEdit = ViewBindings.findChildViewById(view, R.id.btnEdit);
            if (btnEdit != null) {
                id = R.id.btnUnbind;
                QMUIRoundButton btnUnbind = ViewBindings.findChildViewById(view, R.id.btnUnbind);
                if (btnUnbind != null) {
                    id = R.id.groupListView;
                    QMUIGroupListView groupListView = ViewBindings.findChildViewById(view, R.id.groupListView);
                    if (groupListView != null) {
                        id = R.id.sw_container;
                        QMUIConstraintLayout firstLayout = ViewBindings.findChildViewById(view, R.id.sw_container);
                        if (firstLayout != null) {
                            id = R.id.sw_container2;
                            QMUIConstraintLayout secondLayout = ViewBindings.findChildViewById(view, R.id.sw_container2);
                            if (secondLayout != null) {
                                id = R.id.recyclerView;
                                RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recyclerView);
                                if (recyclerView != null) {
                                    id = R.id.topBar;
                                    QMUITopBarLayout topBar = ViewBindings.findChildViewById(view, R.id.topBar);
                                    if (topBar != null) {
                                        id = R.id.textTitle;
                                        AppCompatTextView textView = ViewBindings.findChildViewById(view, R.id.textTitle);
                                        if (textView != null) {
                                            id = R.id.tvAction;
                                            QMUIAlphaTextView firstAlphaText = ViewBindings.findChildViewById(view, R.id.tvAction);
                                            if (firstAlphaText != null) {
                                                id = R.id.tvUsingHelp;
                                                QMUIAlphaTextView secondAlphaText = ViewBindings.findChildViewById(view, R.id.tvUsingHelp);
                                                if (secondAlphaText != null) {
                                                    return new SettingsGroupBinding((QMUIWindowInsetLayout) view, btnAdd, btnEdit,
                                                            btnUnbind, groupListView, firstLayout, secondLayout, recyclerView, topBar,
                                                            textView, firstAlphaText, secondAlphaText);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full "package:type/entry" form of the missing id for the
        // exception message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewReady() {
        // Observing with the view lifecycle owner stops delivery when the view is destroyed and
        // avoids duplicate observers when it is recreated. Codes 0 to 3 pick which callback branch
        // handles device, firmware, unbind and status.
        this.getViewModel().device.observe(this.getViewLifecycleOwner(), new DeviceSettingsCallback(this, 0));
        this.getViewModel().firmware.observe(this.getViewLifecycleOwner(), new DeviceSettingsCallback(this, 1));
        this.getViewModel().unbindResult.observe(this.getViewLifecycleOwner(), new DeviceSettingsCallback(this, 2));
        this.getViewModel().status.observe(this.getViewLifecycleOwner(), new DeviceSettingsCallback(this, 3));
    }

    @Override
    public void onBindingCreated(ViewBinding viewBinding) {
        SettingsGroupBinding settingsBinding = (SettingsGroupBinding) viewBinding;
        ClickUtil.setDebouncedClick(settingsBinding.topBar.addLeftBackImageButton(), 0L, new L1BackClickListener(this), 1);
        // getTitleView can return null, so the color and the bold typeface are each applied only
        // when a title view exists.
        QMUIQQFaceView titleView = settingsBinding.topBar.getTitleView();
        if (titleView != null) {
            titleView.setTextColor(AppUtils.resolveFragmentColor(this, R.color.app_color_theme_1));
        }
        QMUIQQFaceView boldTitleView = settingsBinding.topBar.getTitleView();
        if (boldTitleView != null) {
            boldTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        settingsBinding.btnAdd.setChangeAlphaWhenPress(true);
        settingsBinding.btnEdit.setChangeAlphaWhenPress(true);
        QMUIRoundButton btnAdd = settingsBinding.btnAdd;
        ClickUtil.setDebouncedClick(btnAdd, 0L, new AddThemeClickListener(this), 1);
        QMUIRoundButton btnEdit = settingsBinding.btnEdit;
        ClickUtil.setDebouncedClick(btnEdit, 0L, new OpenFragmentClickListener(this), 1);
        QMUIAlphaTextView tvUsingHelp = settingsBinding.tvUsingHelp;
        ClickUtil.setDebouncedClick(tvUsingHelp, 0L, ToastClickListener.INSTANCE, 1);
        QMUIRoundButton btnUnbind = settingsBinding.btnUnbind;
        ClickUtil.setDebouncedClick(btnUnbind, 0L, new DeleteDeviceClickListener(this), 1);
        // The adapter must exist before the loadDevice call at the end of this method and before
        // any RefreshEffect handling.
        this.adapter = new MoneyTypeAdapter();
        // Each ThemeItem in the list is drawn by MoneyTypeBinder.
        this.getAdapter().addItemBinder(ThemeItem.class, new MoneyTypeBinder(), null);
        this.getAdapter().setAnimationEnable(true);
        // Items run horizontally in normal order, because reverseLayout is false.
        LinearLayoutManager manager = new LinearLayoutManager(this.requireContext(), LinearLayoutManager.HORIZONTAL, false);
        ((SettingsGroupBinding) Objects.requireNonNull(this.binding)).recyclerView.setLayoutManager(manager);
        ((SettingsGroupBinding) Objects.requireNonNull(this.binding)).recyclerView.setAdapter(this.getAdapter());
        DividerItemDecoration decoration = new DividerItemDecoration(this.requireContext(), LinearLayoutManager.HORIZONTAL);
        Context context = this.requireContext();
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.shape_divider_v_1dp);
        // setDrawable needs a non-null drawable, so a missing divider resource fails here with
        // NullPointerException.
        Objects.requireNonNull(drawable);
        decoration.setDrawable(drawable);
        ((SettingsGroupBinding) Objects.requireNonNull(this.binding)).recyclerView.addItemDecoration(decoration);
        // After a fling, LinearSnapHelper settles the item closest to the center of the strip.
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(((SettingsGroupBinding) Objects.requireNonNull(this.binding)).recyclerView);
        QMUIGroupListView groupListView = ((SettingsGroupBinding) Objects.requireNonNull(this.binding)).groupListView;
        QMUICommonListItemView generalItem = ((SettingsGroupBinding) Objects.requireNonNull(this.binding)).groupListView
                .createItem(ContextCompat.getDrawable(this.requireContext(), R.mipmap.ic_setting_general), this.getString(R.string.settings_row_general), "", 1, 1);
        QMUICommonListItemView timeItem = ((SettingsGroupBinding) Objects.requireNonNull(this.binding)).groupListView
                .createItem(ContextCompat.getDrawable(this.requireContext(), R.mipmap.ic_setting_time), this.getString(R.string.setting_time), "", 1, 1);
        QMUICommonListItemView brightnessItem = ((SettingsGroupBinding) Objects.requireNonNull(this.binding)).groupListView
                .createItem(ContextCompat.getDrawable(this.requireContext(), R.mipmap.ic_setting_brightness), this.getString(R.string.setting_brightness), "", 1, 1);
        QMUICommonListItemView volumeItem = ((SettingsGroupBinding) Objects.requireNonNull(this.binding)).groupListView
                .createItem(ContextCompat.getDrawable(this.requireContext(), R.mipmap.ic_setting_volume), this.getString(R.string.settings_volume), "", 1, 1);
        QMUICommonListItemView carouselItem = ((SettingsGroupBinding) Objects.requireNonNull(this.binding)).groupListView
                .createItem(ContextCompat.getDrawable(this.requireContext(), R.mipmap.ic_setting_carousel), this.getString(R.string.settings_row_carousel), "", 1, 1);
        // Unlike the other rows, which live only in this method, the firmware row is kept in a
        // field. It and networkItem use buildItemView with a fixed 56 dp height.
        this.itemFirmwareUpdate = ((SettingsGroupBinding) Objects.requireNonNull(this.binding)).groupListView
                .buildItemView(ContextCompat.getDrawable(this.requireContext(), R.mipmap.ic_setting_firmware), this.getString(R.string.settings_row_firmware), "", 1, 1,
                        DensityUtils.dpToPx(56.0F));
        QMUICommonListItemView networkItem = ((SettingsGroupBinding) Objects.requireNonNull(this.binding)).groupListView
                .buildItemView(ContextCompat.getDrawable(this.requireContext(), R.mipmap.ic_setting_network), this.getString(R.string.settings_configure_network), "", 1, 1,
                        DensityUtils.dpToPx(56.0F));
        ((SettingsGroupBinding) Objects.requireNonNull(this.binding)).groupListView
                .createItem(ContextCompat.getDrawable(this.requireContext(), R.mipmap.ic_setting_other), this.getString(R.string.settings_row_other), "", 1, 1);
        Context sectionContext = this.requireContext();
        // The rows go into one section inset 23 dp on both sides, with no top or bottom divider.
        QMUIGroupListView.Section section = new QMUIGroupListView.Section(sectionContext);
        // 添加自定义内嵌边距
        int leftInset = DensityUtils.dpToPx(23.0F);
        int rightInset = DensityUtils.dpToPx(23.0F);
        section.leftInset = leftInset;
        section.rightInset = rightInset;
        section.hideTopDivider = true;
        section.hideBottomDivider = true;
        // Listener codes follow row order: 0 general, 1 time, 2 brightness, 3 volume, 4 carousel,
        // 5 firmware, 6 network.
        section.addItem(generalItem, new SettingsItemClickListener(this, 0));
        section.addItem(timeItem, new SettingsItemClickListener(this, 1));
        section.addItem(brightnessItem, new SettingsItemClickListener(this, 2));
        section.addItem(volumeItem, new SettingsItemClickListener(this, 3));
        section.addItem(carouselItem, new SettingsItemClickListener(this, 4));
        QMUICommonListItemView firmwareItem = this.itemFirmwareUpdate;
        section.addItem(firmwareItem, new SettingsItemClickListener(this, 5));
        section.addItem(networkItem, new SettingsItemClickListener(this, 6));
        // Attaching adds the section's rows to groupListView. Rows created but never added to a
        // section are not shown.
        section.attachTo(groupListView);
        // Loading runs last, once the adapter, the list and the rows all exist.
        this.loadDevice();
    }

    public final MoneyTypeAdapter getAdapter() {
        return this.adapter;
    }

    public final DeviceViewModel getViewModel() {
        // The first call runs ViewModelInitializer. Later calls return the cached DeviceViewModel.
        return (DeviceViewModel) this.viewModel.getValue();
    }

    public final QMUIDialog getOfflineDialog() {
        // The first call builds the dialog and needs an attached fragment.
        return (QMUIDialog) this.offlineDialog.getValue();
    }

    public final QMUICommonListItemView getItemFirmwareUpdate() {
        return this.itemFirmwareUpdate;
    }

    /**
     * Shows a device fetched by id: its name and money-display list.
     */
    public final void bindDevice(Device device) {
        // Only the title and the money-type list are refreshed. Unlike loadDevice, this neither
        // checks status nor requests firmware.
        this.updateMoneyTypes(device);
    }

    /**
     * The offline dialog's second action and the last row open the product's set-up page.
     * Does nothing unless the arguments exist, the device is cached and it has a product. No fetch
     * is attempted here.
     */
    public final void openProductPage() {
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // getInt returns 0 when the key is absent.
            int deviceId = arguments.getInt("arg_device_id");
            // Only the in-memory cache is consulted here.
            Device device = DeviceCache.instance.getDevice(deviceId);
            if (device != null) {
                Product product = device.getXProduct();
                if (product != null) {
                    ProductDetailFragment fragment = new ProductDetailFragment();
                    Bundle bundle = new Bundle();
                    // The product travels as a Parcelable under "arg_product" for
                    // ProductDetailFragment to read.
                    bundle.putParcelable("arg_product", product);
                    fragment.setArguments(bundle);
                    this.startFragment(fragment);
                }
            }
        }
    }

    /**
     * Needs the adapter and the binding from onBindingCreated. Without arguments nothing happens. An
     * absent "arg_device_id" reads as 0, the same value as DEFAULT_ID. The cached copy, or null,
     * is rendered at once, and firmware is requested on every call.
     */
    public final void loadDevice() {
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            int deviceId = arguments.getInt("arg_device_id");
            // updateMoneyTypes then either sets the empty layout or fills the list, so this
            // loading view is replaced straight away.
            this.getAdapter().setEmptyView(this.createLoadingView());
            Device device = DeviceCache.instance.getDevice(deviceId);
            this.updateMoneyTypes(device);
            // Does nothing when device is null, so for an uncached device the status check is not
            // made by this call.
            this.checkDeviceStatus(device);
            if (device == null) {
                // Not cached yet: fetch the device from the server
                DeviceViewModel deviceViewModel = this.getViewModel();
                // The fetched device arrives through the view model's device LiveData, which
                // onViewReady observes with code 0.
                deviceViewModel.getDeviceById(deviceId);
            }
            this.getViewModel().getFirmware(deviceId);
        }
    }

    /**
     * Sets the top bar title only for a non-null device. It then builds the theme list, falling
     * back to the empty layout when the device, its config or its display types are missing, or
     * when the list is empty.
     */
    public final void updateMoneyTypes(Device device) {
        if (device != null) {
            ((SettingsGroupBinding) Objects.requireNonNull(this.binding)).topBar.setTitle(device.getDeviceName());
        }

        Collection collection = null;
        if (device != null) {
            Config config = device.getConfig();
            if (config != null) {
                Iterable<MoneyDisplayType> moneyDisplayTypes = config.getMoneyDisplayType();
                if (moneyDisplayTypes != null) {
                    // collectionSizeOrDefault gives the iterable's size when it is a Collection
                    // and 10 otherwise. It is used only as the initial capacity.
                    Collection<ThemeItem> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(moneyDisplayTypes, 10));
                    for (MoneyDisplayType type : moneyDisplayTypes) {
                        // Each MoneyDisplayType maps to one ThemeItem with the first flag false,
                        // copying the name, theme id, URL, image, up/down flag and money index.
                        items.add(new ThemeItem(false, type.getMoneyName(), type.getThemeId(), type.getThemeUrl(),
                                type.getThemeImg(), type.getShowUpDown(), type.getMoneyIndex()));
                    }
                    // sortedWith returns a new sorted list and leaves items unchanged. With
                    // MoneyComparator, indexes 1, 3, 2 come out as 3, 2, 1.
                    collection = CollectionsKt.sortedWith(items, new MoneyComparator<>());
                }
            }
        }

        if (collection == null || collection.isEmpty()) {
            this.getAdapter().setEmptyView(R.layout.layout_money_display_empty);
        } else {
            this.getAdapter().setList(collection);
        }
    }

    /**
     * Requests status only when the device is non-null and "arg_check_status" is true. An absent
     * key reads as false.
     */
    public final void checkDeviceStatus(Device device) {
        if (device != null) {
            Bundle arguments = this.getArguments();
            if (arguments != null && arguments.getBoolean("arg_check_status")) {
                // The result comes back on the status LiveData, which onViewReady observes with
                // code 3.
                this.getViewModel().getDeviceStatus(device.getProductId(), device.getDeviceName());
            }
        }
    }

    /**
     * Starts with no list. Items are supplied later through setList in updateMoneyTypes.
     */
    public static final class MoneyTypeAdapter extends BaseBinderAdapter {
        public MoneyTypeAdapter() {
            super(null);
        }
    }

    /**
     * Renders one ThemeItem as a single rounded image.
     */
    public static final class MoneyTypeBinder extends QuickViewBindingItemBinder<ThemeItem, AvatarPairBinding> {
        @Override
        public void convert(QuickViewBindingItemBinder.BinderVBHolder<AvatarPairBinding> holder, ThemeItem item) {
            QMUIRadiusImageView2 imageView = holder.getViewBinding().imageView;
            // Only themeImg is read. It is turned into an absolute URL before loading into the
            // image view.
            ImageLoadUtils.loadImageInto(imageView, AppUtils.toAbsoluteUrl(item.themeImg), null);
        }

        @Override
        public AvatarPairBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.item_money_type, parent, false);
            // The layout's root is the image view itself, so the same view serves as both the
            // binding root and imageView.
            if (view != null) {
                QMUIRadiusImageView2 imageView = (QMUIRadiusImageView2) view;
                return new AvatarPairBinding(imageView, imageView);
            } else {
                throw new NullPointerException("rootView");
            }
        }
    }
}
