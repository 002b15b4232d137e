package app.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DeleteAccountCoroutine(
    private val viewModel: AccountViewModel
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

/** Runs DeleteAccountCoroutine in the view model's scope (main thread), for Java callers. */
fun launchDeleteAccount(viewModel: AccountViewModel): Job =
    viewModel.viewModelScope.launch { DeleteAccountCoroutine(viewModel)() }
