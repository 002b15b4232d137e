/*
 * Chooses the view model by the type given at construction, not by the requested class. Type 0
 * builds a DeviceViewModel over the shared DeviceRepository, and every other value builds a
 * TickerViewModel over the shared TickerSymbolRepository. Each branch builds an ApiService,
 * creates its repository singleton if it is still null using a double-checked test, and wraps the
 * repository in a new view model. The requested class is only null-checked.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import api.ApiService;
import app.repository.DeviceRepository;
import app.repository.TickerSymbolRepository;
import app.repository.UserRepository;
import network.auth.ServiceManager;
import kotlin.jvm.internal.Intrinsics;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Type 0 selects the device branch. Any other value, including a negative one, selects the
     * ticker branch.
     */
    public final int type;

    public ViewModelFactory(int type) {
        this.type = type;
    }

    @Override
    public ViewModel create(Class cls) {
        switch (type) {
            case 0:
                Intrinsics.checkNotNullParameter(cls, "modelClass");
                // A new service is built on every call, even once the repository exists.
                ApiService apiService = ServiceManager.INSTANCE.create(ApiService.class);
                Intrinsics.checkNotNullParameter(apiService, "service");
                if (DeviceRepository.instance == null) {
                    // The device singleton is locked on UserRepository.class rather than its own
                    // class, so its first creation is serialized with any other creation that
                    // locks that class.
                    synchronized (UserRepository.class) {
                        // This inner test ensures that two threads which both passed the outer
                        // check build only one repository.
                        if (DeviceRepository.instance == null) {
                            DeviceRepository.instance = new DeviceRepository(apiService);
                        }
                    }
                }
                DeviceRepository deviceRepository = DeviceRepository.instance;
                Intrinsics.checkNotNull(deviceRepository);
                return new DeviceViewModel(deviceRepository);
            default:
                Intrinsics.checkNotNullParameter(cls, "modelClass");
                ApiService tickerApiService = ServiceManager.INSTANCE.create(ApiService.class);
                Intrinsics.checkNotNullParameter(tickerApiService, "service");
                if (TickerSymbolRepository.INSTANCE == null) {
                    // The ticker singleton uses its own class as the lock, so its creation does
                    // not wait on the device branch's lock.
                    synchronized (TickerSymbolRepository.class) {
                        if (TickerSymbolRepository.INSTANCE == null) {
                            TickerSymbolRepository.INSTANCE = new TickerSymbolRepository(tickerApiService);
                        }
                    }
                }
                TickerSymbolRepository tickerSymbolRepository = TickerSymbolRepository.INSTANCE;
                Intrinsics.checkNotNull(tickerSymbolRepository);
                return new TickerViewModel(tickerSymbolRepository);
        }
    }
}
