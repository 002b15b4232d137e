package app.viewmodel

/**
 * Call this on the main thread, because setting the value anywhere else throws.
 */
suspend fun sendSignupEmailCode(viewModel: RegisterViewModel, email: String) {
    viewModel.actionResult.value = viewModel.repository.sendSignupEmailCode(email)
}
