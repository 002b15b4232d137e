/*
 * Holds the shared ThemeRepository and the themes stream, which carries a list of Theme results.
 * The class defines no loading method of its own that posts to the stream.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import app.repository.ThemeRepository;
import com.bramemex.xsurenc.model.ApiResult;
import com.bramemex.xsurenc.model.Theme;
import common.EventLiveData;

import java.util.List;

public final class ThemeViewModel extends ViewModel {
    public final ThemeRepository repository;
    public final EventLiveData<ApiResult<List<Theme>>> themes = new EventLiveData<>();

    public ThemeViewModel(ThemeRepository repository) {
        this.repository = repository;
        new EventLiveData<>();
    }

}
