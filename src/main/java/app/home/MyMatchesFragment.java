/*
 * Shows the user's joined matches as cards in a RecyclerView, grouped under "Upcoming Matches",
 * "Live" and "Finished Matches" headings. The cards can be followed by a see-all row, or replaced
 * by a single maintenance row or by loading placeholders. The adapter reads the fragment's
 * matches, loadState and displayCount fields on every layout pass. It also records each bound card
 * holder so that ticks from the RefreshTicker LiveData can re-run refreshStatus on them and keep
 * the countdowns current. The ticker starts in onResume, is cancelled in onPause and is stopped in
 * onDestroy. Pull-to-refresh and a just-started match both ask HomeActivity's repository to
 * refresh with the stored uuid. Card taps open different screens depending on whether the match
 * start time has passed.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.webengage.sdk.android.Analytics;
import com.webengage.sdk.android.WebEngage;

import app.prefs.PrefsHelper;
import app.fantasy.RefreshTicker;
import app.contest.ShimmerViewHolder;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.Home.FinishedMatchesActivity;
import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.Match.MatchActivity;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.Utils.CustomTeamSimpleDraweeView;
import in.telnetec.fantasy.allteams.AllTeamsActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class MyMatchesFragment extends Fragment {
    /**
     * View type returned by getItemViewType for an ordinary match card; onCreateViewHolder tests
     * for the literal 0 with the same meaning.
     */
    public static final int ZERO = 0;
    /**
     * Filled by getSafeContext on its first non-null read and kept afterwards; the see-all click
     * reads this field directly.
     */
    public Context context;
    public View rootView;
    public FragmentActivity activity;
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public TextView emptyHeading;
    public TextView emptyText;
    public MatchesAdapter adapter;
    /**
     * Rows the adapter binds: its size decides the item count, the empty type and the position of
     * the see-all row.
     */
    public ArrayList<ContestEntry> matches = new ArrayList<>();
    public SwipeRefreshLayout swipeRefresh;
    public MyApplication app;
    HashMap<String, String> seriesNames = new HashMap<>();
    /**
     * When this is 3 or more and matches is not empty, getItemCount adds one extra row at the end,
     * which becomes the see-all button.
     */
    public int displayCount = 0;
    /**
     * One scratch object shared by every theme attribute lookup in the fragment and its holders;
     * each resolveAttribute call overwrites it, so its data is read straight after the lookup that
     * filled it.
     */
    public final TypedValue typedValue = new TypedValue();
    /**
     * Read from the "loginPrefs" preferences in onCreateView, defaulting to an empty string, and
     * passed to every repository refresh.
     */
    public String uuid = "";
    /**
     * Compared against 2.0; at that value the list collapses to one maintenance row, whatever the
     * contents of matches.
     */
    public float loadState = 0;
    /**
     * Created lazily on the first card tap that logs an event, then reused.
     */
    public FirebaseAnalytics firebaseAnalytics;


    /**
     * Caches the Application cast to MyApplication; the first call needs an attached activity,
     * otherwise getActivity() is null and the call throws.
     */
    public final MyApplication getApp() {
        if (app == null)
            app = (MyApplication) getActivity().getApplication();
        return app;
    }

    /**
     * Returns the cached context, or tries getContext() again while it is still null, so a
     * detached fragment gets null here until it attaches.
     */
    public final Context getSafeContext() {
        if (context == null)
            context = getContext();
        return context;
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_my_matches, container, false);
        // getApp() needs the activity here, which is present during onCreateView.
        uuid = PrefsHelper.getStringPref(getApp(), "loginPrefs", "uuid", "");


        recyclerView = rootView.findViewById(R.id.fragment_my_matches_recycler_view);
        emptyView = rootView.findViewById(R.id.fragment_my_matches_empty_view);
        emptyHeading = rootView.findViewById(R.id.element_empty_state_heading);
        emptyText = rootView.findViewById(R.id.element_empty_state_text);
        swipeRefresh = rootView.findViewById(R.id.my_matches_swipe_refresh);
        // The empty-state button switches a logged-in user to the first home tab and shows the
        // login sheet otherwise.
        emptyView.findViewById(R.id.element_empty_state_button).setOnClickListener(view -> {

            if (getApp().isLoggedIn()) {
                if (getActivity() != null) {
                    ((HomeActivity) getActivity()).homeTabs.selectTab(((HomeActivity) getActivity()).homeTabs.getTabAt(0), true);

                }
            } else {

                // For the login sheet the activity is cached in the field; if the fragment has no
                // activity yet, onAttach is called with the cached context before getActivity() is
                // read again.
                if (activity == null) {
                    if (getActivity() == null) {
                        this.onAttach(getSafeContext());
                    }
                    activity = getActivity();
                }
                ((HomeActivity) activity).showLoginSheet();

            }
        });
        // One adapter instance lives for the whole view; the ticker observer below reaches the
        // card holders through it.
        adapter = new MatchesAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getSafeContext()));
        recyclerView.setAdapter(adapter);

        // A pull asks HomeActivity's repository to refresh; the spinner stays on only for
        // logged-in users and is turned off at once for guests, and onPause also clears it.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (getActivity() != null)
                    ((HomeActivity) getActivity()).getHomeRepository().refresh(uuid);
                if (getApp().isLoggedIn())
                    swipeRefresh.setRefreshing(true);
                else
                    swipeRefresh.setRefreshing(false);
            }
        });

        // Observed with the view lifecycle owner, so updates stop when the view is destroyed; each
        // tick re-runs refreshStatus on every recorded holder to update countdowns and live
        // labels.
        RefreshTicker.getInstance().getTickLiveData().observe(getViewLifecycleOwner(),
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        if (adapter != null) {
                            for (MatchesAdapter.MatchCardViewHolder holder : adapter.holders) {
                                holder.refreshStatus();
                            }
                        }
                    }
                });

        return rootView;
    }

    /**
     * Chooses among four row kinds, maintenance, match card, see-all and loading placeholder, from
     * loadState, the size of matches and displayCount.
     */
    public final class MatchesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Any view type other than 0, TYPE_SEE_ALL and TYPE_MAINTENANCE, this one included, is
         * inflated with the loading-card layout.
         */
        public int TYPE_EMPTY = 1;
        public int TYPE_SEE_ALL = 2;
        public int TYPE_MAINTENANCE = 3;

        Handler handler = new Handler(Looper.getMainLooper());

        /**
         * Each onBindViewHolder call appends the card holder it bound, rebinds of a recycled
         * holder included; the ticker observer walks this list.
         */
        public ArrayList<MatchCardViewHolder> holders = new ArrayList<>();

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            // Type 0 is the match card; the final else branch serves every remaining type with a
            // loading placeholder.
            if (viewType == 0) {
                view = LayoutInflater.from(getSafeContext()).inflate(R.layout.element_match_card, parent, false);
                return new MatchCardViewHolder(view);
            } else if (viewType == TYPE_SEE_ALL) {
                view = LayoutInflater.from(getSafeContext()).inflate(R.layout.see_all_btn_my_matches, parent, false);
                return new SeeAllViewHolder(view);
            } else if (viewType == TYPE_MAINTENANCE) {
                view = LayoutInflater.from(getSafeContext()).inflate(R.layout.home_maintenance_type, parent, false);
                return new ShimmerViewHolder(view);
            } else {
                view = LayoutInflater.from(getSafeContext()).inflate(R.layout.element_home_match_card_loading, parent, false);
                return new LoadingViewHolder(view);
            }
        }

        @Override
        public final int getItemViewType(int position) {
            // Maintenance wins over everything else, which matches getItemCount returning 1 in
            // this state.
            if (loadState == 2.0F) {
                return TYPE_MAINTENANCE;
            }
            // The position equal to matches.size() exists only when getItemCount has added the
            // extra row; for example, 4 matches with displayCount 3 give 5 items and position 4 is
            // see-all.
            if (matches.size() == 0)
                return TYPE_EMPTY;
            else if (position == matches.size())
                return TYPE_SEE_ALL;
            else
                return ZERO;
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Loading and maintenance rows have nothing to bind.
            if (!(holder instanceof LoadingViewHolder) && !(holder instanceof ShimmerViewHolder)) {
                if (holder instanceof SeeAllViewHolder) {
                    // Uses the context field, which getSafeContext has already filled during
                    // onCreateView.
                    holder.itemView.setOnClickListener(view -> {
                        Intent intent = new Intent(context, FinishedMatchesActivity.class);
                        context.startActivity(intent);

                    });
                } else {

                    ((MatchCardViewHolder) holder).joinContestContainer.setVisibility(View.GONE);

                    // A heading is shown on the first row and wherever viceCaptain changes from
                    // the row above, so the list is expected to be grouped by that value; for
                    // example, values 0, 0, 1 give headings at positions 0 and 2 only.
                    if (position == 0 || !(matches.get(position).viceCaptain.equals(matches.get(position - 1).viceCaptain))) {
                        ((MatchCardViewHolder) holder).dateHeading.setVisibility(View.VISIBLE);
                        // viceCaptain "0" is headed as upcoming and "1" as live; any other value
                        // falls to finished.
                        if (matches.get(position).viceCaptain.equals("0")) {
                            ((MatchCardViewHolder) holder).dateHeading.setText("Upcoming Matches");
                        } else if (matches.get(position).viceCaptain.equals("1")) {
                            ((MatchCardViewHolder) holder).dateHeading.setText("Live");
                        } else {
                            ((MatchCardViewHolder) holder).dateHeading.setText("Finished Matches");

                        }

                    } else
                        ((MatchCardViewHolder) holder).dateHeading.setVisibility(View.GONE);


                    ((MatchCardViewHolder) holder).team1Logo.loadTeamImage(getApp().getTeamLogoUrl(matches.get(position).team1FullName), matches.get(position).team1FullName);
                    ((MatchCardViewHolder) holder).team2Logo.loadTeamImage(getApp().getTeamLogoUrl(matches.get(position).team2FullName), matches.get(position).team2FullName);

                    ((MatchCardViewHolder) holder).team1Name.setText(getApp().getTeamName(matches.get(position).team1FullName));
                    ((MatchCardViewHolder) holder).team2Name.setText(getApp().getTeamName(matches.get(position).team2FullName));


                    ((MatchCardViewHolder) holder).matchName.setText(matches.get(position).team2 + ", " +getApp().getSeriesName(matches.get(position).noOfContests));

                    // Stays 0 whenever the parsing below fails, so an unparsable count shows as "0
                    // Contests Joined".
                    int totalOfContestsJoined = 0;


                    // Upcoming cards count joined contests, show the lineups note when detail is
                    // "1", and use the secondary text colour.
                    if (matches.get(position).viceCaptain.equals("0")) {
                        // Upcoming
                        try {

                            // Sum of two numeric strings; if either fails to parse, the exception
                            // is thrown before the assignment and the total stays 0. For example,
                            // "2" and "1" give 3 and the text "3 Contests Joined".
                            totalOfContestsJoined = Integer.parseInt(matches.get(position).formatCode) + Integer.parseInt(matches.get(position).tournamentId);

                        } catch (Exception ignored) {
                        }

                        // Singular wording only for exactly 1; 0 and every larger count take the
                        // plural.
                        if (totalOfContestsJoined == 1) {
                            ((MatchCardViewHolder) holder).contestCountText.setText(totalOfContestsJoined + " Contest Joined");
                        } else {
                            ((MatchCardViewHolder) holder).contestCountText.setText(totalOfContestsJoined + " Contests Joined");
                        }
                        getSafeContext().getTheme().resolveAttribute(R.attr.ce_secondary_txt, typedValue, true);
                        ((MatchCardViewHolder) holder).contestCountText.setTextColor(typedValue.data);
                        // detail is null-checked before equals, so a missing value hides the
                        // lineups note instead of throwing.
                        if (matches.get(position).detail != null && matches.get(position).detail.equals("1")) {

                            ((MatchCardViewHolder) holder).lineupsOutComment.setVisibility(View.VISIBLE);
                        } else {
                            ((MatchCardViewHolder) holder).lineupsOutComment.setVisibility(View.GONE);
                        }
                    } else {

                        ((MatchCardViewHolder) holder).lineupsOutComment.setVisibility(View.GONE);
                        ((MatchCardViewHolder) holder).contestCountText.setVisibility(View.VISIBLE);
                        // Live cards count only formatCode, shown as running contests in the
                        // highlight colour.
                        if (matches.get(position).viceCaptain.equals("1")) {
                            try {
                                totalOfContestsJoined = Integer.parseInt(matches.get(position).formatCode);
                            } catch (Exception ignored) {
                            }

                            if (totalOfContestsJoined == 1) {
                                ((MatchCardViewHolder) holder).contestCountText.setText(totalOfContestsJoined + " Running Contest");
                            } else {
                                ((MatchCardViewHolder) holder).contestCountText.setText(totalOfContestsJoined + " Running Contests");
                            }
                            getSafeContext().getTheme().resolveAttribute(R.attr.ce_highlight_ac3, typedValue, true);
                            ((MatchCardViewHolder) holder).contestCountText.setTextColor(typedValue.data);
                        } else {
                            // Finished
                            try {
                                // Finished cards use the same sum and wording as upcoming ones,
                                // but never show the lineups note.
                                totalOfContestsJoined = Integer.parseInt(matches.get(position).formatCode) + Integer.parseInt(matches.get(position).tournamentId);

                            } catch (Exception e) {
                            }

                            if (totalOfContestsJoined == 1) {
                                ((MatchCardViewHolder) holder).contestCountText.setText(totalOfContestsJoined + " Contest Joined");
                            } else {
                                ((MatchCardViewHolder) holder).contestCountText.setText(totalOfContestsJoined + " Contests Joined");
                            }
                            getSafeContext().getTheme().resolveAttribute(R.attr.ce_secondary_txt, typedValue, true);
                            ((MatchCardViewHolder) holder).contestCountText.setTextColor(typedValue.data);
                        }
                    }
                    // Winnings are shown when status is null or equals the joined-contest count as
                    // text; otherwise the card shows "In Review". For example, a count of 3 with
                    // status "3" shows winnings, while status "2" shows the review state.
                    if (matches.get(position).status == null || matches.get(position).status.equals("" + totalOfContestsJoined)) {

                        // matchFormat holds the amount; viceCaptainTeam is only checked for
                        // presence here, and its value is not displayed.
                        String points = matches.get(position).matchFormat;
                        String coupons = matches.get(position).viceCaptainTeam;
                        if (points != null && coupons != null && !points.equals("")
                                && !coupons.equals("") && !coupons.equals("null") && !points.equals("null")) {
                            // A parse failure from parseDouble lands in the catch, which blanks
                            // both winnings texts and leaves their visibility as it was.
                            try {
                                double pointsDouble = Double.parseDouble(points);

                                // Formats the absolute amount to two decimals and drops a trailing
                                // ".00"; for example, -12.5 becomes "12.50" and 100 becomes "100".
                                // The sign is added back separately below.
                                String pointsValue = "" + String.format("%.2f", Math.abs(pointsDouble));
                                pointsValue = pointsValue.replace(".00", "");

                                // Zero shows no amount, a negative amount is prefixed with "- ₹"
                                // in the secondary colour, and a positive one gets "₹" in the
                                // highlight colour.
                                if (pointsDouble <= 0) {

                                    if (pointsDouble == 0.0) {
                                        ((MatchCardViewHolder) holder).winningsText.setText("");
                                    } else {
                                        ((MatchCardViewHolder) holder).winningsText.setText("- ₹" + StaticHelper.formatAmount(pointsValue));
                                    }
                                    getSafeContext().getTheme().resolveAttribute(R.attr.ce_secondary_txt, typedValue, true);
                                    ((MatchCardViewHolder) holder).winningsText.setTextColor(typedValue.data);

                                } else {

                                    ((MatchCardViewHolder) holder).winningsText.setText("₹" + StaticHelper.formatAmount(pointsValue));
                                    getSafeContext().getTheme().resolveAttribute(R.attr.ce_highlight_ac3, typedValue, true);
                                    ((MatchCardViewHolder) holder).winningsText.setTextColor(typedValue.data);

                                }


                                // timeStamp is treated as a coupon count here: with a zero amount,
                                // the coupon view replaces the winnings; with a non-zero amount,
                                // the label appends the coupon text, adding "x N" when N is
                                // greater than 1.
                                int correctAnsCount = matches.get(position).timeStamp;
                                ((MatchCardViewHolder) holder).winningsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._15ssp));
                                if (correctAnsCount > 0) {
                                    if (pointsDouble == 0) {

                                        ((MatchCardViewHolder) holder).couponView.setVisibility(View.VISIBLE);

                                        ((MatchCardViewHolder) holder).winningsText.setVisibility(View.GONE);
                                        ((MatchCardViewHolder) holder).winningsLabel.setVisibility(View.GONE);

                                        ((MatchCardViewHolder) holder).couponsWonText.setText("Coupon\nwon x" + correctAnsCount);
                                    } else {

                                        ((MatchCardViewHolder) holder).couponView.setVisibility(View.GONE);

                                        ((MatchCardViewHolder) holder).winningsText.setVisibility(View.VISIBLE);
                                        ((MatchCardViewHolder) holder).winningsLabel.setVisibility(View.VISIBLE);
                                        if (correctAnsCount == 1) {
                                            ((MatchCardViewHolder) holder).winningsLabel.setText("& coupon won");
                                        } else {
                                            ((MatchCardViewHolder) holder).winningsLabel.setText("& coupon won x" + correctAnsCount);
                                        }

                                    }

                                } else {
                                    // Without coupons, a zero or negative amount hides the label
                                    // and shrinks the text to 13ssp, while a positive amount keeps
                                    // the 15ssp size.
                                    if (pointsDouble <= 0) {

                                        ((MatchCardViewHolder) holder).winningsLabel.setVisibility(View.GONE);
                                        ((MatchCardViewHolder) holder).winningsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._13ssp));

                                    } else {
                                        ((MatchCardViewHolder) holder).winningsLabel.setVisibility(View.VISIBLE);
                                        ((MatchCardViewHolder) holder).winningsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._15ssp));
                                        ((MatchCardViewHolder) holder).winningsLabel.setVisibility(View.GONE);
                                    }

                                    ((MatchCardViewHolder) holder).winningsText.setVisibility(View.VISIBLE);
                                    ((MatchCardViewHolder) holder).couponView.setVisibility(View.GONE);

                                }
                            } catch (Exception e) {
                                ((MatchCardViewHolder) holder).winningsLabel.setText("");
                                ((MatchCardViewHolder) holder).winningsText.setText("");

                            }
                        } else {
                            ((MatchCardViewHolder) holder).winningsLabel.setText("");
                            ((MatchCardViewHolder) holder).winningsText.setText("");
                            ((MatchCardViewHolder) holder).couponView.setVisibility(View.GONE);

                            ((MatchCardViewHolder) holder).winningsText.setVisibility(View.VISIBLE);
                            ((MatchCardViewHolder) holder).winningsLabel.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ((MatchCardViewHolder) holder).winningsLabel.setText("Please Wait");
                        ((MatchCardViewHolder) holder).winningsText.setText("In Review");

                        // The review state uses the second highlight colour and the smallest text
                        // size, 11ssp, and hides the coupon view.
                        getSafeContext().getTheme().resolveAttribute(R.attr.ce_highlight_ac2, typedValue, true);
                        ((MatchCardViewHolder) holder).winningsText.setTextColor(typedValue.data);
                        ((MatchCardViewHolder) holder).winningsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen._11ssp));
                        StaticHelper.setViewVisibility(((MatchCardViewHolder) holder).winningsLabel, View.VISIBLE);
                        StaticHelper.setViewVisibility(((MatchCardViewHolder) holder).winningsText, View.VISIBLE);

                        StaticHelper.setViewVisibility(((MatchCardViewHolder) holder).couponView, View.GONE);

                    }

                    ((MatchCardViewHolder) holder).matchCard.setOnClickListener(view -> {

                        // Sends a WebEngage event whose "match" attribute is built the same way as
                        // the matchName text.
                        WebEngage webEngage = WebEngage.get();
                        com.webengage.sdk.android.Analytics analytics = webEngage.analytics();

                        HashMap<String, Object> systemAttributes = new HashMap<String, Object>();

                        systemAttributes.put("match",
                                matches.get(position).team2 + ", " +
                                        getApp().getSeriesName(matches.get(position).noOfContests));

                        analytics.track("My Matches clicked", systemAttributes);

                        // The start time in epoch milliseconds is stored as a string, so the next
                        // screen can read which match was chosen.
                        PrefsHelper.putStringPref(getSafeContext(), "extras", "selected_match_timestamp", matches.get(position).contestTeamId + "");

                        // After the start time the card opens MatchActivity; before it,
                        // ChooseContestActivity. The check runs at tap time, not at bind time.
                        if (!((MatchCardViewHolder) holder).isNotStarted((MatchCardViewHolder) holder))
                            startActivity(new Intent(getSafeContext(), MatchActivity.class)
                                    .putExtra("mf", matches.get(position).matchNumber)
                                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    .putExtra("t1f", matches.get(position).team1FullName)
                                    .putExtra("t2f", matches.get(position).team2FullName)
                                    .putExtra("status", matches.get(position).contestsCancelled)
                                    .putExtra("ftid", matches.get(position).team1)
                                    .putExtra("date", matches.get(position).code)
                                    .putExtra("seriesType", matches.get(position).seriesFormat));
                        else {

                            // Two "status" extras are put, and the later one, contestsCancelled,
                            // replaces the empty string in the Intent.
                            startActivity(new Intent(getSafeContext(), ChooseContestActivity.class)
                                    .putExtra("mf", matches.get(position).matchNumber)
                                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    .putExtra("t1f", matches.get(position).team1FullName)
                                    .putExtra("t2f", matches.get(position).team2FullName)
                                    .putExtra("status", "")
                                    .putExtra("ftid", matches.get(position).team1)
                                    .putExtra("seriesType", matches.get(position).seriesFormat)
                                    .putExtra("sf", matches.get(position).noOfContests)
                                    .putExtra("matchNo", matches.get(position).team2)
                                    .putExtra("status", matches.get(position).contestsCancelled));

                            // The Firebase "match_card_click" event is logged only on the
                            // not-yet-started path.
                            Bundle params = new Bundle();
                            params.putString("value", "My Matches");

                            if (firebaseAnalytics == null)
                                firebaseAnalytics = FirebaseAnalytics.getInstance(getSafeContext());

                            firebaseAnalytics.logEvent("match_card_click", params);


                        }
                    });

                    ((MatchCardViewHolder) holder).userTeamLayout.setOnClickListener(view -> {

                        // Tapping the team area opens MatchActivity on tab index 1 once the match
                        // has started, or AllTeamsActivity before that.
                        PrefsHelper.putStringPref(getSafeContext(), "extras", "selected_match_timestamp", matches.get(position).contestTeamId + "");

                        if (!((MatchCardViewHolder) holder).isNotStarted((MatchCardViewHolder) holder))
                            startActivity(new Intent(getSafeContext(), MatchActivity.class)
                                    .putExtra("mf", matches.get(position).matchNumber)
                                    .putExtra("t1f", matches.get(position).team1FullName)
                                    .putExtra("t2f", matches.get(position).team2FullName)
                                    .putExtra("status", matches.get(position).contestsCancelled)
                                    .putExtra("date", matches.get(position).code)
                                    .putExtra("tabPosition", 1)
                                    .putExtra("ftid", matches.get(position).team1)
                                    .putExtra("seriesType", matches.get(position).seriesFormat));
                        else {
                            startActivity(new Intent(getSafeContext(), AllTeamsActivity.class)
                                    .putExtra("mf", matches.get(position).matchNumber)
                                    .putExtra("t1f", matches.get(position).team1FullName)
                                    .putExtra("t2f", matches.get(position).team2FullName)
                                    .putExtra("status", matches.get(position).contestsCancelled)
                                    .putExtra("ftid", matches.get(position).team1)
                                    .putExtra("allTeamsOpenedFrom", "allTeamTap")
                                    .putExtra("seriesType", matches.get(position).seriesFormat));
                            Bundle params = new Bundle();
                            params.putString("value", "My Matches");

                            if (firebaseAnalytics == null)
                                firebaseAnalytics = FirebaseAnalytics.getInstance(getSafeContext());

                            firebaseAnalytics.logEvent("match_card_click", params);
                        }
                    });
                    // match is assigned before refreshStatus, because refreshStatus does nothing
                    // while match is null.
                    holders.add(((MatchCardViewHolder) holder));
                    ((MatchCardViewHolder) holder).match = matches.get(position);
                    ((MatchCardViewHolder) holder).refreshStatus();
                    ((MatchCardViewHolder) holder).refreshStatus();

                }

            }
        }

        /**
         * Returns 1 in maintenance, 0 when there are no matches, and the match count plus one
         * see-all row when displayCount is at least 3.
         */
        @Override
        public final int getItemCount() {
            if (loadState == 2.0F)
                return 1;
            if (matches.size() == 0) {
                // Throws NullPointerException if the fragment has no activity when the list is
                // empty.
                Objects.requireNonNull((HomeActivity) getActivity());
                return matches.size();
            } else if (displayCount >= 3)
                return matches.size() + 1;
            else
                return matches.size();
        }

        /**
         * Placeholder row for the loading layout; it carries no data.
         */
        public final class LoadingViewHolder extends RecyclerView.ViewHolder {
            public LoadingViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        public final class SeeAllViewHolder extends RecyclerView.ViewHolder {
            public SeeAllViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        /**
         * Card row whose match field is set on bind and read again by refreshStatus on every tick.
         */
        public final class MatchCardViewHolder extends RecyclerView.ViewHolder {
            public ContestEntry match;


            public TextView matchName, team1Name, team2Name, winningsText, statusText, winningsLabel, contestCountText, dateHeading,
                    couponsWonText;
            public TextView yourTeamsButton;
            public CustomTeamSimpleDraweeView team1Logo, team2Logo;
            public View matchCard, couponView;
            public RelativeLayout liveIndicator;
            public ConstraintLayout userTeamLayout, joinContestContainer;

            public LinearLayout lineupsOutComment;

            /**
             * Looks up every card view once and gives the teams button a rounded background.
             */
            public MatchCardViewHolder(@NonNull View itemView) {
                super(itemView);

                matchName = itemView.findViewById(R.id.home_card_match_name);

                team1Logo = itemView.findViewById(R.id.home_card_team1_logo);
                team2Logo = itemView.findViewById(R.id.home_card_team2_logo);

                team1Name = itemView.findViewById(R.id.home_card_full_team1);
                team2Name = itemView.findViewById(R.id.home_card_full_team2);

                statusText = itemView.findViewById(R.id.home_card_match_status);

                matchCard = itemView.findViewById(R.id.home_card_match);

                dateHeading = itemView.findViewById(R.id.element_home_card_date_heading);

                userTeamLayout = itemView.findViewById(R.id.element_match_card_user_team_layout);

                yourTeamsButton = itemView.findViewById(R.id.your_teams_btn);

                couponView = itemView.findViewById(R.id.element_home_card_winning_coupon_view);

                lineupsOutComment = itemView.findViewById(R.id.element_match_card_lineups_out_comment);

                joinContestContainer = itemView.findViewById(R.id.element_match_card_upcoming_join_contest_container);

                liveIndicator = itemView.findViewById(R.id.home_card_live_indicator);

                contestCountText = itemView.findViewById(R.id.element_match_card_contest_count_text);

                winningsText = itemView.findViewById(R.id.home_card_finished_winnings);
                winningsLabel = itemView.findViewById(R.id.home_card_finished_winnings_text);
                couponsWonText = itemView.findViewById(R.id.home_card_finished_coupons_won);


                // The team area is always visible on these cards; its tap handler is set on bind.
                userTeamLayout.setVisibility(View.VISIBLE);

                GradientDrawable gradientDrawable = new GradientDrawable();
                // The corner radius comes from the _6sdp dimension, and the fill colour comes from
                // the theme's text_cta_color attribute.
                int gradientRadius = getSafeContext().getResources().getDimensionPixelSize(R.dimen._6sdp);

                getSafeContext().getTheme().resolveAttribute(R.attr.text_cta_color, typedValue, true);
                gradientDrawable.setColor(typedValue.data);
                gradientDrawable.setCornerRadius(gradientRadius);
                yourTeamsButton.setBackground(gradientDrawable);
            }

            /**
             * Returns true while the match start time, contestTeamId in epoch milliseconds, is
             * still ahead of now; at or past it, it returns false. An exception, such as a null
             * match, leaves the default true.
             */
            public boolean isNotStarted(@NonNull MatchCardViewHolder holder) {
                boolean isNotStarted = true;
                try {
                    Calendar calendar = Calendar.getInstance();
                    // Setting the time zone does not change getTimeInMillis, which is the same
                    // epoch value in any zone.
                    calendar.setTimeZone(TimeZone.getDefault());

                    long mills = holder.match.contestTeamId - calendar.getTimeInMillis();
                    if (mills <= 0)
                        isNotStarted = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return isNotStarted;
            }

            /**
             * Called on bind and on every ticker tick; it updates only the status line, live
             * indicator and, for upcoming matches, hides the winnings views. Any exception is
             * printed and swallowed.
             */
            public final void refreshStatus() {
                try {

                    if (match != null) {
                        // viceCaptain "0" is treated as upcoming; a null viceCaptain throws and is
                        // caught below.
                        if (match.viceCaptain.equals("0")) {

                            liveIndicator.setVisibility(View.GONE);
                            statusText.setVisibility(View.VISIBLE);
                            winningsLabel.setVisibility(View.GONE);
                            winningsText.setVisibility(View.GONE);
                            couponView.setVisibility(View.GONE);

                            Calendar startCalendar = Calendar.getInstance();
                            startCalendar.setTimeInMillis(match.contestTeamId);
                            Calendar calendar = Calendar.getInstance();

                            // Milliseconds left until the start; a negative value means the start
                            // has passed.
                            long mills = startCalendar.getTimeInMillis() - calendar.getTimeInMillis();
                            SimpleDateFormat simpleDateFormat;

                            // More than four hours to go: show the start time instead of a countdown
                            if (mills > 14400000) {
                                if (mills > 0) {
                                    // Shows the clock time of the start in the default time zone;
                                    // for example, a start at 19:30 gives "07:30 PM".
                                    simpleDateFormat = new SimpleDateFormat("hh:mm a");
                                    simpleDateFormat.setTimeZone(TimeZone.getDefault());
                                    String matchTime = "";

                                    try {
                                        Date date = new Date(startCalendar.getTimeInMillis());
                                        matchTime = simpleDateFormat.format(date);
                                    } catch (Exception ignored) {
                                        ignored.printStackTrace();
                                    }
                                    simpleDateFormat = new SimpleDateFormat("dd MMMM");
                                    getSafeContext().getTheme().resolveAttribute(R.attr.ce_secondary_txt, typedValue, true);
                                    statusText.setTextColor(typedValue.data);
                                    statusText.setText(matchTime);

                                }

                            } else {

                                // Here mills is at most four hours, so days is 0 and the text
                                // comes from the hour or minute cases; for example, 5,430,000 ms
                                // gives "01h : 30m" and 95,000 ms gives "01m : 35s". Exactly 0 ms
                                // matches neither branch, and a value from -1 to -1999 ms triggers
                                // one repository refresh, with any exception swallowed.
                                if (mills > 0) {
                                    final long sec = (mills / 1000) % 60;
                                    final long min = (mills / (60 * 1000)) % 60;
                                    final long hour = (mills / (60 * 60 * 1000)) % 24;
                                    long days = TimeUnit.MILLISECONDS.toDays(mills);
                                    String timeString = "";
                                    if (days > 1)
                                        timeString = days + " days";
                                    else if (days == 1 && hour == 0)
                                        timeString = "1 day";
                                    else if (days == 1 && hour == 1)
                                        timeString = "1 day & 1 hour";
                                    else if (days > 0 && hour > 1) {
                                        timeString = days + " day & " + hour + " hours";
                                    } else if (hour > 0) {
                                        timeString = String.format("%02d", hour) + "h : " + String.format("%02d", min) + "m";
                                    } else if (hour == 0 && (min > 0 || sec > 0)) {
                                        timeString = String.format("%02d", min) + "m : " + String.format("%02d", sec) + "s";
                                    }
                                    getSafeContext().getTheme().resolveAttribute(R.attr.ce_highlight_ac1, typedValue, true);
                                    statusText.setTextColor(typedValue.data);
                                    statusText.setText(timeString);
                                } else if (mills < 0 && mills > -2000) {
                                    // The match has just started: reload the list
                                    try {
                                        ((HomeActivity) getActivity()).getHomeRepository().refresh(uuid);

                                    } catch (Exception e) {

                                    }
                                }
                            }

                        } else {

                            // "1" is treated as live: the indicator and a "Live" label appear and
                            // the winnings views are hidden. Any other value hides the indicator
                            // and status line, leaving the winnings from bind.
                            if (match.viceCaptain.equals("1")) {
                                liveIndicator.setVisibility(View.VISIBLE);

                                statusText.setVisibility(View.VISIBLE);
                                statusText.setText("Live");
                                getSafeContext().getTheme().resolveAttribute(R.attr.ce_highlight_ac1, typedValue, true);
                                statusText.setTextColor(typedValue.data);

                                winningsText.setVisibility(View.GONE);
                                winningsLabel.setVisibility(View.GONE);
                                couponView.setVisibility(View.GONE);

                            } else {
                                liveIndicator.setVisibility(View.GONE);

                                statusText.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception ignored) {
                    // A failure here leaves the card as it was before this refresh.
                    ignored.printStackTrace();
                }

            }
        }

    }


    /**
     * Stops the shared ticker singleton when the fragment is destroyed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        RefreshTicker.getInstance().stop();
    }

    /**
     * Clears any spinner left on by a pull and cancels the ticker timer, so countdowns do not run
     * while paused.
     */
    @Override
    public final void onPause() {
        super.onPause();

        swipeRefresh.setRefreshing(false);
        RefreshTicker.getInstance().cancelTimer();


    }

    /**
     * Restarts the ticker that onPause cancelled; the observer from onCreateView receives the new
     * ticks.
     */
    @Override
    public final void onResume() {
        super.onResume();
        RefreshTicker.getInstance().start();
    }
}
