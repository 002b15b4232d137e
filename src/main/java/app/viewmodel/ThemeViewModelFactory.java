/*
 * Returns a ThemeViewModel for whatever class is requested. The process-wide ThemeRepository is
 * created on first use under a lock on ThemeRepository.class and reused afterwards.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import api.ApiService;
import app.repository.ThemeRepository;
import network.auth.ServiceManager;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeViewModelFactory implements ViewModelProvider.Factory {
    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        // A new ApiService is built on every call, even after the repository exists and the
        // service is not needed.
        ApiService apiService = ServiceManager.INSTANCE.create(ApiService.class);
        Intrinsics.checkNotNullParameter(apiService, "service");
        // 初始化
        if (ThemeRepository.INSTANCE == null) {
            synchronized (ThemeRepository.class) {
                // The check is repeated inside the lock so that two threads which both saw null
                // build only one repository.
                if (ThemeRepository.INSTANCE == null) {
                    ThemeRepository.INSTANCE = new ThemeRepository(apiService);
                }
            }
        }
        ThemeRepository themeRepository = ThemeRepository.INSTANCE;
        Intrinsics.checkNotNull(themeRepository);
        return (T) new ThemeViewModel(themeRepository);
    }
}
