/*
 * Shows the signed-in user's teams for one match in a swipe-refreshable list, and opens bottom
 * sheets for a team preview, a contest's details or a cancelled-contest notice. onCreate reads the
 * match arguments and builds the shared TeamSelection and MatchRankUpdater state. onCreateView
 * wires the adapter callbacks, which read and write the rows in contestList. Live player points
 * arrive through updatePlayerPoints, are summed per team in computePlayerPoints and copied onto
 * the list rows. A ranking service bound between onStart and onStop gets the points map and the
 * other users' teams whenever serviceBound is true, and parsed contest teams are pushed into the
 * open details sheet.
 */
package app.valdazo;

import androidx.core.graphics.ColorUtils;

import com.google.firebase.database.DataSnapshot;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.contest.FantasyTeam;
import app.contest.MyContestDetailsSheet;
import app.contest.PlayerEntry;
import app.contest.TeamSelection;
import app.contest.ui.ContestInfo;
import app.contest.ui.CouponWon;
import app.contest.ui.MatchSummaryModel;
import contestui.SeriesInfo;
import app.createteam.PlayerData;
import joinedcontests.JoinedContestsRepository;
import app.prefs.PrefsHelper;
import teamdata.TeamPoints;
import userteams.UserTeam;
import teamlist.AllTeamsAdapter;
import app.fantasy.TeamInfo;
import usersloader.LoadAllUsersTask;

import in.telnetec.fantasy.Match.ContestsRankingService;
import in.telnetec.fantasy.Match.MatchActivity;
import in.telnetec.fantasy.Match.MatchRankUpdater;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.room.CE11Database;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyTeamsFragment extends Fragment {

    public static final int UNUSED_INDEX = 0;

    /**
     * Created in onCreateView; refreshContests and computePlayerPoints call it with no null check,
     * so they must not run before the view has been created.
     */
    public AllTeamsAdapter contestAdapter;
    public String matchFormat = "";
    public String team1Key = "";
    public String team2Key = "";
    /**
     * onCreate replaces this "0" default; a missing "status" argument there gives an empty string,
     * and the value is copied into filterState.matchKey.
     */
    public String contestStatus = "0";
    public String seriesType = "";
    public CE11Database database;
    public String fantasyTeamId = "";
    public String userUuid = "";
    public Context appContext;
    public MyApplication myApplication;
    /**
     * Holds the live match summary, the status in matchKey and the prize map in scoreboard, all
     * read back when the detail sheets are configured.
     */
    public MatchRankUpdater filterState = new MatchRankUpdater();
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * One row per user team; expanded, contests, joinedContestCount and points are changed in
     * place, and then the whole list is handed back to the adapter.
     */
    public ArrayList<UserTeam> contestList = new ArrayList<>();
    public JoinedContestsRepository teamRepository = new JoinedContestsRepository();
    /**
     * Keyed by contest id, as applyPrizeData shows; given to the users-loading task and later set
     * as filterState.scoreboard.
     */
    public HashMap<String, Pair<ArrayList<Pair<String, String>>, Integer>> contestPrizeMap = new HashMap<>();
    /**
     * The same map goes to the users-loading task and to the ranking service through
     * setOtherUsersTeamMap.
     */
    public HashMap<String, HashMap<String, FantasyTeam>> contestTeamsMap = new HashMap<>();
    /**
     * Read by contest id in onDetails; while this field is null that lookup throws, and the
     * exception is caught, so the sheet's rank map is not set.
     */
    public HashMap<String, HashMap<String, ContestsRankingService.PlayerRank>> teamContestsByName;
    /**
     * Looked up by team key in onPreview, and given whole to the details sheet as playersByRole.
     */
    public HashMap<String, ArrayList<PlayerData>> teamsByContest = new HashMap<>();
    /** Captain and vice-captain of each team, keyed by team id, from the teams feed. */
    public HashMap<String, app.contest.ui.TeamInfo> teamDataByTeam = new HashMap<>();
    public BottomSheetDialog contestDetailsSheet;
    public MyContestDetailsSheet contestDetailsDialog, contestInfoDialog;

    /**
     * Keyed by the contest's extraInfo value, which onDetails also sends to the sheet as teamId.
     */
    public HashMap<String, SeriesInfo> seriesMap = new HashMap<>();

    /**
     * Teams with their player slots and a points total. It must be set before computePlayerPoints
     * runs, because that method reads its size directly.
     */
    public ArrayList<TeamPoints> matchSeries;

    public boolean isRankingEnabled = false;
    /**
     * True only from onServiceConnected until onServiceDisconnected or onStop. Pushes to
     * rankingService are made only while it is true.
     */
    public boolean serviceBound = false;
    public TeamSelection teamsPresenterState;
    public ContestsRankingService rankingService;
    /**
     * Maps player key to points as text. updatePlayerPoints fills it, and it is handed to the
     * ranking service and to both bottom sheets.
     */
    public HashMap<String, String> playerPoints = new HashMap<>();
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {

            // Seeds the service with the current points and other-user teams, because later
            // updates reach it only while serviceBound is true.
            ContestsRankingService.RankingBinder binder = (ContestsRankingService.RankingBinder) service;
            rankingService = binder.getService();
            rankingService.setPlayerPointsMap(playerPoints);
            rankingService.setOtherUsersTeamMap(contestTeamsMap, userUuid);
            serviceBound = true;

        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Android calls this only when the service's connection is lost, not on unbindService,
            // which is why onStop also clears the flag.
            serviceBound = false;
        }
    };

    public MyTeamsFragment() {
    }

    /**
     * Reloads contests only for expanded rows. Collapsed rows keep the empty list that onExpand
     * gave them, so their contests are not fetched.
     */
    public final void refreshContests() {
        for (int i = 0; i < contestList.size(); i++) {
            if (contestList.get(i).expanded) {
                ArrayList<ContestInfo> contests = teamRepository.getContestsForTeam(contestList.get(i).teamKey);
                contestList.get(i).contests = contests;
            }
        }
        contestAdapter.updateTeams(contestList);

    }

    /**
     * Needs the hosting activity to be a MatchActivity. The loading runs on a background thread
     * with the match id and the two shared contest maps.
     */
    public final void loadUsers() {
        if (getActivity() != null) {
            MatchActivity activity = (MatchActivity) getActivity();
            AsyncTask.execute(new LoadAllUsersTask(activity.allUsersRepository, matchFormat, getActivity(),
                    MatchActivity.matchFantasyId, contestPrizeMap, contestTeamsMap));
        }
    }

    /**
     * Cached on first use, so the first call needs an attached activity, or getActivity() returns
     * null and the cast chain throws.
     */
    public final MyApplication getMyApplication() {
        if (myApplication == null) {
            myApplication = (MyApplication) getActivity().getApplication();
        }
        return myApplication;
    }

    /**
     * Caches getContext(). onCreate calls this, so appContext is set before the cancelled-contest
     * dialog code reads the field directly.
     */
    public final Context getAppContext() {
        if (appContext == null) {
            appContext = getContext();
        }
        return appContext;
    }

    // Reads the live player points from the snapshot and recalculates the team totals
    public final void updatePlayerPoints(DataSnapshot dataSnapshot) {

        // A null snapshot changes nothing and skips the recomputation. Keys missing from a
        // snapshot keep their earlier points, and keys that are present are overwritten.
        if (dataSnapshot != null) {
            for (DataSnapshot entry : dataSnapshot.getChildren()) {
                try {
                    DataSnapshot key = entry;
                    DataSnapshot node = entry;

                    String playerKey = String.valueOf(key.getKey());
                    // String.valueOf turns a child with no value into the text "null", which later
                    // fails to parse in computePlayerPoints and sets that team's total to 0.
                    String ballResult = String.valueOf(node.getValue());
                    playerPoints.put(playerKey, ballResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // The totals are recomputed once, after every child has been stored, not after each
            // player.
            computePlayerPoints();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty uuid is stored when the login preference is missing. It is passed to the
        // ranking service to identify the current user.
        userUuid = PrefsHelper.getStringPref(getMyApplication(), "loginPrefs", "uuid", "");
        // getArguments() must not be null here. Each missing key gives an empty string, including
        // "status", which feeds filterState.matchKey.
        Bundle args = getArguments();
        matchFormat = args.getString("mf", "");
        team1Key = args.getString("t1f", "");
        team2Key = args.getString("t2f", "");
        contestStatus = args.getString("status", "");
        fantasyTeamId = args.getString("ftid", "");
        seriesType = args.getString("seriesType", "");

        getMyApplication().getTeamName(team1Key);
        getMyApplication().getTeamShortName(team1Key);
        getMyApplication().getTeamLogoUrl(team1Key);
        getMyApplication().getTeamName(team2Key);
        getMyApplication().getTeamShortName(team2Key);
        getMyApplication().getTeamLogoUrl(team2Key);

        // This call to getAppContext also sets appContext for later direct use.
        filterState.setLiveMatchData(new MatchSummaryModel(getAppContext(), getMyApplication(), matchFormat));

        filterState.matchKey = contestStatus;
        // Bundles both teams' id, name, short name and logo URL with the fantasy team id. The
        // contest and preview handlers then change this one object before each sheet is shown.
        teamsPresenterState = new TeamSelection(
                new TeamInfo(team1Key, getMyApplication().getTeamName(team1Key),
                        getMyApplication().getTeamShortName(team1Key), getMyApplication().getTeamLogoUrl(team1Key)),
                new TeamInfo(team2Key, getMyApplication().getTeamName(team2Key),
                        getMyApplication().getTeamShortName(team2Key), getMyApplication().getTeamLogoUrl(team2Key))
        );
        teamsPresenterState.ftid = fantasyTeamId;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_teams, container, false);
        // Ranking is enabled only when live match data exists and its ballsPlayed text is exactly
        // "2".
        isRankingEnabled = filterState.liveMatch != null && filterState.liveMatch.ballsPlayed.equals("2");

        contestAdapter = new AllTeamsAdapter(matchFormat, getAppContext(), getActivity(), getMyApplication(),
                new AllTeamsAdapter.ExpandListener() {
                    @Override
                    public void onExpand(int i, boolean isExpand) {
                        // Ignores positions past the end of contestList, so a stale adapter index
                        // cannot throw.
                        if (i < contestList.size()) {
                            contestList.get(i).expanded = isExpand;
                            // Expanding loads that team's joined contests from the repository.
                            // Collapsing replaces them with an empty list, so refreshContests
                            // skips the row until it is expanded again.
                            if (isExpand) {

                                if (teamRepository != null) {
                                    ArrayList<ContestInfo> contests = teamRepository.getContestsForTeam(contestList.get(i).teamKey);
                                    contestList.get(i).contests = contests;
                                } else {
                                    contestList.get(i).contests = new ArrayList<>();
                                }

                            } else {
                                contestList.get(i).contests = new ArrayList<>();
                            }
                            contestAdapter.updateTeams(contestList);
                        }
                    }
                },
                new AllTeamsAdapter.TeamSelectListener() {
                    @Override
                    public void onSelect(int i) {
                    }
                },
                new EmptyPositionListener(),
                new AllTeamsAdapter.ContestDetailsListener() {
                    @Override
                    public void onDetails(ContestInfo data, boolean isMegaOrPractice) {

                        // A contest with a cancelled value of 0 opens the details sheet; any other
                        // value shows the cancelled-contest notice built in the else branch.
                        if (data.cancelled == 0) {
                            String contestId = data.contestId;
                            String contestCategory = data.category;
                            String categoryName = data.categoryName;
                            String couponCode = data.couponWon + "";
                            String teamsNumber = data.extraInfo;
                            int cancelled = 0;
                            if (contestId != null) {
                                try {
                                    // The local cancelled flag comes from the coupon text. For
                                    // example "0" gives 0 and allows the team fetch below, while
                                    // text that is not a number leaves it at 0 after the caught
                                    // exception.
                                    cancelled = Integer.parseInt(couponCode);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The details sheet is built once in mode 0 and reused on later taps,
                            // only reconfigured each time.
                            if (contestDetailsDialog == null) {
                                contestDetailsDialog = new MyContestDetailsSheet(getAppContext(), 0);
                                View sheetView = getLayoutInflater().inflate(R.layout.dialog_my_contest_details, null);
                                contestDetailsDialog.setContentView(sheetView);
                            }

                            if (contestId != null) {
                                if (cancelled == 0) {
                                    // Clearing playersByTeam before the background fetch means the
                                    // sheet shows no contest teams until parseTeamsResponse sets a
                                    // new map and calls updateData.
                                    teamsPresenterState.playersByTeam = null;
                                    AsyncTask.execute(new FetchRunnable(MyTeamsFragment.this, contestId, 0));
                                }
                                teamsPresenterState.contestKey = contestId;
                            }
                            try {
                                contestDetailsDialog.setRankMap(teamContestsByName.get(contestId));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            contestDetailsDialog.fantasyTeamId = fantasyTeamId;
                            contestDetailsDialog.teamId = teamsNumber;
                            contestDetailsDialog.playersByRole = teamsByContest;
                            // The rank filter comes from the contest index that the hosting
                            // MatchActivity has selected.
                            contestDetailsDialog.rankFilter = ((MatchActivity) getActivity()).selectedContestIndex;

                            // The sheet treats teams as saved once the match is no longer
                            // upcoming, and the caller's mega-or-practice flag sets isCaptainSet.
                            teamsPresenterState.isSaved = !MatchActivity.isMatchUpcoming;
                            teamsPresenterState.sortOrder = filterState.matchKey;
                            teamsPresenterState.isCaptainSet = isMegaOrPractice;

                            contestDetailsDialog.seriesType = seriesType;
                            contestDetailsDialog.setMatchStatus(MatchActivity.defaultTabLimit);
                            // The second argument is 0 when matchKey is "0" and 1 for any other
                            // status, and the parsed coupon flag is passed along as cancelled.
                            contestDetailsDialog.showContestDetails(teamsPresenterState, !filterState.matchKey.equals("0") ? 1 : 0, contestId, getActivity(), matchFormat, contestCategory, categoryName, filterState.matchKey, cancelled, getViewLifecycleOwner());
                            contestDetailsDialog.setPlayerPoints(playerPoints);
                            // Series data is added only when a series entry exists for this
                            // contest's extraInfo key.
                            if (seriesMap != null && seriesMap.containsKey(teamsNumber))
                                contestDetailsDialog.addSeriesMap(seriesMap.get(teamsNumber));

                            contestDetailsDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                            contestDetailsDialog.getBehavior().setDraggable(true);
                            contestDetailsDialog.setMatchStatus(MatchActivity.defaultTabLimit);
                            // The dismiss listener receives this fragment, so it can reset the
                            // fragment's state when the sheet closes.
                            contestDetailsDialog.setOnDismissListener(new ResetDismissListener(MyTeamsFragment.this));
                            contestDetailsDialog.show();
                            ((MatchActivity) getActivity()).loadContestDetails(contestId, teamsNumber);
                        } else {

                            // A notice that is already open is dismissed before a new dialog is
                            // built, so only one cancelled notice shows at a time.
                            if (contestDetailsSheet != null && contestDetailsSheet.isShowing()) {
                                contestDetailsSheet.dismiss();
                            }
                            contestDetailsSheet = new BottomSheetDialog(getAppContext(), R.style.BottomSheetDialog);

                            View view = getLayoutInflater().inflate(R.layout.element_contest_cancelled_dialog, null);

                            // Both the name and the isMega value are split on "/". For example
                            // "A/B" gives cateName[0] "A" and cateName[1] "B". A null name leaves
                            // an empty array, so later index checks fall back to defaults.
                            String[] cateName = new String[0];
                            String catename = data.name;
                            if (catename != null)
                                cateName = catename.split("/");
                            String[] prizes = new String[0];
                            String prizespool = data.isMega;
                            if (prizespool != null && !prizespool.equals(""))
                                prizes = data.isMega.split("/");

                            // The prize is the second "/" part: 50 is formatted with "%2.0f" as
                            // "50", and 12.5 with "%2.2f" as "12.50". If there is no second part,
                            // the exception is caught and the prize text is not set.
                            try {
                                float prizevalue = Float.parseFloat(prizes[1]);
                                ((TextView) view.findViewById(R.id.my_contest_prize_money)).setText("₹ " + StaticHelper.formatPrize("" + String.format(prizevalue % 1 == 0 ? "%2.0f" : "%2.2f", prizevalue)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Coupon contests show the coupon code instead of money and hide both
                            // refund lines.
                            if (data.hasCoupons()) {
                                (view.findViewById(R.id.my_contest_prize_money)).setVisibility(View.GONE);

                                ((TextView) view.findViewById(R.id.contest_name)).setVisibility(View.VISIBLE);
                                ((TextView) view.findViewById(R.id.contest_name)).setText(data.getCouponCode());
                                view.findViewById(R.id.contest_cancelled_fee_refunded).setVisibility(View.GONE);
                                view.findViewById(R.id.cancelled_refund_rule).setVisibility(View.GONE);
                            } else {
                                // Practice contests show the second name part, or nothing when
                                // there is none. Every other contest shows the prize and the
                                // refund rules.
                                if (data.categoryName != null && data.categoryName.equalsIgnoreCase("Practice")) {
                                    ((TextView) view.findViewById(R.id.contest_name)).setText(cateName.length > 1 ? cateName[1] : "");
                                    view.findViewById(R.id.my_contest_prize_money).setVisibility(View.GONE);

                                    view.findViewById(R.id.contest_name).setVisibility(View.VISIBLE);
                                    view.findViewById(R.id.contest_cancelled_fee_refunded).setVisibility(View.GONE);
                                    view.findViewById(R.id.cancelled_refund_rule).setVisibility(View.GONE);
                                } else {
                                    view.findViewById(R.id.my_contest_prize_money).setVisibility(View.VISIBLE);
                                    view.findViewById(R.id.contest_name).setVisibility(View.GONE);

                                    view.findViewById(R.id.contest_cancelled_fee_refunded).setVisibility(View.VISIBLE);
                                    view.findViewById(R.id.cancelled_refund_rule).setVisibility(View.VISIBLE);

                                }
                            }

                            // An entry fee of exactly "0" reads "Free"; any other value, including
                            // null, is shown after the rupee sign.
                            if (data.joiningCost != null && data.joiningCost.equals("0"))
                                ((TextView) view.findViewById(R.id.my_contest_num_spots)).setText("Free");
                            else
                                ((TextView) view.findViewById(R.id.my_contest_num_spots)).setText("Entry fee: ₹" + data.joiningCost);
                            // The first-prize label is chosen in this order: coupon, then category
                            // "15" with a fallback to "Max 1st Prize*", then the Practice first
                            // name part, then "Top N Prize" for hot contests, then the default
                            // string.
                            if (data.hasCoupons()) {
                                ((TextView) view.findViewById(R.id.my_contest_1st_prize)).setText("1st Prize");

                            } else if (data.category.equals("15")) {

                                if (cateName.length > 0 && !StaticHelper.isNullOrEmpty(cateName[0])) {
                                    ((TextView) view.findViewById(R.id.my_contest_1st_prize)).setText(cateName[0]);
                                } else {
                                    ((TextView) view.findViewById(R.id.my_contest_1st_prize)).setText("Max 1st Prize*");
                                }

                            } else {
                                if (data.categoryName != null && data.categoryName.equalsIgnoreCase("Practice") && cateName.length > 0) {
                                    ((TextView) view.findViewById(R.id.my_contest_1st_prize)).setText(cateName[0]);
                                } else if (data.categoryName != null && data.categoryName.equalsIgnoreCase("hot contests"))
                                    ((TextView) view.findViewById(R.id.my_contest_1st_prize)).setText("Top " + data.winNumber + " Prize");
                                else
                                    ((TextView) view.findViewById(R.id.my_contest_1st_prize)).setText(appContext.getResources().getString(R.string._1st_prize));

                            }
                            ((TextView) view.findViewById(R.id.my_contest_win_type)).setText(data.spotsLeft() + " spot" + ((data.spotsLeft() > 1) ? "s" : "") + " left / " + data.totalSpots);

                            // Only this opening phrase takes the theme's highlight colour; the
                            // span covers its full length, and the plain rest of the sentence is
                            // appended after it.
                            SpannableString refundMessage = new SpannableString("We’ve initiated the refund ");
                            TypedValue ac3 = new TypedValue();
                            appContext.getTheme().resolveAttribute(R.attr.ce_highlight_ac3, ac3, true);
                            int ac3Color = ac3.data;
                            refundMessage.setSpan(new ForegroundColorSpan(ac3Color), 0, refundMessage.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            CharSequence lay_message = TextUtils.concat(refundMessage, "from our end and the amount should reflect in your wallet now. Thanks for your patience!");
                            ((TextView) view.findViewById(R.id.cancelled_lay_rule2_refund)).setText(lay_message);

                            // For category "15", an actual win number of 3 produces "minimum(3)
                            // participants"; a value of 0 or less leaves the count out.
                            if (data.category.equals("15"))
                                ((TextView) view.findViewById(R.id.cancelled_lay_rule1)).setText("Hey " + PrefsHelper.getStringPref(appContext, "loginPrefs", "name", "") + "! Sorry we didn’t have the minimum"
                                        + (data.getActualWinNumber() > 0 ? "(" + data.getActualWinNumber() + ") " : " ") + "participants for the contest to run.");
                            else
                                ((TextView) view.findViewById(R.id.cancelled_lay_rule1)).setText("Hey! Sorry we didn’t have enough participants for the contest to run. We can run a contest only when all spots are filled.");

                            try {
                                // When no spots are left, or the activity is on its first load,
                                // the text changes to a match-not-played message showing "Top N
                                // Win", and free contests also hide the refund rule and the
                                // separator. A null joiningCost throws after the header has
                                // changed, and the exception is caught.
                                if (data.spotsLeft() == 0 || (getActivity() != null && ((MatchActivity) getActivity()).isFirstLoad)) {
                                    ((TextView) view.findViewById(R.id.element_contest_cancelled_dialog_header)).setText("Contest cancelled as match couldn’t be played/completed");
                                    view.findViewById(R.id.element_contest_cancelled_dialog_text_1_layout).setVisibility(View.GONE);
                                    ((TextView) view.findViewById(R.id.my_contest_win_type)).setText("Top " + data.winNumber + " Win");
                                    if (data.joiningCost.equals("0")) {
                                        (view.findViewById(R.id.cancelled_refund_rule)).setVisibility(View.GONE);
                                        (view.findViewById(R.id.seperator)).setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The button's stroke uses the CTA colour at alpha 153 of 255 (about
                            // 60%) and its fill at alpha 30 (about 12%). The ac3 TypedValue is
                            // reused to resolve that colour.
                            GradientDrawable ctaBtn = new GradientDrawable();
                            appContext.getTheme().resolveAttribute(R.attr.ce_cta, ac3, true);
                            int ctacolor = ac3.data;
                            int stroke = ColorUtils.setAlphaComponent(ctacolor, 153);
                            ctaBtn.setColor(ColorUtils.setAlphaComponent(ctacolor, 30));
                            ctaBtn.setStroke(appContext.getResources().getDimensionPixelSize(R.dimen._1sdp), stroke);
                            ctaBtn.setCornerRadius(appContext.getResources().getDimensionPixelSize(R.dimen._7sdp));

                            view.findViewById(R.id.got_it_btn).setBackground(ctaBtn);
                            view.findViewById(R.id.got_it_btn).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (contestDetailsSheet != null)
                                        contestDetailsSheet.dismiss();
                                }
                            });
                            // A fresh sheet is created on every cancelled tap, so its dismiss
                            // listener is attached again each time.
                            contestDetailsSheet.setOnDismissListener(new DialogClearListener(MyTeamsFragment.this));

                            contestDetailsSheet.setContentView(view);
                            contestDetailsSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                            contestDetailsSheet.getBehavior().setDraggable(true);
                            contestDetailsSheet.show();

                        }

                    }
                },
                new EmptyClickListener(),
                new EmptyHeaderListener(),
                new AllTeamsAdapter.TeamPreviewListener() {
                    @Override
                    public void onPreview(int idx) {
                        // Ignores positions outside contestList. A team with no entry in
                        // teamsByContest previews an empty player list.
                        if (idx < contestList.size()) {
                            String teamId = contestList.get(idx).teamKey;
                            try {
                                teamsPresenterState.allFiltered = teamsByContest.containsKey(teamId) ? teamsByContest.get(teamId) : new ArrayList<>();
                            } catch (Exception e) {
                            }

                            // The preview sheet is built once in mode 2 and can be closed by
                            // touching outside it; later taps only refresh its fields.
                            if (contestInfoDialog == null) {
                                contestInfoDialog = new MyContestDetailsSheet(appContext, 2);
                                contestInfoDialog.fantasyTeamId = fantasyTeamId;
                                View sheetView = LayoutInflater.from(appContext).inflate(R.layout.dialog_my_contest_details, null);
                                contestInfoDialog.setCanceledOnTouchOutside(true);
                                contestInfoDialog.setContentView(sheetView);
                            }
                            contestInfoDialog.show();
                            contestInfoDialog.activity = getActivity();
                            contestInfoDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
                            contestInfoDialog.getBehavior().setDraggable(true);

                            String fantasyTeamName = fantasyTeamId;
                            teamsPresenterState.ftid = fantasyTeamName;
                            // Preview mode is set before showMyTeam so the sheet renders the
                            // selected team rather than contest data.
                            contestInfoDialog.previewMode = true;
                            contestInfoDialog.seriesType = seriesType;
                            contestInfoDialog.fantasyTeamId = fantasyTeamName;
                            contestInfoDialog.showMyTeam(teamsPresenterState, false, teamId, matchFormat);
                            contestInfoDialog.setPlayerPoints(playerPoints);
                        }
                    }
                }, 1, "myTeamFrag", 1);

        RecyclerView contestRecycler = view.findViewById(R.id.my_teams_fragment_recycler);
        LinearLayoutManager lm = new LinearLayoutManager(getAppContext());
        contestRecycler.setLayoutManager(lm);
        contestRecycler.setAdapter(contestAdapter);
        swipeRefreshLayout = view.findViewById(R.id.my_teams_fragment_swipe_refresh);

        // The refresh listener is given this fragment so that a swipe can reload through its
        // public methods.
        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Binding in onStart and unbinding in onStop keeps the ranking service attached only while
        // the fragment is visible.
        Intent intent = new Intent(getAppContext(), ContestsRankingService.class);
        getAppContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The flag is cleared here because unbinding does not trigger onServiceDisconnected.
        getAppContext().unbindService(serviceConnection);
        serviceBound = false;
    }

    /**
     * Each array element is one user's team. The keys uuid, tid, c, vc and t are required: a
     * missing one throws inside the inner try, and that entry is skipped while the rest are still
     * read.
     */
    public final void parseTeamsResponse(String contestId, JSONArray playersArray) {

        HashMap<String, FantasyTeam> playersMap = new HashMap<>();
        HashMap<String, PlayerData> allPlayers = new HashMap<>();

        for (int i = 0; i < playersArray.length(); i++) {

            try {
                FantasyTeam fantasyTeam = new FantasyTeam();
                JSONObject teamResponse = playersArray.getJSONObject(i);
                JSONObject coupon_won = playersArray.getJSONObject(i);

                try {
                    String uuid = coupon_won.getString("uuid");
                    // The display name falls back from "name" to "user_name" and then to an empty
                    // string.
                    String name = playersArray.getJSONObject(i).has("name") ? playersArray.getJSONObject(i).getString("name") : playersArray.getJSONObject(i).has("user_name") ? playersArray.getJSONObject(i).getString("user_name") : "";
                    String teamId = playersArray.getJSONObject(i).getString("tid");
                    String c = playersArray.getJSONObject(i).getString("c");
                    String vc = playersArray.getJSONObject(i).getString("vc");

                    // Optional fields default to "0" for prize and bonus, an empty string for team
                    // name and last update, and 0 for rank.
                    String prize_won = teamResponse.has("prize_won") ? teamResponse.getString("prize_won") : "0";
                    String bonus_won = teamResponse.has("bonus_won") ? teamResponse.getString("bonus_won") : "0";
                    String teamName = teamResponse.has("tn") ? teamResponse.getString("tn") : "";
                    int rank = teamResponse.has("rank") ? teamResponse.getInt("rank") : 0;
                    String lastUpate = playersArray.getJSONObject(i).has("lu") ? playersArray.getJSONObject(i).getString("lu") : "";

                    // A missing coupon_won object is passed to CouponWon as null.
                    JSONObject coupon = playersArray.getJSONObject(i).has("coupon_won") ? playersArray.getJSONObject(i).getJSONObject("coupon_won") : null;
                    CouponWon coupon_got = new CouponWon(coupon);

                    fantasyTeam.setTeamDetails(uuid, name, teamId, c, vc, lastUpate, fantasyTeamId, teamName);
                    fantasyTeam.setPrize(prize_won, rank, bonus_won, coupon_got);

                    ArrayList<String> playersList = new ArrayList<>();
                    JSONArray playerArr = teamResponse.getJSONArray("t");
                    String newPlayersList = "";
                    for (int j = 0; j < playerArr.length(); j++) {
                        JSONObject playerObj = playerArr.getJSONObject(j);
                        String playerKey = playerObj.has("pf") ? playerObj.getString("pf") : "";
                        String credit = playerObj.has("credits") ? playerObj.getString("credits") : "";
                        String role = playerObj.has("role") ? playerObj.getString("role") : "";
                        String teamKey = playerObj.has("tf") ? playerObj.getString("tf") : "";
                        newPlayersList += " - " + playerKey;

                        int ip = playerObj.has("ip") ? playerObj.getInt("ip") : 0;
                        // Each player gets its name, image URL and team colour from the
                        // application lookups, and a missing "ip" counts as 0.
                        fantasyTeam.addPlayer(new PlayerEntry(playerKey, role, credit, teamKey, getMyApplication().getPlayerName(playerKey), getMyApplication().getPlayerSvgUrl(playerKey), getMyApplication().getTeamColour(teamKey), ip));
                    }

                    // A later entry with the same team id replaces the earlier one, so the map
                    // holds one team per tid.
                    if (playersMap.containsKey(teamId)) {
                        playersMap.remove(teamId);
                        playersMap.put(teamId, fantasyTeam);
                    } else
                        playersMap.put(teamId, fantasyTeam);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The new map replaces playersByTeam even when every entry failed, in which case it is
        // empty.
        teamsPresenterState.playersByTeam = playersMap;
        teamsPresenterState.isSaved = !MatchActivity.isMatchUpcoming;
        teamsPresenterState.sortOrder = filterState.matchKey;

        // The ranking service is updated only if bound; otherwise it gets the other users' teams
        // on its next connection.
        if (serviceBound)
            rankingService.setOtherUsersTeamMap(contestTeamsMap, userUuid);
        // Mode 0 refreshes the contest details sheet, if one exists, with the freshly parsed
        // teams.
        if (contestDetailsDialog != null)
            contestDetailsDialog.updateData(teamsPresenterState, 0);

    }

    /**
     * Unlike refreshContests, this updates every row's joined-contest count whether or not the row
     * is expanded, and it tolerates an adapter that does not exist yet.
     */
    public final void refreshContestRankings() {

        if (teamRepository != null) {
            for (int i = 0; i < contestList.size(); i++) {
                ArrayList<ContestInfo> contests = teamRepository.getContestsForTeam(contestList.get(i).teamKey);
                contestList.get(i).joinedContestCount = contests.size();

            }
        }

        if (contestAdapter != null) contestAdapter.updateTeams(contestList);
    }

    /**
     * The prize map is published through filterState before the expanded rows are reloaded.
     */
    public final void applyPrizeData() {
        filterState.scoreboard = contestPrizeMap;
        ArrayList<ContestInfo> contestInfos = teamRepository.contests;
        for (int i = 0; i < contestInfos.size(); i++) {
            ContestInfo info = contestInfos.get(i);
            if (contestPrizeMap != null && contestPrizeMap.containsKey(info.contestId)) {
                Pair<ArrayList<Pair<String, String>>, Integer> prizes = contestPrizeMap.get(info.contestId);
            }
        }
        refreshContests();

    }

    /**
     * For each team, sums the weighted points of players who have an entry in playerPoints and
     * stores the total on the team. Players with no entry add nothing.
     */
    public final void computePlayerPoints() {
        for (int i = 0; i < matchSeries.size(); i++) {
            try {
                TeamPoints fantasyTeam = matchSeries.get(i);
                float total = 0;
                try {
                    for (int k = 0; k < fantasyTeam.players.size(); k++) {
                        TeamPoints.PlayerSlot player = fantasyTeam.players.get(k);
                        String playerId = player.playerKey;
                        String playerRole = player.captain;
                        String playerRole2 = player.viceCaptain;
                        // captain scores double, vice-captain one and a half times
                        float weightage = 1;
                        // With 40 points each, a captain adds 80, a vice-captain 60 and any other
                        // player 40. When both flags are "1", the captain weight wins.
                        if (playerPoints.containsKey(playerId)) {
                            if (playerRole.equals("1"))
                                weightage = 2;
                            else if (playerRole2.equals("1"))
                                weightage = 1.5f;
                            total += weightage * Float.parseFloat(playerPoints.get(playerId));
                        }

                    }
                } catch (Exception e) {
                    // A single unparsable value, or a null role flag, resets the whole team to 0
                    // instead of keeping a partial sum.
                    total = 0;
                }
                fantasyTeam.points = total;
            } catch (Exception e) {
            }

            // This runs once per team in matchSeries, copying every matching total onto its row as
            // text, for example 180.0 becomes "180.0". An empty matchSeries updates no rows and
            // leaves the adapter untouched.
            for (int k = 0; k < contestList.size(); k++) {
                for (int j = 0; j < matchSeries.size(); j++) {
                    if (contestList.get(k).teamKey.equals(matchSeries.get(j).teamId)) {
                        contestList.get(k).points = (matchSeries.get(j).points + "");
                    }
                }
            }
            // The service receives the points map only while bound; otherwise onServiceConnected
            // supplies it on the next bind.
            if (serviceBound) {
                rankingService.setPlayerPointsMap(playerPoints);
            }
            contestAdapter.updateTeams(contestList);

        }
    }

}
