/*
 * Handles a failed leaderboard rank request. It passes the Volley error and the owner's context to
 * StaticHelper.handleVolleyError, then shows the message StaticHelper.getErrorMessage builds from
 * the error as a short toast.
 */
package app.contest;

import android.widget.Toast;

import androidx.annotation.UiThread;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.StaticHelper;

public final class RankErrorListener implements com.android.volley.Response.ErrorListener {
        private final MyContestDetailsSheet owner;

        /**
         * @param error Error received in the response
         */
        @UiThread
        @Override
        public void onErrorResponse(VolleyError error) {
            StaticHelper.handleVolleyError(
                    error,
                    owner.context
            );

            // An exception from building or showing the toast is printed instead of propagating.
            // The handleVolleyError call above is outside this guard.
            try {
                Toast.makeText(
                        owner.context,
                        StaticHelper.getErrorMessage(error),
                        Toast.LENGTH_SHORT
                ).show();
            } catch (final Exception exception) {
                exception.printStackTrace();
            }
        }

        RankErrorListener(final MyContestDetailsSheet owner) {
            this.owner = owner;
        }
    }
