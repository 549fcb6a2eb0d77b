/*
 * Checks how ContestsRankingService ranks the fantasy teams of one contest. Each test builds teams
 * with a captain and a vice-captain, hands the service the contest map and the user's uuid, then
 * feeds player points and reads rankMaps. Every assertion comes right after setPlayerPointsMap, so
 * that call is where the ranks get computed. A second points call ranks the teams again and keeps
 * each team's earlier rank in previousRank.
 */
package in.telnetec.fantasy.Match;

import static org.junit.Assert.assertEquals;

import app.contest.FantasyTeam;
import app.contest.PlayerEntry;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ranking rules the live contests rest on: captain x2, vice-captain x1.5, ties, rank movement. */
@RunWith(RobolectricTestRunner.class)
public class ContestsRankingServiceTest {

    /**
     * Builds one team with the given owner uuid and team id. Only the listed players join it, each
     * as a PlayerEntry keyed by the same name points() uses. Team c's captain p4 and vice-captain
     * p5 are not among its players, so its 50 is p3's points counted once.
     */
    private static FantasyTeam team(String uuid, String teamId, String captain, String viceCaptain, String... players) {
        FantasyTeam team = new FantasyTeam();
        // as MyContestsFragment fills it: the captain's key in contestId, the vice-captain's in mfKey
        team.setTeamDetails(uuid, uuid, teamId, captain, viceCaptain, "", "1", "T1");
        for (String p : players) {
            team.addPlayer(new PlayerEntry(p, "1", "9", "t1", p, "", "", 0));
        }
        return team;
    }

    /**
     * Turns alternating key, value arguments into the player-points map. The count must be even,
     * or pairs[i + 1] runs past the end.
     */
    private static HashMap<String, String> points(String... pairs) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
    }

    @Test
    public void captainDoublesViceCaptainHalvesAgainAndTiesShareTheirRank() {
        ContestsRankingService service = Robolectric.setupService(ContestsRankingService.class);
        HashMap<String, FantasyTeam> teams = new HashMap<>();
        teams.put("a", team("me", "a", "p1", "p2", "p1", "p2"));       // 10 x2 + 20 x1.5 = 50
        teams.put("b", team("other", "b", "p2", "p1", "p1", "p2"));    // 20 x2 + 10 x1.5 = 55
        teams.put("c", team("third", "c", "p4", "p5", "p3"));          // 50, level with a
        HashMap<String, HashMap<String, FantasyTeam>> contests = new HashMap<>();
        contests.put("c1", teams);
        // "me" is the user's uuid and matches team a's owner, so team a is the user's team.
        service.setOtherUsersTeamMap(contests, "me");
        service.setPlayerPointsMap(points("p1", "10", "p2", "20", "p3", "50"));

        // Tied teams share a rank number: a and c, both on 50, each get 2 behind b's 55.
        HashMap<String, ContestsRankingService.PlayerRank> ranks = service.rankMaps.get("c1");
        assertEquals(50f, ranks.get("a").points, 0.001);
        assertEquals(55f, ranks.get("b").points, 0.001);
        assertEquals(1, ranks.get("b").rank);
        assertEquals(2, ranks.get("a").rank);
        assertEquals(2, ranks.get("c").rank);

        // new points: the user's team goes top and keeps its previous rank for the arrow
        service.setPlayerPointsMap(points("p1", "40", "p2", "20", "p3", "50"));
        ranks = service.rankMaps.get("c1");
        // a: 40 x2 + 20 x1.5 = 110; b: 20 x2 + 40 x1.5 = 100; c stays at 50, so a is 1, b is 2 and
        // c is 3.
        assertEquals(110f, ranks.get("a").points, 0.001);
        assertEquals(1, ranks.get("a").rank);
        assertEquals(2, ranks.get("a").previousRank);
        assertEquals(3, ranks.get("c").rank);
    }

    @Test
    public void beforeAnyPointsEveryTeamSharesRankOne() {
        ContestsRankingService service = Robolectric.setupService(ContestsRankingService.class);
        HashMap<String, FantasyTeam> teams = new HashMap<>();
        teams.put("a", team("me", "a", "p1", "p2", "p1", "p2"));
        teams.put("b", team("other", "b", "p2", "p1", "p1", "p2"));
        HashMap<String, HashMap<String, FantasyTeam>> contests = new HashMap<>();
        contests.put("c1", teams);
        service.setOtherUsersTeamMap(contests, "me");
        // the match has not started: no player has scored
        service.setPlayerPointsMap(points("p1", "0", "p2", "0"));

        // Both teams have 0 points and tie, so they share rank 1 rather than taking 1 and 2.
        HashMap<String, ContestsRankingService.PlayerRank> ranks = service.rankMaps.get("c1");
        assertEquals(1, ranks.get("a").rank);
        assertEquals(1, ranks.get("b").rank);
    }
}
