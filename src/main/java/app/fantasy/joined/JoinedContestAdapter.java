/*
 * Lists a match's joined contests as a RecyclerView mixing String section headings and ContestInfo
 * cards, or a single loading shimmer row while emptyState is set. getItemViewType maps rows to 0
 * (shimmer), 1 (card) or 2 (heading); onCreateViewHolder inflates the matching layout and
 * onBindViewHolder fills cards and headings. Tapping a card opens a contest details sheet owned by
 * the hosting JoinedContestActivity, built on the first tap and reused after that.
 * setJoinedContests replaces the whole list and redraws every row.
 */
package app.fantasy.joined;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.contest.ContestDetailsAdapter;
import app.contest.MyContestDetailsSheet;
import app.contest.TeamSelection;
import app.contest.ui.ContestInfo;
import app.fantasy.expert.CategoryViewHolder;
import app.joined.contests.JoinedContestViewHolder;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.joinedcontests.JoinedContestActivity;

import java.util.ArrayList;

import app.text.StringFormatter;

import app.contest.ShimmerViewHolder;

public final class JoinedContestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Items must be String headings or ContestInfo cards; any other type is treated as a card and
     * fails its cast when bound.
     */
    public ArrayList<Object> joinedContests = new ArrayList<>();

    public Context context;
    public Activity activity;
    public MyApplication myApplication;

    /**
     * Must be a JoinedContestActivity.ContestCardClickHandler, since a card tap casts it to reach
     * its activity.
     */
    public JoinedContestCardClickListener cardClickListener;

    /**
     * While true, exactly one shimmer row is shown whatever joinedContests holds.
     */
    public boolean emptyState = false;

    public JoinedContestAdapter(Context context, Activity activity, MyApplication myApplication,JoinedContestCardClickListener cardClickListener) {
        this.context = context;
        this.activity = activity;
        this.myApplication = myApplication;
        this.cardClickListener = cardClickListener;
    }

    @Override
    public int getItemCount() {
        if(emptyState)
            return 1;
        else
            return joinedContests.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(emptyState){
            return 0;
        }
        else if(joinedContests.get(position) instanceof String){
            // For ["Mega", c1, c2] the types are 2, 1, 1: one heading followed by two cards.
            return 2;
        }
        else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Type 0 shimmer rows need no data, so neither branch binds them.
        if(holder.getItemViewType() == 1)
        {
            JoinedContestViewHolder joinedContestViewHolder = (JoinedContestViewHolder)holder;

            ContestInfo contest = (ContestInfo) joinedContests.get(position);
            // The holder's activity is set first so it is in place when bind runs.
            joinedContestViewHolder.activity = activity;
            joinedContestViewHolder.bind(context, contest, myApplication);

            // Fresh layout params on every bind replace those of a recycled holder, so a holder
            // that was last and is reused elsewhere loses its large bottom margin.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
            );
            int margin = context.getResources().getDimensionPixelSize(R.dimen._7sdp);
            // With three items, positions 0 and 1 get a _7sdp bottom margin and position 2 gets
            // _100sdp.
            if(position == joinedContests.size()-1)
                params.setMargins(0,0,0,context.getResources().getDimensionPixelSize(R.dimen._100sdp));
            else
                params.setMargins(0,0,0,margin);

            joinedContestViewHolder.contentItemLayout.setLayoutParams(params);

            // The listener is replaced on every bind so it always refers to the contest now at
            // this position.
            joinedContestViewHolder.contestCardLayout.setOnClickListener(new View.OnClickListener(){
                // Opens the contest details sheet of the owning activity for the tapped card.
                @Override
                public void onClick(View v) {
                    // Throws ClassCastException unless the listener is a ContestCardClickHandler;
                    // this$0 is the activity that owns it.
                    JoinedContestActivity joinedActivity = ((JoinedContestActivity.ContestCardClickHandler) cardClickListener).this$0;
                    // The discounted fee (-1 when none): the details card shows it as the amount joined for.
                    String contestName = contest.description;
                    String contestId = contest.contestId;
                    String entryFee = contest.joiningCost;
                    String prizePool = contest.prize;
                    // totalSpots passes through StringFormatter.concat with an empty suffix and is
                    // parsed back to an int below, for example 100 becomes "100" and then 100.
                    String totalSpots = StringFormatter.concat(new StringBuilder(), contest.totalSpots, "");
                    String contestType = contest.category;
                    joinedActivity.contestCache.put(contestId, contest);
                    int spots;
                    // A null contest id, or spot text that is not an integer, gives 0 spots; parse
                    // failures are printed and not rethrown.
                    if (contestId != null) {
                        try {
                            spots = Integer.parseInt(totalSpots);
                        } catch (Exception e) {
                            e.printStackTrace();
                            spots = 0;
                        }
                    } else {
                        spots = 0;
                    }
                    // The sheet and its content view are created on the first tap only; later taps
                    // reuse the same sheet.
                    if (joinedActivity.contestDetailsSheet == null) {
                        joinedActivity.contestDetailsSheet = new MyContestDetailsSheet(joinedActivity, 0);
                        View sheetView = View.inflate(joinedActivity, R.layout.dialog_my_contest_details, null);
                        joinedActivity.contestDetailsSheet.setContentView(sheetView);
                    }
                    // The activity's single TeamSelection is overwritten in place, so each tap
                    // replaces the previous contest's key, saved flag and sort order.
                    TeamSelection selection = joinedActivity.teamSelection;
                    selection.contestKey = contestId;
                    selection.isSaved = false;
                    selection.sortOrder = "0";
                    MyContestDetailsSheet sheet = joinedActivity.contestDetailsSheet;
                    // The sheet takes the contest's category as showContestDetails' catId.
                    sheet.showContestDetails(selection, 0, contestId, joinedActivity, joinedActivity.matchKey, contestType, prizePool, "0", spots, joinedActivity);
                    MyContestDetailsSheet shownSheet = joinedActivity.contestDetailsSheet;
                    ContestDetailsAdapter detailsAdapter = shownSheet.myTeamAdapter;
                    // myTeamAdapter may be null right after showContestDetails; the description
                    // filter is applied only when it exists.
                    if (detailsAdapter != null) {
                        detailsAdapter.entryFilter = contestName;
                    }
                    // Match status is set twice, and the static ChooseContestActivity value set
                    // below is the one that remains.
                    shownSheet.setMatchStatus(joinedActivity.matchStatus);
                    // 3 is BottomSheetBehavior's expanded state, and skipping the collapsed state
                    // makes a swipe down from there hide the sheet directly.
                    shownSheet.getBehavior().setState(3);
                    joinedActivity.contestDetailsSheet.getBehavior().setSkipCollapsed(true);
                    // The status contest sheets opened from this match's screens take, as AllTeamsActivity sets it.
                    joinedActivity.contestDetailsSheet.setMatchStatus(ChooseContestActivity.matchStatus);
                    // show runs last, after the content, filter, status and behaviour are all set.
                    joinedActivity.contestDetailsSheet.show();
                }
            });
        }
        if(holder.getItemViewType() == 2) {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            String title = (String) joinedContests.get(position);
            categoryViewHolder.categoryName.setText(title);
            // Heading rows always hide their view-all control.
            categoryViewHolder.viewAll.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 0)
        {
            return new ShimmerViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.element_home_match_card_loading, parent, false));
        }
        if(viewType == 1)
        {
            return new JoinedContestViewHolder(LayoutInflater.from(context).inflate(R.layout.element_contest_item_joined,parent,false),parent,context);
        }
        if(viewType == 2){
            return new app.fantasy.expert.CategoryViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.contest_heading_single_item, parent, false));
        }
        // getItemViewType only returns 0, 1 or 2, so this null is reached only for other view
        // types.
        return null;
    }

    /**
     * The given items are copied into the adapter's own list, so later changes to the caller's
     * list stay hidden until this is called again; every row is then rebound.
     */
    public void setJoinedContests(ArrayList<Object> joinedContests) {
        this.joinedContests.clear();
        this.joinedContests.addAll(joinedContests);
        notifyDataSetChanged();
    }

    /**
     * Has no methods; card taps work only when the implementation is a
     * JoinedContestActivity.ContestCardClickHandler.
     */
    public interface JoinedContestCardClickListener{
    }

}
