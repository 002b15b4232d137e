package app.viewmodel

/**
 * The value is set rather than posted, so call this from the main thread.
 */
suspend fun sendSignupSmsCode(viewModel: RegisterViewModel, phone: String, code: String) {
    viewModel.actionResult.value = viewModel.repository.sendSignupSmsCode(phone,code)
}
