@file:JvmName("UpdateAvatarCoroutine")

package app.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File

/**
 * Publishes the repository upload result unchanged via setValue; no checks here.
 */
suspend fun updateAvatarCoroutine(
    viewModel: AccountViewModel,
    avatarFile: File
) {
    viewModel.profileResult.setValue(
        viewModel.repository.updateAvatar(avatarFile)
    )
}

/** Runs updateAvatarCoroutine in the view model's scope (main thread), for Java callers. */
fun launchUpdateAvatar(viewModel: AccountViewModel, file: File): Job =
    viewModel.viewModelScope.launch { updateAvatarCoroutine(viewModel, file) }
