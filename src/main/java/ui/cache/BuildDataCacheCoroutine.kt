/*
 * Runs the four cache builds concurrently in the caller's scope, waits for all of them, then logs
 * the elapsed time against timeStart, which must come from SystemClock.elapsedRealtime().
 */
@file:JvmName("BuildDataCacheCoroutine")

package ui.cache

import android.os.SystemClock
import app.util2.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

// Builds all data caches in parallel and logs the total time taken.
suspend fun CoroutineScope.buildDataCacheCoroutine(timeStart:Long) {
    val jobProduct = async {
        ProductCache.instance.buildCache()
    }

    val jobDevice = async {
        DeviceCache.instance.buildCache()
    }

    val jobTickerSymbol = async {
        TickerSymbolCache.instance.buildCache()
    }

    val jobTheme = async {
        ThemeCache.instance.buildCache()
    }

    // The total wait is about the slowest build: builds of 200, 350, 120 and 80 ms finish near 350
    // ms. If a build throws, the exception is rethrown here and the log line is skipped.
    jobProduct.await()
    jobDevice.await()
    jobTickerSymbol.await()
    jobTheme.await()

    AppUtils.logDebug("DataCacheManager", "data cache init finished, take "
            + (SystemClock.elapsedRealtime() - timeStart) + "ms")
}

/** Java callers' form of `scope.launch { buildDataCacheCoroutine(timeStart) }`. */
fun launchBuildDataCache(scope: CoroutineScope, timeStart: Long) = scope.launch { buildDataCacheCoroutine(timeStart) }
