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
     * target is the single captured object. Every method casts it to its own type without checking
     * shape, so each instance must only be registered for the callback its constructor serves.
     */
    public final Object target;

    @Override
    public void invoke(Object listener) {
        // Valid only for the shape 0 instance built around a MediaMetadata.
        MediaMetadata mediaMetadata = (MediaMetadata) target;
        ((Player.EventListener) listener).onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onRequestFailed(BluetoothDevice bluetoothDevice, int i) {
        // target is the next callback in the chain and may be null. The failure is always logged
        // and only forwarded when one is present.
        FailCallback callback = (FailCallback) target;
        // A null device throws here, before anything is logged.
        Intrinsics.checkNotNullParameter(bluetoothDevice, "device");
        AppUtils.logError("BleLinkManager", "waitForIndication data failed, device: " + bluetoothDevice + ", status: " + i);
        if (callback != null) {
            callback.onRequestFailed(bluetoothDevice, i);
        }
    }

    public long convert(long value) {
        // Valid only for shape 3; the mapping itself belongs to StreamMetadata.
        return ((FlacStreamMetadata) target).getSampleNumber(value);
    }

    @Override
    public void invoke(Object listener, ExoFlags flags) {
        // A fresh PlayerEvents wrapper is made for each listener call over the same flags.
        Player player = (Player) target;
        ((Player.EventListener) listener).onEvents(player, new Player.Events(flags));
    }

    @Override
    public void onClick(QMUIDialog dialog, int i) {
        // Shapes 10, 20 and 21 arrive here, and 21 takes the default branch. Any other shape
        // reaching onClick fails its cast.
        switch (shape) {
            case 10: {
                MainActivity mainActivity = (MainActivity) target;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The dialog is dismissed before logout or restart in every branch.
                dialog.dismiss();
                SessionStore sessionStore = SessionStore.INSTANCE;
                SessionStore.INSTANCE.logout(mainActivity);
                return;
            }
            case 20: {
                SettingsFragment settingsFragment = (SettingsFragment) target;
                int default_mode = SettingsFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                dialog.dismiss();
                // startActivity must come before killProcess; nothing after killProcess is
                // expected to run.
                Intent intent = new Intent(settingsFragment.getContext(), LauncherActivity.class);
                intent.setFlags(268468224);
                settingsFragment.startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
                // Never reached in practice. It ends the case so control cannot fall through into
                // the default branch and its ProfileFragment cast.
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            }
            default: {
                ProfileFragment profileFragment = (ProfileFragment) target;
                int flagId = ProfileFragment.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(profileFragment, "this$0");
                dialog.dismiss();
                SessionStore sessionStore = SessionStore.INSTANCE;
                SessionStore.INSTANCE.logout(profileFragment.requireContext());
                return;
            }
        }
    }

    @Override
    public void onChanged(Object obj) {
        // Shapes 11 to 19, 22 and 23 arrive here. Every case except 14 dismisses the loading
        // dialog before checking the result, so it closes on success and failure alike.
        int shape2 = shape;
        String str = null;
        switch (shape2) {
            case 11: {
                BrightnessFragment brightnessFragment = (BrightnessFragment) target;
                ApiResult apiResultOf2 = (ApiResult) obj;
                int defaultProgress = BrightnessFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(brightnessFragment, "this$0");
                brightnessFragment.dismissLoadingDialog();
                // A null emission throws here rather than being treated as a failure.
                Intrinsics.checkNotNullExpressionValue(apiResultOf2, "it");
                if (ResponseKt.isSuccess(apiResultOf2)) {
                    brightnessFragment.loadBrightness();
                } else {
                    String errorMsg = ResponseKt.getErrorMsg(apiResultOf2);
                    // The toast is built on the application context, not the fragment's; duration
                    // 0 is Toast.LENGTH_SHORT.
                    Context appContext = BrameMexApp.requireAppContext().getApplicationContext();
                    Toast toast = Toast.makeText(appContext.getApplicationContext(), errorMsg, 0);
                    Intrinsics.checkNotNullExpressionValue(toast, "makeText(context.applica\u2026nContext, text, duration)");
                    FragmentToasts.patchToastHandler(toast);
                    toast.show();
                }
                return;
            }
            case 12: {
                DataTypeFragment dataTypeFragment = (DataTypeFragment) target;
                ApiResult apiResultOf3 = (ApiResult) obj;
                int selectedType = DataTypeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(dataTypeFragment, "this$0");
                dataTypeFragment.dismissLoadingDialog();
                Intrinsics.checkNotNullExpressionValue(apiResultOf3, "it");
                if (ResponseKt.isSuccess(apiResultOf3)) {
                    // Device, config and data type may each be null. Any missing one leaves the
                    // current selection untouched.
                    Device device = (Device) ResponseKt.getOrNull(apiResultOf3);
                    if (device != null) {
                        Config config = device.getConfig();
                        if (config != null) {
                            Number num = config.getDataType();
                            if (num != null) {
                                int selectedType2 = num.intValue();
                                DataTypeFragment.DataTypeAdapter dataTypeAdapter = dataTypeFragment.adapter;
                                if (dataTypeAdapter != null) {
                                    dataTypeAdapter.setSelectedPosition(selectedType2);
                                } else {
                                    // A result arriving before the adapter is set throws instead
                                    // of being skipped.
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                            }
                        }
                    }
                } else {
                    FragmentToasts.showToast(dataTypeFragment, ResponseKt.getErrorMsg(apiResultOf3));
                }
                return;
            }
            case 13: {
                MoneyDisplayFragment moneyDisplayFragment = (MoneyDisplayFragment) target;
                ApiResult apiResultOf4 = (ApiResult) obj;
                int defaultAmountOption = MoneyDisplayFragment.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(moneyDisplayFragment, "this$0");
                moneyDisplayFragment.dismissLoadingDialog();
                Intrinsics.checkNotNullExpressionValue(apiResultOf4, "it");
                if (ResponseKt.isSuccess(apiResultOf4)) {
                    // The result is sent before popBackStack, the same order as in the nickname
                    // case.
                    moneyDisplayFragment.notifyEffect(new RefreshEffect());
                    moneyDisplayFragment.popBackStack();
                } else {
                    String errorMsg2 = ResponseKt.getErrorMsg(apiResultOf4);
                    Context appContext2 = BrameMexApp.requireAppContext().getApplicationContext();
                    Toast toast2 = Toast.makeText(appContext2.getApplicationContext(), errorMsg2, 0);
                    Intrinsics.checkNotNullExpressionValue(toast2, "makeText(context.applica\u2026nContext, text, duration)");
                    FragmentToasts.patchToastHandler(toast2);
                    toast2.show();
                }
                return;
            }
            case 14: {
                ThemePickerFragment themePickerFragment = (ThemePickerFragment) target;
                ApiResult result = (ApiResult) obj;
                int defaultListenerIndex = ThemePickerFragment.ZERO_INDEX;
                Intrinsics.checkNotNullParameter(themePickerFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(result, "result");
                if (ResponseKt.isSuccess(result)) {
                    // A successful result without a list leaves the adapter's items unchanged.
                    List<Theme> list = (List) ResponseKt.getOrNull(result);
                    if (list != null) {
                        // Capacity is the list's size; 10 is only the fallback for a source that
                        // is not a collection.
                        ArrayList<ThemeItem> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
                        for (Theme theme : list) {
                            SessionStore sessionStore = SessionStore.INSTANCE;
                            // Asset path per theme: id 7 gives the base URL followed by
                            // /api/v1/themes/7/assets.
                            String str2 = SessionStore.INSTANCE.getBaseUrl() + "/api/v1/themes/" + theme.getId() + "/assets";
                            arrayList.add(new ThemeItem(false, theme.getName(), Integer.valueOf(theme.getId()), str2, theme.getPictureSmall(), null, null));
                        }
                        themePickerFragment.adapter.setList(arrayList);
                    }
                } else {
                    // On failure the list gets a retry view. Tapping the tip text runs
                    // ReloadAction, and the error message is also toasted.
                    ThemePickerFragment.ThemeAdapter itemAdapter = themePickerFragment.adapter;
                    ReloadAction reloadAction = new ReloadAction(themePickerFragment);
                    View inflate = themePickerFragment.getLayoutInflater().inflate(R.layout.layout_load_error, null, false);
                    TextView errorTipText = (TextView) ViewBindings.findChildViewById(inflate, R.id.error_tip_text);
                    if (errorTipText == null) {
                        String resourceName = inflate.getResources().getResourceName(R.id.error_tip_text);
                        // The layout must contain error_tip_text; otherwise this fails with that
                        // resource name in the message.
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                    LinearLayout root = (LinearLayout) inflate;
                    ClickUtil.setDebouncedClick(errorTipText, 0L, new ViewClickAction(reloadAction), 1);
                    Intrinsics.checkNotNullExpressionValue(root, "errorViewBinding.root");
                    itemAdapter.setEmptyView(root);
                    FragmentToasts.showToast(themePickerFragment, ResponseKt.getErrorMsg(result));
                }
                return;
            }
            case 15: {
                N1BrightnessFragment n1BrightnessFragment = (N1BrightnessFragment) target;
                ApiResult apiResultOf5 = (ApiResult) obj;
                int defaultProgress2 = N1BrightnessFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(n1BrightnessFragment, "this$0");
                n1BrightnessFragment.dismissLoadingDialog();
                Intrinsics.checkNotNullExpressionValue(apiResultOf5, "it");
                if (ResponseKt.isSuccess(apiResultOf5)) {
                    n1BrightnessFragment.syncBrightness();
                } else {
                    String errorMsg3 = ResponseKt.getErrorMsg(apiResultOf5);
                    Context appContext3 = BrameMexApp.requireAppContext().getApplicationContext();
                    Toast toast3 = Toast.makeText(appContext3.getApplicationContext(), errorMsg3, 0);
                    Intrinsics.checkNotNullExpressionValue(toast3, "makeText(context.applica\u2026nContext, text, duration)");
                    FragmentToasts.patchToastHandler(toast3);
                    toast3.show();
                }
                return;
            }
            case 16: {
                CarouselFragment carouselFragment = (CarouselFragment) target;
                ApiResult result2 = (ApiResult) obj;
                int checkboxCount = CarouselFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(carouselFragment, "this$0");
                carouselFragment.dismissLoadingDialog();
                Intrinsics.checkNotNullExpressionValue(result2, "it");
                if (ResponseKt.isSuccess(result2)) {
                    carouselFragment.applyDeviceConfig();
                } else {
                    FragmentToasts.showToast(carouselFragment, ResponseKt.getErrorMsg(result2));
                }
                return;
            }
            case 17: {
                AutoSwitchFragment autoSwitchFragment = (AutoSwitchFragment) target;
                ApiResult result3 = (ApiResult) obj;
                int defaultCheckedRadioId = AutoSwitchFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(autoSwitchFragment, "this$0");
                autoSwitchFragment.dismissLoadingDialog();
                Intrinsics.checkNotNullExpressionValue(result3, "it");
                if (ResponseKt.isSuccess(result3)) {
                    autoSwitchFragment.fillFormFromDevice();
                } else {
                    String errorMsg4 = ResponseKt.getErrorMsg(result3);
                    Context appContext4 = BrameMexApp.requireAppContext().getApplicationContext();
                    Toast toast4 = Toast.makeText(appContext4.getApplicationContext(), errorMsg4, 0);
                    Intrinsics.checkNotNullExpressionValue(toast4, "makeText(context.applica\u2026nContext, text, duration)");
                    FragmentToasts.patchToastHandler(toast4);
                    toast4.show();
                }
                return;
            }
            case 18: {
                TimeSettingsFragment timeSettingsFragment = (TimeSettingsFragment) target;
                ApiResult result4 = (ApiResult) obj;
                int defaultCode = TimeSettingsFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(timeSettingsFragment, "this$0");
                timeSettingsFragment.dismissLoadingDialog();
                // Checks the concrete types instead of isSuccess. A result that is neither Success
                // nor Failure changes nothing.
                if (result4 instanceof Success) {
                    Success success = (Success) result4;
                    Device device2 = (Device) success.getData();
                    if (device2 != null) {
                        Config config2 = device2.getConfig();
                        if (config2 != null) {
                            // str stays null when the device or its config is missing, and the
                            // zone map is then looked up with null.
                            str = config2.getTimezone();
                        }
                    }
                    String displayText = (String) timeSettingsFragment.getZoneMap().get(str);
                    ViewBinding viewBinding = timeSettingsFragment.binding;
                    // A null binding throws here.
                    Intrinsics.checkNotNull(viewBinding);
                    ((TwoItemTopBarBinding) viewBinding).itemTimeZone.setValueText(displayText);
                    // The data is read again for the time format. A missing device, config or
                    // format leaves the switch as it was.
                    Device timeFormatDevice = (Device) success.getData();
                    if (timeFormatDevice != null) {
                        Config config3 = timeFormatDevice.getConfig();
                        if (config3 != null) {
                            Number num2 = config3.getTimeFormat();
                            if (num2 != null) {
                                int timeFormatId = num2.intValue();
                                ViewBinding viewBinding2 = timeSettingsFragment.binding;
                                Intrinsics.checkNotNull(viewBinding2);
                                ((TwoItemTopBarBinding) viewBinding2).item24HourClock.setChecked(ConfigUtils.intToBoolean(timeFormatId));
                            }
                        }
                    }
                } else if (result4 instanceof Failure) {
                    // A Failure shows its detail text rather than getErrorMsg.
                    String errorMsg5 = ((Failure) result4).getDetail();
                    Context appContext5 = BrameMexApp.requireAppContext().getApplicationContext();
                    Toast toastMessage = Toast.makeText(appContext5.getApplicationContext(), errorMsg5, 0);
                    Intrinsics.checkNotNullExpressionValue(toastMessage, "makeText(context.applica\u2026nContext, text, duration)");
                    FragmentToasts.patchToastHandler(toastMessage);
                    toastMessage.show();
                }
                return;
            }
            case 19: {
                VolumeFragment volumeFragment = (VolumeFragment) target;
                ApiResult apiResultOf6 = (ApiResult) obj;
                int defaultVolume = VolumeFragment.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(volumeFragment, "this$0");
                volumeFragment.dismissLoadingDialog();
                Intrinsics.checkNotNullExpressionValue(apiResultOf6, "it");
                if (ResponseKt.isSuccess(apiResultOf6)) {
                    volumeFragment.applyDeviceVolume();
                } else {
                    FragmentToasts.showToast(volumeFragment, ResponseKt.getErrorMsg(apiResultOf6));
                }
                return;
            }
            case 22: {
                ChangePasswordFragment changePasswordFragment = (ChangePasswordFragment) target;
                ApiResult apiResultOf7 = (ApiResult) obj;
                int defaultTextResId = ChangePasswordFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(changePasswordFragment, "this$0");
                changePasswordFragment.dismissLoadingDialog();
                Intrinsics.checkNotNullExpressionValue(apiResultOf7, "it");
                if (ResponseKt.isSuccess(apiResultOf7)) {
                    FragmentToasts.showToast(changePasswordFragment, R.string.password_changed);
                    changePasswordFragment.popBackStack();
                } else {
                    FragmentToasts.showToast(changePasswordFragment, ResponseKt.getErrorMsg(apiResultOf7));
                }
                return;
            }
            // Shape 23 lands here. Any other unlisted shape reaching onChanged fails this cast.
            default: {
                NicknameFragment nicknameFragment = (NicknameFragment) target;
                ApiResult apiResultOf8 = (ApiResult) obj;
                int defaultTextInputId = NicknameFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(nicknameFragment, "this$0");
                nicknameFragment.dismissLoadingDialog();
                Intrinsics.checkNotNullExpressionValue(apiResultOf8, "it");
                if (ResponseKt.isSuccess(apiResultOf8)) {
                    nicknameFragment.notifyEffect(new ProfileEffect());
                    nicknameFragment.popBackStack();
                } else {
                    FragmentToasts.showToast(nicknameFragment, ResponseKt.getErrorMsg(apiResultOf8));
                }
                return;
            }
        }
    }

    /**
     * Shape values must stay unique and match the case labels in onClick and onChanged.
     * Constructors are picked by static argument type.
     */
    public CallbackHandler(ExtractorsFactory extractorFactory) {
        shape = 4;
        target = extractorFactory;
    }

    public CallbackHandler(FlacStreamMetadata streamMetadata) {
        shape = 3;
        target = streamMetadata;
    }

    public CallbackHandler(RtspMediaSource rtspMediaSource) {
        shape = 6;
        target = rtspMediaSource;
    }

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

    public CallbackHandler(FailCallback failureCallback) {
        shape = 9;
        target = failureCallback;
    }

    public CallbackHandler(VideoFrameReleaseHelper videoFrameReleaseHelper) {
        shape = 8;
        target = videoFrameReleaseHelper;
    }

    public CallbackHandler(Player player) {
        shape = 1;
        target = player;
    }

    public CallbackHandler(MediaMetadata mediaMetadata) {
        shape = 0;
        target = mediaMetadata;
    }

}
