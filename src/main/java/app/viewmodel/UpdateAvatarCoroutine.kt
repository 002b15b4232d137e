package app.viewmodel

import java.io.File

/**
 * Publishes the repository upload result unchanged via setValue; no checks here.
 */
suspend fun updateAvatarCoroutine(
    viewModel: UserViewModel,
    avatarFile: File
) {
    viewModel.profileResult.setValue(
        viewModel.repository.updateAvatar(avatarFile)
    )
}
