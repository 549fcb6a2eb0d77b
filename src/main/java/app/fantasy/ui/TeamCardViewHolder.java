/*
 * Holds the views of one team card in a RecyclerView, styles its divider lines and green header
 * card for the current theme when created, and binds nested contest rows. The constructor reads
 * the theme name attribute, applies the gradients, then looks up each child view once so binding
 * code can use the fields directly. bindContestCard updates a contest's rank fields from the rank
 * updater's map or from the contest's own last seen rank, hands it to MyContestViewHolder for
 * display and attaches the details listeners.
 */
package app.fantasy.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.contest.ui.ContestInfo;

import in.telnetec.fantasy.Match.MatchRankUpdater;
import in.telnetec.fantasy.Match.MyContestViewHolder;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;

import teamlist.AllTeamsAdapter;

/**
 * ViewHolder for team cards, maintaining references to views for binding all-team data.
 */
public final class TeamCardViewHolder extends RecyclerView.ViewHolder {

    /**
     * Declares its own itemView, which hides the inherited RecyclerView field; the constructor
     * sets both to the same view.
     */
    public View itemView;
    public Context context;
    public Activity activity;
    public MyApplication app;
    public ViewGroup parent;

    public TextView matchHeader, captainName, viceCaptainName;
    public TextView bowlersCount, batsmenCount, wicketKeepersCount, allRoundersCount;
    public AppCompatImageView contestJoinedArrow;
    public LinearLayout contestContainer;
    public RelativeLayout expandLayout, editDuplicateLayout;
    public View captainImage, viceCaptainImage;
    public TextView contestJoinedText;
    public RadioButton radioButton, checkBox;
    public TextView headerPoints;
    public LinearLayout radioButtonParent, editLayout, previewLayout, duplicateLayout;
    public ConstraintLayout greenCard;
    public LinearLayout greenCardParent;
    public ConstraintLayout teamsParent;
    public RelativeLayout unannouncedPlayerLayout;
    public TextView unannouncedPlayerText;
    public View blurView;
    public TypedValue themeValue = new TypedValue();

    public TeamCardViewHolder(View view, Context context, Activity activity, MyApplication app, ViewGroup parent) {
        super(view);

        this.itemView = view;
        this.context = context;
        this.activity = activity;
        this.app = app;
        this.parent = parent;
        themeValue = new TypedValue();
        // With resolveRefs false the raw attribute value is kept; the branch below reads its
        // string, so the theme must define theme_name as a string.
        context.getTheme().resolveAttribute(R.attr.theme_name, themeValue, false);

        // Apply theme-specific gradient backgrounds for different card elements
        if (themeValue.string.equals("LightTheme")) {
            // Eight-digit colors are #AARRGGBB, so both stops have alpha 0x33, about 20% opacity.
            int colorz1 = Color.parseColor("#33274F0E");
            int colorz2 = Color.parseColor("#33387D0C");
            GradientDrawable gdz = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{colorz1, colorz2});

            (view.findViewById(R.id.view_line_1)).setBackground(gdz);
            (view.findViewById(R.id.view_line_2)).setBackground(gdz);
            (view.findViewById(R.id.view_line_3)).setBackground(gdz);
            // The cast needs the green card's background to be a GradientDrawable; the stroke is
            // added to that existing drawable, which is then set back.
            GradientDrawable gd3 = (GradientDrawable) (view.findViewById(R.id.element_team_card_green_card)).getBackground();
            gd3.setStroke(1, Color.parseColor("#4DFFFFFF"));
            (view.findViewById(R.id.element_team_card_green_card)).setBackground(gd3);


        } else {
            // Both stops use the same color, so the divider lines get a flat fill.
            int colorz1 = Color.parseColor("#2975C541");
            int colorz2 = Color.parseColor("#2975C541");
            GradientDrawable gdz = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{colorz1, colorz2});
            (view.findViewById(R.id.view_line_1)).setBackground(gdz);
            (view.findViewById(R.id.view_line_2)).setBackground(gdz);
            (view.findViewById(R.id.view_line_3)).setBackground(gdz);
            // These two stops build a new header background rather than changing the existing one.
            int textColor1 = Color.parseColor("#996EB641");
            int textColor2 = Color.parseColor("#99498523");
            GradientDrawable gd3 = (GradientDrawable) (view.findViewById(R.id.element_team_card_green_card)).getBackground();
            GradientDrawable gdz2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{textColor1, textColor2});
            // The eight values are x and y radii for top-left, top-right, bottom-right and
            // bottom-left in turn, so only the top corners are rounded by _7sdp.
            gdz2.setCornerRadii(new float[]{context.getResources().getDimensionPixelSize(R.dimen._7sdp), context.getResources().getDimensionPixelSize(R.dimen._7sdp),
                    context.getResources().getDimensionPixelSize(R.dimen._7sdp), context.getResources().getDimensionPixelSize(R.dimen._7sdp), 0f, 0f, 0f, 0f});
            // A 1 px border in white with alpha 0x4D, about 30% opacity.
            gdz2.setStroke(1, Color.parseColor("#4DFFFFFF"));
            (view.findViewById(R.id.element_team_card_green_card)).setBackground(gdz2);

        }


        // Initialize all view references
        captainImage = view.findViewById(R.id.element_team_card_image_captain);
        // Each id must exist in the inflated layout; a missing id leaves its field null.
        viceCaptainImage = view.findViewById(R.id.element_team_card_image_vice_captain);
        editDuplicateLayout = view.findViewById(R.id.element_team_card_edit_duplicate_layout);
        matchHeader = view.findViewById(R.id.element_match_card_header);
        captainName = view.findViewById(R.id.element_team_card_cap_name);
        viceCaptainName = view.findViewById(R.id.element_team_card_vice_cap_name);
        bowlersCount = view.findViewById(R.id.bow_no);
        batsmenCount = view.findViewById(R.id.bat_no);
        wicketKeepersCount = view.findViewById(R.id.wk_no);
        allRoundersCount = view.findViewById(R.id.ar_no);
        contestJoinedText = view.findViewById(R.id.element_team_card_contest_joined_txt);
        contestJoinedArrow = view.findViewById(R.id.element_team_card_contest_joined_arrow);
        contestContainer = view.findViewById(R.id.element_team_contest_card_container);
        expandLayout = view.findViewById(R.id.element_all_team_expand_layout);
        radioButton = view.findViewById(R.id.element_team_card_radio_btn);
        checkBox = view.findViewById(R.id.element_team_card_checkbox_btn);
        headerPoints = view.findViewById(R.id.element_match_card_header_points);
        radioButtonParent = view.findViewById(R.id.element_team_card_radio_btn_par);
        editLayout = view.findViewById(R.id.element_user_team_edit_layout);
        duplicateLayout = view.findViewById(R.id.element_user_team_duplicate_layout);
        greenCard = view.findViewById(R.id.element_team_card_green_card);
        greenCardParent = view.findViewById(R.id.element_team_card_green_card_par);
        teamsParent = view.findViewById(R.id.teams_parent_lay);
        unannouncedPlayerLayout = view.findViewById(R.id.unannounced_player_lay);
        unannouncedPlayerText = view.findViewById(R.id.unannounced_player_txt);
        TextView tagText = view.findViewById(R.id.element_match_card_header_already_joined);
        blurView = view.findViewById(R.id.blur_view);
        previewLayout = view.findViewById(R.id.element_user_team_preview_layout);

    }

    /**
     * Binds contest data to a ViewHolder for display within a team card.
     */
    public void bindContestCard(View contestView, ContestInfo contestInfo, AllTeamsAdapter.ContestDetailsListener listener, MatchRankUpdater rankUpdater) {

        // Create MyContestViewHolder and bind contest data
        MyContestViewHolder contestHolder = new MyContestViewHolder(contestView, context, null);
        try {
            // Ranks are updated only for contests whose settled value is 0; others go straight to
            // display.
            if (contestInfo.settled == 0) {
                // The updater's entry is used only when both the contest id and extraInfo keys are
                // present.
                if (rankUpdater.dorraVexMap != null && rankUpdater.dorraVexMap.containsKey(contestInfo.contestId) && rankUpdater.dorraVexMap.get(contestInfo.contestId).containsKey(contestInfo.extraInfo)) {
                    int dorraVex = rankUpdater.dorraVexMap.get(contestInfo.contestId).get(contestInfo.extraInfo).rank;
                    // A rank of 0 or -1 is treated as 0 and leaves contestInfo.rank unchanged; any
                    // other value replaces it.
                    if (dorraVex == 0 || dorraVex == -1) {
                        dorraVex = 0;
                    } else {
                        contestInfo.rank = dorraVex;
                    }

                    // joinedCount takes the change from previousRank, and only when it is
                    // non-zero: rank 5 with previousRank 8 gives -3, and rank -1 with previousRank
                    // 4 gives -4.
                    int kGain = dorraVex - rankUpdater.dorraVexMap.get(contestInfo.contestId).get(contestInfo.extraInfo).previousRank;
                    if (kGain != 0)
                        contestInfo.joinedCount = kGain;
                } else {
                    // Without a map entry, flags holds the rank seen on the last bind: flags 10
                    // and rank 7 set joinedCount to -3, while flags 0, as on a first bind, or an
                    // unchanged rank leaves joinedCount as it was.
                    if (contestInfo.flags != 0 && contestInfo.rank - contestInfo.flags != 0) {
                        contestInfo.joinedCount = contestInfo.rank - contestInfo.flags;
                    }


                    // Because the ContestInfo is changed in place, storing the rank here makes the
                    // next bind of the same object compare against it.
                    contestInfo.flags = contestInfo.rank;
                }
            }
        } catch (Exception e) {
            // Any exception in the rank step sets joinedCount to 0, and the contest is still bound
            // below.
            e.printStackTrace();
            contestInfo.joinedCount = 0;
        }

        // Runs after the rank step so the display sees the updated rank and joinedCount.
        contestHolder.bindContest(context, contestInfo, null, false, rankUpdater.matchKey, app, -1, -1);

        // Set click listeners for details and contest interactions
        contestHolder.settlingLayout.setOnClickListener(new ContestCardClickListener(contestInfo, rankUpdater, listener));
        // Both listeners compute the same flag; setOnClickListener replaces any listener left from
        // an earlier bind of these views.
        contestHolder.itemLayout.setOnClickListener(new ContestDetailsClickListener(contestInfo, rankUpdater, listener));
    }
}
