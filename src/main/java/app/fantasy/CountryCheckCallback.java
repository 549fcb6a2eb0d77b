/*
 * Decides whether the splash screen may continue by checking that the device is in India, and
 * serves as both the success and failure listener of a Play Services location task. A non-null
 * location is reverse-geocoded and its country code compared with "in". A failed task, a null
 * location, or any exception while geocoding falls back to the SIM network's country ISO instead.
 * Each path sets the activity's isInIndia flag. When the flag is true, it resumes the activity;
 * otherwise it hands the activity to SplashActivity.handleNotInIndia.
 */
package app.fantasy;

import android.content.Context;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.telephony.TelephonyManager;

import in.telnetec.fantasy.SplashActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public final class CountryCheckCallback implements OnFailureListener, OnSuccessListener {
    public final SplashActivity activity;

    // without a location, the network country decides
    @Override
    public void onFailure(Exception e) {
        // The destroyed check sits only in the India condition, so a destroyed activity is routed
        // to handleNotInIndia rather than resumed.
        if (((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso().equalsIgnoreCase("in") && !activity.isDestroyed()) {
            activity.isInIndia = true;
            // onResume is called directly so the splash flow re-runs now that isInIndia is set.
            activity.onResume();
        } else {
            activity.isInIndia = false;
            SplashActivity.handleNotInIndia(activity);
        }
    }

    @Override
    public void onSuccess(Object result) {
        Location location = (Location) result;
        List<String> deccanStates = Arrays.asList("assam", "sikkim", "nagaland", "orissa", "telangana", "andhra pradesh");
        if (location != null) {
            Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
            try {
                // At most one address is requested; an empty result makes get(0) throw, and a null
                // country code makes the comparison throw, and both land in the catch below.
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                Address address = addresses.get(0);
                String code = address.getCountryCode();
                if (code.equalsIgnoreCase("in") && !activity.isDestroyed()) {
                    activity.isInIndia = true;
                    // As in onFailure, the activity is only resumed while it is still alive.
                    activity.onResume();
                } else {
                    activity.isInIndia = false;
                    SplashActivity.handleNotInIndia(activity);
                }


            } catch (Exception ex) {
                ex.printStackTrace();
                // Any geocoding failure is treated like a missing location and decided by the
                // network country.
                if (((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso().equalsIgnoreCase("in") && !activity.isDestroyed()) {
                    activity.isInIndia = true;
                    activity.onResume();
                } else {
                    activity.isInIndia = false;
                    SplashActivity.handleNotInIndia(activity);
                }
            }
        } else {
            // A successful task with no location fix takes the same network-country fallback.
            if (((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkCountryIso().equalsIgnoreCase("in") && !activity.isDestroyed()) {
                activity.isInIndia = true;
                activity.onResume();
            } else {
                activity.isInIndia = false;
                SplashActivity.handleNotInIndia(activity);
            }
        }
    }

    public CountryCheckCallback(SplashActivity splashActivity) {
        super();
        this.activity = splashActivity;
    }
}
