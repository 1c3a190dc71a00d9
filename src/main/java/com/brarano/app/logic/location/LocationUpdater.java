/*
 * Keeps the saved latitude and longitude current and starts reverse-geocoding for each location
 * fix. startLocationUpdates first builds the shared client, callback and request once through
 * ensureInitialized. It returns early when neither location permission is granted, and otherwise
 * registers for periodic updates. When an activity is showing, it also asks for the last known
 * fix. The one-off fix and every periodic fix are handled the same way: the coordinates are stored
 * as strings in AppPrefs, and the Location goes to startAddressService, which starts
 * GoogleAddressServices with it.
 */
package com.brarano.app.logic.location;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.AppPrefs;
import com.brarano.app.service.GoogleAddressServices;
import com.brarano.app.ui.PageNavigator;

public class LocationUpdater {

    /**
     * Created together in ensureInitialized, where a null fusedClient is the only test for whether
     * all three exist, so they are set as a group and shared by every call.
     */
    private static FusedLocationProviderClient fusedClient;
    private static LocationCallback locationCallback;
    private static LocationRequest locationRequest;

    /**
     * 开启定位,30分钟自动刷新一次
     */
    public static void startLocationUpdates() {
        ensureInitialized();
        // Fine or coarse permission is enough; only when both are denied does it return, leaving
        // the objects built but no updates requested.
        if (ContextCompat.checkSelfPermission(MeowApp.getInstance(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(MeowApp.getInstance(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Passing null for the looper makes the client deliver callbacks on the calling thread's
        // looper.
        fusedClient.requestLocationUpdates(locationRequest, locationCallback, null);
        // The last known fix is read only when an activity is current, because the listener is
        // scoped to that activity; otherwise the first fix arrives only through the periodic
        // callback.
        if (null != PageNavigator.getInstance().getCurrentActivity()) {
            fusedClient.getLastLocation().addOnSuccessListener(PageNavigator.getInstance().getCurrentActivity(), new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    // getLastLocation can succeed with a null Location when no fix is cached, in
                    // which case nothing is stored.
                    if (null != location) {
                        AppPrefs.setLatitude("" + location.getLatitude());
                        AppPrefs.setLongitude("" + location.getLongitude());
                        startAddressService(location);
                    }
                }
            });
        }
    }

    /**
     * 确保已初始化内部成员.
     */
    private static void ensureInitialized() {
        // After the first call fusedClient is non-null, so later calls reuse the same callback and
        // request instead of registering new objects.
        if (null == fusedClient) {
            fusedClient = LocationServices.getFusedLocationProviderClient(MeowApp.getInstance());
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }
                    // A result can batch several locations; each is written in order, so the last
                    // one ends up in AppPrefs, and each starts its own address lookup.
                    for (Location location : locationResult.getLocations()) {
                        AppPrefs.setLatitude("" + location.getLatitude());
                        AppPrefs.setLongitude("" + location.getLongitude());
                        startAddressService(location);
                    }
                }
            };
            locationRequest = LocationRequest.create();
            //设置更新频率为30分钟
            locationRequest.setInterval(30 * 60 * 1000);
            // 30 * 60 * 1000 = 1,800,000 ms; matching the fastest interval to the interval keeps
            // fixes from arriving more often than every 30 minutes, even when other apps request
            // location.
            locationRequest.setFastestInterval(30 * 60 * 1000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);//优先精确
        }
    }


    /**
     * 启动反向定位服务.
     */
    private static void startAddressService(Location location) {
        // Location is Parcelable, so it travels to the service as an intent extra under the key
        // "location".
        Intent service = new Intent(MeowApp.getInstance(), GoogleAddressServices.class);
        service.putExtra("location", location);
        MeowApp.getInstance().startService(service);
    }
}
