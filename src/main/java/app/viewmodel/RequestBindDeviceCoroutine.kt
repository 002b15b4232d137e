package app.viewmodel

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
