/*
 * Offers two paths from a match: joining a contest opens ChooseContestActivity, and viewing teams
 * already joined opens MatchActivity. Each path passes along the match and team values received in
 * the launching intent. Both paths finish this activity after starting the next one, and the
 * toolbar back button behaves like the system back key.
 */
package in.telnetec.fantasy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.Match.MatchActivity;

public class JoinContestsActivity extends androidx.appcompat.app.AppCompatActivity {

    public String matchFlag, team1Flag, team2Flag, status;
    public MyApplication app;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (app == null)
            app = (MyApplication) getApplication();
        app.applyTheme(JoinContestsActivity.this, getWindow());
        setContentView(R.layout.activity_join_contests);

        // Extras missing from the intent come back as null and are forwarded unchanged under the
        // same keys mf, t1f, t2f and status.
        matchFlag = getIntent().getStringExtra("mf");
        team1Flag = getIntent().getStringExtra("t1f");
        team2Flag = getIntent().getStringExtra("t2f");
        status = getIntent().getStringExtra("status");

        findViewById(R.id.join_contest).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // status is not forwarded on this path. FLAG_ACTIVITY_SINGLE_TOP reuses
                        // ChooseContestActivity if it is already at the top of the task instead of
                        // creating another instance.
                        startActivity(new Intent(JoinContestsActivity.this, ChooseContestActivity.class)
                                .putExtra("mf", matchFlag).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .putExtra("t1f", team1Flag).putExtra("t2f", team2Flag));
                        // Finishing removes this screen, so pressing back on the next screen does
                        // not return here.
                        finish();
                    }
                }
        );

        findViewById(R.id.already_joined).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Unlike the join path, this intent also carries status, again with
                        // FLAG_ACTIVITY_SINGLE_TOP.
                        startActivity(new Intent(JoinContestsActivity.this, MatchActivity.class)
                                .putExtra("mf", matchFlag).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                .putExtra("t1f", team1Flag).putExtra("t2f", team2Flag)
                                .putExtra("status", status));
                        finish();
                    }
                }
        );

        findViewById(R.id.create_team_toolbar_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Routes through onBackPressed, so the toolbar button follows the same path as the
                // system back key, including any override of it.
                onBackPressed();
            }
        });
    }
}
