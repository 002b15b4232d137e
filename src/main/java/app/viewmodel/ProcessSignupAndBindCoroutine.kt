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
    ssid: String,
    password: String
) {
    // Signup is skipped only when an anonymous session already has a token.
    val hasAnonymousToken = with(SessionStore.INSTANCE) {
        isAnonymousUser && token != null
    }

    if (hasAnonymousToken) {
        viewModel.checkAndBind(ssid, password)
    } else {
        // Both ids are 32 hex characters and are made once, outside retry, so every attempt sends
        // the same body.
        val installId = UUID.randomUUID().toString().replace("-", "")
        val fcmToken = UUID.randomUUID().toString().replace("-", "")

        val result = retry(3, 2000L) {
            viewModel.apiRepository.signupByAnonymous(
                body = AnonymousBody(
                    phoneUuid = installId,
                    password = fcmToken,
                    productId = ssid,
                    deviceName = password
                )
            )
        }
        when {
            // A null result body counts as failure, the same as an error.
            result.isFailure || result.getOrNull() == null -> {
                val errorMsg = result.getErrorMsg()
                viewModel.connectionState.postValue(
                    ConnectViewModel.ConnectionState("BIND_FAILED", errorMsg)
                )
            }

            else -> {
                viewModel.checkAndBind(ssid, password)
            }
        }
    }
}

/** Java callers' form of `viewModel.viewModelScope.launch { processSignupAndBindCoroutine(…) }`. */
fun launchSignupAndBind(viewModel: ConnectViewModel, productId: String, deviceName: String) =
    viewModel.viewModelScope.launch { processSignupAndBindCoroutine(viewModel, productId, deviceName) }
