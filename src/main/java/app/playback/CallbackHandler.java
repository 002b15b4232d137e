/*
 * Packs many small callbacks into one class. Each constructor stores a target object and a shape
 * number, and the interface method the caller invokes casts target to the type it expects and acts
 * on it. ExoPlayer listener sets call the two invoke methods to pass media metadata or a batch of
 * event flags to each listener. The BLE layer calls onRequestFailed, dialogs call onClick, and
 * LiveData observers call onChanged with an ApiResult. onClick and onChanged choose a branch by
 * shape, while invoke, onRequestFailed and convert ignore it, so an instance must only reach the
 * interface that matches its target.
 */
package app.playback;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.base.ViewClickAction;
import app.devicesettings.AutoSwitchFragment;
import app.devicesettings.BrightnessFragment;
import app.devicesettings.N1BrightnessFragment;
import app.devicesettings.CarouselFragment;
import app.devicesettings.RefreshEffect;
import app.devicesettings.DataTypeFragment;
import app.devicesettings.MoneyDisplayFragment;
import app.devicesettings.ReloadAction;
import app.devicesettings.ThemePickerFragment;
import app.devicesettings.TimeSettingsFragment;
import app.devicesettings.VolumeFragment;
import app.mine.ProfileFragment;
import app.mine.SettingsFragment;
import app.profile.ChangePasswordFragment;
import app.profile.NicknameFragment;
import app.profile.ProfileEffect;
import app.toast.ConfigUtils;
import app.theme.ThemeItem;
import app.toast.FragmentToasts;
import app.util.ClickUtil;
import androidx.viewbinding.ViewBindings;
import app.viewbinding.TwoItemTopBarBinding;
import androidx.viewbinding.ViewBinding;
import app.util2.AppUtils;
import kotlin.collections.CollectionsKt;
import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.BrameMexApp;
import com.bramemex.xsurenc.model.ApiResult;
import com.bramemex.xsurenc.model.Config;
import com.bramemex.xsurenc.model.Device;
import com.bramemex.xsurenc.model.Failure;
import com.bramemex.xsurenc.model.ResponseKt;
import com.bramemex.xsurenc.model.Success;
import com.bramemex.xsurenc.model.Theme;
import com.bramemex.xsurenc.ui.LauncherActivity;
import com.bramemex.xsurenc.ui.MainActivity;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource;
import com.google.android.exoplayer2.util.ExoFlags;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import kotlin.jvm.internal.Intrinsics;
import no.nordicsemi.android.ble.callback.FailCallback;
import session.SessionStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

// Callback listener wrapper
public final class CallbackHandler implements ListenerSet.Event<Object>, ListenerSet.IterationFinishedEvent<Object>, FailCallback,
        QMUIDialogAction.ActionListener, Observer {
    // Which callback this instance was built for
    public final int shape;
    /**
     * The object the callback acts on. Its runtime type is fixed by the constructor used, and
     * every method casts it without first checking shape, so a mismatched target fails with
     * ClassCastException.
     */
    public final Object target;

    /**
     * Called once per registered listener with the same metadata object. The cast of listener
     * means every listener in the set must be a Player.EventListener.
     */
    @Override
    public void invoke(Object listener) {
        MediaMetadata mediaMetadata = (MediaMetadata) target;
        ((Player.EventListener) listener).onMediaMetadataChanged(mediaMetadata);
    }

    /**
     * Logs the failed indication wait with the device and status, then passes the same two
     * arguments on to the wrapped callback. A null device is rejected by the parameter check
     * before anything is logged.
     */
    @Override
    public void onRequestFailed(BluetoothDevice bluetoothDevice, int status) {
        FailCallback callback = (FailCallback) target;
        Intrinsics.checkNotNullParameter(bluetoothDevice, "device");
        AppUtils.logError("BleLinkManager", "waitForIndication data failed, device: " + bluetoothDevice + ", status: " + status);
        // A null wrapped callback is allowed: the failure is then only logged.
        if (callback != null) {
            callback.onRequestFailed(bluetoothDevice, status);
        }
    }

    /**
     * Returns exactly what getSampleNumber gives for value, with no clamping or range check here.
     */
    public long convert(long value) {
        // Valid only for shape 3; the mapping itself belongs to FlacStreamMetadata.
        return ((FlacStreamMetadata) target).getSampleNumber(value);
    }

    @Override
    public void invoke(Object listener, ExoFlags flags) {
        // A fresh Player.Events wrapper is made for each listener call over the same flags.
        Player player = (Player) target;
        ((Player.EventListener) listener).onEvents(player, new Player.Events(flags));
    }

    /**
     * Confirm action for three dialogs. Shape 10 logs out from MainActivity, shape 20 restarts the
     * app, and every other shape is treated as a ProfileFragment logout. In each branch the dialog
     * is dismissed before the session or the process is torn down.
     */
    @Override
    public void onClick(QMUIDialog dialog, int index) {
        switch (shape) {
            case 10: {
                MainActivity mainActivity = (MainActivity) target;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                dialog.dismiss();
                // logout receives the activity itself as its Context.
                SessionStore.INSTANCE.logout(mainActivity);
                return;
            }
            case 20: {
                SettingsFragment settingsFragment = (SettingsFragment) target;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                dialog.dismiss();
                // LauncherActivity starts in a fresh task with the old task cleared, so nothing
                // from the previous back stack remains after the restart.
                Intent intent = new Intent(settingsFragment.getContext(), LauncherActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                settingsFragment.startActivity(intent);
                // The process is killed right after startActivity, so the launcher comes up in a
                // new process. System.exit runs only if killProcess returns, and the throw only if
                // exit returns too, which keeps control from leaving this case normally.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            }
            default: {
                ProfileFragment profileFragment = (ProfileFragment) target;
                Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                dialog.dismiss();
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the button is pressed.
                SessionStore.INSTANCE.logout(profileFragment.requireContext());
                return;
            }
        }
    }

    /**
     * Observer for the ApiResult LiveData of the device settings and profile screens. Most
     * branches first dismiss the fragment's loading dialog. On success they then refresh the
     * screen from device data or close it, and on failure they show the error text. Shape 23 and
     * any shape not listed fall into the NicknameFragment branch.
     */
    @Override
    public void onChanged(Object value) {
        // Only the shape 18 branch uses timezone. It starts null and stays null unless a device
        // config supplies a value.
        String timezone = null;
        switch (shape) {
            case 11: {
                BrightnessFragment brightnessFragment = (BrightnessFragment) target;
                ApiResult result = (ApiResult) value;
                Intrinsics.checkNotNullParameter(brightnessFragment, "this$0");
                brightnessFragment.dismissLoadingDialog();
                Intrinsics.checkNotNullExpressionValue(result, "it");
                // isSuccess picks the path. On success the fragment reloads its brightness itself
                // instead of reading data from the result.
                if (ResponseKt.isSuccess(result)) {
                    brightnessFragment.loadBrightness();
                } else {
                    String errorMsg = ResponseKt.getErrorMsg(result);
                    // The toast is built on the application context, so it does not need the
                    // fragment to still be attached. Duration 0 is Toast.LENGTH_SHORT. Shapes 13,
                    // 15, 17 and 18 show their errors the same way.
                    Context appContext = BrameMexApp.requireAppContext().getApplicationContext();
                    Toast toast = Toast.makeText(appContext.getApplicationContext(), errorMsg, 0);
                    Intrinsics.checkNotNullExpressionValue(toast, "makeText(context.applica\u2026nContext, text, duration)");
                    // patchToastHandler is applied before show, so whatever it changes is already
                    // in place when the toast is queued.
                    FragmentToasts.patchToastHandler(toast);
                    toast.show();
                }
                return;
            }
            case 12: {
                DataTypeFragment dataTypeFragment = (DataTypeFragment) target;
                ApiResult result = (ApiResult) value;
                Intrinsics.checkNotNullParameter(dataTypeFragment, "this$0");
                dataTypeFragment.dismissLoadingDialog();
                Intrinsics.checkNotNullExpressionValue(result, "it");
                if (ResponseKt.isSuccess(result)) {
                    // Each step from result to device, config and data type may be null, and any
                    // null leaves the current selection as it is.
                    Device device = (Device) ResponseKt.getOrNull(result);
                    if (device != null) {
                        Config config = device.getConfig();
                        if (config != null) {
                            Number num = config.getDataType();
                            if (num != null) {
                                // The data type number is used directly as the adapter position,
                                // so a data type of 2 selects index 2, the third row.
                                int dataType = num.intValue();
                                DataTypeFragment.DataTypeAdapter dataTypeAdapter = dataTypeFragment.adapter;
                                if (dataTypeAdapter != null) {
                                    dataTypeAdapter.setSelectedPosition(dataType);
                                } else {
                                    // Reached when the adapter field has not been assigned yet.
                                    // The call throws, so the throw null after it is never
                                    // executed.
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                            }
                        }
                    }
                } else {
                    // Here, and in shapes 16, 19, 22 and 23, the error goes through
                    // FragmentToasts.showToast on the fragment instead of a toast built on the
                    // application context.
                    FragmentToasts.showToast(dataTypeFragment, ResponseKt.getErrorMsg(result));
                }
                return;
            }
            case 13: {
                MoneyDisplayFragment moneyDisplayFragment = (MoneyDisplayFragment) target;
                ApiResult result = (ApiResult) value;
                Intrinsics.checkNotNullParameter(moneyDisplayFragment, "this$0");
                moneyDisplayFragment.dismissLoadingDialog();
                Intrinsics.checkNotNullExpressionValue(result, "it");
                if (ResponseKt.isSuccess(result)) {
                    // The result is sent before popBackStack, the same order as in the nickname
                    // case.
                    moneyDisplayFragment.notifyEffect(new RefreshEffect());
                    moneyDisplayFragment.popBackStack();
                } else {
                    String errorMsg = ResponseKt.getErrorMsg(result);
                    Context appContext = BrameMexApp.requireAppContext().getApplicationContext();
                    Toast toast = Toast.makeText(appContext.getApplicationContext(), errorMsg, 0);
                    Intrinsics.checkNotNullExpressionValue(toast, "makeText(context.applica\u2026nContext, text, duration)");
                    FragmentToasts.patchToastHandler(toast);
                    toast.show();
                }
                return;
            }
            case 14: {
                ThemePickerFragment themePickerFragment = (ThemePickerFragment) target;
                ApiResult result = (ApiResult) value;
                Intrinsics.checkNotNullParameter(themePickerFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(result, "result");
                // No loading dialog is dismissed in this branch. The result alone decides whether
                // the list is filled or the error view is set.
                if (ResponseKt.isSuccess(result)) {
                    // A successful result whose theme list is null leaves the adapter unchanged.
                    List<Theme> themes = (List) ResponseKt.getOrNull(result);
                    if (themes != null) {
                        // The initial capacity is the theme count when the list is a Collection,
                        // otherwise 10. It only affects capacity, not content.
                        ArrayList<ThemeItem> themeItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(themes, 10));
                        for (Theme theme : themes) {
                            // Each theme's asset address is the session base URL plus
                            // /api/v1/themes/{id}/assets, so a theme with id 7 gets the base URL
                            // followed by /api/v1/themes/7/assets.
                            String assetsUrl = SessionStore.INSTANCE.getBaseUrl() + "/api/v1/themes/" + theme.getId() + "/assets";
                            // Every item starts unselected, carries the theme id boxed as an
                            // Integer and the small picture, and has null in its last two fields.
                            themeItems.add(new ThemeItem(false, theme.getName(), Integer.valueOf(theme.getId()), assetsUrl, theme.getPictureSmall(), null, null));
                        }
                        // setList replaces the adapter's contents with the whole new list, one
                        // item per theme in the order received.
                        themePickerFragment.adapter.setList(themeItems);
                    }
                } else {
                    // On failure the adapter gets an inflated error layout as its empty view,
                    // whose tip text reloads through ReloadAction when tapped. The error text is
                    // also shown as a toast.
                    ThemePickerFragment.ThemeAdapter itemAdapter = themePickerFragment.adapter;
                    ReloadAction reloadAction = new ReloadAction(themePickerFragment);
                    View errorView = themePickerFragment.getLayoutInflater().inflate(R.layout.layout_load_error, null, false);
                    TextView errorTipText = ViewBindings.findChildViewById(errorView, R.id.error_tip_text);
                    // The error layout must contain error_tip_text. If it does not, a
                    // NullPointerException naming the missing resource is thrown before the empty
                    // view is set or the toast shown.
                    if (errorTipText == null) {
                        String resourceName = errorView.getResources().getResourceName(R.id.error_tip_text);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                    // The inflated root is cast to LinearLayout, so the error layout's root view
                    // must be of that type.
                    LinearLayout root = (LinearLayout) errorView;
                    // Only the tip text triggers the reload, through a debounced click listener,
                    // not the whole error view.
                    ClickUtil.setDebouncedClick(errorTipText, 0L, new ViewClickAction(reloadAction), 1);
                    Intrinsics.checkNotNullExpressionValue(root, "errorViewBinding.root");
                    itemAdapter.setEmptyView(root);
                    FragmentToasts.showToast(themePickerFragment, ResponseKt.getErrorMsg(result));
                }
                return;
            }
            case 15: {
                N1BrightnessFragment n1BrightnessFragment = (N1BrightnessFragment) target;
                ApiResult result = (ApiResult) value;
                Intrinsics.checkNotNullParameter(n1BrightnessFragment, "this$0");
                n1BrightnessFragment.dismissLoadingDialog();
                Intrinsics.checkNotNullExpressionValue(result, "it");
                if (ResponseKt.isSuccess(result)) {
                    // As in shape 11, success makes the fragment sync its brightness again rather
                    // than using data from the result.
                    n1BrightnessFragment.syncBrightness();
                } else {
                    String errorMsg = ResponseKt.getErrorMsg(result);
                    Context appContext = BrameMexApp.requireAppContext().getApplicationContext();
                    Toast toast = Toast.makeText(appContext.getApplicationContext(), errorMsg, 0);
                    Intrinsics.checkNotNullExpressionValue(toast, "makeText(context.applica\u2026nContext, text, duration)");
                    FragmentToasts.patchToastHandler(toast);
                    toast.show();
                }
                return;
            }
            case 16: {
                CarouselFragment carouselFragment = (CarouselFragment) target;
                ApiResult result = (ApiResult) value;
                Intrinsics.checkNotNullParameter(carouselFragment, "this$0");
                carouselFragment.dismissLoadingDialog();
                Intrinsics.checkNotNullExpressionValue(result, "it");
                if (ResponseKt.isSuccess(result)) {
                    // On success the screen is refreshed through the fragment's own
                    // applyDeviceConfig; the result payload is not read here.
                    carouselFragment.applyDeviceConfig();
                } else {
                    FragmentToasts.showToast(carouselFragment, ResponseKt.getErrorMsg(result));
                }
                return;
            }
            case 17: {
                AutoSwitchFragment autoSwitchFragment = (AutoSwitchFragment) target;
                ApiResult result = (ApiResult) value;
                Intrinsics.checkNotNullParameter(autoSwitchFragment, "this$0");
                autoSwitchFragment.dismissLoadingDialog();
                Intrinsics.checkNotNullExpressionValue(result, "it");
                if (ResponseKt.isSuccess(result)) {
                    // On success the form is refilled from the device; the failure path matches
                    // shapes 11, 13 and 15.
                    autoSwitchFragment.fillFormFromDevice();
                } else {
                    String errorMsg = ResponseKt.getErrorMsg(result);
                    Context appContext = BrameMexApp.requireAppContext().getApplicationContext();
                    Toast toast = Toast.makeText(appContext.getApplicationContext(), errorMsg, 0);
                    Intrinsics.checkNotNullExpressionValue(toast, "makeText(context.applica\u2026nContext, text, duration)");
                    FragmentToasts.patchToastHandler(toast);
                    toast.show();
                }
                return;
            }
            case 18: {
                TimeSettingsFragment timeSettingsFragment = (TimeSettingsFragment) target;
                ApiResult result = (ApiResult) value;
                Intrinsics.checkNotNullParameter(timeSettingsFragment, "this$0");
                timeSettingsFragment.dismissLoadingDialog();
                // This branch tests the result class directly, Success or Failure, instead of
                // calling isSuccess. A result of any other class leaves the screen as it was once
                // the loading dialog closes.
                if (result instanceof Success) {
                    Success success = (Success) result;
                    Device device = (Device) success.getData();
                    if (device != null) {
                        Config config = device.getConfig();
                        if (config != null) {
                            // timezone stays null when the device or its config is missing, and the
                            // zone map is then looked up with null.
                            timezone = config.getTimezone();
                        }
                    }
                    // The zone map turns the device's timezone value into the text shown on the
                    // time zone row.
                    String displayText = (String) timeSettingsFragment.getZoneMap().get(timezone);
                    ViewBinding viewBinding = timeSettingsFragment.binding;
                    // checkNotNull throws if the binding is null when the result arrives.
                    Intrinsics.checkNotNull(viewBinding);
                    ((TwoItemTopBarBinding) viewBinding).itemTimeZone.setValueText(displayText);
                    // The device is read from the result a second time for the 24-hour switch,
                    // with its own null checks. A missing time format leaves the switch as it is,
                    // while the time zone row has already been updated.
                    Device timeFormatDevice = (Device) success.getData();
                    if (timeFormatDevice != null) {
                        Config timeFormatConfig = timeFormatDevice.getConfig();
                        if (timeFormatConfig != null) {
                            Number timeFormat = timeFormatConfig.getTimeFormat();
                            if (timeFormat != null) {
                                // intToBoolean turns the stored format number into the switch's
                                // checked state.
                                int timeFormatId = timeFormat.intValue();
                                ViewBinding clockBinding = timeSettingsFragment.binding;
                                Intrinsics.checkNotNull(clockBinding);
                                ((TwoItemTopBarBinding) clockBinding).item24HourClock.setChecked(ConfigUtils.intToBoolean(timeFormatId));
                            }
                        }
                    }
                } else if (result instanceof Failure) {
                    // The message comes straight from the Failure's detail rather than from
                    // getErrorMsg.
                    String errorMsg = ((Failure) result).getDetail();
                    Context appContext = BrameMexApp.requireAppContext().getApplicationContext();
                    Toast toast = Toast.makeText(appContext.getApplicationContext(), errorMsg, 0);
                    Intrinsics.checkNotNullExpressionValue(toast, "makeText(context.applica\u2026nContext, text, duration)");
                    FragmentToasts.patchToastHandler(toast);
                    toast.show();
                }
                return;
            }
            case 19: {
                VolumeFragment volumeFragment = (VolumeFragment) target;
                ApiResult result = (ApiResult) value;
                Intrinsics.checkNotNullParameter(volumeFragment, "this$0");
                volumeFragment.dismissLoadingDialog();
                Intrinsics.checkNotNullExpressionValue(result, "it");
                if (ResponseKt.isSuccess(result)) {
                    // On success the fragment reapplies the device volume; the result payload is
                    // not read here.
                    volumeFragment.applyDeviceVolume();
                } else {
                    FragmentToasts.showToast(volumeFragment, ResponseKt.getErrorMsg(result));
                }
                return;
            }
            case 22: {
                ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment) target;
                ApiResult result = (ApiResult) value;
                Intrinsics.checkNotNullParameter(changePasswordFragment, "this$0");
                changePasswordFragment.dismissLoadingDialog();
                Intrinsics.checkNotNullExpressionValue(result, "it");
                if (ResponseKt.isSuccess(result)) {
                    // On success a fixed confirmation string is shown before the screen is popped.
                    FragmentToasts.showToast(changePasswordFragment, R.string.password_changed);
                    changePasswordFragment.popBackStack();
                } else {
                    FragmentToasts.showToast(changePasswordFragment, ResponseKt.getErrorMsg(result));
                }
                return;
            }
            default: {
                // Shape 23, and any shape not listed above, is handled as the nickname screen.
                NicknameFragment nicknameFragment = (NicknameFragment) target;
                ApiResult result = (ApiResult) value;
                Intrinsics.checkNotNullParameter(nicknameFragment, "this$0");
                nicknameFragment.dismissLoadingDialog();
                Intrinsics.checkNotNullExpressionValue(result, "it");
                if (ResponseKt.isSuccess(result)) {
                    // On success a ProfileEffect is raised and the screen is closed. On failure
                    // the screen stays open with the error shown.
                    nicknameFragment.notifyEffect(new ProfileEffect());
                    nicknameFragment.popBackStack();
                } else {
                    FragmentToasts.showToast(nicknameFragment, ResponseKt.getErrorMsg(result));
                }
                return;
            }
        }
    }

    /**
     * Shapes 0, 1, 3, 4, 6, 8 and 9 appear in no switch case in this class; onClick and onChanged
     * would send them to their default branches.
     */
    public CallbackHandler(ExtractorsFactory extractorFactory) {
        shape = 4;
        target = extractorFactory;
    }

    /**
     * Pairs with convert, which reads target as FlacStreamMetadata.
     */
    public CallbackHandler(FlacStreamMetadata streamMetadata) {
        shape = 3;
        target = streamMetadata;
    }

    public CallbackHandler(RtspMediaSource rtspMediaSource) {
        shape = 6;
        target = rtspMediaSource;
    }

    /**
     * Shape 10 selects the MainActivity logout branch of onClick.
     */
    public CallbackHandler(MainActivity mainActivity) {
        shape = 10;
        target = mainActivity;
    }

    public CallbackHandler(BrightnessFragment brightnessFragment) {
        shape = 11;
        target = brightnessFragment;
    }

    public CallbackHandler(DataTypeFragment dataTypeFragment) {
        shape = 12;
        target = dataTypeFragment;
    }

    public CallbackHandler(N1BrightnessFragment n1BrightnessFragment) {
        shape = 15;
        target = n1BrightnessFragment;
    }

    public CallbackHandler(TimeSettingsFragment timeSettingsFragment) {
        shape = 18;
        target = timeSettingsFragment;
    }

    public CallbackHandler(CarouselFragment carouselFragment) {
        shape = 16;
        target = carouselFragment;
    }

    public CallbackHandler(VolumeFragment volumeFragment) {
        shape = 19;
        target = volumeFragment;
    }

    public CallbackHandler(MoneyDisplayFragment moneyDisplayFragment) {
        shape = 13;
        target = moneyDisplayFragment;
    }

    public CallbackHandler(AutoSwitchFragment autoSwitchFragment) {
        shape = 17;
        target = autoSwitchFragment;
    }

    public CallbackHandler(ThemePickerFragment themePickerFragment) {
        shape = 14;
        target = themePickerFragment;
    }

    /**
     * Shape 20 selects the restart branch of onClick. Shape 21, below, takes onClick's default,
     * the profile logout.
     */
    public CallbackHandler(SettingsFragment settingsFragment) {
        shape = 20;
        target = settingsFragment;
    }

    public CallbackHandler(ProfileFragment profileFragment) {
        shape = 21;
        target = profileFragment;
    }

    public CallbackHandler(ChangePasswordFragment changePasswordFragment) {
        shape = 22;
        target = changePasswordFragment;
    }

    public CallbackHandler(NicknameFragment nicknameFragment) {
        shape = 23;
        target = nicknameFragment;
    }

    /**
     * Pairs with onRequestFailed; the given callback may be null.
     */
    public CallbackHandler(FailCallback failureCallback) {
        shape = 9;
        target = failureCallback;
    }

    public CallbackHandler(VideoFrameReleaseHelper videoFrameReleaseHelper) {
        shape = 8;
        target = videoFrameReleaseHelper;
    }

    /**
     * Pairs with invoke(Object, ExoFlags), which hands this player to each listener's onEvents.
     */
    public CallbackHandler(Player player) {
        shape = 1;
        target = player;
    }

    /**
     * Pairs with invoke(Object), which hands this metadata to each listener.
     */
    public CallbackHandler(MediaMetadata mediaMetadata) {
        shape = 0;
        target = mediaMetadata;
    }

}
