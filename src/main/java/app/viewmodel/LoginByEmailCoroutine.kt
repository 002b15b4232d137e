/*
 * Performs an email login as a callable suspend object: invoking it passes email and password to
 * the view model's repository, then publishes the response through userResult; launchLoginByEmail
 * starts it in viewModelScope.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LoginByEmailCoroutine(
    private val viewModel: AccountViewModel,
    private val email: String,
    private val password:String
) {

    suspend operator fun invoke() { viewModel.apply{
        val respond = repository.loginByEmail(email,password)
        userResult.value=respond
    } }
}

/** Runs LoginByEmailCoroutine in the view model's scope (main thread); AccountViewModel.loginByEmail calls it. */
fun launchLoginByEmail(viewModel: AccountViewModel, email: String, password: String): Job =
    viewModel.viewModelScope.launch { LoginByEmailCoroutine(viewModel, email, password)() }
