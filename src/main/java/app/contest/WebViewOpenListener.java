/*
 * Opens WebViewActivity with an openWhat extra of 0 when the view it is set on is clicked,
 * starting it from the context given at construction. HelpCardViewHolder attaches it to the help
 * card.
 */
package app.contest;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import in.telnetec.fantasy.WebViewActivity;

public final class WebViewOpenListener implements View.OnClickListener {
    private final Context context;

    WebViewOpenListener(@NonNull Context context) {
        this.context = context;
    }

    @UiThread
    @Override
    public void onClick(View v) {
        try {
            Intent intent = new Intent(
                    context,
                    WebViewActivity.class
            );
            intent.putExtra("openWhat",0);
            // Any failure to start the activity is only printed, so the click then has no visible
            // effect.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
