/*
 * Runs when the highlighted text in the form's tip is tapped. Without fine location permission it
 * only starts the permission request. With the permission, it checks location services and then
 * Wi-Fi, and opens whichever dialog or panel applies.
 */
package app.bleconfig;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import app.util.AppUtils;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.bramemex.xsurenc.BrameMexApp;

import java.util.Objects;

public final class LocationPermissionClickListener extends Lambda implements Function1 {
    public final ConfigureNetworkFragment configureFragment;

    public LocationPermissionClickListener(ConfigureNetworkFragment configureNetworkFragment) {
        super(1);
        this.configureFragment = configureNetworkFragment;
    }

    @Override
    public Object invoke(Object view) {
        ConfigureNetworkFragment configureNetworkFragment = this.configureFragment;

        if (!(ContextCompat.checkSelfPermission(configureNetworkFragment.requireContext(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED)) {
            this.configureFragment.checkLocationPermission();
        } else {
            // Forces the lazy view model to exist before its Wi-Fi manager is read below.
            Objects.requireNonNull(this.configureFragment.getViewModel());
            int sdkInt = Build.VERSION.SDK_INT;
            // Location services are checked only from Android P; earlier versions go straight to
            // the Wi-Fi check. Example: on P with location off, the Wi-Fi dialog is shown, and its
            // settings button leads to the location settings.
            if (sdkInt >= Build.VERSION_CODES.P ? !LocationManagerCompat.isLocationEnabled(BrameMexApp.requireAppContext().getSystemService(LocationManager.class)) : false) {
                ConfigureNetworkFragment fragment = this.configureFragment;
                if (!fragment.getWifiDialog().isShowing()) {
                    fragment.getWifiDialog().show();
                }
            } else if (!AppUtils.isConnectedToWifi(this.configureFragment.getViewModel().wifiManager)) {
                // Reached when Wi-Fi is not connected, and nothing happens when it is. The Wi-Fi
                // panel opens on Q and up when some activity resolves it; otherwise the location
                // dialog is shown, so an Android P device always gets the dialog here.
                FragmentActivity requireActivity = this.configureFragment.requireActivity();
                Intent intent = new Intent("android.settings.panel.action.WIFI");
                boolean opened = false;
                if (sdkInt >= Build.VERSION_CODES.Q && intent.resolveActivity(requireActivity.getPackageManager()) != null) {
                    requireActivity.startActivityForResult(intent, 0);

                    opened = true;
                }
                if (!opened) {
                    this.configureFragment.showLocationDialog();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
