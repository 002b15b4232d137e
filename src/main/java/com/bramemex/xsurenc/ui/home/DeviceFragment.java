/*
 * Shows the user's devices in a pull-to-refresh list and sends taps, long presses and view-model
 * effects on to device settings screens or an unbind dialog. createBinding inflates the layout and
 * checks each required child view. onBindingCreated then wires the adapter, divider, refresh
 * listener, empty view and theme, starts a device load, and clears four caches before a background
 * rebuild. onViewReady observes the view model's device list and unbind result for the life of the
 * view. The lazily created DeviceViewModel is used by the fragment, the row binder's callbacks and
 * the effect handler, and the binding must exist before refreshDevices or applyTheme runs, since
 * both call requireNonNull on it.
 */
package com.bramemex.xsurenc.ui.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bramemex.xsurenc.model.Device;
import com.bramemex.xsurenc.model.Product;
import com.bramemex.xsurenc.R;

import com.chad.library.adapter.base.BaseBinderAdapter;
import app.base.BaseFragment;
import androidx.viewbinding.ViewBinding;
import ui.cache.BuildDataCacheCoroutine;
import ui.cache.DeviceCache;
import ui.cache.ProductCache;
import ui.cache.ThemeCache;
import ui.cache.TickerSymbolCache;
import androidx.core.content.ContextCompat;
import kotlinx.coroutines.CoroutineScope;
import app.devicesettings.DeviceSettingsFragment;
import app.devicesettings.L1SettingsFragment;
import app.ui.dialog.DividedListDialogBuilder;
import effect.DeviceEffect;
import effect.OpenDeviceEffect;
import effect.UnbindDeviceEffect;
import app.util.ClickUtil;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.functions.Function0;
import app.toast.DensityUtils;
import app.toast.FragmentToasts;
import app.image.ImageLoadUtils;
import kotlin.jvm.internal.Lambda;
import kotlin.LazyKt;
import kotlin.Lazy;
import com.chad.library.adapter.base.module.LoadMoreModule;
import app.mine.DeviceListAddClick;
import app.mine.DeviceListCallback;
import app.mine.DeviceSettingsClick;
import app.playback.CallbackDispatcher;
import app.playback.DismissDialogAction;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import app.util.ActivityUtil;
import app.util2.AppUtils;
import app.viewbinding.ConstraintRowBinding;
import viewbinding.DeviceBinding;
import androidx.lifecycle.ViewModelKt;
import com.qmuiteam.qmui.arch.effect.QMUIFragmentEffectHandler;
import app.viewmodel.DeviceViewModel;
import app.viewmodel.ViewModelFactory;

import java.util.Objects;

/**
 * The screen's state is the lazy view model, the adapter and the binding held by BaseFragment;
 * every theme and refresh call reads the binding through requireNonNull.
 */
public final class DeviceFragment extends BaseFragment {
    /**
     * Wraps a ViewModelLoader so the ViewModelProvider is only consulted on the first getViewModel
     * call, not in the constructor.
     */
    public final Lazy viewModelLazy;
    /**
     * Created with the fragment, not with its view, so the same adapter instance is attached to
     * the RecyclerView in onBindingCreated.
     */
    public final DeviceAdapter adapter = new DeviceAdapter();

    @Override
    public ViewBinding createBinding() {
        // Inflated with a null parent and attachToRoot false, so the root is returned detached and
        // cast to QMUIWindowInsetLayout once every child lookup succeeds.
        View view = getLayoutInflater().inflate(R.layout.fragment_device_list, null, false);
        // missingId is moved forward before each lookup, so when a lookup returns null it still
        // holds that view's ID. For example, if bgImage is absent, the chain stops at that check
        // with missingId equal to R.id.bgImage.
        int missingId = R.id.btnProfile;
        QMUIAlphaImageButton btnProfile = (QMUIAlphaImageButton) ViewBindings.findChildViewById(view, R.id.btnProfile);
        if (btnProfile != null) {
            missingId = R.id.listFrame;
            QMUIFrameLayout frameLayout = (QMUIFrameLayout) ViewBindings.findChildViewById(view, R.id.listFrame);
            if (frameLayout != null) {
                missingId = R.id.bgImage;
                AppCompatImageView bgImage = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.bgImage);
                if (bgImage != null) {
                    missingId = R.id.recyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
                    if (recyclerView != null) {
                        missingId = R.id.contentLayout;
                        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.contentLayout);
                        if (contentLayout != null) {
                            missingId = R.id.refreshLayout;
                            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.refreshLayout);
                            if (refreshLayout != null) {
                                missingId = R.id.topBar;
                                QMUITopBarLayout topBar = (QMUITopBarLayout) ViewBindings.findChildViewById(view, R.id.topBar);
                                if (topBar != null) {
                                    missingId = R.id.headerText;
                                    AppCompatTextView headerText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.headerText);
                                    if (headerText != null) {
                                        // Reached only when all eight child views were found; the
                                        // checks run in the same order as the constructor's
                                        // arguments.
                                        return new DeviceBinding((QMUIWindowInsetLayout) view, btnProfile, frameLayout, bgImage,
                                                recyclerView, contentLayout, refreshLayout, topBar, headerText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the ID of the first missing view into its resource name, so the exception message
        // names the exact layout entry that failed.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewReady() {
        // Both observers use the view lifecycle owner, so they detach when the view is destroyed
        // and are added again the next time onViewReady runs. The two DeviceListCallback instances
        // differ only in their int argument.
        getViewModel().getDeviceList().observe(getViewLifecycleOwner(), new DeviceListCallback(this, 0));
        getViewModel().unbindResult.observe(getViewLifecycleOwner(), new DeviceListCallback(this, 1));
    }

    @Override
    public void onBindingCreated(ViewBinding binding) {
        DeviceBinding deviceBinding = (DeviceBinding) binding;
        // The title color set just below is overwritten by applyTheme(true) later in this method,
        // which switches the title to color_title_on_image.
        deviceBinding.topBar.setTitle(R.string.app_name);
        QMUIQQFaceView titleView = deviceBinding.topBar.getTitleView();
        if (titleView != null) {
            titleView.setTextColor(AppUtils.resolveFragmentColor(this, R.color.app_color_theme_1));
        }
        QMUIQQFaceView titleView2 = deviceBinding.topBar.getTitleView();
        if (titleView2 != null) {
            // The size is converted from 24 dp to pixels before it reaches setTextSize.
            titleView2.setTextSize(DensityUtils.dpToPx(24.0f));
        }
        QMUIAlphaImageButton btnProfile = deviceBinding.btnProfile;
        // The profile button opens settings through a debounced click helper, which is called with
        // a 0L argument and a trailing 1.
        ClickUtil.setDebouncedClick(btnProfile, 0L, new DeviceSettingsClick(this), 1);
        DeviceAdapter deviceAdapter = this.adapter;
        // Rows are rendered by matching the item class, so only Device objects in the adapter's
        // data get a DeviceBinder; the binder is registered before the adapter is set on the list.
        deviceAdapter.addItemBinder(Device.class, new DeviceBinder(), null);
        deviceAdapter.setAnimationEnable(true);
        deviceBinding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        RecyclerView recyclerView = deviceBinding.recyclerView;
        recyclerView.setAdapter(this.adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        Context context = requireContext();
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.list_divider);
        // Fails at once with a NullPointerException if the list_divider drawable cannot be
        // resolved, rather than handing a null drawable to setDrawable.
        Objects.requireNonNull(drawable);
        dividerItemDecoration.setDrawable(drawable);
        deviceBinding.recyclerView.addItemDecoration(dividerItemDecoration);
        deviceBinding.refreshLayout.setColorSchemeResources(R.color.color_refresh_2, R.color.color_refresh_3, R.color.color_refresh_1);
        // Pull-to-refresh goes to the third DeviceListCallback variant, with argument 2.
        deviceBinding.refreshLayout.setOnRefreshListener(new DeviceListCallback(this, 2));
        DeviceAdapter deviceAdapter2 = this.adapter;
        // Empty view shown while the device list has no entries
        View emptyView = getLayoutInflater().inflate(R.layout.layout_device_empty, null, false);
        // Uses the same missingId pattern as createBinding, checking btnAddDevice, qml and
        // emptyText in that order; only btnAddDevice is kept, to receive the add-device click.
        int missingId = R.id.btnAddDevice;
        QMUIRoundButton btnAddDevice = (QMUIRoundButton) ViewBindings.findChildViewById(emptyView, R.id.btnAddDevice);
        if (btnAddDevice != null) {
            missingId = R.id.qml;
            if ((QMUIConstraintLayout) ViewBindings.findChildViewById(emptyView, R.id.qml) != null) {
                missingId = R.id.emptyText;
                if ((QMUIAlphaTextView) ViewBindings.findChildViewById(emptyView, R.id.emptyText) != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) emptyView;
                    ClickUtil.setDebouncedClick(btnAddDevice, 0L, new DeviceListAddClick(this), 1);
                    // The adapter shows this detached ConstraintLayout whenever its data list is
                    // empty.
                    deviceAdapter2.setEmptyView(constraintLayout);
                    // The order matters: applyTheme and refreshDevices read the binding, and
                    // refreshDevices turns on the refresh spinner before the view model's load
                    // starts.
                    applyTheme(true);
                    refreshDevices();
                    DeviceViewModel viewModel = getViewModel();
                    Objects.requireNonNull(viewModel);
                    CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(viewModel);
                    // The time since boot is taken just before the caches are cleared and is
                    // handed to the background build.
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // Clear the cached lookup data before rebuilding it in the background
                    ProductCache.instance.products.clear();
                    DeviceCache.instance.devices.clear();
                    TickerSymbolCache.instance.tickerSymbols.clear();
                    ThemeCache.instance.themes.clear();
                    // Runs in the view model's scope, so the cache rebuild is tied to the view
                    // model's lifetime rather than to this view.
                    BuildDataCacheCoroutine.launchBuildDataCache(viewModelScope, elapsedRealtime);
                    return;
                }
            }
        }
        String resourceName = emptyView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onVisible() {
        // The status bar style follows the background image's visibility, which only applyTheme
        // changes, so returning to this screen restores the same style applyTheme last chose.
        View view = ((DeviceBinding) Objects.requireNonNull(this.binding)).bgImage;
        if (view.getVisibility() == View.VISIBLE) {
            ActivityUtil.setLightStatusBar(requireActivity());
        } else {
            ActivityUtil.setDarkStatusBar(requireActivity());
        }
    }

    /**
     * The first call creates or fetches the DeviceViewModel scoped to this fragment; later calls
     * return the same instance.
     */
    public final DeviceViewModel getViewModel() {
        return (DeviceViewModel) this.viewModelLazy.getValue();
    }

    /**
     * Used on first bind and again before every handled effect; it throws if the view binding does
     * not exist yet, because of the requireNonNull check.
     */
    public final void refreshDevices() {
        ((DeviceBinding) Objects.requireNonNull(this.binding)).refreshLayout.setRefreshing(true);
        DeviceViewModel viewModel = getViewModel();
        Objects.requireNonNull(viewModel);
        // Only starts the load; the results come back through the device list observer registered
        // in onViewReady.
        viewModel.loadDeviceList();
    }

    /**
     * true gives the on-image look: light title and header text, the on-image profile icon, a
     * visible background image and a light status bar. false gives theme-colored text, the plain
     * top bar background and icon, hides the image with GONE and sets a dark status bar.
     */
    public final void applyTheme(boolean showBackground) {
        if (showBackground) {
            QMUIQQFaceView titleView = ((DeviceBinding) Objects.requireNonNull(this.binding)).topBar.getTitleView();
            if (titleView != null) {
                titleView.setTextColor(AppUtils.resolveFragmentColor(this, R.color.color_title_on_image));
            }
            ((DeviceBinding) Objects.requireNonNull(this.binding)).topBar.setBackgroundColor(AppUtils.resolveFragmentColor(this, R.color.app_color_theme_1));
            ((DeviceBinding) Objects.requireNonNull(this.binding)).headerText.setTextColor(AppUtils.resolveFragmentColor(this, R.color.color_title_on_image));
            ((DeviceBinding) Objects.requireNonNull(this.binding)).btnProfile.setImageResource(R.mipmap.ic_profile_on_image);
            // Setting bgImage visibility here is what onVisible later reads to choose the status
            // bar style.
            View view = ((DeviceBinding) Objects.requireNonNull(this.binding)).bgImage;
            view.setVisibility(View.VISIBLE);
            ActivityUtil.setLightStatusBar(requireActivity());
            return;
        }
        QMUIQQFaceView titleView = ((DeviceBinding) Objects.requireNonNull(this.binding)).topBar.getTitleView();
        if (titleView != null) {
            titleView.setTextColor(AppUtils.resolveFragmentColor(this, R.color.app_color_theme_1));
        }
        ((DeviceBinding) Objects.requireNonNull(this.binding)).topBar.setBackgroundColor(AppUtils.resolveFragmentColor(this, R.color.color_topbar_bg));
        ((DeviceBinding) Objects.requireNonNull(this.binding)).headerText.setTextColor(AppUtils.resolveFragmentColor(this, R.color.app_color_theme_1));
        ((DeviceBinding) Objects.requireNonNull(this.binding)).btnProfile.setImageResource(R.mipmap.ic_profile);
        View view = ((DeviceBinding) Objects.requireNonNull(this.binding)).bgImage;
        // GONE rather than INVISIBLE, so the hidden image takes up no layout space.
        view.setVisibility(View.GONE);
        ActivityUtil.setDarkStatusBar(requireActivity());
    }

    /**
     * The constructor only builds the lazy holder; no view model or provider work happens until
     * getViewModel is called.
     */
    public DeviceFragment() {
        // Creates the view model on first access through the fragment's ViewModelProvider
        final class ViewModelLoader extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // DeviceFragment.this is the ViewModelStoreOwner, so the view model lives as long
                // as this fragment instance and survives view recreation.
                return new ViewModelProvider(DeviceFragment.this, new ViewModelFactory(0)).get(DeviceViewModel.class);
            }

            public ViewModelLoader() {
                // Passes 0 to Lambda, the arity matching Function0's no-argument invoke.
                super(0);
            }
        }
        // LazyKt.lazy with no mode argument gives a synchronized lazy, so concurrent first calls
        // still create a single instance.
        viewModelLazy = LazyKt.lazy(new ViewModelLoader());
    }

    @Override
    public void onAttach(Context context) {
        // Registered on every attach, after super.onAttach, so the fragment is attached when the
        // handler is set up.
        super.onAttach(context);
        // shouldHandleEffect returns true for every effect, so handleEffect receives all of them
        // and casts each one to DeviceEffect.
        registerEffect(this, new QMUIFragmentEffectHandler<DeviceEffect>() {
            @Override
            public int provideHandlePolicy() {
                return 2;
            }

            @Override
            public boolean shouldHandleEffect(DeviceEffect effect) {
                return true;
            }

            @Override
            public void handleEffect(DeviceEffect deviceEffect) {
                DeviceFragment deviceFragment = DeviceFragment.this;
                // Every effect, including UnbindDeviceEffect, first reloads the list, which
                // requires the view binding to exist when the effect arrives.
                deviceFragment.refreshDevices();
                if (deviceEffect instanceof OpenDeviceEffect) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("arg_device_id", deviceEffect.getDevice().getId());
                    // An effect opens settings with arg_check_status false, while a row tap passes
                    // true.
                    bundle.putBoolean("arg_check_status", false);
                    // Only "L1" opens L1SettingsFragment; every other model, including null,
                    // opens DeviceSettingsFragment. This differs from a row tap, which opens
                    // nothing for unknown models.
                    if (Objects.equals("L1", deviceEffect.getDevice().getXProduct() == null ? null : deviceEffect.getDevice().getXProduct().getModel())) {
                        L1SettingsFragment l1SettingsFragment = new L1SettingsFragment();
                        l1SettingsFragment.setArguments(bundle);
                        deviceFragment.startFragment(l1SettingsFragment);
                    } else {
                        DeviceSettingsFragment deviceSettingsFragment = new DeviceSettingsFragment();
                        deviceSettingsFragment.setArguments(bundle);
                        deviceFragment.startFragment(deviceSettingsFragment);
                    }
                } else if (deviceEffect instanceof UnbindDeviceEffect) {
                    AppUtils.logDebug("RecordFragment", "unbind device effect");
                }
            }
        });
    }

    /**
     * Has no members of its own; the rows come from binders added in onBindingCreated, and the
     * load-more behavior comes from implementing LoadMoreModule.
     */
    public static final class DeviceAdapter extends BaseBinderAdapter implements LoadMoreModule {
        public DeviceAdapter() {
            super();
        }
    }

    /**
     * An inner, non-static class, so its callbacks can start fragments, show toasts and read
     * strings through DeviceFragment.this.
     */
    public final class DeviceBinder extends QuickViewBindingItemBinder {
        @Override
        public ViewBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches row views itself.
            return ConstraintRowBinding.inflate(layoutInflater, parent, false);
        }

        @Override
        public void convert(BaseViewHolder holder, Object item) {
            QuickViewBindingItemBinder.BinderVBHolder bindingHolder = (QuickViewBindingItemBinder.BinderVBHolder) holder;
            Device data = (Device) item;
            ConstraintRowBinding constraintRowBinding = (ConstraintRowBinding) bindingHolder.getViewBinding();
            constraintRowBinding.subtitleText.setText(data.getName());
            constraintRowBinding.titleText.setText(data.getDeviceName());
            Product product = data.getXProduct();
            // The placeholder image depends on the product model. For example, if the product is
            // null, the model is null, the equals check fails and ic_device_default is used, while
            // toAbsoluteUrl receives null.
            int defaultImage = Objects.equals("L1", product == null ? null : product.getModel()) ? R.mipmap.ic_product_l1 : R.mipmap.ic_device_default;
            AppCompatImageView iconImage = constraintRowBinding.iconImage;
            ImageLoadUtils.loadImageInto(iconImage, AppUtils.toAbsoluteUrl(product == null ? null : product.getPicture_small()), defaultImage);
            // With alpha change turned on, a disabled row is also drawn faded.
            constraintRowBinding.bodyLayout.setChangeAlphaWhenDisable(true);
            int bindStatus = data.getBind_status();
            // Status 0 or 2 disables the row and 1 enables it; any other value leaves the row's
            // enabled setting unchanged.
            if (bindStatus == 0 || bindStatus == 2) {
                constraintRowBinding.bodyLayout.setEnabled(false);
            } else if (bindStatus == 1) {
                constraintRowBinding.bodyLayout.setEnabled(true);
            }
        }

        @Override
        public void onClick(BaseViewHolder holder, View view, Object data, int position) {
            Device device = (Device) data;
            AppUtils.logInfo("ScanRecordFragment", "position: " + position + ", data: " + device);
            // Every status other than 1 stops here with a toast, so only rows with bind_status 1
            // can open settings.
            if (device.getBind_status() != 1) {
                FragmentToasts.showToast(DeviceFragment.this, R.string.device_not_bound_tip);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("arg_device_id", device.getId());
            bundle.putBoolean("arg_check_status", true);
            // Both getXProduct calls must return the same object for the null check to protect
            // getModel.
            String model = device.getXProduct() == null ? null : device.getXProduct().getModel();
            // "L1" opens L1SettingsFragment and "N1" opens DeviceSettingsFragment; any other
            // model, including null, is only logged.
            if (Objects.equals(model, "L1")) {
                DeviceFragment deviceFragment = DeviceFragment.this;
                L1SettingsFragment l1SettingsFragment = new L1SettingsFragment();
                l1SettingsFragment.setArguments(bundle);
                deviceFragment.startFragment(l1SettingsFragment);
            } else if (Objects.equals(model, "N1")) {
                DeviceFragment deviceFragment = DeviceFragment.this;
                DeviceSettingsFragment deviceSettingsFragment = new DeviceSettingsFragment();
                deviceSettingsFragment.setArguments(bundle);
                deviceFragment.startFragment(deviceSettingsFragment);
            } else {
                AppUtils.logInfo("RecordFragment", "unknown product model");
            }
        }

        @Override
        public boolean onLongClick(BaseViewHolder holder, View view, Object data, int position) {
            Device device = (Device) data;
            DeviceFragment deviceFragment = DeviceFragment.this;
            Context context = deviceFragment.requireContext();
            // Builds a confirm dialog: cancel dismisses it through DismissDialogAction, and
            // confirm passes the fragment and this row's Device to CallbackDispatcher.
            DividedListDialogBuilder builder = new DividedListDialogBuilder(context);
            builder.title = deviceFragment.getString(R.string.common_unbind_confirm);
            builder.addAction(0, R.string.common_cancel, 2, DismissDialogAction.INSTANCE);
            builder.addAction(0, R.string.common_confirm, 0, new CallbackDispatcher(deviceFragment, device));
            builder.create(R.style.DialogRound).show();
            // Returning true marks the long press as handled.
            return true;
        }
    }
}
