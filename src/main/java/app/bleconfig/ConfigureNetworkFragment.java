/*
 * Hosts the form where the user enters a Wi-Fi SSID and password before DeviceConnectFragment is
 * started. It builds its binding by hand, observes a WifiStateViewModel scoped to itself through
 * ConfigureCallbacks kind 0, and refreshes that state on every resume. Location permission is
 * checked when the binding is created and again on Next. Once permission is held, checkWifiState
 * opens the Wi-Fi panel, tries to enable Wi-Fi or falls back to a dialog. Two lazily built,
 * non-cancelable dialogs route their buttons to ConfigureCallbacks kinds 4 to 7, and the package's
 * listener classes call back into the public methods here.
 */
package app.bleconfig;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelLazy;

import app.base.BaseFragment;
import app.playback.DismissDialogAction;
import app.span.StateColorClickableSpan;
import app.ui.dialog.DividedListDialogBuilder;
import app.util.AppUtils;
import androidx.viewbinding.ViewBindings;
import app.util.ClickUtil;
import app.viewbinding.LoginFormBinding;
import app.viewmodel.WifiStateViewModel;
import androidx.viewbinding.ViewBinding;
import androidx.core.content.ContextCompat;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.PermissionBuilder;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import kotlin.text.StringsKt;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import util.SpanUtils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.BrameMexApp;
import com.bramemex.xsurenc.widget.PasswordToggleEditText;

import java.util.Objects;

public final class ConfigureNetworkFragment extends BaseFragment {
    /**
     * Has the same value as the request code passed with the Wi-Fi panel intent below.
     */
    public static final int DEFAULT_REQUEST_CODE = 0;

    /**
     * Created on the first getViewModel call. The store comes from this fragment through
     * FragmentProducer and ViewModelStoreProducer, so the view model lives as long as this
     * fragment, not its activity.
     */
    public final Lazy viewModel;

    /**
     * Each dialog is built on its first getValue, and the fragment must be attached then, since
     * requireContext throws otherwise.
     */
    public final Lazy wifiDialog;

    /**
     * Shown only through showLocationDialog, from checkWifiState and
     * LocationPermissionClickListener.
     */
    public final Lazy locationDialog;

    public ConfigureNetworkFragment() {
        FragmentProducer fragmentProducer = new FragmentProducer(this);
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(WifiStateViewModel.class), new ViewModelStoreProducer(fragmentProducer), () -> getDefaultViewModelProviderFactory());
        final class WifiDialogFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                Context context = ConfigureNetworkFragment.this.requireContext();
                DividedListDialogBuilder dividedListDialogBuilder = new DividedListDialogBuilder(context);
                // Not cancelable, so the dialog closes only through one of its two buttons, and
                // each of them dismisses it.
                dividedListDialogBuilder.cancelable = false;
                dividedListDialogBuilder.setTitle(R.string.configure_dialog_wifi_title);
                // Cancel maps to kind 6, a hint refresh, and settings to kind 7, which opens the
                // location-source settings.
                dividedListDialogBuilder.addAction(0, R.string.common_cancel, 2, new ConfigureCallbacks(ConfigureNetworkFragment.this, 6));
                dividedListDialogBuilder.addAction(0, R.string.configure_go_to_settings, 0, new ConfigureCallbacks(ConfigureNetworkFragment.this, 7));
                return dividedListDialogBuilder.create(R.style.QMUI_Dialog);
            }

            WifiDialogFactory() {
                super(0);
            }
        }
        wifiDialog = LazyKt.lazy(new WifiDialogFactory());
        final class LocationDialogFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                Context context = ConfigureNetworkFragment.this.requireContext();
                DividedListDialogBuilder dividedListDialogBuilder = new DividedListDialogBuilder(context);
                dividedListDialogBuilder.cancelable = false;
                dividedListDialogBuilder.setTitle(R.string.configure_dialog_location_title);
                // Cancel maps to kind 4 and settings to kind 5, which opens the Wi-Fi panel or the
                // Wi-Fi settings.
                dividedListDialogBuilder.addAction(0, R.string.common_cancel, 2, new ConfigureCallbacks(ConfigureNetworkFragment.this, 4));
                dividedListDialogBuilder.addAction(0, R.string.configure_go_to_settings, 0, new ConfigureCallbacks(ConfigureNetworkFragment.this, 5));
                return dividedListDialogBuilder.create(R.style.QMUI_Dialog);
            }

            LocationDialogFactory() {
                super(0);
            }
        }
        locationDialog = LazyKt.lazy(new LocationDialogFactory());
    }

    /**
     * Prefers the Wi-Fi panel, which exists from Android Q, when some activity resolves it, and
     * starts it for a result with request code 0. Otherwise it opens the full Wi-Fi settings
     * screen.
     */
    public static final void openWifiSettings(ConfigureNetworkFragment configureNetworkFragment) {
        FragmentActivity requireActivity = configureNetworkFragment.requireActivity();
        Intent intent = new Intent("android.settings.panel.action.WIFI");
        boolean opened = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && intent.resolveActivity(requireActivity.getPackageManager()) != null) {
            requireActivity.startActivityForResult(intent, 0);
            opened = true;
        }
        if (opened) {
            return;
        }
        requireActivity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }

    public final QMUIDialog getWifiDialog() {
        return (QMUIDialog) this.wifiDialog.getValue();
    }

    public final WifiStateViewModel getViewModel() {
        return (WifiStateViewModel) this.viewModel.getValue();
    }

    public final void showLocationDialog() {
        // The location dialog appears only when neither dialog is up, so this path never stacks it
        // over the Wi-Fi dialog.
        if (!((QMUIDialog) this.locationDialog.getValue()).isShowing() && !getWifiDialog().isShowing()) {
            ((QMUIDialog) this.locationDialog.getValue()).show();
        }
    }

    /**
     * Runs once location permission is held. Traces: Wi-Fi on and connected returns at once. On
     * but not connected opens the panel on Q and up, else shows the location dialog. Off opens the
     * panel if possible, else tries setWifiEnabled(true) and shows the location dialog only if
     * that returns false.
     */
    public final void checkWifiState() {
        if (getViewModel().wifiManager.isWifiEnabled()) {
            if (AppUtils.isConnectedToWifi(getViewModel().wifiManager)) {
                return;
            }
            FragmentActivity requireActivity = requireActivity();
            Intent intent = new Intent("android.settings.panel.action.WIFI");
            boolean opened = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && intent.resolveActivity(requireActivity.getPackageManager()) != null) {
                requireActivity.startActivityForResult(intent, 0);
            } else {
                opened = false;
            }
            if (opened) {
                return;
            }
        } else {
            FragmentActivity activity = requireActivity();
            Intent panelIntent = new Intent("android.settings.panel.action.WIFI");
            boolean opened = true;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || panelIntent.resolveActivity(activity.getPackageManager()) == null) {
                opened = false;
            } else {
                activity.startActivityForResult(panelIntent, 0);
            }
            if (opened) {
                return;
            }

            WifiStateViewModel viewModel = getViewModel();
            // isWifiEnabled is read again first, so Wi-Fi that was turned on meanwhile also ends
            // here without a dialog.
            if (viewModel.wifiManager.isWifiEnabled() || viewModel.wifiManager.setWifiEnabled(true)) {
                return;
            }
            app.util2.AppUtils.logDebug("ConfigureNetworkFragment", "enable wifi failed, show wifi settings dialog");
        }
        showLocationDialog();
    }

    /**
     * Looks up each required child in turn and builds the binding only when all of them are found.
     */
    @Override
    public ViewBinding createBinding() {
        // Inflated without a parent; the layout's root view becomes the binding root.
        View v = getLayoutInflater().inflate(R.layout.configure_device_login_form, (ViewGroup) null, false);

        // id always holds the last view looked up, so the exception names the first missing view.
        // For example, it names etAccount when both buttons exist but the account field does not.
        int id = R.id.btnLogin;
        QMUIRoundButton btnLogin = (QMUIRoundButton) ViewBindings.findChildViewById(v, R.id.btnLogin);
        if (btnLogin != null) {
            id = R.id.btnSelectWifi;
            QMUIRoundButton btnSelectWifi = (QMUIRoundButton) ViewBindings.findChildViewById(v, R.id.btnSelectWifi);
            if (btnSelectWifi != null) {
                id = R.id.etAccount;
                AppCompatEditText etAccount = (AppCompatEditText) ViewBindings.findChildViewById(v, R.id.etAccount);
                if (etAccount != null) {
                    id = R.id.etPassword;
                    PasswordToggleEditText etPassword = (PasswordToggleEditText) ViewBindings.findChildViewById(v, R.id.etPassword);
                    if (etPassword != null) {
                        id = R.id.topBar;
                        QMUITopBarLayout topBar = (QMUITopBarLayout) ViewBindings.findChildViewById(v, R.id.topBar);
                        if (topBar != null) {
                            id = R.id.tvCheckPermission;
                            QMUISpanTouchFixTextView tvCheckPermission = (QMUISpanTouchFixTextView) ViewBindings.findChildViewById(v, R.id.tvCheckPermission);
                            if (tvCheckPermission != null) {
                                id = R.id.tvTip;
                                AppCompatTextView tvTip = (AppCompatTextView) ViewBindings.findChildViewById(v, R.id.tvTip);
                                if (tvTip != null) {

                                    return new LoginFormBinding((QMUIWindowInsetLayout) v, btnLogin, btnSelectWifi, etAccount, etPassword, topBar, tvCheckPermission, tvTip);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(id)));
    }

    @Override
    public void onViewReady() {
        // Observed with the view lifecycle, so kind 0 stops receiving states when the view is
        // destroyed, and a recreated view registers again.
        getViewModel().state.observe(getViewLifecycleOwner(), new ConfigureCallbacks(this, 0));
    }

    @Override
    public void onDestroyView() {
        // Forces the view model to exist and throws NullPointerException before super if it has no
        // network monitor.
        Objects.requireNonNull(getViewModel().networkMonitor);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on each resume picks up changes made in the Wi-Fi panel or settings screens
        // opened from here; the new state reaches onChanged.
        getViewModel().refreshWifiState();
    }

    @Override
    public void onBindingCreated(ViewBinding viewBinding) {

        LoginFormBinding binding = (LoginFormBinding) viewBinding;

        ConfigureBackClickListener backListener = new ConfigureBackClickListener(this);
        // The back button calls goBack through ConfigureBackClickListener.
        ClickUtil.onSingleClick(binding.topBar.addLeftBackImageButton(), backListener);

        binding.topBar.setTitle(R.string.configure_hot_spot_list);
        QMUIQQFaceView titleView = binding.topBar.getTitleView();
        if (titleView != null) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        binding.primaryButton.setChangeAlphaWhenPress(true);
        binding.secondaryButton.setChangeAlphaWhenPress(true);

        QMUIRoundButton btnSelectWifi = binding.secondaryButton;
        // The select-Wi-Fi button opens the Wi-Fi panel or settings through
        // WifiSettingsClickListener.
        ClickUtil.setDebouncedClick(btnSelectWifi, 0L, new WifiSettingsClickListener(this), 1);

        binding.passwordInput.setOnFocusChangeListener(
            new TipFocusListener(binding)
        );

        QMUIRoundButton btnLogin = binding.primaryButton;
        // Next validates the form, saves the password and moves on; see
        // ConfigureNextClickListener.
        ConfigureNextClickListener nextListener = new ConfigureNextClickListener(this, binding);
        ClickUtil.setDebouncedClick(btnLogin, 0L, nextListener, 1);

        String tipWifi = getString(R.string.configure_tips_wifi_required);

        String keyWifi = getString(R.string.configure_tips_wifi_required_highlight);

        binding.agreementText.setMovementMethodDefault();
        TextView textView = binding.agreementText;

        LocationPermissionClickListener locationListener = new LocationPermissionClickListener(this);
        SpannableString spannableString = new SpannableString(tipWifi);
        int i = 0;
        // make every occurrence of the highlight text clickable
        while (true) {
            // Each search starts at the end of the previous match. Example: tip "A key B key" with
            // highlight "key" gives spans 2 to 5 and 8 to 11, then indexOf from 11 returns -1 and
            // the loop ends.
            int matchStart = StringsKt.indexOf(tipWifi, keyWifi, i, false);
            if (matchStart <= -1) {
                break;
            }
            int matchEnd = keyWifi.length() + matchStart;
            Context appContext = BrameMexApp.requireAppContext();
            Objects.requireNonNull(appContext);
            int descriptionColor = ContextCompat.getColor(appContext, R.color.app_color_description);

            Context appContext2 = BrameMexApp.requireAppContext();
            Objects.requireNonNull(appContext2);
            int themeColor = ContextCompat.getColor(appContext2, R.color.app_color_theme_1);
            // A new span object is made for each match, because setting the same span again on a
            // Spannable only moves it.
            StateColorClickableSpan stateColorClickableSpan = new SpanUtils.ClickSpan(locationListener, descriptionColor, themeColor);
            stateColorClickableSpan.underline = true;

            spannableString.setSpan(stateColorClickableSpan, matchStart, matchEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            i = matchEnd;
        }

        textView.setText(spannableString);
        // Evaluated now, so a missing permission starts the request right here. The action below
        // then does nothing, and the request's result callback (kind 3) runs checkWifiState
        // instead.
        boolean hasLocation = this.checkLocationPermission();
        WifiStatusAction action = new WifiStatusAction(hasLocation, this);
        this.runWhenReady(true, action);
    }

    /**
     * Returns true at once when fine location is granted. Otherwise it starts a PermissionX
     * request and returns false before any answer exists. Callers treat false as a signal to stop,
     * and the answer arrives later in ConfigureCallbacks kind 3.
     */
    public final boolean checkLocationPermission() {

        boolean permResult;

        if (ContextCompat.checkSelfPermission(this.requireContext(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            permResult = true;
        } else {
            permResult = false;
        }
        // Permission granted
        if (permResult) {
            return true;
        }

        PermissionBuilder request = PermissionX.init(this).permissions("android.permission.ACCESS_FINE_LOCATION");

        // The reason dialog (kind 1) comes before the system prompt, and permissions the library
        // can't ask for again go to kind 2's settings prompt.
        request.explainReasonBeforeRequest = true;
        request.explainReasonCallback = new ConfigureCallbacks(this, 1);
        request.forwardToSettingsCallback = new ConfigureCallbacks(this, 2);
        request.request(new ConfigureCallbacks(this, 3));

        return false;
    }

    /**
     * Shows a one-button dialog whose OK only dismisses it; title and content are string resource
     * ids resolved through the builder's context.
     */
    public static final void showErrorDialog(ConfigureNetworkFragment configureNetworkFragment, int title, int content) {

        Context context = configureNetworkFragment.requireContext();
        DividedListDialogBuilder dividedListDialogBuilder = new DividedListDialogBuilder(context);
        dividedListDialogBuilder.setTitle(dividedListDialogBuilder.context.getResources().getString(title));
        dividedListDialogBuilder.message = dividedListDialogBuilder.context.getResources().getString(content);
        dividedListDialogBuilder.addAction(0, R.string.common_ok, 1, DismissDialogAction.INSTANCE);
        dividedListDialogBuilder.create(R.style.QMUI_Dialog).show();
    }

    /** Top bar back: leaves the form. */
    public final void goBack() {
        popBackStack();
    }
}
