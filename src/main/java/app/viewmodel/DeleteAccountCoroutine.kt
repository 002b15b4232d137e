package app.viewmodel

class DeleteAccountCoroutine(
    private val viewModel: UserViewModel
) {

    /**
     * Assigning LiveData.value requires the main thread, so invoke this from a main-dispatcher
     * scope.
     */
    suspend operator fun invoke() { viewModel.apply{
        val respond = repository.deleteMySelf()
        deleteResult.value=respond
    } }
}
