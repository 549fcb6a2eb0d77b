/*
 * Feeds a RecyclerView with the players of one playerType. The rows are a bench title row, a
 * sortable header row, a played-last-match row only when hasImpactPlayer is set, and then one row
 * per PlayerData entry; entries flagged isNotAnnouncedView are drawn as section labels. While
 * showShimmer is true it reports eight rows and draws every row after the fixed ones as a
 * placeholder. getItemViewType, getItemCount and onBindViewHolder share an offset of 2 or 3 fixed
 * rows, so adapter position p reads players index p minus offset. A tap on a player row flips its
 * isSelected flag and reports it to CreateTeamActivity.updatePlayerSelection, or sends a numbered
 * error to the CreateTeamErrorListener, while header taps ask the activity to sort and keep each
 * column's direction in adapter fields.
 */
package app.createteam;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.createteam.common.CreateTeamErrorListener;
import app.prefs.PlayerImageHolder;

import in.telnetec.fantasy.CreateTeam.CreateTeamActivity;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import java.util.ArrayList;

public final class PlayerListAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; PLAYER_ITEM
     * and any value not listed there share the player row layout.
     */
    public static final int BENCH_ITEM        = 1;
    public static final int PLAYER_ITEM       = 2;
    public static final int PLACEHOLDER_ITEM  = 3;
    public static final int HEADER_ITEM       = 4;
    /**
     * Used for PlayerData entries whose isNotAnnouncedView is true, which are drawn as section
     * labels instead of player rows.
     */
    public static final int NOTANNOUNCED_ITEM = 5; 
    /**
     * Returned only for position 2, and only while hasImpactPlayer is true.
     */
    public static final int LASTMATCH_ITEM    = 6;

    public Context                   context;
    /**
     * Indexed by adapter position minus the fixed-row offset; the row click handlers write updated
     * entries back into it with set.
     */
    public ArrayList<PlayerData>     players;
    public MyApplication             app;
    public String                    playerType;
    public String                    fantasyTeamId;
    public String                    seriesType;
    /**
     * Not assigned by the constructor, yet every bound player row calls equals on it, so it must
     * be set before the first bind after showShimmer turns false.
     */
    public String                    playingStatus;
    /**
     * Shared scratch value for theme attribute lookups while binding; each resolveAttribute call
     * overwrites it, so its data is read right after each lookup.
     */
    public TypedValue                typedValue;

    public androidx.lifecycle.LifecycleOwner    lifecycleOwner;
    public CreateTeamErrorListener   errorListener;
    /**
     * While true, getItemCount reports 8 and every row after the fixed ones is a placeholder; the
     * list must be notified after it changes.
     */
    public boolean                   showShimmer           = true;
    /**
     * Each sort order is a 0 or 1 toggle flipped by the header clicks; seriesPointsSortOrder is
     * passed to sortPlayerList as it stands, the other two are passed inverted.
     */
    public int                       seriesPointsSortOrder = 0;  
    public int                       creditsSortOrder      = 0;
    public int                       selBySortOrder        = 0;

    /**
     * These selected and required counts only feed the bench title text, so for example
     * selectedBatters 2 and requiredBatters 5 show "Select 2-5 batters".
     */
    public int selectedWicketKeepers = 0;
    public int requiredWicketKeepers = 0;

    public int selectedBatters = 0;
    public int requiredBatters = 0;

    public int selectedBowlers = 0;
    public int requiredBowlers = 0;

    public int selectedAllRounders = 0;
    public int requiredAllRounders = 0;

    public FirebaseAnalytics analytics;
    /**
     * Adds the played-last-match row at position 2 and moves the offset into players from 2 to 3.
     */
    public boolean hasImpactPlayer = false;

    public CreateTeamActivity createTeamActivity;
    /**
     * Picked by seriesPoints minus one for values 1 to 4, so seriesPoints 2 shows "LHB".
     */
    public String[] roleLabels = new String[]{"RHB", "LHB", "Spinner", "Pacer"};

    /**
     * While above zero, an unselected row cannot be selected and a tap sends error 5; it is
     * decremented only when a selected player whose playingStatus is "0" is removed while the
     * adapter's playingStatus is "1".
     */
    public int selectionCount = 0;

    public PlayerListAdapter(Context context,
                             ArrayList<PlayerData> players,
                             MyApplication app, String playerType,
                             String fantasyTeamId,
                             String seriesType,
                             androidx.lifecycle.LifecycleOwner lifecycleOwner,
                             CreateTeamErrorListener errorListener,
                             CreateTeamActivity createTeamActivity)
    {
        // Only stores references; playingStatus stays null here and the counts stay zero until
        // they are assigned through the public fields.
        this.context = context;
        this.players = players;
        this.app = app;
        this.playerType = playerType;
        this.fantasyTeamId = fantasyTeamId;
        this.seriesType = seriesType;
        this.lifecycleOwner = lifecycleOwner;
        this.errorListener = errorListener;
        this.createTeamActivity = createTeamActivity;
        typedValue = new TypedValue();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType)
    {
        if (viewType == BENCH_ITEM)
        {
            View v = LayoutInflater
                    .from(context)
                    .inflate(R.layout.element_ben_create_team,
                            parent,
                            false);
            return new BenchViewHolder(v);
        }
        else if (viewType == HEADER_ITEM)
        {
            View v = LayoutInflater
                    .from(context)
                    .inflate(R.layout
                                    .element_create_team_header,
                            parent, false);
            return new HeaderViewHolder(v);
        }
        else if (viewType == PLACEHOLDER_ITEM)
        {
            View v = LayoutInflater
                    .from(context)
                    .inflate(R.layout
                                    .player_shimmer_type_item,
                            parent, false);
            return new PlaceholderViewHolder(v);
        }
        else if (viewType == LASTMATCH_ITEM)
        {
            View v = LayoutInflater
                    .from(context)
                    .inflate(R.layout
                                    .item_played_last_match_type,
                            parent, false);
            return new PlayedLastMatchViewHolder(v, createTeamActivity);
        }
        else if (viewType == NOTANNOUNCED_ITEM)
        {
            View v = LayoutInflater
                    .from(context)
                    .inflate(R.layout
                                    .not_selected_players_text_view,
                            parent, false);
            return new NotAnnouncedViewHolder(v);
        }
        else
        {
            View v = LayoutInflater
                    .from(context)
                    .inflate(R.layout.player_type_single_item,
                            parent, false);
            return new PlayerViewHolder(v);
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // The fixed rows are checked before showShimmer, so the bench and header rows show even
        // while loading. For example, with hasImpactPlayer true and showShimmer false, position 5
        // reads players index 2.
        int offset = hasImpactPlayer ? 3 : 2;
        if (position == 0)
        {
            return BENCH_ITEM;
        }
        else if (position == 1)
        {
            return HEADER_ITEM;
        }
        else if (hasImpactPlayer && position == 2)
        {
            return LASTMATCH_ITEM; 
        }
        else if (showShimmer)
        {
            return PLACEHOLDER_ITEM;
        }
        else
        {
            int index = position - offset;
            if(players.get(index).isNotAnnouncedView)
            {
                return NOTANNOUNCED_ITEM;
            }
            else
            {
                return PLAYER_ITEM;
            }
        }
    }

    @Override
    public int getItemCount()
    {
        // Eight rows while loading means 2 fixed rows and 6 placeholders, or 3 and 5 with
        // hasImpactPlayer; once loaded, 10 players give 12 rows, or 13 with hasImpactPlayer.
        if (showShimmer)
        {
            return 8;
        }
        else
        {
            if (hasImpactPlayer)
            {
                return players.size() + 3;
            }
            else
            {
                return players.size() + 2;
            }
        }
    }

    @Override
    public void onBindViewHolder(
            @NonNull final RecyclerView.ViewHolder holder,
            final int position)
    {
        // Dispatches on the holder's class rather than on the view type, using the same offset as
        // getItemViewType so the row and its players index agree.
        int offset = hasImpactPlayer ? 3 : 2;
        if (holder instanceof BenchViewHolder)
        {
            String title;
            // "wk", "bat" and "bowl" pick their own counts; any other playerType falls through to
            // the all-rounder wording.
            switch (this.playerType)
            {
                case "wk":
                    title = "Select " + selectedWicketKeepers + "-" + requiredWicketKeepers
                            + " wicket keepers";
                    break;
                case "bat":
                    title = "Select " + selectedBatters + "-" + requiredBatters + " batters";
                    break;
                case "bowl":
                    title = "Select " + selectedBowlers + "-" + requiredBowlers + " bowlers";
                    break;
                default:
                    title = "Select " + selectedAllRounders + "-" + requiredAllRounders
                            + " all rounders";
                    break;
            }
            ((BenchViewHolder) holder).benchText
                    .setText(title);
        }
        else if (holder instanceof HeaderViewHolder || holder instanceof PlaceholderViewHolder || holder instanceof PlayedLastMatchViewHolder)
        {
            // do nothing
        }
        else if (holder instanceof NotAnnouncedViewHolder){
            NotAnnouncedViewHolder room = (NotAnnouncedViewHolder) holder;
            PlayerData player = players.get(position - offset);
            // A notAnnouncedViewType of 1 labels announced players and 3 labels impact players;
            // every other value, including 0, labels unannounced players.
            if(player.notAnnouncedViewType == 1)
            {
                room.notAnnouncedText.setText("Announced Players");
            }
            else if(player.notAnnouncedViewType == 3)
            {
                room.notAnnouncedText.setText("Impact Players");
            }
            else
            {
                room.notAnnouncedText.setText("Unannounced Players");
            }
        }
        else
        {
            PlayerViewHolder room = (PlayerViewHolder) holder;
            final PlayerData playerData = players.get(position - offset);

            // The name and team cells show text looked up from the application by key rather than
            // fields stored on PlayerData.
            room.playerName.setText(app.getPlayerInitials
                    (playerData.playerKey));
            room.teamName.setText(app.getTeamShortName
                    (playerData.teamKey));

            Drawable defaultTeamBackground = androidx.core.content.ContextCompat.getDrawable
                    (context, R.drawable.black_radius_4dp);

            // Hidden first so a recycled row starts clean; the fantasyTeamId check below sets its
            // final visibility.
            room.batPosition.setVisibility(View.GONE);

            // Casts lifecycleOwner to CreateTeamActivity to read team2Key; that team's rows get
            // the red tag and every other team gets the black default.
            Drawable teamBackground = ((CreateTeamActivity) lifecycleOwner).team2Key.equals
                    (playerData.teamKey)
                            ? androidx.core.content.ContextCompat.getDrawable
                            (context, R.drawable.red_radius_4dp)
                            : defaultTeamBackground;

            room.teamName.setBackground
                            (teamBackground);
            // The jersey and the player picture are both loaded into the same image view, jersey
            // first.
            PlayerImageHolder playerCardBinder = new PlayerImageHolder(room.playerImage);
            playerCardBinder.loadTeamJersey(context,
                    playerData.teamKey,
                    false,
                    StaticHelper.isShortFormat(fantasyTeamId)
            );
            playerCardBinder.loadPlayerImage(context,
                    playerData.playerKey,
                    false
            );

            // The played-last-match badge shows only when the adapter's playingStatus is not "1"
            // and the player's playedLastMatch is exactly 1.
            if (playingStatus.equals("1") || playerData.playedLastMatch != 1) {
                room.playedLastMatchImage.setVisibility(View.GONE);
            }
            else
            {
                room.playedLastMatchImage.setVisibility(View.VISIBLE);
            }

            // The 1 to 4 range keeps roleIndex inside roleLabels; 0, negatives or 5 and above hide
            // the label instead.
            if(playerData.seriesPoints > 0 && playerData.seriesPoints <= 4){
                int roleIndex = playerData.seriesPoints - 1;
                room.playerStyle.setVisibility(View.VISIBLE);
                room.playerStyle.setText(roleLabels[roleIndex]);
            }
            else
            {
                room.playerStyle.setVisibility(View.GONE);
            }

            // Values 1 and 2 show "Opener", 7 shows "Bats at 7", and zero or less hides the label.
            if(playerData.fantasyTeamId > 0)
            {
                room.batPosition.setVisibility(View.VISIBLE);
                if(playerData.fantasyTeamId ==  1 ||
                        playerData.fantasyTeamId ==  2 )
                    room.batPosition.setText("Opener");
                else
                    room.batPosition.setText("Bats at " + playerData.fantasyTeamId);
            }
            else
                room.batPosition.setVisibility(View.GONE);

            // The separator appears only when both the batting label and the style label above are
            // shown.
            if(playerData.fantasyTeamId > 0 && playerData.seriesPoints > 0)
                room.announcedSeparator.setVisibility(View.VISIBLE);
            else
                room.announcedSeparator.setVisibility(View.GONE);

            room.rate.setText
                    (playerData.creditPoints);

            // teamColor holds the squad's "points" (parsePlayer's ninth argument): they go to the
            // Points column, the credits stay in their own.
            if(!playerData.teamColor.equals(""))
            {
                room.seriesPoints.setVisibility(View.VISIBLE);
                room.seriesPoints.setText(playerData.teamColor);
            }
            else
            {
                room.seriesPoints.setVisibility(View.GONE);
            }

            // Opens a named activity in another package by an explicit VIEW intent carrying the
            // player, team, series and match type; player_type is "0" for role "3" and "1" for any
            // other role.
            room.playerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  String isBat;
                  if(playerData.role.equals("3"))
                      isBat = "0";
                  else
                      isBat = "1";
                    // ActivityNotFoundException and SecurityException must be caught before the
                    // general Exception handler, which would otherwise make them unreachable.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setClassName("in.telnetec.app.telnetec",
                                "in.telnetec.app.telnetec.player.PlayerProfileActivity");
                        intent.putExtra("player_id",
                                playerData.playerKey);
                        intent.putExtra("player_type", isBat);
                        intent.putExtra("team_fkey",
                                playerData.teamKey);
                        intent.putExtra("series_type",
                                seriesType);
                        intent.putExtra("match_type",
                                StaticHelper.getMatchTypeCode(fantasyTeamId));
                        intent.putExtra("log_name", "ce11");
                        context.startActivity(intent);

                    } catch (ActivityNotFoundException e3) {
                        try {

                            // Created on the first missing-profile event and kept in the field for
                            // later taps; any failure while logging is swallowed so the tap never
                            // crashes the screen.
                            if (analytics == null){
                                analytics = FirebaseAnalytics.getInstance(context);

                            }
                            StaticHelper.trackMissingProfile(context, analytics);


                        } catch (Exception ignored) {


                        }
                    } catch (SecurityException se) {

                        try {
                            // When launching the profile is refused with a SecurityException, this
                            // opens the store listing for that package instead, and falls back to
                            // a toast if that also fails.
                            context.startActivity(new Intent
                                    (Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+
                                            "in.telnetec.app.telnetec")));
                        } catch (Exception e10) {

                            try {
                                Toast.makeText(context, "Some Error Occurred", Toast.LENGTH_SHORT).show();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }

                        }
                    } catch (Exception e1) {

                        // Any other launch failure shows a toast; a failing toast is only printed.
                        try {
                            Toast.makeText(context, "Some Error Occurred", Toast.LENGTH_SHORT).show();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            });

            // The percentage is cut to an int before display, so 37.8 shows "Selected by 37%"; a
            // missing or zero share hides the label.
            if (playerData.hasSelectedPercent
                    && playerData.selectedPercent > 0)
            {
                room.selectedByStat.setVisibility
                        (View.VISIBLE);
                room.selectedByStat.setText(
                        "Selected by " + (int) playerData.selectedPercent + "%");
            }
            else
            {
                // a recycled row may still show another player's share
                room.selectedByStat.setVisibility(View.GONE);
            }

            // Alpha 30 of 255 gives the fill a light tint of the theme colour, while the border
            // keeps alpha 153, which is 60 percent.
            int colorWithOpcacity = 30; 

            // A fresh drawable per bind; it is applied only to selected rows that do not fall in
            // the not-playing case below.
            GradientDrawable drawable = new GradientDrawable(); 

            // The fill and the border come from the same text_cta_color, read into the shared
            // typedValue and used before the next lookup overwrites it.
            context.getTheme().resolveAttribute(R.attr.text_cta_color, typedValue, true);
            int borderColor = androidx.core.graphics.ColorUtils.setAlphaComponent(typedValue.data, 153); 
            int color = typedValue.data;
            int normalizedColor = androidx.core.graphics.ColorUtils.setAlphaComponent(color, colorWithOpcacity);

            drawable.setColor(normalizedColor); 

            drawable.setStroke(context.getResources().getDimensionPixelSize(R.dimen._1sdp), borderColor); 
            drawable.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen._6sdp));

            // For a selected row, the adapter's playingStatus "1" with the player's "0" picks the
            // not-playing background, and every other case uses the tinted drawable; the icon then
            // shows "-" in the highlight colour.
            if (playerData.isSelected)
            {
                if(playingStatus.equals("1") && playerData.playingStatus.equals("0")){
                    room.itemLayout.setBackground
                            (context.getResources()
                                    .getDrawable
                                            (R.drawable
                                                            .player_selected_not_playing_bg,
                                                    context.getTheme()));
                } 
               
            else {
                room.itemLayout.setBackground(drawable); 

            }

                room.addIcon.setText("-");
                context.getTheme().resolveAttribute(R.attr.ce_highlight_ac1,
                        typedValue, true);
                room.addIcon.setTextColor(typedValue.data);
            }
            else
            {
                // Unselected rows always get the plain background and a "+" icon in the
                // call-to-action colour.
                room.itemLayout.setBackground
                        (context.getResources()
                                .getDrawable
                                        (R.drawable
                                                        .player_type_unselected_bg,
                                                context.getTheme()));
                room.addIcon.setText("+");
                context.getTheme().resolveAttribute(R.attr.text_cta_color,
                        typedValue, true);
                room.addIcon.setTextColor(typedValue.data);
            }

            // Full opacity needs all five flags; otherwise unselected rows are dimmed to half,
            // while a selected player who lost a flag stays fully visible.
            if ( playerData.isAvailable
                    && playerData.isCaptainable
                    && playerData.isViceCaptainable
                    && playerData.isSwappable
                    && playerData.isVisible)
            {
                room.itemLayout.setAlpha(1.0f);
            }
            else
            {
                if (!playerData.isSelected)
                {
                    room.itemLayout.setAlpha(0.5f);
                }
                else
                {
                    room.itemLayout.setAlpha(1.0f);
                }
            }

      

            // The listener keeps this bind's playerData and position, so its list writes use the
            // index computed when the row was bound.
            room.itemLayout.setOnClickListener
                    (new View.OnClickListener()
            {

                @Override
                public void onClick(View view)
                {
                    // A tap proceeds only when the entry is not a label and it is already selected
                    // or its playingStatus is not "0"; so a "0" player can be removed but never
                    // added.
                    if (!playerData.isNotAnnouncedView && (playerData.isSelected || !playerData.playingStatus.equals("0")))
                    {
                        // Removal clears the flag, writes the entry back, reports action 2 with
                        // its credits to the activity through the context cast, and restyles this
                        // row directly without a rebind.
                        if (playerData.isSelected)
                        {
                            playerData.isSelected = false;
                            players.set
                                    (position - offset,
                                            playerData);
                            // True only when the adapter's playingStatus is "1" and the player's
                            // is "0"; only then is selectionCount lowered and the whole list
                            // redrawn.
                            boolean status = false;

                            if(playingStatus.equals("1") && playerData.playingStatus.equals("0")){
                                status = true;
                            }

                            ((CreateTeamActivity) context)
                                    .updatePlayerSelection
                                            (2,
                                                    playerData
                                                            .creditPoints,
                                                    playerData,
                                                    playerType,
                                                    position - offset);

                            room.itemLayout.setBackground
                                    (context.getResources()
                                            .getDrawable
                                                    (R.drawable
                                                                    .player_type_unselected_bg,
                                                            context
                                                                    .getTheme
                                                                            ()));
                            room.addIcon.setText("+");
                            // Uses a local TypedValue, leaving the adapter's shared one untouched.
                            TypedValue value = new TypedValue();
                            context.getTheme().resolveAttribute(R.attr.text_cta_color,
                                    value, true);
                            room.addIcon.setTextColor(value.data);

                            if(status){
                                selectionCount -- ;
                                notifyDataSetChanged();
                            }
                        }
                        else if (selectionCount <= 0
                                && playerData.isAvailable
                                && playerData.isCaptainable
                                && playerData.isViceCaptainable
                                && playerData.isSwappable
                                && playerData.isVisible)
                        {
                            // Adding needs selectionCount at zero or below and all five flags
                            // true; it reports action 1 and restyles the row as selected.
                            playerData.isSelected = true;
                            players.set(position - offset,
                                    playerData);
                            ((CreateTeamActivity) context)
                                    .updatePlayerSelection
                                            (1,
                                                    playerData
                                                            .creditPoints,
                                                    playerData,
                                                    playerType,
                                                    position - offset);
                            room.itemLayout.setBackground
                                    (context.getResources()
                                            .getDrawable
                                                    (R.drawable
                                                                    .player_type_selected_bg,
                                                            context
                                                                    .getTheme
                                                                            ()));
                            room.addIcon.setText("-");
                            TypedValue value = new TypedValue();
                            context.getTheme().resolveAttribute(R.attr.ce_highlight_ac1,
                                    value, true);
                            room.addIcon.setTextColor(value.data);
                        }
                        else
                        {
                            // Errors are checked in a fixed priority: 0 unavailable, 5
                            // selectionCount above zero, 1 not captainable, 2 not swappable, 3 not
                            // vice-captainable, and 4 for the rest, which is a row that is not
                            // visible. An available, swappable-false player with selectionCount 0
                            // and captainable true gets 2.
                            if (!playerData
                                    .isAvailable)
                            {
                                errorListener.onError(0);
                            }
                            else if (selectionCount > 0)
                            {
                                errorListener.onError(5);
                            }
                            else if (
                                    !playerData
                                            .isCaptainable)
                            {
                                errorListener.onError(1);
                            }
                            else if (!playerData
                                    .isSwappable)
                            {
                                errorListener.onError(2);
                            }
                            else if (!playerData
                                    .isViceCaptainable)
                            {
                                errorListener.onError(3);
                            }
                            else
                            {
                                errorListener.onError(4);
                            }
                        }
                    }
                    else
                    {
                        // Error 6 is sent only for an unselected player whose playingStatus is
                        // "0"; other taps blocked by the first check do nothing.
                        if(!playerData.isSelected && playerData.playingStatus.equals("0")){
                            errorListener.onError(6);
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds its three column listeners once when the holder is created. Each one colours its own
     * title with text_cta_color, dims the other two with ce_secondary_txt, then asks the activity
     * to sort, and only moves the icons and order fields when sortPlayerList returns true.
     */
    public final class HeaderViewHolder
            extends RecyclerView.ViewHolder
    {
        public HeaderViewHolder(@NonNull final View itemView)
        {
            super(itemView);

            final View.OnClickListener
                    seriesPointsHeaderClick = new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The title colours change before the sort result is known, so they switch
                    // even when the activity declines to sort.
                    TypedValue
                            tv1 = new TypedValue(),
                            tv2 = new TypedValue();
                    context.getTheme().resolveAttribute(
                            R.attr.text_cta_color,
                            tv1, true
                    );
                    context.getTheme().resolveAttribute(
                            R.attr.ce_secondary_txt,
                            tv2, true
                    );
                    ((TextView) itemView.findViewById(
                            R.id.element_create_team_header_series_points_textView))
                            .setTextColor(
                            tv1.data
                    );
                    ((TextView) itemView.findViewById(
                            R.id.element_create_team_header_end_textView))
                            .setTextColor(
                            tv2.data
                    );
                    ((TextView) itemView.findViewById(
                            R.id.element_player_type_header_sel_by_txt))
                            .setTextColor(
                            tv2.data
                    );

                    // Sends the current seriesPointsSortOrder with column code 0, rotates the icon
                    // from the value just sent and then flips it. A first tap sends 0, rotates to
                    // 180 degrees and leaves the field at 1; the next sends 1, rotates to 0 and
                    // leaves it at 0.
                    if (createTeamActivity
                            .sortPlayerList(
                                    seriesPointsSortOrder,
                                    playerType,
                                    0
                            )
                    )
                    {
                        itemView.findViewById(
                                R.id.element_create_team_header_sorting_icon)
                                .setVisibility(View.VISIBLE);
                        itemView.findViewById(R.id.element_create_team_header_sorting_credits)
                                .setVisibility(View.INVISIBLE);
                        itemView.findViewById(R.id.element_sel_by_header_sorting_icon)
                                .setVisibility(View.INVISIBLE);
                        // Setting credits to 1 means the next credits tap sends 1 minus 1, which
                        // is 0.
                        creditsSortOrder = 1;
                        if(seriesPointsSortOrder == 1)
                        {
                            itemView.findViewById(
                                    R.id.element_create_team_header_sorting_icon)
                                    .setRotation(0f);
                        }
                        else
                        {
                            itemView.findViewById(
                                    R.id.element_create_team_header_sorting_icon)
                                    .setRotation(180f);
                        }
                        seriesPointsSortOrder = 1 - seriesPointsSortOrder;
                    }
                }
            };

            final View.OnClickListener
                    creditsValueHeaderClick = new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    TypedValue
                            tv1 = new TypedValue(),
                            tv2 = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.text_cta_color,
                            tv1, true);
                    context.getTheme().resolveAttribute(R.attr.ce_secondary_txt,
                            tv2, true);
                    ((TextView) itemView.findViewById(
                            R.id.element_create_team_header_end_textView))
                            .setTextColor(tv1.data);
                    ((TextView) itemView.findViewById(
                            R.id.element_create_team_header_series_points_textView))
                            .setTextColor(tv2.data);
                    ((TextView) itemView.findViewById(
                            R.id.element_player_type_header_sel_by_txt))
                            .setTextColor(tv2.data);

                    // Sends the inverse of creditsSortOrder with column code 1; on success it
                    // resets the series order to 0 and flips the credits order. The rotation then
                    // follows the new value, which equals the one sent, so 0 becomes 1, sends 1
                    // and rotates to 0 degrees.
                    if (createTeamActivity
                            .sortPlayerList(1 - creditsSortOrder,
                                    playerType,
                                    1
                            )
                    )
                    {
                        seriesPointsSortOrder = 0;
                        itemView.findViewById(R.id.element_create_team_header_sorting_icon)
                                .setVisibility(View.INVISIBLE);
                        itemView.findViewById(R.id.element_create_team_header_sorting_credits)
                                .setVisibility(View.VISIBLE);
                        itemView.findViewById(R.id.element_sel_by_header_sorting_icon)
                                .setVisibility(View.INVISIBLE);
                        creditsSortOrder = 1 - creditsSortOrder;
                        if(creditsSortOrder == 1)
                        {
                            itemView.findViewById(R.id.element_create_team_header_sorting_credits)
                                    .setRotation(0f);
                        }
                        else
                        {
                            itemView.findViewById(R.id.element_create_team_header_sorting_credits)
                                    .setRotation(180f);
                        }
                    }
                }
            };

            final View.OnClickListener
                    selByHeaderClick = new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    TypedValue
                            tv1 = new TypedValue(),
                            tv2 = new TypedValue();
                    context.getTheme().resolveAttribute(
                            R.attr.text_cta_color,
                            tv1, true);
                    context.getTheme().resolveAttribute(
                            R.attr.ce_secondary_txt,
                            tv2, true);
                    ((TextView) itemView.findViewById(
                            R.id.element_create_team_header_end_textView))
                            .setTextColor(tv2.data);
                    ((TextView) itemView.findViewById(
                            R.id.element_create_team_header_series_points_textView))
                            .setTextColor(tv2.data);
                    ((TextView) itemView.findViewById(
                            R.id.element_player_type_header_sel_by_txt))
                            .setTextColor(tv1.data);

                    // Sends the inverse of selBySortOrder with column code 2 and flips it on
                    // success; unlike the other two columns it resets neither of the other orders.
                    if (createTeamActivity
                            .sortPlayerList(1 - selBySortOrder,
                                    playerType,
                                    2
                            )
                    )
                    {
                        itemView.findViewById(R.id.element_create_team_header_sorting_icon)
                                .setVisibility(View.INVISIBLE);
                        itemView.findViewById(R.id
                                        .element_create_team_header_sorting_credits)
                                .setVisibility(View.INVISIBLE);
                        itemView.findViewById(R.id.element_sel_by_header_sorting_icon)
                                .setVisibility(View.VISIBLE);

                        selBySortOrder = 1 - selBySortOrder;
                        if(selBySortOrder == 1)
                        {
                            itemView.findViewById(R.id.element_sel_by_header_sorting_icon)
                                    .setRotation(0f);
                        }
                        else
                        {
                            itemView.findViewById(R.id.element_sel_by_header_sorting_icon)
                                    .setRotation(180f);
                        }
                    }
                }
            };

            // The listeners go on the surrounding layouts, so a tap anywhere in a column's area
            // sorts it.
            itemView.findViewById(R.id.series_points_head_lay)
                    .setOnClickListener(seriesPointsHeaderClick);
            itemView.findViewById(R.id.
                    element_create_team_header_end_textView_lay)
                    .setOnClickListener(creditsValueHeaderClick);
            itemView.findViewById(R.id.sel_by_lay)
                    .setOnClickListener(selByHeaderClick);

            // Restores the credits icon direction from the adapter field when a header holder is
            // created; the default of 0 turns it to 180 degrees.
            if(creditsSortOrder == 1)
            {
                itemView.findViewById(R.id.element_create_team_header_sorting_credits)
                        .setRotation(0f);
            }
            else
            {
                itemView.findViewById(R.id.element_create_team_header_sorting_credits)
                        .setRotation(180f);
            }
        }
    }
}
