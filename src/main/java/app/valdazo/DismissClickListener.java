/*
 * Dismisses the fragment's contest details sheet on click. contestDetailsSheet must be non-null at
 * that moment, or the click throws NullPointerException.
 */
package app.valdazo;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final MyTeamsFragment fragment;

    public DismissClickListener(final MyTeamsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {
        this.fragment.contestDetailsSheet.dismiss();
    }
}
