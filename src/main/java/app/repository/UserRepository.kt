/*
 * Wraps the account calls of ApiService (login, signup, verification codes, password change,
 * account deletion, profile and avatar updates) so each returns an ApiResult instead of throwing.
 * Each public method passes its network steps to runCatch, which yields Success or turns any
 * exception into a Failure carrying a message. Login, signup and profile methods then look at that
 * result in an also block and, only on Success, write the token, user, login status or anonymous
 * credentials into SessionStore.INSTANCE and, for anonymous signup, DefaultPreferences. One
 * instance is shared through getInstance.
 */
package app.repository

import api.ApiService
import session.SessionStore
import app.util2.AppUtils
import com.bramemex.xsurenc.model.AnonUser
import com.bramemex.xsurenc.model.ApiResult
import com.bramemex.xsurenc.model.Failure
import com.bramemex.xsurenc.model.Success
import com.bramemex.xsurenc.model.User
import com.bramemex.xsurenc.model.getOrNull
import com.bramemex.xsurenc.request.AnonymousBody
import com.bramemex.xsurenc.request.ChangePassword
import com.bramemex.xsurenc.request.EmailBody
import com.bramemex.xsurenc.request.LoginEmail
import com.bramemex.xsurenc.request.LoginMobile
import com.bramemex.xsurenc.request.MobileBody
import com.bramemex.xsurenc.request.SignupEmail
import com.bramemex.xsurenc.request.SignupMobile
import com.bramemex.xsurenc.request.UpdateUser
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import prefs.DefaultPreferences
import retrofit2.HttpException

class UserRepository constructor(private val api: ApiService) {

    companion object {
        /**
         * Reading this before getInstance has run throws UninitializedPropertyAccessException.
         */
        lateinit var instance: UserRepository

        /** The shared repository, made on the first call (the view model factories share it). */
        @JvmStatic
        fun getInstance(api: ApiService): UserRepository {
            // The check is repeated inside the lock so two threads racing past the first check
            // still build only one repository; the api passed on any later call is ignored.
            if (!::instance.isInitialized) {
                synchronized(UserRepository::class.java) {
                    if (!::instance.isInitialized) instance = UserRepository(api)
                }
            }
            return instance
        }
    }

    // runs the call and turns any exception into a Failure, preferring the "detail"
    // field of an HTTP error body when there is one
    private inline fun <T> runCatch(code: () -> ApiResult<T>): ApiResult<T> {
        return try {
            code.invoke()
        }
        catch (e: Throwable) {
            AppUtils.logErrorWithThrowable("runCatch", "exception", e)
            if (e is HttpException) {
                // extract the error body if it exists
                val errorBody = e.response()?.errorBody()?.string()
                if(errorBody != null) {
                    AppUtils.logError("runCatch", "errorBody: $errorBody")
                    return try {
                        // For a body {"detail":"bad"} the result is Failure("bad"); a JSON object
                        // without "detail" gives Failure(null); if parsing fails or "detail" is
                        // not a string, the catch below falls back to the raw body text.
                        val result = com.google.gson.Gson().fromJson(errorBody, Map::class.java)
                        Failure(result["detail"] as String?)
                    }
                    catch (ce:Exception) {
                        Failure(errorBody)
                    }
                }
            }
            // Reached for non-HTTP exceptions and for HTTP errors without a body.
            Failure(e.message)
        }
    }


    /**
     * Whatever the call returns is wrapped unchecked, so any response that does not throw counts
     * as Success.
     */
    suspend fun changePassword(password: ChangePassword): ApiResult<*> {
        return runCatch {
            Success(api.changePassword(password))
        }
    }


    suspend fun deleteMySelf(): ApiResult<*> {
        return runCatch {
            Success(api.deleteMySelf())
        }
    }


    suspend fun loginByEmail(email: String, password: String): ApiResult<User> {
        return runCatch {
            val token = api.loginByEmail(
                LoginEmail(
                    email,
                    password
                )
            )
            // The token is stored before getMe runs, so if getMe fails the token stays saved while
            // the login status and user are left unchanged.
            SessionStore.INSTANCE.saveToken(token)
            val user = api.getMe()
            Success(user)
        }.also {
            // getOrNull gives the user only for a Success, so a Failure leaves the session
            // untouched.
            val user = it.getOrNull()
            if (user != null) {
                AppUtils.logDebug("UserRepository", "user: $user")
                SessionStore.INSTANCE.setLoginStatus(true)
                SessionStore.INSTANCE.saveUser(user)
            }
        }
    }


    suspend fun loginByMobile(mobile: String, password: String): ApiResult<User> {
        return runCatch {
            val token = api.loginByMobile(
                LoginMobile(
                    mobile,
                    password
                )
            )
            // Same order as email login: token first, then getMe, and session writes only after
            // both succeed.
            SessionStore.INSTANCE.saveToken(token)
            val user = api.getMe()
            Success(user)
        }.also {
            val user = it.getOrNull()
            if (user != null) {
                AppUtils.logDebug("UserRepository", "user: $user")
                SessionStore.INSTANCE.setLoginStatus(true)
                SessionStore.INSTANCE.saveUser(user)
            }
        }
    }


    /**
     * The code-sending calls only wrap the response; they change no session state.
     */
    suspend fun sendLoginSmsCode(mobile:String, countryCode: String): ApiResult<*> {
        return runCatch {
            Success(api.sendLoginSmsCode(
                MobileBody(mobile, countryCode)
            ))
        }
    }


    suspend fun sendSignupEmailCode(email: String): ApiResult<*> {
        return runCatch {
            Success(api.sendSignupEmailCode(EmailBody(email)))
        }
    }


    suspend fun sendSignupSmsCode(mobile: String, countryCode: String): ApiResult<*> {
        return runCatch {
            Success(api.sendSignupSmsCode(MobileBody(mobile, countryCode)))
        }
    }


    suspend fun signupByAnonymous(body: AnonymousBody): ApiResult<AnonUser> {

        return runCatch {
            // Unlike the other signups, getMe is never called; the AnonUser is built from the
            // phoneUuid and password already in the request body.
            val token = api.signupByAnonymous(body)
            SessionStore.INSTANCE.saveToken(token)
            val user = AnonUser(body.phoneUuid, body.password)
            Success(user)
        }.also {
            val user = it.getOrNull()
            if (user != null) {
                AppUtils.logDebug("UserRepository", "signup anonUser: ${user.phoneUuid}")
                SessionStore.INSTANCE.setLoginStatus(true)
                SessionStore.INSTANCE.setAnonUser(user)
                // keep the anonymous credentials in the preferences as well
                DefaultPreferences.preferences.putAll(
                    mapOf(
                        Pair("anon_phone_uuid", user.phoneUuid),
                        Pair("anon_password", user.password)
                    )
                )
            }
        }
    }


    suspend fun signupByEmail(email: String, code: String, password: String): ApiResult<User> {

        return runCatch {
            val token = api.signupByEmail(
                SignupEmail(
                    email,
                    code,
                    password
                )
            )
            // Same order as the login methods: token first, then getMe, and session writes only
            // after both succeed.
            SessionStore.INSTANCE.saveToken(token)
            val user = api.getMe()
            Success(user)
        }.also {
            val user = it.getOrNull()
            if (user != null) {
                AppUtils.logDebug("UserRepository", "user: $user")
                SessionStore.INSTANCE.setLoginStatus(true)
                SessionStore.INSTANCE.saveUser(user)
            }
        }
    }


    suspend fun signupByMobile(mobile: String, code: String): ApiResult<User> {

        return runCatch {
            val token = api.signupByMobile(
                SignupMobile(
                    mobile,
                    code
                )
            )
            // Same order as the login methods: token first, then getMe, and session writes only
            // after both succeed.
            SessionStore.INSTANCE.saveToken(token)
            val user = api.getMe()
            Success(user)
        }.also {
            val user = it.getOrNull()
            if (user != null) {
                AppUtils.logDebug("UserRepository", "user: $user")
                SessionStore.INSTANCE.setLoginStatus(true)
                SessionStore.INSTANCE.saveUser(user)
            }
        }
    }

    suspend fun updateAvatar(file: File): ApiResult<User> {
        return runCatch {
            // The media type is fixed as image/jpg whatever the file holds, and the part is sent
            // under the form field name "file".
            val body = file.asRequestBody("image/jpg".toMediaType())
            val part = body.let { MultipartBody.Part.createFormData("file", file.name, it) }
            // Two calls in sequence: the upload returns a URL that becomes the new avatar; if the
            // upload throws, updateMe is never reached.
            val url = api.uploadFile(part)
            val userUpdate = UpdateUser(avatar = url.url)
            val user = api.updateMe(userUpdate)
            Success(user)
        }.also {
            val user = it.getOrNull()
            if (user != null) {
                // Login status is not set here; only the stored user is replaced.
                SessionStore.INSTANCE.saveUser(user)
            }
        }
    }

    suspend fun updateMe(user: UpdateUser): ApiResult<User> {
        return runCatch {
            val updatedUser = api.updateMe(user)
            Success(updatedUser)
        }.also {
            val updatedUser = it.getOrNull()
            if (updatedUser != null) {
                // The user returned by the server is stored, not the UpdateUser that was sent.
                SessionStore.INSTANCE.saveUser(updatedUser)
            }
        }
    }
}
