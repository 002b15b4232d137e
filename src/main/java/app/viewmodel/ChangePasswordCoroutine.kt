/*
 * Wraps a password change as a callable suspend object: invoking it asks the view model's
 * repository to change the password and stores the response in updateResult; launchChangePassword
 * starts it in viewModelScope.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.bramemex.xsurenc.request.ChangePassword

class ChangePasswordCoroutine(
    private val viewModel: AccountViewModel,
    private val request: ChangePassword
) {

    suspend operator fun invoke() {
        val respond = viewModel.repository.changePassword(request)
        viewModel.updateResult.value = respond
    }
}

/** Runs ChangePasswordCoroutine in the view model's scope (main thread), for Java callers. */
fun launchChangePassword(viewModel: AccountViewModel, body: ChangePassword): Job =
    viewModel.viewModelScope.launch { ChangePasswordCoroutine(viewModel, body)() }
