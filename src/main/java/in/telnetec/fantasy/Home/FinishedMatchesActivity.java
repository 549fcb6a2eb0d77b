/*
 * Shows the user's finished matches as a paged, scrolling list of cards with teams, series,
 * joined-contest count and winnings or coupons. onCreate requests a page through HomeRepository,
 * and the homeLiveData observer stores the response JSON. It then collects any team, player and
 * series ids the application cannot name yet, and either parses at once or starts one background
 * fetch per missing kind, raising a matching requested flag. parseMatches turns the stored JSON
 * into ContestEntry rows only when no flag is raised, sorts them with MatchComparator and
 * refreshes MatchAdapter. The loading flag makes the adapter show two placeholder rows until the
 * first response or error arrives.
 */
package in.telnetec.fantasy.Home;

import app.prefs.DeepLinkManager;
import app.prefs.PrefsHelper;
import app.fantasy.TeamInfo;
import app.home.ContestEntry;
import app.home.FinishedMatchesFetchListener;
import app.home.FinishedMatchesRefreshListener;
import app.home.FinishedMatchesSyncListener;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import in.telnetec.fantasy.Match.MatchActivity;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.Utils.CustomTeamSimpleDraweeView;
import in.telnetec.fantasy.repositories.HomeRepository;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TimeZone;

import org.json.JSONObject;

public class FinishedMatchesActivity extends AppCompatActivity {

    public MyApplication app;

    /**
     * Casts and caches the application on first use, so every later lookup of names, logos and
     * fetches goes through the same instance.
     */
    public final MyApplication getApp() {
        if (app == null) {
            app = (MyApplication) getApplication();
        }
        return app;
    }

    public HomeRepository homeRepository;

    /**
     * Created once and reused, so the LiveData observed in onCreate and every later fetchPage call
     * share one repository.
     */
    public final HomeRepository getHomeRepository() {
        if (homeRepository == null) {
            homeRepository = new HomeRepository(getApp(), this, this);
        }
        return homeRepository;
    }

    /**
     * Builds a TeamInfo entirely from the application's cached lookups for the given code. For an
     * empty or unknown code, the names and logo are whatever those lookups return for it.
     */
    public final TeamInfo createTeamInfo(final String teamCode) {
        final String team1FullName = getApp().getTeamName(teamCode);
        final String team1ShortName = getApp().getTeamShortName(teamCode);
        final String team1Logo = getApp().getTeamLogoUrl(teamCode);
        return new TeamInfo(teamCode, team1FullName, team1ShortName, team1Logo);
    }

    /**
     * Rows backing MatchAdapter. Parsing page 0 clears the list; any other page appends to it.
     */
    public ArrayList<ContestEntry> matches = new ArrayList<>();

    public RecyclerView matchesRecycler;
    public MatchAdapter adapter;
    public JSONObject matchesJson;
    /**
     * Each requested flag is raised once its kind of fetch has been started, so later responses do
     * not send the same request again. While any of the three is raised, parseMatches returns
     * without doing anything.
     */
    public boolean seriesRequested = false;
    public boolean teamsRequested = false;
    public boolean playersRequested = false;
    /**
     * These three sets collect ids whose names came back as "NA". They keep growing across
     * responses, and a set ignores repeated ids, so a team seen in many matches is asked for once.
     */
    public HashSet<String> teamIdsToFetch = new HashSet<>();
    public HashSet<String> seriesIdsToFetch = new HashSet<>();
    public HashSet<String> playerIdsToFetch = new HashSet<>();
    public static final int DEFAULT_OFFSET = 0;
    /**
     * Number of the next page to request. The success observer increments it after each response,
     * and the error observer leaves it unchanged.
     */
    public int page = 0;

    /**
     * Starts true, so the adapter reports two loading rows until the first success or error
     * callback sets it false.
     */
    public boolean loading = true;
    /**
     * Scratch value shared by every MatchCardViewHolder constructor to resolve the button colour
     * attribute.
     */
    public TypedValue typedValue = new TypedValue();

    /**
     * Parses the most recent response held in matchesJson into ContestEntry rows. It returns early
     * until that JSON exists and all pending team, player and series fetches are no longer
     * flagged. The page argument only decides whether the existing rows are replaced or kept.
     */
    public final void parseMatches(int page) {
        if (playersRequested || teamsRequested || seriesRequested || matchesJson == null) return;
        if (page == 0) {
            matches.clear();
        }
        Iterator<String> keys = matchesJson.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // Only object values are matches. Any other top-level value in the response is
                // skipped.
                if (!(matchesJson.get(key) instanceof JSONObject)) {
                    continue;
                }
                JSONObject matchJson = (JSONObject) matchesJson.get(key);
                String contestCount, notCookedContestCount, captainId, viceCaptainId, captainTeam, viceCaptainTeam, matchKey, status,
                        matchNumber, matchTime, matchFormat, seriesFormat, extraFormat, matchStartTime, matchState, matchStatus, liveScoreRaw;
                int couponsWon;

                // Missing keys fall back to defaults: contest counts to "0", coupons to 0, every
                // other field to "". A value that is present but not an integer under "cw" makes
                // getInt throw, and the catch at the end of the loop drops that one match.
                notCookedContestCount = matchJson.has("ncc") ? matchJson.getString("ncc") : "0";
                contestCount = matchJson.has("nc") ? matchJson.getString("nc") : "0";
                captainId = matchJson.has("c") ? matchJson.getString("c") : "";
                captainTeam = matchJson.has("cteam") ? matchJson.getString("cteam") : "";
                viceCaptainId = matchJson.has("vc") ? matchJson.getString("vc") : "";
                viceCaptainTeam = matchJson.has("vcteam") ? matchJson.getString("vcteam") : "";
                matchKey = matchJson.has("i") ? matchJson.getString("i") : "";
                String team1ID = matchJson.has("t1f") ? matchJson.getString("t1f") : "";
                String team2ID = matchJson.has("t2f") ? matchJson.getString("t2f") : "";
                status = matchJson.has("s") ? matchJson.getString("s") : "";
                matchNumber = matchJson.has("mn") ? matchJson.getString("mn") : "";
                matchTime = matchJson.has("d") ? matchJson.getString("d") : "";
                matchFormat = matchJson.has("ft") ? matchJson.getString("ft") : "";
                seriesFormat = matchJson.has("sf") ? matchJson.getString("sf") : "";
                extraFormat = matchJson.has("ef") ? matchJson.getString("ef") : "";
                matchStartTime = matchJson.has("pw2") ? matchJson.getString("pw2") : "";
                couponsWon = matchJson.has("cw") ? matchJson.getInt("cw") : 0;
                matchState = matchJson.has("st") ? matchJson.getString("st") : "";
                matchStatus = matchJson.has("ms") ? matchJson.getString("ms") : "";
                liveScoreRaw = matchJson.has("lo") ? matchJson.getString("lo") : "";
                TeamInfo team1Info = createTeamInfo(team1ID);
                TeamInfo team2Info = createTeamInfo(team2ID);
                long timeStamp;
                SimpleDateFormat matchTimeZoneIndiaFormat;
                // The time string is read with a literal 'Z' but interpreted in the Asia/Kolkata
                // zone, giving epoch milliseconds. Any missing or malformed time leaves timeStamp
                // at 0 instead of skipping the match.
                try {
                    matchTimeZoneIndiaFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    matchTimeZoneIndiaFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(matchTimeZoneIndiaFormat.parse(matchTime));
                    timeStamp = matchTimeZoneIndiaFormat.parse(matchTime).getTime();
                } catch (Exception e) {
                    timeStamp = 0;
                    e.printStackTrace();
                }

                try {
                    matchTimeZoneIndiaFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    matchTimeZoneIndiaFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The status argument is derived here. A status of "1" becomes "0" while the start
                // time is still in the future and "1" once it has passed; any other status passes
                // through unchanged. For example, a failed time parse gives timeStamp 0, so 0
                // minus the current time is negative and status "1" stays "1".
                matches.add(new ContestEntry(team1ID, team2ID, matchFormat, StaticHelper.formatMatchName(FinishedMatchesActivity.this, matchNumber, matchFormat, "1000"),
                        contestCount, notCookedContestCount, key, seriesFormat, status, matchTime, timeStamp, status.equals("1") ? (timeStamp - Calendar.getInstance().getTimeInMillis()) > 0 ? "0" : "1" : status, extraFormat, matchStartTime, matchState, matchStatus, liveScoreRaw, couponsWon));
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
        // Sorting the whole list after every page keeps same-day rows adjacent for the date
        // headings in onBindViewHolder. It is followed by a full refresh of the adapter.
        Collections.sort(matches, new MatchComparator());
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApp().applyTheme(this, getWindow());
        setContentView(R.layout.activity_finished_matches);
        matchesRecycler = (RecyclerView) findViewById(R.id.my_matches_finished_recycler);
        ((ImageView) findViewById(R.id.my_matches_toolbar_back_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        adapter = new MatchAdapter();
        matchesRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        matchesRecycler.setHasFixedSize(true);
        matchesRecycler.setAdapter(adapter);
        // Login id stored in preferences, defaulting to "" when absent. The same value is sent
        // with every page request, including the ones made on scroll.
        final String uuid = PrefsHelper.getStringPref(getApp(), "loginPrefs", "uuid", "");
        findViewById(R.id.my_matches_progress_bar).setVisibility(View.VISIBLE);
        // First request, for page 0. Its result arrives through the homeLiveData observer
        // registered below.
        getHomeRepository().fetchPage(page, uuid);
        matchesRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The end counts as reached when the last visible position is at least itemCount
                // minus 1. For example, with 10 rows that is position 9. A request is sent only
                // while scrolling down by more than one pixel.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) matchesRecycler.getLayoutManager();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int totalItems = adapter.getItemCount() - 1;
                boolean endHasBeenReached = lastVisibleItem >= totalItems;
                if (endHasBeenReached && dy > 1) {
                    findViewById(R.id.my_matches_progress_bar).setVisibility(View.VISIBLE);
                    getHomeRepository().fetchPage(page, uuid);
                }
            }
        });
        getHomeRepository().homeLiveData.observe(this, new Observer<JSONObject>() {
            @Override
            public void onChanged(final JSONObject json) {
                // Replaces the stored response each time. parseMatches, whether called here or
                // later, always reads this latest value.
                matchesJson = json;
                findViewById(R.id.my_matches_progress_bar).setVisibility(View.GONE);
                // Taken before the increment at the end of this callback, so parseMatches receives
                // the number of the page this response answers.
                int page = FinishedMatchesActivity.this.page;
                try {
                    Iterator<String> keys = matchesJson.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        try {
                            if (!(matchesJson.get(key) instanceof JSONObject)) {
                                continue;
                            }
                            JSONObject matchJson = (JSONObject) json.get(key);
                            String team1ID = matchJson.has("t1f") ? matchJson.getString("t1f") : "";
                            String team2ID = matchJson.has("t2f") ? matchJson.getString("t2f") : "";
                            String captainId = matchJson.has("c") ? matchJson.getString("c") : "";
                            String viceCaptainId = matchJson.has("vc") ? matchJson.getString("vc") : "";
                            // Unlike parseMatches, which reads "sf" as the series format, this
                            // code treats the "sf" value as the series id when checking and
                            // fetching series names.
                            String matchFormat = matchJson.has("sf") ? matchJson.getString("sf") : "";
                            // An id counts as missing only when it is non-empty, not the text
                            // "null", not "not available", and the application's lookup returns
                            // "NA". The same test is applied to both teams, the captain and the
                            // vice-captain.
                            if (!team1ID.isEmpty() && !team1ID.equals("null") && getApp().getTeamName(team1ID).
                                    equals("NA") && !team1ID.trim().equals("not available")) {
                                teamIdsToFetch.add(team1ID);
                            }
                            if (!team2ID.isEmpty() && !team2ID.equals("null") && getApp().getTeamName(team2ID).
                                    equals("NA") && !team2ID.trim().equals("not available")) {
                                teamIdsToFetch.add(team2ID);
                            }
                            if (!viceCaptainId.isEmpty() && !viceCaptainId.equals("null") && getApp().getPlayerName(viceCaptainId).
                                    equals("NA") && !viceCaptainId.trim().equals("not available")) {
                                playerIdsToFetch.add(viceCaptainId);
                            }
                            if (!captainId.isEmpty() && !captainId.equals("null") && getApp().getPlayerName(captainId).
                                    equals("NA") && !captainId.trim().equals("not available")) {
                                playerIdsToFetch.add(captainId);
                            }
                            // Series ids skip the empty and "null" filters, so any value whose
                            // lookup yields "NA" is queued, including an empty one.
                            if (getApp().getSeriesName(matchFormat).equals("NA")) {
                                seriesIdsToFetch.add(matchFormat);
                            }
                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }
                    }
                    //Check if all the team objects, the player objects and the series objects are present
                    //If yes, then start the parser on the matches' data
                    //If not, then keep it on hold and make a parallel API call to get the missing information
                    if (teamIdsToFetch.isEmpty() && playerIdsToFetch.isEmpty() && seriesIdsToFetch.isEmpty()) {
                        // Every name is already known, so the matches are built at once.
                        parseMatches(page);
                    } else {
                        // Each kind of fetch starts only if it has missing ids and has not been
                        // started yet. The listener receives this activity, and parsing stays
                        // blocked until the related flag is cleared.
                        if (!teamIdsToFetch.isEmpty() && !teamsRequested) {
                            getApp().fetchTeamUpdates(DeepLinkManager.cache, teamIdsToFetch, new FinishedMatchesFetchListener(FinishedMatchesActivity.this));
                            teamsRequested = true;
                        }
                        if (!seriesIdsToFetch.isEmpty() && !seriesRequested) {
                            getApp().fetchSeriesUpdates(DeepLinkManager.cache, seriesIdsToFetch, new FinishedMatchesRefreshListener(FinishedMatchesActivity.this));
                            seriesRequested = true;
                        }
                        if (!playerIdsToFetch.isEmpty() && !playersRequested) {
                            // Players receive the result of
                            // DeepLinkManager.getInstance(...).clearCache(), while teams and
                            // series receive DeepLinkManager.cache.
                            getApp().fetchPlayerUpdates(DeepLinkManager.getInstance(FinishedMatchesActivity.this).clearCache(), playerIdsToFetch, new FinishedMatchesSyncListener(FinishedMatchesActivity.this));
                            playersRequested = true;
                        }
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // Runs even when parsing was deferred or an exception was caught, so the next
                // scroll to the end asks for the following page.
                loading = false;
                FinishedMatchesActivity.this.page++;
            }
        });
        // On a network error, the progress bar is hidden, StaticHelper handles the error and then
        // shows its message. Page is not advanced, so the next request repeats the same page.
        getHomeRepository().homeErrorLiveData.observe(this, new Observer<VolleyError>() {
            @Override
            public void onChanged(VolleyError error) {
                findViewById(R.id.my_matches_progress_bar).setVisibility(View.GONE);
                StaticHelper.handleVolleyError(error, FinishedMatchesActivity.this);
                try {
                    String errorMessage = StaticHelper.getVolleyErrorMessage(error);
                    StaticHelper.showErrorMessage(FinishedMatchesActivity.this, FinishedMatchesActivity.this, errorMessage);
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
                loading = false;
            }
        });
    }

    /**
     * Serves cards from matches, or two placeholder rows while loading is true. It also reads the
     * activity's fields directly during binding.
     */
    public final class MatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public int loadingViewType = 1;

        /**
         * Type 0 is a match card and type 1 a placeholder. The choice depends only on the loading
         * flag, not on the position.
         */
        @Override
        public final int getItemViewType(int position) {
            if (loading) {
                return loadingViewType;
            }
            return 0;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View view = LayoutInflater.from(FinishedMatchesActivity.this).inflate(R.layout.element_match_card, parent, false);
                return new MatchCardViewHolder(view);
            } else {
                View view = LayoutInflater.from(FinishedMatchesActivity.this).inflate(R.layout.element_home_match_card_loading, parent, false);
                return new LoadingViewHolder(view);
            }
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Placeholder rows have no data to bind.
            if (holder instanceof LoadingViewHolder) {

            } else {
                String date_change = "";
                try {
                    SimpleDateFormat case1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    SimpleDateFormat case2 = new SimpleDateFormat("E, dd MMMM");
                    SimpleDateFormat case3 = new SimpleDateFormat("E, dd MMMM yyyy");
                    // Here the same time pattern is parsed in the device's default zone, not
                    // Asia/Kolkata as in parseMatches. Any failure in this block skips all heading
                    // changes for the row.
                    Date date = case1.parse(matches.get(position).code);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Dates within a day of now are labelled Today, Tomorrow or Yesterday with day
                    // and month. Other dates show weekday, day and month, and the year is added
                    // only for earlier years.
                    if (StaticHelper.isToday(calendar)) {//today
                        date_change = "Today, " + new SimpleDateFormat("dd MMMM").format(calendar.getTime());
                    } else if (StaticHelper.isTomorrow(calendar)) {//tomorrow
                        date_change = "Tomorrow, " + new SimpleDateFormat("dd MMMM").format(calendar.getTime());
                    } else {//others
                        final Calendar checkDate = Calendar.getInstance();
                        checkDate.add(Calendar.DATE, -1);
                        boolean isYesterday = (checkDate.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
                                checkDate.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR));
                        if (isYesterday) {
                            date_change = "Yesterday, " + new SimpleDateFormat("dd MMMM").format(calendar.getTime());
                        } else {
                            if (calendar.get(Calendar.YEAR) < Calendar.getInstance().get(Calendar.YEAR)) {
                                date_change = case3.format(date);
                            } else {
                                date_change = case2.format(date);
                            }
                        }
                    }
                    ((MatchCardViewHolder) holder).dateHeading.setText(date_change);
                    // The heading is hidden when the previous row formats to the same weekday, day
                    // and month. After sorting, a run of same-day matches therefore shows a single
                    // heading.
                    if ((position != 0) && (case2.format(date).equals(case2.format(case1.parse(matches.get(position - 1).code))))) {
                        ((MatchCardViewHolder) holder).dateHeading.setVisibility(View.GONE);
                    } else {
                        ((MatchCardViewHolder) holder).dateHeading.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ignored) {
                }
                ((MatchCardViewHolder) holder).team1Logo.loadTeamImage(getApp().getTeamLogoUrl(matches.get(position).team1FullName), matches.get(position).team1FullName);
                ((MatchCardViewHolder) holder).team2Logo.loadTeamImage(getApp().getTeamLogoUrl(matches.get(position).team2FullName), matches.get(position).team2FullName);
                ((MatchCardViewHolder) holder).team1FullName.setText(getApp().getTeamName(matches.get(position).team1FullName));
                ((MatchCardViewHolder) holder).team2FullName.setText(getApp().getTeamName(matches.get(position).team2FullName));
                ((MatchCardViewHolder) holder).matchName.setText(matches.get(position).team2 + ", " + getApp().getSeriesName(matches.get(position).noOfContests));
                // The joined total is the sum of the integers in formatCode and tournamentId. If
                // either does not parse, the total is 0; for example "2" and "1" give "3 Contests
                // Joined", while a total of exactly 1 uses the singular.
                int contestCount = 0;
                try {
                    int normalContestCount = Integer.parseInt(matches.get(position).formatCode);
                    int notCookedContestCount = Integer.parseInt(matches.get(position).tournamentId);
                    contestCount = normalContestCount + notCookedContestCount;
                } catch (Exception exp) {
                    contestCount = 0;
                }
                if (contestCount == 1) {
                    ((MatchCardViewHolder) holder).contestCountText.setText(contestCount + " Contest Joined");
                } else {
                    ((MatchCardViewHolder) holder).contestCountText.setText(contestCount + " Contests Joined");
                }
                // userTeamExists only matters in the else branch below; waitForWinnings is raised
                // when status differs from the joined total.
                boolean userTeamExists = true;
                boolean waitForWinnings = false;
                //checking if winnings have been cooked
                if (matches.get(position).status != null && !matches.get(position).status.equals(contestCount + "")) {
                    waitForWinnings = true;
                }
                if (waitForWinnings) {
                    ((MatchCardViewHolder) holder).winningsLabel.setText("Please Wait");
                    ((MatchCardViewHolder) holder).winningsText.setText("In Review");
                    TypedValue tv = new TypedValue();
                    getTheme().resolveAttribute(R.attr.ce_highlight_ac2, tv, true);
                    ((MatchCardViewHolder) holder).winningsText.setTextColor(tv.data);
                    ((MatchCardViewHolder) holder).winningsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._11ssp));
                    StaticHelper.setViewVisibility(((MatchCardViewHolder) holder).winningsLabel, View.VISIBLE);
                    StaticHelper.setViewVisibility(((MatchCardViewHolder) holder).winningsText, View.VISIBLE);
                    StaticHelper.setViewVisibility(((MatchCardViewHolder) holder).winningCouponView, View.GONE);
                } else {
                    // No user team when matchFormat or viceCaptainTeam is null, empty or the text
                    // "null". In that case the winnings area is blanked further down.
                    if (matches.get(position).matchFormat == null || matches.get(position).viceCaptainTeam == null || matches.get(position).matchFormat.equals("") || matches.get(position).viceCaptainTeam.equals("") || matches.get(position).viceCaptainTeam.equals("null") || matches.get(position).matchFormat.equals("null")) {
                        userTeamExists = false;
                    }
                    if (userTeamExists) {
                        try {
                            // matchFormat holds the winnings amount. If it does not parse, the
                            // catch below blanks the text.
                            double winningsDouble = Double.parseDouble(matches.get(position).matchFormat);
                            String winningsText;
                            // Formats the absolute value to two decimals and drops a trailing
                            // ".00". For example, -150 becomes "150", while 12.5 stays "12.50".
                            winningsText = ("" + String.format("%.2f", Math.abs(winningsDouble))).replace(".00", "");
                            StaticHelper.setViewVisibility(((MatchCardViewHolder) holder).winningsText, View.VISIBLE);
                            // Zero shows no amount, a loss shows "- ₹" with the amount in the
                            // secondary colour, and a gain shows "₹" with the amount in the
                            // highlight colour.
                            if (winningsDouble <= 0) {
                                if (winningsDouble == 0) {
                                    ((MatchCardViewHolder) holder).winningsText.setText("");
                                } else {
                                    ((MatchCardViewHolder) holder).winningsText.setText("- ₹" + StaticHelper.formatAmount(winningsText));
                                }
                                TypedValue tv = new TypedValue();
                                getTheme().resolveAttribute(R.attr.ce_secondary_txt, tv, true);
                                ((MatchCardViewHolder) holder).winningsText.setTextColor(tv.data);
                            } else {
                                ((MatchCardViewHolder) holder).winningsText.setText("₹" + StaticHelper.formatAmount(winningsText));
                                TypedValue tv = new TypedValue();
                                getTheme().resolveAttribute(R.attr.ce_highlight_ac3, tv, true);
                                ((MatchCardViewHolder) holder).winningsText.setTextColor(tv.data);
                            }
                            // The coupon count for this row is read from the entry's timeStamp
                            // field.
                            int couponsWon = matches.get(position).timeStamp;

                            // With coupons and zero winnings, the coupon view replaces the amount.
                            // With coupons and nonzero winnings, the amount stays and the label
                            // adds "& coupon won", followed by "x" and the count when there is
                            // more than one.
                            if (couponsWon > 0) {
                                if (winningsDouble == 0) {
                                    ((MatchCardViewHolder) holder).winningCouponView.setVisibility(View.VISIBLE);
                                    ((MatchCardViewHolder) holder).winningsText.setVisibility(View.GONE);
                                    ((MatchCardViewHolder) holder).winningsLabel.setVisibility(View.GONE);
                                    ((MatchCardViewHolder) holder).couponsWonText.setText("Coupon\nwon x" + couponsWon);
                                } else {
                                    ((MatchCardViewHolder) holder).winningCouponView.setVisibility(View.GONE);
                                    ((MatchCardViewHolder) holder).winningsText.setVisibility(View.VISIBLE);
                                    ((MatchCardViewHolder) holder).winningsLabel.setVisibility(View.VISIBLE);
                                    if (couponsWon == 1) {
                                        ((MatchCardViewHolder) holder).winningsLabel.setText("& coupon won");
                                    } else {
                                        ((MatchCardViewHolder) holder).winningsLabel.setText("& coupon won x" + couponsWon);
                                    }
                                }
                            } else {
                                // Without coupons, only the text size depends on the sign: 13ssp
                                // for zero or a loss, 15ssp for a gain. The lines after this
                                // if/else always end with the amount shown and both the label and
                                // the coupon view hidden.
                                if (winningsDouble <= 0) {
                                    ((MatchCardViewHolder) holder).winningsLabel.setVisibility(View.GONE);
                                    ((MatchCardViewHolder) holder).winningsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._13ssp));
                                } else {
                                    ((MatchCardViewHolder) holder).winningsLabel.setVisibility(View.VISIBLE);
                                    ((MatchCardViewHolder) holder).winningsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._15ssp));
                                }
                                ((MatchCardViewHolder) holder).winningsText.setVisibility(View.VISIBLE);
                                ((MatchCardViewHolder) holder).winningsLabel.setVisibility(View.GONE);
                                ((MatchCardViewHolder) holder).winningCouponView.setVisibility(View.GONE);
                            }
                        } catch (Exception exp) {
                            ((MatchCardViewHolder) holder).winningsLabel.setText("");
                            ((MatchCardViewHolder) holder).winningsText.setText("");
                            // A parse failure leaves both texts empty while keeping the amount
                            // view visible.
                            StaticHelper.setViewVisibility(((MatchCardViewHolder) holder).winningsText, View.VISIBLE);
                        }
                    } else {
                        ((MatchCardViewHolder) holder).winningsLabel.setText("");
                        ((MatchCardViewHolder) holder).winningsText.setText("");
                        ((MatchCardViewHolder) holder).winningCouponView.setVisibility(View.GONE);
                        ((MatchCardViewHolder) holder).winningsText.setVisibility(View.VISIBLE);
                        ((MatchCardViewHolder) holder).winningsLabel.setVisibility(View.VISIBLE);
                    }
                }

                ((MatchCardViewHolder) holder).cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens MatchActivity for this row, keyed by matchNumber and the two team
                        // fields.
                        startActivity(new Intent(FinishedMatchesActivity.this, in.telnetec.fantasy.Match.MatchActivity.class)
                                .putExtra("mf", matches.get(position).matchNumber)
                                .putExtra("t1f", matches.get(position).team1FullName)
                                .putExtra("t2f", matches.get(position).team2FullName)
                                // the match's state ("s"), as My Matches passes it; status holds "ms",
                                // the count of contests settled
                                .putExtra("status", matches.get(position).contestsCancelled)
                                .putExtra("ftid", matches.get(position).team1)
                                .putExtra("date", matches.get(position).code)
                                .putExtra("seriesType", matches.get(position).seriesFormat)
                        );
                        // Written after startActivity returns, stores contestTeamId under
                        // "selected_match_timestamp" in the "extras" preferences.
                        PrefsHelper.putStringPref(FinishedMatchesActivity.this, "extras", "selected_match_timestamp", matches.get(position).contestTeamId + "");
                    }
                });

                ((MatchCardViewHolder) holder).userTeamLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same extras as the card click, plus tabPosition 1. This path does not
                        // write the timestamp preference.
                        startActivity(new Intent(FinishedMatchesActivity.this, MatchActivity.class).putExtra("mf", matches.get(position).matchNumber)
                                .putExtra("t1f", matches.get(position).team1FullName)
                                .putExtra("t2f", matches.get(position).team2FullName)
                                .putExtra("status", matches.get(position).contestsCancelled)
                                .putExtra("date", matches.get(position).code)
                                .putExtra("ftid", matches.get(position).team1)
                                .putExtra("tabPosition", 1)
                                .putExtra("seriesType", matches.get(position).seriesFormat)
                        );
                    }
                });

                ((MatchCardViewHolder) holder).liveIndicator.setVisibility(View.GONE);
                ((MatchCardViewHolder) holder).startingInText.setVisibility(View.GONE);
                ((MatchCardViewHolder) holder).statusText.setVisibility(View.GONE);

                // New layout params are created on every bind, because holders are recycled
                // between rows.
                ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // The last row gets a bottom margin of _100sdp, leaving space below the final
                // card. Every other row has its margin reset to 0, so a recycled holder does not
                // carry the extra space along.
                int extraPadding = getResources().getDimensionPixelSize(R.dimen._100sdp);
                boolean isLast = (position + 1) == FinishedMatchesActivity.this.adapter.getItemCount();
                if (isLast) {
                    layoutParams.setMargins(0, 0, 0, extraPadding);
                    ((MatchCardViewHolder) holder).cardContainer.setLayoutParams(layoutParams);
                } else {
                    layoutParams.setMargins(0, 0, 0, 0);
                    ((MatchCardViewHolder) holder).cardContainer.setLayoutParams(layoutParams);
                }
            }
        }

        /**
         * Returns 2 while loading, which matches the two placeholder rows. Afterwards it returns
         * the size of matches, and an empty list shows no rows.
         */
        @Override
        public final int getItemCount() {
            if (loading) {
                return 2;
            }
            return matches.size();
        }

    }

    /**
     * Holds the views of one match card. Because the list only shows finished matches, the
     * constructor hides the join-contest area and shows the user-team area once per holder.
     */
    public final class MatchCardViewHolder extends RecyclerView.ViewHolder {

        public TextView matchName, team1FullName, team2FullName;
        public TextView statusText, contestCountText, yourTeamsButton, winningsText, winningsLabel, couponsWonText;
        public RelativeLayout liveIndicator;
        public AppCompatTextView startingInText;
        public CustomTeamSimpleDraweeView team1Logo, team2Logo;
        public View cardView, winningCouponView;
        public TextView dateHeading;
        public ConstraintLayout joinContestContainer, userTeamLayout, cardContainer;

        public MatchCardViewHolder(View itemView) {
            super(itemView);
            matchName = (TextView) itemView.findViewById(R.id.home_card_match_name);
            statusText = (TextView) itemView.findViewById(R.id.home_card_match_status);
            team1Logo = (CustomTeamSimpleDraweeView) itemView.findViewById(R.id.home_card_team1_logo);
            team2Logo = (CustomTeamSimpleDraweeView) itemView.findViewById(R.id.home_card_team2_logo);
            team1FullName = (TextView) itemView.findViewById(R.id.home_card_full_team1);
            team2FullName = (TextView) itemView.findViewById(R.id.home_card_full_team2);
            startingInText = (AppCompatTextView) itemView.findViewById(R.id.home_card_starting_in);
            cardView = itemView.findViewById(R.id.home_card_match);
            dateHeading = (TextView) itemView.findViewById(R.id.element_home_card_date_heading);
            cardContainer = (ConstraintLayout) itemView.findViewById(R.id.element_home_card_container);
            joinContestContainer = (ConstraintLayout) itemView.findViewById(R.id.element_match_card_upcoming_join_contest_container);
            liveIndicator = (RelativeLayout) itemView.findViewById(R.id.home_card_live_indicator);
            contestCountText = (TextView) itemView.findViewById(R.id.element_match_card_contest_count_text);
            winningsText = (TextView) itemView.findViewById(R.id.home_card_finished_winnings);
            winningsLabel = (TextView) itemView.findViewById(R.id.home_card_finished_winnings_text);
            userTeamLayout = (ConstraintLayout) itemView.findViewById(R.id.element_match_card_user_team_layout);
            yourTeamsButton = (TextView) itemView.findViewById(R.id.your_teams_btn);
            winningCouponView = itemView.findViewById(R.id.element_home_card_winning_coupon_view);
            couponsWonText = (TextView) itemView.findViewById(R.id.home_card_finished_coupons_won);

            itemView.findViewById(R.id.element_home_card_seperator);
            joinContestContainer.setVisibility(View.GONE);
            userTeamLayout.setVisibility(View.VISIBLE);

            GradientDrawable btnBG = new GradientDrawable();
            // Reuses the activity's shared typedValue to resolve the call-to-action colour for the
            // rounded button background.
            getTheme().resolveAttribute(R.attr.text_cta_color, typedValue, true);
            btnBG.setColor(typedValue.data);
            btnBG.setCornerRadius(getResources().getDimensionPixelSize(R.dimen._6sdp));
            yourTeamsButton.setBackground(btnBG);
        }
    }

    /**
     * Holder for placeholder rows; it keeps no view references, since nothing is bound to it.
     */
    public final class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
