/*
 * Reacts to a Firebase Realtime Database node and updates CreateTeamActivity. The r1 or r child
 * sets matchTime. Child a gives a comment key, which a number after "/" in the s status line can
 * override. Children b and c give team keys, which the app turns into names for
 * StaticHelper.getTossComment. The result is stored in teamTag, and the toss comment view is shown
 * only when teamTag is non-empty.
 */
package app.createteam;

import android.view.View;
import android.widget.TextView;

import in.telnetec.fantasy.CreateTeam.CreateTeamActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TossCommentListener2 implements com.google.firebase.database.ValueEventListener {
    public final CreateTeamActivity activity;

    public TossCommentListener2(final CreateTeamActivity activity) {
        this.activity = activity;
    }

    /**
     * Cancellations are ignored, so teamTag and the view keep their last state.
     */
    @Override
    public final void onCancelled(final com.google.firebase.database.DatabaseError databaseError) {
    }

    @Override
    public final void onDataChange(final com.google.firebase.database.DataSnapshot dataSnapshot) {
        final TossCommentListener2 listener = this;
        // A node with no value leaves matchTime, teamTag and the view untouched.
        if (dataSnapshot.getValue() != null) {
            try {
                String line = "";
                String commentKey;
                if (dataSnapshot.hasChild("a")) {
                    commentKey = dataSnapshot.child("a").getValue().toString();
                } else {
                    commentKey = "";
                }
                String team1Key;
                if (dataSnapshot.hasChild("b")) {
                    team1Key = dataSnapshot.child("b").getValue().toString();
                } else {
                    team1Key = "";
                }
                String team2Key;
                if (dataSnapshot.hasChild("c")) {
                    team2Key = dataSnapshot.child("c").getValue().toString();
                } else {
                    team2Key = "";
                }
                if (dataSnapshot.hasChild("s")) {
                    line = dataSnapshot.child("s").getValue().toString();
                }
                String primaryTime;
                if (dataSnapshot.hasChild("r1")) {
                    primaryTime = dataSnapshot.child("r1").getValue().toString();
                } else {
                    primaryTime = "";
                }
                // r1 wins when present and is parsed with parseAlternateDate; only an empty r1
                // falls back to r and parseDate.
                if (primaryTime.equals("")) {
                    String fallbackTime;
                    if (dataSnapshot.hasChild("r")) {
                        fallbackTime = dataSnapshot.child("r").getValue().toString();
                    } else {
                        fallbackTime = "";
                    }
                    try {
                        final Date date = StaticHelper.parseDate(fallbackTime);
                        // A failed parse leaves matchTime at its previous value. The 'Z' in the
                        // output pattern is a literal character, and the date is formatted in the
                        // device's default time zone.
                        if (date != null && !fallbackTime.isEmpty()) {
                            final CreateTeamActivity createTeamActivity = listener.activity;
                            createTeamActivity.matchTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(date);
                        }
                    } catch (Exception ex) {
                    }
                } else {
                    try {
                        final Date date = StaticHelper.parseAlternateDate(primaryTime);
                        if (date != null && !primaryTime.isEmpty()) {
                            final CreateTeamActivity createTeamActivity = listener.activity;
                            createTeamActivity.matchTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(date);
                        }
                    } catch (Exception ex) {
                    }
                }
                // The part after "/" in the status picks the comment template
                int n = -1;
                try {
                    // With no "/" the split has one element, so index 1 throws and the exception
                    // is swallowed. Example: "x/1" gives n = 1, while "x" leaves n at -1.
                    if (!line.isEmpty() && line.split("/").length > 0) {
                        n = Integer.parseInt(line.split("/")[1]);
                    }
                } catch (Exception ex) {
                }
                // Only 0, 1 and 2 replace the key from child a; -1 or any other number keeps it.
                if (n == 0) {
                    commentKey = "$c";
                } else if (n == 1) {
                    commentKey = "$d";
                } else if (n == 2) {
                    commentKey = "$l";
                }
                // A key containing "&" clears teamTag without a lookup.
                if (!commentKey.contains("&")) {
                    final CreateTeamActivity activity = listener.activity;
                    final int placeholderCode1 = CreateTeamActivity.zeroValue;
                    final String tossComment = StaticHelper.getTossComment(activity, commentKey, activity.getApp().getTeamName(team1Key), listener.activity.getApp().getTeamName(team2Key));
                    if (!tossComment.equals("")) {
                        // A leading "!" is stripped before display, e.g. "!abc" becomes "abc".
                        listener.activity.teamTag = tossComment.startsWith("!") ? tossComment.substring(1) : tossComment;
                    } else {
                        listener.activity.teamTag = "";
                    }
                } else {
                    listener.activity.teamTag = "";
                }
                final CreateTeamActivity activity = listener.activity;
                // The view's visibility follows teamTag, so clearing it above also hides the
                // comment.
                if (activity.teamTag != null && !activity.teamTag.isEmpty()) {
                    activity.findViewById(R.id.activity_create_team_toss_comment).setVisibility(View.VISIBLE);
                    ((TextView) activity.findViewById(R.id.activity_create_team_toss_comment)).setText(activity.teamTag);
                } else {
                    activity.findViewById(R.id.activity_create_team_toss_comment).setVisibility(View.GONE);
                }
            } catch (Exception ex) {
            }
        }
    }
}
