/*
 * Runs ProviderInstaller.installIfNeeded off the main thread and returns 0 on success or a Play
 * services error code on failure. On the main thread, onPostExecute treats any non-zero code as a
 * failure, casts the listener to HomeActivity, and shows the GoogleApiAvailability error dialog
 * for a few listed codes.
 */
package app.playservices;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import in.telnetec.fantasy.Home.HomeActivity;

import java.util.Objects;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.security.ProviderInstaller;

public final class ServicesUpdateTask extends AsyncTask<Void, Void, Integer> {

  public final Context appContext;
  public final ProviderInstaller.ProviderInstallListener listener;

  @Override
  public final Integer doInBackground(Void... voids) {
    try {
      ProviderInstaller.installIfNeeded(appContext);
    } catch (GooglePlayServicesRepairableException e) {
      // Both failure types become a plain int, so onPostExecute needs no exception handling.
      return e.getConnectionStatusCode();
    } catch (GooglePlayServicesNotAvailableException e) {
      return e.errorCode;
    }
    return 0;
  }

  @Override
  public final void onPostExecute(Integer result) {
    // On success it only checks that a listener was supplied; nothing is called on it.
    if (result == 0) {
      Objects.requireNonNull(listener);
    } else {
      int errorCode = result;
      // This cast requires the listener to be a HomeActivity; any other type throws
      // ClassCastException when the result is a failure.
      HomeActivity activity = (HomeActivity) listener;
      Objects.requireNonNull(activity);
      GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
      // The error dialog is shown only for these status codes
      if (errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 9) {
        availability.showErrorDialogFragment(activity, errorCode, 1, null);
      }
    }
  }

  public ServicesUpdateTask(Context appContext, ProviderInstaller.ProviderInstallListener listener) {
    super();
    this.appContext = appContext;
    this.listener = listener;
  }

}
