package com.bramemex.xsurenc

import api.ApiService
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
}
