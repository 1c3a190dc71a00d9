package com.brarano.app.service;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.brarano.app.log.Logger;
import com.brarano.app.util.AppPrefs;

import java.util.List;
import java.util.Locale;

/**
 * Turns the Location passed as the "location" extra (see LocationUpdater) into a readable address
 * with the system Geocoder and keeps it with AppPrefs.setLocation. Runs on the IntentService's
 * worker thread, one location at a time.
 */
public class GoogleAddressServices extends IntentService {

    public GoogleAddressServices() {
        super("GoogleAddressServices");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Location location = intent.getParcelableExtra("location");
        if (location == null || !Geocoder.isPresent()) {
            return;
        }
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            String text = format(addresses.get(0));
            if (text.length() > 0) {
                AppPrefs.setLocation(text);
            }
        } catch (Exception e) {
            Logger.logException("GoogleAddressServices", e);
        }
    }

    /** The address lines joined by ", "; without lines, locality, admin area and country. */
    private static String format(Address address) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            append(sb, address.getAddressLine(i));
        }
        if (sb.length() == 0) {
            append(sb, address.getLocality());
            append(sb, address.getAdminArea());
            append(sb, address.getCountryName());
        }
        return sb.toString();
    }

    private static void append(StringBuilder sb, String part) {
        if (part == null || part.trim().isEmpty()) {
            return;
        }
        if (sb.length() > 0) {
            sb.append(", ");
        }
        sb.append(part.trim());
    }
}
