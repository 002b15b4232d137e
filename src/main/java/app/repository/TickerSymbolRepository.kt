/*
 * Returns the ticker symbol list, taking it from TickerSymbolCache when the cache has entries and
 * otherwise calling ApiService. A thrown exception becomes a Failure whose message is parsed from
 * the HTTP error body when one is present. The outcome of every fetch is written back to the cache
 * before it is returned.
 */
package app.repository

import api.ApiService
import ui.cache.TickerSymbolCache
import com.bramemex.xsurenc.model.ApiResult
import com.bramemex.xsurenc.model.Failure
import com.bramemex.xsurenc.model.Success
import com.bramemex.xsurenc.model.TickerSymbol
import com.bramemex.xsurenc.model.getOrNull
import com.bramemex.xsurenc.model.runCatch
import retrofit2.HttpException
import com.google.gson.Gson
import app.util2.AppUtils

class TickerSymbolRepository(val api: ApiService) {

  companion object {
    lateinit var INSTANCE: TickerSymbolRepository

    /** The one repository, built on the first call with the service given then. */
    @JvmStatic
    fun getInstance(api: ApiService): TickerSymbolRepository = synchronized(TickerSymbolRepository::class.java) {
      // The check and the assignment sit inside the class lock, so concurrent first calls build
      // only one repository.
      if (!::INSTANCE.isInitialized) INSTANCE = TickerSymbolRepository(api)
      INSTANCE
    }
  }

  suspend fun getTickerSymbolList(): ApiResult<List<TickerSymbol>> {
    // The cached values are copied into a new list. A non-empty copy is returned without calling
    // the network.
    val tickerSymbolList = ArrayList(TickerSymbolCache.instance.tickerSymbols.values)
    if (tickerSymbolList.isNotEmpty()) {
      return Success(tickerSymbolList)
    }
    val getTickerSymbolListResult = runCatch(
      transform = { Success(api.getTickerSymbols()) },
      catch = { e ->
        AppUtils.logErrorWithThrowable("runCatch", "exception", e)
        val errorBodyStr = (e as? HttpException)?.response()?.errorBody()?.string()
        if (errorBodyStr != null) {
          AppUtils.logError("runCatch", "errorBody: $errorBodyStr")
          // For {"detail": "Unknown symbol"} the result is "Unknown symbol". Invalid JSON or a
          // non-string detail falls back to the whole body. A missing key gives null.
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
    TickerSymbolCache.instance.replaceTickerSymbols(getTickerSymbolListResult.getOrNull())
    return getTickerSymbolListResult
  }

}
