@file:JvmName("DeviceOtaCoroutine")

package app.viewmodel

/**
 * Asks the server to start the device's firmware update in the view model's scope; the reply
 * arrives in [DeviceViewModel.otaResult].
 */
fun launchDeviceOta(viewModel: DeviceViewModel, deviceId: Int) = viewModel.ota(deviceId)
