@file:JvmName("DeviceByIdCoroutine")

package app.viewmodel

/**
 * Fetches one device by id in the view model's scope; the result arrives in
 * [DeviceViewModel.device].
 */
fun launchDeviceById(viewModel: DeviceViewModel, deviceId: Int) = viewModel.getDeviceById(deviceId)
