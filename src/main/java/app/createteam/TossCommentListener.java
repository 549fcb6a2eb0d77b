/*
 * Firebase value listener that reads a match node and updates ChooseCaptianActivity. It refreshes
 * matchTime from child r1 or r, derives a toss comment from children a, b, c and s, stores it in
 * pendingString, and shows or hides the toss comment view. Any exception inside the handler is
 * swallowed and leaves the view as it was, and a null snapshot value or a cancelled read does
 * nothing.
 */
package app.createteam;

import android.view.View;

import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import in.telnetec.fantasy.CreateTeam.ChooseCaptianActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TossCommentListener implements ValueEventListener {
    public final ChooseCaptianActivity activity;

    @Override
    public final void onDataChange(DataSnapshot dataSnapshot) {
        if (dataSnapshot.getValue() != null) {
            try {
                // Missing children become empty strings, so later checks can use equals and
                // isEmpty without null tests.
                String tossComment = dataSnapshot.hasChild("a") ? dataSnapshot.child("a").getValue().toString() : "";
                String team1 = dataSnapshot.hasChild("b") ? dataSnapshot.child("b").getValue().toString() : "";
                String team2 = dataSnapshot.hasChild("c") ? dataSnapshot.child("c").getValue().toString() : "";
                String matchStatus = dataSnapshot.hasChild("s") ? dataSnapshot.child("s").getValue().toString() : "";
                String time = dataSnapshot.hasChild("r1") ? dataSnapshot.child("r1").getValue().toString() : "";
                // An empty r1 falls back to r parsed with StaticHelper.parseDate, while a present
                // r1 is parsed with parseDateValue, so the two keys go through different parsers.
                if (time.equals("")) {
                    if (dataSnapshot.hasChild("r")) {
                        time = dataSnapshot.child("r").getValue().toString();
                    } else {
                        time = "";
                    }
                    try {
                        Date date = StaticHelper.parseDate(time);
                        // matchTime changes only for a non-empty string that parses to a date;
                        // otherwise the old value stays.
                        if (!(date == null || time.isEmpty())) {
                            this.activity.matchTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(date);
                        }
                    } catch (Exception ignored) {
                    }
                } else {
                    try {
                        Date date = StaticHelper.parseDateValue(time);
                        if (!(date == null || time.isEmpty())) {
                            this.activity.matchTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(date);
                        }
                    } catch (Exception ignored) {
                    }
                }
                // The part after "/" in the status picks which toss comment code is shown.
                int decideTeam;
                try {
                    // For example, "x/1" gives 1; "x" splits into one part, so index 1 throws and
                    // the catch sets -1, and a non-numeric second part also gives -1.
                    if (matchStatus.isEmpty() || matchStatus.split("/").length <= 0) {
                        decideTeam = -1;
                    } else {
                        decideTeam = Integer.parseInt(matchStatus.split("/")[1]);
                    }
                } catch (Exception ignored) {
                    decideTeam = -1;
                }
                // Codes 0, 1 and 2 replace the text read from child a with a fixed template, and
                // any other value keeps child a's text.
                if (decideTeam == 0) {
                    tossComment = "$c";
                } else if (decideTeam == 1) {
                    tossComment = "$d";
                } else if (decideTeam == 2) {
                    tossComment = "$l";
                }
                // Text containing & is never shown; pendingString becomes empty instead.
                if (!tossComment.contains("&")) {
                    int zeroValue = ChooseCaptianActivity.zeroValue;
                    String comment = StaticHelper.formatTossComment(this.activity, tossComment, this.activity.getApp().getTeamName(team1), this.activity.getApp().getTeamName(team2));
                    if (!comment.equals("")) {
                        // A leading ! is removed before display, so "!Won" becomes "Won".
                        if (comment.startsWith("!")) {
                            comment = comment.substring(1);
                        }
                        this.activity.pendingString = comment;
                    } else {
                        this.activity.pendingString = "";
                    }
                } else {
                    this.activity.pendingString = "";
                }
                String shownComment = this.activity.pendingString;
                // An empty result hides the view and returns before setText, so the hidden view
                // keeps its old text.
                if (shownComment == null || shownComment.isEmpty()) {
                    this.activity.findViewById(R.id.activity_choose_captain_toss_comment).setVisibility(View.GONE);
                    return;
                }
                this.activity.findViewById(R.id.activity_choose_captain_toss_comment).setVisibility(View.VISIBLE);
                ((TextView) this.activity.findViewById(R.id.activity_choose_captain_toss_comment)).setText(this.activity.pendingString);
            } catch (Exception ignored) {
            }
        }
    }

    public TossCommentListener(ChooseCaptianActivity chooseCaptianActivity) {
        this.activity = chooseCaptianActivity;
    }

    @Override
    public final void onCancelled(DatabaseError databaseError) {
    }
}
