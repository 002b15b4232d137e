/*
 * Holds the shared UserRepository and two EventLiveData outputs, one for a User result and one for
 * a result of any type. The class defines no operation that posts to either of them.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.repository.UserRepository;
import com.bramemex.xsurenc.model.ApiResult;
import com.bramemex.xsurenc.model.User;
import common.EventLiveData;

public final class ProfileViewModel extends ViewModel {
    public final UserRepository repository;
    public final MutableLiveData<ApiResult<User>> userResult = new EventLiveData<>();
    public final MutableLiveData<ApiResult<?>> actionResult = new EventLiveData<>();

    public ProfileViewModel(UserRepository repository) {
        this.repository = repository;
    }
}
