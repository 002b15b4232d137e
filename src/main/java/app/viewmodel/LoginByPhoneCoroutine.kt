package app.viewmodel

/**
 * Publishes the repository login result as is, success or failure, via setValue.
 */
suspend fun loginByPhoneCoroutine(
    viewModel: UserViewModel,
    phone: String,
    code: String
) {
    viewModel.userResult.setValue(
        viewModel.repository.loginByMobile(phone, code)
    )
}
