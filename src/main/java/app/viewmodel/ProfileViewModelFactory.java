/*
 * Returns a ProfileViewModel for whatever class is requested. The process-wide UserRepository is
 * created on the first call under a lock on UserRepository.class and reused after that.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import api.ApiService;
import app.repository.UserRepository;
import network.auth.ServiceManager;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // A new ApiService is built on every call, even when the repository already exists and the
        // service goes unused.
        ApiService apiService = ServiceManager.INSTANCE.create(ApiService.class);
        Intrinsics.checkNotNullParameter(apiService, "service");
        if (UserRepository.instance == null) {
            synchronized (UserRepository.class) {
                // The second null test inside the lock ensures that two threads which both saw
                // null build only one repository.
                if (UserRepository.instance == null) {
                    UserRepository.instance = new UserRepository(apiService);
                }
            }
        }
        UserRepository userRepository = UserRepository.instance;
        Intrinsics.checkNotNull(userRepository);
        // The unchecked cast returns a ProfileViewModel whatever T is.
        return (T) new ProfileViewModel(userRepository);
    }
}
