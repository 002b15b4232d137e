package app.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Publishes the repository login result as is, success or failure, via setValue.
 */
suspend fun loginByPhoneCoroutine(
    viewModel: AccountViewModel,
    phone: String,
    code: String
) {
    viewModel.userResult.setValue(
        viewModel.repository.loginByMobile(phone, code)
    )
}

/** Runs loginByPhoneCoroutine in the view model's scope (main thread); AccountViewModel.loginByPhone calls it. */
fun launchLoginByPhone(viewModel: AccountViewModel, phone: String, code: String): Job =
    viewModel.viewModelScope.launch { loginByPhoneCoroutine(viewModel, phone, code) }
