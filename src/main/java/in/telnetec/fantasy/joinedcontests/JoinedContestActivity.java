/*
 * Shows the contests the user joined in one match and attaches to each card the user's teams that
 * the contest lists. Two repositories feed it through LiveData: one sends the joined contests, the
 * other the user's teams keyed by id. Either update rebuilds every card through showContests, so
 * the cards are right whichever update arrives last. Both are fetched again on every resume, keyed
 * by the match's "mf" extra. Team-row taps reach the contest details sheet only while it is open.
 */
package in.telnetec.fantasy.joinedcontests;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contest.MyContestDetailsSheet;
import app.contest.TeamSelection;
import app.contest.ui.ContestInfo;
import app.fantasy.TeamInfo;
import app.fantasy.joined.JoinedContestAdapter;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.allteams.repository.AllTeamsRepository;
import in.telnetec.fantasy.joinedcontests.repository.GetJoinedContestsRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import userteams.UserTeam;

/**
 * The contests the user has joined in one match (extra "mf"), each card with its teams: edit or
 * switch a team, add more teams, open the contest's details. Opened from the contest lobby's
 * joined-contests count with the match's extras; the list reloads whenever the screen resumes,
 * and after the all-teams screen returns. A card's teams are the user's teams of the match whose
 * ids the contest lists (its team_id).
 */
public class JoinedContestActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * matchKey and matchFile both hold the "mf" extra; every fetch uses matchKey.
     */
    public String matchKey = "";
    public String matchFile = "";
    public String ftid = "";
    public String fcbId = "";
    public String notificationTitle = "";
    public String seriesType = "";
    public String team1Flag = "";
    public String team2Flag = "";
    /**
     * Balances stay as the strings the extras carry, "0" when the extra is absent.
     */
    public String walletBalance = "0";
    public String bonusBalance = "0";
    public boolean isBonusApplied = false;
    public boolean isDiscounted = false;
    public boolean lineupsAnnounced = false;
    public int matchStatus = 0;
    public TeamSelection teamSelection;
    public MyContestDetailsSheet contestDetailsSheet;
    // Contests whose details were opened, by contest id.
    public HashMap<String, ContestInfo> contestCache = new HashMap<>();
    public GetJoinedContestsRepository joinedContestsRepository;
    public AllTeamsRepository allTeamsRepository;
    /**
     * Replaced whole by each team-map update; showContests looks teams up here by id.
     */
    public Map<String, UserTeam> userTeams = new HashMap<>();
    /**
     * Never set to null here: a null update from the repository becomes an empty list.
     */
    public ArrayList<ContestInfo> joinedContests = new ArrayList<>();
    public JoinedContestAdapter adapter;
    public ActivityResultLauncher<Intent> allTeamsLauncher;

    /** The adapter's card click handler; the adapter reaches this screen through this$0. */
    public final class ContestCardClickHandler implements JoinedContestAdapter.JoinedContestCardClickListener {
        public final JoinedContestActivity this$0 = JoinedContestActivity.this;
    }

    public MyApplication getApp() {
        return (MyApplication) getApplication();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joined_contest);
        Intent intent = getIntent();
        // A missing extra becomes "" (the balances "0") instead of null.
        matchFile = intent.hasExtra("mf") ? intent.getStringExtra("mf") : "";
        matchKey = matchFile;
        ftid = intent.hasExtra("ftid") ? intent.getStringExtra("ftid") : "";
        notificationTitle = intent.hasExtra("notificationTitle") ? intent.getStringExtra("notificationTitle") : "";
        seriesType = intent.hasExtra("seriesType") ? intent.getStringExtra("seriesType") : "";
        team1Flag = intent.hasExtra("t1f") ? intent.getStringExtra("t1f") : "";
        team2Flag = intent.hasExtra("t2f") ? intent.getStringExtra("t2f") : "";
        walletBalance = intent.hasExtra("wallet_balance") ? intent.getStringExtra("wallet_balance") : "0";
        bonusBalance = intent.hasExtra("bonusBalance") ? intent.getStringExtra("bonusBalance") : "0";
        isBonusApplied = intent.getBooleanExtra("is_bonus_applied", false);
        isDiscounted = intent.getBooleanExtra("is_discounted", false);
        lineupsAnnounced = intent.getBooleanExtra("lineupsAnnounced", false);

        MyApplication app = getApp();
        // The "t1f" and "t2f" values serve as the keys for each side's full name, short name and
        // flag lookups in the application.
        teamSelection = new TeamSelection(
                new TeamInfo(team1Flag, app.getTeamFullName(team1Flag), app.getTeamShortName(team1Flag), app.getTeamFlag(team1Flag)),
                new TeamInfo(team2Flag, app.getTeamFullName(team2Flag), app.getTeamShortName(team2Flag), app.getTeamFlag(team2Flag)),
                seriesType, ftid);

        // Registered in onCreate because result launchers must be registered before the activity
        // starts. On return only the contest list is fetched again. The callback reads
        // joinedContestsRepository when it fires, after the field is assigned below.
        allTeamsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> joinedContestsRepository.fetchJoinedContests(matchKey));

        findViewById(R.id.joined_contest_back_btn).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.joined_contest_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Built before the observers below, because showContests writes to it.
        adapter = new JoinedContestAdapter(this, this, app, new ContestCardClickHandler());
        recyclerView.setAdapter(adapter);

        joinedContestsRepository = new GetJoinedContestsRepository(app, this, this);
        // Either observer may fire first. Cards built before the team map arrives have no teams
        // until the next pass fills them.
        joinedContestsRepository.contestsLiveData.observe(this, contests -> {
            joinedContests = contests == null ? new ArrayList<>() : contests;
            showContests();
        });
        allTeamsRepository = new AllTeamsRepository(app, this, this);
        allTeamsRepository.teamMapLiveData.observe(this, teams -> {
            userTeams = teams;
            showContests();
        });
    }

    public void showContests() {
        // Rebuilds each contest's team list from the comma-separated ids in extraInfo. For ids
        // "12,15" with only team 12 in userTeams, the card shows one team.
        for (ContestInfo contest : joinedContests) {
            // Cleared first so repeated passes don't add the same team twice.
            contest.sponsors.clear();
            for (String teamId : contest.extraInfo.split(",")) {
                if (userTeams.containsKey(teamId)) {
                    contest.sponsors.add(userTeams.get(teamId));
                }
            }
        }
        adapter.emptyState = joinedContests.isEmpty();
        // The adapter gets a new list, but it holds the same ContestInfo objects.
        adapter.setJoinedContests(new ArrayList<Object>(joinedContests));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on first show, so the first load comes from here and not from onCreate.
        joinedContestsRepository.fetchJoinedContests(matchKey);
        allTeamsRepository.fetchTeams(matchKey, "0", ftid);
    }

    /** A team row of a contest card: shows that team in the open details sheet. */
    public void onTeamClicked(String teamId) {
        showContestDetails(teamId);
    }

    /** Shows the team's preview in the contest details sheet when it is open. */
    public void showContestDetails(String teamId) {
        // Does nothing unless a details sheet exists and is showing.
        if (contestDetailsSheet != null && contestDetailsSheet.isShowing()) {
            contestDetailsSheet.teamId = teamId;
            contestDetailsSheet.showPreviewTeam();
        }
    }
}
