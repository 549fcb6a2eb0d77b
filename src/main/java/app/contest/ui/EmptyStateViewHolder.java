/*
 * Recycler view holder for an empty-state row. The constructor looks up the emoji, heading, body
 * text and button views once, and showEmptyState fills them in for a warning with no action
 * button.
 */
package app.contest.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;

public final class EmptyStateViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout buttonLayout;
    public TextView buttonText;
    public TextView emojiView;
    public TextView headingView;
    public TextView textView;

    /**
     * Each view is bound by id from the row layout. If the layout lacks one of these ids, that
     * field stays null, and showEmptyState would then fail on it.
     */
    public EmptyStateViewHolder(View view) {
        super(view);
        this.emojiView = view.findViewById(R.id.element_emoji_state_emoji);
        this.headingView = view.findViewById(R.id.element_empty_state_heading);
        this.textView = view.findViewById(R.id.element_empty_state_text);
        this.buttonText = view.findViewById(R.id.element_empty_state_button_txt);
        this.buttonLayout = view.findViewById(R.id.element_empty_state_button);
    }

    /**
     * Shows a warning state with the given texts; the button is hidden, so this state offers no
     * action.
     */
    public final void showEmptyState(String heading, String subHeading) {
        this.emojiView.setText("⚠️");
        this.headingView.setText(heading);
        this.textView.setText(subHeading);
        this.buttonLayout.setVisibility(View.GONE);
    }
}
