/*
 * Builds and drives the rows of a contest leaderboard in a RecyclerView, and opens the bottom
 * sheets that show one fantasy team or compare two. buildRows turns contestTeams, with optional
 * live player points, rankings and settled prizes, into the items list: a "All Players" header
 * string followed by one TeamEntry per team. getItemCount, getItemViewType and onBindViewHolder
 * read that list, allowing for an optional leading "being settled" row and an optional onboarding
 * row. Row taps reach rowListener, which either opens a sheet from teams already held or requests
 * the team from the server through GetUserTeamRepository. The repository's observer then parses
 * the reply into myPlayers and opens the matching sheet.
 */
package app.contest;

import androidx.core.graphics.ColorUtils;
import androidx.core.content.ContextCompat;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.Match.ContestsRankingService;
import in.telnetec.fantasy.Match.MatchActivity;
import in.telnetec.fantasy.Match.getuserteamrepository.GetUserTeamRepository;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.allteams.AllTeamsActivity;
import in.telnetec.fantasy.joinedcontests.JoinedContestActivity;

import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import fantasy.databinding.ExpectedWinningOnboardingBaseBinding;
import app.prefs.ActionCallback;
import app.prefs.PlayerImageHolder;
import app.prefs.PrefsHelper;
import app.prefs.DeepLinkManager;
import app.contest.ui.ContestInfo;
import app.contest.ui.CouponWon;
import app.contest.ui.EmptyLeaderboardViewHolder;
import app.contest.ui.HeaderViewHolder;
import app.contest.ui.MatchDialogCancelListener;
import app.contest.ui.MatchDialogDismissListener;
import app.contest.ui.SettledUserRank;
import app.createteam.PlayerData;
import listeners.ItemClickListener;
import onboarding.OnboardingViewHolder;
import app.fantasy.TeamInfo;
import tracking.AnalyticsLogger;
import fantasy.userteam.UserTeamErrorListener;
import fantasy.userteam.UserTeamJsonRequest;
import fantasy.userteam.UserTeamResponseListener;

/**
 * Adapter positions sit ahead of items indices by up to two rows: one for the being-settled banner
 * when isBeingSettled is set, then one for the onboarding card when hasHeader is set. With both
 * set, position 0 is the banner, position 1 the onboarding card and position 2 is items[0]. The
 * field values that rowListener and the repository observer share must stay in step with these
 * offsets.
 */
public final class LeaderboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public FirebaseAnalytics analytics;
    public MyContestDetailsSheet contestDetailsSheet;
    public TeamSelection teamsPreview;
    public MyContestDetailsSheet opponentDetailsSheet;
    /**
     * Points per player for a started match. Null means no points yet, and that choice affects the
     * row count, the view type of team rows and how buildRows orders teams.
     */
    public HashMap<String, String> playerPoints;
    /**
     * Rank and points for each team, keyed like contestTeams. buildRows copies them onto the
     * matching FantasyTeam before it sorts.
     */
    public HashMap<String, ContestsRankingService.PlayerRank> rankingsByUser;
    /**
     * Null while loading, which shows a single shimmer row. Otherwise it holds a String header,
     * TeamEntry rows or ScoreSummary rows, and the class of each element chooses its view type.
     */
    public ArrayList<Object> items;
    /**
     * Settled results, looked up first by contestId and then by team id to fill in the rank,
     * username, prize and bonus of each team.
     */
    public HashMap<String, HashMap<String, SettledUserRank>> settledRankMap = null;
    /**
     * Seven ARGB hex strings that buildRows picks by k % 7 for each team. Because k starts at 1,
     * the first team gets index 1 and index 0 is only reached at the seventh team.
     */
    public String[] cardColors = {"#EB4E5BD3", "#EB4ED392", "#EBDE5B0C", "#EBD1B4AD", "#EB9CD34E", "#EBC34ED3", "#EBDE5B0C"};
    /**
     * Pairs of team id and score in display order, rebuilt by each viewMode 0 pass of buildRows.
     */
    public ArrayList<Pair<String, Float>> sortedScores = new ArrayList<>();
    public String selectedPlayerId = "-1";
    public boolean isBeingSettled = false;
    public boolean isMegaContest = false;
    public String categoryName = "";
    /**
     * 0 means rows come from contestTeams through buildRows, and a tap opens a sheet from those
     * teams. Any other value makes a tap on a team that is not cached in playersByTeam fetch that
     * team from the server. buildRows also stores the value on each TeamEntry as valid.
     */
    public int viewMode = 0;
    public int endRankForAssured = 0;
    /**
     * When non-empty, this uuid is used in place of the one stored in the "loginPrefs" preferences
     * to decide which rows belong to the current user.
     */
    public String myUuid = "";
    public String pendingNote = "";
    /**
     * selectedTeamId, selectedTeamShort and selectedTeamName are written just before a server team
     * request and read by the repository observer when the reply arrives. A newer tap overwrites
     * them, so the reply is shown with the latest selection.
     */
    public String selectedTeamId = "";
    public String selectedTeamShort = "";
    public String selectedTeamName = "";
    /**
     * Adds the onboarding row ahead of the items. Closing that card clears this flag and rebuilds
     * the rows.
     */
    public boolean hasHeader = false;
    public boolean isSettledView = false;
    public boolean hasPendingNote = false;
    /**
     * Ordered map whose first key is the team that every comparison sheet uses as its base side.
     * LinkedHashMap keeps that "first" stable across iterations.
     */
    public LinkedHashMap<String, Pair<String, Integer>> opponentTeams = new LinkedHashMap<>();
    public ArrayList<PlayerData> myPlayers = new ArrayList<>();
    /**
     * Players already known for a team id. onContestJoined checks it before asking the server, and
     * showContestTeamDialog reads the base team from it.
     */
    public HashMap<String, ArrayList<PlayerData>> playersByTeam = new HashMap<>();
    public String selectedPlayerName = "";
    public Context context;
    public TeamInfo team1;
    public TeamInfo team2;
    public MyApplication app;
    public Map<String, FantasyTeam> contestTeams;
    public String emptyText;
    public String seriesKey;
    public String fantasyTeamId;
    public String seriesType;
    public String categoryId;
    public View.OnClickListener clickListener;
    public ActionCallback rowListener;
    public String contestId;
    public Activity activity;
    public int matchCount;
    public int matchRank;
    public GetUserTeamRepository userTeamRepository;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder. Each
     * value must stay distinct, because RecyclerView recycles holders by this number.
     */
    private final int REGULAR = 0;
    private final int NOT_OLD = 1;
    private final int HEAD = 2;
    private final int BEING_SETTLED_STATE = 3;
    private final int LEADERBOARD_SHIMMER = 4;
    private final int HEADER = 5;
    private final int MY_TEAM = 6;
    private final int GO_TO_MY_POSITION = 7;
    private final int ONBOARDING = 8;
    private final int NOT_OLD_LIVE = 9;

    /**
     * contestKey is stored as seriesKey and filterForecast as categoryId, and filterForecast value
     * "3" turns on the comparison paths in the tap handler and in onBindViewHolder. The
     * constructor also creates the tap callback used by every row holder, and it subscribes to the
     * repository result for the lifetime of lifecycleOwner.
     */
    public LeaderboardAdapter(Context context, Map<String, FantasyTeam> contestTeams, HashMap<String, HashMap<String, SettledUserRank>> data, TeamInfo teamInfo1, TeamInfo teamInfo2, String text, boolean isBeingSettled, String id, Activity ac, String contestKey, String seriesType, String fantasyTeamId, String filterForecast, String categoryName, View.OnClickListener clickListener, String formatId, MyApplication app, int endRankForAssured, int matchCount, int matchRank, String uuid, LifecycleOwner lifecycleOwner) {
        this.context = context;
        this.team1 = teamInfo1;
        this.team2 = teamInfo2;
        this.app = app;
        this.contestTeams = contestTeams;
        this.settledRankMap = data;
        this.emptyText = text;
        this.seriesKey = contestKey;
        this.isBeingSettled = isBeingSettled;
        this.fantasyTeamId = fantasyTeamId;
        this.seriesType = seriesType;
        this.categoryId = filterForecast;
        this.categoryName = categoryName;
        this.clickListener = clickListener;
        this.endRankForAssured = endRankForAssured;
        myUuid = uuid;
        rowListener = new ActionCallback() {
            @Override
            public final void onContestJoined(int id, String uuid, String contestId, String categoryName, boolean isRegular, int reason, String tId, TeamEntry entry, ContestInfo contestInfo) {
                // The current user's uuid is chosen fresh on every tap, so a later change to
                // myUuid takes effect at once. An empty myUuid falls back to the stored login
                // uuid.
                String uuid1 = "";
                if (myUuid != null && !myUuid.equals("")) {
                    uuid1 = myUuid;
                } else {
                    uuid1 = PrefsHelper.getStringPref(LeaderboardAdapter.this.context, "loginPrefs", "uuid", "");
                }

                // When the host is one of these three screens, the tap is handled there and the
                // method returns. The host opens the details only for the current user's own team,
                // and the leaderboard logic below never runs for these hosts.
                try {
                    if (ac instanceof ChooseContestActivity) {
                        if (uuid1.equals(uuid)) {
                            ((ChooseContestActivity) ac).showMyContestDetails(tId);
                        }

                        return;
                    }

                    if (ac instanceof AllTeamsActivity) {
                        if (uuid1.equals(uuid)) {
                            ((AllTeamsActivity) ac).showContestDetails(tId);
                        }

                        return;
                    }

                    if (ac instanceof JoinedContestActivity) {
                        if (uuid1.equals(uuid)) {
                            ((JoinedContestActivity) ac).showContestDetails(tId);
                        }

                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only taps on a row's parent layout open a team. Other ids reaching this callback
                // are ignored.
                if (id == R.id.leaderboard_item_parent) {
                    if (isSettledView && uuid1.equals(uuid)) { //return if in settled view
                        return;
                    }

                    if (viewMode == 0) {
                        if (uuid1.equals(uuid)) {
                            // For the current user's own team in category "3", a contestId that is
                            // neither empty nor "upcoming" is passed as the second team, so a
                            // comparison sheet of type 1 opens. In every other own-team case a
                            // single-team sheet opens.
                            if (filterForecast != null && filterForecast.equals("3") && contestId != null && !contestId.equals("upcoming") && !contestId.equals("")) {
                                showOpponentDialog(tId, contestId, 1);
                            } else {
                                showTeamDialog(tId);
                            }
                        } else {
                            // The analytics instance is fetched on the first opponent tap and then
                            // kept.
                            if (analytics == null) {
                                analytics = FirebaseAnalytics.getInstance(LeaderboardAdapter.this.context);
                            }
                            AnalyticsLogger.logEvent(analytics, "leaderboard_opponent_team_open");
                            if (!isSettledView) {
                                // For an opponent's row, the first team in opponentTeams (by
                                // insertion order) is the base of the comparison, and the tapped
                                // team is shown against it. With no opponent teams, the tapped
                                // team is shown on its own.
                                if (opponentTeams != null && opponentTeams.size() > 0) {
                                    Iterator<Map.Entry<String, Pair<String, Integer>>> iterator = opponentTeams.entrySet().iterator();
                                    String key = "";
                                    if (iterator.hasNext()) {
                                        key = iterator.next().getKey();
                                    }
                                    showOpponentDialog(key, tId, 0);
                                } else
                                    showTeamDialog(tId);
                            } else {
                                showTeamDialog(tId);
                            }
                        }
                    } else {
                        // From here viewMode is not 0. currPos of the tapped entry becomes the
                        // short label handed to the sheet once the team arrives.
                        String temp = "";
                        if (entry != null)
                            temp = entry.currPos;

                        if (playersByTeam.containsKey(tId)) {
                            if (playersByTeam.containsKey(tId)) {
                                showUserTeamDialog(playersByTeam.get(tId), tId);
                            } else {
                                showUserTeamDialog(new ArrayList<>(), tId);
                            }
                        } else {
                            // entry must be non-null on this path, since its tid and playerName
                            // are read directly to record what the reply will be shown for.
                            selectedTeamId = entry.tid;
                            selectedTeamName = entry.playerName;
                            selectedTeamShort = temp;

                            if (userTeamRepository == null)
                                userTeamRepository = new GetUserTeamRepository(LeaderboardAdapter.this.app, LeaderboardAdapter.this.context);

                            GetUserTeamRepository repository = userTeamRepository;
                            String teamId = selectedTeamId;
                            // Only one user team request runs at a time
                            if (!repository.isLoading) {
                                // isLoading is set before the request is queued, so taps made
                                // while it is in flight send nothing. The shown code never resets
                                // the flag here, so the repository's listeners must clear it
                                // before another fetch can run.
                                repository.isLoading = true;
                                String url = new String(StaticHelper.decode(repository.a()), Charset.forName("UTF-8")).replaceAll("\n", "");
                                Request request = new UserTeamJsonRequest(repository, url, new UserTeamResponseListener(repository), new UserTeamErrorListener(repository), contestKey, teamId);
                                // Volley retry policy: a 30000 ms timeout, one retry and a backoff
                                // multiplier of 1, so the retry also waits 30 s.
                                request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
                                DeepLinkManager.getInstance(repository.context).addToRequestQueue(request);
                            }
                        }
                    }
                }
            }

            @Override
            public final void onItemRemoved(int itemId) {
                // Only the onboarding card's close button is acted on. Clearing hasHeader removes
                // the extra leading row, and buildRows recomputes the list and refreshes the
                // adapter.
                if (itemId == R.id.close) {
                    hasHeader = false;
                    buildRows();
                }
            }

            @Override
            public final void onFailure(String tId) {

            }

            @Override
            public final void onDataLoaded(ContestInfo contestInfo) {

            }
        };
        this.contestId = id;
        activity = ac;
        this.matchCount = matchCount;
        this.matchRank = matchRank;

        // The repository is created before observe is called, because the observer below attaches
        // to its result. The tap handler later reuses this same instance, so requests and replies
        // go through one object.
        if (userTeamRepository == null)
            userTeamRepository = new GetUserTeamRepository(this.app, this.context);

        // The observer is tied to lifecycleOwner, so it stops getting replies once that owner is
        // destroyed. Each reply rebuilds myPlayers from scratch and then opens a sheet.
        userTeamRepository.result.observe(lifecycleOwner, new Observer() {
            @Override
            public final void onChanged(Object result) {
                JSONObject jsonObject = (JSONObject) result;
                String temp = "";

                // The selection is read from the shared fields when the reply arrives, not from
                // when the request was sent.
                String teamName = selectedTeamName;
                String teamId = selectedTeamId;
                String teamShort = selectedTeamShort;
                myPlayers = new ArrayList<>();
                try {
                    // The keys "t", "vc" and "c" are required, and getJSONArray or getString
                    // throws if one is missing. That exception is swallowed below, so no sheet
                    // opens, and myPlayers keeps whatever players were parsed before the failure.
                    JSONArray teamArray = jsonObject.getJSONArray("t");
                    String vc = jsonObject.getString("vc");
                    String c = jsonObject.getString("c");
                    for (int x = 0; x < teamArray.length(); x++) {
                        temp = "";
                        JSONObject currPlayer = teamArray.getJSONObject(x);
                        // Each player needs role, credits, tf and pf. The optional keys fall back
                        // to id "", team_id "", player_id -1, playing "1" and impact_player 0.
                        int role = currPlayer.getInt("role");
                        int credit = currPlayer.getInt("credits");
                        String teamF = currPlayer.getString("tf");
                        String playerF = currPlayer.getString("pf");
                        String id = "";
                        String team_id = "";
                        int player_id = -1;
                        int impactPlayer = 0;
                        String playing = "1";
                        if (currPlayer.has("id")) {
                            id = currPlayer.getString("id");
                        }
                        if (currPlayer.has("team_id")) {
                            team_id = currPlayer.getString("team_id");
                        }
                        if (currPlayer.has("player_id")) {
                            player_id = currPlayer.getInt("player_id");
                        }
                        if (currPlayer.has("playing")) {
                            playing = currPlayer.getString("playing");
                        }
                        if (currPlayer.has("impact_player")) {
                            impactPlayer = currPlayer.getInt("impact_player");
                        }

                        String playerName = LeaderboardAdapter.this.app.getPlayerName(playerF);
                        LeaderboardAdapter.this.app.getPlayerShortName(playerF);
                        LeaderboardAdapter.this.app.getTeamName(teamF);
                        // Credits and role go into PlayerData as strings. filterByRole later
                        // matches the role against "0", "1", "2" and "3".
                        PlayerData player = new PlayerData(playerF, teamF, "" + credit, "" + role, playing, playerName, player_id, LeaderboardAdapter.this.fantasyTeamId, impactPlayer);
                        player.isSelected = true;
                        // The captain check runs after the vice-captain check. A player listed as
                        // both therefore ends up marked "c".
                        if (playerF.equals(vc)) {
                            temp = "vc";
                        }
                        if (playerF.equals(c)) {
                            temp = "c";
                        }

                        player.shortName = temp;

                        myPlayers.add(player);
                    }
                    temp = "";

                    // The first key in opponentTeams, or "" when the map is empty, becomes the
                    // base team. showContestTeamDialog then looks up that key in playersByTeam.
                    if (opponentTeams != null) {
                        Iterator<Map.Entry<String, Pair<String, Integer>>> iterator = opponentTeams.entrySet().iterator();
                        if (iterator.hasNext()) {
                            temp = iterator.next().getKey();
                        }
                    }

                    // In the settled view the fetched team is shown on its own. Otherwise it is
                    // compared against the base team under the user's name and short label.
                    if (isSettledView) { //Show opponents teams in settled view...
                        showUserTeamDialog(myPlayers, teamId);
                    } else {
                        showContestTeamDialog(teamName, temp, teamShort);
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Builds the contest id string for the mega contest PDF link: two random capital letters, from
     * 'A' to 'Y' because nextInt(25) returns 0 to 24, followed by the Base64 of the UTF-8 bytes of
     * id. If encoding throws, the result is "" and the link ends with an empty c_id.
     */
    public static String encodeContestId(LeaderboardAdapter adapter, String id) {
        String contestId = "";
        try {
            Random random = new Random();
            String ab = "" + (char) (65 + random.nextInt(25));
            String cd = "" + (char) (65 + random.nextInt(25));
            contestId = ab + cd + Base64.encodeToString(id.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (Exception exception) {
        }
        return contestId;
    }

    /**
     * Opens the single-team sheet for a team held in contestTeams. tId must be a key there, or the
     * lookup below throws before the players are set. The sheet is created on first use and reused
     * afterwards.
     */
    public final void showTeamDialog(String tId) {
        if (contestDetailsSheet == null) {
            contestDetailsSheet = new MyContestDetailsSheet(context, 2);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_my_contest_details, null);
            contestDetailsSheet.setCanceledOnTouchOutside(true);
            contestDetailsSheet.setContentView(view);
        }
        contestDetailsSheet.show();
        // BottomSheetBehavior state 3 is STATE_EXPANDED. Together with skipCollapsed, the sheet
        // opens fully and closes without stopping at a collapsed height.
        contestDetailsSheet.getBehavior().setState(3);
        contestDetailsSheet.getBehavior().setSkipCollapsed(true);
        contestDetailsSheet.fantasyTeamId = fantasyTeamId;
        contestDetailsSheet.activity = activity;
        teamsPreview = new TeamSelection(team1, team2);
        teamsPreview.ftid = fantasyTeamId;

        // categorizePlayers takes the role groups in the order 0, 1, 3, 2. Every caller in this
        // class passes that same order.
        teamsPreview.categorizePlayers(contestTeams.get(tId).getRoleZeroPlayers(), contestTeams.get(tId).getRoleOnePlayers(), contestTeams.get(tId).getRoleThreePlayers(), contestTeams.get(tId).getRoleTwoPlayers());
        contestDetailsSheet.contestId = contestId;
        contestDetailsSheet.participantsById = contestTeams;
        contestDetailsSheet.showOpponentPlayers = true;
        contestDetailsSheet.seriesType = this.seriesType;
        contestDetailsSheet.showMyTeam(teamsPreview, false, tId, seriesKey);
        contestDetailsSheet.setPlayerPoints(playerPoints);
    }

    /**
     * Same sheet as showTeamDialog, but the team comes from a flat player list that is split by
     * role here instead of from contestTeams. name is passed on as the team id for the sheet.
     */
    public final void showUserTeamDialog(ArrayList<PlayerData> playerData, String name) {
        if (contestDetailsSheet == null) {
            contestDetailsSheet = new MyContestDetailsSheet(context, 2);
            contestDetailsSheet.fantasyTeamId = fantasyTeamId;
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_my_contest_details, null);
            contestDetailsSheet.setCanceledOnTouchOutside(true);
            contestDetailsSheet.setContentView(view);
        }
        contestDetailsSheet.show();
        contestDetailsSheet.getBehavior().setState(3);
        contestDetailsSheet.getBehavior().setSkipCollapsed(true);
        contestDetailsSheet.activity = activity;

        teamsPreview = new TeamSelection(team1, team2);
        teamsPreview.ftid = fantasyTeamId;

        // The role "2" list is passed last, matching the 0, 1, 3, 2 order that categorizePlayers
        // expects.
        ArrayList<PlayerData> vcp = filterByRole(playerData, "2");

        teamsPreview.categorizePlayers(filterByRole(playerData, "0"), filterByRole(playerData, "1"), filterByRole(playerData, "3"), vcp);

        contestDetailsSheet.contestId = contestId;
        contestDetailsSheet.showOpponentPlayers = true;
        contestDetailsSheet.seriesType = seriesType;
        contestDetailsSheet.fantasyTeamId = fantasyTeamId;
        contestDetailsSheet.showMyTeam(teamsPreview, false, name, seriesKey);
        contestDetailsSheet.setPlayerPoints(playerPoints);
    }

    /**
     * Replacing the points map rebinds every row. The map is also pushed into any sheet that is
     * currently showing, so open team views pick up live points without being reopened.
     */
    public final void setPlayerPoints(HashMap<String, String> playerPoints) {
        this.playerPoints = playerPoints;
        notifyDataSetChanged();
        if (contestDetailsSheet != null && contestDetailsSheet.isShowing()) {
            contestDetailsSheet.setPlayerPoints(playerPoints);
        }
        if (opponentDetailsSheet != null && opponentDetailsSheet.isShowing()) {
            opponentDetailsSheet.setPlayerPoints(playerPoints);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // REGULAR and the fallback branch both inflate element_empty_view. REGULAR wraps it as an
        // empty-leaderboard holder, and the fallback wraps it in a plain ItemHolder.
        if (viewType == REGULAR) {
            View view = LayoutInflater.from(context).inflate(R.layout.element_empty_view, parent, false);
            return new EmptyLeaderboardViewHolder(view);
        } else if (viewType == HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.element_empty_leaderboard_view, parent, false);
            return new EmptyLeaderboardViewHolder(view);
        } else if (viewType == LEADERBOARD_SHIMMER) {
            View view = LayoutInflater.from(context).inflate(R.layout.leaderboard_shimmer, parent, false);
            return new ShimmerViewHolder(view);
        } else if (viewType == NOT_OLD || viewType == NOT_OLD_LIVE) {

            // The live or not-live layout follows the view type given by getItemViewType.
            if (viewType == NOT_OLD_LIVE) {
                View view = LayoutInflater.from(context).inflate(R.layout.leaderboard_item, parent, false);
                return new LeaderboardEntryHolder(view, context, rowListener, app, endRankForAssured);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.leaderboard_item_not_live, parent, false);
                return new NotLiveItemViewHolder(view, context, rowListener, app);
            }

        } else if (viewType == HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.element_my_contests_header_item, parent, false);
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            // The header row has less top margin (10sdp instead of 20sdp) when the onboarding card
            // sits above it.
            if (hasHeader) params.setMargins(context.getResources().getDimensionPixelOffset(R.dimen._7sdp), context.getResources().getDimensionPixelOffset(R.dimen._10sdp), context.getResources().getDimensionPixelOffset(R.dimen._7sdp), context.getResources().getDimensionPixelOffset(R.dimen._10sdp));
            else params.setMargins(context.getResources().getDimensionPixelOffset(R.dimen._7sdp), context.getResources().getDimensionPixelOffset(R.dimen._20sdp), context.getResources().getDimensionPixelOffset(R.dimen._7sdp), context.getResources().getDimensionPixelOffset(R.dimen._10sdp));
            view.setLayoutParams(params);
            return new HeaderViewHolder(view);
        } else if (viewType == MY_TEAM) {
            View view = LayoutInflater.from(context).inflate(R.layout.leaderboard_item_my_team, parent, false);
            MyApplication application = (MyApplication) activity.getApplication();
            return new MyTeamViewHolder(view, context, activity, rowListener, fantasyTeamId);
        } else if (viewType == GO_TO_MY_POSITION) {
            View view = LayoutInflater.from(context).inflate(R.layout.leaderboard_go_to_my_position, parent, false);
            return new GoToMyPositionViewHolder(view, clickListener);
        } else if (viewType == BEING_SETTLED_STATE) {
            View view = LayoutInflater.from(context).inflate(R.layout.element_being_settled_state, parent, false);
            return new EmptyViewHolder(view);
        } else if (viewType == ONBOARDING) {
            LayoutInflater inflater = LayoutInflater.from(context);
            ExpectedWinningOnboardingBaseBinding binding = ExpectedWinningOnboardingBaseBinding.inflate(inflater, parent, false);
            OnboardingViewHolder onboardingViewHolder = new OnboardingViewHolder(binding.getRoot(), binding, context, rowListener);
            onboardingViewHolder.setup();
            return onboardingViewHolder;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.element_empty_view, parent, false);
            return new ItemHolder(view);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // These offsets must match getItemViewType. Each shift is skipped at position 0, so the
        // first row keeps index 0, and its holder, a banner or onboarding card, reads no item.
        if (isBeingSettled && position != 0) {
            position -= 1;
        }
        if (hasHeader && position != 0) {
            position -= 1;
        }
        if (holder instanceof LeaderboardEntryHolder) {
            // In category "3", each live row also gets the tid of a neighbouring team. The
            // previous item is used when its index is above 0, and index 0 holds the "All Players"
            // header. Otherwise the next item is used. For example, the row at index 1 takes the
            // tid from index 2, and the row at index 3 takes it from index 2.
            if (categoryId != null && categoryId.equals("3")) {
                String contestId = "";
                if (items.size() > 1) {
                    if ((position - 1) > 0 && items.get(position - 1) instanceof TeamEntry) {
                        contestId = ((TeamEntry) items.get(position - 1)).tid;
                    } else if ((position + 1) < items.size() && items.get(position + 1) instanceof TeamEntry) {
                        contestId = ((TeamEntry) items.get(position + 1)).tid;
                    }
                }
                ((LeaderboardEntryHolder) holder).bindEntry((TeamEntry) items.get(position), selectedPlayerId, contestId, categoryName, matchCount, matchRank);
            } else {
                ((LeaderboardEntryHolder) holder).bindEntry((TeamEntry) items.get(position), selectedPlayerId, "", categoryName, matchCount, matchRank);
            }
        }

        if (holder instanceof NotLiveItemViewHolder) {
            TeamEntry entry = (TeamEntry) items.get(position);
            ((NotLiveItemViewHolder) holder).lastEditedText.setText(new StringBuilder("Team edited ").append(entry.maxPoints).toString());
            String name = "";
            // A player name stored as the literal text "null" is shown as "---".
            if (entry.playerName.equals("null")) {
                name = "---";
            } else {
                name = entry.playerName;
            }
            ((NotLiveItemViewHolder) holder).nameText.setText(name);
            ((NotLiveItemViewHolder) holder).profileImage.setName(name);
            ((NotLiveItemViewHolder) holder).profileImage.loadUuidAvatar(entry.uuid, ((NotLiveItemViewHolder) holder).app);
            ((NotLiveItemViewHolder) holder).parentLayout.setOnClickListener(new ItemClickListener(((NotLiveItemViewHolder) holder), entry, categoryName, 2));

            // currPos is the team's short label. The label view is hidden when it is null or
            // empty.
            String teamKey = entry.currPos;

            if (teamKey != null && !teamKey.equals("")) {
                ((NotLiveItemViewHolder) holder).teamNameText.setVisibility(View.VISIBLE);
                ((NotLiveItemViewHolder) holder).teamNameText.setText(entry.currPos);
            } else {
                ((NotLiveItemViewHolder) holder).teamNameText.setVisibility(View.GONE);
            }

            TypedValue captainColorValue = new TypedValue(), vcColorValue = new TypedValue();
            int captainBGColor;

            ((NotLiveItemViewHolder) holder).context.getTheme().resolveAttribute(R.attr.ce_highlight_ac2, captainColorValue, true);
            ((NotLiveItemViewHolder) holder).context.getTheme().resolveAttribute(R.attr.ce_secondary_fg, vcColorValue, true);

            // setAlphaComponent with 20 gives a tint at about 8% opacity (20 out of 255).
            // isCaptainSet is true for the current user's own teams, as set in buildRows.
            captainBGColor = ColorUtils.setAlphaComponent(entry.isCaptainSet ? captainColorValue.data : ((NotLiveItemViewHolder) holder).context.getResources().getColor(R.color.transparent), 20);

            if (entry.isCaptainSet) {
                ((NotLiveItemViewHolder) holder).parentLayout.setBackgroundColor(captainBGColor);
            } else {
                ((NotLiveItemViewHolder) holder).parentLayout.setBackgroundColor(Color.parseColor("#00000000"));
            }

            // The stroke drawable follows the entry's position fields. imageUri 1 gets the
            // top-rounded outline. When imageUri equals color, the row gets the bottom-rounded
            // outline. Any other row gets side strokes only, so consecutive rows draw one
            // continuous card.
            if (entry.imageUri == 1) { //first
                Drawable drawable = ContextCompat.getDrawable(((NotLiveItemViewHolder) holder).rootLayout.getContext(), R.drawable.only_stroke_top_rounded_fantasy_low_contrast_fg_50_per_7sdp);
                // setAlpha(128) draws the outline at half opacity.
                drawable.setAlpha(128);
                ((NotLiveItemViewHolder) holder).parentLayout.setBackground(drawable);
            } else if (entry.color == entry.imageUri) { //last
                Drawable drawable = ContextCompat.getDrawable(((NotLiveItemViewHolder) holder).rootLayout.getContext(), R.drawable.only_stroke_bottom_rounded_fantasy_low_contrast_fg_50_per_7sdp);
                drawable.setAlpha(128);
                ((NotLiveItemViewHolder) holder).parentLayout.setBackground(drawable);
            } else {
                Drawable drawable = ContextCompat.getDrawable(((NotLiveItemViewHolder) holder).rootLayout.getContext(), R.drawable.only_stroke_ce_low_contrast_fg_sides_1sdp);
                drawable.setAlpha(128);
                ((NotLiveItemViewHolder) holder).parentLayout.setBackground(drawable);
            }
        }
        if (holder instanceof MyTeamViewHolder) {
            ScoreSummary entry = (ScoreSummary) items.get(position);

            try {
                ((MyTeamViewHolder) holder).myTeamPoints.setVisibility(View.GONE);
                ((MyTeamViewHolder) holder).separator.setVisibility(View.GONE);
            } catch (Exception e) {
                ((MyTeamViewHolder) holder).myTeamPoints.setVisibility(View.VISIBLE);
                ((MyTeamViewHolder) holder).separator.setVisibility(View.VISIBLE);
                ((MyTeamViewHolder) holder).myTeamPoints.setText("null" + " Pts");
                e.printStackTrace();
            }
            try {
                if (Integer.parseInt(null) > 0) {
                    ((MyTeamViewHolder) holder).myTeamRank.setVisibility(View.VISIBLE);
                    ((MyTeamViewHolder) holder).myTeamRank.setText("Rank null");
                } else {
                    ((MyTeamViewHolder) holder).myTeamRank.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                ((MyTeamViewHolder) holder).myTeamRank.setVisibility(View.VISIBLE);
                ((MyTeamViewHolder) holder).myTeamRank.setText("Rank null");
                e.printStackTrace();
            }
            ((MyTeamViewHolder) holder).rootView.setOnClickListener(new OnCategoryClickListener(((MyTeamViewHolder) holder), entry, categoryName));

            // Loads the captain and vice-captain images and jerseys. contestKey "3" switches the
            // jersey flag, and any failure is printed so the rest of the row still binds.
            try {
                PlayerImageHolder captainImageHolder = new PlayerImageHolder(((MyTeamViewHolder) holder).captainIcon);
                captainImageHolder.loadPlayerImage(((MyTeamViewHolder) holder).activity, null, false);

                PlayerImageHolder viceCaptainImageHolder = new PlayerImageHolder(((MyTeamViewHolder) holder).viceCaptainIcon);
                viceCaptainImageHolder.loadPlayerImage(((MyTeamViewHolder) holder).activity, null, false);

                captainImageHolder.loadTeamJersey(((MyTeamViewHolder) holder).context, null, false, ((MyTeamViewHolder) holder).contestKey.equals("3"));
                viceCaptainImageHolder.loadTeamJersey(((MyTeamViewHolder) holder).context, null, false, ((MyTeamViewHolder) holder).contestKey.equals("3"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A new listener is attached on every bind, so the recycled holder always acts for its
        // current row.
        if (holder instanceof GoToMyPositionViewHolder) {
            GoToMyPositionViewHolder goToMyPositionViewHolder = (GoToMyPositionViewHolder) holder;
            goToMyPositionViewHolder.goToMyPositionView.setOnClickListener(new GoToMyPositionListener(goToMyPositionViewHolder));
        }
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bindHeader((String) items.get(position));
            // The download control is made visible only inside MatchActivity when defaultTabLimit
            // is at least 1. This code never hides it again.
            if (activity != null && activity instanceof MatchActivity && MatchActivity.defaultTabLimit >= 1) {
                ((HeaderViewHolder) holder).downloadLayout.setVisibility(View.VISIBLE);
            }
            ((HeaderViewHolder) holder).downloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Three cases follow. For a non-mega contest, a sheet explains that other
                    // teams are visible once the match starts. For a mega contest in viewMode 0,
                    // the activity receives the PDF link and asks for storage permission. In every
                    // other mega case, the PDF link opens in a browser custom tab.
                    if (activity != null) {
                        if (!isMegaContest) {
                            MatchActivity matchActivity = (MatchActivity) activity;
                            // Any earlier download sheet is dismissed before a new one replaces
                            // it, so MatchActivity only holds one at a time.
                            if (matchActivity.downloadDialog != null && matchActivity.downloadDialog.isShowing()) {
                                matchActivity.downloadDialog.dismiss();
                            }
                            matchActivity.downloadDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(matchActivity, R.style.BottomSheetDialog);
                            View view = LayoutInflater.from(matchActivity).inflate(R.layout.element_teams_download_dialog, null);
                            ((TextView) view.findViewById(R.id.element_teams_download_dialog_text)).setText("Teams of other participants can only be viewed once match starts.");
                            ((TextView) view.findViewById(R.id.element_team_download_dialog_button_selected)).setText("Ok, got it");
                            view.findViewById(R.id.element_teams_download_dialog_close_button).setOnClickListener(new MatchDialogCancelListener(matchActivity));
                            view.findViewById(R.id.element_team_download_dialog_button_selected).setOnClickListener(new MatchDialogDismissListener(matchActivity));

                            matchActivity.downloadDialog.setContentView(view);

                            matchActivity.downloadDialog.getBehavior().setState(3);
                            matchActivity.downloadDialog.getBehavior().setSkipCollapsed(true);
                            matchActivity.downloadDialog.show();
                        } else if (viewMode == 0 && activity instanceof MatchActivity) {
                            // A contest whose teams are all on the device: its PDF goes to the
                            // download sheet that MatchActivity builds once storage is granted.
                            ((MatchActivity) activity).lastExtraComment = "https://contest-site.example/mega-contest-pdf?c_id=" + encodeContestId(LeaderboardAdapter.this, contestId);
                            ((MatchActivity) activity).pendingTitle = categoryName;
                            // The link and title are stored on the activity before the request,
                            // because the permission result arrives later in that activity under
                            // request code 1.
                            androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                        } else {
                            // Opens the mega contest PDF in a custom tab
                            try {
                                Intent customTabsIntent = new Intent("android.intent.action.VIEW");
                                // Custom Tabs treats a VIEW intent as a tab request only when the
                                // SESSION extra is present, even with a null binder. A share state
                                // of 0 is also added.
                                if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                    Bundle extras = new Bundle();
                                    extras.putBinder("android.support.customtabs.extra.SESSION", null);
                                    customTabsIntent.putExtras(extras);
                                }
                                customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                customTabsIntent.putExtras(new Bundle());
                                customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);

                                String url = "https://contest-site.example/mega-contest-pdf?c_id=" + encodeContestId(LeaderboardAdapter.this, contestId);

                                if (url != null && !url.equals("")) {
                                    customTabsIntent.setData(Uri.parse(url));
                                    ContextCompat.startActivity(LeaderboardAdapter.this.context, customTabsIntent, null);
                                }
                            } catch (Exception e) {
                                // Reached when no installed app can open the link, or on any other
                                // failure while building or starting the intent.
                                Toast.makeText(context, "No application can handle this request. Please install a webbrowser", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
        if (holder instanceof EmptyLeaderboardViewHolder) {
            ((EmptyLeaderboardViewHolder) holder).emptyText.setText(emptyText);
        }
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the adapter position, so it identifies a slot rather than a team and
        // changes whenever rows shift.
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // With no list, one shimmer row shows. When the list is empty and there are no points, the
        // empty-leaderboard row shows instead. When it is empty but points exist, the else branch
        // below also returns shimmer.
        if (items == null) {
            return LEADERBOARD_SHIMMER;
        }
        if ((playerPoints == null) && (items == null || items.size() == 0)) {
            return HEAD;
        }
        if (items != null && items.size() != 0) {
            // Worked trace with isBeingSettled and hasHeader both true: position 0 is
            // BEING_SETTLED_STATE, and position 1 becomes 0 after the first shift and returns
            // ONBOARDING. Position 2 becomes 0 after both shifts and reads items[0].
            if (isBeingSettled) {
                if (position == 0) {
                    return BEING_SETTLED_STATE;
                }
                position = position - 1;
            }

            if (items.size() > 0 && hasHeader) {
                if (position == 0) {
                    return ONBOARDING;
                }
                position = position - 1;
            }

            if (items.get(position) instanceof ScoreSummary) {
                return MY_TEAM;
            }

            items.get(position);
            if (items.get(position) instanceof TeamEntry) {
                // Team rows use the live layout only for a mega contest that already has points.
                // Otherwise they use the not-live layout, whose holder shows the edit time.
                return (playerPoints != null && isMegaContest) ? NOT_OLD_LIVE : NOT_OLD;
            }

            if (items.get(position) instanceof String) {
                return HEADER;
            }
        } else {
            return LEADERBOARD_SHIMMER;
        }
        return REGULAR;
    }

    @Override
    public final int getItemCount() {
        try {
            // In viewMode 0 with no teams, one placeholder row is reported. Each early return of 1
            // pairs with the single shimmer or empty row that getItemViewType returns.
            if (contestTeams == null && viewMode == 0) {
                return 1;
            }

            if (playerPoints == null && (items == null || items.size() == 0)) {
                return 1;
            }

            if (items == null)
                return 1;

            if (items.size() == 0) {
                return 1;
            }

            if (playerPoints == null && (items == null || items.size() == 0)) {
                return 1;
            }
            // Adds one row for the settled banner and one for the onboarding card. With 5 items
            // and both flags set, the count is 7.
            if (hasHeader) return items.size() + (this.isBeingSettled ? 1 : 0) + 1;
            else return items.size() + (this.isBeingSettled ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when a count check throws, in which case the list shows no rows.
        return 0;
    }

    /**
     * Only viewMode 0 rebuilds the rows. Other modes keep the current items and just refresh.
     * contestTeams must map each team id to a FantasyTeam whose teamId equals that key, because
     * sortedScores stores teamId and looks the team up again by it.
     */
    public final void buildRows() {

        if (viewMode == 0) {
            String uuid = "";

            // This uuid only decides which rows are highlighted as the user's own. Splitting teams
            // into own and others below always uses the stored login uuid.
            if (myUuid == null || myUuid.equals("")) {
                uuid = PrefsHelper.getStringPref(context, "loginPrefs", "uuid", "");
            } else
                uuid = myUuid;

            sortedScores = new ArrayList<>();
            ArrayList<Pair<String, Float>> myTeamScores = new ArrayList<>();
            ArrayList<Pair<String, Float>> opponentScores = new ArrayList<>();

            String loginUuid = PrefsHelper.getStringPref(context, "loginPrefs", "uuid", "");

            // With live points, the teams are split into the user's own and everyone else's. Each
            // group is sorted by points, highest first, and own teams come first. For example, own
            // 40 with others 55 and 30 gives the order 40, 55, 30.
            if (playerPoints != null && playerPoints.size() > 0) { //Calculate for match...
                try {
                    for (Map.Entry<String, FantasyTeam> key : contestTeams.entrySet()) {
                        // Rank and points from rankingsByUser overwrite the team's own values
                        // before sorting, so the order follows the latest rankings.
                        if (rankingsByUser != null && rankingsByUser.containsKey(key.getKey())) { //Add priorly calculated ranks...
                            FantasyTeam fantasyTeam = contestTeams.get(key.getKey());
                            fantasyTeam.lastRank = rankingsByUser.get(key.getKey()).rank;
                            fantasyTeam.points = rankingsByUser.get(key.getKey()).points;
                        }
                        if (key.getValue().uuid.equals(loginUuid)) {
                            myTeamScores.add(new Pair<>(key.getValue().teamId, key.getValue().points));
                        } else {
                            opponentScores.add(new Pair<>(key.getValue().teamId, key.getValue().points));
                        }
                    }

                    Collections.sort(myTeamScores, new PairScoreComparator());
                    Collections.sort(opponentScores, new PairScoreComparator());

                    sortedScores.addAll(myTeamScores);
                    sortedScores.addAll(opponentScores);

                    myTeamScores.clear();
                    opponentScores.clear();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else { //For upcoming matches
                try {

                    myTeamScores.clear();
                    opponentScores.clear();
                    for (Map.Entry<String, FantasyTeam> key : contestTeams.entrySet()) {
                        if (key.getValue().uuid.equals(loginUuid)) {
                            myTeamScores.add(new Pair<>(key.getValue().teamId, 0.0f));
                        } else {
                            opponentScores.add(new Pair<>(key.getValue().teamId, 0.0f));
                        }
                    }
                    sortedScores.clear();
                    sortedScores.addAll(myTeamScores);
                    sortedScores.addAll(opponentScores);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            items = new ArrayList<>();

            int k = 0;
            String teamId = "";
            String viceCaptainKey = "";
            if (contestTeams != null && contestTeams.size() > 0) {
                // The list starts with this header string, which getItemViewType turns into a
                // HEADER row.
                items.add("All Players");
                for (Pair<String, Float> pair : sortedScores) {
                    // k is the 1-based rank position in the display order. It is passed to
                    // TeamEntry together with the total count.
                    k++;
                    try {
                        teamId = contestTeams.get(pair.first).teamId;
                        viceCaptainKey = contestTeams.get(pair.first).viceCaptainKey;

                        // Prize data is filled in only when settledRankMap has an entry for this
                        // contest and team. When it is missing, the lookup throws, the error is
                        // printed, and the team keeps its current prize fields.
                        SettledUserRank settledRank = settledRankMap.get(contestId).get(teamId);
                        contestTeams.get(pair.first).setPrize(settledRank.rank, settledRank.username, settledRank.prize, settledRank.bonusWon);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A cached vice-captain mapping for this series and team replaces the value
                    // read from the team.
                    if (app.cachedMappings != null && app.cachedMappings.containsKey(seriesKey) && app.cachedMappings.get(seriesKey).containsKey(teamId)) {
                        viceCaptainKey = app.cachedMappings.get(seriesKey).get(teamId);
                    }

                    String prevRank = new StringBuilder("").append(contestTeams.get(pair.first).lastRank).toString();
                    String score = new StringBuilder("").append(contestTeams.get(pair.first).points).toString();
                    String timeAgo;

                    String uuid1 = contestTeams.get(pair.first).uuid;
                    String userName = contestTeams.get(pair.first).name;
                    String tId = contestTeams.get(pair.first).teamId;
                    String prizeWon = contestTeams.get(pair.first).prizeWon;
                    String bonusWon = contestTeams.get(pair.first).bonusWon;
                    int currRank = contestTeams.get(pair.first).rank;
                    CouponWon coupon = contestTeams.get(pair.first).coupon;
                    float credits = contestTeams.get(pair.first).credits;

                    String color = cardColors[k % 7];

                    FantasyTeam puzzle = contestTeams.get(pair.first);
                    // Time since the team was last edited
                    try {
                        // The team's matchId text is parsed as a timestamp in this pattern, using
                        // the Asia/Kolkata time zone, and the current time is compared against it.
                        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                        format.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                        Calendar editedAt = Calendar.getInstance();
                        editedAt.setTime(format.parse(puzzle.matchId));
                        Calendar now = Calendar.getInstance();
                        now.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                        long diff = now.getTimeInMillis() - editedAt.getTimeInMillis();
                        // Only the largest non-zero unit is shown. A 90,000 ms gap gives 1 minute,
                        // so the text is "1 minute ago". A 3,000 ms gap gives "3 seconds ago". A
                        // zero or negative gap gives "-- ago", and a parse failure gives "-- min
                        // ago".
                        long seconds = diff / 1000L;
                        long minutes = diff / 60000L % 60L;
                        long hours = diff / 3600000L % 24L;
                        long days = TimeUnit.MILLISECONDS.toDays(diff);
                        timeAgo = days > 0L ? days == 1L ? days + " day ago" : days + " days ago"
                                : hours > 0L ? hours == 1L ? hours + " hour ago" : hours + " hours ago"
                                : minutes > 0L ? minutes == 1L ? minutes + " minute ago" : minutes + " minutes ago"
                                : seconds > 0L ? seconds == 1L ? seconds + " second ago" : seconds + " seconds ago" : "-- ago";
                    } catch (Exception e) {
                        e.printStackTrace();
                        timeAgo = "-- min ago";
                    }

                    TeamEntry fantasyItem = new TeamEntry(uuid1, userName, score, prizeWon, bonusWon, currRank, prevRank, tId, coupon, timeAgo, k, sortedScores.size(), isBeingSettled, viceCaptainKey);
                    fantasyItem.tid = teamId;
                    fantasyItem.valid = viewMode;
                    // Marks the current user's own teams. The not-live row uses this to tint and
                    // highlight them.
                    fantasyItem.isCaptainSet = uuid.equals(contestTeams.get(pair.first).uuid);
                    items.add(fantasyItem);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Opens the comparison sheet, with tId as the base team and viewTId as the team compared to
     * it, both looked up in contestTeams. The sheet is shown before the lookups run, so if one
     * fails the exception is printed and the sheet stays open without the comparison data.
     */
    public final void showOpponentDialog(String tId, String viewTId, int type) {
        if (opponentDetailsSheet == null) {
            opponentDetailsSheet = new MyContestDetailsSheet(context, 4);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_my_contest_details, null);
            opponentDetailsSheet.setCanceledOnTouchOutside(true);
            opponentDetailsSheet.setContentView(view);
        }
        opponentDetailsSheet.show();

        try {
            selectedPlayerName = contestTeams.get(viewTId).name;

            opponentDetailsSheet.getBehavior().setState(3);
            opponentDetailsSheet.getBehavior().setSkipCollapsed(true);

            teamsPreview = new TeamSelection(team1, team2);
            teamsPreview.ftid = fantasyTeamId;
            teamsPreview.categorizePlayers(contestTeams.get(tId).getRoleZeroPlayers(), contestTeams.get(tId).getRoleOnePlayers(), contestTeams.get(tId).getRoleThreePlayers(), contestTeams.get(tId).getRoleTwoPlayers());
            teamsPreview.setSelectedPlayers(contestTeams.get(viewTId).getRoleZeroPlayers(), contestTeams.get(viewTId).getRoleOnePlayers(), contestTeams.get(viewTId).getRoleThreePlayers(), contestTeams.get(viewTId).getRoleTwoPlayers());

            String vc = contestTeams.get(viewTId).viceCaptainKey;
            ArrayList<PlayerData> myBatsmen = contestTeams.get(tId).getRoleZeroPlayers();
            ArrayList<PlayerData> othersBatsmen = contestTeams.get(viewTId).getRoleZeroPlayers();
            // Count players common to both teams
            int sum = 0;
            for (int i = 0; i < myBatsmen.size(); i++) {
                for (int j = 0; j < othersBatsmen.size(); j++) {
                    if (myBatsmen.get(i).playerKey.equals(othersBatsmen.get(j).playerKey)) {
                        sum++;
                    }
                }
            }

            ArrayList<PlayerData> myBowlers = contestTeams.get(tId).getRoleOnePlayers();
            ArrayList<PlayerData> othersBowlers = contestTeams.get(viewTId).getRoleOnePlayers();
            for (int i = 0; i < myBowlers.size(); i++) {
                for (int j = 0; j < othersBowlers.size(); j++) {
                    if (myBowlers.get(i).playerKey.equals(othersBowlers.get(j).playerKey)) {
                        sum++;
                    }
                }
            }

            ArrayList<PlayerData> myKeepers = contestTeams.get(tId).getRoleThreePlayers();
            ArrayList<PlayerData> othersKeepers = contestTeams.get(viewTId).getRoleThreePlayers();
            for (int i = 0; i < myKeepers.size(); i++) {
                for (int j = 0; j < othersKeepers.size(); j++) {
                    if (myKeepers.get(i).playerKey.equals(othersKeepers.get(j).playerKey)) {
                        sum++;
                    }
                }
            }

            ArrayList<PlayerData> myAll = contestTeams.get(tId).getRoleTwoPlayers();
            ArrayList<PlayerData> othersAll = contestTeams.get(viewTId).getRoleTwoPlayers();
            for (int i = 0; i < myAll.size(); i++) {
                for (int j = 0; j < othersAll.size(); j++) {
                    if (myAll.get(i).playerKey.equals(othersAll.get(j).playerKey)) {
                        sum++;
                    }
                }
            }

            // isLoaded is true only when exactly 11 players are shared across the four role
            // groups.
            if (sum == 11) {
                teamsPreview.isLoaded = true;
            } else {
                teamsPreview.isLoaded = false;
            }

            opponentDetailsSheet.contestId = this.contestId;
            opponentDetailsSheet.participantsById = contestTeams;
            opponentDetailsSheet.playersByRole = playersByTeam;
            opponentDetailsSheet.showOpponentPlayers = true;
            opponentDetailsSheet.fantasyTeamId = fantasyTeamId;

            opponentDetailsSheet.teamId = tId;
            // The compared team's vice-captain key is what is handed to the sheet as its team
            // label.
            opponentDetailsSheet.teamLabel = vc;
            opponentDetailsSheet.comparisonTeams = opponentTeams;
            opponentDetailsSheet.seriesType = seriesType;
            opponentDetailsSheet.showTeamComparison(teamsPreview, selectedPlayerName, seriesKey, activity, type);
            opponentDetailsSheet.setPlayerPoints(playerPoints);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Compares the team that playersByTeam holds under teamId with myPlayers, which the repository
     * observer has just parsed. playersByTeam must hold teamId, because filterByRole throws on a
     * null list. The sheet is created on first use, shown, and then filled in.
     */
    public final void showContestTeamDialog(String userName, String teamId, String selectedTeamShort) {
        if (opponentDetailsSheet == null) {
            opponentDetailsSheet = new MyContestDetailsSheet(context, 4);
            opponentDetailsSheet.fantasyTeamId = fantasyTeamId;
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_my_contest_details, null);
            opponentDetailsSheet.setCanceledOnTouchOutside(true);
            opponentDetailsSheet.setContentView(view);
        }
        opponentDetailsSheet.show();
        selectedPlayerName = userName;
        opponentDetailsSheet.getBehavior().setState(3);
        opponentDetailsSheet.getBehavior().setSkipCollapsed(true);

        teamsPreview = new TeamSelection(team1, team2);
        teamsPreview.ftid = fantasyTeamId;
        // The base team becomes the main lineup and the fetched team is marked as the selected
        // players. Both are split by role in the order 0, 1, 3, 2.
        teamsPreview.categorizePlayers(filterByRole(playersByTeam.get(teamId), "0"), filterByRole(playersByTeam.get(teamId), "1"), filterByRole(playersByTeam.get(teamId), "3"), filterByRole(playersByTeam.get(teamId), "2"));
        teamsPreview.setSelectedPlayers(filterByRole(myPlayers, "0"), filterByRole(myPlayers, "1"), filterByRole(myPlayers, "3"), filterByRole(myPlayers, "2"));

        ArrayList<PlayerData> myBatsmen = filterByRole(playersByTeam.get(teamId), "0");
        ArrayList<PlayerData> othersBatsmen = filterByRole(myPlayers, "0");
        // Count players common to both teams
        int sum = 0;
        for (int i = 0; i < myBatsmen.size(); i++) {
            for (int j = 0; j < othersBatsmen.size(); j++) {
                if (myBatsmen.get(i).playerKey.equals(othersBatsmen.get(j).playerKey)) {
                    sum++;
                }
            }
        }

        ArrayList<PlayerData> myBowlers = filterByRole(playersByTeam.get(teamId), "1");
        ArrayList<PlayerData> othersBowlers = filterByRole(myPlayers, "1");
        for (int i = 0; i < myBowlers.size(); i++) {
            for (int j = 0; j < othersBowlers.size(); j++) {
                if (myBowlers.get(i).playerKey.equals(othersBowlers.get(j).playerKey)) {
                    sum++;
                }
            }
        }

        ArrayList<PlayerData> myKeepers = filterByRole(playersByTeam.get(teamId), "3");
        ArrayList<PlayerData> othersKeepers = filterByRole(myPlayers, "3");
        for (int i = 0; i < myKeepers.size(); i++) {
            for (int j = 0; j < othersKeepers.size(); j++) {
                if (myKeepers.get(i).playerKey.equals(othersKeepers.get(j).playerKey)) {
                    sum++;
                }
            }
        }

        ArrayList<PlayerData> myAll = filterByRole(playersByTeam.get(teamId), "2");
        ArrayList<PlayerData> othersAll = filterByRole(myPlayers, "2");
        for (int i = 0; i < myAll.size(); i++) {
            for (int j = 0; j < othersAll.size(); j++) {
                if (myAll.get(i).playerKey.equals(othersAll.get(j).playerKey)) {
                    sum++;
                }
            }
        }

        // The shared count is worked out the same way as in showOpponentDialog, and isLoaded is
        // true only when it is exactly 11.
        if (sum == 11) {
            teamsPreview.isLoaded = true;
        } else {
            teamsPreview.isLoaded = false;
        }

        // A pending note that is set and non-empty replaces the opponent name shown in the sheet.
        // Otherwise the sheet keeps its earlier name.
        if (hasPendingNote && pendingNote != null && !pendingNote.equals("")) {
            opponentDetailsSheet.opponentName = pendingNote;
        }

        opponentDetailsSheet.contestId = this.contestId;
        opponentDetailsSheet.showOpponentPlayers = true;
        opponentDetailsSheet.playersByRole = playersByTeam;
        opponentDetailsSheet.comparisonTeams = opponentTeams;
        opponentDetailsSheet.teamId = teamId;
        opponentDetailsSheet.fantasyTeamId = fantasyTeamId;
        opponentDetailsSheet.teamLabel = selectedTeamShort;
        opponentDetailsSheet.seriesType = seriesType;
        opponentDetailsSheet.showTeamComparison(teamsPreview, selectedPlayerName, seriesKey, activity, 0);
        opponentDetailsSheet.setPlayerPoints(playerPoints);
    }

    /**
     * Returns a new list with the players whose role string equals role, in their original order.
     * An empty input gives an empty list, and a null input throws.
     */
    public final ArrayList<PlayerData> filterByRole(ArrayList<PlayerData> myBatsmen, String role) {
        ArrayList<PlayerData> data = new ArrayList<>();
        for (PlayerData player : myBatsmen) {
            if (player.role.equals(role)) {
                data.add(player);
            }
        }
        return data;
    }

    // Sorts by score, highest first
    public final class PairScoreComparator implements Comparator {
        @Override
        public final int compare(Object o, Object t1) {
            Pair first = (Pair) o;
            Pair second = (Pair) t1;
            // Returns 1 when the first score is lower, so higher scores sort first. Comparing 40
            // with 55 gives 1, which puts 55 ahead of 40, and equal scores return 0 so their order
            // is kept.
            return
                    ((Float) first.second).floatValue() < ((Float) second.second).floatValue() ?
                            1 : ((Float) first.second).floatValue() == ((Float) second.second).floatValue() ? 0 : -1;
        }
    }

}
