package app.viewmodel

import com.bramemex.xsurenc.request.ChangePassword

class ChangePasswordCoroutine(
    private val viewModel: UserViewModel,
    private val request: ChangePassword
) {

    /**
     * Assigning LiveData.value requires the main thread, so invoke this from a main-dispatcher
     * scope.
     */
    suspend operator fun invoke() {
        val respond = viewModel.repository.changePassword(request)
        viewModel.updateResult.value = respond
    }
}
