// Stand-in for the device part of Google Play services' fused location (play-services-location's client, which
// needs the Play services app of a phone): it delivers the location set with setTestLocation, as the last
// location and to every callback registered for updates (on the main thread). The rest of the library is the served one.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FusedLocationProviderClient {

    public static final String KEY_VERTICAL_ACCURACY = "verticalAccuracy";

    private static final List<LocationCallback> callbacks = new CopyOnWriteArrayList<>();
    private static volatile Location last;

    public FusedLocationProviderClient(Context context) {
    }

    public FusedLocationProviderClient(Activity activity) {
    }

    public Task<Location> getLastLocation() {
        return Tasks.forResult(last);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        callbacks.remove(callback);
        return Tasks.forResult(null);
    }

    /** The device finds itself at location (null: it knows no place and no one listens any more). */
    public static void setTestLocation(final Location location) {
        last = location;
        if (location == null) {
            callbacks.clear();
            return;
        }
        for (final LocationCallback callback : callbacks) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                }
            });
        }
    }
}
