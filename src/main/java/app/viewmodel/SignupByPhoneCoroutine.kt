package app.viewmodel

/**
 * Shares userResult with email signup, so observers see whichever finished last.
 */
suspend fun signupByPhone(viewModel: RegisterViewModel, phone: String, code: String) {
    viewModel.userResult.value = viewModel.repository.signupByMobile(phone, code)
}
