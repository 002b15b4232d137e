package app.viewmodel

import com.bramemex.xsurenc.request.UpdateUser

/**
 * The value is set directly, so this must be called on the main thread.
 */
suspend fun updateMe(viewModel: UserViewModel, user: UpdateUser) {
   val res = viewModel.repository.updateMe(user)
    viewModel.profileResult.value = res
}
