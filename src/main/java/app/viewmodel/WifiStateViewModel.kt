/*
 * Reports the device's Wi-Fi readiness to observers through state. Two broadcast receivers are
 * registered in init on the application context and unregistered in onCleared. Network-state and
 * location-provider changes call refreshWifiState, while Wi-Fi on/off changes are only logged.
 * refreshWifiState checks location permission, then location services, then the current
 * connection, and posts the result of the first stage that fails. Because it assigns state.value
 * directly, it must run on the main thread, which is where these receivers deliver. The view model
 * also holds a device repository and result holders that refreshWifiState does not touch.
 */
package app.viewmodel

import android.Manifest
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.M
import android.os.Build.VERSION_CODES.P
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import api.ApiService
import app.util.AppUtils
import com.bramemex.xsurenc.R
import com.bramemex.xsurenc.BrameMexApp
import connectivity.NetworkMonitor
import com.bramemex.xsurenc.model.ApiResult
import common.EventLiveData
import app.util2.AppUtils.logDebug
import network.auth.ServiceManager
import app.repository.DeviceRepository
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.net.UnknownHostException

class WifiStateViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "ConfigureViewModel"
    }

    /**
     * Holds the outcome of one refreshWifiState call; message carries the user-facing reason for a
     * failed stage or a warning on success.
     */
    class WifiStateResult {
        var message: CharSequence? = null
        var permissionGranted: Boolean = false
        @JvmField
        var locationRequirement: Boolean = false
        @JvmField
        var wifiConnected: Boolean = false
        var is5GHz: Boolean = false
        var address: InetAddress?=null
        @JvmField
        var ssid: String?=null
        /**
         * Raw SSID octets, read through WifiSsid when reflection succeeds and otherwise the UTF-8
         * encoding of the unquoted ssid.
         */
        var ssidBytes: ByteArray?=null
        var bssid: String?=null






        /**
         * contentToString prints the byte values, e.g. [72, 111], rather than the array's identity
         * hash.
         */
        override fun toString(): String {
            return "StateResult(message=$message, permissionGranted=$permissionGranted, locationRequirement=$locationRequirement, wifiConnected=$wifiConnected, is5G=$is5GHz, address=$address, ssid=$ssid, ssidBytes=${ssidBytes?.contentToString()}, bssid=$bssid)"
        }



    }

    /**
     * Receives every WifiStateResult that refreshWifiState builds; it is assigned directly, so
     * writes must happen on the main thread.
     */
    @JvmField
    val state =  EventLiveData<WifiStateResult>()

    /**
     * Taken from the Application passed in, so it is not tied to any Activity context.
     */
    @JvmField val wifiManager: WifiManager =
            application.getSystemService(Context.WIFI_SERVICE) as WifiManager



    val repository = DeviceRepository.getInstance(ServiceManager.create(ApiService::class.java))
    val devicesResult = EventLiveData<ApiResult<*>?>()
    val createDeviceResult = EventLiveData<ApiResult<*>?>()
    val createDeviceV2Result = EventLiveData<ApiResult<*>?>()
    val updateDeviceResult = EventLiveData<ApiResult<*>?>()
    val deviceResult = MutableLiveData<ApiResult<*>?>()
    

    /**
     * Both actions it handles re-run the whole three-stage check.
     */
    private val networkReceiver = object : BroadcastReceiver() {


        override fun onReceive(context: Context, intent: Intent) {
            logDebug(TAG, "[Broadcast] Action received: ${intent.action}")
            when (intent.action) {

                WifiManager.NETWORK_STATE_CHANGED_ACTION,
                LocationManager.PROVIDERS_CHANGED_ACTION -> {
                    refreshWifiState()
                }
            }
        }


    }




    /**
     * Property initializers and init run in declaration order, so both receivers must be declared
     * above init, which registers them.
     */
    private val wifiStateReceiver = WifiStateReceiver()


    init {

        val filter = IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        // Location services gate the check in refreshWifiState only from Android 9, so provider
        // changes are watched only from that version.
        if (SDK_INT >= P) {
            filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        }
        // The application context outlives this view model, so onCleared must unregister this
        // receiver.
        BrameMexApp.requireAppContext().registerReceiver(networkReceiver, filter)



        // Wi-Fi enable/disable broadcasts go to WifiStateReceiver, which logs them but does not
        // refresh state.
        BrameMexApp.requireAppContext().registerReceiver(wifiStateReceiver, IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION))




    }

    /**
     * Constructed after init has registered the receivers, because of declaration order.
     */
    @JvmField
    val networkMonitor = NetworkMonitor(BrameMexApp.requireAppContext())



    /**
     * Each stage starts from a fresh WifiStateResult, so no field carries over from an earlier
     * stage. The first failing stage's result is posted with its message and the method returns.
     * If all stages pass, the connection result is posted with permissionGranted true and
     * locationRequirement false. Example: permission granted on Android 10 with location off posts
     * locationRequirement true and the location_is_off_re message.
     */
    fun refreshWifiState(){

        var result = WifiStateResult()
        result.permissionGranted = false
        // Below Android 6 permissions are granted at install time, so this check is skipped and
        // treated as passed.
        if (SDK_INT >= M) {
            val permissionState = ContextCompat.checkSelfPermission(getApplication<Application>(),
                    Manifest.permission.ACCESS_FINE_LOCATION)
            if (permissionState != PERMISSION_GRANTED) {
                result.message = getApplication<Application>().resources.getString(R.string.need_location_permission)
            }
            else{
                result.permissionGranted = true
            }
        }
        else{
            result.permissionGranted = true
        }

        if(!result.permissionGranted) {
            state.value = result
            return
        }

        result = WifiStateResult()
        result.locationRequirement = true
        if (SDK_INT >= P) {

            if (!LocationManagerCompat.isLocationEnabled(BrameMexApp.requireAppContext().getSystemService(LocationManager::class.java))) {
                result.message = BrameMexApp.requireAppContext().resources.getString(R.string.location_is_off_re)
            }
            else{
                result.locationRequirement = false
            }
        }
        else{
            result.locationRequirement = false
        }


        // The fresh object above reset this field; reaching this point means the permission stage
        // passed.
        result.permissionGranted = true
        if(result.locationRequirement){
            state.value = result
            return
        }







        result = WifiStateResult()
        result.wifiConnected = false

        // Read before the connection test; its fields are used only on the connected branch.
        val connectionInfo = wifiManager.connectionInfo
        if(!AppUtils.isConnectedToWifi(wifiManager)){
            result.message =  getApplication<Application>().resources.getString(R.string.wifi_is_not_connected)
        }
        else {

            var ssid = connectionInfo.ssid
            // getSSID wraps UTF-8 names in double quotes, e.g. "Home" becomes Home; unquoted
            // values are kept as they are.
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length - 1)
            }





            // Zero means no IPv4 address is reported. The int holds the address low byte first, so
            // 0x0101A8C0 yields the bytes C0, A8, 01, 01, which is 192.168.1.1.
            if (connectionInfo.ipAddress != 0) {
                val ipAddress: Int = connectionInfo.ipAddress
                val ipByteArray = byteArrayOf((ipAddress and 0xff).toByte(), (ipAddress shr 8 and 0xff).toByte(), (ipAddress shr 16 and 0xff).toByte(),
                        (ipAddress shr 24 and 0xff).toByte())
                try {

                    result.address = InetAddress.getByAddress(ipByteArray)
                } catch (e: UnknownHostException) {
                    e.printStackTrace()
                }

            }
            else{

                // Falls back to AppUtils.getLocalInetAddress, first with true and then with false
                // if that yields null.
                result.address = AppUtils.getLocalInetAddress(true)
                if(result.address == null){
                    result.address = AppUtils.getLocalInetAddress(false)
                }



            }

            // Set only on the connected branch; the other branch keeps false and the
            // wifi_is_not_connected message.
            result.wifiConnected  = true


            // Cleared on success; the frequency check below may replace it with a warning while
            // wifiConnected stays true.
            result.message = ""


            val frequency = connectionInfo.frequency
            // The frequency is in MHz and the range is inclusive, so 5180 counts as 5 GHz and 2437
            // does not.
            result.is5GHz = (frequency in 4901..5899)
            if(result.is5GHz){
                result.message = getApplication<Application>().resources.getString(R.string.not_16G_wifi)
            }



            result.ssid = ssid

            // Computed up front as the fallback for when the reflective read below gives nothing.
            val ssidBytes = ssid.toByteArray(Charsets.UTF_8)

            // Read the raw SSID octets through the hidden WifiSsid API when available
            try {

                // getMethod finds only public methods; isAccessible is set before each reflective
                // invoke.
                val getWifiSsid = connectionInfo.javaClass.getMethod("getWifiSsid")
                getWifiSsid.isAccessible = true
                val wifiSsid = getWifiSsid.invoke(connectionInfo)
                if (wifiSsid != null) {
                    val getOctets = wifiSsid.javaClass.getMethod("getOctets")
                    getOctets.isAccessible = true
                    result.ssidBytes = getOctets.invoke(wifiSsid) as ByteArray?
                }
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }

            // Null here means either reflection threw one of the caught exceptions or getWifiSsid
            // returned null.
            if (result.ssidBytes == null) {
                result.ssidBytes = ssidBytes
            }




            result.bssid = connectionInfo.bssid

        }

        // The connection result is a new object, so the passes of the earlier stages are marked
        // again before posting.
        result.permissionGranted = true
        result.locationRequirement = false
        state.value = result




    }






    /**
     * Each receiver is unregistered in its own try, so a failure on the first does not skip the
     * second. unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered, and that exception is ignored here.
     */
    override fun onCleared() {
        super.onCleared()


        try {
            BrameMexApp.requireAppContext().unregisterReceiver(networkReceiver)
        }
        catch (e: Exception){

        }
        try {
            BrameMexApp.requireAppContext().unregisterReceiver(wifiStateReceiver)
        }
        catch(e:Exception){

        }
    }



    /**
     * A nested rather than inner class, so it has no reference to the view model and cannot
     * refresh state; it only logs transitions.
     */
    class WifiStateReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Missing extras default to WIFI_STATE_UNKNOWN, which logs as UNKNOWN and matches
            // neither branch below.
            val state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)
            val previousState = intent.getIntExtra(WifiManager.EXTRA_PREVIOUS_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN)
            logDebug(TAG, "[Broadcast] Action received: ${intent.action}, state changed to ${
                when (state) {
                    WifiManager.WIFI_STATE_ENABLED -> "ENABLED"
                    WifiManager.WIFI_STATE_ENABLING -> "ENABLING"
                    WifiManager.WIFI_STATE_DISABLED -> "DISABLED"
                    WifiManager.WIFI_STATE_DISABLING -> "DISABLING"
                    else -> "UNKNOWN"
                }}, previous state is ${
            when (previousState) {
                WifiManager.WIFI_STATE_ENABLED -> "ENABLED"
                WifiManager.WIFI_STATE_ENABLING -> "ENABLING"
                WifiManager.WIFI_STATE_DISABLED -> "DISABLED"
                WifiManager.WIFI_STATE_DISABLING -> "DISABLING"
                else -> "UNKNOWN"
            }}")

            // Logs only real transitions: DISABLED to ENABLED logs "wifi enabled", while ENABLED
            // to ENABLED logs nothing.
            when(state) {
                WifiManager.WIFI_STATE_ENABLED -> {
                    if (previousState != WifiManager.WIFI_STATE_ENABLED) {
                        logDebug(TAG, "wifi enabled")
                    }
                }
                WifiManager.WIFI_STATE_DISABLED -> {
                    if (previousState != WifiManager.WIFI_STATE_DISABLED) {
                        logDebug(TAG, "wifi disabled")
                    }
                }
            }


        }
    }


}
