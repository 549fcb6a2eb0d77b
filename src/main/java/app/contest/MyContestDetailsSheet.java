/*
 * A bottom-sheet dialog that shows, in a ViewPager, either a contest's prize list and paged
 * leaderboard, a single fantasy team laid out by player role, or two teams side by side, chosen by
 * sheetType and tabCount. A caller picks the mode with showContestDetails, showMyTeam or
 * showTeamComparison, then pushes data in through setMatchStatus, setRankMap, setPlayerPoints and
 * updateData. Leaderboard pages come from POST requests in loadPage and loadPageAtMyPosition.
 * appendParsedPlayers merges them into the shared listItems and participantsById fields, which the
 * leaderboard adapter renders. Page counters and loading flags kept as fields keep the requests in
 * order.
 */
package app.contest;

import androidx.core.content.ContextCompat;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import androidx.lifecycle.LifecycleOwner;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyError;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.CreateTeam.CreateTeamActivity;
import in.telnetec.fantasy.Match.ContestsRankingService;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.PlayerStatsActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.createteam.PlayerData;
import app.fantasy.expert.ExpertTeamRequester;
import format.StringFormatter;
import helpers.AnalyticsLogger;
import app.contest.ui.CouponWon;
import app.prefs.DeepLinkManager;
import app.prefs.PlayerImageHolder;
import app.prefs.PrefsHelper;
import app.prefs.ShareUtils;
import strings.StringUtil;
import app.util.TextBuilder;

/*
   Contest winnings, the user's own team and the leaderboard
*/
public final class MyContestDetailsSheet extends BottomSheetDialog implements View.OnClickListener {
    public static final int defaultMode;
    /**
     * Lowest leaderboard page held in listItems. Together with lastPage it bounds the window that
     * loadPage trims as pages arrive. The scroll listener asks for firstPage - 1 or lastPage + 1
     * when the user nears an edge of that window.
     */
    public int firstPage = 0;
    /**
     * Points per player key, kept as text and set by setPlayerPoints. An empty map means no scores
     * yet: the team views then show credits instead of points and skip the bench and impact
     * markers. Values go through Float.parseFloat and are scaled for captain and vice-captain when
     * shown.
     */
    public HashMap<String, String> playerPoints = new HashMap<>();
    /**
     * Picks the page layouts in TeamPagerAdapter. With two pages, 1 makes page two an editable
     * own-team view and 4 shows two team views; other values give the prize list plus the
     * leaderboard. With one page, 2 gives the team view and anything else gives the prize list.
     */
    public int sheetType = 0;
    /**
     * Pinned card on the leaderboard page that shows the user's points, rank, captain and
     * vice-captain. It is assigned only when that page is built, so code that touches it needs the
     * leaderboard page to exist.
     */
    public View myTeamCard;
    public Context context;
    public Activity activity;
    public View ownTeamView;
    /**
     * All data the sheet renders. showContestDetails, showMyTeam, showTeamComparison and
     * updateData replace it, and most drawing methods return early, or fail inside a try, when it
     * is null.
     */
    public TeamSelection contestData;
    public ContestDetailsAdapter myTeamAdapter;
    public String selectedTeamName = "";
    /**
     * Handed to the leaderboard adapter as its playersByTeam when a contest is shown.
     */
    public HashMap<String, ArrayList<PlayerData>> playersByRole = new HashMap<>();
    /**
     * Reused buffer for theme attribute lookups, so each redraw does not allocate a new one.
     */
    public TypedValue typedValue = new TypedValue();
    /**
     * Last code given to setMatchStatus; it is passed to the leaderboard adapter when that adapter
     * is built.
     */
    public int matchStatus = 0;
    /**
     * Running total of the player points on screen. showPreviewTeam and updateOwnTeam reset it to
     * zero, and each bind call then adds the scaled points of its role group. The figure is only
     * complete after all four groups are bound.
     */
    public float totalPoints = 0.0F;
    /**
     * Refresh bar of the leaderboard page, assigned when that page is built. resetLeaderboard,
     * showRefreshOption and a forced loadPage use it without a null check.
     */
    public RelativeLayout refreshLayout;
    public String contestId = "";
    public String mfKey = "";
    /**
     * Entry fee type string. "0" is treated as upcoming: the leaderboard loads only when its tab
     * is selected, and requests carry iu 1. "1" is logged as Live and any other value as Finished.
     */
    public String entryFeeType = "";
    public String fantasyTeamId = "";
    public String seriesType = "";
    /**
     * Login uuid, read once in the constructor. It is the key for rankMap and
     * contestData.playersByTeam in the pinned card, the go-to-position button and the scroll
     * listener.
     */
    public String myUuid = "";
    public View previewTeamView;

    /**
     * Teams keyed by team id, built from every parsed leaderboard entry; a later entry with the
     * same id replaces the earlier team. For contest kind 0 this same map object becomes
     * contestData.playersByTeam, which the adapter reads.
     */
    public Map<String, FantasyTeam> participantsById = new HashMap<>();
    /**
     * Either 0 or 1, passed as isMega to showContestDetails. Kind 0 renders from
     * contestData.playersByTeam and rankMap and fills the pinned card from rankMap. Kind 1 renders
     * listItems, pages on scroll and shows placeholders on the card.
     */
    public int contestKind = 0;
    /**
     * Number of pager pages. It must be set before a pager adapter is attached, because getCount
     * and every branch of instantiateItem read it.
     */
    public int tabCount = 2;
    /**
     * Set by setMatchStatus. showContestDetails uses it to decide whether the first kind-1 load is
     * a forced refresh.
     */
    public boolean matchLive = false;
    /**
     * In the single-team view, replaces the points row with an edit-team button and shows the
     * share button.
     */
    public boolean editTeamShown = false;

    /**
     * Passed to the prize-list adapter when a contest is shown.
     */
    public boolean showTeamSuggestion = false;
    /** Set while the sheet previews one team (showMyTeam) rather than a contest. */
    public boolean previewMode = false;
    /** The screen that opened a team preview, for its row callbacks. */
    public app.prefs.ActionCallback actionCallback;
    /**
     * When not empty, the leaderboard is fetched and parsed for this user instead of the logged-in
     * one. It is sent as guest_user_id, it decides which rows count as own, and own rows without
     * points are left out of the list and of comparisonTeams.
     */
    public String guestUserId = "";

    /**
     * First word of this name titles the second page of the two-team view; when empty, that page
     * reads "My Team".
     */
    public String opponentName = "";
    /**
     * When not empty, it is appended in brackets after the preview team's total points.
     */
    public String teamLabel = "";
    /**
     * Comparison mode for bindTeamPlayers. Taps open the in-app stats screen, players shared with
     * the other team get a different name background, and the not-in-team note can show.
     */
    public boolean showOpponentPlayers = false;
    public FirebaseAnalytics analytics;

    /**
     * Added once by showContestDetails. setOnDismissListener removes it and sets it to null, so
     * the next showContestDetails adds a fresh one.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Page number of the last answered loadPage, or the page returned by loadPageAtMyPosition.
     * Refreshes use it to ask for the neighbouring pages, and prepends use it to decide whether
     * the header row goes back on top.
     */
    public int currentPage = 0;
    public int lastPage = 0;
    /**
     * Allows only one loadPage request at a time. It is set before queueing and cleared in both
     * the success and the error callback; calls made while it is set are dropped, not queued.
     */
    public boolean isLoading = false;
    /**
     * Number of header rows removed when loadPage drops the first page. Display mode 7 adds it to
     * the scroll-back distance.
     */
    public int removedCount = 0;
    /**
     * Emptied on every forced refresh and by showRefreshOption.
     */
    public HashMap<String, FantasyTeam> pendingTeams = new HashMap<>();
    public LeaderboardAdapter leaderboardAdapter;
    /**
     * Rank and points per key from setRankMap. It is looked up by myUuid for the pinned card and
     * the go-to-position button, and by the keys of contestData.playersByTeam when updateData
     * rebuilds comparisonTeams.
     */
    public HashMap<String, ContestsRankingService.PlayerRank> rankMap;
    public String[] rowColors = {"#EB4E5BD3", "#EB4ED392", "#EBDE5B0C", "#EBD1B4AD", "#EB9CD34E", "#EBC34ED3", "#EBDE5B0C"};
    /**
     * Allows only one loadPageAtMyPosition request at a time; cleared in both of its callbacks and
     * by the refresh button.
     */
    public boolean isLeaderboardLoading = false;
    public View scrollToTopView;
    /**
     * Rows of the kind-1 leaderboard in display order: an optional "All Players" header string,
     * then extraRows, then TeamEntry rows. Code that maps a scroll position to a page first skips
     * the leading non-TeamEntry items, so nothing placed before the entries may be a TeamEntry.
     */
    public ArrayList<Object> listItems = new ArrayList<>();
    /**
     * Index in listItems of the logged-in user's TeamEntry, recomputed after every parse. -1 means
     * it is not loaded, and the go-to-position button then fetches the user's page from the server
     * instead of scrolling.
     */
    public int myPosition = -1;
    /**
     * Row, within its 20-row page, that was first on screen when refresh was pressed. After the
     * refreshed page arrives in display mode 1 or 2, the list scrolls back to it. It stays -1
     * until the first refresh.
     */
    public int positionOffset = -1;
    /**
     * The user's own teams as team id to (points text, rank), kept in the order they were added.
     * It feeds the adapter's opponentTeams and the team-select dropdown, which opens only when
     * there is more than one entry.
     */
    public LinkedHashMap<String, Pair<String, Integer>> comparisonTeams = new LinkedHashMap<>();
    /**
     * Rows inserted right after the header in listItems. They are cleared by the refresh button
     * and on dismiss.
     */
    public ArrayList<Object> extraRows = new ArrayList<>();
    /**
     * Once showRefreshOption sets it, scroll paging, neighbour loads after a refresh parse, the
     * rank request after a forced load and loadPageAtMyPosition all stop. The refresh button and a
     * forced loadPage clear it.
     */
    public boolean isEndReached = false;
    /**
     * Replaced by each show method and by appendParsedPlayers, then aimed with setTargetPosition
     * before each startSmoothScroll.
     */
    public androidx.recyclerview.widget.LinearSmoothScroller smoothScroller;
    /**
     * The team-select dropdown dialog, kept so that a second tap dismisses the open one before
     * building a new one.
     */
    public BottomSheetDialog teamSelectDialog;
    /**
     * Team shown by the own-team view. It is the key for the team-number lookup and is sent with
     * the edit-team intent.
     */
    public String teamId;
    /**
     * At -1, the default, appendParsedPlayers gives every parsed row rank 1. It is also handed to
     * the leaderboard adapter.
     */
    public int rankFilter = -1;

    static {
        defaultMode = 0;
    }

    /**
     * The style gives the dialog its bottom-sheet look. myUuid is read from login prefs here,
     * once, and later lookups use this value.
     */
    public MyContestDetailsSheet(Context context, int sheetType) {
        super(context, R.style.BottomSheetDialog);
        this.context = context;
        this.sheetType = sheetType;
        if (contestData != null) {
            ContestPrizeList prizeData = contestData.matchInfo;
        }

        myUuid = PrefsHelper.getStringPref(context, "loginPrefs", "uuid", "");

    }

    /**
     * Fills the pinned card for contest kind 1, which has no rank data: points and rank show "--"
     * and the card gets the shared click listener. Each `throw null` raises a NullPointerException
     * at once, so control always enters the matching catch. The steps run in those catch blocks in
     * the order points, rank, click listener. A failure in the points or rank step jumps to the
     * outer catch and skips the steps after it.
     */
    public static void setEmptyMyTeamStats(final MyContestDetailsSheet myContestDetailsSheet) {
        // the stats are never available here, so every section falls back to its placeholder
        try {
            throw null;
        } catch (Exception e) {
            try {  // points
                ((TextView) myContestDetailsSheet.myTeamCard.findViewById(R.id.leaderboard_my_team_points)).setVisibility(View.VISIBLE);
                myContestDetailsSheet.myTeamCard.findViewById(R.id.separator).setVisibility(View.VISIBLE);
                ((TextView) myContestDetailsSheet.myTeamCard.findViewById(R.id.leaderboard_my_team_points)).setText("--");
                e.printStackTrace();
                try {
                    throw null;
                } catch (Exception e1) {  // rank
                    ((TextView) myContestDetailsSheet.myTeamCard.findViewById(R.id.leaderboard_my_team_rank)).setVisibility(View.VISIBLE);
                    ((TextView) myContestDetailsSheet.myTeamCard.findViewById(R.id.leaderboard_my_team_rank)).setText("--");
                    e1.printStackTrace();
                    try {
                        throw null;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        try {
                            myContestDetailsSheet.myTeamCard.setOnClickListener(ActionClickListener.CONTEST_CLICK);
                        } catch (Exception e3) {
                            e3.printStackTrace();
                        }
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Starts the player profile screen of a separate app by explicit package and class name,
     * passing the player, team and series ids and the match-type code from StaticHelper. If that
     * activity is not installed, StaticHelper.promptAppInstall runs with the sheet's analytics. A
     * SecurityException opens the app's store page in a browser view instead. Any other failure,
     * or a failing store fallback, shows a short error toast.
     */
    public static void openPlayerProfile(final MyContestDetailsSheet myContestDetailsSheet, final Context context, String playerId, String role, String playerTkey, String seriesType, String matchType) {
        try {
            Intent playerProfileIntent = new Intent(Intent.ACTION_VIEW);
            playerProfileIntent.setClassName("in.telnetec.app.telnetec", "in.telnetec.app.telnetec.player.PlayerProfileActivity");
            playerProfileIntent.putExtra("player_id", playerId);
            playerProfileIntent.putExtra("player_type", role);
            playerProfileIntent.putExtra("team_fkey", playerTkey);
            playerProfileIntent.putExtra("series_type", seriesType);
            playerProfileIntent.putExtra("match_type", StaticHelper.getMatchTypeCode(matchType));
            playerProfileIntent.putExtra("log_name", "ce11");
            context.startActivity(playerProfileIntent);
        } catch (ActivityNotFoundException anfe) {
            try {
                StaticHelper.promptAppInstall(context, myContestDetailsSheet.getAnalytics());
            } catch (Exception ignored) {

            }

        } catch (SecurityException e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play" +
                        ".google.com/store/apps/details?id=in.telnetec.app.telnetec")));
            } catch (Exception e1) {
                try {
                    Toast.makeText(context, "Some Error Occurred", Toast.LENGTH_SHORT).show();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            }
        } catch (Exception ex) {
            try {
                Toast.makeText(context, "Some Error Occurred", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Turns one JSON array of leaderboard entries into TeamEntry rows, merges them into listItems,
     * then updates the adapter and the scroll position. A negative loadType puts the rows in front
     * and a positive one appends them. displayMode names the caller: 1 and 2 come from the refresh
     * button, 3 from scroll-to-top, and 7 and 8 from loadPage after it trimmed a page; other
     * values just append. contestData must be set, because every entry reads
     * contestData.isCaptainSet; without it each entry fails and is skipped.
     */
    public static void appendParsedPlayers(final MyContestDetailsSheet myContestDetailsSheet, JSONArray playersJson, final String contestId, final int loadType, View view, int displayMode) {
        // Replaced on every call. The scroll-to-top path below and loadPageAtMyPosition then start
        // this new instance.
        myContestDetailsSheet.smoothScroller = new ScrollerNoSnap(myContestDetailsSheet.context);

        // In guest mode the guest's id decides which rows count as own; otherwise the login uuid
        // does.
        String userId;
        if (myContestDetailsSheet.guestUserId != null && !myContestDetailsSheet.guestUserId.equals(""))
            userId = myContestDetailsSheet.guestUserId;
        else
            userId = PrefsHelper.getStringPref(myContestDetailsSheet.context, "loginPrefs", "uuid", "");

        // newItemCount is the list size after this batch. It is passed to every TeamEntry along
        // with the entry's 1-based index in the batch; for example, 41 loaded rows plus 20 new
        // entries gives 61.
        int oldItemCount = myContestDetailsSheet.listItems.size();
        int newItemCount = playersJson.length() + oldItemCount;
        ArrayList<Object> playersList = new ArrayList<>();

        for (int c = 0; c < playersJson.length(); c++) {
            try {
                FantasyTeam fantasyTeam = new FantasyTeam();
                JSONObject temp = playersJson.getJSONObject(c);

                // Missing keys fall back to empty strings or "0", so a sparse entry still produces
                // a row.
                String uid = temp.has("uid") ? temp.getString("uid") : "";
                String teamName = temp.has("un") ? temp.getString("un") : "";
                String participantKey = temp.has("tid") ? temp.getString("tid") : "";

                // captain and vice captain are read but not used here
                if (temp.has("c")) temp.getString("c");

                if (temp.has("vc")) temp.getString("vc");

                String pointsStr = "0";
                if (temp.has("pw")) pointsStr = temp.getString("pw");

                String bonusStr = temp.has("bw") ? temp.getString("bw") : "0";

                String wonPoints = "0";
                if (temp.has("tp")) wonPoints = temp.getString("tp");

                String time_stamp = temp.has("ts") ? temp.getString("ts") : "";

                int rank;
                rank = temp.has("r") ? temp.getInt("r") : 0;
                // The server rank from "r" (or 0 when absent) is kept only when rankFilter is not
                // -1.
                if (myContestDetailsSheet.rankFilter == -1) {
                    rank = 1;
                }

                String updatedAt = "";
                if (temp.has("lu"))
                    updatedAt = temp.getString("lu");

                // True only for the substituted pending-team row below; it ends up in
                // teamEntry.isViceCaptainSet.
                boolean well_uuid = false;
                // an entry without user and team ids stands for the user's own pending team
                if (myContestDetailsSheet.contestData != null && myContestDetailsSheet.contestData.creditsUsed > 0 && uid.equals("") && participantKey.equals("")) {
                    // The substitute row takes the user's name from login prefs, the team id from
                    // contestData.teamIdWithMaxPoints and creditsUsed as its points text.
                    teamName = PrefsHelper.getStringPref(myContestDetailsSheet.context, "loginPrefs", "name", "");
                    participantKey = myContestDetailsSheet.contestData.teamIdWithMaxPoints;
                    wonPoints = myContestDetailsSheet.contestData.creditsUsed + "";
                    try {
                        // The label is "T" plus the stored team number without its first
                        // character; for example, a stored "#3" gives "T3". A missing match or
                        // team in the map throws, and the label stays empty.
                        time_stamp = "T" + myContestDetailsSheet.getMyApplication().teamNumbers.get(myContestDetailsSheet.mfKey).get(participantKey).substring(1);
                    } catch (Exception ignored) {
                        time_stamp = "";
                    }
                    uid = userId;
                    well_uuid = true;
                }


                JSONObject jsonObject = null;
                if (temp.has("coupon_won")) {
                    jsonObject = temp.getJSONObject("coupon_won");
                }
                // Null when the entry carries no coupon_won object.
                CouponWon coupon = jsonObject == null ? null : new CouponWon(jsonObject);

                fantasyTeam.setTeamDetails("" + uid, teamName, "" + participantKey, "", "",
                        updatedAt, myContestDetailsSheet.fantasyTeamId, time_stamp);

                // Keyed by team id, so reloading a page replaces teams instead of adding
                // duplicates to this map.
                if (myContestDetailsSheet.participantsById.containsKey("" + participantKey)) {
                    myContestDetailsSheet.participantsById.remove("" + participantKey);
                    myContestDetailsSheet.participantsById.put("" + participantKey, fantasyTeam);
                } else {
                    myContestDetailsSheet.participantsById.put("" + participantKey, fantasyTeam);
                }

                // The rank goes in both as a number and as text. The two counts after the time
                // label are this entry's 1-based position in the batch and the list size after the
                // batch.
                final TeamEntry teamEntry = new TeamEntry(
                        uid, teamName, wonPoints, pointsStr, bonusStr, rank,
                        "" + rank, participantKey, coupon, myContestDetailsSheet.getTimeAgo(updatedAt)
                        , (c + 1), newItemCount, myContestDetailsSheet.contestData.isCaptainSet, time_stamp);

                // Every row carries the contest kind, and the substituted pending row is marked
                // through isViceCaptainSet.
                teamEntry.valid = myContestDetailsSheet.contestKind;
                teamEntry.isViceCaptainSet = well_uuid;
                // Parsed after the team was stored. A non-numeric "pw" sends the entry to the
                // catch, so it never becomes a row.
                float points = Float.parseFloat(pointsStr);

                // Rows of the current user, or of the guest, are flagged through isCaptainSet and
                // added to comparisonTeams keyed by team id. The adapter also learns the user's
                // team name here.
                if (uid.equals(userId)) {
                    if (myContestDetailsSheet.leaderboardAdapter != null) {
                        myContestDetailsSheet.leaderboardAdapter.selectedTeamName = teamName;
                    }
                    teamEntry.isCaptainSet = true;

                    if (myContestDetailsSheet.guestUserId != null && !myContestDetailsSheet.guestUserId.equals("")) {
                        if (points > 0)
                            myContestDetailsSheet.comparisonTeams.put(participantKey, new Pair<>(wonPoints, rank));
                    } else {
                        myContestDetailsSheet.comparisonTeams.put(participantKey, new Pair<>(wonPoints, rank));
                    }

                } else {
                    teamEntry.isCaptainSet = false;
                }

                if (myContestDetailsSheet.guestUserId != null && !myContestDetailsSheet.guestUserId.equals("") && uid.equals(myContestDetailsSheet.guestUserId)) {
                    // a guest's own entries are listed only once they have points
                    if (points > 0)
                        playersList.add(teamEntry);
                } else {
                    playersList.add(teamEntry);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // For contest kind 0 the adapter reads the shared participantsById map through
        // contestData.playersByTeam rather than listItems.
        if (myContestDetailsSheet.contestKind == 0)
            myContestDetailsSheet.contestData.playersByTeam = myContestDetailsSheet.participantsById;

        int insertedCount;
        // Modes 3 and 2 come from scroll-to-top and from a refresh of page 0, both of which start
        // from an empty list: the header goes first, extraRows right after it, then the new rows.
        if (displayMode == 3 || displayMode == 2) {
            if (myContestDetailsSheet.listItems.size() == 0)
                myContestDetailsSheet.listItems.add("All Players");
            if (myContestDetailsSheet.extraRows.size() > 0)
                myContestDetailsSheet.listItems.addAll(1, myContestDetailsSheet.extraRows);
            myContestDetailsSheet.listItems.addAll(playersList);
            insertedCount = 0;
        } else if (loadType > 0 || displayMode == 1) {
            myContestDetailsSheet.listItems.addAll(playersList);
            insertedCount = 0;
        } else if (loadType < 0) {
            // previous page: put the new rows in front of the loaded ones
            while (myContestDetailsSheet.listItems.size() > 0 && !(myContestDetailsSheet.listItems.get(0) instanceof TeamEntry)) {
                myContestDetailsSheet.listItems.remove(0);
            }

            // The header and extra rows are stripped first and put back only when the new page is
            // page 0. insertedCount covers the header, extra rows and new entries: 20 entries on
            // page 0 with one extra row gives 22. The adapter is told about exactly that range at
            // the top.
            ArrayList<Object> tempSheet = new ArrayList<>();
            tempSheet.addAll(myContestDetailsSheet.listItems);

            myContestDetailsSheet.listItems.clear();
            if (myContestDetailsSheet.currentPage == 0) {
                myContestDetailsSheet.listItems.add("All Players");
                if (myContestDetailsSheet.extraRows.size() > 0)
                    myContestDetailsSheet.listItems.addAll(1, myContestDetailsSheet.extraRows);
            }

            myContestDetailsSheet.listItems.addAll(playersList);
            insertedCount = myContestDetailsSheet.listItems.size();
            myContestDetailsSheet.listItems.addAll(tempSheet);
        } else {
            if (myContestDetailsSheet.listItems.size() == 0)
                myContestDetailsSheet.listItems.add("All Players");
            myContestDetailsSheet.listItems.addAll(playersList);
            insertedCount = 0;
        }

        // Kind 0 shows teams from contestData.playersByTeam and drops settledRankMap. Kind 1 hands
        // the adapter listItems itself, so later changes to the list reach the adapter without
        // reassigning it.
        if (myContestDetailsSheet.leaderboardAdapter != null) {
            myContestDetailsSheet.leaderboardAdapter.opponentTeams = myContestDetailsSheet.comparisonTeams;

            if (myContestDetailsSheet.contestKind == 0) {
                myContestDetailsSheet.leaderboardAdapter.contestTeams = myContestDetailsSheet.contestData.playersByTeam;
                myContestDetailsSheet.leaderboardAdapter.settledRankMap = null;
            } else {
                myContestDetailsSheet.leaderboardAdapter.items = myContestDetailsSheet.listItems;
            }

            myContestDetailsSheet.leaderboardAdapter.viewMode = myContestDetailsSheet.contestKind;

            // Prepends notify only the inserted range, so the visible rows keep their place; other
            // loads rebuild every row. Mode 7 follows a trim of the first page and scrolls back by
            // the 20 removed entries plus the removed header rows: first visible row 45 with one
            // header removed goes to 24.
            if (loadType < 0) {
                myContestDetailsSheet.leaderboardAdapter.notifyItemRangeInserted(0, insertedCount);
            } else {
                myContestDetailsSheet.leaderboardAdapter.buildRows();
                if (displayMode == 7) {
                    try {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ((RecyclerView) view.findViewById(R.id.recycler_view)).getLayoutManager();
                        linearLayoutManager.scrollToPositionWithOffset(linearLayoutManager.findFirstVisibleItemPosition() - 20 - myContestDetailsSheet.removedCount, 60);
                    } catch (Exception ignored) {
                    }

                }
            }
        }
        // After a refresh, the list scrolls back to the saved row with a 50 px offset. If that row
        // is within five rows of the top, or seven of the end, the neighbouring page is fetched as
        // well. At page 0 the previous-page call does nothing, because loadPage rejects negative
        // pages.
        if (displayMode == 1 || displayMode == 2) {

            try {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ((RecyclerView) view.findViewById(R.id.recycler_view)).getLayoutManager();
                linearLayoutManager.scrollToPositionWithOffset(myContestDetailsSheet.positionOffset, 50);
                if (!myContestDetailsSheet.isEndReached) {
                    if (myContestDetailsSheet.positionOffset < 5)
                        myContestDetailsSheet.loadPage(contestId, myContestDetailsSheet.currentPage - 1, -1, false, null, 999);

                    if (myContestDetailsSheet.positionOffset >= myContestDetailsSheet.listItems.size() - 7)
                        myContestDetailsSheet.loadPage(contestId, myContestDetailsSheet.currentPage + 1, 1, false, null, 999);

                }
            } catch (Exception e) {
            }
        }

        // Jumping to row 20 first and then smooth-scrolling to 0 keeps the animation to at most 20
        // rows.
        if (displayMode == 3) {

            try {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ((RecyclerView) view.findViewById(R.id.recycler_view)).getLayoutManager();
                linearLayoutManager.scrollToPosition(20);
                myContestDetailsSheet.smoothScroller.setTargetPosition(0);
                ((LinearLayoutManager) ((RecyclerView) view.findViewById(R.id.recycler_view)).getLayoutManager()).startSmoothScroll(myContestDetailsSheet.smoothScroller);
            } catch (Exception e) {
            }
        }


        // This uses the login uuid even in guest mode. The last matching row wins, so myPosition
        // points at the user's row furthest down the list.
        String myUuid = PrefsHelper.getStringPref(myContestDetailsSheet.context, "loginPrefs", "uuid", "");
        for (int a = 0; a < myContestDetailsSheet.listItems.size(); a++) {
            if (myContestDetailsSheet.listItems.get(a) instanceof TeamEntry) {
                if (((TeamEntry) myContestDetailsSheet.listItems.get(a)).uuid.equals(myUuid)) {
                    myContestDetailsSheet.myPosition = a;
                }
            }
        }
    }

    /**
     * Empties the rows and the page window and hides the refresh bar. refreshLayout must already
     * exist, which means the leaderboard page must have been built.
     */
    public final void resetLeaderboard() {

        if (listItems != null) {
            listItems.clear();
        }
        firstPage = 0;
        lastPage = 0;
        currentPage = 0;

        refreshLayout.setVisibility(View.GONE);

    }

    /**
     * Returns null until showContestDetails or showTeamComparison has set activity; callers that
     * dereference the result depend on that order.
     */
    public final MyApplication getMyApplication() {
        if (activity != null) {
            return (MyApplication) activity.getApplication();
        }
        return null;
    }

    /**
     * Created on first use and kept, so every event goes to the same instance.
     */
    public final FirebaseAnalytics getAnalytics() {
        if (analytics == null)
            analytics = FirebaseAnalytics.getInstance(getContext());
        return analytics;
    }

    /**
     * Requests one leaderboard page and merges it. direction 1 loads the page after the window, -1
     * the page before it, and 0 replaces the window with pageNumber. forceRefresh also empties the
     * list and hides the refresh bar once the answer arrives. callMode becomes
     * appendParsedPlayers's display mode. Negative pages are ignored, and while a request is
     * pending, further calls return at once.
     */
    public final void loadPage(String contestId, int pageNumber, int direction, boolean forceRefresh, final View leaderboardView, final int callMode) {

        if (pageNumber < 0) return;
        if (isLoading) return;
        isLoading = true;

        // The progress bar is shown, and later hidden, only for forward loads that have a view.
        if (leaderboardView != null) {
            if (direction > 0) {
                leaderboardView.findViewById(R.id.user_list_load_progress_bar).setVisibility(View.VISIBLE);
            }
        }

        // method 1 is POST
        Request requestLeaderboard = new JsonObjectRequest(1, StaticHelper.getLeaderboardUrl(), null,
                new Response.Listener() {
                    @Override
                    public final void onResponse(Object response) {
                        // isLoading is cleared first, so even an empty answer frees the next
                        // request.
                        JSONObject jsonObject = (JSONObject) response;
                        isLoading = false;
                        if (leaderboardView != null) {
                            if (direction > 0) {
                                leaderboardView.findViewById(R.id.user_list_load_progress_bar).setVisibility(View.GONE);
                            }
                        }


                        JSONArray playersJson = new JSONArray();
                        JSONArray lineups = new JSONArray();

                        // A missing array leaves an empty one. "u" and "l" are parsed as two
                        // separate row lists.
                        try {

                            playersJson = jsonObject.has("u") ? jsonObject.getJSONArray("u") : new JSONArray();
                            lineups = jsonObject.has("l") ? jsonObject.getJSONArray("l") : new JSONArray();


                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // Nothing to show: the page counters stay as they were, so the same page
                        // can be asked for again on the next scroll.
                        if (playersJson.length() == 0 && lineups.length() == 0) {
                            return;
                        }

                        boolean startRemove = false;
                        boolean endRemove = false;

                        // at most four pages of 20 rows stay loaded
                        if (direction > 0) {
                            // Example: firstPage 0 and lastPage 3 means four pages are loaded; 3 +
                            // 1 - 0 = 4 > 3, so the leading header rows and the first 20 entries
                            // go, firstPage becomes 1 and then lastPage becomes 4. The removal
                            // expects the first page to hold 20 entries.
                            if (lastPage + 1 - firstPage > 3) {
                                removedCount = 0;
                                while (!(listItems.get(0) instanceof TeamEntry)) {
                                    listItems.remove(0);
                                    removedCount++;
                                }
                                for (int c = 20; c > 0; c--)
                                    listItems.remove(0);
                                // removed first page
                                firstPage++;
                                startRemove = true;
                            }
                            lastPage++;
                            // requested next page
                        } else if (direction < 0) {
                            // Example of dropping the last page while moving up: with firstPage 2,
                            // lastPage 5 and 80 rows, 80 - 3 * 20 = 20 rows go from the end, then
                            // lastPage is 4 and firstPage 1. Any leading non-entry rows count
                            // toward the size.
                            if (lastPage - firstPage >= 3) {
                                int unwantedItemCount = (listItems.size()) - (lastPage - firstPage) * 20;

                                for (int a = unwantedItemCount; a > 0; a--)
                                    listItems.remove(listItems.size() - 1);

                                lastPage--;
                                endRemove = true;
                            }

                            firstPage--;
                            // requested previous page
                        } else {
                            // direction 0 starts a fresh window at pageNumber and empties
                            // comparisonTeams; the parse below refills it from the own rows of the
                            // new page.
                            firstPage = lastPage = pageNumber;
                            comparisonTeams.clear();
                            // new page request
                        }


                        currentPage = pageNumber;

                        // The list is emptied after the trimming above, so a forced load always
                        // starts from an empty list. The refresh bar slides down by _62sdp over
                        // 300 ms, and RefreshHideAnimatorListener handles the end of that
                        // animation.
                        if (forceRefresh) {
                            comparisonTeams.clear();
                            pendingTeams = new HashMap<>();
                            if (listItems != null)
                                listItems.clear();

                            isEndReached = false;
                            refreshLayout.animate().translationY(context.getResources().getDimensionPixelSize(R.dimen._62sdp)).setDuration(300L).setListener(new RefreshHideAnimatorListener(MyContestDetailsSheet.this));
                        }


                        // A trim overrides the caller's mode: 7 makes appendParsedPlayers scroll
                        // back past the removed first page, and 8 marks a removed last page.
                        int requestMode = callMode;
                        if (startRemove)
                            requestMode = 7;


                        if (endRemove)
                            requestMode = 8;

                        // Both arrays are merged with the same direction. When prepending, each
                        // call puts its rows in front, so lineups go in first and players second.
                        // That leaves the "u" rows ahead of the "l" rows, the same order as a
                        // forward load.
                        if (direction >= 0 && playersJson.length() > 0)
                            appendParsedPlayers(MyContestDetailsSheet.this, playersJson, contestId, direction, leaderboardView, requestMode);

                        appendParsedPlayers(MyContestDetailsSheet.this, lineups, contestId, direction, leaderboardView, requestMode);
                        if (direction < 0 && playersJson.length() > 0) {
                            appendParsedPlayers(MyContestDetailsSheet.this, playersJson, contestId, direction, leaderboardView, requestMode);
                        }

                        // After a forced refresh the ranks are fetched again, unless
                        // showRefreshOption has marked the list as ended. RankListResponseHandler
                        // receives the contest and the current page.
                        if (forceRefresh) {

                            MyContestDetailsSheet leaderboard = MyContestDetailsSheet.this;
                            final int currentPage = leaderboard.currentPage;

                            if (!leaderboard.isEndReached) {
                                final Request request = new LeaderboardRankRequest(leaderboard, new RankListResponseHandler(leaderboard, contestId, currentPage), new RankErrorListener(leaderboard), contestId);

                                // 30 s timeout, one retry, backoff multiplier 1.
                                request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
                                DeepLinkManager.getInstance(leaderboard.context).addToRequestQueue(request);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public final void onErrorResponse(VolleyError error) {

                        // Hides the forward progress bar and clears the loading flag so paging can
                        // try again. StaticHelper then handles the error, and its message is shown
                        // as a toast.
                        if (leaderboardView != null) {
                            if (direction > 0) {
                                leaderboardView.findViewById(R.id.user_list_load_progress_bar).setVisibility(View.GONE);
                            }
                        }
                        isLoading = false;
                        StaticHelper.handleVolleyError(error, context);
                        try {
                            Toast.makeText(context, StaticHelper.getVolleyErrorMessage(error), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }) {
            @Override
            public final byte[] getBody() {
                JSONObject jsonParams = new JSONObject();
                try {
                    jsonParams.put("uid", PrefsHelper.getStringPref(getMyApplication(), "loginPrefs", "uuid", ""));

                    jsonParams.put("mfkey", mfKey);
                    Objects.requireNonNull(getMyApplication());
                    jsonParams.put("platform", "8");
                    jsonParams.put("cid", contestId);
                    jsonParams.put("page", pageNumber);

                    if (contestData != null && contestData.creditsUsed > 0)
                        jsonParams.put("p", contestData.creditsUsed);

                    if (guestUserId != null && !guestUserId.equals(""))
                        jsonParams.put("guest_user_id", guestUserId);

                    if (entryFeeType != null && entryFeeType.equals("0"))
                        jsonParams.put("iu", 1);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return jsonParams.toString().getBytes();
            }

            @Override
            public final Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("authorization", PrefsHelper.getStringPref(getMyApplication(), "loginPrefs", "token", ""));
                return params;
            }

            @Override
            public final String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // The same retry policy. The request goes to the shared queue held by DeepLinkManager.
        requestLeaderboard.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        DeepLinkManager.getInstance(context).addToRequestQueue(requestLeaderboard);
    }

    /**
     * Fetches the page that holds the user's row and replaces the whole list with it. It is
     * skipped while another such request runs or after isEndReached. The pager's adapter must be a
     * TeamPagerAdapter whose recyclerView was set by setPrimaryItem, so the leaderboard page must
     * have been shown.
     */
    public final void loadPageAtMyPosition(final String contestId, final ViewPager dialog_my_contest_details_view_pager) {
        if (isLeaderboardLoading)
            return;

        if (isEndReached)
            return;

        isLeaderboardLoading = true;
        // method 1 is POST
        final Request requestLeaderboard = new JsonObjectRequest(1, "https://leaderboard.example/leaderboard/getPageAtMyPosition", null,
                new Response.Listener() {
                    @Override
                    public final void onResponse(Object response) {
                        JSONObject jsonObject = (JSONObject) response;
                        isLeaderboardLoading = false;
                        try {
                            // The answer gives the page number and its rows. Both window ends
                            // collapse to that page before the old rows are cleared.
                            currentPage = jsonObject.getInt("page");

                            JSONArray playersJson = jsonObject.getJSONArray("rl");
                            firstPage = lastPage = currentPage;
                            if (listItems != null)
                                listItems.clear();
                            // loadType 1 with no view appends the rows without a header and
                            // recomputes myPosition.
                            appendParsedPlayers(MyContestDetailsSheet.this, playersJson, contestId, 1, null, -1);

                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ((TeamPagerAdapter) dialog_my_contest_details_view_pager.getAdapter()).recyclerView.getLayoutManager();
                            // Jumps close first, then smooth-scrolls the last five rows:
                            // myPosition 37 jumps to 32 and animates to 37.
                            if (myPosition > 5)
                                linearLayoutManager.scrollToPosition(myPosition - 5);
                            smoothScroller.setTargetPosition(myPosition);
                            ((LinearLayoutManager) ((TeamPagerAdapter) dialog_my_contest_details_view_pager.getAdapter()).recyclerView.getLayoutManager()).startSmoothScroll(smoothScroller);
                            // The neighbouring page is fetched when the user's row is within five
                            // rows of either end; loadPage ignores page -1.
                            if (!isEndReached) {
                                if (myPosition < 5)
                                    loadPage(contestId, currentPage - 1, -1, false, null, 999);
                                else if (myPosition >= listItems.size() - 5)
                                    loadPage(contestId, currentPage + 1, 1, false, null, 999);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public final void onErrorResponse(VolleyError error) {
                        StaticHelper.handleVolleyError(error, context);
                        isLeaderboardLoading = false;
                        try {
                            Toast.makeText(context, StaticHelper.getVolleyErrorMessage(error), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }) {
            @Override
            public final byte[] getBody() {
                // Only mfkey, contest id and login uid are sent; the server picks the page.
                JSONObject jsonParams = new JSONObject();
                try {
                    jsonParams.put("mfkey", mfKey);
                    jsonParams.put("cid", contestId);
                    jsonParams.put("uid", PrefsHelper.getStringPref(context, "loginPrefs", "uuid", ""));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return jsonParams.toString().getBytes();
            }

            @Override
            public final Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("authorization", PrefsHelper.getStringPref(getMyApplication(), "loginPrefs", "token", ""));
                return params;
            }

            @Override
            public final String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        requestLeaderboard.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        DeepLinkManager.getInstance(context).addToRequestQueue(requestLeaderboard);
    }

    /**
     * Returns the players whose role string equals role, in input order. A null role stops the
     * scan and returns the matches found so far; a null list returns an empty one.
     */
    public final ArrayList<PlayerData> filterByRole(ArrayList<PlayerData> playersList, String role) {
        ArrayList<PlayerData> list = new ArrayList<>();
        try {
            for (PlayerData player : playersList) {
                if (player.role.equals(role)) {
                    list.add(player);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Turns a timestamp into a relative label using the largest unit that is at least 1. The 'Z'
     * in the pattern is a literal, so the time is read as Asia/Kolkata local time. 90,061,000 ms
     * ago gives "1 day ago", 3,725,000 ms "1 hour ago", 125,000 ms "2 minutes ago" and 45,000 ms
     * "45 seconds ago". A future time or a gap under one second gives "-- ago"; a null or
     * unparsable value gives "-- min ago".
     */
    public final String getTimeAgo(String lastUpdatedTimeStamp) {
        try {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            format.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            Calendar updated = Calendar.getInstance();
            updated.setTime(format.parse(lastUpdatedTimeStamp));
            Calendar now = Calendar.getInstance();
            // Setting a zone on now leaves its instant unchanged; only the parse zone affects the
            // difference.
            now.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            long diff = now.getTimeInMillis() - updated.getTimeInMillis();
            // Minutes and hours are remainders within the next larger unit, while seconds is the
            // full count. That still reads right because seconds is reached only when the gap is
            // under a minute.
            long seconds = diff / 1000L;
            long minutes = diff / 60000L % 60L;
            long hours = diff / 3600000L % 24L;
            long days = TimeUnit.MILLISECONDS.toDays(diff);
            if (days > 0L) {
                if (days == 1L) {
                    return days + " day ago";
                }
                return days + " days ago";
            }
            if (hours > 0L) {
                if (hours == 1L) {
                    return hours + " hour ago";
                }
                return hours + " hours ago";
            }
            if (minutes > 0L) {
                if (minutes == 1L) {
                    return minutes + " minute ago";
                }
                return minutes + " minutes ago";
            }
            if (seconds > 0L) {
                if (seconds == 1L) {
                    return seconds + " second ago";
                }
                return seconds + " seconds ago";
            }
            return "-- ago";
        } catch (Exception e) {
            e.printStackTrace();
            return "-- min ago";
        }
    }

    /**
     * Sets the sheet up as a contest view, with the prize list first and the leaderboard second.
     * It clears rows, teams and loading flags left from an earlier contest, builds both adapters
     * from the passed data, and wires the pager, tabs and close button. isMega becomes
     * contestKind. Call setMatchStatus first, because matchLive decides whether the first load is
     * forced.
     */
    public final void showContestDetails(final TeamSelection myContestDetailsBottomSheetData, int tabPosition,
                                         final String contestId, final Activity activity, final String mfKey, final String catId, String categoryName, final String entryFeeType, final int isMega, final LifecycleOwner owner) {
        listItems.clear();
        participantsById.clear();
        isLoading = false;
        isEndReached = false;
        isLeaderboardLoading = false;
        this.contestData = myContestDetailsBottomSheetData;
        this.activity = activity;
        this.entryFeeType = entryFeeType;
        this.mfKey = mfKey;
        this.contestKind = isMega;
        this.contestId = contestId;


        leaderboardAdapter = new LeaderboardAdapter(context, myContestDetailsBottomSheetData.playersByTeam,
                myContestDetailsBottomSheetData.playerScores,
                myContestDetailsBottomSheetData.team1, myContestDetailsBottomSheetData.team2,
                "Contest hasn't started yet", myContestDetailsBottomSheetData.isCaptainSet,
                contestId, activity, mfKey, seriesType, fantasyTeamId, catId, categoryName, this, teamId, getMyApplication(), contestData.bowlCount, matchStatus, rankFilter, guestUserId, owner);

        // The adapter's extra sections follow the data: a pending note when creditsUsed is
        // positive, the settled view when openedFrom is 1, and a header when isViceCaptainSet is
        // true.
        if (contestData.creditsUsed > 0) {
            leaderboardAdapter.hasPendingNote = true;
        }

        if (contestData.openedFrom == 1) {
            leaderboardAdapter.isSettledView = true;
        }
        if (contestData.isViceCaptainSet) {
            leaderboardAdapter.hasHeader = true;
        }

        // The prize-list adapter is always marked as joined in this view.
        myTeamAdapter = new ContestDetailsAdapter(context, contestData.matchInfo, this, showTeamSuggestion);
        myTeamAdapter.joined = true;

        leaderboardAdapter.viewMode = isMega;
        leaderboardAdapter.playersByTeam = playersByRole;
        TabLayout dialog_my_contest_details_tab_layout = findViewById(R.id.dialog_my_contest_details_tab_layout);
        TeamPagerAdapter teamPagerAdapter = new TeamPagerAdapter();
        // For entry fee type "0" the second tab title falls back to "Participants".
        teamPagerAdapter.isUpcoming = entryFeeType.equals("0");
        final TextView next_match_txt = findViewById(R.id.next_match_txt);
        final LinearLayout next_match_nav_btn = findViewById(R.id.next_match_nav_btn);

        ((ViewPager) findViewById(R.id.dialog_my_contest_details_view_pager)).setAdapter(teamPagerAdapter);
        dialog_my_contest_details_tab_layout.setupWithViewPager((ViewPager) findViewById(R.id.dialog_my_contest_details_view_pager));

        dialog_my_contest_details_tab_layout.selectTab(dialog_my_contest_details_tab_layout.getTabAt(tabPosition), true);

        smoothScroller = new SnapDisabledScroller(context);


        // Opening straight onto the second tab logs leaderboard_open as Live.
        if (tabPosition == 1) {
            Bundle bundle = AnalyticsLogger.createBundle("value", "Live");
            getAnalytics().logEvent("leaderboard_open", bundle);

        }
        myPosition = -1;

        // The listener is added only once per sheet. It captures this call's entryFeeType
        // parameter, so later calls keep the first value for the page-0 load and the logged label,
        // while the contest id is read from the field and stays current.
        if (pageChangeListener == null) {

            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public final void onPageSelected(int position) {
                    // The first visit to the leaderboard of an upcoming contest loads page 0 if
                    // nothing is loaded yet.
                    if (position == 1) {
                        if (listItems != null && listItems.size() == 0) {
                            if (entryFeeType.equals("0")) {
                                loadPage(MyContestDetailsSheet.this.contestId, 0, 0, false, null, 0);
                            }
                        }
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("value", entryFeeType.equals("0") ? "Upcoming" : (entryFeeType.equals("1") ? "Live" : "Finished"));

                    getAnalytics().logEvent("leaderboard_open", bundle);
                }

                @Override
                public final void onPageScrollStateChanged(int state) {
                }

                @Override
                public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
            };
            ((ViewPager) findViewById(R.id.dialog_my_contest_details_view_pager)).addOnPageChangeListener(pageChangeListener);
        }
        // Close mode 0 marks a close from the contest view.
        findViewById(R.id.dialog_my_contest_details_close_button).setOnClickListener(
                new DialogDismissClickListener(this, 0)
        );
        // The next-match button appears only when the data carries a series.
        if (contestData.series != null) {
            next_match_nav_btn.setVisibility(View.VISIBLE);
            String matchNo = contestData.series.matchNo;
            String matchNoTxt = "";
            // The match number and tournament text are added only when the match number is not
            // empty.
            if (!matchNo.equals(""))
                matchNoTxt =
                        StaticHelper.getMatchNumberText(context, contestData.series.matchNo) + StaticHelper.getTournamentText(context, contestData.series.ftid);

            float entryFee = 0;

            // An unparsable fee counts as 0 and gets the free wording.
            try {
                entryFee = Float.parseFloat(contestData.series.entryFee);
            } catch (Exception ignored) {
            }

            String txt;
            if (entryFee == 0.0f) {
                txt = TextBuilder.builderOf("Join for Free in ", matchNoTxt, " ")
                        .append(getMyApplication().getTeamShortName(contestData.series.team1Key))
                        .append(" vs ")
                        .append(getMyApplication().getTeamShortName(contestData.series.team2Key))
                        .toString();
            } else {
                StringBuilder sb = TextBuilder.startBuilder("Join for \u20b9");
                AnalyticsLogger.appendFee(sb, contestData.series.entryFee, " in ", matchNoTxt, " ");
                txt = sb.append(getMyApplication().getTeamShortName(contestData.series.team1Key))
                        .append(" vs ")
                        .append(getMyApplication().getTeamShortName(contestData.series.team2Key))
                        .toString();
            }
            next_match_txt.setText(txt);
            // The tap opens contest selection for the next match, passing its keys, match number,
            // category and start time.
            next_match_nav_btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent ccPage = new Intent(context, ChooseContestActivity.class);
                    ccPage.putExtra("mf", contestData.series.matchKey);
                    ccPage.putExtra("t1f", contestData.series.team1Key);
                    ccPage.putExtra("t2f", contestData.series.team2Key);
                    ccPage.putExtra("ftid", contestData.series.ftid);
                    ccPage.putExtra("seriesType", contestData.series.seriesType);
                    ccPage.putExtra("fcb_id", contestData.series.fcbId);
                    ccPage.putExtra("ocUrl", contestData.series.ocUrl);
                    ccPage.putExtra("sf", contestData.series.seriesKey);
                    ccPage.putExtra("matchNo", contestData.series.matchNo);
                    ccPage.putExtra("cat", contestData.series.category);

                    // The flag is 1 when the sheet was opened from a suggestion (openedFrom 2) and
                    // 2 when isViceCaptainSet is true, which wins when both hold. The extra is
                    // sent only when non-zero, and the same value picks which analytics event is
                    // logged after the start.
                    int fromContestSuggestion = 0;
                    if (contestData.openedFrom == 2) {
                        fromContestSuggestion = 1;
                    }
                    if (contestData.isViceCaptainSet) {
                        fromContestSuggestion = 2;
                    }

                    if (fromContestSuggestion != 0) {
                        ccPage.putExtra("fromContestSuggestion", fromContestSuggestion);
                    }

                    // Start time in milliseconds, parsed in the device zone with a literal 'Z'; 0
                    // when the time is missing or malformed.
                    long mt = 0;
                    try {
                        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(spf.parse(contestData.series.startTime));
                        mt = calendar.getTimeInMillis();
                    } catch (Exception e) {
                    }

                    ccPage.putExtra("mt", mt);
                    context.startActivity(ccPage);
                    if (fromContestSuggestion == 1) {
                        AnalyticsLogger.logEvent(getAnalytics(), "CS_Join_Contest_Button_Click");
                    }

                    if (fromContestSuggestion == 2) {
                        AnalyticsLogger.logEvent(getAnalytics(), "CS_Join_Manual_Button_Click");
                    }
                }
            });
        }

        // Only a live kind-1 contest that is not upcoming forces a refresh, which clears rows and
        // fetches ranks again. Kind 0 is never loaded here.
        boolean forceRefresh = (isMega == 1) && !entryFeeType.equals("0") && matchLive;

        if (!entryFeeType.equals("0")) {
            if (isMega == 1) {
                loadPage(contestId, 0, 0, forceRefresh, null, 0);
            }
        }
    }

    /**
     * Only for contest kind 1. Shows the refresh bar and sets isEndReached, which stops scroll
     * paging, the rank request and loadPageAtMyPosition until the refresh button clears it.
     * refreshLayout and scrollToTopView exist only after the leaderboard page was built.
     */
    // What the opening tab knows of the team and of the series, kept with the sheet.
    public app.contest.ui.TeamInfo teamData;
    public contestui.SeriesInfo seriesInfo;

    public final void initializeTeamData(app.contest.ui.TeamInfo teamData) {
        this.teamData = teamData;
    }

    public final void addSeriesMap(contestui.SeriesInfo seriesInfo) {
        this.seriesInfo = seriesInfo;
    }

    public final void showRefreshOption() {
        // Kind 0 has no paging, so the bar is never shown for it.
        if (contestKind == 1) {
            if (pendingTeams != null) {
                pendingTeams.clear();
            } else {
                pendingTeams = new HashMap<>();
            }
            refreshLayout.setVisibility(View.VISIBLE);
            // The hide listener a forced refresh attached stays on the view's animator, so it is
            // cleared right after the slide-in is set up and before it starts; otherwise the bar
            // would be hidden again when the slide-in ends.
            refreshLayout.animate().translationY(0).setDuration(300L);
            refreshLayout.animate().setListener(null);

            isEndReached = true;
            // The scroll-to-top button is hidden while paging is stopped.
            if (scrollToTopView.getVisibility() == View.VISIBLE) {
                scrollToTopView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Writes both teams' full names into the legend of a team view. The view must contain
     * my_team_legends.
     */
    public final void setTeamLegends(View svView) {
        if (svView == null || contestData == null) {
            return;
        }
        View legens_lay = svView.findViewById(R.id.my_team_legends);
        ((TextView) legens_lay.findViewById(R.id.team1_legend_name)).setText(contestData.team1.fullName);
        ((TextView) legens_lay.findViewById(R.id.team2_legend_name)).setText(contestData.team2.fullName);

    }

    /**
     * Maps the status code to matchLive: 0 and 3 mean not live, and 1, 2 and 4 mean live. Any
     * other code keeps the previous value.
     */
    public final void setMatchStatus(int matchStatus) {
        this.matchStatus = matchStatus;
        if (matchStatus == 0 || matchStatus == 3) {
            matchLive = false;
        }
        if (matchStatus == 1 || matchStatus == 2 || matchStatus == 4) {
            matchLive = true;
        }
    }

    /**
     * Handles the clicks the sheet was registered for, by view id. Each branch uses adapters and
     * fields that showContestDetails set up.
     */
    @Override
    public final void onClick(View view) {
        // Both fill-type buttons refresh the prize list with the same data. requireNonNull makes a
        // missing matchInfo throw here rather than in the adapter.
        if (view.getId() == R.id.element_contest_prize_fill_type_max_fill) {
            ContestPrizeList defaultPrizeData = contestData.matchInfo;
            Objects.requireNonNull(defaultPrizeData);
            myTeamAdapter.updateContest(contestData.matchInfo, contestData.isSaved);
        } else if (view.getId() == R.id.element_contest_prize_fill_type_current_fill) {
            ContestPrizeList prizeData = contestData.matchInfo;
            Objects.requireNonNull(prizeData);
            prizeData = contestData.matchInfo;
            myTeamAdapter.updateContest(prizeData, contestData.isSaved);
        } else if (view.getId() == R.id.go_to_my_position_view) {

            try {
                ViewPager vp = findViewById(R.id.dialog_my_contest_details_view_pager);

                if (vp == null || vp.getAdapter() == null)
                    return;

                // Kind 0 uses the user's rank as the adapter position: for rank 57 the list jumps
                // to 47 and then smooth-scrolls the last ten rows. A user with no rank entry
                // throws, and the catch below takes it.
                if (contestKind == 0) {
                    int rank = rankMap.get(myUuid).rank;


                    if (rank > 10)
                        ((TeamPagerAdapter) vp.getAdapter()).recyclerView.getLayoutManager().scrollToPosition(rank - 10);

                    smoothScroller.setTargetPosition(rankMap.get(myUuid).rank);
                    ((TeamPagerAdapter) vp.getAdapter()).recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
                } else if (myPosition != -1 && myPosition < listItems.size()) {
                    smoothScroller.setTargetPosition(myPosition);
                    ((TeamPagerAdapter) vp.getAdapter()).recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
                } else {
                    // The row is not loaded: the list and the adapter are emptied first, so the
                    // old rows are gone while the user's page is fetched.
                    if (listItems != null) {
                        listItems.clear();
                    }

                    if (leaderboardAdapter != null) {
                        leaderboardAdapter.items = listItems;
                        leaderboardAdapter.viewMode = contestKind;
                        leaderboardAdapter.buildRows();
                    }

                    loadPageAtMyPosition(contestId, vp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (view.getId() == R.id.element_tds_clickable_btn) {
            // Records in prefs that the card was seen, then rebuilds the prize list.
            PrefsHelper.putBooleanPref(context, "extras", "TdsCardInsideBottomSheetSeen", true);
            myTeamAdapter.updateContest(contestData.matchInfo, contestData.isSaved);
        }
    }

    /**
     * Fills the pinned card from rankMap and contestData.playersByTeam, both looked up by myUuid.
     */
    public final void updateMyTeamCard() {
        try {
            try {  // points
                // Whole numbers print without decimals and others with two: 42.0 gives "42 Pts"
                // and 42.5 gives "42.50 Pts". Zero or negative points hide the value and the
                // separator. The fallback repeats the same lookup, so if that throws too, the
                // outer catch ends the method and the later sections keep their previous state.
                if (rankMap.get(myUuid).points > 0) {
                    ((TextView) myTeamCard.findViewById(R.id.leaderboard_my_team_points)).setText(String.format(rankMap.get(myUuid).points % 1 == 0 ? "%.0f" : "%.2f", rankMap.get(myUuid).points) + " Pts");
                    ((TextView) myTeamCard.findViewById(R.id.leaderboard_my_team_points)).setVisibility(View.VISIBLE);
                    myTeamCard.findViewById(R.id.separator).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) myTeamCard.findViewById(R.id.leaderboard_my_team_points)).setVisibility(View.GONE);
                    myTeamCard.findViewById(R.id.separator).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                ((TextView) myTeamCard.findViewById(R.id.leaderboard_my_team_points)).setVisibility(View.VISIBLE);
                myTeamCard.findViewById(R.id.separator).setVisibility(View.VISIBLE);
                ((TextView) myTeamCard.findViewById(R.id.leaderboard_my_team_points)).setText(String.format(rankMap.get(myUuid).points % 1 == 0 ? "%.0f" : "%.2f", rankMap.get(myUuid).points) + " Pts");
                e.printStackTrace();
            }


            try {  // rank
                // A positive rank shows as "Rank N"; zero or below hides the field.
                if (rankMap.get(myUuid).rank > 0) {
                    ((TextView) myTeamCard.findViewById(R.id.leaderboard_my_team_rank)).setVisibility(View.VISIBLE);
                    ((TextView) myTeamCard.findViewById(R.id.leaderboard_my_team_rank)).setText("Rank " + rankMap.get(myUuid).rank);
                } else
                    ((TextView) myTeamCard.findViewById(R.id.leaderboard_my_team_rank)).setVisibility(View.GONE);

            } catch (Exception e) {
                ((TextView) myTeamCard.findViewById(R.id.leaderboard_my_team_rank)).setVisibility(View.VISIBLE);
                ((TextView) myTeamCard.findViewById(R.id.leaderboard_my_team_rank)).setText("Rank " + rankMap.get(myUuid).rank);
                e.printStackTrace();
            }

            try {  // captain and vice captain

                // The captain key is read from the team's contestId field and the vice-captain key
                // from its mfKey field.
                String vc = contestData.playersByTeam.get(myUuid).mfKey;
                String c = contestData.playersByTeam.get(myUuid).contestId;

                PlayerImageHolder captainView = new PlayerImageHolder(myTeamCard.findViewById(R.id.leaderboard_my_team_captain));
                captainView.setPlayerImage(activity, c, false);
                PlayerImageHolder vcView = new PlayerImageHolder(myTeamCard.findViewById(R.id.leaderboard_my_team_vice_captain));
                vcView.setPlayerImage(activity, vc, false);

                // Only those two players' jerseys are set, taken from the matching entries of the
                // team's player list.
                for (PlayerEntry pe : contestData.playersByTeam.get(myUuid).players) {
                    if (pe.playerKey.equals(c)) {
                        captainView.setTeamJersey(context, pe.teamKey, false, StaticHelper.useAlternateJersey(fantasyTeamId));

                    } else if (pe.playerKey.equals(vc)) {
                        vcView.setTeamJersey(context, pe.teamKey, false, StaticHelper.useAlternateJersey(fantasyTeamId));

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The card gets the shared listener for kind 0.
                myTeamCard.setOnClickListener(ActionClickListener.CONTEST_CLICK_ALT);
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    // Shows the default number of slots per role

    public final void showDefaultPlayerSlots(View[] wicketKeeper, View[] batsman, View[] allrounder, View[] bowler) {

        // Keeps one keeper, four batsmen, two all-rounders and four bowlers visible, eleven slots
        // in all, and hides the rest of each array.
        for (int a = 0; a < wicketKeeper.length; a++) {
            if (a < 1) {
                wicketKeeper[a].setVisibility(View.VISIBLE);
            } else {
                wicketKeeper[a].setVisibility(View.GONE);
            }
        }
        for (int a = 0; a < allrounder.length; a++) {
            if (a < 2) {
                allrounder[a].setVisibility(View.VISIBLE);
            } else {
                allrounder[a].setVisibility(View.GONE);
            }
        }
        for (int a = 0; a < batsman.length; a++) {
            if (a < 4) {
                batsman[a].setVisibility(View.VISIBLE);
            } else {
                batsman[a].setVisibility(View.GONE);
            }
        }
        for (int a = 0; a < bowler.length; a++) {
            if (a < 4) {
                bowler[a].setVisibility(View.VISIBLE);
            } else {
                bowler[a].setVisibility(View.GONE);
            }
        }

    }

    /**
     * Fills one role's slot views with the preview team's selected players and returns how many
     * were selected. Slots are filled in order, and only selected players take a slot; each one
     * adds its shown points to totalPoints. A player whose slot fails to bind is hidden, but still
     * counts and still uses up a slot.
     */
    public final int bindPreviewPlayers(View[] playerLayouts, ArrayList players, ArrayList playersStatus) {

        int updatedPlayersCount = 0;
        int playerWillBeChecked = 0;
        for (Object obj : players) {
            PlayerData player = (PlayerData) obj;
            if (!player.isSelected) continue;
            updatedPlayersCount++;
            try {
                playerLayouts[playerWillBeChecked].setVisibility(View.VISIBLE);
                playerLayouts[playerWillBeChecked].findViewById(R.id.my_team_player_parent).setAlpha(1);

                PlayerImageHolder playerImageHolder = new PlayerImageHolder(playerLayouts[playerWillBeChecked].findViewById(R.id.my_team_item_player_image));
                playerImageHolder.setTeamJersey(context, player.teamKey, false, StaticHelper.useAlternateJersey(player.selectionType));


                playerImageHolder.setPlayerImage(context, player.playerKey, false);

                // A tap on the slot opens the player's stats.
                playerLayouts[playerWillBeChecked].setOnClickListener(new PlayerStatsClickListener(this, player));

                try {
                    if (player.shortName.equals("")) {
                        ((TextView) playerLayouts[playerWillBeChecked].findViewById(R.id.my_team_item_player_type)).setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) playerLayouts[playerWillBeChecked].findViewById(R.id.my_team_item_player_type)).setVisibility(View.VISIBLE);
                        ((TextView) playerLayouts[playerWillBeChecked].findViewById(R.id.my_team_item_player_type)).setText(player.shortName.toUpperCase());
                    }
                } catch (Exception e) {
                    ((TextView) playerLayouts[playerWillBeChecked].findViewById(R.id.my_team_item_player_type)).setVisibility(View.GONE);
                    e.printStackTrace();
                }
                playerLayouts[playerWillBeChecked].findViewById(R.id.player_not_playing_dot).setVisibility(View.GONE);
                if (playerPoints.containsKey(player.playerKey)) {
                    ((TextView) playerLayouts[playerWillBeChecked].findViewById(R.id.my_team_item_player_points)).setVisibility(View.VISIBLE);


                    try {

                        // Captain points count double and vice-captain points one and a half
                        // times, both in the label and in the total: 40 raw points for a captain
                        // show as "80.0 Pts" and add 80 to totalPoints.
                        float multiplier = 1f;

                        if (player.shortName.equalsIgnoreCase("c")) {
                            multiplier = 2f;
                        } else if (player.shortName.equalsIgnoreCase("vc")) {
                            multiplier = 1.5f;
                        }

                        totalPoints += Float.parseFloat(playerPoints.get(player.playerKey)) * multiplier;

                        ((TextView) playerLayouts[playerWillBeChecked].findViewById(R.id.my_team_item_player_points)).setText((Float.parseFloat(playerPoints.get(player.playerKey)) * multiplier) + " Pts");
                        // A non-zero playerId also gets the impact dot next to the points.
                        if (player.playerId != 0) {
                            playerLayouts[playerWillBeChecked].findViewById(R.id.player_not_playing_dot).setVisibility(View.VISIBLE);
                            ((AppCompatImageView) playerLayouts[playerWillBeChecked].findViewById(R.id.player_not_playing_dot)).setImageResource(R.drawable.ic_impact_player_dot);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (playerPoints != null && playerPoints.size() != 0 && !playerPoints.containsKey(player.playerKey)) {

                    // Scores exist but not for this player: a non-zero playerId is labelled Impact
                    // with the impact dot, otherwise On Bench with the red dot. With no scores at
                    // all, the credits are shown, or nothing.
                    playerLayouts[playerWillBeChecked].findViewById(R.id.player_not_playing_dot).setVisibility(View.VISIBLE);
                    if (player.playerId != 0) {
                        ((AppCompatImageView) playerLayouts[playerWillBeChecked].findViewById(R.id.player_not_playing_dot)).setImageResource(R.drawable.ic_impact_player_dot);
                        ((TextView) playerLayouts[playerWillBeChecked].findViewById(R.id.my_team_item_player_points)).setText("Impact");
                    } else {
                        ((AppCompatImageView) playerLayouts[playerWillBeChecked].findViewById(R.id.player_not_playing_dot)).setImageResource(R.drawable.ic_not_playing_red_dot);
                        ((TextView) playerLayouts[playerWillBeChecked].findViewById(R.id.my_team_item_player_points)).setText("On Bench");
                    }
                } else if (player.creditPoints != null) {
                    ((TextView) playerLayouts[playerWillBeChecked].findViewById(R.id.my_team_item_player_points)).setText(player.creditPoints + " Cr");
                } else {
                    ((TextView) playerLayouts[playerWillBeChecked].findViewById(R.id.my_team_item_player_points)).setVisibility(View.INVISIBLE);
                }


                ((TextView) playerLayouts[playerWillBeChecked].findViewById(R.id.my_team_item_player_name)).setText(player.capitalizeFirstWord());
                Drawable drawable_bg = ContextCompat.getDrawable(context, R.drawable.full_rounded_4sdp_000000_stroke_ffc702);
                // Players of team2 get the second name background, matched on tfCode.
                if (player.teamKey.equals(contestData.team2.tfCode))
                    drawable_bg = ContextCompat.getDrawable(context, R.drawable.full_rounded_4sdp_5f1313_stroke_ffc702);

                playerLayouts[playerWillBeChecked].findViewById(R.id.my_team_item_player_name).setBackground(drawable_bg);


            } catch (Exception e) {
                try {
                    playerLayouts[playerWillBeChecked].setVisibility(View.GONE);  // hide this player
                } catch (Exception ee) {
                    ee.printStackTrace();
                }

                e.printStackTrace();
            }
            playerWillBeChecked++;
        }


        // Players that also appear in playersStatus get the plain filled name background. The slot
        // is picked by the player's position in players, counting unselected ones too, and an
        // index past the slots is caught.
        for (int a = 0; a < players.size(); a++) {
            for (int b = 0; b < playersStatus.size(); b++) {
                if (((PlayerData) players.get(a)).playerKey.equals(((PlayerData) playersStatus.get(b)).playerKey)) {
                    Drawable drawable_bg = ContextCompat.getDrawable(context, R.drawable.black_radius_4dp);
                    if (((PlayerData) players.get(a)).teamKey.equals(contestData.team2.tfCode))
                        drawable_bg = ContextCompat.getDrawable(context, R.drawable.red_radius_4dp);

                    try {
                        playerLayouts[a].findViewById(R.id.my_team_item_player_name).setBackground(drawable_bg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Unused slots are hidden only when at least one player was selected. With none, the slots
        // stay as they were, for example as set by showDefaultPlayerSlots.
        if (updatedPlayersCount >= 1) {
            for (int a = updatedPlayersCount; a < playerLayouts.length; a++) {
                playerLayouts[a].setVisibility(View.GONE);  // hide this player
            }
        }

        return updatedPlayersCount;

    }

    /**
     * Lays out contestData.allSelected, the first team of the two-team view, on previewTeamView.
     * It returns early until the pager has built page 0 and the data is set. Players are sorted,
     * split into role groups, bound, and the total and the second-row visibility are set from the
     * counts.
     */
    public final void showPreviewTeam() {
        if (previewTeamView == null || contestData == null || contestData.allSelected == null)
            return;

        context.getTheme().resolveAttribute(R.attr.theme_name, typedValue, false);
        CharSequence theme = typedValue.string;

        ((TextView) previewTeamView.findViewById(R.id.my_team_total_points)).setText("");

        View[] wicketKeeper = new View[]{previewTeamView.findViewById(R.id.my_team_wicket_keeper_1), previewTeamView.findViewById(R.id.my_team_wicket_keeper_2), previewTeamView.findViewById(R.id.my_team_wicket_keeper_3), previewTeamView.findViewById(R.id.my_team_wicket_keeper_4), previewTeamView.findViewById(R.id.my_team_wicket_keeper_5), previewTeamView.findViewById(R.id.my_team_wicket_keeper_6), previewTeamView.findViewById(R.id.my_team_wicket_keeper_7), previewTeamView.findViewById(R.id.my_team_wicket_keeper_8)};
        View[] bowler = new View[]{previewTeamView.findViewById(R.id.my_team_bowler_1), previewTeamView.findViewById(R.id.my_team_bowler_2), previewTeamView.findViewById(R.id.my_team_bowler_3), previewTeamView.findViewById(R.id.my_team_bowler_4), previewTeamView.findViewById(R.id.my_team_bowler_5), previewTeamView.findViewById(R.id.my_team_bowler_6), previewTeamView.findViewById(R.id.my_team_bowler_7), previewTeamView.findViewById(R.id.my_team_bowler_8)};

        View[] allrounder = new View[]{previewTeamView.findViewById(R.id.my_team_allrounder_1), previewTeamView.findViewById(R.id.my_team_allrounder_2), previewTeamView.findViewById(R.id.my_team_allrounder_3), previewTeamView.findViewById(R.id.my_team_allrounder_4), previewTeamView.findViewById(R.id.my_team_allrounder_5), previewTeamView.findViewById(R.id.my_team_allrounder_6), previewTeamView.findViewById(R.id.my_team_allrounder_7), previewTeamView.findViewById(R.id.my_team_allrounder_8)};
        View[] batsman = new View[]{previewTeamView.findViewById(R.id.my_team_batsman_1), previewTeamView.findViewById(R.id.my_team_batsman_2), previewTeamView.findViewById(R.id.my_team_batsman_3), previewTeamView.findViewById(R.id.my_team_batsman_4), previewTeamView.findViewById(R.id.my_team_batsman_5), previewTeamView.findViewById(R.id.my_team_batsman_6), previewTeamView.findViewById(R.id.my_team_batsman_7), previewTeamView.findViewById(R.id.my_team_batsman_8)};

        // Sorts contestData.allSelected in place, so the order within each role follows the
        // comparator.
        Collections.sort(contestData.allSelected, StaticHelper.playerComparator);
        // group players by role
        ArrayList<PlayerData> wicketKeeper_data = new ArrayList<>();
        ArrayList<PlayerData> batsman_data = new ArrayList<>();
        ArrayList<PlayerData> allrounder_data = new ArrayList<>();
        ArrayList<PlayerData> bowl_data = new ArrayList<>();

        for (PlayerData player : contestData.allSelected) {

            // Role codes "0" to "3" fill the keeper, batsman, all-rounder and bowler groups; any
            // other code is left out.
            if (player.role.equals("0")) {
                wicketKeeper_data.add(player);
            }
            if (player.role.equals("1")) {
                batsman_data.add(player);
            }
            if (player.role.equals("2")) {
                allrounder_data.add(player);
            }
            if (player.role.equals("3")) {
                bowl_data.add(player);
            }
        }


        // With no player in any group, the default eleven slots are shown instead.
        if (wicketKeeper_data.size() == 0 && batsman_data.size() == 0 && bowl_data.size() == 0 && allrounder_data.size() == 0) {

            showDefaultPlayerSlots(wicketKeeper, batsman, allrounder, bowler);
        }

        // The total is reset before binding, because every bind call adds to it.
        totalPoints = 0f;
        int keepersShown = bindPreviewPlayers(wicketKeeper, wicketKeeper_data, contestData.filteredWicketKeepers);
        int batsmenShown = bindPreviewPlayers(batsman, batsman_data, contestData.filteredBatsmen);
        int allRoundersShown = bindPreviewPlayers(allrounder, allrounder_data, contestData.filteredAllRounders);
        int bowlersShown = bindPreviewPlayers(bowler, bowl_data, contestData.filteredBowlers);


        // The total is shown only once scores exist.
        if (playerPoints != null && playerPoints.size() != 0) {
            if (teamLabel.equals(""))
                ((TextView) previewTeamView.findViewById(R.id.my_team_total_points)).setText(totalPoints + " Pts");
            else
                ((TextView) previewTeamView.findViewById(R.id.my_team_total_points)).setText(totalPoints + " Pts (" + teamLabel + ")");
        }

        setTeamLegends(previewTeamView);

        // The not-in-team note shows when isLoaded is false.
        if (contestData.isLoaded)
            previewTeamView.findViewById(R.id.not_in_team_lay).setVisibility(View.GONE);
        else
            previewTeamView.findViewById(R.id.not_in_team_lay).setVisibility(View.VISIBLE);

        // Each role shows its second row only for more than four players: five bowlers show row
        // two, four do not.
        previewTeamView.findViewById(R.id.my_team_allrounder_layout2).setVisibility(allRoundersShown <= 4 ? View.GONE : View.VISIBLE);
        previewTeamView.findViewById(R.id.my_team_wicket_keeper_layout2).setVisibility(keepersShown <= 4 ? View.GONE : View.VISIBLE);
        previewTeamView.findViewById(R.id.my_team_bowler_row2_layout).setVisibility(bowlersShown <= 4 ? View.GONE : View.VISIBLE);
        previewTeamView.findViewById(R.id.my_team_batsman_row2_layout).setVisibility(batsmenShown <= 4 ? View.GONE : View.VISIBLE);

    }

    /**
     * Besides registering the listener, this drops the cached rows and teams and unhooks the page
     * change listener. contestData.playersByTeam is the map the adapter was given for kind 0.
     */
    @Override
    public final void setOnDismissListener(DialogInterface.OnDismissListener dialog) {
        super.setOnDismissListener(dialog);
        if (contestData != null)
            contestData.playersByTeam = null;

        // clear local cache
        listItems.clear();
        pendingTeams.clear();
        if (extraRows != null)
            extraRows.clear();

        if (pageChangeListener != null) {
            ViewPager pager = findViewById(R.id.dialog_my_contest_details_view_pager);
            if (pager != null) {
                pager.removeOnPageChangeListener(pageChangeListener);
            }
        }
        // Set to null so that the next showContestDetails builds and adds a fresh listener.
        pageChangeListener = null;

        // Cancels the requests in the shared queue that are tagged with this context.
        RequestQueue requestQueue = DeepLinkManager.getInstance(context).getRequestQueue();
        // same checks the queue makes when cancelling everything tagged with this context
        if (context == null) {
            throw new IllegalArgumentException("Cannot cancelAll with a null tag");
        }
        requestQueue.cancelAll(context);
    }

    /**
     * Binds one role's selected players into slots of the own-team view, returns how many were
     * selected, and adds the shown points to totalPoints. role only picks the role code sent to
     * the profile screen: 1 sends "0", anything else "1". When opponentPlayers is not empty and
     * showOpponentPlayers is set, the players both teams share are marked.
     */
    public final int bindTeamPlayers(View[] players, ArrayList<PlayerData> teamPlayers, final int role, ArrayList<PlayerData> opponentPlayers) {

        int playerIncludedCount = 0;
        int index = 0;

        for (PlayerData player : teamPlayers) {
            if (!player.isSelected) continue;
            playerIncludedCount++;
            try {
                players[index].setVisibility(View.VISIBLE);
                players[index].findViewById(R.id.my_team_player_parent).setAlpha(1);
                PlayerImageHolder playerImageHolder = new PlayerImageHolder(players[index].findViewById(R.id.my_team_item_player_image));
                playerImageHolder.setTeamJersey(context, player.teamKey, false, StaticHelper.useAlternateJersey(fantasyTeamId));
                playerImageHolder.setPlayerImage(context, player.playerKey, false);
                players[index].setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            // In comparison mode a tap opens the in-app stats screen, except for a
                            // player with no score while scores exist. Otherwise it opens the
                            // external profile.
                            if (showOpponentPlayers) {
                                if (playerPoints != null && playerPoints.size() != 0 && !playerPoints.containsKey(player.playerKey)) {
                                    return;
                                }
                                getContext().startActivity(new Intent(activity, PlayerStatsActivity.class).putExtra("mf", mfKey).putExtra("playerSelected", player.playerKey).putExtra("ftid", fantasyTeamId).putExtra("seriesType", seriesType));

                            } else {
                                openPlayerProfile(MyContestDetailsSheet.this, getContext(), player.playerKey, role == 1 ? "0" : "1", player.teamKey, contestData.seriesType, contestData.matchId);
                            }

                        } catch (Exception ex) {

                        }
                    }
                });


                try {
                    if (player.shortName.equals("")) {
                        ((TextView) players[index].findViewById(R.id.my_team_item_player_type)).setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) players[index].findViewById(R.id.my_team_item_player_type)).setVisibility(View.VISIBLE);

                        ((TextView) players[index].findViewById(R.id.my_team_item_player_type)).setText(player.shortName.toUpperCase());
                    }
                } catch (Exception e) {
                    ((TextView) players[index].findViewById(R.id.my_team_item_player_type)).setVisibility(View.GONE);
                    e.printStackTrace();
                }


                // Label order: a score wins. Then, while scores exist, a missing score means bench
                // or impact. Then playingStatus "0" means bench or impact. "1" shows the impact
                // dot only for a non-zero playerId and otherwise the credits. Last come the
                // credits, or nothing.
                players[index].findViewById(R.id.player_not_playing_dot).setVisibility(View.GONE);
                if (playerPoints.containsKey(player.playerKey)) {
                    ((TextView) players[index].findViewById(R.id.my_team_item_player_points)).setVisibility(View.VISIBLE);


                    try {

                        float multiplier = 1f;

                        if (player.shortName.equalsIgnoreCase("c")) {
                            multiplier = 2f;
                        } else if (player.shortName.equalsIgnoreCase("vc")) {
                            multiplier = 1.5f;
                        }

                        totalPoints += Float.parseFloat(playerPoints.get(player.playerKey)) * multiplier;

                        ((TextView) players[index].findViewById(R.id.my_team_item_player_points)).setText((Float.parseFloat(playerPoints.get(player.playerKey)) * multiplier) + " Pts");
                        if (player.playerId != 0) {
                            players[index].findViewById(R.id.player_not_playing_dot).setVisibility(View.VISIBLE);
                            ((AppCompatImageView) players[index].findViewById(R.id.player_not_playing_dot)).setImageResource(R.drawable.ic_impact_player_dot);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (playerPoints != null && playerPoints.size() != 0 && !playerPoints.containsKey(player.playerKey)) {

                    players[index].findViewById(R.id.player_not_playing_dot).setVisibility(View.VISIBLE);
                    if (player.playerId != 0) {
                        ((AppCompatImageView) players[index].findViewById(R.id.player_not_playing_dot)).setImageResource(R.drawable.ic_impact_player_dot);
                        ((TextView) players[index].findViewById(R.id.my_team_item_player_points)).setText("Impact");
                    } else {
                        ((AppCompatImageView) players[index].findViewById(R.id.player_not_playing_dot)).setImageResource(R.drawable.ic_not_playing_red_dot);
                        ((TextView) players[index].findViewById(R.id.my_team_item_player_points)).setText("On Bench");
                    }

                } else if (player.playingStatus != null && player.playingStatus.equals("0")) {
                    players[index].findViewById(R.id.player_not_playing_dot).setVisibility(View.VISIBLE);
                    if (player.playerId != 0) {
                        ((AppCompatImageView) players[index].findViewById(R.id.player_not_playing_dot)).setImageResource(R.drawable.ic_impact_player_dot);
                        ((TextView) players[index].findViewById(R.id.my_team_item_player_points)).setText("Impact");
                    } else {
                        ((AppCompatImageView) players[index].findViewById(R.id.player_not_playing_dot)).setImageResource(R.drawable.ic_not_playing_red_dot);
                        ((TextView) players[index].findViewById(R.id.my_team_item_player_points)).setText("On Bench");
                    }
                } else if (player.playingStatus != null && player.playingStatus.equals("1")) {

                    if (player.playerId != 0) {
                        players[index].findViewById(R.id.player_not_playing_dot).setVisibility(View.VISIBLE);
                        ((AppCompatImageView) players[index].findViewById(R.id.player_not_playing_dot)).setImageResource(R.drawable.ic_impact_player_dot);
                        ((TextView) players[index].findViewById(R.id.my_team_item_player_points)).setText("Impact");

                    } else if (player.creditPoints != null) {
                        ((TextView) players[index].findViewById(R.id.my_team_item_player_points)).setText(player.creditPoints + " Cr");
                    } else {
                        ((TextView) players[index].findViewById(R.id.my_team_item_player_points)).setVisibility(View.INVISIBLE);
                    }

                } else if (player.creditPoints != null) {
                    ((TextView) players[index].findViewById(R.id.my_team_item_player_points)).setText(player.creditPoints + " Cr");
                } else {
                    ((TextView) players[index].findViewById(R.id.my_team_item_player_points)).setVisibility(View.INVISIBLE);
                }


                ((TextView) players[index].findViewById(R.id.my_team_item_player_name)).setText(player.capitalizeFirstWord());
                Drawable drawable_bg = null;


                // In comparison mode every name gets the outlined background first, and shared
                // players switch to the plain one below. In normal mode all names get the plain
                // one. Players of team2 get the second variant each time.
                if (showOpponentPlayers && (opponentPlayers != null && opponentPlayers.size() > 0)) {
                    drawable_bg = ContextCompat.getDrawable(context, R.drawable.full_rounded_4sdp_000000_stroke_ffc702);
                    if (player.teamKey.equals(contestData.team2.tfCode))
                        drawable_bg = ContextCompat.getDrawable(context, R.drawable.full_rounded_4sdp_5f1313_stroke_ffc702);

                    players[index].findViewById(R.id.my_team_item_player_name).setBackground(drawable_bg);
                } else {
                    drawable_bg = ContextCompat.getDrawable(context, R.drawable.black_radius_4dp);
                    if (player.teamKey.equals(contestData.team2.tfCode))
                        drawable_bg = ContextCompat.getDrawable(context, R.drawable.red_radius_4dp);

                    players[index].findViewById(R.id.my_team_item_player_name).setBackground(drawable_bg);
                }


            } catch (Exception e) {
                try {
                    players[index].setVisibility(View.GONE);  // hide this player
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                e.printStackTrace();
            }
            index++;
        }


        try {
            // The slot for a shared player is again its position in teamPlayers, counting
            // unselected players.
            if (showOpponentPlayers && (opponentPlayers != null && opponentPlayers.size() > 0)) {
                for (int a = 0; a < teamPlayers.size(); a++) {
                    for (int b = 0; b < opponentPlayers.size(); b++) {
                        if (teamPlayers.get(a).playerKey.equals(opponentPlayers.get(b).playerKey)) {
                            Drawable drawable_bg = ContextCompat.getDrawable(context, R.drawable.black_radius_4dp);
                            if (teamPlayers.get(a).teamKey.equals(contestData.team2.tfCode))
                                drawable_bg = ContextCompat.getDrawable(context, R.drawable.red_radius_4dp);

                            players[a].findViewById(R.id.my_team_item_player_name).setBackground(drawable_bg);
                        }
                    }
                }
            }


            // Unused slots are hidden only when at least one player was selected.
            if (playerIncludedCount >= 1) {
                for (int a = playerIncludedCount; a < players.length; a++) {
                    players[a].setVisibility(View.GONE);  // hide this player
                }
            }
        } catch (Exception e) {
        }

        return playerIncludedCount;

    }

    /**
     * Stores rankMap, pushes it to the adapter and rebuilds the rows. Kind 0 also refreshes the
     * pinned card, which reads rankMap by myUuid.
     */
    public final void setRankMap(HashMap<String, ContestsRankingService.PlayerRank> rankMap) {
        this.rankMap = rankMap;

        if (leaderboardAdapter != null) {
            leaderboardAdapter.rankingsByUser = rankMap;
            leaderboardAdapter.buildRows();
        }
        if (contestKind == 0) {
            updateMyTeamCard();
        }
    }

    /**
     * Switches the sheet to one page that shows a single team. Tabs and separator are hidden, and
     * tabCount is set to 1 before the new adapter is attached because getCount reads it. With
     * sheetType 2, instantiateItem builds the team view and calls updateOwnTeam once ownTeamView
     * exists; the call here only draws when a team view is already set.
     */
    public final void showMyTeam(final TeamSelection data, final boolean isEditTeamShown,

                                 String teamId, String mFKey) {
        editTeamShown = isEditTeamShown;
        this.teamId = teamId;
        mfKey = mFKey;

        contestData = data;
        if (data != null) {
            ContestPrizeList prizeData = data.matchInfo;
        }


        tabCount = 1;
        final TabLayout dialog_my_contest_details_tab_layout = findViewById(R.id.dialog_my_contest_details_tab_layout);
        dialog_my_contest_details_tab_layout.setVisibility(View.GONE);
        findViewById(R.id.separator).setVisibility(View.GONE);
        dialog_my_contest_details_tab_layout.setEnabled(false);


        ((ViewPager) findViewById(R.id.dialog_my_contest_details_view_pager)).setAdapter(new TeamPagerAdapter());
        dialog_my_contest_details_tab_layout.setupWithViewPager((ViewPager) findViewById(R.id.dialog_my_contest_details_view_pager));



        smoothScroller = new SnapDisabledScrollerAlt(context);


        // Close mode 1 marks a close from the single-team view.
        findViewById(R.id.dialog_my_contest_details_close_button).setOnClickListener(
                new DialogDismissClickListener(this, 1)
        );
        try {
            updateOwnTeam();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows two pages, used with sheetType 4 for a preview team beside the user's own. tabCount 2
     * is set before the adapter is attached, tab 0 is selected, and then the pager moves to
     * tabIndex. Close mode 2 marks this view.
     */
    public final void showTeamComparison(final TeamSelection myTeamDetailsResponse, String selectedTeamName, String mfKey, Activity activity, int tabIndex) {
        contestData = myTeamDetailsResponse;
        tabCount = 2;
        this.mfKey = mfKey;
        this.selectedTeamName = selectedTeamName;
        editTeamShown = false;
        this.activity = activity;

        final TabLayout dialog_my_contest_details_tab_layout = findViewById(R.id.dialog_my_contest_details_tab_layout);


        ((ViewPager) findViewById(R.id.dialog_my_contest_details_view_pager)).setAdapter(new TeamPagerAdapter());
        dialog_my_contest_details_tab_layout.setupWithViewPager((ViewPager) findViewById(R.id.dialog_my_contest_details_view_pager));

        dialog_my_contest_details_tab_layout.selectTab(dialog_my_contest_details_tab_layout.getTabAt(0), true);

        ((ViewPager) findViewById(R.id.dialog_my_contest_details_view_pager)).setCurrentItem(tabIndex);
        smoothScroller = new ScrollerNoSnap(context);


        findViewById(R.id.dialog_my_contest_details_close_button).setOnClickListener(
                new DialogDismissClickListener(this, 2)
        );

    }

    /**
     * Lays out contestData.allFiltered on ownTeamView in the same way showPreviewTeam does, and
     * also sets the team number, the dropdown for switching between the user's teams, the
     * not-in-team note and the expert-team button. It returns early while the view or the data is
     * missing; the pager calls it again after building the page.
     */
    public final void updateOwnTeam() {
        if (ownTeamView == null || contestData == null || contestData.allFiltered == null)
            return;


        context.getTheme().resolveAttribute(R.attr.theme_name, typedValue, false);
        CharSequence theme = typedValue.string;

        ((TextView) ownTeamView.findViewById(R.id.my_team_total_points)).setText("");

        View[] wicketKeeper = new View[]{ownTeamView.findViewById(R.id.my_team_wicket_keeper_1), ownTeamView.findViewById(R.id.my_team_wicket_keeper_2), ownTeamView.findViewById(R.id.my_team_wicket_keeper_3), ownTeamView.findViewById(R.id.my_team_wicket_keeper_4), ownTeamView.findViewById(R.id.my_team_wicket_keeper_5), ownTeamView.findViewById(R.id.my_team_wicket_keeper_6), ownTeamView.findViewById(R.id.my_team_wicket_keeper_7), ownTeamView.findViewById(R.id.my_team_wicket_keeper_8)};
        View[] bowler = new View[]{ownTeamView.findViewById(R.id.my_team_bowler_1), ownTeamView.findViewById(R.id.my_team_bowler_2), ownTeamView.findViewById(R.id.my_team_bowler_3), ownTeamView.findViewById(R.id.my_team_bowler_4), ownTeamView.findViewById(R.id.my_team_bowler_5), ownTeamView.findViewById(R.id.my_team_bowler_6), ownTeamView.findViewById(R.id.my_team_bowler_7), ownTeamView.findViewById(R.id.my_team_bowler_8)};

        View[] allrounder = new View[]{ownTeamView.findViewById(R.id.my_team_allrounder_1), ownTeamView.findViewById(R.id.my_team_allrounder_2), ownTeamView.findViewById(R.id.my_team_allrounder_3), ownTeamView.findViewById(R.id.my_team_allrounder_4), ownTeamView.findViewById(R.id.my_team_allrounder_5), ownTeamView.findViewById(R.id.my_team_allrounder_6), ownTeamView.findViewById(R.id.my_team_allrounder_7), ownTeamView.findViewById(R.id.my_team_allrounder_8)};
        View[] batsman = new View[]{ownTeamView.findViewById(R.id.my_team_batsman_1), ownTeamView.findViewById(R.id.my_team_batsman_2), ownTeamView.findViewById(R.id.my_team_batsman_3), ownTeamView.findViewById(R.id.my_team_batsman_4), ownTeamView.findViewById(R.id.my_team_batsman_5), ownTeamView.findViewById(R.id.my_team_batsman_6), ownTeamView.findViewById(R.id.my_team_batsman_7), ownTeamView.findViewById(R.id.my_team_batsman_8)};

        // Sorts contestData.allFiltered in place before it is grouped by role.
        Collections.sort(contestData.allFiltered, StaticHelper.playerComparator);
        ArrayList<PlayerData> wicketKeeper_data = new ArrayList<>();
        ArrayList<PlayerData> batsman_data = new ArrayList<>();
        ArrayList<PlayerData> allrounder_data = new ArrayList<>();
        ArrayList<PlayerData> bowl_data = new ArrayList<>();

        // group players by role
        for (PlayerData player : contestData.allFiltered) {

            if (player.role.equals("0")) {
                wicketKeeper_data.add(player);
            }
            if (player.role.equals("1")) {
                batsman_data.add(player);
            }
            if (player.role.equals("2")) {
                allrounder_data.add(player);
            }
            if (player.role.equals("3")) {
                bowl_data.add(player);
            }
        }


        if (wicketKeeper_data.size() == 0 && batsman_data.size() == 0 && bowl_data.size() == 0 && allrounder_data.size() == 0) {

            showDefaultPlayerSlots(wicketKeeper, batsman, allrounder, bowler);
        }

        totalPoints = 0f;

        // Bowlers pass 1, which makes the profile link send role "0"; the others send "1". Each
        // group is compared against the matching selected list for comparison mode.
        int keepersShown = bindTeamPlayers(wicketKeeper, wicketKeeper_data, 0, contestData.selectedWicketKeepers);
        int batsmenShown = bindTeamPlayers(batsman, batsman_data, 2, contestData.selectedBatsmen);
        int allRoundersShown = bindTeamPlayers(allrounder, allrounder_data, 3, contestData.selectedAllRounders);
        int bowlersShown = bindTeamPlayers(bowler, bowl_data, 1, contestData.selectedBowlers);

        String fteamNo;

        // The team number comes from the application's map for this match and team. For example, a
        // stored "#2" gives "(#2)" after the total and "Edit Team 2" on the edit label, which is
        // set only when the number has more than one character.
        if (getMyApplication() != null && getMyApplication().teamNumbers != null && getMyApplication().teamNumbers.containsKey(mfKey) && getMyApplication().teamNumbers.get(mfKey).containsKey(teamId)) {
            fteamNo = StringUtil.concat(TextBuilder.startBuilder("("), getMyApplication().teamNumbers.get(mfKey).get(teamId), ")");

            if (getMyApplication().teamNumbers.get(mfKey).get(teamId).length() > 1)
                ((TextView) ownTeamView.findViewById(R.id.edit_team_txt)).setText(TextBuilder.startBuilder("Edit Team ").append(getMyApplication().teamNumbers.get(mfKey).get(teamId).substring(1)).toString());
        } else {
            fteamNo = "";
        }

        if (playerPoints != null && playerPoints.size() != 0) {
            ((TextView) ownTeamView.findViewById(R.id.my_team_total_points)).setText(totalPoints + " Pts" + " " + fteamNo);
        }



        // The arrow appears only when the user has more than one team to switch to.
        if (comparisonTeams != null && comparisonTeams.size() > 1) {
            ownTeamView.findViewById(R.id.drop_down_arrow).setVisibility(View.VISIBLE);
        } else {
            ownTeamView.findViewById(R.id.drop_down_arrow).setVisibility(View.GONE);
        }
        ownTeamView.findViewById(R.id.points_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With one team or none, the tap does nothing.
                if (comparisonTeams != null && comparisonTeams.size() <= 1) return;

                AnalyticsLogger.logEvent(getAnalytics(), "team_comparison_dropdown_click");
                final String final_uid = teamId;
                // Any open dropdown is dismissed before the new one is built.
                if (teamSelectDialog != null && teamSelectDialog.isShowing()) {
                    teamSelectDialog.dismiss();
                }
                final ContestCallbackHolder swipeToChooseTeamsListener = new ContestCallbackHolder(MyContestDetailsSheet.this);


                teamSelectDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
                View sheetView = getLayoutInflater().inflate(R.layout.team_to_select_bs_lay, null);

                try {
                    RecyclerView recycler = (RecyclerView) sheetView.findViewById(R.id.team_select_recycler_view);
                    TeamSelectAdapter teamSelectAdapter = new TeamSelectAdapter(final_uid, context, comparisonTeams,
                            getMyApplication(), mfKey, swipeToChooseTeamsListener);
                    recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext(), LinearLayoutManager.VERTICAL, false));
                    recycler.setHasFixedSize(true);
                    recycler.setAdapter(teamSelectAdapter);

                    sheetView.findViewById(R.id.dialog_my_contest_details_close_button).setOnClickListener(new DismissClickListener(MyContestDetailsSheet.this));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Skipping the collapsed state opens the dropdown fully at once.
                teamSelectDialog.getBehavior().setSkipCollapsed(true);
                teamSelectDialog.setContentView(sheetView);
                teamSelectDialog.show();
            }
        });

        // The not-in-team note applies only in comparison mode with a non-empty opponent team; its
        // text is replaced for that case.
        if (this.showOpponentPlayers && (contestData.allSelected != null && contestData.allSelected.size() > 0)) {
            if (contestData.isLoaded)
                ownTeamView.findViewById(R.id.not_in_team_lay).setVisibility(View.GONE);
            else {
                ownTeamView.findViewById(R.id.not_in_team_lay).setVisibility(View.VISIBLE);
                ((TextView) ownTeamView.findViewById(R.id.not_in_team_txt)).setText("Not in opponents team");
            }
        } else ownTeamView.findViewById(R.id.not_in_team_lay).setVisibility(View.GONE);


        setTeamLegends(ownTeamView);

        ownTeamView.findViewById(R.id.my_team_allrounder_layout2).setVisibility(allRoundersShown <= 4 ? View.GONE : View.VISIBLE);
        ownTeamView.findViewById(R.id.my_team_wicket_keeper_layout2).setVisibility(keepersShown <= 4 ? View.GONE : View.VISIBLE);
        ownTeamView.findViewById(R.id.my_team_bowler_row2_layout).setVisibility(bowlersShown <= 4 ? View.GONE : View.VISIBLE);
        ownTeamView.findViewById(R.id.my_team_batsman_row2_layout).setVisibility(batsmenShown <= 4 ? View.GONE : View.VISIBLE);

        // An expert team counts a use, then opens team creation with the expert link as intent
        // data.
        if (contestData.expertTeamLink != null && !contestData.expertTeamLink.equals("")) {

            ownTeamView.findViewById(R.id.use_this_team_btn).setVisibility(View.VISIBLE);
            ownTeamView.findViewById(R.id.use_this_team_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExpertTeamRequester helper = new ExpertTeamRequester(getMyApplication(), context, activity);
                    helper.addExpertTeamCount(mfKey, contestData.expertId, contestData.expertCategory);


                    Intent ccPage = new Intent(getContext(), CreateTeamActivity.class);
                    ccPage.putExtra("fromExpertTeam", true);
                    ccPage.setData(Uri.parse(contestData.expertTeamLink));
                    getContext().startActivity(ccPage);


                }
            });
        }


    }

    /**
     * Replaces contestData and refreshes the parts updateWhat picks: 1 the prize list, 0 the
     * leaderboard including the user's team dropdown. The team view is always redrawn, and the
     * kind-0 card is refreshed. contestData must not be null when updateWhat is 0 or 1.
     */
    public final void updateData(final TeamSelection data, int updateWhat) {
        contestData = data;
        if (contestData != null)
            if (contestData.matchInfo != null && contestData.isSaved) {

            } else {
            }


        if (myTeamAdapter != null && updateWhat == 1) {
            myTeamAdapter.updateContest(contestData.matchInfo, contestData.isSaved);
            myTeamAdapter.notifyDataSetChanged();
        }

        if (leaderboardAdapter != null && updateWhat == 0) {
            leaderboardAdapter.contestTeams = contestData.playersByTeam;
            leaderboardAdapter.settledRankMap = contestData.playerScores;
            leaderboardAdapter.isMegaContest = contestData.isSaved;
            leaderboardAdapter.selectedPlayerId = contestData.sortOrder;
            // The dropdown is rebuilt from rankMap for every team in contestData.playersByTeam owned by
            // this user. The points go in as text, so 42 becomes "42.0".
            comparisonTeams.clear();
            if (contestData != null && contestData.playersByTeam != null && rankMap != null) {
                for (Map.Entry<String, FantasyTeam> entry : contestData.playersByTeam.entrySet()) {
                    String uid = entry.getValue().uuid;
                    // The owner check reads the login uuid from prefs for each entry, not from the
                    // myUuid field.
                    String myUuid = PrefsHelper.getStringPref(context, "loginPrefs", "uuid", "");
                    if (uid.equals(myUuid)) {
                        String temp_uid = entry.getKey();
                        // Teams without a rank entry are left out of the dropdown.
                        if (rankMap.containsKey(temp_uid)) {
                            int rank = rankMap.get(temp_uid).rank;
                            float points = rankMap.get(temp_uid).points;
                            comparisonTeams.put(temp_uid, new Pair<String, Integer>("" + points, rank));
                        }
                    }
                }
            }

            leaderboardAdapter.opponentTeams = comparisonTeams;
            leaderboardAdapter.rankingsByUser = rankMap;
            leaderboardAdapter.buildRows();
        }

        updateOwnTeam();
        if (contestKind == 0)
            updateMyTeamCard();
    }

    /**
     * Ignored until contestData is set. Otherwise it stores the map, passes it to the adapter, and
     * then redraws the card (kind 0), the preview (sheetType 4) and the own team, all of which
     * read playerPoints.
     */
    public final void setPlayerPoints(HashMap<String, String> pointsForThisMatch) {
        if (contestData == null) return;
        playerPoints = pointsForThisMatch;
        if (leaderboardAdapter != null) {
            leaderboardAdapter.setPlayerPoints(pointsForThisMatch);
            leaderboardAdapter.buildRows();
        }
        if (myTeamCard != null)
            if (contestKind == 0)
                updateMyTeamCard();

        if (sheetType == 4) {
            try {
                showPreviewTeam();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            updateOwnTeam();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds the sheet's pages from tabCount and sheetType. setPrimaryItem stores the
     * leaderboard's RecyclerView in recyclerView, which the go-to-position button and
     * loadPageAtMyPosition scroll.
     */
    public final class TeamPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

        public RecyclerView recyclerView;
        /**
         * Set from entry fee type "0"; it changes the second tab's title.
         */
        public boolean isUpcoming = false;

        @Override
        public final int getCount() {
            return tabCount;
        }

        /**
         * In the two-team view, titles use the first word of each name, cut to 10 characters when
         * it is longer than 11: "Abcdefghijkl" (12 letters) becomes "Abcdefghij", while an
         * 11-letter word stays whole. Otherwise the second tab is "My Team" for sheetType 1,
         * "Leaderboard" once the contest is not upcoming, and "Participants" before that.
         */
        @Override
        public final CharSequence getPageTitle(int position) {
            String label = "Participants";
            if (tabCount == 2) {
                if (sheetType == 4) {
                    String firstUser = selectedTeamName.split(" ")[0];
                    String secondUser;


                    if (opponentName != null && !opponentName.equals("")) {
                        String opponentFirstName = opponentName.split(" ")[0];
                        if (opponentFirstName.length() > 11) {
                            opponentFirstName = opponentFirstName.substring(0, 10);
                        }
                        secondUser = TextBuilder.concat(opponentFirstName, "'s Team");
                    } else {
                        secondUser = "My Team";
                    }

                    if (firstUser.length() > 11) {
                        firstUser = firstUser.substring(0, 10);
                    }


                    switch (position) {
                        case 0:
                            return TextBuilder.concat(firstUser, "'s Team");
                        case 1:
                            return secondUser;
                        default:
                            return "My Team";
                    }
                }

                switch (position) {
                    case 0:
                        return "Contest Winnings";
                    case 1:
                        if (sheetType == 1)
                            label = "My Team";
                        else if (!isUpcoming)
                            label = "Leaderboard";
                        return label;
                    default:
                        return "Leaderboard";
                }
            } else {
                switch (position) {
                    case 0:
                        return "Contest Winnings";
                    case 1:
                        return !isUpcoming ? "Leaderboard" : label;
                    default:
                        return "My Team";
                }
            }
        }

        /**
         * Inflates the page for position and mode, and stores in a field whatever other methods
         * need later: ownTeamView, previewTeamView, or for the leaderboard refreshLayout,
         * scrollToTopView and myTeamCard. With one page, sheetType 2 gives the team view and any
         * other value the prize list. With two pages, sheetType 4 gives two team views; otherwise
         * page 0 is the prize list and page 1 is the own team for sheetType 1, or the leaderboard.
         */
        @Override
        public final Object instantiateItem(final ViewGroup container, int position) {
            View view;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (tabCount == 1) {
                if (sheetType == 2) {
                    view = inflater.inflate(R.layout.bottomsheet_my_team, container, false);

                    // The themed legend background is applied only on API 24 and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        view.findViewById(R.id.my_team_legends).setBackground(context.getResources().getDrawable(R.drawable.bg_legends, context.getTheme()));
                        view.findViewById(R.id.my_team_legends).findViewById(R.id.team_bs_dot).setVisibility(View.INVISIBLE);

                    }


                    // Edit mode swaps the points row for the edit button, which reopens team
                    // creation for this team, and shows the share button.
                    if (editTeamShown) {

                        AnalyticsLogger.setVisibilityPair(view, R.id.points_lay, View.GONE, R.id.my_team_total_edit_layout, View.VISIBLE);

                        (view.findViewById(R.id.my_team_total_edit_layout)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                context.startActivity(new Intent(context, CreateTeamActivity.class).putExtra("fromEditTeam", true).putExtra("teamId", teamId).putExtra("mf", mfKey).putExtra("rtcAfterCreateTeam", true).putExtra("ftid", fantasyTeamId).putExtra("seriesType", seriesType));
                            }
                        });

                        view.findViewById(R.id.share_team).setVisibility(View.VISIBLE);
                        final View teamView = view;
                        (view.findViewById(R.id.share_team)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                AnalyticsLogger.logEvent(getAnalytics(), "share_team");

                                // The ground layout is captured from its drawing cache and drawn
                                // over a bitmap filled with the theme's primary background, so
                                // transparent parts come out in that color in the shared image.
                                View groundLayout = teamView.findViewById(R.id.my_team_ground_layout);
                                Context shareContext = outerContext().context;
                                TypedValue typedValueLocal = new TypedValue();
                                groundLayout.setDrawingCacheEnabled(true);
                                Bitmap b = Bitmap.createBitmap(groundLayout.getDrawingCache(), 0, 0, groundLayout.getWidth(), groundLayout.getHeight());
                                groundLayout.setDrawingCacheEnabled(false);

                                Bitmap newB = Bitmap.createBitmap(b.getWidth(), b.getHeight(), b.getConfig());
                                Canvas canvas = new Canvas(newB);
                                shareContext.getTheme().resolveAttribute(R.attr.ce_primary_bg, typedValueLocal, true);
                                canvas.drawColor(typedValueLocal.data);

                                canvas.drawBitmap(b, 0, 0, null);

                                if (newB != null) {
                                    try {

                                        // The shared text is the two teams' short names; the link
                                        // comes from buildShareLink.
                                        String shareText = outerContext().contestData.team1.shortName + " vs " + outerContext().contestData.team2.shortName;
                                        ShareUtils.shareBitmap(outerContext().context, buildShareLink(), newB, groundLayout, shareText);
                                    } catch (Exception e) {

                                        Context errorContext = outerContext().context;
                                        Toast.makeText(errorContext, errorContext.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                    }
                                }


                            }

                        });


                    }
                    // The view is stored first, because updateOwnTeam returns early while
                    // ownTeamView is null.
                    ownTeamView = view;
                    updateOwnTeam();
                } else {
                    view = inflater.inflate(R.layout.recyclerview_layout, container, false);

                    LinearLayoutManager myTeamLayoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
                    ((RecyclerView) view.findViewById(R.id.recycler_view)).setLayoutManager(myTeamLayoutManager);
                    ((RecyclerView) view.findViewById(R.id.recycler_view)).setAdapter(myTeamAdapter);
                    // Prize-list padding of _17sdp at top and bottom.
                    int dp_17 = context.getResources().getDimensionPixelSize(R.dimen._17sdp);
                    ((RecyclerView) view.findViewById(R.id.recycler_view)).setPadding(0, dp_17, 0, dp_17);

                }
            } else if (tabCount == 2 && sheetType == 4) {
                view = inflater.inflate(R.layout.bottomsheet_my_team, container, false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    view.findViewById(R.id.my_team_legends).setBackground(context.getResources().getDrawable(R.drawable.bg_legends, context.getTheme()));
                    view.findViewById(R.id.my_team_legends).findViewById(R.id.team_bs_dot).setVisibility(View.INVISIBLE);

                }

                // Page 0 shows the preview team and page 1 the user's own team.
                switch (position) {
                    case 0:
                        previewTeamView = view;
                        showPreviewTeam();
                        break;
                    default:
                        ownTeamView = view;
                        updateOwnTeam();
                        break;
                }
            } else {
                if (position == 0) {
                    view = inflater.inflate(R.layout.recyclerview_layout, container, false);
                    LinearLayoutManager myTeamLayoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
                    ((RecyclerView) view.findViewById(R.id.recycler_view)).setLayoutManager(myTeamLayoutManager);
                    ((RecyclerView) view.findViewById(R.id.recycler_view)).setAdapter(myTeamAdapter);

                } else {

                    if (sheetType == 1) {
                        view = inflater.inflate(R.layout.bottomsheet_my_team, container, false);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            view.findViewById(R.id.my_team_legends).setBackground(context.getResources().getDrawable(R.drawable.bg_legends, context.getTheme()));
                            view.findViewById(R.id.my_team_legends).findViewById(R.id.team_bs_dot).setVisibility(View.INVISIBLE);

                        }

                        // The own-team page inside a contest hides the points row and
                        // scroll-to-top, and shows the edit button.
                        AnalyticsLogger.setVisibilityPair(view, R.id.points_lay, View.GONE, R.id.scroll_to_top, View.GONE);

                        (view.findViewById(R.id.my_team_total_edit_layout)).setVisibility(View.VISIBLE);

                        (view.findViewById(R.id.my_team_total_edit_layout)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                context.startActivity(new Intent(context, CreateTeamActivity.class).putExtra("fromEditTeam", true).putExtra("teamId", teamId).putExtra("mf", mfKey).putExtra("rtcAfterCreateTeam", true).putExtra("ftid", fantasyTeamId).putExtra("seriesType", seriesType));
                            }
                        });


                        ownTeamView = view;
                        updateOwnTeam();
                    } else {
                        view = inflater.inflate(R.layout.recyclerview_layout, container, false);
                        // These views exist only from here on; resetLeaderboard, showRefreshOption
                        // and the pinned-card code depend on them.
                        refreshLayout = (RelativeLayout) view.findViewById(R.id.leaderboard_refresh);
                        scrollToTopView = view.findViewById(R.id.scroll_to_top);

                        final LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);
                        ((RecyclerView) view.findViewById(R.id.recycler_view)).setLayoutManager(layoutManager);

                        // leaderboardAdapter must already exist, so showContestDetails has to run
                        // before this page is built.
                        leaderboardAdapter.isMegaContest = contestData.isSaved;
                        leaderboardAdapter.selectedPlayerId = contestData.sortOrder;

                        ((RecyclerView) view.findViewById(R.id.recycler_view)).setLayoutAnimation(null);
                        ((RecyclerView) view.findViewById(R.id.recycler_view)).setHasFixedSize(true);
                        ((RecyclerView) view.findViewById(R.id.recycler_view)).setAdapter(leaderboardAdapter);


                        ((RecyclerView) view.findViewById(R.id.recycler_view)).setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen._10sdp) * 4);

                        myTeamCard = view.findViewById(R.id.leaderboard_my_team);

                        final View leaderboardView = view;
                        refreshLayout.findViewById(R.id.refresh_btn).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Kind 1 detaches the rows from the adapter while the refresh
                                // runs.
                                if (contestKind == 1) {
                                    leaderboardAdapter.items = null;
                                    leaderboardAdapter.notifyDataSetChanged();
                                }

                                // Example: first visible row 47 with one header row gives 46,
                                // which is page 2 of the window; with firstPage 3 that becomes
                                // page 5, and positionOffset is 46 % 20 = 6.
                                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                                myPosition = -1;
                                int a = 0;
                                while (listItems.size() > a && !(listItems.get(a) instanceof TeamEntry)) {
                                    a++;
                                }

                                // reload the page of 20 rows that is currently on screen
                                firstVisibleItem = firstVisibleItem - a;
                                int nextPage = (firstVisibleItem / 20);
                                nextPage = nextPage + firstPage;

                                positionOffset = firstVisibleItem % 20;
                                // All guards and the end flag are cleared so the forced load is
                                // not dropped.
                                isLoading = false;
                                isEndReached = false;
                                isLeaderboardLoading = false;
                                myTeamCard.setVisibility(View.GONE);
                                if (extraRows != null)
                                    extraRows.clear();


                                // Both calls are forced. Page 0 uses mode 2, which rebuilds the
                                // header, and later pages use mode 1; both scroll back to
                                // positionOffset.
                                if (nextPage == 0)
                                    loadPage(contestId, 0, 0, true, leaderboardView, 2);
                                else
                                    loadPage(contestId, nextPage, 0, true, leaderboardView, 1);

                            }
                        });


                        ((RecyclerView) view.findViewById(R.id.recycler_view)).addOnScrollListener(

                                new RecyclerView.OnScrollListener() {
                                    @Override
                                    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                    }

                                    @Override
                                    public final void onScrolled(RecyclerView recyclerview, int dx, int dy) {

                                        // Every scroll refreshes the card, with placeholders for
                                        // kind 1 and real data for kind 0.
                                        if (contestKind == 1)
                                            setEmptyMyTeamStats(MyContestDetailsSheet.this);
                                        else updateMyTeamCard();

                                        // For saved contests with scores and more than ten teams,
                                        // the card is pinned while the user's row is off screen.
                                        // The rank serves as a position: with rows 20 to 30
                                        // visible, rank 5 shows the card and rank 25 hides it.
                                        if (contestData != null && contestData.isSaved) {
                                            if (playerPoints != null && playerPoints.size() != 0) {
                                                if (contestData.playersByTeam != null && contestData.playersByTeam.size() > 10) {
                                                    try {
                                                        int myRank = contestData.playersByTeam.get(myUuid).rank;
                                                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                                                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                                                        // pin the user's card while their own row is off screen
                                                        if (layoutManager.findFirstCompletelyVisibleItemPosition() > 2 && (myRank < firstVisibleItem - 1 || myRank >= lastVisibleItem)) {
                                                            if (myTeamCard.getVisibility() == View.GONE) {
                                                                myTeamCard.animate().translationY(0);
                                                                if (contestKind == 1)
                                                                    setEmptyMyTeamStats(MyContestDetailsSheet.this);
                                                                else updateMyTeamCard();
                                                            }
                                                            myTeamCard.setVisibility(View.VISIBLE);
                                                        } else {
                                                            if (myTeamCard.getVisibility() == View.VISIBLE) {
                                                                myTeamCard.animate().translationY(myTeamCard.getHeight() * 2 * -1);
                                                            }
                                                            myTeamCard.setVisibility(View.GONE);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        }


                                        // button visibility check
                                        try {
                                            int myRank = contestData.playersByTeam.get(myUuid).rank;
                                            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                                            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                                            // The scroll-to-top button shows once the first
                                            // visible row is past 10.
                                            if (firstVisibleItem > 10) {
                                                if ((leaderboardView.findViewById(R.id.scroll_to_top).getVisibility() == View.GONE)) {
                                                    leaderboardView.findViewById(R.id.scroll_to_top).setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                if ((leaderboardView.findViewById(R.id.scroll_to_top).getVisibility() == View.VISIBLE)) {
                                                    leaderboardView.findViewById(R.id.scroll_to_top).setVisibility(View.GONE);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ((RecyclerView) leaderboardView.findViewById(R.id.recycler_view)).getLayoutManager();


                                        final int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();

                                        // Kind 1 pages on scroll until showRefreshOption marks the
                                        // end.
                                        if (contestKind == 1 && !isEndReached) {
                                            int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                                            int totalItemCount = leaderboardAdapter.getItemCount();
                                            if (lastVisibleItem == -1)
                                                lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();

                                            // isBottom is true when the last visible row is the
                                            // adapter's last row. Only a downward scroll of more
                                            // than 1 px asks for lastPage + 1, and loadPage's
                                            // isLoading guard drops repeats while a request is
                                            // pending.
                                            boolean isBottom = lastVisibleItem >= totalItemCount - 1;

                                            if (isBottom && dy > 1) {
                                                loadPage(contestId, lastPage + 1, 1, false, leaderboardView, -1);
                                            }

                                            // Within 12 rows of the top while scrolling up, the
                                            // page before the window is fetched; at firstPage 0
                                            // there is none.
                                            if (firstVisible < 12 && dy < 0) {
                                                if (firstPage > 0)
                                                    loadPage(contestId, firstPage - 1, -1, false, leaderboardView, -2);
                                            }


                                            // button visibility check
                                            try {
                                                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                                                // The button also stays while earlier pages are
                                                // dropped from the window, since the top row is then
                                                // not page 0.
                                                if (firstPage > 0 || firstVisibleItem > 10) {
                                                    if ((leaderboardView.findViewById(R.id.scroll_to_top).getVisibility() == View.GONE)) {
                                                        leaderboardView.findViewById(R.id.scroll_to_top).setVisibility(View.VISIBLE);
                                                    }
                                                } else {
                                                    if ((leaderboardView.findViewById(R.id.scroll_to_top).getVisibility() == View.VISIBLE)) {
                                                        leaderboardView.findViewById(R.id.scroll_to_top).setVisibility(View.GONE);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }


                                        }
                                    }
                                });
                        view.findViewById(R.id.scroll_to_top).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View V) {

                                try {
                                    // When kind 1 has dropped page 0, the window is reset and page
                                    // 0 reloaded in mode 3, which jumps to row 20 and animates to
                                    // the top. Otherwise the list just smooth-scrolls to row 0.
                                    if (contestKind == 1 && firstPage > 0) {
                                        firstPage = 0;
                                        lastPage = 0;
                                        currentPage = 0;
                                        listItems.clear();
                                        leaderboardAdapter.buildRows();

                                        myPosition = -1;
                                        loadPage(contestId, 0, 0, false, leaderboardView, 3);
                                    } else {
                                        smoothScroller.setTargetPosition(0);
                                        layoutManager.startSmoothScroll(smoothScroller);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                }
            }

            // The tag lets setPrimaryItem find the other page by its position.
            view.setTag(position);
            container.addView(view, 0);

            return view;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == ((View) object);
        }

        /**
         * Turns nested scrolling on for the shown page's scrolling view and off for the other
         * page, found by its position tag, so only the visible list scrolls with the bottom sheet.
         * For the leaderboard page it also stores the RecyclerView in recyclerView. A page not
         * built yet makes the lookup throw, and the exception is caught.
         */
        @Override
        public final void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (tabCount == 1) {
                if (sheetType == 2)
                    ((View) object).findViewById(R.id.nested_scrollview).setNestedScrollingEnabled(true);
                else ((RecyclerView) ((View) object).findViewById(R.id.recycler_view)).setNestedScrollingEnabled(true);


            } else if (tabCount == 2 && sheetType == 4) {
                ((View) object).findViewById(R.id.nested_scrollview).setNestedScrollingEnabled(true);

                for (int i = 0; i <= 1; i++) {
                    if (i == position) continue;
                    try {
                        container.findViewWithTag(i).findViewById(R.id.nested_scrollview).setNestedScrollingEnabled(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else if (tabCount == 2) {
                if (position == 0)
                    ((RecyclerView) ((View) object).findViewById(R.id.recycler_view)).setNestedScrollingEnabled(true);
                else if (sheetType == 1)
                    ((View) object).findViewById(R.id.nested_scrollview).setNestedScrollingEnabled(true);
                else
                    (recyclerView = (RecyclerView) ((View) object).findViewById(R.id.recycler_view)).setNestedScrollingEnabled(true);


                for (int i = 0; i <= 1; i++) {
                    if (i == position) continue;

                    try {
                        if (i == 0) {
                            ((RecyclerView) container.findViewWithTag(i).findViewById(R.id.recycler_view)).setNestedScrollingEnabled(false);
                        } else {
                            if (sheetType == 1)
                                container.findViewWithTag(i).findViewById(R.id.nested_scrollview).setNestedScrollingEnabled(false);
                            else
                                ((RecyclerView) container.findViewWithTag(i).findViewById(R.id.recycler_view)).setNestedScrollingEnabled(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            // Relayout so the sheet picks up the changed scrolling view.
            container.requestLayout();
        }


        final MyContestDetailsSheet outerContext() {
            return MyContestDetailsSheet.this;
        }

        /**
         * Encodes contestData.allFiltered into a create-team link. Each player becomes
         * playerKey/role/teamKey/shortName/creditPoints/playerId; every player but the last goes
         * through StringFormatter.appendWithSeparator with a comma, and the last is appended
         * directly. The text is Base64-encoded from UTF-8 with line breaks removed, since
         * Base64.DEFAULT wraps long output. mfKey, fantasyTeamId and seriesType go in as query
         * values, and an empty string comes back when encoding fails.
         */
        public final String buildShareLink() {
            String sendingTeamString = "";
            int c = 0;
            String tempPlayerData = "";
            for (PlayerData player : contestData.allFiltered) {

                c++;
                if (c == contestData.allFiltered.size()) {
                    tempPlayerData = TextBuilder.startBuilder(tempPlayerData).append(player.playerKey).append("/").append(player.role).append("/").append(player.teamKey).append("/")
                            .append(player.shortName).append("/").append(player.creditPoints).append("/").append(player.playerId).toString();
                    continue;
                }
                tempPlayerData = StringFormatter.appendWithSeparator(TextBuilder.startBuilder(tempPlayerData).append(player.playerKey).append("/").append(player.role).append("/").append(player.teamKey).append("/")
                        .append(player.shortName).append("/").append(player.creditPoints).append("/"), player.playerId, ",");
            }

            try {
                String encoded = Base64.encodeToString(tempPlayerData.getBytes("UTF-8"), Base64.DEFAULT).replace("\n", "");
                sendingTeamString = "https://app.example/home/create-team/?mfkey=" + mfKey + "&team=" + encoded + "&ftid="
                        + fantasyTeamId + "&st=" + seriesType;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return sendingTeamString;
        }


    }

}
