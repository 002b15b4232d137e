/*
 * When invoked, copies the cached ticker symbols into a list and maps each one to its full name.
 * If any names exist, it opens a single-choice picker titled with the main data selection string.
 * The selection is handled by TickerSelectHandler, which gets the same symbol list and fragment.
 */
package app.devicesettings;

import android.content.Context;
import android.view.View;

import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.model.TickerSymbol;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.ui.dialog.SinglePickerDialogBuilder;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import ui.cache.TickerSymbolCache;

public final class TickerPickerAction extends Lambda implements Function1 {
    public TickerPickerAction(ThemeDetailFragment fragment) {
        super(1);

        this.fragment = fragment;
    }
    
    @Override
    public Object invoke(Object view) {
        TickerSymbolCache cache = TickerSymbolCache.instance;
        // Copying the values into a list fixes one order, so position i in names and position i in
        // symbols refer to the same symbol.
        ArrayList<TickerSymbol> symbols = new ArrayList<>();
        Collection<TickerSymbol> collection = cache.tickerSymbols.values();
        symbols.addAll(collection);
        List<String> names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(symbols, 10));
        for (TickerSymbol symbol : symbols)
            names.add(symbol.getFullName());
        // With an empty cache no dialog opens, and the call still returns Unit.
        if (!names.isEmpty()) {
            Context context = fragment.requireContext();
            SinglePickerDialogBuilder builder = new SinglePickerDialogBuilder(context);
            String title = fragment.getString(R.string.setting_main_data_selection);
            builder.title = title;
            builder.values = names;
            builder.listener = new TickerSelectHandler(symbols, fragment);
            builder.create(R.style.QMUI_Dialog).show();
        }
        return Unit.INSTANCE;
    }
    
    public final ThemeDetailFragment fragment;
}
