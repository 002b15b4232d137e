/*
 * Both branches follow the same steps: build an ApiService, create the shared repository singleton
 * if it is still null using a double-checked test, then wrap it in a new view model. Each
 * repository is made once, so every view model built later shares the same instance.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import api.ApiService;
import app.repository.ProductRepository;
import app.repository.UserRepository;
import network.auth.ServiceManager;
import kotlin.jvm.internal.Intrinsics;

/**
 * type 0 builds ProductViewModel and any other value builds AccountViewModel. The requested
 * class is only null-checked.
 */
public final class RepositoryViewModelFactory implements ViewModelProvider.Factory {
    // 记录索引
    public final int type;

    public RepositoryViewModelFactory(int type) {
        this.type = type;
    }

    @Override
    public ViewModel create(Class cls) {
        int i = this.type;
        if (i == 0) {
            // 初始化仓库
            Intrinsics.checkNotNullParameter(cls, "modelClass");
            // The service is built before the singleton check, so one is created on every call
            // even when the repository already exists.
            ApiService apiService = ServiceManager.INSTANCE.create(ApiService.class);
            Intrinsics.checkNotNullParameter(apiService, "service");
            // The outer null test skips locking once the repository exists. The inner test stops
            // two threads that both saw null from each building a repository.
            if (ProductRepository.INSTANCE == null) {
                // The product singleton is locked on UserRepository.class, the same lock the user
                // branch below uses, so the two first-time creations never overlap.
                synchronized (UserRepository.class) {
                    if (ProductRepository.INSTANCE == null) {
                        ProductRepository.INSTANCE = new ProductRepository(apiService);
                    }
                }
            }
            ProductRepository productRepository = ProductRepository.INSTANCE;
            Intrinsics.checkNotNull(productRepository);
            return new ProductViewModel(productRepository);
        }
        Intrinsics.checkNotNullParameter(cls, "modelClass");
        ApiService apiService = ServiceManager.INSTANCE.create(ApiService.class);
        Intrinsics.checkNotNullParameter(apiService, "service");
        if (UserRepository.instance == null) {
            synchronized (UserRepository.class) {
                if (UserRepository.instance == null) {
                    UserRepository.instance = new UserRepository(apiService);
                }
            }
        }
        UserRepository userRepository = UserRepository.instance;
        Intrinsics.checkNotNull(userRepository);
        return new AccountViewModel(userRepository);
    }
}
