@file:JvmName("RequestBindDeviceCoroutine")

package app.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Binds directly with the given keepConfig, skipping the bindStatus check that checkAndBind makes.
 */
suspend fun requestBindDeviceCoroutine(
    viewModel: ConnectViewModel,
    productId: String,
    deviceName: String,
    keepConfig: Boolean
) {
    viewModel.suspendBindDevice(productId, deviceName, keepConfig)
}

/** Java callers' form of `viewModel.viewModelScope.launch { requestBindDeviceCoroutine(…) }`. */
fun launchRequestBindDevice(viewModel: ConnectViewModel, productId: String, deviceName: String, keepConfig: Boolean) =
    viewModel.viewModelScope.launch { requestBindDeviceCoroutine(viewModel, productId, deviceName, keepConfig) }
