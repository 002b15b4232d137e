@file:JvmName("SendSignupSmsCodeCoroutine")

package app.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The value is set rather than posted, so call this from the main thread.
 */
suspend fun sendSignupSmsCode(viewModel: ProfileViewModel, phone: String, countryCode: String) {
    viewModel.actionResult.value = viewModel.repository.sendSignupSmsCode(phone,countryCode)
}

/** Runs sendSignupSmsCode in the view model's scope (main thread), for Java callers. */
fun launchSendSignupSmsCode(viewModel: ProfileViewModel, phone: String, countryCode: String): Job =
    viewModel.viewModelScope.launch { sendSignupSmsCode(viewModel, phone, countryCode) }
