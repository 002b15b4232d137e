@file:JvmName("ThemeLoadCoroutine")

package app.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Loads the theme list into [ThemeViewModel.themes]. Assigning LiveData.value needs the main
 * thread, which viewModelScope gives.
 */
suspend fun themeLoad(viewModel: ThemeViewModel) {
    viewModel.themes.value = viewModel.repository.getThemeList()
}

/**
 * Loads the ticker symbols into [TickerViewModel.tickerSymbols], in the same way.
 */
suspend fun tickerSymbolLoad(viewModel: TickerViewModel) {
    viewModel.tickerSymbols.value = viewModel.repository.getTickerSymbolList()
}

fun launchThemeLoad(viewModel: ThemeViewModel): Job = viewModel.viewModelScope.launch { themeLoad(viewModel) }

fun launchTickerSymbolLoad(viewModel: TickerViewModel): Job = viewModel.viewModelScope.launch { tickerSymbolLoad(viewModel) }
