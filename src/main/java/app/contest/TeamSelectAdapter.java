/*
 * Lists the user's teams for a contest in a team-picker sheet and switches the contest details
 * preview to the tapped team. The constructor copies myTeamSet into items in the map's insertion
 * order, so row positions follow that order. onBindViewHolder names each row from the app's cached
 * mapping, colors the selected team and sets a click handler. A tap dismisses the owner's team
 * dialog and stores the team id on the owning MyContestDetailsSheet. It then regroups that sheet's
 * players, marks the preview as loaded when 11 players match, and refreshes the owner's views.
 */
package app.contest;

import android.content.Context;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.createteam.PlayerData;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.util.TextBuilder;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TeamSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row data: teamId is the map key, and tid and points come from the pair's first and second
     * values.
     */
    public final class TeamSelectItem {
        public String teamId;
        public String tid;
        public int points;

        public TeamSelectItem(String teamId, String tid, int points) {
            this.teamId = teamId;
            this.tid = tid;
            this.points = points;
        }
    }

    public ArrayList<TeamSelectItem> items = new ArrayList<>();
    public String selectedTeamId;
    public Context context;
    /**
     * Keyed by team id; the pair holds the tid string and an integer that becomes points.
     */
    public LinkedHashMap<String, Pair<String, Integer>> myTeamSet;
    public MyApplication app;
    public String contestKey;
    public TypedValue typedValue;

    /**
     * Must be a ContestCallbackHolder, because the click handler casts it to reach the owning
     * sheet.
     */
    public ContestListener clickListener;

    public TeamSelectAdapter(String selectedTeamId, Context context, LinkedHashMap<String, Pair<String, Integer>> myTeamSet, MyApplication app, String contestKey, ContestListener clickListener) {
        this.selectedTeamId = selectedTeamId;
        this.context = context;
        this.myTeamSet = myTeamSet;
        this.app = app;
        this.items = new ArrayList<>();
        this.contestKey = contestKey;
        this.clickListener = clickListener;
        typedValue = new TypedValue();
        // The Integer is unboxed into points, so a null second value throws here.
        for (Map.Entry<String, Pair<String, Integer>> entry : myTeamSet.entrySet()) {
            String key = entry.getKey();
            Pair<String, Integer> value = entry.getValue();
            String tid = value.first;
            int points = value.second;
            items.add(new TeamSelectItem(key, tid, points));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.element_team_to_select, parent, false);

        return new TeamSelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TeamSelectItem current = items.get(position);
        String teamId = current.teamId;
        String tid = current.tid;
        int points = current.points;

        String teamName = "";

        // Falls back to the 1-based position whenever the contest or team has no cached entry; for
        // example, the third row becomes "Team 3".
        if (app.cachedMappings != null && app.cachedMappings.containsKey(contestKey)) {
            if (app.cachedMappings.get(contestKey).containsKey(teamId)) {
                String teamId2 = app.cachedMappings.get(contestKey).get(teamId);
                // The first character of the mapped value is dropped, so "A12" gives "Team 12"; a
                // one-character value uses the position instead.
                if (teamId2.length() > 1) {
                    teamName = TextBuilder.start("Team ").append(teamId2.substring(1)).toString();
                } else {
                    teamName = TextBuilder.start("Team ").append(position + 1).toString();
                }
            } else {
                teamName = TextBuilder.start("Team ").append(position + 1).toString();
            }
        } else {
            teamName = TextBuilder.start("Team ").append(position + 1).toString();
        }
        TeamSelectViewHolder viewHolder = (TeamSelectViewHolder) holder;


        viewHolder.teamNameText.setText(teamName);
        viewHolder.pointsRankText.setText(tid + "pts (#" + points + ")");

        // Only the row whose team id equals selectedTeamId gets the CTA text color. Every other
        // row is reset to the primary color, which matters for recycled holders.
        if (teamId.equals(selectedTeamId)) {
            context.getTheme().resolveAttribute(R.attr.text_cta_color, typedValue, true);
            viewHolder.teamNameText.setTextColor(typedValue.data);
            viewHolder.pointsRankText.setTextColor(typedValue.data);
        } else {
            context.getTheme().resolveAttribute(R.attr.ce_primary_txt, typedValue, true);
            viewHolder.teamNameText.setTextColor(typedValue.data);
            viewHolder.pointsRankText.setTextColor(typedValue.data);
        }


        ((TeamSelectViewHolder) holder).teamToSelectParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast sits outside the try, so a listener of another type fails here rather
                // than being caught.
                ContestCallbackHolder callbackHolder = (ContestCallbackHolder) clickListener;
                BottomSheetDialog teamDialog = callbackHolder.owner.teamSelectDialog;
                // The picker dialog is closed first, whether or not the later steps succeed.
                if (teamDialog != null) {
                    teamDialog.dismiss();
                }
                MyContestDetailsSheet owner = callbackHolder.owner;
                // Set before the try, so it keeps the new id even if a later step throws.
                owner.teamId = teamId;
                try {
                    // The four role codes are filtered and handed to categorizePlayers in the
                    // order 0, 1, 3, 2. The counts below then compare each code's players with one
                    // preview list of the contest data.
                    owner.contestData.categorizePlayers(owner.filterByRole(owner.playersByRole.get(teamId), "0"),
                            owner.filterByRole(owner.playersByRole.get(teamId), "1"),
                            owner.filterByRole(owner.playersByRole.get(teamId), "3"),
                            owner.filterByRole(owner.playersByRole.get(teamId), "2"));

                    // Count the chosen team's players that are also in the preview, group by group
                    ArrayList<PlayerData> firstGroup = owner.filterByRole(owner.playersByRole.get(teamId), "0");
                    ArrayList<PlayerData> previewFirstGroup = owner.contestData.selectedWicketKeepers;
                    int matchingPlayers = 0;
                    // The nested loops count every pair of equal player keys, so a key repeated in
                    // either list adds more than one match.
                    for (int i = 0; i < firstGroup.size(); i++) {
                        for (int j = 0; j < previewFirstGroup.size(); j++) {
                            if (firstGroup.get(i).playerKey.equals(previewFirstGroup.get(j).playerKey)) {
                                matchingPlayers++;
                            }
                        }
                    }
                    ArrayList<PlayerData> secondGroup = owner.filterByRole(owner.playersByRole.get(teamId), "1");
                    ArrayList<PlayerData> previewSecondGroup = owner.contestData.selectedBatsmen;
                    for (int i = 0; i < secondGroup.size(); i++) {
                        for (int j = 0; j < previewSecondGroup.size(); j++) {
                            if (secondGroup.get(i).playerKey.equals(previewSecondGroup.get(j).playerKey)) {
                                matchingPlayers++;
                            }
                        }
                    }
                    ArrayList<PlayerData> fourthGroup = owner.filterByRole(owner.playersByRole.get(teamId), "3");
                    ArrayList<PlayerData> previewFourthGroup = owner.contestData.selectedBowlers;
                    for (int i = 0; i < fourthGroup.size(); i++) {
                        for (int j = 0; j < previewFourthGroup.size(); j++) {
                            if (fourthGroup.get(i).playerKey.equals(previewFourthGroup.get(j).playerKey)) {
                                matchingPlayers++;
                            }
                        }
                    }
                    ArrayList<PlayerData> thirdGroup = owner.filterByRole(owner.playersByRole.get(teamId), "2");
                    ArrayList<PlayerData> previewThirdGroup = owner.contestData.selectedAllRounders;
                    for (int i = 0; i < thirdGroup.size(); i++) {
                        for (int j = 0; j < previewThirdGroup.size(); j++) {
                            if (thirdGroup.get(i).playerKey.equals(previewThirdGroup.get(j).playerKey)) {
                                matchingPlayers++;
                            }
                        }
                    }
                    // Exactly 11 matches across the four groups sets isLoaded; any other count,
                    // higher or lower, clears it.
                    if (matchingPlayers == 11) {
                        owner.contestData.isLoaded = true;
                    } else {
                        owner.contestData.isLoaded = false;
                    }
                    // Runs after isLoaded is set so the refreshed views see the new value.
                    owner.updateOwnTeam();
                    owner.showPreviewTeam();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
