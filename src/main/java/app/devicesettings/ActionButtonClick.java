package app.devicesettings;

import android.os.Bundle;

import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.model.Config;
import com.bramemex.xsurenc.model.Device;
import com.bramemex.xsurenc.model.MoneyDisplayType;
import com.bramemex.xsurenc.model.Theme;
import com.bramemex.xsurenc.model.TickerSymbol;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.viewbinding.ProfileBinding;
import app.viewmodel.DeviceViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import session.SessionStore;
import ui.cache.DeviceCache;
import ui.cache.ThemeCache;

/**
 * Save button of the theme detail screen: adds one money-display entry to the device (the theme
 * from arg_theme_id, the ticker symbol chosen in the first row, the up/down switch) after the ones
 * it has, and sends the whole list. The configResult observer closes the screen on success.
 */
public final class ActionButtonClick extends Lambda implements Function1 {
    public final ThemeDetailFragment fragment;
    public final ProfileBinding binding;

    public ActionButtonClick(ThemeDetailFragment fragment, ProfileBinding binding) {
        super(1);
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public Object invoke(Object view) {
        Bundle arguments = fragment.getArguments();
        Object tag = binding.itemMoneyType.getTag();
        // Nothing is sent until a symbol is shown (the first one arrives with the symbol list).
        if (arguments == null || !(tag instanceof TickerSymbol)) {
            return Unit.INSTANCE;
        }
        TickerSymbol symbol = (TickerSymbol) tag;
        int deviceId = arguments.getInt("arg_device_id");
        int themeId = arguments.getInt("arg_theme_id");

        List<MoneyDisplayType> entries = new ArrayList<>();
        Device device = DeviceCache.instance.getDevice(deviceId);
        if (device != null && device.getConfig() != null && device.getConfig().getMoneyDisplayType() != null) {
            entries.addAll(device.getConfig().getMoneyDisplayType());
        }
        // The new entry goes after the highest index in use.
        int nextIndex = 0;
        for (MoneyDisplayType entry : entries) {
            nextIndex = Math.max(nextIndex, entry.getMoneyIndex() + 1);
        }
        String themeUrl = SessionStore.INSTANCE.getBaseUrl() + "/api/v1/themes/" + themeId + "/assets";
        int showUpDown = binding.itemShowUpDown.isChecked() ? 1 : 0;
        entries.add(new MoneyDisplayType(nextIndex, symbol.getName(), themeUrl, previewPath(themeId, symbol), themeId, showUpDown));

        fragment.showLoading(R.string.loading);
        DeviceViewModel viewModel = (DeviceViewModel) fragment.deviceViewModel.getValue();
        viewModel.updateDeviceConfig(deviceId, new Config(null, null, entries, null, null, null, null, null, null, null, null));
        return Unit.INSTANCE;
    }

    /**
     * The picture the screen previews: the theme's sample for the symbol, else its small picture.
     */
    private static String previewPath(int themeId, TickerSymbol symbol) {
        Theme theme = ThemeCache.instance.themes.get(themeId);
        if (theme == null) {
            return null;
        }
        Map<String, String> samples = theme.getThemeSamples();
        String path = samples == null ? null : samples.get(symbol.getName().toLowerCase(Locale.ROOT));
        return path == null || StringsKt.isBlank(path) ? theme.getPictureSmall() : path;
    }
}
