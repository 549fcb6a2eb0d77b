package app.contest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.contest.ui.SettledUserRank;
import app.createteam.PlayerData;
import app.fantasy.TeamInfo;
import app.series.ContestMeta;

public final class TeamSelection {
        TeamInfo team1, team2;
        ArrayList<PlayerData> filteredWicketKeepers;
        ArrayList<PlayerData> filteredBatsmen;
        ArrayList<PlayerData> filteredAllRounders;
        ArrayList<PlayerData> filteredBowlers;
        ArrayList<PlayerData> selectedWicketKeepers;
        ArrayList<PlayerData> selectedBatsmen;
        ArrayList<PlayerData> selectedAllRounders;
        ArrayList<PlayerData> selectedBowlers;
        ArrayList<PlayerData> allFiltered = new ArrayList<>();
        ArrayList<PlayerData> allSelected = new ArrayList<>();
        String contestKey;
        String ftid = "", seriesType = "", sourceTag = "";
        boolean isLoaded = false;
        boolean isSaved = false;
        ContestPrizeList matchInfo;
        Map<String,FantasyTeam> playersByTeam;
        /**
         * playerScores starts null, as do the role lists, until the setters below run.
         */
        HashMap<String, HashMap<String, SettledUserRank>> playerScores = null;
        ContestMeta series;
        String matchId = "";

        int wkCount = 0;
        int batCount = 0;
        int bowlCount = 0;
        int arCount = 0;

        float creditsUsed = 0;

        String sortOrder = "-1";
        boolean isCaptainSet = false;
        boolean isViceCaptainSet = false;

        /**
         * Keeps only players whose isAnnounced is false. Each call replaces every filtered list.
         * allFiltered is ordered keepers, batsmen, bowlers, then all-rounders, and a player in two
         * inputs appears twice.
         */
        public void categorizePlayers(ArrayList<PlayerData> wicketKeepers, ArrayList<PlayerData> batsmen, ArrayList<PlayerData> bowlers, ArrayList<PlayerData> allRounders) {
            allFiltered = new ArrayList<>();
            ArrayList<PlayerData> wks = new ArrayList<>();
            ArrayList<PlayerData> bats = new ArrayList<>();
            ArrayList<PlayerData> bowls = new ArrayList<>();
            ArrayList<PlayerData> ars = new ArrayList<>();
            for (PlayerData w : wicketKeepers) {
                if (w.isNotAnnouncedView) continue;
                wks.add(w);
            }
            for (PlayerData w : batsmen) {
                if (w.isNotAnnouncedView) continue;
                bats.add(w);
            }
            for (PlayerData w : bowlers) {
                if (w.isNotAnnouncedView) continue;
                bowls.add(w);
            }
            for (PlayerData w : allRounders) {
                if (w.isNotAnnouncedView) continue;
                ars.add(w);
            }
            allFiltered.addAll(wks);
            allFiltered.addAll(bats);
            allFiltered.addAll(bowls);
            allFiltered.addAll(ars);

            filteredWicketKeepers = wks;
            filteredAllRounders = ars;
            filteredBowlers = bowls;
            filteredBatsmen = bats;
        }

        public void setSelectedPlayers(ArrayList<PlayerData> wicketKeepers, ArrayList<PlayerData> batsmen, ArrayList<PlayerData> bowlers, ArrayList<PlayerData> allRounders) {
            // allSelected is a copy made now, while the selected lists below are the caller's own
            // objects, so later edits to those lists do not reach allSelected.
            allSelected = new ArrayList<>();
            allSelected.addAll(wicketKeepers);
            allSelected.addAll(batsmen);
            allSelected.addAll(bowlers);
            allSelected.addAll(allRounders);

            selectedWicketKeepers = wicketKeepers;
            selectedAllRounders = allRounders;
            selectedBatsmen = batsmen;
            selectedBowlers = bowlers;
        }

        /**
         * With this constructor, ftid and seriesType stay empty strings.
         */
        public TeamSelection(TeamInfo t1, TeamInfo t2) {
            team1 = t1;
            team2 = t2;
        }

        public TeamSelection(TeamInfo t1, TeamInfo t2, String seriesType, String ftid) {
            team1 = t1;
            team2 = t2;
            this.ftid = ftid;
            this.seriesType = seriesType;
        }

}
