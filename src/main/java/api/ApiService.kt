package api

import com.bramemex.xsurenc.model.Config
import com.bramemex.xsurenc.model.Device
import com.bramemex.xsurenc.model.DeviceStatus
import com.bramemex.xsurenc.model.Firmware
import com.bramemex.xsurenc.model.Product
import com.bramemex.xsurenc.model.Theme
import com.bramemex.xsurenc.model.TickerSymbol
import com.bramemex.xsurenc.model.Token
import com.bramemex.xsurenc.model.UploadFile
import com.bramemex.xsurenc.model.User
import com.bramemex.xsurenc.request.AnonymousBody
import com.bramemex.xsurenc.request.BindDevice
import com.bramemex.xsurenc.request.ChangePassword
import com.bramemex.xsurenc.request.EmailBody
import com.bramemex.xsurenc.request.LoginEmail
import com.bramemex.xsurenc.request.LoginMobile
import com.bramemex.xsurenc.request.MobileBody
import com.bramemex.xsurenc.request.SignupEmail
import com.bramemex.xsurenc.request.SignupMobile
import com.bramemex.xsurenc.request.UpdateUser
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The product's HTTP API. Paths are relative: the base URL (SessionStore.getBaseUrl()) ends with "/".
 * Errors come back as HTTP 4xx with a body {"detail": "..."}; 403 means the token is missing or no
 * longer valid (AuthInterceptor then renews it through the raw POST api/v1/login/anonymous).
 * Calls typed Any answer a small JSON object ({"message": ...}) that callers ignore.
 */
interface ApiService {

    // ---- sign-in and sign-up (no token needed) ----

    /** Account (e-mail or phone number) + password. */
    @POST("api/v1/login/email")
    suspend fun loginByEmail(@Body body: LoginEmail): Token

    /** Phone number joined to its country code (e.g. "+8613800000000") + the SMS code as password. */
    @POST("api/v1/login/mobile")
    suspend fun loginByMobile(@Body body: LoginMobile): Token

    @POST("api/v1/login/mobile/code")
    suspend fun sendLoginSmsCode(@Body body: MobileBody): Any

    @POST("api/v1/signup/mobile/code")
    suspend fun sendSignupSmsCode(@Body body: MobileBody): Any

    @POST("api/v1/signup/email/code")
    suspend fun sendSignupEmailCode(@Body body: EmailBody): Any

    @POST("api/v1/signup/email")
    suspend fun signupByEmail(@Body body: SignupEmail): Token

    @POST("api/v1/signup/mobile")
    suspend fun signupByMobile(@Body body: SignupMobile): Token

    /** Its credentials {phone_uuid, password} later renew the token at api/v1/login/anonymous. */
    @POST("api/v1/signup/anonymous")
    suspend fun signupByAnonymous(@Body body: AnonymousBody): Token

    // ---- the signed-in user ----

    @GET("api/v1/users/me")
    suspend fun getMe(): User

    /** Only the fields sent (non-null) change. */
    @PATCH("api/v1/users/me")
    suspend fun updateMe(@Body body: UpdateUser): User

    @PUT("api/v1/users/me/password")
    suspend fun changePassword(@Body body: ChangePassword): Any

    @DELETE("api/v1/users/me")
    suspend fun deleteMySelf(): Any

    /** Multipart part named "file"; the reply's url serves the stored bytes back. */
    @Multipart
    @POST("api/v1/files")
    suspend fun uploadFile(@Part file: MultipartBody.Part): UploadFile

    // ---- devices ----

    @GET("api/v1/devices")
    suspend fun getDeviceList(): List<Device>

    @POST("api/v1/devices/bind")
    suspend fun bindDevice(@Body body: BindDevice): Device

    /** bind_status: 0 unbound, 1 bound to the caller, 2 bound to another user; online_status: 0/1. */
    @GET("api/v1/devices/status")
    suspend fun getDeviceStatus(
        @Query("product_id") productId: String,
        @Query("device_name") deviceName: String
    ): DeviceStatus

    @GET("api/v1/devices/{id}")
    suspend fun getDeviceById(@Path("id") deviceId: Int): Device

    /** Only the config fields sent (non-null) change; the reply is the whole device. */
    @PATCH("api/v1/devices/{id}/config")
    suspend fun updateDeviceConfig(@Path("id") deviceId: Int, @Body config: Config): Device

    /** latest_version is "" when the device already runs the latest firmware. */
    @GET("api/v1/devices/{id}/firmware")
    suspend fun getFirmware(@Path("id") deviceId: Int): Firmware

    @POST("api/v1/devices/{id}/ota")
    suspend fun ota(@Path("id") deviceId: Int): Any?

    @POST("api/v1/devices/{id}/unbind")
    suspend fun unbindDevice(@Path("id") deviceId: Int): Device

    // ---- catalogue (no token needed) ----

    @GET("api/v1/products")
    suspend fun getProducts(): List<Product>

    /** Each theme's assets are at api/v1/themes/{id}/assets (built by the app, not called here). */
    @GET("api/v1/themes")
    suspend fun getThemes(): List<Theme>

    @GET("api/v1/ticker-symbols")
    suspend fun getTickerSymbols(): List<TickerSymbol>
}
