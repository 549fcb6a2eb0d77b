/*
 * Click listener that dismisses the Snackbar given at construction, whichever view it is attached
 * to.
 */
package app.home;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarDismissClickListener implements View.OnClickListener {
    public final Snackbar snackbar;

    @Override
    public void onClick(final View view) {
        snackbar.dismiss();
    }

    public SnackbarDismissClickListener(final Snackbar snackbar) {
        this.snackbar = snackbar;
    }
}
