package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.repository.UserRepository;
import com.bramemex.xsurenc.model.ApiResult;
import com.bramemex.xsurenc.model.User;
import common.EventLiveData;

/**
 * Each user operation posts to its own EventLiveData, so results of different calls do not
 * overwrite each other.
 */
public final class AccountViewModel extends ViewModel {
    public final UserRepository repository;
    public final MutableLiveData<ApiResult<User>> userResult = new EventLiveData<>();
    public final MutableLiveData<ApiResult<?>> actionResult = new EventLiveData<>();
    public final MutableLiveData<ApiResult<User>> profileResult = new EventLiveData<>();
    public final MutableLiveData<ApiResult<?>> updateResult = new EventLiveData<>();
    public final MutableLiveData<ApiResult<?>> deleteResult = new EventLiveData<>();

    public AccountViewModel(UserRepository repository) {
        this.repository = repository;
    }

}
