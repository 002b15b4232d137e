/*
 * Pairs the product repository with a product list result. Because products is an EventLiveData,
 * each result reaches an observer once instead of being replayed when the observer comes back.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import app.repository.ProductRepository;
import com.bramemex.xsurenc.model.ApiResult;
import com.bramemex.xsurenc.model.Product;
import common.EventLiveData;

import java.util.List;

/**
 * Holds the product list result. The repository is the shared ProductRepository singleton.
 */
public final class ProductViewModel extends ViewModel {
    public final ProductRepository repository;
    public final MutableLiveData<ApiResult<List<Product>>> products = new EventLiveData<>();

    public ProductViewModel(ProductRepository repository) {
        this.repository = repository;
    }
}
