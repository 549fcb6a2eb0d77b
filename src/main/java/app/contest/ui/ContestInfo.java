/*
 * Holds one contest's listing and result data as public fields, and derives figures from them.
 * Most counts and amounts are kept as strings. The three constructors fill different subsets: one
 * carries settlement, cancellation and the prize pool; one builds an unjoined, unsettled entry;
 * one takes a team limit. Coupons are filled after construction by parseCoupons or parseCoupon,
 * and hasCoupons and getCouponCode then read them. The numeric helpers parse the string fields on
 * every call, so a bad value makes them throw, except compareTo, which counts it as zero.
 */
package app.contest.ui;

import android.util.Pair;

import app.fantasy.Coupon;
import userteams.UserTeam;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ContestInfo implements Comparable {
    /**
     * settledRank defaults to -1, the same value the second constructor assigns for an unsettled
     * entry.
     */
    public int settledRank=-1,cancelled=0,couponWon=0;
    public String prize,isMega;
    public String winner2;
    public String minFill="";
    public String poolAmountName="";
    public int winNumber=0,joinedCount=0;
    /**
     * totalSpots, usersJoined, joiningCost and prize hold numbers as text, and spotsLeft and the
     * winnings helpers parse them on each call rather than caching the result.
     */
    public String winnings, contestId,totalSpots,usersJoined,joiningCost,category,winType,categoryId,mfKey;
    public String name="",categoryName="";
    /**
     * currentWinNumber replaces winNumber in getActualWinNumber unless it is 0.
     */
    public int rank,flags=0,settled=0,currentWinNumber;
    public boolean finished;
    public CouponWon prizePool;
    public ArrayList<String> tags=new ArrayList<>();
    public ArrayList<UserTeam> sponsors=new ArrayList<>();
    public String sponsorName;
    public String description="";
    public String extraInfo = "";
    public int bonus=0,quota=0;
    public ArrayList<TeamEntry> breakups=new ArrayList<>();
    public ArrayList<Coupon> coupons=new ArrayList<>();
    public int teamLimit=1;
    public int fcbId=0,wsRank=0;
    // Set by the contest repositories after construction.
    public int maxEntry=1,endRank=0,endRankAssured=0;
    public String teamId="",assured="",bonusWon="",currentSize="0",discEntryFee="-1",fantasyType="";

    public boolean expanded = false;

    /**
     * Constructor for a contest with known result state. fcbId and teamLimit are not taken here,
     * so they keep their defaults of 0 and 1.
     */
    public ContestInfo(String prize, int settledRank, int rank, String joiningCost, String winType,
                       String usersJoined, String totalSpots, String winnings, boolean finished,
                       String contestId, int settled, int cancelled, String categoryName, int winNumber,
                       String categoryId, String name, String category, CouponWon prizePool,
                       int couponWon, String isMega, String poolAmountName, int currentWinNumber,
                       String mfKey, String minFill, int wsRank) {
        new Pair<>(new ArrayList<>(), 0);
        this.prize = prize;
        this.joiningCost = joiningCost;
        this.winType = winType;
        this.usersJoined = usersJoined;
        this.totalSpots = totalSpots;
        this.winnings = winnings;
        this.finished = finished;
        this.prizePool = prizePool;
        this.contestId = contestId;
        this.rank = rank;
        this.name = name;
        this.settled = settled;
        this.settledRank = settledRank;
        this.cancelled = cancelled;
        this.categoryName = categoryName;
        this.winNumber = winNumber;
        this.categoryId = categoryId;
        this.category = category;
        this.couponWon = couponWon;
        this.isMega = isMega;
        this.poolAmountName = poolAmountName;
        this.currentWinNumber = currentWinNumber;
        this.mfKey = mfKey;
        this.minFill = minFill;
        this.wsRank = wsRank;
    }

    /**
     * Builds an entry with no results yet: winnings empty, finished false, prizePool null, rank
     * and settledRank -1, and settled and cancelled 0.
     */
    public ContestInfo(String prize, String joiningCost, String winType, String usersJoined, String totalSpots, String contestId, String categoryName, int winNumber, String categoryId, String name, String category, int couponWon, String minFill, String poolAmountName, String isMega, String mfKey, int fcbId, int wsRank) {
        new Pair<>(new ArrayList<>(), 0);
        this.prize = prize;
        this.joiningCost = joiningCost;
        this.winType = winType;
        this.usersJoined = usersJoined;
        this.totalSpots = totalSpots;
        this.winnings = "";
        this.finished = false;
        this.prizePool = null;
        this.contestId = contestId;
        this.rank = -1;
        this.name = name;
        this.settled = 0;
        this.settledRank = -1;
        this.cancelled = 0;
        this.categoryName = categoryName;
        this.winNumber = winNumber;
        this.categoryId = categoryId;
        this.category = category;
        this.couponWon = couponWon;
        this.minFill = minFill;
        this.poolAmountName = poolAmountName;
        this.isMega = isMega;
        this.mfKey = mfKey;
        this.fcbId = fcbId;
        this.wsRank=wsRank;
    }

    /**
     * Takes rank, settlement state and team limit, but no cancellation state or prize pool. No
     * category id is passed, so categoryId is set to "-1", and finished and cancelled start
     * cleared.
     */
    public ContestInfo(String prize, int settledRank, int rank, String joiningCost, String winType, String usersJoined, String totalSpots, String winnings, String contestId, int settled, String categoryName, int winNumber, String name, String category, int couponWon, String minFill, String poolAmountName, String isMega, int teamLimit, String mfKey, int fcbId, int wsRank) {
        new Pair<>(new ArrayList<>(), 0);
        this.prize = prize;
        this.joiningCost = joiningCost;
        this.winType = winType;
        this.usersJoined = usersJoined;
        this.totalSpots = totalSpots;
        this.winnings = winnings;
        this.finished = false;
        this.prizePool = null;
        this.contestId = contestId;
        this.rank = rank;
        this.name = name;
        this.settled = settled;
        this.settledRank = settledRank;
        this.cancelled = 0;
        this.categoryName = categoryName;
        this.winNumber = winNumber;
        this.categoryId = "-1";
        this.category = category;
        this.couponWon = couponWon;
        this.minFill = minFill;
        this.poolAmountName = poolAmountName;
        this.isMega = isMega;
        this.teamLimit = teamLimit;
        this.mfKey = mfKey;
        this.fcbId = fcbId;
        this.wsRank = wsRank;
    }

    /**
     * Example: totalSpots "100" and usersJoined "37" give 63. A null or non-numeric string throws
     * NumberFormatException.
     */
    public final int spotsLeft(){
        return Integer.parseInt(totalSpots)- Integer.parseInt(usersJoined);
    }

    public final boolean hasCoupons() {
        return coupons != null && coupons.size() > 0;
    }

    /**
     * Replaces the coupon list on every call, so null or empty input leaves an empty list. Each
     * element must have id, code, description, startRank and endRank. An element missing one, or
     * holding the wrong type, is logged and skipped, and the remaining elements are still added.
     */
    public final void parseCoupons(JSONArray couponArray) {
        coupons = new ArrayList<>();

        if (couponArray != null && couponArray.length() != 0) {
            for(int i = 0; i < couponArray.length(); i++) {
                try {
                    JSONObject couponDetail = couponArray.getJSONObject(i);
                    Coupon coupon = new Coupon(
                            couponDetail.getString("id"),
                            couponDetail.getString("code"),
                            couponDetail.getString("description"),
                            couponDetail.getInt("startRank"),
                            couponDetail.getInt("endRank")
                    );
                    coupons.add(coupon);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Single-object form: replaces the list with at most one coupon, with startRank and endRank
     * fixed at 0. If any of the three string fields is missing, the list stays empty.
     */
    public final void parseCoupon(JSONObject couponDetail) {
        coupons = new ArrayList<>();

        if (couponDetail != null && couponDetail.length() != 0) {
            try {
                Coupon coupon = new Coupon(
                        couponDetail.getString("id"),
                        couponDetail.getString("code"),
                        couponDetail.getString("description"),
                        0, 0
                );
                coupons.add(coupon);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs at least one coupon: on an empty list get(0) throws IndexOutOfBoundsException, so
     * hasCoupons has to be true first.
     */
    public final String getCouponCode(){
        return coupons.get(0).code;
    }

    /**
     * Orders contests in ascending order of prize parsed as a float. A prize that is null or fails
     * to parse counts as 0. Example: "25.5" against "abc" compares 25.5 with 0 and returns a
     * positive value.
     */
    @Override
    public final int compareTo(Object o) {
        ContestInfo other = (ContestInfo) o;
        try {
            float currentPrize = 0f;
            float otherPrize = 0f;

            try {
                currentPrize = Float.parseFloat(prize);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            // a null other fails here and is reported as greater
            String otherPrizeText = other.prize;
            try {
                otherPrize = Float.parseFloat(otherPrizeText);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            return Float.compare(currentPrize, otherPrize);
        } catch (Exception exception) {
            exception.printStackTrace();
            return 1;
        }
    }

    /**
     * prize is read as a percentage of the money collected so far. Example: prize "50",
     * joiningCost "20", usersJoined "10" and winNumber 5 give 50 × 0.01 × (20 × 10) = 100. With
     * winNumber 11, the early return gives 0.
     */
    public final double calculateWinnings() {
        if (Integer.parseInt(usersJoined) < winNumber) {
            return 0F;
        }
        float winP = Float.parseFloat(prize);
        float usersPlayed = Integer.parseInt(usersJoined);
        float joinCost = Float.parseFloat(joiningCost);
        return winP * 0.01 * (joinCost * usersPlayed);
    }

    /**
     * Same formula as calculateWinnings, but with totalSpots in place of usersJoined and no
     * winNumber check, so it gives the figure for a full contest. Example: prize "50", joiningCost
     * "20" and totalSpots "100" give 1000.
     */
    public final double calculateMaxWinnings() {
        float winP = Float.parseFloat(prize);
        float usersPlayed = Integer.parseInt(totalSpots);
        float joinCost = Float.parseFloat(joiningCost);
        return winP * 0.01 * (joinCost * usersPlayed);
    }

    public final int getRank() {
        return rank;
    }

    public final int getSettledRank() {
        return settledRank;
    }

    public final String getTotalSpots() {
        return totalSpots;
    }

    public final int getBonus() {
        return bonus;
    }

    public final String getUsersJoined() {
        return usersJoined;
    }

    public final int getWinNumber() {
        return winNumber;
    }

    public final String getMfKey() {
        return mfKey;
    }

    public final int getCancelled() {
        return cancelled;
    }

    public final boolean isExpanded() {
        return expanded;
    }

    public final String getSponsorName() {
        return sponsorName;
    }

    public final String getCategory() {
        return category;
    }

    public final String getCategoryName() {
        return categoryName;
    }

    public final CouponWon getPrizePool() {
        return prizePool;
    }

    public final String getPrize() {
        return prize;
    }

    public final int getWsRank() {
        return wsRank;
    }

    public final int getTeamLimit() {
        return teamLimit;
    }

    /**
     * A currentWinNumber of 0 means none is set, so winNumber is used. Example: winNumber 10 with
     * currentWinNumber 0 gives 10, and with currentWinNumber 7 gives 7.
     */
    public final int getActualWinNumber() {
        return currentWinNumber == 0 ? winNumber : currentWinNumber;
    }

    public final ArrayList<TeamEntry> getBreakups() {
        return breakups;
    }

    public final String getName() {
        return name;
    }

    public final String getIsMega() {
        return isMega;
    }
}
