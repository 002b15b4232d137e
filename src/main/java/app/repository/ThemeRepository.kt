/*
 * Returns the theme list, answering from ThemeCache when it has entries and otherwise from
 * ApiService. A thrown exception becomes a Failure whose text comes from the HTTP error body if
 * there is one. The shared instance sits in the companion object. The fetched result, success or
 * failure, replaces the cached themes.
 */
package app.repository

import api.ApiService
import ui.cache.ThemeCache
import com.bramemex.xsurenc.model.ApiResult
import com.bramemex.xsurenc.model.Failure
import com.bramemex.xsurenc.model.Success
import com.bramemex.xsurenc.model.Theme
import com.bramemex.xsurenc.model.getOrNull
import com.bramemex.xsurenc.model.runCatch
import retrofit2.HttpException
import com.google.gson.Gson
import app.util2.AppUtils

class ThemeRepository(val api: ApiService) {

  companion object {
    lateinit var INSTANCE: ThemeRepository

    /** The one repository, built on the first call with the service given then. */
    @JvmStatic
    fun getInstance(api: ApiService): ThemeRepository = synchronized(ThemeRepository::class.java) {
      if (!::INSTANCE.isInitialized) INSTANCE = ThemeRepository(api)
      INSTANCE
    }
  }

  suspend fun getThemeList(): ApiResult<List<Theme>> {
    // The cached values are copied into a new list. An empty cache is treated as a miss.
    val themeList = ArrayList(ThemeCache.instance.themes.values)
    if (themeList.isNotEmpty()) {
      return Success(themeList)
    }
    val getThemeListResult = runCatch(
      transform = { Success(api.getThemes()) },
      catch = { e ->
        AppUtils.logErrorWithThrowable("runCatch", "exception", e)
        val errorBodyStr = (e as? HttpException)?.response()?.errorBody()?.string()
        if (errorBodyStr != null) {
          AppUtils.logError("runCatch", "errorBody: $errorBodyStr")
          val errorMessage = try {
            // assuming JSON format i.e. { "detail": "Error message" }
            Gson().fromJson(errorBodyStr, Map::class.java)["detail"] as String?
          } catch (e: Exception) {
            errorBodyStr
          }
          Failure(errorMessage)
        } else {
          // This branch runs for exceptions that are not HTTP errors, or when the HTTP response
          // has no error body. The exception's own message, possibly null, becomes the failure
          // text.
          Failure(e.message)
        }
      })
    // Keep the fetched list in the cache (null on failure)
    ThemeCache.instance.replaceThemes(getThemeListResult.getOrNull())
    return getThemeListResult
  }

}
