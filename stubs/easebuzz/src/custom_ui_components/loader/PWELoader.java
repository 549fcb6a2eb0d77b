// Stand-in for the Easebuzz payment kit's loading spinner view (not served): a plain ProgressBar.
package custom_ui_components.loader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The kit's full-screen loader: an indeterminate ProgressBar whose drawable the caller sets.
 */
public class PWELoader extends ProgressBar {
    public PWELoader(Context context) {
        super(context);
    }

    public PWELoader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PWELoader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
