package app.viewmodel

/**
 * Publishes the repository result unchanged via setValue; no checks here.
 */
suspend fun sendLoginSmsCodeCoroutine(
    viewModel: UserViewModel,
    phone: String,
    code: String
) {
    viewModel.actionResult.setValue(
        viewModel.repository.sendLoginSmsCode(phone, code)
    )
}
