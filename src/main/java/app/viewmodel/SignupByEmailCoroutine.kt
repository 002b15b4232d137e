package app.viewmodel

/**
 * Shares userResult with phone signup, and must be called on the main thread.
 */
suspend fun signupByEmail(viewModel: RegisterViewModel, email: String, code: String,password: String) {
    viewModel.userResult.value = viewModel.repository.signupByEmail(email, code,password)
}
