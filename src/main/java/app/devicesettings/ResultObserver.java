/*
 * Handles ApiResult values from a LiveData for DeviceSettingFragment, with kind choosing which
 * result this observer instance processes. Kind 0 turns a loaded ticker symbol list into
 * fluctuation rows, checking each one whose name is in the cached device's price fluctuation list.
 * Any other kind treats the value as a config update: it dismisses loading, resyncs the switch and
 * rechecks the rows against the returned device's config. A failed result of either kind shows its
 * error message as a toast.
 */
package app.devicesettings;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

import com.bramemex.xsurenc.model.ApiResult;
import com.bramemex.xsurenc.model.Config;
import com.bramemex.xsurenc.model.Device;
import com.bramemex.xsurenc.model.ResponseKt;
import com.bramemex.xsurenc.model.TickerSymbol;

import java.util.ArrayList;
import java.util.List;

import app.toast.FragmentToasts;
import app.viewbinding.CommonItemRecyclerBinding;
import item.FluctuationItem;
import kotlin.collections.CollectionsKt;
import androidx.transition.TransitionManager;
import ui.cache.DeviceCache;

public final class ResultObserver implements Observer {
    /**
     * 0 selects the symbol list handling, and every other value selects the config update
     * handling.
     */
    public final int kind;
    public final DeviceSettingFragment owner;

    public ResultObserver(DeviceSettingFragment owner, int kind) {
        this.kind = kind;

        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        int resultKind = this.kind;
        DeviceSettingFragment parent = this.owner;
        // Every value is cast to ApiResult, so the LiveData must emit only that type.
        ApiResult data = (ApiResult) value;
        switch (resultKind) {
            case 0:
                // ticker symbols loaded: build the fluctuation list
                if (ResponseKt.isSuccess(data)) {
                    Object symbols = ResponseKt.getOrNull(data);
                    Bundle bundle = parent.getArguments();
                    // Without arguments a successful symbol result changes nothing and shows no
                    // toast.
                    if (bundle != null) {
                        int deviceId = bundle.getInt("arg_device_id");
                        List<String> list = null;
                        Device device = DeviceCache.instance.getDevice(deviceId);
                        if (device != null) {
                            Config config = device.getConfig();
                            if (config != null)
                                list = config.getPriceFluctuation();
                        }
                        // Only symbols with the fluctuation flag become rows. For example, with
                        // flagged symbols A and B and a stored list [B], row A starts unchecked
                        // and row B starts checked.
                        ArrayList<TickerSymbol> flagged = new ArrayList<TickerSymbol>();
                        for (Object object : (Iterable) symbols) {
                            if (((TickerSymbol) object).getFluctuation())
                                flagged.add((TickerSymbol) object);
                        }
                        // The flagged list's size is used as the initial capacity, because each
                        // flagged symbol makes exactly one row.
                        ArrayList<FluctuationItem> fluctuations = new ArrayList<FluctuationItem>(CollectionsKt.collectionSizeOrDefault(flagged, 10));
                        for (TickerSymbol symbol : flagged)
                            fluctuations.add(new FluctuationItem(list != null && CollectionsKt.contains(list, symbol.getName()), symbol.getName()));
                        ViewBinding viewBinding = parent.binding;
                        // The transition starts before the data changes, so the list replacement
                        // is animated.
                        TransitionManager.beginDelayedTransition(((CommonItemRecyclerBinding) viewBinding).contentLayout, null);
                        parent.adapter.setList(fluctuations);
                    }
                } else
                    FragmentToasts.showToast(parent, ResponseKt.getErrorMsg(data));
                break;
            default:
                // config updated: refresh the checked state of the items
                parent.dismissLoadingDialog();
                if (ResponseKt.isSuccess(data)) {
                    List<String> list = null;
                    parent.syncSwitchFromDevice();
                    // The checked states come from the device in the response, not from
                    // DeviceCache. If that device or its config is null, every row is unchecked.
                    Device newDevice = (Device) ResponseKt.getOrNull(data);
                    if (newDevice != null) {
                        Config newConfig = newDevice.getConfig();
                        if (newConfig != null)
                            list = newConfig.getPriceFluctuation();
                    }
                    for (Object obj : parent.adapter.getData()) {
                        if (obj instanceof FluctuationItem) {
                            FluctuationItem item = (FluctuationItem) obj;
                            item.checked = list != null && CollectionsKt.contains(list, item.text);
                        }
                    }
                    // A full refresh is used because any row's checked state may have changed.
                    parent.adapter.notifyDataSetChanged();
                } else
                    FragmentToasts.showToast(parent, ResponseKt.getErrorMsg(data));
                break;
        }
    }
}
