package app.viewmodel

class LoginByEmailCoroutine(
    private val viewModel: UserViewModel,
    private val email: String,
    private val password:String
) {

    /**
     * Assigning LiveData.value requires the main thread, so invoke this from a main-dispatcher
     * scope.
     */
    suspend operator fun invoke() { viewModel.apply{
        val respond = repository.loginByEmail(email,password)
        userResult.value=respond
    } }
}
