/*
 * Holds the views of a section header row, looked up by id once when the holder is built.
 * bindHeader sets only the header text; the download layout and contest count view are exposed for
 * the caller to fill.
 */
package app.contest.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public TextView headerText, contestCountView;
    public LinearLayout downloadLayout;

    public
    HeaderViewHolder(View v) {
        super( v );
        headerText = v.findViewById( R.id.header_text );
        downloadLayout = v.findViewById( R.id.element_my_contest_header_item_download_team_layout );
        contestCountView = v.findViewById( R.id.element_my_contests_header_item_contest_count );
    }

    public void bindHeader(String headerName) {
        headerText.setText( headerName );

    }
}
