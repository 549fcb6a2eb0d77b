/*
 * Turns a Volley failure into a user-facing message, shows it in a long Snackbar on the anchor
 * view and dismisses the progress dialog. The constructor's kind picks a branch. Both branches
 * choose the message by the same rules and end the same way; the default branch additionally reads
 * MyProfileActivity.defaultSource.
 */
package app.profile;

import com.android.volley.Response;

import android.app.ProgressDialog;
import android.view.View;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;

import in.telnetec.fantasy.Profile.ChangeProfilePicActivity;
import in.telnetec.fantasy.Profile.MyProfileActivity;

// Error listener that shows a snackbar message and dismisses the progress dialog
public final class ErrorSnackbarListener implements Response.ErrorListener{

	public final View anchorView;public final ProgressDialog dialog;
	public final int kind;

	public ErrorSnackbarListener(View anchorView, ProgressDialog dialog, int kind){
		this.kind = kind;
		this.anchorView = anchorView;
		this.dialog = dialog;
	}

	@Override
	public final void onErrorResponse(VolleyError volleyError){
		switch(kind){
			case 0:{
				View view = this.anchorView;ProgressDialog progressDialog = dialog;

				// NetworkError and NoConnectionError get the connection message, and TimeoutError
				// gets the timeout message. Any other VolleyError, such as a server or auth error,
				// keeps the generic retry text.
				String string = "Something went wrong.\nPlease retry";if (volleyError instanceof NetworkError || volleyError instanceof NoConnectionError) {
					string = "Cannot connect to Internet.\nPlease check your connection!";
				} else if (volleyError instanceof TimeoutError) {
					string = "Server took too long to respond.\nPlease try again.";
				}
				Snackbar.make(view, string, Snackbar.LENGTH_LONG).show();

				// The dialog is dismissed after the Snackbar is shown, so a null dialog would
				// throw only after the message appears.
				progressDialog.dismiss();

				break;
			}
			default:{
				View view = this.anchorView;ProgressDialog progressDialog = dialog;
				int defaultSource = MyProfileActivity.defaultSource;

				String string = "Something went wrong.\nPlease retry";if (volleyError instanceof NetworkError || volleyError instanceof NoConnectionError) {
					string = "Cannot connect to Internet.\nPlease check your connection!";
				} else if (volleyError instanceof TimeoutError) {
					string = "Server took too long to respond.\nPlease try again.";
				}
				Snackbar.make(view, string, Snackbar.LENGTH_LONG).show();

				progressDialog.dismiss();

				break;
			}
		}
	}
}
