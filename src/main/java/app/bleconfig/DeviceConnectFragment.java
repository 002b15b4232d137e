package app.bleconfig;

import app.viewbinding.FrameTextBinding;
import app.viewbinding.ImageListTopBarBinding;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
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

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIFontFitTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.bramemex.xsurenc.model.BleDevice;
import com.bramemex.xsurenc.model.Product;

import adapter.BinderAdapter;
import app.base.BaseFragment;
import app.ble.BleUuids;
import app.ble.WifiConfig;
import app.bluetooth.BluetoothUtils;
import app.model.WifiInfo2;
import app.playback.PlaybackConstants;
import app.ui.dialog.ConnectDialogBuilder;
import app.ui.dialog.DividedListDialogBuilder;
import app.util.ClickUtil;
import app.util.CompatUtils;
import app.util2.AppUtils;
import app.viewmodel.ConnectFailureCallback;
import app.viewmodel.ConnectViewModel;
import app.viewmodel.RequestBindDeviceCoroutine;
import app.viewmodel.ScanViewModel;
import binding.LayoutBinding;
import blescan.ScanListener;
import blescan.ScanOptions;
import compat.ContextCompatHelper;
import coroutines.CoroutineLauncher;
import functions.Producer;
import lang.Lazies;
import lang.LazyValue;
import permission.PermissionRequest;
import runtime.ClassRefs;
import runtime.LambdaBase;
import spantext.TopBarTitleView;
import ui.dialog.AlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import no.nordicsemi.android.ble.BleManagerHandler;
import no.nordicsemi.android.ble.c_2;
import no.nordicsemi.android.ble.v_2;
import no.nordicsemi.android.ble.x_2;
import no.nordicsemi.android.support.v18.scanner.a_2;
import no.nordicsemi.android.support.v18.scanner.e_2;

/**
 * Lists nearby BLE devices that advertise the service UUID. Tapping one connects to it and sends
 * the Wi-Fi credentials passed in the arguments.
 */
public final class DeviceConnectFragment extends BaseFragment {
    public static final DeviceConnectFragment Companion = null;
    /**
     * These permissions are only requested on API 31 and later. Older versions start scanning
     * without asking.
     */
    public static final String[] PERMISSIONS = {
            "android.permission.BLUETOOTH_SCAN",
            "android.permission.BLUETOOTH_CONNECT",
            "android.permission.BLUETOOTH_ADVERTISE"
    };
    public final BinderAdapter adapter;
    public final LazyValue connectViewModelLazy;
    public final LazyValue connectingDialogLazy;

    public final LazyValue failDialogLazy;
    public final LazyValue productModelLazy;
    public final LazyValue scanViewModelLazy;
    public final LazyValue successDialogLazy;

    public DeviceConnectFragment() {
        FragmentGetter scanOwner = new FragmentGetter(this);
        // Both view models live in this fragment's own ViewModelStore. They survive view
        // recreation, so onDestroyView has to stop their work explicitly.
        this.scanViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, ClassRefs.get(ScanViewModel.class), new ViewModelStoreGetter(scanOwner), null);
        ConnectFragmentGetter connectOwner = new ConnectFragmentGetter(this);
        this.connectViewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, ClassRefs.get(ConnectViewModel.class), new ConnectStoreGetter(connectOwner), null);
        this.adapter = new BinderAdapter(null, 1);

        final class ProductModelProvider extends LambdaBase implements Producer {
            @Override
            public Object invoke() {
                // A missing Bundle or product yields a null model. startScan2 then uses the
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
        // This is read on first use rather than in the constructor, by which point the arguments
        // have been set.
        this.productModelLazy = Lazies.create(new ProductModelProvider());

        final class ConnectingDialogProvider extends LambdaBase implements Producer {
            @Override
            public Object invoke() {
                // The dialogs are built lazily because requireContext throws until the fragment is
                // attached.
                Context context = DeviceConnectFragment.this.requireContext();
                ConnectDialogBuilder builder = new ConnectDialogBuilder(context);
                builder.cancelable = false;
                builder.canceledOnTouchOutside = true;
                Context builderContext = builder.context;
                builder.icon = ContextCompatHelper.Drawables.get(builderContext, 2131689476);
                String tipWord = DeviceConnectFragment.this.getString(2131886208);
                builder.tipWord = tipWord;
                return builder.create(2131951871);
            }

            public ConnectingDialogProvider() {
                super(0);
            }
        }
        this.connectingDialogLazy = Lazies.create(new ConnectingDialogProvider());

        final class SuccessDialogProvider extends LambdaBase implements Producer {
            @Override
            public Object invoke() {
                Context context = DeviceConnectFragment.this.requireContext();
                ConnectDialogBuilder builder = new ConnectDialogBuilder(context);
                builder.cancelable = false;
                Context builderContext = builder.context;
                builder.icon = ContextCompatHelper.Drawables.get(builderContext, 2131689477);
                String tipWord = DeviceConnectFragment.this.getString(2131886209);
                builder.tipWord = tipWord;
                return builder.create(2131951871);
            }

            public SuccessDialogProvider() {
                super(0);
            }
        }
        this.successDialogLazy = Lazies.create(new SuccessDialogProvider());

        final class FailDialogProvider extends LambdaBase implements Producer {
            @Override
            public Object invoke() {
                Context context = DeviceConnectFragment.this.requireContext();
                DividedListDialogBuilder builder = new DividedListDialogBuilder(context);
                builder.cancelable = false;
                builder.canceledOnTouchOutside = false;
                builder.message = DeviceConnectFragment.this.getString(2131886239);
                builder.addAction(0, 2131886158, 2, PlaybackConstants.DISMISS_ACTION);
                DeviceConnectFragment fragment = DeviceConnectFragment.this;
                builder.addAction(0, 2131886172, 0, new BleConfigDispatcher(fragment, 9));
                return builder.create(2131951870);
            }

            public FailDialogProvider() {
                super(0);
            }
        }
        this.failDialogLazy = Lazies.create(new FailDialogProvider());
    }

    public final ConnectViewModel getConnectViewModel() {
        return (ConnectViewModel) this.connectViewModelLazy.getValue();
    }

    public final String getProductModel() {
        return (String) this.productModelLazy.getValue();
    }

    public final AlertDialog getConnectingDialog() {
        return (AlertDialog) this.connectingDialogLazy.getValue();
    }

    public final ScanViewModel getScanViewModel() {
        return (ScanViewModel) this.scanViewModelLazy.getValue();
    }

    public final AlertDialog getSuccessDialog() {
        return (AlertDialog) this.successDialogLazy.getValue();
    }

    /**
     * Does nothing unless the latest status carries both a deviceId and a token. forceRebind is
     * passed unchanged to the bind request.
     */
    public final void connect(boolean forceRebind) {
        WifiInfo2 info = this.getConnectViewModel().statusEvent.m();
        if (info != null) {
            String deviceId = info.deviceId;
            String token = info.token;
            if (deviceId != null && token != null) {
                // Passing null removes any cancel listener left on the shared dialog by a device
                // click.
                showDialog(2131886182, null);
                ConnectViewModel viewModel = this.getConnectViewModel();
                CoroutineLauncher.launch(ClickUtil.viewModelScope(viewModel), null, 0, new RequestBindDeviceCoroutine(viewModel, deviceId, token, forceRebind, null), 3, null);
            }
        }
    }

    public final void checkPermissionsAndScan() {
        int sdkInt = Build.VERSION.SDK_INT;
        // API 31 made the three Bluetooth permissions runtime permissions. Below it, nothing needs
        // checking.
        if (sdkInt >= 31) {
            Context context = this.requireContext();
            String[] permissions = Arrays.copyOf(PERMISSIONS, PERMISSIONS.length);
            // Granted unless one of the permissions is still missing
            boolean granted = true;
            if (sdkInt >= 23) {
                for (String permission : permissions) {
                    // Any result other than PERMISSION_GRANTED (0) sends the flow to the request
                    // path.
                    if (ContextCompatHelper.checkPermission(context, permission) != 0) {
                        granted = false;
                        break;
                    }
                }
            }

            if (granted) {
                this.startScan2();
            } else {
                androidx.appcompat.widget.l_2 mediator = new androidx.appcompat.widget.l_2(this);
                PermissionRequest request = mediator.i(Arrays.copyOf(PERMISSIONS, PERMISSIONS.length));
                // The user is shown the reason before the system prompt. Denials can be forwarded
                // to settings.
                request.explainReasonFirst = true;
                request.explainReasonCallback = new BleConfigDispatcher(this, 0);
                request.forwardToSettingsCallback = new BleConfigDispatcher(this, 1);
                request.request(new BleConfigDispatcher(this, 2));
            }
        } else {
            this.startScan2();
        }
    }

    /**
     * With Bluetooth off, this only shows the fail dialog, and never stacks a second copy while
     * one is showing. Otherwise it switches the UI to the loading state and starts a fresh scan.
     */
    public final void startScan2() {
        if (!BluetoothUtils.isBluetoothEnabled()) {
            if (!((AlertDialog) this.failDialogLazy.getValue()).isShowing()) {
                ((AlertDialog) this.failDialogLazy.getValue()).show();
            }
        } else {
            ImageListTopBarBinding topBarBinding = (ImageListTopBarBinding) this.binding;
            View loadingView = topBarBinding.ivLoading;
            // 0 is VISIBLE and 8 is GONE. The device list stays hidden while loading.
            loadingView.setVisibility(0);
            View listView = topBarBinding.listContainer;
            listView.setVisibility(8);
            // Only model "L1" gets its own image and hint text. Every other model, and null, gets
            // the default pair.
            int imageRes = Objects.equals("L1", this.getProductModel()) ? 2131689544 : 2131689541;
            int textRes = Objects.equals("L1", this.getProductModel()) ? 2131886140 : 2131886141;

            topBarBinding.rightImage.setImageResource(imageRes);
            topBarBinding.infoText.setText(this.getString(textRes));
            Drawable drawable = ((ImageListTopBarBinding) this.binding).ivLoading.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            }

            ScanViewModel viewModel = this.getScanViewModel();
            // Bluetooth is checked again in case it was switched off while the UI was being
            // updated.
            if (BluetoothUtils.isBluetoothEnabled()) {
                a_2 scanner = viewModel.scanner;
                // One scanner is kept in the view model and reused. A new one is only obtained
                // when none is stored yet.
                if (scanner == null) {
                    scanner = a_2.a();
                }

                viewModel.scanner = scanner;
                // Stop a scan that is still running before starting a new one
                if (viewModel.scanning && scanner != null) {
                    scanner.c(viewModel.scanCallback);
                }

                AppUtils.logInfo("ScanViewModel", "startScan()");
                viewModel.seenAddresses.clear();
                ScanOptions settings = new ScanOptions(2, 1, 0L, 1, 3, false, 255, true, true, true, 10000L, 10000L, 0L, 0L, null);
                ArrayList<e_2> filters = new ArrayList<>();
                ParcelUuid serviceUuid = new ParcelUuid(BleUuids.SERVICE_UUID);
                // This filter only matches advertisements that contain the service UUID, so other
                // BLE devices never reach the list.
                filters.add(new e_2(null, null, serviceUuid, null, null, null, null, -1, null, null, null));
                a_2 activeScanner = viewModel.scanner;
                if (activeScanner != null) {
                    ScanListener callback = viewModel.scanCallback;
                    if (callback == null) {
                        // A null callback fails here, before any scan is started.
                        throw new IllegalArgumentException("callback is null");
                    }

                    activeScanner.b(filters, settings, callback, new Handler(Looper.getMainLooper()));
                }

                viewModel.scanning = true;
            }
        }
    }

    public final void stopLoadingAnimation() {
        Drawable drawable = ((ImageListTopBarBinding) this.binding).ivLoading.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }

    }

    /**
     * All progress messages share a single connecting dialog. Each call replaces its text and
     * cancel listener, and shows the dialog only if it is hidden.
     */
    public final void showDialog(int id, DialogInterface.OnCancelListener cancelListener) {
        TextView textView = (TextView) this.getConnectingDialog().findViewById(2131362564);
        if (textView != null) {
            textView.setText(this.getString(id));
        }

        this.getConnectingDialog().setOnCancelListener(cancelListener);
        if (!this.getConnectingDialog().isShowing()) {
            this.getConnectingDialog().show();
        }

    }

    /**
     * Required views are looked up in a fixed order. id always holds the last id tried, so the
     * exception names the first view that is missing.
     */
    @Override
    public LayoutBinding createBinding() {
        View root = this.getLayoutInflater().inflate(2131558470, null, false);
        int id = 2131362201;
        ImageView loadingImage = (ImageView) CompatUtils.findViewByIdRecursive(root, 2131362201);
        if (loadingImage != null) {
            id = 2131362206;
            ImageView rightImage = (ImageView) CompatUtils.findViewByIdRecursive(root, 2131362206);
            if (rightImage != null) {
                id = 2131362223;
                QMUILinearLayout listContainer = (QMUILinearLayout) CompatUtils.findViewByIdRecursive(root, 2131362223);
                if (listContainer != null) {
                    id = 2131362427;
                    RecyclerView recyclerView = (RecyclerView) CompatUtils.findViewByIdRecursive(root, 2131362427);
                    if (recyclerView != null) {
                        id = 2131362577;
                        QMUITopBarLayout topBar = (QMUITopBarLayout) CompatUtils.findViewByIdRecursive(root, 2131362577);
                        if (topBar != null) {
                            id = 2131362633;
                            QMUIFontFitTextView infoText = (QMUIFontFitTextView) CompatUtils.findViewByIdRecursive(root, 2131362633);
                            if (infoText != null) {
                                id = 2131362640;
                                TextView textView = (TextView) CompatUtils.findViewByIdRecursive(root, 2131362640);
                                if (textView != null) {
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
    public void initView(LayoutBinding binding) {
        ImageListTopBarBinding topBarBinding = (ImageListTopBarBinding) binding;
        // Top-bar clicks are throttled and always route to retry().
        ClickUtil.setThrottledClick(topBarBinding.topBar.d(), 0L, new RetryClickListener(this), 1);
        topBarBinding.topBar.h(2131886143);
        TopBarTitleView titleView = topBarBinding.topBar.getTitleView();
        if (titleView != null) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        }

        this.adapter.addItemBinder(BleDevice.class, new BleDeviceBinder(), null);
        this.adapter.animationEnabled = true;
        ((ImageListTopBarBinding) this.binding).recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        ((ImageListTopBarBinding) this.binding).recyclerView.setAdapter(this.adapter);
        // The first scan starts only after the adapter and layout manager are attached to the
        // list.
        this.checkPermissionsAndScan();
    }

    /**
     * Scanning stops and the connection is released when the view goes. The view models themselves
     * outlive it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.getScanViewModel().stopScan2();
        this.getConnectViewModel().release();
    }

    @Override
    public void onViewReady() {
        // The observers are bound to the view lifecycle, so they are dropped in onDestroyView and
        // added again with a new view.
        this.getScanViewModel().scannedDevice.observe(this.getViewLifecycleOwner(), new BleConfigDispatcher(this, 3));
        this.getConnectViewModel().connectionState.observe(this.getViewLifecycleOwner(), new BleConfigDispatcher(this, 4));
        this.getConnectViewModel().linkStep.observe(this.getViewLifecycleOwner(), new BleConfigDispatcher(this, 5));
        this.getScanViewModel().bluetoothEnabled.observe(this.getViewLifecycleOwner(), new BleConfigDispatcher(this, 6));
    }

    /**
     * Binds scanned devices to list rows. A click stops scanning and connects to the tapped
     * device.
     */
    public final class BleDeviceBinder extends QuickViewBindingItemBinder {
        @Override
        public void c(BaseViewHolder holder, View view, Object data, int position) {
            BleDevice device = (BleDevice) data;
            // The scan is stopped first, on every click, even when no SSID was passed and nothing
            // else happens.
            DeviceConnectFragment.this.getScanViewModel().stopScan2();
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

            // Without an SSID argument the click only stops the scan. A null password is stored as
            // is.
            if (ssid != null) {
                DeviceConnectFragment fragment = DeviceConnectFragment.this;
                fragment.showDialog(2131886208, new BleConfigCancelListener(fragment));
                ConnectViewModel viewModel = fragment.getConnectViewModel();
                String address = device.getAddress();
                WifiConfig config = new WifiConfig();
                config.ssid = ssid;
                config.password = password;
                // The credentials are stored before connecting. The resend branch below reads them
                // back from here.
                viewModel.credentials.s(config);
                if (!TextUtils.isEmpty(address)) {
                    BluetoothAdapter bluetoothAdapter = BluetoothUtils.getBluetoothAdapter();
                    if (bluetoothAdapter != null) {
                        bluetoothDevice = bluetoothAdapter.getRemoteDevice(address);
                    }
                }

                BleManagerHandler handler = viewModel.connectionManager.b;
                // If handler.n is set and handler.b is the tapped device, the saved credentials
                // are written directly. A different device gets an x_2(3) request queued first.
                if (handler.n) {
                    if (Objects.equals(bluetoothDevice, handler.b)) {
                        WifiConfig savedConfig = viewModel.credentials.m();
                        if (savedConfig != null) {
                            byte[] payload = viewModel.buildBindPayload(savedConfig.ssid, savedConfig.password);
                            // Only the payload length is logged, not its bytes.
                            AppUtils.logDebug("ConnectViewModel", "send data: " + payload.length + " bytes");
                            viewModel.connectionManager.b(payload, viewModel.serviceUuid, viewModel.characteristicUuid);
                        }
                    } else {
                        c_2 currentManager = viewModel.connectionManager;
                        x_2 request = new x_2(3);
                        request.g(currentManager.b);
                        request.a.a(request);
                    }
                }

                // The connect request is always queued, including after the direct write above.
                c_2 manager = viewModel.connectionManager;
                // An empty address or a missing adapter leaves the device null, and the click
                // throws here.
                Objects.requireNonNull(bluetoothDevice, "Bluetooth device not specified");
                v_2 connectRequest = new v_2(2, bluetoothDevice);
                connectRequest.x = false;
                connectRequest.g(manager.b);
                connectRequest.v = 3;
                connectRequest.w = 200;
                // All settings must be applied before the request starts. A non-null q means it
                // has already started.
                if (connectRequest.q != null) {
                    throw new IllegalStateException("Request already started");
                }

                connectRequest.r = 20000L;
                connectRequest.g = PlaybackConstants.DEFAULT_CALLBACK;
                connectRequest.h = new ConnectFailureCallback(viewModel, 1);
                connectRequest.a.a(connectRequest);
            }

        }

        @Override
        public LayoutBinding f(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
            // The row layout follows the same rule as createBinding: the exception names the first
            // missing view.
            View inflate = layoutInflater.inflate(2131558518, parent, false);
            int id = 2131362189;
            ImageView icon = (ImageView) CompatUtils.findViewByIdRecursive(inflate, 2131362189);

            if (icon != null) {
                id = 2131362617;
                TextView textView = (TextView) CompatUtils.findViewByIdRecursive(inflate, 2131362617);
                if (textView != null) {
                    return new FrameTextBinding((FrameLayout) inflate, icon, textView);
                }
            }

            String resourceName = inflate.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        @Override
        public void a(BaseViewHolder holder, Object data) {
            QuickViewBindingItemBinder.BinderVBHolder bindingHolder = (QuickViewBindingItemBinder.BinderVBHolder) holder;
            BleDevice device = (BleDevice) data;
            ((FrameTextBinding) bindingHolder.a).textView.setText(device.getName());
        }
    }
}
