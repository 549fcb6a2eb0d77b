package in.telnetec.fantasy;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.fantasy.CountryCheckCallback;
import app.fantasy.FinishOnClickListener;
import app.prefs.DeepLinkManager;

import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.LoginSignup.LoginSignupActivity;

import java.util.Map;

/**
 * The launcher. When the location check is on it first makes sure the device is in India, from
 * the last known location or else the network country (CountryCheckCallback); then it opens
 * Home for a logged-in user and the login screen otherwise, handing on the link it was opened
 * with.
 */
public class SplashActivity extends AppCompatActivity {
    public boolean isInIndia = false;
    public boolean countryCheckStarted = false;
    public MyApplication app;
    public ActivityResultLauncher<String[]> locationPermissionLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (MyApplication) getApplication();
        app.applyTheme(SplashActivity.this, getWindow());
        setContentView(R.layout.activity_splash);
        locationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                result -> SplashActivity.onPermissionsResult(SplashActivity.this, result));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInIndia || !app.getLocationCheck().equals("1")) {
            openNextScreen();
        } else if (!countryCheckStarted) {
            countryCheckStarted = true;
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                checkCountry();
            } else {
                locationPermissionLauncher.launch(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
            }
        }
    }

    // Without the permission there is no location, and the network country decides.
    public static void onPermissionsResult(SplashActivity activity, Map<String, Boolean> result) {
        activity.checkCountry();
    }

    public void checkCountry() {
        CountryCheckCallback callback = new CountryCheckCallback(this);
        try {
            LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            callback.onSuccess(location);
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }

    public static void handleNotInIndia(SplashActivity activity) {
        if (activity.isDestroyed()) {
            return;
        }
        activity.findViewById(R.id.not_in_india_layout).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.close_button).setOnClickListener(new FinishOnClickListener(activity));
    }

    public void openNextScreen() {
        // A logged-in user's link goes to the link router: it opens Home and the linked screen on
        // top (or Home with the link when no screen matches).
        if (app.isLoggedIn() && getIntent().getData() != null) {
            DeepLinkManager.openDeepLink(this, getIntent().getData());
            finish();
            return;
        }
        Intent intent = new Intent(this, app.isLoggedIn() ? HomeActivity.class : LoginSignupActivity.class);
        intent.setData(getIntent().getData());
        startActivity(intent);
        finish();
    }
}
