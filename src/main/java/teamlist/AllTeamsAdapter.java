/*
 * RecyclerView adapter that shows a list of UserTeam objects as cards of a single view type.
 * onCreateViewHolder inflates one team card layout, and onBindViewHolder fills it: padding, a
 * warning banner, which controls show for the current cardState, openedFrom and maxTeams, names,
 * captain images, role counts, joined contests, and the selection widget. Every click on a card
 * forwards the bound position, and sometimes the team, to one of the listener interfaces passed to
 * the constructor. The team list is replaced wholesale through updateTeams, which rebinds every
 * row.
 */
package teamlist;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import app.fantasy.ui.AlreadyJoinedClickListener;
import app.fantasy.ui.AllTeamsClickListener;
import app.fantasy.ui.ContestDetailsButtonListener;
import app.fantasy.ui.ExpandClickListener;
import app.fantasy.ui.TeamCardViewHolder;
import app.fantasy.ui.TeamDuplicateClickListener;
import app.fantasy.ui.TeamEditClickListener;
import app.fantasy.ui.TeamPreviewClickListener;
import app.fantasy.ui.TeamSelectClickListener;

import app.prefs.PlayerImageHolder;
import userteams.UserTeam;
import app.joined.contests.JoinedContestViewHolder;

import in.telnetec.fantasy.Match.MatchRankUpdater;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import java.util.ArrayList;
import java.util.HashMap;

import app.contest.ui.ContestInfo;

public final class AllTeamsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate every row and contest view and to resolve the sdp dimensions used for
     * padding.
     */
    public Context context;
    public Activity activity;
    public MyApplication app;
    /**
     * Starts empty, so getItemCount returns 0 until updateTeams supplies a list.
     */
    public ArrayList<UserTeam> teams = new ArrayList<>();
    public ExpandListener expandListener;
    public TeamSelectListener teamSelectListener;
    public MultiSelectListener multiSelectListener;

    public TeamPreviewListener previewListener;
    public TeamEditListener editListener;
    public TeamDuplicateListener duplicateListener;
    public ContestDetailsListener contestDetailsListener;
    public String teamFilter = "0";
    /**
     * 1 hides edit, duplicate and the selection control and shows points; 2 renders contests with
     * the joined-contest layout; any other value uses the my-contests layout.
     */
    public int cardState;
    public String matchKey;
    /**
     * Compared against "myTeamFrag", "allTeamTap", "contestTap" and "JoinedContest" during bind;
     * it must be non-null, since bind calls equals on it.
     */
    public String openedFrom;

    /**
     * Not set by the constructor; whatever value it holds at bind time is handed to each contest
     * card bound by bindContestCard.
     */
    public MatchRankUpdater matchCallback;

    /**
     * Keeps the caller's list reference, so later changes to that list appear on the next bind;
     * notifyDataSetChanged rebinds all rows rather than animating individual changes.
     */
    public void updateTeams(ArrayList<UserTeam> teams) {
        this.teams = teams;
        notifyDataSetChanged();
    }

    /**
     * A value of 1 shows a radio button for single choice; any other value shows a checkbox. It is
     * also passed to the selection click listeners.
     */
    public int maxTeams;

    public interface ExpandListener {
        void onExpand(int position, boolean expand);
    }

    public interface ContestDetailsListener {
        void onDetails(ContestInfo contestInfo, boolean fromUser);
    }

    public interface TeamSelectListener {
        void onSelect(int position);
    }
    public interface MultiSelectListener {
        void onMultiSelect(int position);
    }

    public interface TeamDuplicateListener {
        void onDuplicate(int position);
    }
    public interface TeamEditListener {
        void onEdit(int position);
    }
    public interface TeamPreviewListener {
        void onPreview(int position);
    }

    /**
     * The teams list starts empty and matchCallback stays unset; both are supplied later through
     * updateTeams and direct assignment.
     */
    public AllTeamsAdapter(String matchKey, Context context, Activity activity, MyApplication app, ExpandListener expandListener, TeamSelectListener teamSelectListener,
                           MultiSelectListener multiSelectListener, ContestDetailsListener contestDetailsListener, TeamDuplicateListener duplicateListener, TeamEditListener editListener, TeamPreviewListener previewListener, int cardState, String openedFrom, int maxTeams) {
        this.matchKey = matchKey;
        this.context = context;
        this.activity = activity;
        this.app = app;
        this.expandListener = expandListener;
        this.teamSelectListener = teamSelectListener;
        this.contestDetailsListener = contestDetailsListener;
        this.duplicateListener = duplicateListener;
        this.editListener = editListener;
        this.previewListener=previewListener;
        this.cardState = cardState;
        this.openedFrom = openedFrom;
        this.multiSelectListener = multiSelectListener;
        this.maxTeams=maxTeams;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so layout params resolve.
        view = LayoutInflater.from(context).inflate(R.layout.element_all_teams_item, parent, false);
        // This initial padding is overwritten on every bind, which uses 13sdp sides and a bottom
        // value that depends on the row's position.
        view.setPadding(context.getResources().getDimensionPixelSize(R.dimen._12sdp),context.getResources().getDimensionPixelSize(R.dimen._20sdp),context.getResources().getDimensionPixelSize(R.dimen._12sdp),0);
        return new TeamCardViewHolder(view, context, activity, app,parent);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof TeamCardViewHolder) {
            // The last row gets a 100sdp bottom pad so it can scroll clear of content below the
            // list; e.g. with 5 teams only position 4 gets it. Other rows reset the bottom pad to
            // 0 because holders are recycled.
            if(teams.size()-1==position) {
                ((TeamCardViewHolder) holder).itemView.setPadding(context.getResources().getDimensionPixelSize(R.dimen._13sdp),context.getResources().getDimensionPixelSize(R.dimen._20sdp),context.getResources().getDimensionPixelSize(R.dimen._13sdp),context.getResources().getDimensionPixelSize(R.dimen._100sdp));
            }else{
                ((TeamCardViewHolder) holder).itemView.setPadding(context.getResources().getDimensionPixelSize(R.dimen._13sdp),context.getResources().getDimensionPixelSize(R.dimen._20sdp),context.getResources().getDimensionPixelSize(R.dimen._13sdp),0);
            }
            // Duplicate is hidden once the list reaches the app's team limit; e.g. with a limit of
            // 6, six teams hide it on every card and five show it.
            if(teams.size()>=app.getNumberOfTeams()){
                ((TeamCardViewHolder) holder).duplicateLayout.setVisibility(View.GONE);
            }else{
                ((TeamCardViewHolder) holder).duplicateLayout.setVisibility(View.VISIBLE);
            }
            TeamCardViewHolder teamHolder = (TeamCardViewHolder) holder;
            UserTeam team = teams.get(position);
            // Any exception in the remaining steps is caught and ignored, so the row keeps
            // whatever was set before the throw.
            try {
                // Warning banner for unannounced / impact players
                if (team.unannouncedCount <= 0 && team.impactCount <= 0 || openedFrom.equals("myTeamFrag")) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) teamHolder.greenCard.getLayoutParams();
                    // The margin is reset to 0 because a recycled holder may still carry the
                    // negative margin set in the other branch.
                    layoutParams.topMargin = 0;
                    teamHolder.greenCard.setLayoutParams(layoutParams);
                    teamHolder.unannouncedPlayerLayout.setVisibility(View.GONE);
                } else {
                    teamHolder.unannouncedPlayerLayout.setVisibility(View.VISIBLE);
                    GradientDrawable drawable = new GradientDrawable();
                    float radius = teamHolder.context.getResources().getDimensionPixelSize(R.dimen._7sdp);
                    // GradientDrawable takes x/y radius pairs for the top-left, top-right,
                    // bottom-right and bottom-left corners, so only the top two corners are
                    // rounded.
                    drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0.0F, 0.0F, 0.0F, 0.0F});
                    teamHolder.context.getTheme().resolveAttribute(R.attr.ce_highlight_ac1, teamHolder.themeValue, true);
                    // An alpha of 15 out of 255 gives a faint tint of the theme's highlight color.
                    drawable.setColor(ColorUtils.setAlphaComponent(teamHolder.themeValue.data, 15));
                    teamHolder.unannouncedPlayerLayout.setBackground(drawable);
                    String warning;
                    // Both counts produce one combined message, e.g. 2 and 1 give "Team has 2
                    // unannounced & 1 impact players". A single count is worded singular or
                    // plural, e.g. impactCount 1 gives "Team has 1 impact player".
                    if (team.unannouncedCount > 0 && team.impactCount > 0) {
                        warning = "Team has " + team.unannouncedCount + " unannounced & " + team.impactCount + " impact players";
                    } else if (team.unannouncedCount > 0) {
                        warning = team.unannouncedCount == 1 ? "Team has " + team.unannouncedCount + " unannounced player"
                                : "Team has " + team.unannouncedCount + " unannounced players";
                    } else if (team.impactCount > 0) {
                        warning = team.impactCount == 1 ? "Team has " + team.impactCount + " impact player"
                                : "Team has " + team.impactCount + " impact players";
                    } else {
                        warning = "";
                    }
                    teamHolder.unannouncedPlayerText.setText(warning);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) teamHolder.greenCard.getLayoutParams();
                    // The negative margin pulls the card up so it overlaps the banner's bottom
                    // edge.
                    layoutParams.topMargin = teamHolder.context.getResources().getDimensionPixelSize(R.dimen._minus6sdp);
                    teamHolder.greenCard.setLayoutParams(layoutParams);
                }
                // No else branch resets these views, so this relies on cardState staying fixed for
                // the adapter's lifetime.
                if (cardState == 1) {
                    teamHolder.editDuplicateLayout.setVisibility(View.GONE);
                    teamHolder.radioButtonParent.setVisibility(View.GONE);
                    teamHolder.headerPoints.setText(" \u00b7 " + team.points + " Points");
                }
                // For these three sources the points header is hidden. "allTeamTap" never shows
                // the selection control, and for the other two, teams already joined are dimmed
                // and covered by blurView.
                if (openedFrom.equals("allTeamTap") || openedFrom.equals("contestTap") || openedFrom.equals("JoinedContest")) {
                    teamHolder.headerPoints.setVisibility(View.GONE);
                    if (openedFrom.equals("allTeamTap")) {
                        teamHolder.radioButtonParent.setVisibility(View.GONE);
                    } else if (team.alreadyJoined) {
                        teamHolder.radioButtonParent.setVisibility(View.GONE);
                        teamHolder.teamsParent.setAlpha(0.5F);
                        teamHolder.blurView.setVisibility(View.VISIBLE);
                    } else {
                        if (team.disabled) {
                            // A disabled team keeps its selection control visible and clickable
                            // but faded to 10% opacity.
                            teamHolder.radioButtonParent.setAlpha(0.1F);
                        } else {
                            teamHolder.radioButtonParent.setAlpha(1.0F);
                        }
                        teamHolder.radioButtonParent.setVisibility(View.VISIBLE);
                        teamHolder.teamsParent.setAlpha(1.0F);
                        teamHolder.blurView.setVisibility(View.GONE);
                    }
                }
                HashMap<String, HashMap<String, String>> teamNames = teamHolder.app.userTeamNames;
                // The name is looked up by matchKey, then by teamKey, and its first character is
                // dropped; e.g. a stored "T3" shows "Team 3". A name of one character or none
                // falls back to the 1-based position.
                if (teamNames != null && teamNames.containsKey(matchKey) && teamNames.get(matchKey).containsKey(team.teamKey)) {
                    String teamName = teamNames.get(matchKey).get(team.teamKey);
                    teamHolder.matchHeader.setText(teamName.length() > 1 ? "Team " + teamName.substring(1) : "Team " + (position + 1));
                } else {
                    teamHolder.matchHeader.setText("Team " + (position + 1));
                }
                teamHolder.blurView.setOnClickListener(new AlreadyJoinedClickListener(teamHolder, matchKey, team, position));
                // A new PlayerImageHolder wraps the image view on each bind to load both the
                // jersey and the player image into it.
                PlayerImageHolder captainHolder = new PlayerImageHolder(teamHolder.captainImage);
                captainHolder.loadTeamJersey(teamHolder.context, team.captainImage, false, StaticHelper.getTypeId(team.type));
                captainHolder.loadPlayerImage(teamHolder.activity, team.captainKey, false);
                PlayerImageHolder viceCaptainHolder = new PlayerImageHolder(teamHolder.viceCaptainImage);
                viceCaptainHolder.loadTeamJersey(teamHolder.context, team.viceCaptainImage, false, StaticHelper.getTypeId(team.type));
                viceCaptainHolder.loadPlayerImage(teamHolder.activity, team.viceCaptainKey, false);
                teamHolder.captainName.setText(StaticHelper.formatPlayerName(teamHolder.app.getPlayerName(team.captainKey)) + " (c)");
                teamHolder.viceCaptainName.setText(StaticHelper.formatPlayerName(teamHolder.app.getPlayerName(team.viceCaptainKey)) + " (vc)");
                teamHolder.wicketKeepersCount.setText("" + team.wkCount);
                teamHolder.batsmenCount.setText("" + team.batCount);
                teamHolder.allRoundersCount.setText("" + team.arCount);
                teamHolder.bowlersCount.setText("" + team.bowlCount);
                // The container is cleared and the arrow reset first because holders are recycled.
                // The arrow turns to 180° only if a contest or the empty-state view is added
                // below.
                teamHolder.contestContainer.removeAllViews();
                teamHolder.contestJoinedArrow.setRotation(0.0F);
                for (int i = 0; i < team.contests.size(); i++) {
                    View view;
                    // With cardState 2, each contest gets a JoinedContestViewHolder whose card
                    // opens details through contestDetailsListener. Otherwise the holder binds the
                    // card itself with matchCallback.
                    if (cardState == 2) {
                        view = LayoutInflater.from(teamHolder.context).inflate(R.layout.element_contest_item_joined, teamHolder.parent, false);
                        ContestInfo contest = team.contests.get(i);
                        JoinedContestViewHolder contestHolder = new JoinedContestViewHolder(view, null, teamHolder.context);
                        contestHolder.bind(teamHolder.context, contest, teamHolder.app);
                        contestHolder.contestCardLayout.setOnClickListener(null);
                        contestHolder.contestCardLayout.setOnClickListener(new ContestDetailsButtonListener(contestDetailsListener, contest));
                    } else {
                        view = LayoutInflater.from(teamHolder.context).inflate(R.layout.element_my_contests_my_contest_item_new, teamHolder.parent, false);
                        teamHolder.bindContestCard(view, team.contests.get(i), contestDetailsListener, matchCallback);
                    }
                    teamHolder.contestContainer.addView(view);
                    teamHolder.contestJoinedArrow.setRotation(180.0F);
                }
                // The empty-state text appears only for an expanded team with no joined contests,
                // and it names the team by 1-based position rather than by the stored team name.
                if (team.joinedContestCount == 0 && team.expanded) {
                    View view = LayoutInflater.from(teamHolder.context).inflate(R.layout.element_all_teams_no_contest_joined_txt, teamHolder.parent, false);
                    ((TextView) view.findViewById(R.id.empty_state_txt)).setText("You have not joined any contest yet with Team " + (position + 1));
                    teamHolder.contestContainer.addView(view);
                    teamHolder.contestJoinedArrow.setRotation(180.0F);
                }
                // The label uses joinedContestCount, which the code does not tie to the size of
                // the contests list rendered above.
                if (team.joinedContestCount > 0) {
                    teamHolder.contestJoinedText.setText("View Joined Contest (" + team.joinedContestCount + ")");
                } else {
                    teamHolder.contestJoinedText.setText("No Contest Joined");
                }
                if (maxTeams == 1) {
                    teamHolder.radioButton.setVisibility(View.VISIBLE);
                    teamHolder.checkBox.setVisibility(View.GONE);
                    teamHolder.radioButton.setChecked(team.selected);
                } else {
                    teamHolder.radioButton.setVisibility(View.GONE);
                    teamHolder.checkBox.setVisibility(View.VISIBLE);
                    teamHolder.checkBox.setChecked(team.selected);
                }
                // The highlighted border shows only for a selected team when opened from
                // "contestTap"; every other row gets the transparent stroke, which also clears a
                // recycled highlight.
                if (team.selected && openedFrom.equals("contestTap")) {
                    teamHolder.greenCardParent.setBackground(teamHolder.context.getResources().getDrawable(R.drawable.all_rounded_7sdp_stroke_text_cta_color, teamHolder.context.getTheme()));
                } else {
                    teamHolder.greenCardParent.setBackground(teamHolder.context.getResources().getDrawable(R.drawable.all_rounded_7sdp_stroke_transparent, teamHolder.context.getTheme()));
                }
                // Each listener captures the position at bind time. A row is rebound after
                // notifyDataSetChanged, so positions stay current as long as the list changes only
                // through updateTeams.
                teamHolder.expandLayout.setOnClickListener(new ExpandClickListener(teamHolder, expandListener, position));
                teamHolder.radioButtonParent.setOnClickListener(new TeamSelectClickListener(teamHolder, maxTeams, teamSelectListener, position, team, multiSelectListener));
                teamHolder.previewLayout.setOnClickListener(new TeamPreviewClickListener(previewListener, position));
                teamHolder.duplicateLayout.setOnClickListener(new TeamDuplicateClickListener(duplicateListener, position));
                teamHolder.editLayout.setOnClickListener(new TeamEditClickListener(editListener, position));
                // The whole card is clickable too, and its listener gets the source, selection
                // mode and both the select and preview callbacks to choose its action.
                teamHolder.greenCard.setOnClickListener(new AllTeamsClickListener(teamHolder, openedFrom, maxTeams, teamSelectListener, position, team, multiSelectListener, previewListener));
            } catch (Exception e) {
            }
        }

    }

    @Override
    public int getItemCount() {
        return teams.size();
    }
}
