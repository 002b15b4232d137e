/*
 * Returns the product list, from ProductCache when it has entries and otherwise from ApiService,
 * with any failure turned into a Failure that carries the server's error text. One shared instance
 * is kept in the companion object. Every fetch result, success or failure, is written back to the
 * cache.
 */
package app.repository

import api.ApiService
import ui.cache.ProductCache
import com.bramemex.xsurenc.model.ApiResult
import com.bramemex.xsurenc.model.Failure
import com.bramemex.xsurenc.model.Product
import com.bramemex.xsurenc.model.Success
import com.bramemex.xsurenc.model.getOrNull
import com.bramemex.xsurenc.model.runCatch
import retrofit2.HttpException
import com.google.gson.Gson
import app.util2.AppUtils

class ProductRepository(val api: ApiService) {

  companion object {
    lateinit var INSTANCE: ProductRepository

    /** Builds the shared repository on first use; later calls return it whatever service is passed. */
    @JvmStatic
    fun getInstance(api: ApiService): ProductRepository = synchronized(this) {
      if (!::INSTANCE.isInitialized) INSTANCE = ProductRepository(api)
      INSTANCE
    }
  }

  suspend fun getProductList(): ApiResult<List<Product>> {
    // A new ArrayList copies the cached values. An empty cache counts as a miss and triggers the
    // fetch.
    val productList = ArrayList(ProductCache.instance.products.values)
    if (productList.isNotEmpty()) {
      return Success(productList)
    }
    val getProductListResult = runCatch(
      transform = { Success(api.getProducts()) },
      catch = { e ->
        AppUtils.logErrorWithThrowable("runCatch", "exception", e)
        val errorBodyStr = (e as? HttpException)?.response()?.errorBody()?.string()
        if (errorBodyStr != null) {
          AppUtils.logError("runCatch", "errorBody: $errorBodyStr")
          // A body {"detail": "Out of stock"} yields "Out of stock". A body that is not JSON, or
          // has a non-string detail, falls into the catch and gives the raw body. A missing detail
          // gives Failure(null).
          val errorMessage = try {
            // assuming JSON format i.e. { "detail": "Error message" }
            Gson().fromJson(errorBodyStr, Map::class.java)["detail"] as String?
          } catch (e: Exception) {
            errorBodyStr
          }
          Failure(errorMessage)
        } else {
          Failure(e.message)
        }
      })
    // Keep the fetched list in the cache (null on failure)
    ProductCache.instance.replaceProducts(getProductListResult.getOrNull())
    return getProductListResult
  }

}
