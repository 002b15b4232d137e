package com.bramemex.xsurenc

import api.ApiService
import app.repository.DeviceRepository
import app.repository.UserRepository
import com.bramemex.xsurenc.model.Success
import com.bramemex.xsurenc.model.User
import kotlinx.coroutines.runBlocking
import network.auth.ServiceManager
import stubs.server.ApiServer

/** Signs a new account in through the app's own repository, as the password login does. */
object Accounts {
    const val PASSWORD = "secret12"

    @JvmStatic
    fun signIn(server: ApiServer, mobile: String): User {
        server.addAccount(mobile, null, PASSWORD)
        val result = runBlocking {
            UserRepository(ServiceManager.create(ApiService::class.java)).loginByEmail(mobile, PASSWORD)
        }
        return (result as Success).data
    }

    /** Brings a device online at the server and binds it to the signed-in user, as the bind step does. */
    @JvmStatic
    fun bind(server: ApiServer, productId: String, deviceName: String): Int {
        server.deviceOnline(productId, deviceName)
        val result = runBlocking {
            DeviceRepository.getInstance(ServiceManager.create(ApiService::class.java)).bindDevice(productId, deviceName, false)
        }
        return (result as Success).data.id
    }
}
