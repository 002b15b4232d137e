/*
 * Asks the repository to send a login SMS code and stores the result in actionResult with
 * setValue. launchSendLoginSmsCode provides the main-thread scope that setValue requires.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

suspend fun sendLoginSmsCodeCoroutine(
    viewModel: AccountViewModel,
    phone: String,
    countryCode: String
) {
    viewModel.actionResult.setValue(
        viewModel.repository.sendLoginSmsCode(phone, countryCode)
    )
}

/** Runs sendLoginSmsCodeCoroutine in the view model's scope (main thread); AccountViewModel.sendSmsCode calls it. */
fun launchSendLoginSmsCode(viewModel: AccountViewModel, phone: String, countryCode: String): Job =
    viewModel.viewModelScope.launch { sendLoginSmsCodeCoroutine(viewModel, phone, countryCode) }
