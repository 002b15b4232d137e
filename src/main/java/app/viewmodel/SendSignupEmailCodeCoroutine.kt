@file:JvmName("SendSignupEmailCodeCoroutine")

package app.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Call this on the main thread, because setting the value anywhere else throws.
 */
suspend fun sendSignupEmailCode(viewModel: ProfileViewModel, email: String) {
    viewModel.actionResult.value = viewModel.repository.sendSignupEmailCode(email)
}

/** Runs sendSignupEmailCode in the view model's scope (main thread), for Java callers. */
fun launchSendSignupEmailCode(viewModel: ProfileViewModel, email: String): Job =
    viewModel.viewModelScope.launch { sendSignupEmailCode(viewModel, email) }
