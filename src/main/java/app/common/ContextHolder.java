/*
 * Wraps one Android Context in a public, reassignable field set at construction.
 */
package app.common;

import android.content.Context;

public final class ContextHolder {
    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
