/*
 * Carries one fantasy team's state for the contest sheet: the two match teams, the players
 * available and chosen in each role, role counts, credits, captain flags, and details of where the
 * sheet was opened from. categorizePlayers and setSelectedPlayers each rebuild one combined list
 * and four per-role lists from four role lists passed in. They share no fields, so either may be
 * called first. Both constructors set the two match teams, and the longer one also sets seriesType
 * and ftid.
 */
package app.contest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.contest.ui.SettledUserRank;
import app.createteam.PlayerData;
import app.fantasy.TeamInfo;
import contestmeta.ContestMeta;

public final class TeamSelection {
        public TeamInfo team1, team2;
        /**
         * The filtered lists stay null until categorizePlayers first runs.
         */
        public ArrayList<PlayerData> filteredWicketKeepers;
        public ArrayList<PlayerData> filteredBatsmen;
        public ArrayList<PlayerData> filteredAllRounders;
        public ArrayList<PlayerData> filteredBowlers;
        /**
         * The selected lists stay null until setSelectedPlayers runs. They then hold the caller's
         * own list objects, not copies.
         */
        public ArrayList<PlayerData> selectedWicketKeepers;
        public ArrayList<PlayerData> selectedBatsmen;
        public ArrayList<PlayerData> selectedAllRounders;
        public ArrayList<PlayerData> selectedBowlers;
        /**
         * These start empty, so iterating them before either method runs sees no players.
         */
        public ArrayList<PlayerData> allFiltered = new ArrayList<>();
        public ArrayList<PlayerData> allSelected = new ArrayList<>();
        public String contestKey;
        public String ftid = "", seriesType = "", sourceTag = "";
        public boolean isLoaded = false;
        public boolean isSaved = false;
        public ContestPrizeList matchInfo;
        public Map<String,FantasyTeam> playersByTeam;
        /**
         * Starts null rather than empty, so readers must check it before a lookup.
         */
        public HashMap<String, HashMap<String, SettledUserRank>> playerScores = null;
        public ContestMeta series;
        public String matchId = "";

        /**
         * The role counts and creditsUsed start at zero, and no method of this class changes them.
         */
        public int wkCount = 0;
        public int batCount = 0;
        public int bowlCount = 0;
        public int arCount = 0;

        public float creditsUsed = 0;

        public String sortOrder = "-1";
        public boolean isCaptainSet = false;
        public boolean isViceCaptainSet = false;
        /** The team with the most points, when the sheet opens from contest suggestions. */
        public String teamIdWithMaxPoints = "";
        /** 1 or 2: the screen of contest suggestions the sheet was opened from. */
        public int openedFrom = 0;
        /** The expert team shown in the sheet: its create-team link, expert id and category. */
        public String expertTeamLink = "";
        public int expertId = 0, expertCategory = 0;

        /**
         * Keeps only real players (isNotAnnouncedView false). Each call replaces every filtered list.
         * allFiltered is ordered keepers, batsmen, bowlers, then all-rounders, and a player in two
         * inputs appears twice.
         */
        public void categorizePlayers(ArrayList<PlayerData> wicketKeepers, ArrayList<PlayerData> batsmen, ArrayList<PlayerData> bowlers, ArrayList<PlayerData> allRounders) {
            // A new list is assigned instead of clearing the old one, so a reference taken from an
            // earlier call keeps its old contents.
            allFiltered = new ArrayList<>();
            ArrayList<PlayerData> wks = new ArrayList<>();
            ArrayList<PlayerData> bats = new ArrayList<>();
            ArrayList<PlayerData> bowls = new ArrayList<>();
            ArrayList<PlayerData> ars = new ArrayList<>();
            // Keepers [A, B] with B not announced and batsmen [C] give filteredWicketKeepers [A]
            // and allFiltered [A, C]. A null argument throws NullPointerException in these loops.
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

        /**
         * Unlike categorizePlayers, this keeps every player, including those marked
         * isNotAnnouncedView, and stores the passed lists themselves. allSelected is a new list
         * ordered keepers, batsmen, bowlers, then all-rounders. Adding to a caller's list later
         * changes the matching selected list but not allSelected.
         */
        public void setSelectedPlayers(ArrayList<PlayerData> wicketKeepers, ArrayList<PlayerData> batsmen, ArrayList<PlayerData> bowlers, ArrayList<PlayerData> allRounders) {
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
         * Leaves ftid and seriesType as empty strings.
         */
        public TeamSelection(TeamInfo t1, TeamInfo t2) {
            team1 = t1;
            team2 = t2;
        }

        /**
         * seriesType comes before ftid in the parameters, the reverse of the field declarations.
         */
        public TeamSelection(TeamInfo t1, TeamInfo t2, String seriesType, String ftid) {
            team1 = t1;
            team2 = t2;
            this.ftid = ftid;
            this.seriesType = seriesType;
        }

}
