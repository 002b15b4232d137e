/*
 * Fragment screen that scans for Bluetooth LE devices advertising BleUuids.SERVICE_UUID and lists
 * them. A tap on a device connects to it and hands it the Wi-Fi name and password from the
 * fragment's arguments. Once the view is built, it registers the row binder, checks runtime
 * permissions and starts a scan through ScanViewModel. LiveData observers on ScanViewModel and
 * ConnectViewModel send scan results, connection state, link steps and Bluetooth state to
 * BleConfigDispatcher. Both view models live in the fragment's own ViewModelStore, and the product
 * model and the three dialogs are built lazily on first use. Destroying the view stops the scan
 * and calls release on ConnectViewModel.
 */
package app.bleconfig;

import app.viewbinding.FrameTextBinding;
import app.viewbinding.ImageListTopBarBinding;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIFontFitTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bramemex.xsurenc.model.BleDevice;
import com.bramemex.xsurenc.model.Product;
import com.bramemex.xsurenc.R;

import com.chad.library.adapter.base.BaseBinderAdapter;
import app.base.BaseFragment;
import app.ble.BleUuids;
import ble.WifiConfig;
import app.bluetooth.BluetoothUtils;
import connection.DeviceIdentity;
import app.playback.DismissDialogAction;
import app.ui.dialog.ConnectDialogBuilder;
import app.ui.dialog.DividedListDialogBuilder;
import app.util.ClickUtil;
import androidx.viewbinding.ViewBindings;
import app.util2.AppUtils;
import app.viewmodel.ConnectFailureCallback;
import app.viewmodel.ConnectViewModel;
import app.viewmodel.RequestBindDeviceCoroutine;
import app.viewmodel.ScanViewModel;
import androidx.viewbinding.ViewBinding;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;
import androidx.core.content.ContextCompat;
import app.toast.FragmentToasts;
import kotlin.jvm.functions.Function0;
import kotlin.LazyKt;
import kotlin.Lazy;
import com.permissionx.guolindev.request.PermissionBuilder;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.permissionx.guolindev.PermissionMediator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import ble.ProvisionBleManager;
import com.permissionx.guolindev.PermissionX;
import no.nordicsemi.android.ble.ConnectRequest;
import no.nordicsemi.android.ble.DisconnectRequest;
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;

public final class DeviceConnectFragment extends BaseFragment {
    /**
     * These runtime permissions are only checked on Android 12 (API S) and newer. Each use passes
     * Arrays.copyOf of this array rather than the static array itself.
     */
    public static final String[] PERMISSIONS = {
            "android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH_CONNECT",
            "android.permission.BLUETOOTH_ADVERTISE"
    };
    public final BaseBinderAdapter adapter;
    /**
     * Each Lazy is resolved on its first getValue and cached after that. The dialog ones call
     * requireContext, so they must first be read while the fragment is attached.
     */
    public final Lazy connectViewModelLazy;
    public final Lazy connectingDialogLazy;

    public final Lazy failDialogLazy;
    public final Lazy productModelLazy;
    public final Lazy scanViewModelLazy;
    public final Lazy successDialogLazy;

    public DeviceConnectFragment() {
        FragmentGetter scanOwner = new FragmentGetter(this);
        // The scan view model is created in this fragment's own ViewModelStore, because
        // FragmentGetter returns this, and it uses the fragment's default factory. It is only
        // created on the first getScanViewModel call.
        this.scanViewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ScanViewModel.class), new ViewModelStoreGetter(scanOwner), () -> getDefaultViewModelProviderFactory());
        ConnectFragmentGetter connectOwner = new ConnectFragmentGetter(this);
        // ConnectViewModel uses the same scheme through a separate getter pair, so both view
        // models share the fragment's store and lifetime.
        this.connectViewModelLazy = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ConnectViewModel.class), new ConnectStoreGetter(connectOwner), () -> getDefaultViewModelProviderFactory());
        this.adapter = new BaseBinderAdapter();

        final class ProductModelProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // A missing Bundle or product yields a null model. startScan then uses the
                // non-"L1" image and text.
                Bundle arguments = DeviceConnectFragment.this.getArguments();
                String model = null;
                if (arguments != null) {
                    Product product = (Product) arguments.getParcelable("arg_product");
                    if (product != null) {
                        model = product.getModel();
                    }
                }
                return model;
            }

            public ProductModelProvider() {
                super(0);
            }
        }
        // The model string is read from the arguments once and cached. Arguments set later are not
        // seen.
        this.productModelLazy = LazyKt.lazy(new ProductModelProvider());

        final class ConnectingDialogProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                Context context = DeviceConnectFragment.this.requireContext();
                ConnectDialogBuilder builder = new ConnectDialogBuilder(context);
                builder.cancelable = false;
                builder.canceledOnTouchOutside = true;
                Context builderContext = builder.context;
                builder.icon = ContextCompat.getDrawable(builderContext, R.mipmap.ic_connecting);
                String tipWord = DeviceConnectFragment.this.getString(R.string.connecting_device);
                builder.tipWord = tipWord;
                // The dialog is built with the ConnectTipDialog style. showDialog later rewrites
                // its connect_tip_text view, so this tip word is only the starting text.
                return builder.create(R.style.ConnectTipDialog);
            }

            public ConnectingDialogProvider() {
                super(0);
            }
        }
        this.connectingDialogLazy = LazyKt.lazy(new ConnectingDialogProvider());

        final class SuccessDialogProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                Context context = DeviceConnectFragment.this.requireContext();
                ConnectDialogBuilder builder = new ConnectDialogBuilder(context);
                builder.cancelable = false;
                Context builderContext = builder.context;
                builder.icon = ContextCompat.getDrawable(builderContext, R.mipmap.ic_connect_success);
                String tipWord = DeviceConnectFragment.this.getString(R.string.connect_success);
                builder.tipWord = tipWord;
                // This uses the same builder and style as the connecting dialog, with a success
                // icon and text. DismissSuccessDialog closes it only while the fragment still has
                // a view.
                return builder.create(R.style.ConnectTipDialog);
            }

            public SuccessDialogProvider() {
                super(0);
            }
        }
        this.successDialogLazy = LazyKt.lazy(new SuccessDialogProvider());

        final class FailDialogProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                Context context = DeviceConnectFragment.this.requireContext();
                // startScan shows this dialog when BluetoothUtils reports Bluetooth as disabled.
                DividedListDialogBuilder builder = new DividedListDialogBuilder(context);
                // Neither back nor an outside touch closes it, so it stays until one of the two
                // actions below handles it.
                builder.cancelable = false;
                builder.canceledOnTouchOutside = false;
                builder.message = DeviceConnectFragment.this.getString(R.string.ble_need_bluetooth);
                // Cancel uses the shared DismissDialogAction. Confirm goes to BleConfigDispatcher
                // with code 9.
                builder.addAction(0, R.string.common_cancel, 2, DismissDialogAction.INSTANCE);
                DeviceConnectFragment fragment = DeviceConnectFragment.this;
                builder.addAction(0, R.string.common_confirm, 0, new BleConfigDispatcher(fragment, 9));
                return builder.create(R.style.DialogRound);
            }

            public FailDialogProvider() {
                super(0);
            }
        }
        this.failDialogLazy = LazyKt.lazy(new FailDialogProvider());
    }

    /**
     * Each getter below resolves its Lazy on the first call and returns the same instance after
     * that.
     */
    public final ConnectViewModel getConnectViewModel() {
        return (ConnectViewModel) this.connectViewModelLazy.getValue();
    }

    /**
     * Returns null when the arguments or the arg_product parcel are missing.
     */
    public final String getProductModel() {
        return (String) this.productModelLazy.getValue();
    }

    /**
     * This is the one connecting dialog that showDialog reuses for every progress message.
     */
    public final QMUITipDialog getConnectingDialog() {
        return (QMUITipDialog) this.connectingDialogLazy.getValue();
    }

    public final ScanViewModel getScanViewModel() {
        return (ScanViewModel) this.scanViewModelLazy.getValue();
    }

    public final QMUITipDialog getSuccessDialog() {
        return (QMUITipDialog) this.successDialogLazy.getValue();
    }

    /**
     * Does nothing unless the device's latest identity carries both a product id and a device
     * name. keepConfig is passed unchanged to the bind request.
     */
    public final void connect(boolean keepConfig) {
        // This reads whatever the deviceIdentity LiveData holds right now. For example, an
        // identity with a productId but a null deviceName leaves the screen unchanged and sends no
        // request.
        DeviceIdentity info = this.getConnectViewModel().deviceIdentity.getValue();
        if (info != null) {
            String productId = info.productId;
            String deviceName = info.deviceName;
            if (productId != null && deviceName != null) {
                // No cancel listener is passed, so any listener set by an earlier showDialog call
                // is cleared before the bind starts.
                showDialog(R.string.binding_device, null);
                ConnectViewModel viewModel = this.getConnectViewModel();
                // This only launches the bind coroutine on the view model and returns at once.
                RequestBindDeviceCoroutine.launchRequestBindDevice(viewModel, productId, deviceName, keepConfig);
            }
        }
    }

    /**
     * Below Android 12 it scans straight away. On S and newer it scans only when all three
     * permissions are granted. Otherwise PermissionX asks for them, with BleConfigDispatcher codes
     * 0, 1 and 2 as the explain, forward-to-settings and result callbacks.
     */
    public final void checkPermissionsAndScan() {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.S) {
            Context context = this.requireContext();
            String[] permissions = Arrays.copyOf(PERMISSIONS, PERMISSIONS.length);
            // Granted unless one of the permissions is still missing
            boolean granted = true;
            if (sdkInt >= Build.VERSION_CODES.M) {
                // The loop stops at the first permission that is not granted. For example, with
                // SCAN and CONNECT granted but ADVERTISE missing, granted ends false and the
                // request path runs.
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            }

            if (granted) {
                this.startScan();
            } else {
                PermissionMediator mediator = PermissionX.init(this);
                PermissionBuilder request = mediator.permissions(Arrays.copyOf(PERMISSIONS, PERMISSIONS.length));
                // The explain-reason callback runs before the system permission prompt appears.
                request.explainReasonBeforeRequest = true;
                request.explainReasonCallback = new BleConfigDispatcher(this, 0);
                request.forwardToSettingsCallback = new BleConfigDispatcher(this, 1);
                request.request(new BleConfigDispatcher(this, 2));
            }
        } else {
            this.startScan();
        }
    }

    /** Top bar back: leaves the search. */
    public final void goBack() {
        popBackStack();
    }

    /**
     * The Bluetooth permissions were refused, so no device can be found: says why.
     */
    public final void onPermissionDenied() {
        FragmentToasts.showToast(this, R.string.ble_permission_denied);
    }

    /**
     * With Bluetooth off, it shows the fail dialog, without stacking a second copy if one is
     * already showing, and does not scan. Otherwise it switches the UI to the loading state and
     * starts a low-latency scan filtered to the service UUID.
     */
    public final void startScan() {
        if (!BluetoothUtils.isBluetoothEnabled()) {
            if (!((QMUIDialog) this.failDialogLazy.getValue()).isShowing()) {
                ((QMUIDialog) this.failDialogLazy.getValue()).show();
            }
        } else {
            ImageListTopBarBinding topBarBinding = (ImageListTopBarBinding) this.binding;
            View loadingView = topBarBinding.ivLoading;
            // The loading image is shown and the list container is hidden while the scan starts.
            loadingView.setVisibility(View.VISIBLE);
            View listView = topBarBinding.listContainer;
            listView.setVisibility(View.GONE);
            // A product model of "L1" picks the L1 image and text. Any other value, including
            // null, picks the generic pair. Objects.equals keeps a null model from throwing.
            int imageRes = Objects.equals("L1", this.getProductModel()) ? R.mipmap.ic_ble_scanning_l1 : R.mipmap.ic_ble_scanning;
            int textRes = Objects.equals("L1", this.getProductModel()) ? R.string.ble_scanning_l1 : R.string.ble_scanning;

            topBarBinding.rightImage.setImageResource(imageRes);
            topBarBinding.infoText.setText(this.getString(textRes));
            // The animation only runs when the loading image's drawable is an AnimationDrawable.
            // stopLoadingAnimation stops it.
            Drawable drawable = ((ImageListTopBarBinding) this.binding).ivLoading.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }

            ScanViewModel viewModel = this.getScanViewModel();
            if (BluetoothUtils.isBluetoothEnabled()) {
                BluetoothLeScannerCompat scanner = viewModel.scanner;
                // The scanner is fetched once and kept on the view model for later calls.
                if (scanner == null) {
                    scanner = BluetoothLeScannerCompat.getScanner();
                }

                viewModel.scanner = scanner;
                // Stop a scan that is still running before starting a new one
                if (viewModel.scanning && scanner != null) {
                    scanner.stopScan(viewModel.scanCallback);
                }

                AppUtils.logInfo("ScanViewModel", "startScan()");
                viewModel.seenAddresses.clear();
                // Legacy is set to false, so the scan also reports extended advertisements where
                // the phone supports them.
                ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).setLegacy(false).build();
                ArrayList<ScanFilter> filters = new ArrayList<>();
                ParcelUuid serviceUuid = new ParcelUuid(BleUuids.SERVICE_UUID);
                // There is a single filter, so only devices advertising BleUuids.SERVICE_UUID are
                // reported.
                filters.add(new ScanFilter.Builder().setServiceUuid(serviceUuid).build());
                BluetoothLeScannerCompat activeScanner = viewModel.scanner;
                if (activeScanner != null) {
                    ScanCallback callback = viewModel.scanCallback;
                    // A missing scan callback throws IllegalArgumentException before any scan is
                    // started.
                    if (callback == null) {
                        throw new IllegalArgumentException("callback is null");
                    }

                    // Results are delivered through a main-looper Handler, so the callbacks run on
                    // the main thread.
                    activeScanner.startScan(filters, settings, callback, new Handler(Looper.getMainLooper()));
                }

                // The flag is set after the start attempt. The check above reads it on the next
                // call to stop the earlier scan.
                viewModel.scanning = true;
            }
        }
    }

    /**
     * Does nothing if the loading drawable is not an AnimationDrawable.
     */
    public final void stopLoadingAnimation() {
        Drawable drawable = ((ImageListTopBarBinding) this.binding).ivLoading.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }

    }

    /**
     * Reuses the single connecting dialog. It rewrites connect_tip_text with the string id and
     * replaces the cancel listener, where null clears it. It shows the dialog only if it is
     * hidden, so repeated calls just swap the text and listener.
     */
    public final void showDialog(int id, DialogInterface.OnCancelListener cancelListener) {
        TextView textView = (TextView) this.getConnectingDialog().findViewById(R.id.connect_tip_text);
        // If the text view is not found, the text update is skipped, but the listener and show
        // steps still run.
        if (textView != null) {
            textView.setText(this.getString(id));
        }

        this.getConnectingDialog().setOnCancelListener(cancelListener);
        if (!this.getConnectingDialog().isShowing()) {
            this.getConnectingDialog().show();
        }

    }

    /**
     * Inflates the layout without a parent and binds the root plus seven child views by id. The id
     * variable follows the current lookup. For example, if bleListContainer is absent, the checks
     * stop with id equal to R.id.bleListContainer, and the exception names that resource.
     */
    @Override
    public ViewBinding createBinding() {
        View root = this.getLayoutInflater().inflate(R.layout.fragment_device_connect, null, false);
        int id = R.id.bleLoadingImage;
        ImageView loadingImage = (ImageView) ViewBindings.findChildViewById(root, R.id.bleLoadingImage);
        if (loadingImage != null) {
            id = R.id.bleStateImage;
            ImageView rightImage = (ImageView) ViewBindings.findChildViewById(root, R.id.bleStateImage);
            if (rightImage != null) {
                id = R.id.bleListContainer;
                QMUILinearLayout listContainer = (QMUILinearLayout) ViewBindings.findChildViewById(root, R.id.bleListContainer);
                if (listContainer != null) {
                    id = R.id.recyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.recyclerView);
                    if (recyclerView != null) {
                        id = R.id.topBar;
                        QMUITopBarLayout topBar = (QMUITopBarLayout) ViewBindings.findChildViewById(root, R.id.topBar);
                        if (topBar != null) {
                            id = R.id.bleHeading;
                            QMUIFontFitTextView infoText = (QMUIFontFitTextView) ViewBindings.findChildViewById(root, R.id.bleHeading);
                            if (infoText != null) {
                                id = R.id.bleInfoText;
                                TextView textView = (TextView) ViewBindings.findChildViewById(root, R.id.bleInfoText);
                                if (textView != null) {
                                    // bleStateImage becomes rightImage and bleHeading becomes
                                    // infoText, which are the fields startScan writes.
                                    return new ImageListTopBarBinding((QMUIWindowInsetLayout) root, loadingImage, rightImage, listContainer, recyclerView, topBar, infoText, textView);
                                }
                            }
                        }
                    }
                }
            }
        }

        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindingCreated(ViewBinding binding) {
        ImageListTopBarBinding topBarBinding = (ImageListTopBarBinding) binding;
        // Top-bar clicks are throttled and always route to goBack().
        ClickUtil.onSingleClick(topBarBinding.topBar.addLeftBackImageButton(), new ConnectBackClickListener(this));
        topBarBinding.topBar.setTitle(R.string.ble_scan_title);
        QMUIQQFaceView titleView = topBarBinding.topBar.getTitleView();
        if (titleView != null) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        }

        // The BleDevice binder is registered before the adapter is attached, because
        // BaseBinderAdapter picks a row binder by item class.
        this.adapter.addItemBinder(BleDevice.class, new BleDeviceBinder(), null);
        this.adapter.setAnimationEnable(true);
        ((ImageListTopBarBinding) this.binding).recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        ((ImageListTopBarBinding) this.binding).recyclerView.setAdapter(this.adapter);
        // The scan starts as soon as the view is set up. startScan reads this.binding, so this
        // relies on that field already holding the binding.
        this.checkPermissionsAndScan();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // When the view goes away, the scan is stopped and the connect view model is released. The
        // view models themselves stay in the fragment's store.
        this.getScanViewModel().stopScan();
        this.getConnectViewModel().release();
    }

    @Override
    public void onViewReady() {
        // The observers are tied to the view lifecycle owner, so they detach with the view. Codes
        // 3 to 6 choose the handler for scanned devices, connection state, link step and Bluetooth
        // state.
        this.getScanViewModel().scannedDevice.observe(this.getViewLifecycleOwner(), new BleConfigDispatcher(this, 3));
        this.getConnectViewModel().connectionState.observe(this.getViewLifecycleOwner(), new BleConfigDispatcher(this, 4));
        this.getConnectViewModel().linkStep.observe(this.getViewLifecycleOwner(), new BleConfigDispatcher(this, 5));
        this.getScanViewModel().bluetoothEnabled.observe(this.getViewLifecycleOwner(), new BleConfigDispatcher(this, 6));
    }

    /**
     * Row binder for BleDevice items. It shows the device name, and a tap connects to that device
     * and sends it the Wi-Fi credentials.
     */
    public final class BleDeviceBinder extends QuickViewBindingItemBinder {
        @Override
        public void onClick(BaseViewHolder holder, View view, Object data, int position) {
            BleDevice device = (BleDevice) data;
            // The scan stops on every tap. When the arguments hold no arg_ssid, the tap does
            // nothing more.
            DeviceConnectFragment.this.getScanViewModel().stopScan();
            Bundle arguments = DeviceConnectFragment.this.getArguments();
            BluetoothDevice bluetoothDevice = null;
            String ssid;
            if (arguments == null) {
                ssid = null;
            } else {
                ssid = arguments.getString("arg_ssid");
            }

            Bundle passwordArguments = DeviceConnectFragment.this.getArguments();
            String password = passwordArguments == null ? null : passwordArguments.getString("arg_password");

            if (ssid != null) {
                DeviceConnectFragment fragment = DeviceConnectFragment.this;
                fragment.showDialog(R.string.connecting_device, new BleConfigCancelListener(fragment));
                ConnectViewModel viewModel = fragment.getConnectViewModel();
                String address = device.getAddress();
                // The credentials are stored on the view model before any connection, so the
                // direct-write branch below reads them back from credentials.
                WifiConfig config = new WifiConfig();
                config.ssid = ssid;
                config.password = password;
                viewModel.credentials.setValue(config);
                if (!TextUtils.isEmpty(address)) {
                    BluetoothAdapter bluetoothAdapter = BluetoothUtils.getBluetoothAdapter();
                    if (bluetoothAdapter != null) {
                        // The device stays null when the address is empty or no adapter is
                        // available. requireNonNull below then throws NullPointerException with
                        // its message.
                        bluetoothDevice = bluetoothAdapter.getRemoteDevice(address);
                    }
                }

                ProvisionBleManager bleManager = viewModel.connectionManager;
                // If the manager is connected to the tapped device, the saved credentials are
                // written directly. A different device gets a disconnect queued first.
                if (bleManager.isConnected()) {
                    if (Objects.equals(bluetoothDevice, bleManager.getBluetoothDevice())) {
                        WifiConfig savedConfig = viewModel.credentials.getValue();
                        if (savedConfig != null) {
                            // The payload is built from the saved ssid and password. A null
                            // password is passed through unchanged.
                            byte[] payload = viewModel.buildCredentialsPayload(savedConfig.ssid, savedConfig.password);
                            AppUtils.logDebug("ConnectViewModel", "send data: " + payload.length + " bytes");
                            viewModel.connectionManager.sendData(payload, viewModel.writeResultCallback, viewModel.writeFailCallback);
                        }
                    } else {
                        ProvisionBleManager currentManager = viewModel.connectionManager;
                        // The disconnect is only enqueued. The connect request below joins the
                        // same manager queue after it.
                        DisconnectRequest request = currentManager.disconnect();
                        request.enqueue();
                    }
                }

                // Every path with a non-null ssid, whether already connected or not, reaches this
                // connect request.
                ProvisionBleManager manager = viewModel.connectionManager;
                Objects.requireNonNull(bluetoothDevice, "Bluetooth device not specified");
                ConnectRequest connectRequest = manager.connect(bluetoothDevice);
                connectRequest.useAutoConnect(false);
                // A direct connection with up to 3 retries, 200 ms apart, and a 20000 ms (20 s)
                // timeout. On failure, ConnectFailureCallback with code 1 is called.
                connectRequest.retry(3, 200);
                // All settings must be applied before the request is enqueued.

                connectRequest.timeout(20000L);
                connectRequest.fail(new ConnectFailureCallback(viewModel, 1));
                connectRequest.enqueue();
            }

        }

        @Override
        public ViewBinding onCreateViewBinding(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
            // As in createBinding, id follows the lookup so the exception names the first missing
            // view. For example, it names R.id.bleDeviceName when only the name text is absent.
            View row = layoutInflater.inflate(R.layout.item_ble_device, parent, false);
            int id = R.id.bleRowBg;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(row, R.id.bleRowBg);

            if (icon != null) {
                id = R.id.bleDeviceName;
                TextView textView = (TextView) ViewBindings.findChildViewById(row, R.id.bleDeviceName);
                if (textView != null) {
                    return new FrameTextBinding((FrameLayout) row, icon, textView);
                }
            }

            String resourceName = row.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        @Override
        public void convert(BaseViewHolder holder, Object data) {
            // Each row shows only the device name. A null name leaves the text empty.
            QuickViewBindingItemBinder.BinderVBHolder bindingHolder = (QuickViewBindingItemBinder.BinderVBHolder) holder;
            BleDevice device = (BleDevice) data;
            ((FrameTextBinding) bindingHolder.getViewBinding()).textView.setText(device.getName());
        }
    }
}
