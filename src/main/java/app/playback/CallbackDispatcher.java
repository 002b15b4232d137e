package app.playback;

import android.util.SparseArray;

import app.base.BaseFragment;
import com.bramemex.xsurenc.model.Device;
import com.bramemex.xsurenc.ui.home.DeviceFragment;
import errors.ErrorInfo;
import events.EventFlags;
import events.ListenerSet;
import metadata.MediaFormat2;
import runtime.Intrinsics;
import settings.SettingsAdapter;
import settings.SettingsView;
import settings.SettingsView.SettingsPresenterCallback;
import trackselection.TrackSelectionArray;
import ui.dialog.AlertDialog;
import ui.dialog.DialogActions;
import video.TrackInfo;

import java.util.Objects;

// Callback listener wrapper
public final class CallbackDispatcher implements ListenerSet.ValueCallback, ListenerSet.ErrorCallback, DialogActions.DialogClickListener {
    // Which callback this instance was built for
    public final int shape;
    /**
     * first and second are typed only by shape; each method casts them back, so a pair built for
     * one shape must not reach another shape's method.
     */
    public final Object first;
    public final Object second;

    @Override
    public void invoke(Object listener) {
        // Case labels must match the shape values set by the constructors below. The settings
        // cases cast both values before the view is told, so a mismatched pair throws before any
        // listener call.
        switch (shape) {
            case 0: {
                PlaybackState state = (PlaybackState) first;
                TrackSelectionArray trackSelections = (TrackSelectionArray) second;
                ((Player.PlayerListener) listener).onTracksChanged(state.trackGroups, trackSelections);
                break;
            }
            case 1: {
                SettingsPresenterCallback settingsPresenterCallback = (SettingsPresenterCallback) first;
                MediaFormat2 mediaFormat2 = (MediaFormat2) second;
                SettingsView settingsView = (SettingsView) listener;
                settingsView.onMetadata();
                break;
            }
            case 2: {
                SettingsPresenterCallback settingsPresenterCallback = (SettingsPresenterCallback) first;
                TrackInfo trackInfo = (TrackInfo) second;
                SettingsView settingsView2 = (SettingsView) listener;
                settingsView2.onTrackInfoChanged();
                int totalTracks = trackInfo.trackCount;
                settingsView2.onTrackCountChanged();
                break;
            }
            case 3: {
                SettingsPresenterCallback settingsPresenterCallback = (SettingsPresenterCallback) first;
                ItemInfo itemInfo = (ItemInfo) second;
                SettingsView settingsView3 = (SettingsView) listener;
                settingsView3.onItemInfoChanged();
                break;
            }
            case 4: {
                SettingsPresenterCallback settingsPresenterCallback = (SettingsPresenterCallback) first;
                PlaybackParameters playbackParameters = (PlaybackParameters) second;
                SettingsView settingsView4 = (SettingsView) listener;
                settingsView4.onPlaybackParametersChanged();
                break;
            }
            case 5: {
                SettingsPresenterCallback settingsPresenterCallback = (SettingsPresenterCallback) first;
                ErrorInfo errorInfo = (ErrorInfo) second;
                SettingsView settingsView5 = (SettingsView) listener;
                settingsView5.onErrorInfo();
                break;
            }
            case 6: {
                SettingsPresenterCallback settingsPresenterCallback = (SettingsPresenterCallback) first;
                Player.MediaItemInfo mediaItemInfo = (Player.MediaItemInfo) second;
                SettingsView settingsView6 = (SettingsView) listener;
                settingsView6.onMediaItemInfoChanged();
                break;
            }
            // Shape 8 lands here. Any other shape without its own case fails one of these casts.
            default: {
                SettingsPresenterCallback settingsPresenterCallback = (SettingsPresenterCallback) first;
                PlaybackProgress playbackProgress = (PlaybackProgress) second;
                SettingsView settingsView7 = (SettingsView) listener;
                settingsView7.onPlaybackProgress();
                break;
            }
        }
    }

    @Override
    public void onEvents(Object listener, EventFlags eventFlags) {
        // Only valid for the shape 7 pair of adapter and player.
        SettingsAdapter settingsAdapter = (SettingsAdapter) first;
        Player player = (Player) second;
        SettingsView settingsView = (SettingsView) listener;
        SparseArray<SettingsPresenterCallback> sparseArray = settingsAdapter.callbacks;
        SparseArray sparseArray2 = new SparseArray<>(eventFlags.size());
        for (int i = 0; i < eventFlags.size(); i++) {
            int flag = eventFlags.get(i);
            SettingsPresenterCallback settingsPresenterCallback = sparseArray.get(flag);
            // Every flag in the event set needs a callback registered in the adapter. A missing
            // one throws NullPointerException, and onEvents is then never called on the view.
            Objects.requireNonNull(settingsPresenterCallback);
            sparseArray2.append(flag, settingsPresenterCallback);
        }
        settingsView.onEvents();
    }

    @Override
    public void onClick(AlertDialog dialog, int which) {
        // Only valid for the shape 9 pair of fragment and device.
        DeviceFragment deviceFragment = (DeviceFragment) first;
        Device device = (Device) second;
        int i = DeviceFragment.DEFAULT_FLAG2;
        Intrinsics.checkNotNullParameter(deviceFragment, "this$0");
        Intrinsics.checkNotNullParameter(device, "$device");
        // The dialog is closed before the toast and the removal, so it is gone even if
        // removeDevice throws.
        dialog.dismiss();
        BaseFragment.showToast$default(deviceFragment, 2131886178, null, 2, null);
        deviceFragment.getViewModel().removeDevice(device.getId());
    }

    /**
     * Each constructor fixes shape from its argument types. Overloads are picked from the static
     * types at the call site, and that choice decides which branch runs later.
     */
    public CallbackDispatcher(PlaybackState playbackState, TrackSelectionArray trackSelectionArray) {
        shape = 0;
        first = playbackState;
        second = trackSelectionArray;
    }

    public CallbackDispatcher(SettingsAdapter settingsAdapter, Player player) {
        shape = 7;
        first = settingsAdapter;
        second = player;
    }

    public CallbackDispatcher(SettingsPresenterCallback settingsPresenterCallback, MediaFormat2 mediaFormat2) {
        shape = 1;
        first = settingsPresenterCallback;
        second = mediaFormat2;
    }

    public CallbackDispatcher(SettingsPresenterCallback settingsPresenterCallback, TrackInfo trackInfo) {
        shape = 2;
        first = settingsPresenterCallback;
        second = trackInfo;
    }

    public CallbackDispatcher(SettingsPresenterCallback settingsPresenterCallback, PlaybackProgress playbackProgress) {
        shape = 8;
        first = settingsPresenterCallback;
        second = playbackProgress;
    }

    public CallbackDispatcher(SettingsPresenterCallback settingsPresenterCallback, PlaybackParameters playbackParameters) {
        shape = 4;
        first = settingsPresenterCallback;
        second = playbackParameters;
    }

    public CallbackDispatcher(SettingsPresenterCallback settingsPresenterCallback, Player.MediaItemInfo mediaItemInfo) {
        shape = 6;
        first = settingsPresenterCallback;
        second = mediaItemInfo;
    }

    public CallbackDispatcher(SettingsPresenterCallback settingsPresenterCallback, ItemInfo itemInfo) {
        shape = 3;
        first = settingsPresenterCallback;
        second = itemInfo;
    }

    public CallbackDispatcher(DeviceFragment deviceFragment, Device device) {
        shape = 9;
        first = deviceFragment;
        second = device;
    }
}
