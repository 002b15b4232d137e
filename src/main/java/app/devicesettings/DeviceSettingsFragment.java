/*
 * Shows one device's name, picture and a list of settings rows, and reacts to device, firmware,
 * unbind and status data from a DeviceViewModel. createBinding inflates the layout and checks five
 * required views. onBindingCreated wires the back and unbind buttons, builds the rows into one
 * section, then loads the device from DeviceCache by the arg_device_id argument, falling back to a
 * fetch by id, and requests firmware data. onViewReady subscribes DeviceSettingsCallback instances
 * to the view model streams. Clicks go through NavigationClickListener and DeviceSettingsCallback,
 * each told apart by an integer index, and the view model and offline dialog are both created
 * lazily on first use.
 */
package app.devicesettings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewbinding.ViewBinding;

import app.base.BaseFragment;
import app.bleconfig.ProductDetailFragment;
import ui.cache.DeviceCache;
import androidx.core.content.ContextCompat;
import app.image.ImageLoadUtils;
import app.toast.DensityUtils;
import app.ui.dialog.DividedListDialogBuilder;
import app.util.ClickUtil;
import androidx.viewbinding.ViewBindings;
import app.util2.AppUtils;
import app.viewbinding.DeviceSettingsBinding;
import app.viewmodel.DeviceViewModel;
import app.viewmodel.ViewModelFactory;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.model.Device;
import com.bramemex.xsurenc.model.Product;
import com.bramemex.xsurenc.widget.group.QMUIGroupListView;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * Fragment for displaying and managing device settings and information.
 * Provides navigation to various device configuration screens.
 */
public final class DeviceSettingsFragment extends BaseFragment implements DeviceSettingsPage {
    public static final int FLAG_NONE = 0;
    /**
     * Assigned in onBindingCreated; the null check there throws an uninitialized-property error if it
     * was never assigned.
     */
    public QMUICommonListItemView itemFirmwareUpdate;
    /**
     * Created on the first getViewModel call through DeviceViewModelProvider and kept in this
     * fragment's ViewModelStore. The observers, the device loading and the status check all go
     * through this one instance.
     */
    public final Lazy viewModel;
    /**
     * Built on the first getOfflineDialog call, so the fragment needs an attached context at that
     * time, because OfflineDialogInit calls requireContext.
     */
    public final Lazy offlineDialog;

    public DeviceSettingsFragment() {
        this.viewModel = LazyKt.lazy(new DeviceViewModelProvider());
        this.offlineDialog = LazyKt.lazy(new OfflineDialogInit());
    }

    @Override
    public ViewBinding createBinding() {
        // Inflated without a parent. The root is cast to QMUIWindowInsetLayout when the binding is
        // built, so the layout root must be that type.
        View rootView = getLayoutInflater().inflate(R.layout.fragment_device_settings, null, false);
        // Each lookup stores its ID in id before searching, so the exception names the first
        // required view that is missing.
        int id = R.id.d2;

        QMUIRoundButton btnUnbind = (QMUIRoundButton) ViewBindings.findChildViewById(rootView, R.id.d2);
        if (btnUnbind != null) {
            id = R.id.eg;

            QMUIGroupListView groupListView = (QMUIGroupListView) ViewBindings.findChildViewById(rootView, R.id.eg);
            if (groupListView != null) {
                id = R.id.ex;

                AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ex);
                if (imageView != null) {
                    id = R.id.hw;

                    QMUITopBarLayout topBar = (QMUITopBarLayout) ViewBindings.findChildViewById(rootView, R.id.hw);
                    if (topBar != null) {
                        id = R.id.hz;

                        AppCompatTextView deviceName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.hz);
                        if (deviceName != null) {
                            // Reached only when all five views are present.
                            return new DeviceSettingsBinding((QMUIWindowInsetLayout) rootView, btnUnbind, groupListView, imageView, topBar, deviceName);
                        }
                    }
                }
            }
        }

        String resourceName = rootView.getResources().getResourceName(id);
        // getResourceName turns the failing id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewReady() {
        // Observers are bound to the view lifecycle owner, so they stop receiving updates when the
        // view is destroyed. The streams use callback indices 0 to 3, and the offline dialog
        // actions use 4 and 5.
        getViewModel().device.observe(getViewLifecycleOwner(), new DeviceSettingsCallback(this, 0));
        getViewModel().firmware.observe(getViewLifecycleOwner(), new DeviceSettingsCallback(this, 1));
        getViewModel().unbindResult.observe(getViewLifecycleOwner(), new DeviceSettingsCallback(this, 2));
        getViewModel().status.observe(getViewLifecycleOwner(), new DeviceSettingsCallback(this, 3));
    }

    @Override
    public void onBindingCreated(ViewBinding binding) {
        // typedBinding supplies the top bar and unbind button, but the rows below read
        // this.binding. Both must refer to a built binding, since each checkNotNull on
        // this.binding throws a NullPointerException otherwise.
        DeviceSettingsBinding typedBinding = (DeviceSettingsBinding) binding;
        Intrinsics.checkNotNullParameter(typedBinding, "<this>");

        // Set back button
        QMUITopBarLayout topBar = typedBinding.topBar;
        // Index 0 of NavigationClickListener goes to the back button, and the rows below use 1 to
        // 6.
        topBar.addLeftBackImageButton().setOnClickListener(new NavigationClickListener(this, 0));

        // Set unbind button
        QMUIRoundButton unbindButton = typedBinding.btnUnbind;
        Intrinsics.checkNotNullExpressionValue(unbindButton, "btnUnbind");
        // The unbind button opens a confirmation dialog through UnbindClickListener rather than
        // unbinding at once.
        ClickUtil.setDebouncedClick(unbindButton, 0L, new UnbindClickListener(this), 1);

        // Create settings items
        ViewBinding vb = this.binding;
        Intrinsics.checkNotNull(vb);
        QMUIGroupListView groupListView = ((DeviceSettingsBinding) vb).groupListView;
        Intrinsics.checkNotNullExpressionValue(groupListView, "binding.groupListView");
        ViewBinding rowBinding = this.binding;
        Intrinsics.checkNotNull(rowBinding);

        // Each row gets its icon from ContextCompat and a title string. requireContext throws if
        // the fragment is not attached.
        Drawable drawable = ContextCompat.getDrawable(requireContext(), R.mipmap.ic_setting_data_type);
        QMUICommonListItemView dataTypeItem = ((DeviceSettingsBinding) rowBinding).groupListView
                .createItem(drawable, getString(R.string.settings_row_data_type), "", 1, 1);

        Intrinsics.checkNotNull(this.binding);
        drawable = ContextCompat.getDrawable(requireContext(), R.mipmap.ic_setting_device_info);
        ((DeviceSettingsBinding) this.binding).groupListView
                .createItem(drawable, getString(R.string.settings_row_device_info), "", 1, 1);

        Intrinsics.checkNotNull(this.binding);
        drawable = ContextCompat.getDrawable(requireContext(), R.mipmap.ic_setting_time);
        QMUICommonListItemView timeItem = ((DeviceSettingsBinding) this.binding).groupListView
                .createItem(drawable, getString(R.string.setting_time), "", 1, 1);

        Intrinsics.checkNotNull(this.binding);
        drawable = ContextCompat.getDrawable(requireContext(), R.mipmap.ic_setting_brightness);
        QMUICommonListItemView brightnessItem = ((DeviceSettingsBinding) this.binding).groupListView
                .createItem(drawable, getString(R.string.setting_brightness), "", 1, 1);

        Intrinsics.checkNotNull(this.binding);
        drawable = ContextCompat.getDrawable(requireContext(), R.mipmap.ic_setting_auto_switch);
        QMUICommonListItemView autoSwitchItem = ((DeviceSettingsBinding) this.binding).groupListView
                .createItem(drawable, getString(R.string.settings_row_auto_switch), "", 1, 1);

        Intrinsics.checkNotNull(this.binding);
        drawable = ContextCompat.getDrawable(requireContext(), R.mipmap.ic_setting_firmware);
        // Kept in a field, unlike the other rows, so getItemFirmwareUpdate can return it after
        // setup.
        this.itemFirmwareUpdate = ((DeviceSettingsBinding) this.binding).groupListView
                .createItem(drawable, getString(R.string.settings_row_firmware), "", 1, 1);

        Intrinsics.checkNotNull(this.binding);
        drawable = ContextCompat.getDrawable(requireContext(), R.mipmap.ic_setting_network);
        Drawable networkDrawable = drawable;
        String networkTitle = getString(R.string.settings_configure_network);

        // The network row is built with buildItemView and an explicit height of 56 dp converted to
        // pixels, while the other rows use createItem.
        int networkItemHeight = DensityUtils.dpToPx(56.0f);
        QMUICommonListItemView networkItem = ((DeviceSettingsBinding) this.binding).groupListView
                .buildItemView(networkDrawable, networkTitle, "", 1, 1, networkItemHeight);

        Intrinsics.checkNotNull(this.binding);
        drawable = ContextCompat.getDrawable(requireContext(), R.mipmap.ic_setting_other);
        ((DeviceSettingsBinding) this.binding).groupListView
                .createItem(drawable, getString(R.string.settings_row_other), "", 1, 1);

        // Create and add section
        Context context = requireContext();
        QMUIGroupListView.Section section = new QMUIGroupListView.Section(context);

        // Both insets are 23 dp converted to pixels, and the section draws neither its top nor its
        // bottom divider.
        int leftInset = DensityUtils.dpToPx(23.0f);
        int rightInset = DensityUtils.dpToPx(23.0f);
        section.leftInset = leftInset;
        section.rightInset = rightInset;
        section.hideBottomDivider = true;
        section.hideTopDivider = true;

        // Add items to section with click listeners
        section.addItem(dataTypeItem, new NavigationClickListener(this, 1));
        section.addItem(timeItem, new NavigationClickListener(this, 2));
        section.addItem(brightnessItem, new NavigationClickListener(this, 3));
        section.addItem(autoSwitchItem, new NavigationClickListener(this, 4));
        QMUICommonListItemView firmwareItem = this.itemFirmwareUpdate;
        if (firmwareItem == null) {
            // throwUninitializedPropertyAccessException throws, so the throw null after it is
            // never reached.
            Intrinsics.throwUninitializedPropertyAccessException("itemFirmwareUpdate");
            throw null;
        }
        section.addItem(firmwareItem, new NavigationClickListener(this, 5));
        section.addItem(networkItem, new NavigationClickListener(this, 6));

        section.attachTo(groupListView);

        // Load device data
        Bundle args = getArguments();
        // Without arguments the rows are still shown, but no device, status or firmware data is
        // loaded.
        if (args != null) {
            int deviceId = args.getInt("arg_device_id");
            Device device = DeviceCache.instance.getDevice(deviceId);

            // bindDevice and checkDeviceStatus both ignore a null device; on a cache miss the device is
            // fetched by id instead.
            bindDevice(device);
            checkDeviceStatus(device);

            if (device == null) {
                DeviceViewModel deviceViewModel = getViewModel();
                deviceViewModel.getDeviceById(deviceId);
            }

            // Firmware is requested for the device id whether or not the device was cached.
            getViewModel().getFirmware(deviceId);
        }
    }

    /**
     * Navigates to the product details screen for the current device.
     */
    public final void openProductPage() {
        // Does nothing when the arguments, the cached device or its product are missing.
        Bundle args = getArguments();
        if (args != null) {
            int deviceId = args.getInt("arg_device_id");
            Device device = DeviceCache.instance.getDevice(deviceId);

            if (device != null) {
                Product product = device.getXProduct();
                if (product != null) {
                    Intrinsics.checkNotNullParameter(product, "product");

                    // The product is handed over as a Parcelable under arg_product before
                    // startFragment shows the new fragment.
                    ProductDetailFragment fragment = new ProductDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("arg_product", product);
                    fragment.setArguments(bundle);

                    startFragment(fragment);
                }
            }
        }
    }

    /**
     * Binds device information to the UI.
     * @param device The device to display
     */
    public final void bindDevice(Device device) {
        // A null device leaves the name and picture untouched.
        if (device != null) {
            Intrinsics.checkNotNull(this.binding);
            ((DeviceSettingsBinding) this.binding).deviceName.setText(device.getDeviceName());

            Intrinsics.checkNotNull(this.binding);
            AppCompatImageView imageView = ((DeviceSettingsBinding) this.binding).imageView;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.imageView");

            Product product = device.getXProduct();
            // With no product the URL is null and is still passed to toAbsoluteUrl.
            // ic_device_default is the placeholder given to the loader.
            String pictureUrl = product == null ? null : product.getPicture_small();

            ImageLoadUtils.loadImageInto(imageView, AppUtils.toAbsoluteUrl(pictureUrl), R.mipmap.ic_device_default);
        }
    }

    /**
     * Requests the device status when the arg_check_status argument is set.
     * @param device The device to check
     */
    public final void checkDeviceStatus(Device device) {
        if (device != null) {
            Bundle args = getArguments();
            // getBoolean is false when the key is missing, so the status request happens only when
            // arg_check_status was set to true.
            boolean checkStatus = args != null && args.getBoolean("arg_check_status");

            if (checkStatus) {
                // The status is requested by product id and device name, not by the numeric device
                // id.
                getViewModel().getDeviceStatus(device.getProductId(), device.getDeviceName());
            }
        }
    }

    public final QMUIDialog getOfflineDialog() {
        // Each call goes through the Lazy, so the first one builds the dialog.
        return (QMUIDialog) offlineDialog.getValue();
    }

    public final DeviceViewModel getViewModel() {
        // The first call creates the view model through the Lazy, and later calls return the same
        // one.
        return (DeviceViewModel) viewModel.getValue();
    }

    public final QMUICommonListItemView getItemFirmwareUpdate() {
        // Returns null until onBindingCreated has run.
        return itemFirmwareUpdate;
    }

    @Override
    public void onDestroy() {
        // getOfflineDialog creates the dialog on its first call, so this may build it only to find
        // it not showing. It is dismissed before super.onDestroy so it does not outlive the
        // fragment.
        if (getOfflineDialog().isShowing()) {
            getOfflineDialog().dismiss();
        }
        super.onDestroy();
    }

    /**
     * Lazy initialization of the device-offline dialog.
     */
    final class OfflineDialogInit extends Lambda implements Function0 {
        OfflineDialogInit() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Runs on the first getOfflineDialog call, and requireContext throws if the fragment
            // is detached at that time.
            Context context = requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");

            DividedListDialogBuilder builder = new DividedListDialogBuilder(context);
            // Neither a back press nor an outside touch closes the dialog, so the user cannot
            // close it without choosing one of its two actions.
            builder.cancelable = false;
            builder.canceledOnTouchOutside = false;
            builder.setTitle(R.string.settings_offline_title);
            // Index 4 belongs to the settings_offline_back action and index 5 to
            // settings_configure_network.
            builder.addAction(0, R.string.settings_offline_back, 2, new DeviceSettingsCallback(DeviceSettingsFragment.this, 4));
            builder.addAction(0, R.string.settings_configure_network, 0, new DeviceSettingsCallback(DeviceSettingsFragment.this, 5));
            // The dialog is created with the DialogRound style but is not shown here.
            return builder.create(R.style.DialogRound);
        }
    }

    /**
     * Provider for DeviceViewModel.
     */
    final class DeviceViewModelProvider extends Lambda implements Function0 {
        DeviceViewModelProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Same lookup as ViewModelProvider.get with the default key, scoped to this fragment's
            // ViewModelStore, so repeated calls within that store's life return one
            // DeviceViewModel.
            final ViewModelStoreOwner owner = DeviceSettingsFragment.this;
            final ViewModelFactory factory = new ViewModelFactory(0);
            ViewModelStore viewModelStore = owner.getViewModelStore();
            String canonicalName = DeviceViewModel.class.getCanonicalName();
            if (canonicalName == null) {
                throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
            }
            final Class<DeviceViewModel> modelClass = DeviceViewModel.class;

            String key = Intrinsics.stringPlus("androidx.lifecycle.ViewModelProvider.DefaultKey:",
                    canonicalName);

            ViewModel model = viewModelStore.get(key);
            // An existing model of the right class is reused. Anything else under the key,
            // including nothing, is replaced by a fresh one from ViewModelFactory.
            if (modelClass.isInstance(model)) {
                if ((Object) factory instanceof ViewModelProvider.OnRequeryFactory) {
                    ((ViewModelProvider.OnRequeryFactory) (Object) factory).onRequery(model);
                }
            } else {
                model = factory.create(DeviceViewModel.class);
                viewModelStore.put(key, model);
            }
            // A null result from factory.create makes this throw.
            Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this, …iceViewModel::class.java)");
            return (DeviceViewModel) model;
        }
    }
}
