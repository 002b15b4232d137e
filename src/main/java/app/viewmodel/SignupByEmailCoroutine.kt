@file:JvmName("SignupByEmailCoroutine")

package app.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Shares userResult with phone signup, and must be called on the main thread.
 */
suspend fun signupByEmail(viewModel: ProfileViewModel, email: String, code: String,password: String) {
    viewModel.userResult.value = viewModel.repository.signupByEmail(email, code,password)
}

/** Runs signupByEmail in the view model's scope (main thread), for Java callers. */
fun launchSignupByEmail(viewModel: ProfileViewModel, email: String, code: String, password: String): Job =
    viewModel.viewModelScope.launch { signupByEmail(viewModel, email, code, password) }
