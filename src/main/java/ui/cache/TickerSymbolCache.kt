/*
 * Stores a shared map of ticker symbols by id, fetched through TickerSymbolRepository in
 * buildCache. A Success result replaces the map's contents, and a Failure is logged with the map
 * left unchanged.
 */
package ui.cache

import app.repository.TickerSymbolRepository
import app.util2.AppUtils
import com.bramemex.xsurenc.model.Failure
import com.bramemex.xsurenc.model.Success
import com.bramemex.xsurenc.model.TickerSymbol
import api.ApiService
import network.auth.ServiceManager
import java.util.concurrent.ConcurrentHashMap

class TickerSymbolCache {
    suspend fun buildCache() {
        val repository = TickerSymbolRepository.getInstance(
            ServiceManager.create(ApiService::class.java)
        )
        when (val result = repository.getTickerSymbolList()) {
            is Success -> replaceTickerSymbols(result.data)
            is Failure -> AppUtils.logDebug("ProductCache", result.detail)
        }
    }

    /**
     * ConcurrentHashMap lets threads read entries while a rebuild runs elsewhere.
     */
    @JvmField
    val tickerSymbols = ConcurrentHashMap<Int, TickerSymbol>()

    /**
     * If data lists ids 1, 2 and 2, the map ends with two entries, holding the second symbol under
     * id 2. A null list leaves the map untouched.
     */
    fun replaceTickerSymbols(data: List<TickerSymbol>?) {
        when {
            data != null -> {
                tickerSymbols.clear()
                for (tickerSymbol in data) {
                    tickerSymbols[tickerSymbol.id] = tickerSymbol
                }
            }
        }
    }

    companion object {
        @JvmField
        val instance: TickerSymbolCache
            = TickerSymbolCacheHolder.INSTANCE
    }

    private object TickerSymbolCacheHolder {
        val INSTANCE = TickerSymbolCache()
    }
}
