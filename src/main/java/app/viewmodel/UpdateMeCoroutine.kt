@file:JvmName("UpdateMeCoroutine")

package app.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.bramemex.xsurenc.request.UpdateUser

/**
 * The value is set directly, so this must be called on the main thread.
 */
suspend fun updateMe(viewModel: AccountViewModel, user: UpdateUser) {
   val res = viewModel.repository.updateMe(user)
    viewModel.profileResult.value = res
}

/** Runs updateMe in the view model's scope (main thread), for Java callers. */
fun launchUpdateMe(viewModel: AccountViewModel, user: UpdateUser): Job =
    viewModel.viewModelScope.launch { updateMe(viewModel, user) }
