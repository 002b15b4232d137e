@file:JvmName("SignupByPhoneCoroutine")

package app.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Shares userResult with email signup, so observers see whichever finished last.
 */
suspend fun signupByPhone(viewModel: ProfileViewModel, phone: String, code: String) {
    viewModel.userResult.value = viewModel.repository.signupByMobile(phone, code)
}

/** Runs signupByPhone in the view model's scope (main thread), for Java callers. */
fun launchSignupByPhone(viewModel: ProfileViewModel, phone: String, code: String): Job =
    viewModel.viewModelScope.launch { signupByPhone(viewModel, phone, code) }
