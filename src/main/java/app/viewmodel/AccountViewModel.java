package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.repository.UserRepository;
import com.bramemex.xsurenc.model.ApiResult;
import com.bramemex.xsurenc.model.User;
import common.EventLiveData;
import kotlinx.coroutines.Job;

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

    /** SMS login: mobile is the country code joined to the number; the result goes to userResult. */
    public final Job loginByPhone(String mobile, String code) {
        return LoginByPhoneCoroutineKt.launchLoginByPhone(this, mobile, code);
    }

    /** Password login with a phone number or an e-mail address; the result goes to userResult. */
    public final Job loginByEmail(String account, String password) {
        return LoginByEmailCoroutineKt.launchLoginByEmail(this, account, password);
    }

    /** Asks for a login SMS code; the result goes to actionResult. */
    public final Job sendSmsCode(String phone, String countryCode) {
        return SendLoginSmsCodeCoroutineKt.launchSendLoginSmsCode(this, phone, countryCode);
    }
}
