/*
 * Keeps a shared map from theme id to theme, refilled by buildCache from ThemeRepository's list.
 * Only a Success result touches the map; a Failure just logs its detail.
 */
package ui.cache

import app.repository.ThemeRepository
import app.util2.AppUtils
import com.bramemex.xsurenc.model.Failure
import com.bramemex.xsurenc.model.Success
import com.bramemex.xsurenc.model.Theme
import api.ApiService
import network.auth.ServiceManager
import java.util.concurrent.ConcurrentHashMap

class ThemeCache {
    suspend fun buildCache() {
        val themeRepository = ThemeRepository.getInstance(
            ServiceManager.create(ApiService::class.java)
        )
        when (val result = themeRepository.getThemeList()) {
            is Success -> replaceThemes(result.data)
            is Failure -> AppUtils.logDebug("ProductCache", result.detail)
        }
    }

    @JvmField
    val themes = ConcurrentHashMap<Int, Theme>()

    /**
     * The map is cleared before refilling, so themes missing from the new list drop out. A null
     * list keeps the current map, and duplicate ids keep the last theme.
     */
    fun replaceThemes(data: List<Theme>?) {
        when {
            data != null -> {
                themes.clear()
                for (theme in data) {
                    themes[theme.id] = theme
                }
            }
        }
    }

    companion object {
        @JvmField
        val instance: ThemeCache
            = ThemeCacheHolder.INSTANCE
    }

    private object ThemeCacheHolder {
        val INSTANCE = ThemeCache()
    }
}
