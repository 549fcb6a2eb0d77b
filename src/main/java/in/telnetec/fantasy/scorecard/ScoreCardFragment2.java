/*
 * Shows a live cricket scorecard for one match, fed by a Firebase value listener on a database
 * reference under matchId. Each snapshot goes through loadScoreCard, which first scans it for team
 * and player ids the application cannot yet name and requests those through callbacks; once
 * nothing is pending, buildInnings turns each innings child into an InningsCardBuilder held in
 * inningsList. TeamTabAdapter draws one tab per innings, and its selectedIndex decides which
 * builder's displayRows ScoreCardAdapter renders as typed rows. The listener is attached in
 * onResume and removed in onPause and onStop, and loading stops while the fragment is not resumed.
 * Fantasy team chips carry point totals from pointsByPlayer, and sort header taps store
 * per-innings sort state before a rebuild.
 */
package in.telnetec.fantasy.scorecard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.telnetec.fantasy.Match.MatchActivity;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.Utils.CustomScrollSpeedLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import app.listeners.ChipClickListener;
import callbacks.PlayerUpdateCallback;
import sorting.SortClickHandler;
import callbacks.TeamUpdateCallback;
import adapters.YetToBatAdapter;

import app.createteam.PlayerData;
import app.fantasy.FantasyItem;
import app.checkout.payment.MultiActionClickListener;
import app.prefs.DeepLinkManager;

import app.scorecard.BatsmanItem;
import app.scorecard.BowlerItem;
import app.scorecard.ExtrasItem;
import app.scorecard.FallOfWicketItem;
import app.scorecard.HeaderItem;
import app.scorecard.InningsCardBuilder;
import app.scorecard.PlayingXiItem;
import app.scorecard.TeamEntry;
import app.scorecard.TitleItem;
import app.scorecard.TotalScoreItem;
import app.scorecard.YetToBatItem;

import app.scorecard2.BatsmanProfileClickListener;
import app.scorecard2.BatsmanScorecardViewHolder;
import app.scorecard2.BatterBallsMaidensSortClick;
import app.scorecard2.BatterFoursRunsSortClick;
import app.scorecard2.BatterRunsOversSortClick;
import app.scorecard2.BatterSixesWicketsSortClick;
import app.scorecard2.BatterSortResetClick;
import app.scorecard2.BatterStrikeRateEconomySortClick;
import app.scorecard2.BowlerBallsMaidensSortClick;
import app.scorecard2.BowlerFoursRunsSortClick;
import app.scorecard2.BowlerProfileClickListener;
import app.scorecard2.BowlerRunsOversSortClick;
import app.scorecard2.BowlerScorecardViewHolder;
import app.scorecard2.BowlerSixesWicketsSortClick;
import app.scorecard2.BowlerSortResetClick;
import app.scorecard2.BowlerStrikeRateEconomySortClick;
import app.scorecard2.EmptyViewHolder;
import app.scorecard2.ExtrasViewHolder;
import app.scorecard2.PlayerProfileClickListener;
import app.scorecard2.PlayingXiViewHolder;
import app.scorecard2.ScorecardHeadingViewHolder;
import app.scorecard2.ScorecardRowHolder;
import app.scorecard2.TeamChipsViewHolder;
import app.scorecard2.TotalScoreViewHolder;
import app.scorecard2.WicketViewHolder;
import app.scorecard2.YetToBatViewHolder;

public class ScoreCardFragment2 extends Fragment implements SortClickHandler, ChipClickListener {
    public static final int DEFAULT_INDEX;

    static {
        // The static block sets the constant and loads the native library. The library must be
        // loaded before the native method a() is first called in onViewCreated, or that call fails
        // with UnsatisfiedLinkError.
        DEFAULT_INDEX = 0;
        System.loadLibrary("native-lib");
    }

    public ScoreCardAdapter adapter;
    public TeamTabAdapter teamTabAdapter;
    public RecyclerView teamNamesRecycler;
    public DatabaseReference scoreCardRef;
    public ValueEventListener valueListener;
    public MyApplication application;
    public Context context;
    /**
     * Maps a team id to that team's players keyed by string. It is created in onCreate.
     * applyPlayerScores looks up every chip's teamId here, and buildInnings passes the selected
     * team's entry to each builder.
     */
    public HashMap<String, HashMap<String, PlayerData>> playerDataByTeam;
    /**
     * Shared cursor over the snapshot's children. loadScoreCard and selectTeam each create a fresh
     * one before buildInnings drains it, so a stale or exhausted iterator would build zero
     * innings.
     */
    public Iterator<DataSnapshot> snapshotIterator;
    public FirebaseAnalytics analytics;
    public String matchId;
    public int formatType;
    /**
     * Latest data from onDataChange, or null before the first delivery. loadScoreCard(0) reads it
     * without a null check, so that path runs only once it is set.
     */
    public DataSnapshot snapshot;
    /**
     * Checked only in onCreate after the format is parsed. When true, it replaces the parsed value
     * with format 4.
     */
    public boolean overrideFormat = false;
    /**
     * Reused TypedValue for theme colour lookups while binding tabs, which avoids a new allocation
     * per bind.
     */
    public TypedValue tv = new TypedValue();
    /**
     * Holds one builder per innings, in snapshot order, with the "st" key skipped. Builders are
     * reused by index across updates, so sort state stored on them survives a new snapshot. The
     * list is trimmed to the current innings count after each build.
     */
    public final ArrayList<InningsCardBuilder> inningsList = new ArrayList<>();
    public String language = "en";
    /**
     * Ids found in the snapshot whose names the application reports as "NA". buildInnings does
     * nothing while either set holds ids. This class only adds to them.
     */
    public HashSet<String> pendingPlayerIds = new HashSet<>();
    public HashSet<String> pendingTeamIds = new HashSet<>();
    /**
     * Each flag is set once the matching fetch is requested, so each set is requested at most
     * once. Nothing in this class sets them back to false.
     */
    public boolean playerIdsRequested = false;
    public boolean teamIdsRequested = false;
    /**
     * Innings count after the previous build. A change from exactly 2 to more swaps the tab strip
     * from a grid to a scrolling layout.
     */
    public int lastInningsCount = 0;
    /**
     * Id of the chosen fantasy team chip, with empty meaning none. It drives each chip's checked
     * flag and which player map is passed to the builders.
     */
    public String selectedTeamId = "";
    public String teamFilter = "";
    /**
     * Passed to every populate call. The bowler binding also compares it with the builder's
     * seriesType before dimming bowlers.
     */
    public int sortOrder = 1;
    /**
     * Compared as text. "0" or "1" picks the not-started message over scorecard-not-available, and
     * "1" is also required for bowler quota dimming.
     */
    public String matchStatus = "";
    /**
     * True between onResume and onPause. loadScoreCard returns at once while false, so snapshots
     * that arrive while paused are ignored.
     */
    public boolean isResumed = false;
    /**
     * Rewritten from each innings child's "st" value during the first scan, so the last child
     * processed sets the final value.
     */
    public String matchState = "";
    public ArrayList<TeamEntry> teamChips = new ArrayList<>();
    /**
     * Player key to points, both kept as strings. applyPlayerScores adds and overwrites entries
     * but never removes any.
     */
    public HashMap<String, String> pointsByPlayer = new HashMap<>();
    /**
     * Id of the bowler marked with the ball icon and a tinted row. It is also excluded from quota
     * dimming.
     */
    public String highlightedId = "";
    /**
     * Guards onResume against adding the same listener twice. It is cleared whenever the listener
     * is removed.
     */
    public boolean listenerAttached = false;

    // Called when the user selects a team chip
    @Override
    public final void onTeamSelected(String teamId) {
        // selectTeam updates the chips and rebuilds the innings first. The info fragment mirror
        // and the analytics event are inside the try, so a host that is not MatchActivity, or no
        // activity at all, only skips those steps.
        selectTeam(teamId);
        try {
            if (((MatchActivity) getActivity()).pagerAdapter != null && ((MatchActivity) getActivity()).pagerAdapter.infoFragment != null) {
                ((MatchActivity) getActivity()).pagerAdapter.infoFragment.selectTeam(teamId);
            }
            Bundle bundle = new Bundle();
            if (analytics == null) {
                // Created lazily from the cached context on the first chip tap.
                analytics = FirebaseAnalytics.getInstance(getSafeContext());
            }
            // Logs the tap with an empty bundle, so only the event name is recorded.
            analytics.logEvent("scorecard_team_chip_clicked", bundle);
        } catch (Exception ignored) {
        }
    }

    /**
     * viewType 1 means a batting header column and 2 a bowling one; other values change nothing.
     * The stored order is the flip of sortType: 0 becomes 1 and anything else becomes 0. For
     * example, sortType 0 with sortByType 3 on innings 1 stores order 1 and type 3 on
     * inningsList.get(1). An out-of-range innings is caught and printed. With no snapshot, the
     * call uses from 1, which passes the resume check but matches no branch in loadScoreCard, so
     * only the stored state changes.
     */
    public final void updateSortOrder(int sortType, int sortByType, int inning, int viewType) {
        if (viewType == 1) {    //clicked batting column
            int newSortOrder = sortType == 0 ? 1 : 0;
            try {
                inningsList.get(inning).batSortOrder = newSortOrder;
                inningsList.get(inning).batSortType = sortByType;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewType == 2) {  //clicked bowler column
            int newSortOrder = sortType == 0 ? 1 : 0;
            try {
                inningsList.get(inning).bowlSortType = sortByType;
                inningsList.get(inning).bowlSortOrder = newSortOrder;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (snapshot != null) {
            loadScoreCard(0);
        } else {
            loadScoreCard(1);
        }
    }

    /**
     * Returns the cached application once the first cast succeeds. If no activity is attached, it
     * calls onAttach with the cached context before reading getActivity().
     */
    public final MyApplication getMyApplication() {
        if (application == null) {
            if (getActivity() == null) {
                onAttach(getSafeContext());
            }
            application = (MyApplication) getActivity().getApplication();
        }
        return application;
    }

    /**
     * Caches the first context getContext() returns and keeps returning it afterwards. It stays
     * null until a call is made while the fragment is attached.
     */
    public final Context getSafeContext() {
        if (context == null) {
            context = getContext();
        }
        return context;
    }

    /**
     * Only from 0 does anything: it parses the current snapshot in two passes. The first pass
     * collects unknown ids. The second pass is buildInnings, started here when nothing is pending,
     * or not started here when something is.
     */
    public final void loadScoreCard(int from) {
        if (!isResumed) {
            return;
        }
        if (from == 0) {
            //Fetch data from firebase
            if (snapshot.getValue() == null) {
                // An empty node ends loading with no builders added. If inningsList is empty, the
                // list then shows the type 15 not-found row.
                adapter.finishLoading(false);
                return;
            }

            // Parse Score Card & Collect Missing IDs
            snapshotIterator = snapshot.getChildren().iterator();
            // First pass, which only collects ids. A child without "c" throws on toString of the
            // null value and is skipped by the outer catch, so none of its player ids are
            // collected.
            while (snapshotIterator.hasNext()) {
                try {
                    DataSnapshot ds = snapshotIterator.next();

                    // Match State
                    matchState = ds.hasChild("st") ? ds.child("st").getValue().toString() : "";

                    // Team of the innings
                    String teamId = ds.child("c").getValue().toString();
                    // "NA" from the application means the name is unknown. The literal "not
                    // available" is kept out of the request.
                    if (getMyApplication().getTeamName(teamId).equals("NA") && !teamId.trim().equals("not available")) {
                        pendingTeamIds.add(teamId);
                    }

                    // Player ids from the "b" entries
                    Iterator<DataSnapshot> snapshotIterator1 = ds.child("b").getChildren().iterator();
                    // Each "b" entry is a string. The text before the first "/" is split on ".",
                    // and the fields at index 0, 8, 9 and 10 are treated as player ids.
                    while (snapshotIterator1.hasNext()) {
                        DataSnapshot ds2 = snapshotIterator1.next();
                        try {
                            // For example, the prefix "p1.x.x.x.x.x.x.x.p2.p3.p4" yields p1, p2,
                            // p3 and p4. A prefix with fewer than 11 fields throws at the first
                            // missing index, which skips the rest of that entry but keeps the ids
                            // already added.
                            String playerId = ds2.getValue().toString().split("/")[0].split("\\.")[0];
                            String playerName = getMyApplication().getPlayerName(playerId);
                            if (playerName.equals("NA") && !playerId.trim().equals("not available")) {
                                pendingPlayerIds.add(playerId);
                            }
                            playerId = ds2.getValue().toString().split("/")[0].split("\\.")[8];
                            playerName = getMyApplication().getPlayerName(playerId);
                            if (playerName.equals("NA") && !playerId.trim().equals("not available")) {
                                pendingPlayerIds.add(playerId);
                            }
                            playerId = ds2.getValue().toString().split("/")[0].split("\\.")[9];
                            playerName = getMyApplication().getPlayerName(playerId);
                            if (playerName.equals("NA") && !playerId.trim().equals("not available")) {
                                pendingPlayerIds.add(playerId);
                            }
                            playerId = ds2.getValue().toString().split("/")[0].split("\\.")[10];
                            playerName = getMyApplication().getPlayerName(playerId);
                            if (playerName.equals("NA") && !playerId.trim().equals("not available")) {
                                pendingPlayerIds.add(playerId);
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    // Player ids from the "a" entries
                    Iterator<DataSnapshot> snapshotIterator2 = ds.child("a").getChildren().iterator();
                    while (snapshotIterator2.hasNext()) {
                        DataSnapshot ds2 = snapshotIterator2.next();
                        try {
                            // Each "a" entry contributes only the text before its first "." as a
                            // player id.
                            String playerId = ds2.getValue().toString().split("\\.")[0];
                            String playerName = getMyApplication().getPlayerName(playerId);
                            if (playerName.equals("NA") && !playerId.trim().equals("not available")) {
                                pendingPlayerIds.add(playerId);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                } catch (Exception e) {
                }
            }

            //Parse & Build the score card
            snapshotIterator = snapshot.getChildren().iterator();
            // The iterator is reset because the first pass used up the previous one. The build
            // runs only when both pending sets are empty.
            if (pendingPlayerIds.isEmpty() && pendingTeamIds.isEmpty()) {
                buildInnings(from);
            } else {
                // Fetch missing IDs with callbacks
                if (!pendingPlayerIds.isEmpty() && !playerIdsRequested) {
                    // Each fetch receives this fragment and from through its callback. Later
                    // snapshots that arrive while ids are still pending neither build nor request
                    // again, because the flags stay set.
                    getMyApplication().fetchPlayerUpdates(
                            DeepLinkManager.getInstance(getSafeContext()).clearCache(),
                            pendingPlayerIds,
                            new PlayerUpdateCallback(this, from)
                    );
                    playerIdsRequested = true;
                }
                if (!pendingTeamIds.isEmpty() && !teamIdsRequested) {
                    getMyApplication().fetchTeamUpdates(
                            DeepLinkManager.getInstance(getSafeContext()).clearCache(),
                            pendingTeamIds,
                            new TeamUpdateCallback(this, from)
                    );
                    teamIdsRequested = true;
                }
            }
        }
    }

    /**
     * Merges point values into pointsByPlayer, then recomputes every chip's total from its team's
     * players. A null snapshot does nothing, and an empty playerDataByTeam skips the totals.
     */
    public final void applyPlayerScores(DataSnapshot dataSnapshot) {
        if (dataSnapshot != null) {
            Iterator<DataSnapshot> childIterator = dataSnapshot.getChildren().iterator();
            while (childIterator.hasNext()) {
                try {
                    DataSnapshot child = childIterator.next();
                    String key = String.valueOf(child.getKey());
                    String value = String.valueOf(child.getValue());
                    pointsByPlayer.put(key, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            HashMap<String, String> map = pointsByPlayer;
            HashMap<String, HashMap<String, PlayerData>> teams = playerDataByTeam;
            if (teams != null && teams.size() != 0) {
                // Each chip's teamId must have an entry in playerDataByTeam, because the lookup is
                // used without a null check.
                for (int i = 0; i < teamChips.size(); i++) {
                    Iterator<Map.Entry<String, PlayerData>> iterator = playerDataByTeam.get(teamChips.get(i).teamId).entrySet().iterator();
                    float points = 0.0F;
                    float sum = 0.0F;
                    boolean complete = true;
                    while (iterator.hasNext()) {
                        Map.Entry<String, PlayerData> entry = iterator.next();
                        try {
                            PlayerData player = entry.getValue();
                            String playerId = player.playerKey;
                            boolean isCaptain = player.shortName.equals("c");
                            boolean isViceCaptain = player.shortName.equals("vc");
                            if (map.containsKey(playerId)) {
                                // Captain points count double, vice captain one and a half
                                float multiplier = isCaptain ? 2.0F : isViceCaptain ? 1.5F : 1.0F;
                                // For example, a captain with "40" adds 80, a vice captain with
                                // "20" adds 30 and another player with "10" adds 10, for 120 in
                                // total. Players with no entry in the map add nothing.
                                sum += Float.parseFloat(map.get(playerId)) * multiplier;
                            }
                        } catch (Exception e) {
                            // One unreadable entry leaves the team at zero points
                            complete = false;
                            // Leaving the loop here keeps complete false, so the chip's value
                            // becomes 0 rather than a partial sum.
                            break;
                        }
                    }
                    if (complete) {
                        points = sum;
                    }
                    TeamEntry item = teamChips.get(i);
                    item.value = points;
                    // This only sets checked and never clears it. Clearing the other chips is done
                    // in selectTeam.
                    if (item.teamId.equals(selectedTeamId)) {
                        item.checked = true;
                    }
                }
                DataSnapshot snapshot = this.snapshot;
                // The list is refreshed only when the scorecard has data. Otherwise the new chip
                // values appear at the next bind.
                if (snapshot != null && snapshot.getValue() != null) {
                    RecyclerView.Adapter scoreAdapter = adapter;
                    if (scoreAdapter != null) {
                        scoreAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Reads the format id from the "ftid" argument, normalises it with StaticHelper and parses it.
     * If the arguments are missing or the text does not parse, the catch leaves formatType at 0,
     * and playerDataByTeam is not assigned because that line comes after the parse.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String pFormatType = getArguments().getString("ftid", "");
            getSafeContext();
            formatType = Integer.parseInt(StaticHelper.normalizeId(pFormatType));
            playerDataByTeam = new HashMap<>();
            if (overrideFormat) {
                formatType = 4;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Taken from MatchActivity's static field once, at creation. Later changes to that field
        // do not reach this fragment.
        matchId = MatchActivity.matchFantasyId;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Set before the listener is removed, so a delivery already in progress cannot start a
        // load.
        isResumed = false;
        if (scoreCardRef != null && valueListener != null) {
            scoreCardRef.removeEventListener(valueListener);
        }
        listenerAttached = false;
    }

    /**
     * The fragment lifecycle runs onViewCreated before onResume, so scoreCardRef and valueListener
     * exist by the first resume. Adding the listener causes Firebase to deliver the current value,
     * which starts the first load.
     */
    @Override
    public final void onResume() {
        super.onResume();
        isResumed = true;
        // Apply player points from the activity's latest snapshot
        if (getActivity() != null && ((MatchActivity) getActivity()).latestSnapshot != null) {
            // Points are applied from the activity's latest snapshot only while the map is still
            // empty. In practice this happens on the first resume that has such a snapshot.
            if (pointsByPlayer != null && pointsByPlayer.size() == 0) {
                applyPlayerScores(((MatchActivity) getActivity()).latestSnapshot);
            }
        }
        if (scoreCardRef != null && valueListener != null) {
            if (!listenerAttached) {
                listenerAttached = true;
                scoreCardRef.addValueEventListener(valueListener);
            }
        }
    }

    /**
     * Repeats the removal done in onPause and clears the flag, so the next onResume attaches the
     * listener again.
     */
    @Override
    public final void onStop() {
        super.onStop();
        if (scoreCardRef != null && valueListener != null) {
            scoreCardRef.removeEventListener(valueListener);
        }
        listenerAttached = false;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both the database instance URL and the root path are resolved here. The reference is the
        // matchId child of the path that a() returns.
        String databaseUrl = getMyApplication().databaseUrl;
        scoreCardRef = FirebaseDatabase.getInstance(databaseUrl).getReference(a()).child(matchId);
        RecyclerView rvScorecard = (RecyclerView) getView().findViewById(R.id.scorecardRecyclerView);
        rvScorecard.setVisibility(View.VISIBLE);
        rvScorecard.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with loading true, so it shows one shimmer row until finishLoading is
        // called.
        adapter = new ScoreCardAdapter();
        // Stable ids require getItemId to return a distinct id for each row, which is why that
        // method keeps fixed ids for the placeholder types.
        adapter.setHasStableIds(true);
        rvScorecard.setAdapter(adapter);
        rvScorecard.setHasFixedSize(false);

        //Initialize team selection tabs
        teamNamesRecycler = (RecyclerView) getView().findViewById(R.id.team_names_tab_recycler);
        // The tab adapter is created now but attached to its RecyclerView only in the first
        // buildInnings, when the innings count is known.
        teamTabAdapter = new TeamTabAdapter();
        // The listener is only created here. onResume attaches it.
        valueListener = new ValueEventListener() {
            // A cancelled read ends loading. With no builders, this shows the not-found row.
            @Override
            public final void onCancelled(DatabaseError error) {
                adapter.finishLoading(false);
            }

            @Override
            public final void onDataChange(DataSnapshot snapshot2) {
                // Stored before loading because loadScoreCard and selectTeam both read the field
                // rather than a parameter.
                snapshot = snapshot2;
                loadScoreCard(0);
            }
        };
    }

    /**
     * Consumes snapshotIterator, which the caller must reset first, and fills or refreshes
     * inningsList in order. It then sets up and refreshes the tab strip. Nothing happens while ids
     * are pending.
     */
    public final void buildInnings(int from) {
        // Build only once all required IDs are fetched
        if (pendingPlayerIds.isEmpty() && pendingTeamIds.isEmpty()) {
            ArrayList<String> inningsNameList = new ArrayList<>();
            int inningsCount;
            if (from == 0) {
                // count is the 1-based position among the children, excluding the "st" key. A
                // child that throws still advances count but not inningsCount, so the two can
                // differ after a failure.
                int count = 0;
                inningsCount = 0;
                while (snapshotIterator.hasNext()) {
                    count++;
                    try {
                        DataSnapshot itemSnapshot = snapshotIterator.next();
                        // The top-level "st" node holds state, not an innings, so it is skipped
                        // and its position is taken back out of count.
                        if (itemSnapshot.getKey().equals("st")) {
                            count--;
                            continue;
                        }
                        String teamId = itemSnapshot.hasChild("c") ? itemSnapshot.child("c").getValue().toString() : "";
                        String innName;
                        if (teamId.equals("")) { //Super over
                            // In format 2 a child without a team ends the scan, so no super-over
                            // innings is built.
                            if (formatType == 2) {
                                break;
                            }
                            // A super over takes its name from an earlier innings. The third child
                            // (index 2) uses the second innings name plus the super-over label,
                            // and the fourth uses the first innings name; any other index gets an
                            // empty name. For example, names A and B give "B (Super Over)" and
                            // then "A (Super Over)".
                            innName = inningsCount == 2
                                    ? inningsNameList.get(1) + " (" + getSafeContext().getResources().getString(R.string.super_over) + ")"
                                    : inningsCount == 3
                                    ? inningsNameList.get(0) + " (" + getSafeContext().getResources().getString(R.string.super_over) + ")"
                                    : "";
                        } else {
                            innName = getMyApplication().getTeamName(teamId);
                        }
                        inningsNameList.add(innName);
                        // The builder already at this index is reused, keeping its sort fields. It
                        // is repopulated with the selected team's player map, which is null when
                        // no chip is selected, along with the chips and the selected id.
                        if (inningsList.size() > inningsCount && inningsList.get(inningsCount) != null) {
                            inningsList.get(inningsCount).populate(itemSnapshot, matchState, count, sortOrder, matchStatus, getMyApplication(), getSafeContext(), "" + formatType, playerDataByTeam.get(selectedTeamId), teamChips, selectedTeamId);
                        } else {
                            InningsCardBuilder inningsCardBuilder = new InningsCardBuilder();
                            inningsCardBuilder.populate(itemSnapshot, matchState, count, sortOrder, matchStatus, getMyApplication(), getSafeContext(), "" + formatType, playerDataByTeam.get(selectedTeamId), teamChips, selectedTeamId);
                            inningsList.add(inningsCardBuilder);
                        }
                        inningsCount++;
                    } catch (Exception ignored) {
                    }
                }
            } else {
                if (from == 1) {
                    throw null;
                }
                inningsCount = 0;
            }

            // Remove any extra innings which are not in current data
            if (inningsList.size() > inningsCount) {
                // Builders beyond the current count are dropped so tabs and rows do not show
                // innings missing from the new data.
                while (inningsList.size() > inningsCount) {
                    inningsList.remove(inningsList.size() - 1);
                }
            }

            if (teamNamesRecycler.getAdapter() == null) {
                // More than two innings use the scrolling layout manager. Otherwise a 2-column
                // grid splits the width; a single innings still fills both cells because the tab
                // adapter then reports 2 items.
                teamNamesRecycler.setLayoutManager(inningsList.size() > 2 ? new CustomScrollSpeedLayoutManager(getActivity()) : new GridLayoutManager(getSafeContext(), 2));
                teamNamesRecycler.setAdapter(teamTabAdapter);
                teamNamesRecycler.setHasFixedSize(false);
            }
            // Loading ends only after the builders are filled, so the shimmer row is replaced by
            // real rows in one refresh.
            adapter.finishLoading(false);
            //Check if a super over was added
            if (lastInningsCount == 2 && inningsList.size() > 2) {
                // Only a change from exactly 2 innings to more swaps the layout manager. Setting
                // the adapter again re-lays the strip under the new manager.
                teamNamesRecycler.setLayoutManager(new CustomScrollSpeedLayoutManager(getActivity()));
                teamNamesRecycler.setAdapter(teamTabAdapter);
                teamNamesRecycler.setHasFixedSize(false);
            }
            lastInningsCount = inningsList.size();

            // The strip is refreshed, and then scrolled to the newest tab.
            teamTabAdapter.notifyDataSetChanged();
            if (!inningsList.isEmpty()) {
                teamNamesRecycler.smoothScrollToPosition(inningsList.size() - 1);
            }
        }
    }

    /**
     * Marks only the matching chip as checked. It rebuilds with a fresh iterator when data is
     * present so the builders receive the new team's player map. With no data, only the flags
     * change.
     */
    public final void selectTeam(String teamId) {
        selectedTeamId = teamId;
        for (int i = 0; i < teamChips.size(); i++) {
            TeamEntry item = teamChips.get(i);
            if (item.teamId.equals(selectedTeamId)) {
                item.checked = true;
            } else {
                item.checked = false;
            }
        }

        if (snapshot != null && snapshot.getValue() != null) {
            snapshotIterator = snapshot.getChildren().iterator();
            buildInnings(0);
        }
    }

    public native String a();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scorecard2, container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Tab strip with one tab per innings, plus a placeholder second tab when only one exists.
     * selectedIndex follows the latest innings that has a score until the user taps a tab; after
     * that, manuallySelected keeps the tapped index.
     */
    public final class TeamTabAdapter extends RecyclerView.Adapter {
        /** The scorecard this strip belongs to, for tasks posted from outside. */
        public final ScoreCardFragment2 fragment = ScoreCardFragment2.this;
        /**
         * ScoreCardAdapter copies this value in its getItemCount, so it decides which innings the
         * main list shows.
         */
        public int selectedIndex = 0;
        public boolean manuallySelected = false;

        /**
         * Picks the last innings, or the one before it when there are at least two and the last
         * has an empty score. For example, with three builders and the third score empty, the
         * index is 1. With none, it is 0.
         */
        public TeamTabAdapter() {
            if (inningsList.size() > 0) {
                if (inningsList.size() > 1) {
                    if (inningsList.get(inningsList.size() - 1).getInningsScore().isEmpty()) {
                        selectedIndex = inningsList.size() - 2;
                        return;
                    }
                }
                selectedIndex = inningsList.size() - 1;
            } else {
                selectedIndex = 0;
            }
        }

        /**
         * RecyclerView calls this on every layout, so the automatic choice is recomputed from the
         * current builders until a tab is tapped.
         */
        @Override
        public final int getItemCount() {
            if (!manuallySelected) {
                if (inningsList.size() > 0) {
                    if (inningsList.size() > 1) {
                        if (inningsList.get(inningsList.size() - 1).getInningsScore().isEmpty()) {
                            selectedIndex = inningsList.size() - 2;
                        } else {
                            selectedIndex = inningsList.size() - 1;
                        }
                    } else {
                        selectedIndex = inningsList.size() - 1;
                    }
                } else {
                    selectedIndex = 0;
                }
            }
            // A single innings reports 2 items so the grid keeps a second cell for the
            // placeholder. No innings gives 0 items.
            if (inningsList.size() == 1) {
                return 2;
            }
            return inningsList.size();
        }

        /**
         * Sets the tab label by format, hides the score and overs views, sizes the tab for grid or
         * scrolling mode and draws the selected outline.
         */
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TeamTabViewHolder viewHolder = (TeamTabViewHolder) holder;
            // The placeholder names the other team. It compares team1's short name with the first
            // innings' captainLabel and uses whichever team differs; "2nd Innings" stays if either
            // team id is null or a lookup throws.
            if (inningsList.size() == 1 && position == 1) {  //Add 2nd placeHolder if only one innings available
                String secondTabText = "2nd Innings";
                try {
                    String team1 = MatchActivity.team1FantasyId;
                    String team2 = MatchActivity.team2FantasyId;
                    if (team1 != null && team2 != null) {
                        //Name of second team
                        secondTabText = getMyApplication().getTeamShortName(team1).equals(inningsList.get(0).captainLabel) ? getMyApplication().getTeamShortName(team2) : getMyApplication().getTeamShortName(team1);
                        // In format 2 the placeholder also gets the 1st-innings ordinal and the
                        // innings label.
                        if (formatType == 2) {
                            secondTabText += " " + StaticHelper.ordinal(1) + " " + getSafeContext().getResources().getString(R.string.innings);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                viewHolder.nameView.setText(secondTabText);
                viewHolder.scoreView.setVisibility(View.GONE);
                viewHolder.oversView.setVisibility(View.GONE);
            } else {
                try {
                    // In format 2, positions 0 and 1 get ordinal 1 and later positions get ordinal
                    // 2. For example, position 3 of four innings reads as the captain's short name
                    // followed by the 2nd ordinal and the innings label.
                    if (formatType == 2) {
                        viewHolder.nameView.setText((inningsList.size() > 2 ? getMyApplication().getTeamShortName(inningsList.get(position).captain) : inningsList.get(position).captainLabel)
                                + " " +
                                StaticHelper.ordinal(position > 1 ? 2 : 1)
                                + " " + getSafeContext().getResources().getString(R.string.innings));
                        StaticHelper.setVisibility(viewHolder.scoreView, View.GONE);
                        StaticHelper.setVisibility(viewHolder.oversView, View.GONE);
                    } else if (formatType == 1 || formatType == 0 || formatType == 3) {
                        // In formats 0, 1 and 3, positions from 2 onward are labelled as super
                        // overs, using the captain's short name; positions 0 and 1 keep
                        // captainLabel.
                        viewHolder.nameView.setText((inningsList.size() > 2 && (position >= 2) ? getMyApplication().getTeamShortName(inningsList.get(position).captain) : inningsList.get(position).captainLabel) + ((inningsList.size() > 2 && (position >= 2) ? " " + getSafeContext().getResources().getString(R.string.super_over) : "")));
                        StaticHelper.setVisibility(viewHolder.scoreView, View.GONE);
                        StaticHelper.setVisibility(viewHolder.oversView, View.GONE);
                    } else {
                        viewHolder.nameView.setText(inningsList.get(position).captainLabel);
                        StaticHelper.setVisibility(viewHolder.scoreView, View.GONE);
                        StaticHelper.setVisibility(viewHolder.oversView, View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The fallback label uses only captainLabel, so a failed name lookup still
                    // shows a tab.
                    viewHolder.nameView.setText(inningsList.get(position).captainLabel);
                    StaticHelper.setVisibility(viewHolder.scoreView, View.GONE);
                    StaticHelper.setVisibility(viewHolder.oversView, View.GONE);
                }
            }
            RelativeLayout.LayoutParams layoutParamsMain;
            RelativeLayout.LayoutParams layoutParamsInner1;
            // Up to two innings, tabs fill their grid cell; with more, tabs wrap their content in
            // the scrolling row.
            if (inningsList.size() <= 2) {
                layoutParamsMain = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParamsInner1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                layoutParamsMain = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParamsInner1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            int endMargin = getResources().getDimensionPixelSize(R.dimen._7sdp);
            layoutParamsMain.setMargins(
                    0,
                    0,
                    0,
                    0
            );
            layoutParamsInner1.setMargins(
                    0,
                    0,
                    endMargin,
                    0
            );

            // Only the inner parameters, which carry the _7sdp end margin, are applied to the
            // container.
            viewHolder.containerView.setLayoutParams(layoutParamsInner1);
            // Text colour is the same in both branches, so only the background marks the
            // selection. This reads the context field directly, which is filled by getSafeContext.
            if (position == selectedIndex) {
                context.getTheme().resolveAttribute(R.attr.ce_primary_txt, tv, true);
                viewHolder.nameView.setTextColor(tv.data);
                viewHolder.scoreView.setTextColor(tv.data);
                viewHolder.oversView.setTextColor(tv.data);
                TypedValue typedValue = new TypedValue();
                GradientDrawable drawable = new GradientDrawable();
                context.getTheme().resolveAttribute(R.attr.text_cta_color, typedValue, true);
                int ctaColor = typedValue.data;
                int strokeColor = ColorUtils.setAlphaComponent(ctaColor, 0x99); // 60% opacity CTA stroke
                int fillColor = ColorUtils.setAlphaComponent(ctaColor, 0x1E);   // ~12% opacity CTA fill
                drawable.setColor(fillColor);
                drawable.setStroke(getResources().getDimensionPixelSize(R.dimen._1sdp), strokeColor);

                drawable.setCornerRadius(
                        getResources().getDimensionPixelSize(R.dimen._7sdp)
                );
                // The selected tab gets a rounded shape tinted from the theme's CTA colour. The
                // unselected branch uses the chip drawable instead.
                viewHolder.containerView.setBackground(drawable);
            } else {
                context.getTheme().resolveAttribute(R.attr.ce_primary_txt, tv, true);
                viewHolder.nameView.setTextColor(tv.data);
                viewHolder.scoreView.setTextColor(tv.data);
                viewHolder.oversView.setTextColor(tv.data);
                viewHolder.containerView.setBackground(ContextCompat.getDrawable(getSafeContext(), R.drawable.pointstable_chip_unselected));
            }
        }

        /**
         * Inflates with the cached context field rather than the parent's context.
         */
        @Override
        public final TeamTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View listItem = LayoutInflater.from(context).inflate(R.layout.element_scorecard_team_tab, parent, false);
            return new TeamTabViewHolder(listItem);
        }

        /**
         * Holds the tab's views and handles taps. A tap makes the tab selection manual from then
         * on.
         */
        public final class TeamTabViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public TextView scoreView;
            public TextView oversView;
            public RelativeLayout containerView;

            public TeamTabViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.element_scorecard_team_name);
                scoreView = (TextView) itemView.findViewById(R.id.element_scorecard_team_score);
                oversView = (TextView) itemView.findViewById(R.id.element_scorecard_team_overs);
                containerView = (RelativeLayout) itemView.findViewById(R.id.element_scorecard_team_container);

                //Add click listener
                containerView.setOnClickListener(new View.OnClickListener() {
                    // A holder without a position (-1) is treated as position 0.
                    @Override
                    public final void onClick(View view) {
                        int position;
                        if (getAdapterPosition() == -1) {
                            position = 0;
                        } else {
                            position = getAdapterPosition();
                        }
                        try {
                            teamNamesRecycler.scrollToPosition(position);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        // manuallySelected stops getItemCount from overriding the tapped index.
                        // Tapping the placeholder tab sets index 1 with one innings, which makes
                        // the main list show the type 16 innings-not-started row.
                        manuallySelected = true;
                        selectedIndex = position;
                        notifyDataSetChanged();
                        // Both adapters are refreshed so ScoreCardAdapter's getItemCount copies
                        // the new index before it binds.
                        getFragment().adapter.notifyDataSetChanged();
                        // The task is posted to the tab RecyclerView's message queue, so it runs
                        // after the current click handling returns.
                        getFragment().teamNamesRecycler.post(new ScoreCardUpdateTask(TeamTabAdapter.this));
                    }
                });
            }
        }

        final ScoreCardFragment2 getFragment() {
            return ScoreCardFragment2.this;
        }
    }

    /**
     * Renders the rows of the innings at inningsIndex. Each row's type picks a holder in
     * onCreateViewHolder and a branch in onBindViewHolder; 14, 15 and 16 are used for loading, no
     * innings and an innings not started.
     */
    public final class ScoreCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Copied from the tab adapter in getItemCount. The other methods read this copy, so they
         * follow the tab chosen at the last count.
         */
        public int inningsIndex = 0;
        public boolean loading = true;

        /**
         * The checks run in the same order as in getItemViewType, so both agree on the single
         * placeholder row. A failure to read the rows gives an empty list.
         */
        @Override
        public final int getItemCount() {
            inningsIndex = teamTabAdapter.selectedIndex;

            if (loading) {
                return 1;
            }

            if (inningsList.size() == 0) {
                return 1;
            }

            // An index past the end, such as the placeholder tab, shows one type 16 row.
            if (inningsList.size() <= inningsIndex) {
                return 1;
            }
            try {
                return inningsList.get(inningsIndex).displayRows.size();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        /**
         * The three placeholder types get fixed ids, while real rows use their item's
         * getTimeMillis. Under stable ids, those values must be distinct within an innings. A
         * failed lookup gives -1.
         */
        @Override
        public final long getItemId(int position) {
            if (getItemViewType(position) == 14) {
                return -1299602472;
            }
            if (getItemViewType(position) == 16) {
                return 401566697;
            }
            if (getItemViewType(position) == 15) {
                return 2045795774;
            }
            try {
                return inningsList.get(inningsIndex).displayRows.get(position).getTimeMillis();
            } catch (Exception e) {
                e.printStackTrace();
                return -1L;
            }
        }

        /**
         * Types 14, 15 and 16 come before any row lookup. A bad position falls back to the type of
         * a throwaway HeaderItem, so the list can still lay out.
         */
        @Override
        public final int getItemViewType(final int position) {
            if (loading) {
                return 14;
            }
            if (inningsList.size() == 0) {
                return 15;
            }

            if (inningsList.size() <= inningsIndex) {
                return 16;
            }

            FantasyItem item;
            try {
                item = inningsList.get(inningsIndex).displayRows.get(position);
            } catch (Exception e) {
                e.printStackTrace();
                //Set dummy object
                item = new HeaderItem(-1, 0);
            }
            return item.getType();
        }

        /**
         * Dispatches on the holder class. Each branch reads its item from the builder at
         * inningsIndex and casts it to the type that matches the row's view type.
         */
        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof ScorecardRowHolder) {
                ScorecardRowHolder viewHolder = (ScorecardRowHolder) holder;
                FantasyItem item = inningsList.get(inningsIndex).displayRows.get(position);
                InningsCardBuilder innings = inningsList.get(inningsIndex);
                int inningsIndex_int = inningsIndex;

                // rowType 1 is the batting header and 2 the bowling header. Other header holders,
                // such as wickets, partnership and playing XI, get no listeners here.
                if (viewHolder.rowType == 1) {
                    int batSortOrder = innings.batSortOrder;
                    int batSortType = innings.batSortType;

                    // The column that matches the stored sort type is highlighted.
                    viewHolder.applySortHighlight(batSortType);

                    // Each click object captures the innings' sort order and type and the innings
                    // index as they are at bind time. A refresh after a sort change rebinds with
                    // the new values.
                    viewHolder.itemView.findViewById(R.id.fours_runs_lay).setOnClickListener(new BatterFoursRunsSortClick(viewHolder, batSortOrder, batSortType, ScoreCardFragment2.this, inningsIndex_int));
                    viewHolder.itemView.findViewById(R.id.runs_overs_lay).setOnClickListener(new BatterRunsOversSortClick(viewHolder, batSortOrder, batSortType, ScoreCardFragment2.this, inningsIndex_int));
                    viewHolder.itemView.findViewById(R.id.balls_maidens_lay).setOnClickListener(new BatterBallsMaidensSortClick(viewHolder, batSortOrder, batSortType, ScoreCardFragment2.this, inningsIndex_int));
                    viewHolder.itemView.findViewById(R.id.sixes_wickets_lay).setOnClickListener(new BatterSixesWicketsSortClick(viewHolder, batSortOrder, batSortType, ScoreCardFragment2.this, inningsIndex_int));
                    viewHolder.itemView.findViewById(R.id.strikerate_economy_lay).setOnClickListener(new BatterStrikeRateEconomySortClick(viewHolder, batSortOrder, batSortType, ScoreCardFragment2.this, inningsIndex_int));
                    viewHolder.itemView.findViewById(R.id.player_name_lay).setOnClickListener(new BatterSortResetClick(viewHolder, ScoreCardFragment2.this, batSortOrder, inningsIndex_int));
                } else if (viewHolder.rowType == 2) {
                    // The bowling header follows the same pattern, reading the bowl sort fields
                    // instead.
                    int bowlSortOrder = innings.bowlSortOrder;
                    int bowlSortType = innings.bowlSortType;

                    viewHolder.applyBowlerSortHighlight(bowlSortType);

                    //Set click listener on heading column
                    viewHolder.itemView.findViewById(R.id.fours_runs_lay).setOnClickListener(new BowlerFoursRunsSortClick(viewHolder, bowlSortOrder, bowlSortType, ScoreCardFragment2.this, inningsIndex_int));
                    viewHolder.itemView.findViewById(R.id.runs_overs_lay).setOnClickListener(new BowlerRunsOversSortClick(viewHolder, bowlSortOrder, bowlSortType, ScoreCardFragment2.this, inningsIndex_int));
                    viewHolder.itemView.findViewById(R.id.balls_maidens_lay).setOnClickListener(new BowlerBallsMaidensSortClick(viewHolder, bowlSortOrder, bowlSortType, ScoreCardFragment2.this, inningsIndex_int));
                    viewHolder.itemView.findViewById(R.id.sixes_wickets_lay).setOnClickListener(new BowlerSixesWicketsSortClick(viewHolder, bowlSortOrder, bowlSortType, ScoreCardFragment2.this, inningsIndex_int));
                    viewHolder.itemView.findViewById(R.id.strikerate_economy_lay).setOnClickListener(new BowlerStrikeRateEconomySortClick(viewHolder, bowlSortOrder, bowlSortType, ScoreCardFragment2.this, inningsIndex_int));
                    viewHolder.itemView.findViewById(R.id.player_name_lay).setOnClickListener(new BowlerSortResetClick(viewHolder, ScoreCardFragment2.this, bowlSortOrder, inningsIndex_int));
                }

            } else if (holder instanceof TeamChipsViewHolder) {
                ((TeamChipsViewHolder) holder).bind(inningsList.get(inningsIndex).displayRows.get(position));
            } else {
                // Used as the fallback text for extras types in the extras branch.
                String emptyText = "";
                if (holder instanceof TotalScoreViewHolder) {
                    TotalScoreViewHolder viewHolder = (TotalScoreViewHolder) holder;
                    TotalScoreItem item = (TotalScoreItem) inningsList.get(inningsIndex).displayRows.get(position);

                    // The total's "/" is shown as "-", so "120/3" displays as "120-3". Empty
                    // values clear the view so recycled holders do not keep old text.
                    if (item.total.equals("")) {
                        viewHolder.totalScore.setText("");
                    } else {
                        viewHolder.totalScore.setText(item.total.replace("/", "-"));
                    }

                    if (item.overs.equals("")) {
                        viewHolder.totalOvers.setText("");
                    } else {
                        // Overs are wrapped in parentheses, so "18.2" displays as "(18.2)".
                        viewHolder.totalOvers.setText(new StringBuilder("(").append(item.overs).append(")").toString());
                    }

                } else if (holder instanceof ScorecardHeadingViewHolder) {
                    ScorecardHeadingViewHolder viewHolder = (ScorecardHeadingViewHolder) holder;
                    TitleItem item = (TitleItem) inningsList.get(inningsIndex).displayRows.get(position);

                    viewHolder.headingView.setText(item.title);

                } else if (holder instanceof BatsmanScorecardViewHolder) {
                    // Binds one batter: stats, profile link, expandable dismissal details, out
                    // status, fonts and the fantasy badges.
                    BatsmanScorecardViewHolder viewHolder = (BatsmanScorecardViewHolder) holder;
                    InningsCardBuilder inningsCardBuilder = inningsList.get(inningsIndex);
                    String matchStatus = getFragment().matchStatus;
                    int formatType = getFragment().formatType;
                    Context context = getSafeContext();
                    viewHolder.context = context;

                    BatsmanItem item = (BatsmanItem) inningsCardBuilder.displayRows.get(position);
                    viewHolder.playerName.setText(item.playerName);
                    viewHolder.runsOvers.setText(item.runs);
                    viewHolder.ballsMaidens.setText(item.balls);
                    viewHolder.foursRuns.setText(item.fours);
                    viewHolder.sixesWickets.setText(item.sixes);
                    viewHolder.strikeRateEconomy.setText(item.strikeRate);
                    viewHolder.playerName.setOnClickListener(new BatsmanProfileClickListener(viewHolder, item, inningsCardBuilder, context, formatType));
                    // ready controls whether the dismissal details are expanded; the arrow rotates
                    // 180 degrees when they are shown.
                    if (item.ready) {
                        viewHolder.dismissalIconDown.setRotation(180.0F);
                        viewHolder.dismissalCommentaryContainer.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.dismissalIconDown.setRotation(0.0F);
                        viewHolder.dismissalCommentaryContainer.setVisibility(View.GONE);
                    }
                    String playername = item.playerName;

                    // A role tag in the name counts as an extra word
                    boolean keptWkt = (playername != null && (playername.contains("(c)") || playername.contains("(wk)") || playername.contains("(c & wk)"))) ? true : false;
                    // The name is shortened to the first word's initial when there are more words
                    // than one, plus one if a role tag is present. "Virat Kohli" becomes "V
                    // Kohli", and "Virat Kohli (c)" becomes "V Kohli (c)". "Kohli (c)" stays
                    // unchanged because its two words include the tag.
                    int subIndex = 0;
                    String[] playernamewords = playername.trim().split(" ");
                    subIndex = keptWkt ? 1 : 0;
                    if (playernamewords.length > 1 + subIndex) {
                        playername = playernamewords[0].trim().toUpperCase().charAt(0) + playername.substring(playernamewords[0].length());
                    }
                    viewHolder.playerName.setText(playername);

                    viewHolder.runsOvers.setText(item.runs);
                    viewHolder.ballsMaidens.setText(item.balls);
                    viewHolder.foursRuns.setText(item.fours);
                    viewHolder.sixesWickets.setText(item.sixes);
                    viewHolder.strikeRateEconomy.setText(item.strikeRate);

                    String dismissalInfoBowler = item.dismissalBall;

                    // The bowler and comment strings are parsed as HTML, so markup in them is
                    // rendered rather than shown.
                    viewHolder.dismissalBowler.setText(Html.fromHtml(dismissalInfoBowler));
                    viewHolder.dismissalComment.setText(Html.fromHtml(item.dismissalComment));
                    viewHolder.dismissalOver.setText(item.dismissalOver);

                    // An empty status hides both the status and the arrow.
                    if (item.secondaryName.isEmpty()) {
                        //hide out status
                        viewHolder.outStatus.setVisibility(View.GONE);
                        viewHolder.dismissalIconDown.setVisibility(View.GONE);
                    } else {
                        //show out status
                        viewHolder.outStatus.setVisibility(View.VISIBLE);
                        viewHolder.outStatus.setText(item.secondaryName);
                        // A batter who is batting or not out gets the secondary background and no
                        // arrow; a dismissed batter gets the primary background. Both comparisons
                        // ignore case and use localised strings.
                        if (item.secondaryName.equalsIgnoreCase(context.getResources().getString(R.string.batting2)) || item.secondaryName.equalsIgnoreCase(context.getResources().getString(R.string.not_out))) {
                            context.getTheme().resolveAttribute(R.attr.ce_secondary_fg, viewHolder.typedValue, true);

                            viewHolder.playerDataContainer.setBackgroundColor(viewHolder.typedValue.data);
                            viewHolder.dismissalIconDown.setVisibility(View.GONE);
                            viewHolder.wicketDescLayout.setBackgroundColor(viewHolder.typedValue.data);
                        } else {
                            context.getTheme().resolveAttribute(R.attr.ce_primary_fg, viewHolder.typedValue, true);
                            viewHolder.playerDataContainer.setBackgroundColor(viewHolder.typedValue.data);

                            viewHolder.wicketDescLayout.setBackgroundColor(viewHolder.typedValue.data);
                        }
                    }
                    // This sets the arrow's final visibility. It shows only when both the comment
                    // and the dismissal ball are present and the batter is neither batting nor not
                    // out.
                    if ((!item.dismissalComment.equals("") && !item.dismissalBall.equals("")) && !(item.secondaryName.equalsIgnoreCase(context.getResources().getString(R.string.not_out)) || item.secondaryName.equalsIgnoreCase(context.getResources().getString(R.string.batting2)))) {
                        viewHolder.dismissalIconDown.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.dismissalIconDown.setVisibility(View.GONE);
                    }

                    // Fonts and colours are set on every bind because recycled holders may have
                    // been styled as bowler or other rows.
                    viewHolder.runsOvers.setTypeface(ResourcesCompat.getFont(context, R.font.euclid_circular_a_medium));
                    viewHolder.sixesWickets.setTypeface(ResourcesCompat.getFont(context, R.font.euclid_circular_a_regular));
                    context.getTheme().resolveAttribute(R.attr.ce_primary_txt, viewHolder.typedValue, true);
                    viewHolder.runsOvers.setTextColor(viewHolder.typedValue.data);
                    viewHolder.sixesWickets.setTextColor(viewHolder.typedValue.data);

                    if (item.leadRole) {
                        viewHolder.inMyTeamLogo.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.inMyTeamLogo.setVisibility(View.GONE);
                    }

                    // "c" shows the captain icon and "vc" the vice-captain icon. Any other
                    // non-empty value hides the icon.
                    if (item.expandedBatsmen != null && !item.expandedBatsmen.equals("")) {
                        viewHolder.capViceCaptainIcon.setVisibility(View.VISIBLE);
                        if (item.expandedBatsmen.equals("c")) {
                            viewHolder.capViceCaptainIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_captain_selected));
                        } else if (item.expandedBatsmen.equals("vc")) {
                            viewHolder.capViceCaptainIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_vicecaptain_selected));
                        } else {
                            viewHolder.capViceCaptainIcon.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.capViceCaptainIcon.setVisibility(View.GONE);
                    }

                } else if (holder instanceof YetToBatViewHolder) {
                    YetToBatViewHolder viewHolder = (YetToBatViewHolder) holder;
                    FantasyItem item = inningsList.get(inningsIndex).displayRows.get(position);
                    int formatType = getFragment().formatType;
                    int inningsIndex = this.inningsIndex;
                    // The container is hidden when no players remain. It is also hidden for a
                    // super-over innings, meaning format is not 2, there are more than two innings
                    // and the index is 2 or above. For example, format 1 with four innings hides
                    // it on tab 2 and shows it on tab 1.
                    int superOverSize = getFragment().inningsList.size();

                    //Show fow for
                    //1. Test match
                    //2. Not a super-over
                    if (((YetToBatItem) item).players.isEmpty() || !(formatType == 2 || superOverSize <= 2 || inningsIndex < 2)) {
                        viewHolder.fowContainer.setVisibility(View.GONE);
                    } else {
                        viewHolder.fowContainer.setVisibility(View.VISIBLE);
                        // Bind list of batsmen
                        try {
                            // The holder's own list adapter receives the new players and
                            // refreshes, so the nested list changes without new views.
                            YetToBatAdapter adapter1 = viewHolder.adapter;
                            adapter1.players = ((YetToBatItem) item).players;
                            adapter1.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (holder instanceof PlayingXiViewHolder) {
                    PlayingXiViewHolder viewHolder = (PlayingXiViewHolder) holder;
                    FantasyItem item = inningsList.get(inningsIndex).displayRows.get(position);
                    String formatText = formatType + "";
                    String matchState = getFragment().matchState;
                    PlayingXiItem playingXiItem = (PlayingXiItem) item;
                    viewHolder.playerName.setText(playingXiItem.playerName);
                    viewHolder.average.setText(playingXiItem.average);
                    // Average and strike rate are dimmed to 70% opacity against the name.
                    viewHolder.average.setAlpha(0.7f);
                    viewHolder.strikeRate.setText(playingXiItem.strikeRate);
                    viewHolder.strikeRate.setAlpha(0.7f);

                    viewHolder.capViceCaptainIcon.setVisibility(View.GONE);
                    viewHolder.containerView.setOnClickListener(new MultiActionClickListener(viewHolder, playingXiItem, matchState, formatText, 2));
                } else if (holder instanceof BowlerScorecardViewHolder) {
                    // Binds one bowler: stats, profile link, the highlight for highlightedId,
                    // quota dimming, row background by position and the fantasy badges.
                    BowlerScorecardViewHolder viewHolder = (BowlerScorecardViewHolder) holder;
                    InningsCardBuilder inningsCardBuilder = inningsList.get(inningsIndex);
                    String highlightedId = getFragment().highlightedId;
                    int sortOrder = getFragment().sortOrder;
                    int inningsSize = getFragment().inningsList.size();
                    int formatType = getFragment().formatType;
                    String matchStatus = getFragment().matchStatus;
                    Context context = viewHolder.context = getSafeContext();
                    BowlerItem item = (BowlerItem) inningsCardBuilder.displayRows.get(position);

                    viewHolder.playerName.setText(item.bowlerName);
                    viewHolder.runsOvers.setText(item.overs);
                    // Format 4 shows dot balls in the maidens column, and every other format shows
                    // maidens.
                    if (formatType == 4) {
                        viewHolder.ballsMaidens.setText(item.dotBalls);
                    } else {
                        viewHolder.ballsMaidens.setText(item.maiden);
                    }
                    viewHolder.foursRuns.setText(item.runs);
                    viewHolder.sixesWickets.setText(item.wickets);
                    viewHolder.strikeRateEconomy.setText(item.economy);
                    viewHolder.playerNameContainer.setOnClickListener(new BowlerProfileClickListener(viewHolder, item, inningsCardBuilder, context, formatType));

                    if (item.playerId.equals(highlightedId)) {
                        viewHolder.ballIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.ballIcon.setVisibility(View.GONE);
                    }

                    try {
                        String oversString = inningsCardBuilder.oversText;
                        StaticHelper.oversToBalls(oversString != null && !oversString.equals("") ? inningsCardBuilder.oversText : "", formatType == 4);
                        // Alpha is reset to full first so a recycled holder does not keep dimming
                        // from another bowler.
                        viewHolder.playerName.setAlpha(1f);
                        viewHolder.runsOvers.setAlpha(1f);
                        viewHolder.ballsMaidens.setAlpha(1f);
                        viewHolder.strikeRateEconomy.setAlpha(1f);
                        viewHolder.sixesWickets.setAlpha(1f);
                        viewHolder.foursRuns.setAlpha(1f);

                        // Dim bowlers who have used up their quota of balls
                        if (formatType == 0 && matchStatus.equals("1") && inningsCardBuilder.seriesType == inningsSize && !item.playerId.equals(highlightedId) && inningsCardBuilder.seriesType == sortOrder) {
                            // Dimming applies only when matchStatus is "1", the bowler is not
                            // highlighted, and the builder's seriesType equals both the innings
                            // count and sortOrder. Format 0 compares the converted balls with 24:
                            // a result of 24 gives 0, which dims the row to half opacity.
                            if (24 - StaticHelper.oversToBalls(item.overs, formatType == 4) <= 0) {
                                viewHolder.playerName.setAlpha(0.5f);
                                viewHolder.runsOvers.setAlpha(0.5f);
                                viewHolder.ballsMaidens.setAlpha(0.5f);
                                viewHolder.strikeRateEconomy.setAlpha(0.5f);
                                viewHolder.sixesWickets.setAlpha(0.5f);
                                viewHolder.foursRuns.setAlpha(0.5f);
                            } else {
                                viewHolder.playerName.setAlpha(1f);
                                viewHolder.runsOvers.setAlpha(1f);
                                viewHolder.ballsMaidens.setAlpha(1f);
                                viewHolder.strikeRateEconomy.setAlpha(1f);
                                viewHolder.sixesWickets.setAlpha(1f);
                                viewHolder.foursRuns.setAlpha(1f);
                            }
                        } else if (formatType == 1 && matchStatus.equals("1") && inningsCardBuilder.seriesType == inningsSize && !item.playerId.equals(highlightedId) && inningsCardBuilder.seriesType == sortOrder) {
                            // Format 1 applies the same check with a limit of 60 balls.
                            if (60 - StaticHelper.oversToBalls(item.overs, formatType == 4) <= 0) {
                                viewHolder.playerName.setAlpha(0.5f);
                                viewHolder.runsOvers.setAlpha(0.5f);
                                viewHolder.ballsMaidens.setAlpha(0.5f);
                                viewHolder.strikeRateEconomy.setAlpha(0.5f);
                                viewHolder.sixesWickets.setAlpha(0.5f);
                                viewHolder.foursRuns.setAlpha(0.5f);
                            } else {
                                viewHolder.playerName.setAlpha(1f);
                                viewHolder.runsOvers.setAlpha(1f);
                                viewHolder.ballsMaidens.setAlpha(1f);
                                viewHolder.strikeRateEconomy.setAlpha(1f);
                                viewHolder.sixesWickets.setAlpha(1f);
                                viewHolder.foursRuns.setAlpha(1f);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Shortened like the batter name but without the role-tag allowance. "Jasprit
                    // Bumrah" becomes "J Bumrah".
                    String playername = item.bowlerName;
                    String[] playernamewords = playername.trim().split(" ");

                    if (playernamewords.length > 1) {
                        playername = playernamewords[0].trim().toUpperCase().charAt(0) + playername.substring(playernamewords[0].length());
                    }
                    viewHolder.playerName.setText(playername);

                    viewHolder.runsOvers.setText(item.overs);
                    viewHolder.foursRuns.setText(item.runs);
                    viewHolder.sixesWickets.setText(item.wickets);
                    viewHolder.strikeRateEconomy.setText(item.economy);
                    viewHolder.runsOvers.setTypeface(ResourcesCompat.getFont(context, R.font.euclid_circular_a_regular));
                    viewHolder.sixesWickets.setTypeface(ResourcesCompat.getFont(context, R.font.euclid_circular_a_medium));
                    // Overs use the secondary text colour and wickets the primary, which reverses
                    // the batter row's emphasis.
                    context.getTheme().resolveAttribute(R.attr.ce_secondary_txt, viewHolder.typedValue, true);

                    viewHolder.runsOvers.setTextColor(viewHolder.typedValue.data);
                    context.getTheme().resolveAttribute(R.attr.ce_primary_txt, viewHolder.typedValue, true);

                    viewHolder.sixesWickets.setTextColor(viewHolder.typedValue.data);

                    // When item.inning equals the builder's rowCount, the row is treated as the
                    // last bowler row. Both containers get the bottom-rounded background, with or
                    // without a highlight.
                    if (item.inning == inningsCardBuilder.rowCount) {
                        viewHolder.playerDataContainer.setBackgroundColor(Color.parseColor("#00000000"));
                        viewHolder.bgBaseBowler.setBackgroundColor(Color.parseColor("#00000000"));
                        if (item.playerId.equals(highlightedId)) {
                            context.getTheme().resolveAttribute(R.attr.ce_secondary_fg, viewHolder.typedValue, true);
                            int PressedColor = ColorUtils.setAlphaComponent(viewHolder.typedValue.data, 13);
                            Drawable BottomRounded = context.getResources().getDrawable(R.drawable.bottom_rounded_fantasy_primary_fg_7sdp, context.getTheme());
                            Drawable TopFlat = context.getResources().getDrawable(R.drawable.bottom_rounded_fantasy_primary_fg_7sdp, context.getTheme());

                            if (BottomRounded != null)
                                BottomRounded.setTint(PressedColor);
                            LayerDrawable sel = new LayerDrawable(new Drawable[]{TopFlat, BottomRounded});

                            viewHolder.playerDataContainer.setBackgroundResource(R.drawable.bottom_rounded_fantasy_primary_fg_7sdp);
                            viewHolder.bgBaseBowler.setBackgroundResource(R.drawable.bottom_rounded_fantasy_primary_fg_7sdp);
                        } else {
                            viewHolder.playerDataContainer.setBackground(null);
                            viewHolder.playerDataContainer.setBackgroundResource(R.drawable.bottom_rounded_fantasy_primary_fg_7sdp);
                            viewHolder.bgBaseBowler.setBackground(null);
                            viewHolder.bgBaseBowler.setBackgroundResource(R.drawable.bottom_rounded_fantasy_primary_fg_7sdp);
                        }
                    } else {
                        viewHolder.playerDataContainer.setBackground(null);
                        viewHolder.bgBaseBowler.setBackground(null);
                        // A highlighted middle row tints the player container with the secondary
                        // foreground at alpha 13 of 255, about 5%, over a primary base.
                        if (item.playerId.equals(highlightedId)) {
                            context.getTheme().resolveAttribute(R.attr.ce_secondary_fg, viewHolder.typedValue, true);
                            int fbColor = ColorUtils.setAlphaComponent(viewHolder.typedValue.data, 13);
                            viewHolder.playerDataContainer.setBackgroundColor(fbColor);
                            context.getTheme().resolveAttribute(R.attr.ce_primary_fg, viewHolder.typedValue, true);
                            viewHolder.bgBaseBowler.setBackgroundColor(viewHolder.typedValue.data);
                        } else {
                            context.getTheme().resolveAttribute(R.attr.ce_primary_fg, viewHolder.typedValue, true);
                            viewHolder.playerDataContainer.setBackgroundColor(viewHolder.typedValue.data);

                            viewHolder.bgBaseBowler.setBackgroundResource(R.drawable.bottom_rounded_fantasy_primary_fg_7sdp);
                        }
                    }

                    // inMyTeam controls the badge, and expandedBowlers holds the captain or
                    // vice-captain marker.
                    if (item.inMyTeam) {
                        viewHolder.inMyTeamLogo.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.inMyTeamLogo.setVisibility(View.GONE);
                    }

                    String expandedBowl = item.expandedBowlers;
                    if (expandedBowl != null && !expandedBowl.equals("")) {
                        viewHolder.capViceCaptainIcon.setVisibility(View.VISIBLE);
                        if (item.expandedBowlers.equals("c")) {
                            viewHolder.capViceCaptainIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_captain_selected));
                        } else if (item.expandedBowlers.equals("vc")) {
                            viewHolder.capViceCaptainIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_vicecaptain_selected));
                        } else {
                            viewHolder.capViceCaptainIcon.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.capViceCaptainIcon.setVisibility(View.GONE);
                    }
                } else if (holder instanceof ExtrasViewHolder) {
                    ExtrasViewHolder viewHolder = (ExtrasViewHolder) holder;

                    FantasyItem item = inningsList.get(inningsIndex).displayRows.get(position);
                    Context context = getSafeContext();
                    ExtrasItem exItem = (ExtrasItem) item;

                    // With no extra runs the whole total block is hidden; otherwise it shows the
                    // localised "Extras: " label, the runs, and the breakdown or empty text.
                    if (exItem.extraRuns.equals("")) {
                        viewHolder.extraTotalContainer.setVisibility(View.GONE);
                    } else {
                        viewHolder.extraTotalContainer.setVisibility(View.VISIBLE);

                        viewHolder.customSubHeading.setText(new StringBuilder("").append(exItem.extraRuns.equals("") ? "" : context.getResources().getString(R.string.extras) + ": ").toString());
                        viewHolder.extrasRuns.setText(exItem.extraRuns);
                        viewHolder.extrasTypeAndValues.setText(new StringBuilder("").append(!exItem.extraTypes.equals("") ? exItem.extraTypes : emptyText).toString());
                    }

                } else if (holder instanceof WicketViewHolder) {
                    // Binds one fall-of-wicket row. The innings' captain value is passed to the
                    // profile click as its label.
                    WicketViewHolder viewHolder = (WicketViewHolder) holder;

                    InningsCardBuilder innings = inningsList.get(inningsIndex);
                    int formatType = getFragment().formatType;
                    Context context = getSafeContext();
                    viewHolder.context = context;
                    String fallOfWicketsLabel = innings.captain;
                    FallOfWicketItem item = (FallOfWicketItem) innings.displayRows.get(position);

                    viewHolder.batsmanName.setText(item.name);
                    // The score reads runs then wicket number. For example, 120 and 3 give
                    // "120-3". The builder passes the runs as head, the wicket number as
                    // wicketScore, the over as wicketNo and the player as over.
                    viewHolder.score.setText(item.head + "-" + item.wicketScore);
                    viewHolder.over.setText(item.wicketNo);
                    viewHolder.separator.setVisibility(View.VISIBLE);

                    // Colours, alpha, fonts and sizes are all set on every bind, so a recycled
                    // holder shows none of its previous styling.
                    TypedValue tv = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.ce_primary_txt, tv, true);

                    viewHolder.batsmanName.setTextColor(tv.data);
                    viewHolder.score.setTextColor(tv.data);
                    context.getTheme().resolveAttribute(R.attr.ce_secondary_txt, tv, true);
                    viewHolder.over.setTextColor(tv.data);

                    viewHolder.batsmanName.setAlpha(1f);
                    viewHolder.score.setAlpha(1f);
                    viewHolder.over.setAlpha(1f);

                    viewHolder.batsmanName.setTypeface(ResourcesCompat.getFont(context, R.font.euclid_circular_a_medium));
                    viewHolder.over.setTypeface(ResourcesCompat.getFont(context, R.font.euclid_circular_a_regular));
                    viewHolder.score.setTypeface(ResourcesCompat.getFont(context, R.font.euclid_circular_a_medium));

                    // The name is drawn at _10ssp and the over and score at _11ssp, converted to
                    // pixels before being set.
                    viewHolder.batsmanName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) context.getResources().getDimensionPixelSize(R.dimen._10ssp));
                    viewHolder.over.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) context.getResources().getDimensionPixelSize(R.dimen._11ssp));
                    viewHolder.score.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) context.getResources().getDimensionPixelSize(R.dimen._11ssp));
                    viewHolder.mainContainer.setBackgroundColor(Color.parseColor("#00000000"));
                    viewHolder.batsmanName.setOnClickListener(new PlayerProfileClickListener(viewHolder, context, item, fallOfWicketsLabel, innings, formatType));

                    // leadRole controls the badge. The inning field carries "c" or "vc" for the
                    // captain icon.
                    if (item.leadRole) {
                        viewHolder.inMyTeamLogo.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.inMyTeamLogo.setVisibility(View.GONE);
                    }

                    if (item.inning != null && !item.inning.equals("")) {
                        viewHolder.capViceCaptainIcon.setVisibility(View.VISIBLE);
                        if (item.inning.equals("c")) {
                            viewHolder.capViceCaptainIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_captain_selected));
                        } else if (item.inning.equals("vc")) {
                            viewHolder.capViceCaptainIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_vicecaptain_selected));
                        } else {
                            viewHolder.capViceCaptainIcon.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.capViceCaptainIcon.setVisibility(View.GONE);
                    }

                } else if (holder instanceof EmptyViewHolder) {
                    // The empty row binds itself from the innings, the row position, the match
                    // status, the format, the context and the application.
                    EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
                    InningsCardBuilder innings = inningsList.get(inningsIndex);
                    viewHolder.bind(innings, position, getFragment().matchStatus, getFragment().formatType, getSafeContext(), getMyApplication());
                } else if (!(holder instanceof ShimmerViewHolder) && holder instanceof NotFoundViewHolder) {
                    // The check against ShimmerViewHolder comes first, so shimmer, last-child and
                    // default holders are left unbound.
                    NotFoundViewHolder viewHolder = (NotFoundViewHolder) holder;
                    // For type 15, a matchStatus of "0" or "1" shows match not started with the
                    // icon, and any other status shows scorecard not available without it. Type 16
                    // shows innings not started.
                    if (viewHolder.notFoundType == 15) {
                        if (!getFragment().matchStatus.equals("0") && !getFragment().matchStatus.equals("1")) {
                            viewHolder.messageView.setText(R.string.scorecard_not_available);
                            StaticHelper.setVisibility(viewHolder.iconView, View.GONE);
                        } else {
                            viewHolder.messageView.setText(R.string.match_has_not_started_yet);
                            StaticHelper.setVisibility(viewHolder.iconView, View.VISIBLE);
                        }
                    } else {
                        viewHolder.messageView.setText(R.string.inning_has_not_started_yet);
                        StaticHelper.setVisibility(viewHolder.iconView, View.VISIBLE);
                    }
                }
            }
        }

        /**
         * Maps view types to layouts and holders. Types 1, 5, 7, 9 and 19 share ScorecardRowHolder
         * with row types 1 to 5; 14, 17 and unknown types get a bare ShimmerViewHolder.
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            switch (i) {
                case 0: {
                    View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.score_card_total_score, viewGroup, false);
                    return new TotalScoreViewHolder(v);
                }
                case 1: {
                    // The batting header gets _7sdp side margins and a _10sdp top margin, except
                    // in format 2, where the top margin is 0.
                    View v = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.batsman_list_header, viewGroup, false);

                    try {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );

                        int marginPx = getFragment().getSafeContext().getResources().getDimensionPixelSize(R.dimen._7sdp);

                        // Define start & end margins, and set left,right margins
                        layoutParams.setMargins(
                                marginPx,
                                formatType != 2 ? getFragment().getSafeContext().getResources().getDimensionPixelSize(R.dimen._10sdp) : 0,
                                marginPx,
                                0
                        );

                        v.setLayoutParams(layoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return new ScorecardRowHolder(v, 1, getFragment().formatType, getFragment().getSafeContext());
                }
                case 2: {
                    View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.player_list_scorecard, viewGroup, false);
                    getFragment().getSafeContext();
                    return new BatsmanScorecardViewHolder(v);
                }
                case 3: {
                    View v2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.extra_total_scorecard, viewGroup, false);
                    return new ExtrasViewHolder(v2);
                }
                case 4: {
                    View v2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.yet_to_bat_scorecard, viewGroup, false);
                    // The yet-to-bat holder receives the current innings' captain at creation
                    // time, so this reads inningsList through the index copied at the last count.
                    return new YetToBatViewHolder(v2, getFragment().getSafeContext(), getMyApplication(), getActivity(), language, inningsList.get(inningsIndex).captain, matchState, formatType);
                }
                case 5: {
                    View v2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.player_list_scorecard_bowler_header, viewGroup, false);
                    return new ScorecardRowHolder(v2, 2, getFragment().formatType, getFragment().getSafeContext());
                }
                case 6: {
                    View v2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.player_list_scorecard_bowler, viewGroup, false);
                    getFragment().getSafeContext();
                    return new BowlerScorecardViewHolder(v2);
                }
                case 7: {
                    View v2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wicket_list_scorecard_header, viewGroup, false);
                    return new ScorecardRowHolder(v2, 3, getFragment().formatType, getFragment().getSafeContext());
                }
                case 8: {
                    View v2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.wicket_list_scorecard, viewGroup, false);
                    return new WicketViewHolder(v2);
                }
                case 9: {
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.element_scorecard_partnership_item, viewGroup, false);
                    // Types 9 and 10 inflate the same partnership layout. Type 9 is the
                    // partnership header row and type 10 goes to EmptyViewHolder for the rows
                    // themselves.
                    return new ScorecardRowHolder(view, 4, getFragment().formatType, getFragment().getSafeContext());
                }
                case 10: {
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.element_scorecard_partnership_item, viewGroup, false);
                    return new EmptyViewHolder(view);
                }
                case 11: {
                    View v2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.heading_score_card, viewGroup, false);
                    return new ScorecardHeadingViewHolder(v2);
                }
                case 14: {
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.score_card_shimmer, viewGroup, false);
                    return new ShimmerViewHolder(view);
                }
                case 15: {
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.element_scorecard_not_found, viewGroup, false);
                    return new NotFoundViewHolder(view, 15);
                }
                case 16: {
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.element_scorecard_not_found, viewGroup, false);
                    return new NotFoundViewHolder(view, 16);
                }
                case 17: {
                    // The last-child layout is used with a bare holder and needs no binding.
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.score_card_last_child_item, viewGroup, false);
                    return new ShimmerViewHolder(view);
                }
                case 19: {
                    View v2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.player_list_scorecard_playing_xi_header, viewGroup, false);
                    return new ScorecardRowHolder(v2, 5, getFragment().formatType, getFragment().getSafeContext());
                }
                case 20: {
                    View v2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.player_list_scorecard_playing_xi, viewGroup, false);
                    return new PlayingXiViewHolder(v2, getFragment().getSafeContext());
                }
                case 22: {
                    View v2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.element_team_chip_lay, viewGroup, false);
                    return new TeamChipsViewHolder(v2, getFragment().getSafeContext(), getFragment());
                }
                default: {
                    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.score_card_empty_item, viewGroup, false);
                    return new ShimmerViewHolder(view);
                }
            }
        }

        /**
         * Called from buildInnings, from an empty snapshot and from a cancelled read. Nothing in
         * this class sets loading back to true, so the shimmer row appears only before the first
         * finish.
         */
        public final void finishLoading(boolean isOffset) {
            loading = false;
            notifyDataSetChanged();
        }

        private ScoreCardFragment2 getFragment() {
            return ScoreCardFragment2.this;
        }

        /**
         * Bare holder for views that need no binding: shimmer, last child and unknown types.
         */
        public final class ShimmerViewHolder extends RecyclerView.ViewHolder {
            public ShimmerViewHolder(View itemView) {
                super(itemView);
            }
        }

        public final class NotFoundViewHolder extends RecyclerView.ViewHolder {
            public int notFoundType;
            public TextView messageView;
            public AppCompatImageView iconView;

            /**
             * The stored type, 15 or 16, lets onBindViewHolder choose the message without knowing
             * the row's position.
             */
            public NotFoundViewHolder(View itemView, int type) {
                super(itemView);
                this.notFoundType = type;
                messageView = (TextView) itemView.findViewById(R.id.textView);
                iconView = (AppCompatImageView) itemView.findViewById(R.id.element_scorecard_not_found_match_icon);
            }
        }
    }
}
