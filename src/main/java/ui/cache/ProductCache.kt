/*
 * Holds a shared id-to-product map loaded from ProductRepository. buildCache fetches the list and
 * replaces the map's contents on Success, while a Failure is only logged and the old entries
 * remain.
 */
package ui.cache

import app.repository.ProductRepository
import app.util2.AppUtils
import com.bramemex.xsurenc.model.Failure
import com.bramemex.xsurenc.model.Product
import com.bramemex.xsurenc.model.Success
import api.ApiService
import network.auth.ServiceManager
import java.util.concurrent.ConcurrentHashMap

class ProductCache {
    suspend fun buildCache() {
        val productRepository = ProductRepository.getInstance(
            ServiceManager.create(ApiService::class.java)
        )
        when (val result = productRepository.getProductList()) {
            is Success -> replaceProducts(result.data)
            is Failure -> AppUtils.logDebug("ProductCache", result.detail)
        }
    }

    /**
     * JvmField exposes the map itself, so Java callers read and write it with no getter.
     */
    @JvmField
    val products = ConcurrentHashMap<Int, Product>()

    /**
     * Null input changes nothing, and for repeated ids the last product is kept.
     */
    fun replaceProducts(data: List<Product>?) {
        when {
            data != null -> {
                products.clear()
                for (product in data) {
                    products[product.id] = product
                }
            }
        }
    }

    companion object {
        @JvmField
        val instance: ProductCache
            = ProductCacheHolder.INSTANCE
    }

    private object ProductCacheHolder {
        val INSTANCE = ProductCache()
    }
}
