/*
 * Turns contest prize data into mixed row lists for a RecyclerView. buildPrizeItems makes one
 * RankPrizeInfo per prize-breakup entry and buildRankItems makes one PrizeRankItem per coupon, and
 * each list may end with a LabelItem footer. The fields are filled by the constructors and only
 * read by the two builders.
 */
package app.contest;

import android.content.Context;

import app.contest.ui.ContestInfo;
import app.contest.ui.PrizeBreakup;
import app.fantasy.Coupon;

import java.util.ArrayList;
import java.util.Collection;

public final class ContestPrizeList {
    public ContestInfo contestData;
    public ArrayList<PrizeBreakup> numPlayersJoined;
    public ArrayList<String> totalSlots;
    public ArrayList<String> prizeList;
    public Context context;
    public String faq = "", fcbId = "";
    public boolean showBonus = false;
    public float bonusRate = 0f;
    public app.profile.Coupon bonusInfo;

    /**
     * Short form: faq and fcbId stay empty, showBonus stays false and bonusRate stays 0. Neither
     * constructor sets bonusInfo.
     */
    public ContestPrizeList(ContestInfo data, ArrayList<PrizeBreakup> joined, ArrayList<String> slots, ArrayList<String> prize, Context mContext) {
        contestData = data;
        numPlayersJoined = joined;
        totalSlots = slots;
        prizeList = prize;
        context = mContext;
    }

    public ContestPrizeList(ContestInfo data, ArrayList<PrizeBreakup> joined, ArrayList<String> slots, ArrayList<String> prize, Context mContext, String faq, String fcbId, boolean showBonus, float bonusRate) {
        contestData = data;
        numPlayersJoined = joined;
        totalSlots = slots;
        prizeList = prize;
        context = mContext;
        this.fcbId = fcbId;
        this.faq = faq;
        this.showBonus = showBonus;
        this.bonusRate = bonusRate;
    }

    public Collection buildPrizeItems() {
        ArrayList<Object> list = new ArrayList<>();
        boolean hasAssuredItem = false;
        try {


            // Positions are 1-based and every item also gets the list size; for example, three
            // entries give positions 1, 2 and 3, each with total 3 and the single flag false.
            for (int i = 0; i < numPlayersJoined.size(); i++) {
                if (numPlayersJoined.get(i).catId > 0)
                    hasAssuredItem = true;
                RankPrizeInfo item = new RankPrizeInfo(i + 1, numPlayersJoined.get(i), numPlayersJoined.size(),
                        (numPlayersJoined.size() == 1), numPlayersJoined.get(i).catId, numPlayersJoined.get(i).assuredAmt);
                list.add(item);
            }
            // The fixed-prize note is added once, at the end, and only if some entry has a catId
            // above 0.
            if (hasAssuredItem) {
                list.add(new LabelItem("Prize money for top rankers are fixed and do not change regardless of the number of entries", 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public Collection<?> buildRankItems() {
        int i = 1;
        ArrayList<Object> list = new ArrayList<>();
        for (Coupon coupon : contestData.coupons) {
            // rank is the coupon's startRank, while i counts cards from 1; PrizeChartViewHolder
            // compares i with total to find the last card.
            PrizeRankItem item = new PrizeRankItem(coupon.startRank, coupon, contestData.coupons.size(), i);
            list.add(item);
            ++i;
        }
        // The redeem note (type 2) is always added, even when there are no coupons. Nothing in
        // this method is caught.
        list.add(new LabelItem("You can redeem the coupon while you add money.", 2));
        return list;
    }
}
