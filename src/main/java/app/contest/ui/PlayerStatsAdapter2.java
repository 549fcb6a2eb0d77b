/*
 * Adapter that lists players: an optional team chip row, then a heading row, then one row per
 * PlayerData. getItemViewType, getItemCount and onBindViewHolder share one position layout and
 * must change together. With headerInfo set and players present, position 0 is the chip row (type
 * 2), position 1 is the heading (type 0), and players start at 2. Otherwise the heading is at 0
 * and players start at 1. Tapping a player opens PlayerStatsActivity with the player key plus the
 * mf, ftid and seriesType extras.
 */
package app.contest.ui;

import androidx.core.graphics.ColorUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.createteam.PlayerData;
import app.listeners.ChipClickListener;
import app.prefs.PlayerImageHolder;
import app.scorecard.TeamIdListItem;
import app.scorecard2.TeamChipsViewHolder;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.PlayerStatsActivity;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import java.util.ArrayList;

public final class PlayerStatsAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<PlayerData> players;
    public Activity activity;
    public MyApplication app;
    public String mf, ftid = "", seriesType = "";
    /**
     * Reused buffer for resolving the theme colour each time a selected row is bound.
     */
    public TypedValue typedValue = new TypedValue();
    public ChipClickListener teamChipClickListener;
    /**
     * Not set by the constructor. While it is null, no chip row is shown and player rows start at
     * position 1.
     */
    public TeamIdListItem headerInfo;

    public PlayerStatsAdapter2(ArrayList<PlayerData> players, Context c, MyApplication app, Activity a, String mf, String ftid, String seriesType, ChipClickListener teamChipClickListener) {
        this.players = players;
        context = c;
        this.app = app;
        activity = a;
        this.mf = mf;
        this.ftid = ftid;
        this.teamChipClickListener = teamChipClickListener;
        this.seriesType = seriesType;
    }

    @Override
    public final int getItemViewType(int position) {
        // Example: 3 players with a header give types 2, 0, 1, 1, 1 at positions 0 to 4.
        if (players.size() > 0 && headerInfo != null) {
            if (position == 0) return 2;
            if (position == 1) return 0;
            return 1;
        } else {
            if (position == 0) return 0;
            return 1;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Type 0 heading rows use a holder with nothing to bind. Type 2 chip rows get their layout
        // params replaced with full width and a 16sdp top margin.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.player_stats_heading_item, parent, false);
            return new PlaceholderViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.element_team_chip_lay, parent, false);
            LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            par.setMargins(0, context.getResources().getDimensionPixelSize(R.dimen._16sdp), 0, 0);
            view.setLayoutParams(par);
            return new TeamChipsViewHolder(view, context, teamChipClickListener);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.player_stats_single_item, parent, false);
            return new PlayerViewHolder(view);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int a) {

        if (holder instanceof PlaceholderViewHolder) return;

        if (holder instanceof TeamChipsViewHolder) {
            TeamChipsViewHolder teamHolder = (TeamChipsViewHolder) holder;
            teamHolder.bind(headerInfo);
            return;
        }

        PlayerViewHolder playerHolder = (PlayerViewHolder) holder;

        // The listener captures this bind's position a and looks up the player when tapped, using
        // the same offset as the binding below. Any failure, such as an index out of range, is
        // only logged.
        playerHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    String playerKey;
                    if (headerInfo != null && players.size() > 0) {
                        playerKey = players.get(a - 2).playerKey;
                    } else {
                        playerKey = players.get(a - 1).playerKey;
                    }
                    context.startActivity(new Intent(activity, PlayerStatsActivity.class)
                            .putExtra("mf", mf)
                            .putExtra("playerSelected", playerKey)
                            .putExtra("ftid", ftid)
                            .putExtra("seriesType",seriesType));
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        });

        PlayerData p;
        if (headerInfo != null && players.size() > 0) {
            p = players.get(a - 2);
        } else {
            p = players.get(a - 1);
        }

        // Selected rows get a rounded background in the theme's text_cta_color: fill at alpha 30
        // of 255 (about 12%) and a 1sdp stroke at alpha 153 (60%). Unselected rows restore the
        // plain drawable and hide the indicator; this reset is needed because holders are reused.
        if (p.isSelected) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            context.getTheme().resolveAttribute(R.attr.text_cta_color, typedValue, true);
            gradientDrawable.setColor(ColorUtils.setAlphaComponent(typedValue.data, 30));
            gradientDrawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen._7sdp));
            int bgColorCode = ColorUtils.setAlphaComponent(typedValue.data, 153);
            gradientDrawable.setStroke(context.getResources().getDimensionPixelSize(R.dimen._1sdp), bgColorCode);
            playerHolder.statsLayout.setBackground(gradientDrawable);
            playerHolder.indicatorIcon.setVisibility(View.VISIBLE);
        } else {
            playerHolder.statsLayout.setBackground(context.getResources().getDrawable(R.drawable.full_rounded_fantasy_primary_fg_7sdp, context.getTheme()));
            playerHolder.indicatorIcon.setVisibility(View.GONE);
        }

        String name = app.getPlayerName(p.playerKey);
        playerHolder.playerNameView.setText(name);

        playerHolder.pointsView.setText(p.creditPoints);

        PlayerImageHolder playerImageHolder = new PlayerImageHolder(playerHolder.playerImage);
        playerImageHolder.loadTeamJersey(context, p.teamKey,false, StaticHelper.getJerseyType(p.selectionType));
        playerImageHolder.loadPlayerImage(context, p.playerKey, false);

        // Role codes map as "0" WK, "1" BAT, "2" ALL, and any other value BOWL; for example, role
        // "2" appends " | ALL" to the team short name.
        if (!p.teamKey.equals("") && !p.role.equals("")) {
            playerHolder.teamNameView.setText(app.getTeamShortName(p.teamKey) + " | " + (p.role.equals("0") ? "WK" : p.role.equals("1") ? "BAT" : p.role.equals("2") ? "ALL" : "BOWL"));
        }
        // shortName "c" labels the captain and "vc" the vice captain. A null or empty value hides
        // both the label and its separator.
        if (p.shortName != null && !p.shortName.equals("")) {
            playerHolder.captainLabel.setVisibility(View.VISIBLE);
            playerHolder.captainSeparator.setVisibility(View.VISIBLE);
            if (p.shortName.equals("c"))
                playerHolder.captainLabel.setText("Captain");
            else if (p.shortName.equals("vc"))
                playerHolder.captainLabel.setText("Vice Captain");
        } else {
            playerHolder.captainLabel.setVisibility(View.GONE);
            playerHolder.captainSeparator.setVisibility(View.GONE);
        }
    }

    /**
     * No players means no rows at all, not even the heading. Example: 5 players give 7 items with
     * a header and 6 without.
     */
    @Override
    public final int getItemCount() {
        if (players.size() == 0) return 0;
        if (headerInfo != null && players.size() > 0) return players.size() + 1 + 1;
        return players.size() + 1;
    }
}
