/*
 * Handles a pick from a three-argument selection callback by mapping the chosen index back to its
 * TickerSymbol and binding that symbol to ThemeDetailFragment.
 */
package app.devicesettings;

import com.bramemex.xsurenc.model.TickerSymbol;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.List;

public final class TickerSelectHandler extends Lambda implements Function3 {
    public final List<TickerSymbol> symbols;
    public final ThemeDetailFragment fragment;

    public TickerSelectHandler(List<TickerSymbol> symbols, ThemeDetailFragment fragment) {
        super(3);
        this.symbols = symbols;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object dialog, Object text, Object index) {
        // Only the index is used. symbols must be in the order the choices were shown, and an
        // index outside the list throws IndexOutOfBoundsException.
        int position = ((Number) index).intValue();
        TickerSymbol symbol = this.symbols.get(position);
        this.fragment.bindSymbol(symbol);
        return Unit.INSTANCE;
    }
}
