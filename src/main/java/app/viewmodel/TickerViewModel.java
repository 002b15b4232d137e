/*
 * Holds the shared TickerSymbolRepository and a plain MutableLiveData for the ticker symbol list.
 * As a standard LiveData, it hands its latest value to each newly active observer.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.repository.TickerSymbolRepository;
import com.bramemex.xsurenc.model.ApiResult;
import com.bramemex.xsurenc.model.TickerSymbol;

import java.util.List;

public final class TickerViewModel extends ViewModel {

    public final TickerSymbolRepository repository;
    public final MutableLiveData<ApiResult<List<TickerSymbol>>> tickerSymbols = new MutableLiveData<>();

    public TickerViewModel(TickerSymbolRepository repository) {
        this.repository = repository;
    }
}
