// Stand-in for the Cashfree payment SDK (not served; a payment gateway is billing): called members only.
package tasks;

import android.content.Context;

/** What the SDK's stores build their work from: the application context and the store's kind. */
public class ContextTaskFactory {
    public final Context context;
    public final int kind;

    public ContextTaskFactory(Context context, int kind) {
        this.context = context.getApplicationContext();
        this.kind = kind;
    }
}
