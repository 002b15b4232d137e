/*
 * Makes sure an anonymous session exists before binding. If SessionStore already holds an
 * anonymous user with a token, it goes straight to checkAndBind. Otherwise it signs up anonymously
 * with fresh random identifiers through retry(3, 2000L) and binds only if that succeeds, posting
 * BIND_FAILED if not. launchSignupAndBind runs it in viewModelScope.
 */
@file:JvmName("ProcessSignupAndBindCoroutine")

package app.viewmodel

import com.bramemex.xsurenc.model.getErrorMsg
import com.bramemex.xsurenc.model.getOrNull
import com.bramemex.xsurenc.model.isFailure
import com.bramemex.xsurenc.model.retry
import com.bramemex.xsurenc.request.AnonymousBody
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.util.UUID
import session.SessionStore

suspend fun processSignupAndBindCoroutine(
    viewModel: ConnectViewModel,
    productId: String,
    deviceName: String
) {
    // Both conditions are needed: an anonymous flag with no token still leads to a new signup.
    val hasAnonymousToken = with(SessionStore.INSTANCE) {
        isAnonymousUser && token != null
    }

    if (hasAnonymousToken) {
        viewModel.checkAndBind(productId, deviceName)
    } else {
        // A UUID with its dashes removed leaves 32 hex characters, and each call makes new values
        // for this signup.
        val phoneUuid = UUID.randomUUID().toString().replace("-", "")
        val password = UUID.randomUUID().toString().replace("-", "")

        val result = retry(3, 2000L) {
            viewModel.userRepository.signupByAnonymous(
                body = AnonymousBody(
                    phoneUuid = phoneUuid,
                    password = password,
                    productId = productId,
                    deviceName = deviceName
                )
            )
        }
        when {
            // A successful result with a null body counts as a failure too.
            result.isFailure() || result.getOrNull() == null -> {
                val errorMsg = result.getErrorMsg()
                viewModel.connectionState.postValue(
                    ConnectViewModel.ConnectionState("BIND_FAILED", errorMsg)
                )
            }

            else -> {
                viewModel.checkAndBind(productId, deviceName)
            }
        }
    }
}

/** Java callers' form of `viewModel.viewModelScope.launch { processSignupAndBindCoroutine(…) }`. */
fun launchSignupAndBind(viewModel: ConnectViewModel, productId: String, deviceName: String) =
    viewModel.viewModelScope.launch { processSignupAndBindCoroutine(viewModel, productId, deviceName) }
