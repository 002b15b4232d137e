@file:JvmName("RequestBindDeviceCoroutine")

package app.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Binds directly with the given clearData, skipping the bindStatus check that checkAndBind makes.
 */
suspend fun requestBindDeviceCoroutine(
    viewModel: ConnectViewModel,
    ssid: String,
    password: String,
    clearData: Boolean
) {
    viewModel.suspendBindDevice(ssid, password, clearData)
}

/** Java callers' form of `viewModel.viewModelScope.launch { requestBindDeviceCoroutine(…) }`. */
fun launchRequestBindDevice(viewModel: ConnectViewModel, ssid: String, password: String, clearData: Boolean) =
    viewModel.viewModelScope.launch { requestBindDeviceCoroutine(viewModel, ssid, password, clearData) }
