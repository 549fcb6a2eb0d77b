/*
 * Data model for one row of the contest list, which is either a contest with its fee, prize and
 * fill figures or a heading row; the constructor used decides which. Coupons for a contest are
 * parsed from a JSON object whose keys encode two integers, and hasCoupons reports whether any
 * were read.
 */
package app.fantasy.expert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.fantasy.Coupon;
import org.json.JSONObject;

// A contest or a category heading in the contest list.
public final class ContestItem {

    public static final int NONE = 0;

    public String label;

    public String name;
    public String matchKey;
    public int seriesKey;
    public String fcbId;

    public int category;
    public int categoryName;
    public int freeFlag;
    public int contestSize;
    public int entryFee;

    public String guaranteed;
    public int prizePool;
    public String firstPrize;
    public int winNumber;
    public double currentSize;

    public int contestId;
    public float megaFactor;
    public int poolAmount;
    public int isTrending;
    public int contestCount;

    public String bonusMax;
    public String bonusPer;

    public boolean visible;

    public int heading;

    public boolean tabModel = false;

    public boolean expanded;
    public int showViewAll;

    public PositionHolder totalContest;

    /**
     * Stays -1 unless a caller sets a team limit; neither constructor assigns it.
     */
    public int maxTeams = -1;

    static {
        new HashMap<>();
    }

    public ArrayList<Coupon> coupons = new ArrayList<>();

    public final void parseCoupons(JSONObject objCoupon) {
        // The list is replaced before the null and empty checks, so a null or empty argument
        // leaves the item with no coupons instead of keeping earlier ones.
        coupons = new ArrayList<>();
        if (objCoupon == null || objCoupon.length() == 0) {
            return;
        }

        Iterator<String> keys = objCoupon.keys();

        while (keys.hasNext()) {
            try {
                String key = keys.next();
                // A key such as "3.1" gives the integers 3 and 1, and a key with no dot such as
                // "3" gives 3 and 0; a non-numeric key makes parseInt throw, which the catch below
                // absorbs.
                String[] vals = key.split("\\.");
                JSONObject obj = objCoupon.getJSONObject(key);
                coupons.add(
                        new Coupon(obj.getString("id"),
                                obj.getString("code"),
                                obj.getString("description"),
                                Integer.parseInt(vals[0]),
                                Integer.parseInt(vals.length > 1 ? vals[1] : "0")
                        )
                );
            } catch (Exception e) {
                // A malformed entry is only logged and skipped, and the loop goes on to read the
                // remaining keys.
                e.printStackTrace();
            }
        }
    }

    public final boolean hasCoupons() {
        // Checks for null because coupons is a public, non-final field that callers can reassign.
        return coupons != null && coupons.size() > 0;
    }

    /**
     * Contest-row constructor; visible, expanded, heading and totalContest keep their defaults of
     * false, false, 0 and null.
     */
    public ContestItem(String name, String matchKey, int seriesKey, String fcbId, int category, int categoryName, int freeFlag, int contestSize, int entryFee, String guaranteed, int prizePool, String firstPrize, int winNumber, double currentSize, int contestId, float megaFactor, int poolAmount, String bonusMax, String bonusPer, int isTrending, int contestCount) {
        this.tabModel = false;
        this.name = name;
        this.matchKey = matchKey;
        this.seriesKey = seriesKey;
        this.fcbId = fcbId;

        this.category = category;
        this.categoryName = categoryName;
        this.freeFlag = freeFlag;

        this.contestSize = contestSize;
        this.entryFee = entryFee;

        this.guaranteed = guaranteed;
        this.prizePool = prizePool;
        this.firstPrize = firstPrize;
        this.winNumber = winNumber;
        this.currentSize = currentSize;

        this.contestId = contestId;
        this.megaFactor = megaFactor;
        this.poolAmount = poolAmount;

        this.bonusMax = bonusMax;
        this.bonusPer = bonusPer;
        this.isTrending = isTrending;

        this.contestCount = contestCount;

    }

    /**
     * Heading-row constructor; name, matchKey and all numeric contest fields keep their defaults,
     * and the row starts visible and collapsed.
     */
    public ContestItem(String fcbId, int heading, PositionHolder totalContest, final int viewAll, boolean tabModel) {
        this.bonusPer = "";
        this.fcbId = fcbId;
        this.visible = true;
        this.heading = heading;
        this.expanded = false;
        this.totalContest = totalContest;
        this.showViewAll = viewAll;
        this.tabModel = tabModel;
    }

}
