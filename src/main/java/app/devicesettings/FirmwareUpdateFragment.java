/*
 * Builds the firmware screen from its layout. onBindingCreated sets up the top bar and the action
 * button, shows the versions passed in the arguments, then asks the DeviceViewModel for fresh
 * ones. onViewReady registers two FirmwareUpdateObserver instances on the view lifecycle: kind 0
 * handles the OTA result, and kind 1 handles firmware info by calling bindFirmwareVersions again
 * with the fetched versions. bindFirmwareVersions is the single place that decides the version
 * texts and whether the action button shows.
 */
package app.devicesettings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bramemex.xsurenc.R;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import app.base.BaseFragment;
import app.util.ClickUtil;
import app.viewbinding.FirmwareUpdateBinding;
import app.viewmodel.DeviceViewModel;
import app.viewmodel.ViewModelFactory;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * Firmware screen of a device (arg_device_id): the running and the newest firmware version, and a
 * button that starts the over-the-air update when a newer one exists. The versions first come from
 * arg_current_version / arg_latest_version, which the settings screen stored, then from a fresh
 * request.
 */
public final class FirmwareUpdateFragment extends BaseFragment {
    /**
     * Created on the first getValue through ViewModelInit, so the ViewModel is scoped to this
     * fragment.
     */
    public final Lazy viewModel = LazyKt.lazy(new ViewModelInit());

    @Override
    public ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.fragment_firmware_update, null, false);
        // id tracks the view being looked up, so the exception names the first missing view.
        int id = R.id.btnAction;
        QMUIRoundButton actionButton = ViewBindings.findChildViewById(view, R.id.btnAction);
        if (actionButton != null) {
            id = R.id.tvCurrentVersion;
            AppCompatTextView currentVersion = ViewBindings.findChildViewById(view, R.id.tvCurrentVersion);
            if (currentVersion != null) {
                id = R.id.tvLatestVersion;
                AppCompatTextView latestVersion = ViewBindings.findChildViewById(view, R.id.tvLatestVersion);
                if (latestVersion != null) {
                    id = R.id.topBar;
                    QMUITopBarLayout topBar = ViewBindings.findChildViewById(view, R.id.topBar);
                    if (topBar != null) {
                        return new FirmwareUpdateBinding((QMUIWindowInsetLayout) view, actionButton, currentVersion, latestVersion, topBar);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public void onViewReady() {
        // The observers use the view lifecycle, so they stop when the view is destroyed and do not
        // pile up when it is recreated.
        getViewModel().getOtaResult().observe(getViewLifecycleOwner(), new FirmwareUpdateObserver(this, 0));
        getViewModel().firmware.observe(getViewLifecycleOwner(), new FirmwareUpdateObserver(this, 1));
    }

    @Override
    public void onBindingCreated(ViewBinding viewBinding) {
        FirmwareUpdateBinding binding = (FirmwareUpdateBinding) viewBinding;
        ClickUtil.onSingleClick(binding.topBar.addLeftBackImageButton(), new FirmwareBackClickListener(this));
        binding.topBar.setTitle(R.string.settings_row_firmware);
        // The bold typeface is applied only when the top bar has a title view.
        QMUIQQFaceView titleView = binding.topBar.getTitleView();
        if (titleView != null) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        ClickUtil.onSingleClick(binding.actionButton, new StartOtaClickListener(this));
        Bundle arguments = getArguments();
        // With no arguments, no cached versions are shown and no fetch is made, so the texts stay
        // as the layout set them.
        if (arguments != null) {
            bindFirmwareVersions(binding, arguments.getString("arg_current_version"), arguments.getString("arg_latest_version"));
            // The fetched result reaches bindFirmwareVersions through the kind 1 observer and
            // replaces the cached texts; a null or failed result leaves them as they are.
            getViewModel().getFirmware(arguments.getInt("arg_device_id"));
        }
    }

    public final DeviceViewModel getViewModel() {
        return (DeviceViewModel) viewModel.getValue();
    }

    /**
     * A blank latest version means the device is up to date: the button is hidden then.
     */
    public final void bindFirmwareVersions(FirmwareUpdateBinding binding, String currentVersion, String latestVersion) {
        // A missing current version is formatted as an empty string rather than as null.
        binding.currentVersion.setText(getString(R.string.firmware_current_version, currentVersion == null ? "" : currentVersion));
        // Example: a latest version of "2.1.0" shows the latest-version text and the button, while
        // null, "" or "  " shows the up-to-date text and hides the button.
        boolean updateAvailable = latestVersion != null && !StringsKt.isBlank(latestVersion);
        binding.latestVersion.setText(updateAvailable
                ? getString(R.string.firmware_latest_version, latestVersion)
                : getString(R.string.firmware_up_to_date));
        binding.actionButton.setVisibility(updateAvailable ? View.VISIBLE : View.GONE);
    }

    private final class ViewModelInit extends Lambda<DeviceViewModel> implements Function0<DeviceViewModel> {
        ViewModelInit() {
            super(0);
        }

        @Override
        public DeviceViewModel invoke() {
            // ViewModelFactory(0) builds the DeviceViewModel, and the provider returns the same
            // instance for this fragment on later calls.
            return new ViewModelProvider(FirmwareUpdateFragment.this, new ViewModelFactory(0)).get(DeviceViewModel.class);
        }
    }
}
