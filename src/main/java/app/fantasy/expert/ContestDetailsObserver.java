/*
 * Turns a contest-details JSON response into the activity's contest data and refreshes the details
 * screen. onChanged reads each field with a fallback default. When a contest row is selected, it
 * then overrides the current size, discounted fee and bonus values from that row and works out
 * whether bonus and discount apply. It builds PrizeBreakup rows from the winner breakup and rule
 * strings, wraps them with a ContestInfo in a ContestPrizeList, and stores that on the activity's
 * contestData. An open details dialog is refreshed from that data, and a full contest shows the
 * all-spots-filled dialog instead of updating the join button.
 */
package app.fantasy.expert;

import android.view.View;

import androidx.lifecycle.Observer;

import analytics.AnalyticsLogger;
import app.contest.ContestPrizeList;
import app.contest.FantasyTeam;
import app.contest.ui.ContestInfo;
import app.contest.ui.PrizeBreakup;
import app.prefs.DeepLinkManager;
import app.prefs.PrefsHelper;
import app.util.TextBuilder;
import format.StringFormatter;
import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.StaticHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only the activity; everything it produces is written into the activity's fields and its
 * contestData.
 */
public final class ContestDetailsObserver implements Observer {

    public ContestDetailsObserver(ChooseContestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object response) {
        // The payload must be a JSONObject; any other type throws ClassCastException before any
        // state is touched.
        JSONObject response1 = (JSONObject) response;
        View view = activity.contestDetailsView;
        // The tapped contest's row. Its fields carry the list's values under other names (see
        // ContestTypeFragment): entryFee = current_size, maxTeams = disc_entry_fee,
        // currentSize = bonus_percent, winNumber = bonus_max.
        ContestItem contestDetailItem = activity.selectedContest;

        View finalView = view;
        int size = 0;
        int entry = 0;
        // -1 means no discounted fee; isDiscountApplied later tests discountedEntry >= 0, so a fee
        // of 0 still counts as a discount.
        int discP = -1;
        int win = 0;
        int amountWon = 0;
        int contestId = 0;
        int currentSize = 0;
        String categoryName = "";
        String fcb_id = "";
        String fcb_name = "";
        JSONArray winnerBreakUps = new JSONArray();
        int pb = 0;
        String bonusPercent = "";
        String bonusMax = "";
        String wsString = "";
        String assured = "";
        // Defaults to 1 when max_entry is absent and ends up in contestInfo.couponWon.
        int maxEntry = 1;
        JSONArray coupons = new JSONArray();
        int category = 0;
        String totalMoney = "";
        int fixed = 0;
        // Parsing stops at the first failing field; the remaining fields keep their defaults.
        try {
            size = response1.has("contest_size") ? response1.getInt("contest_size") : 0;
            entry = response1.has("entry_fee") ? response1.getInt("entry_fee") : 0;
            // Its own try means a non-integer disc_entry_fee leaves -1 but does not abort parsing
            // of the fields after it.
            try{
             discP = response1.has("disc_entry_fee") ? response1.getInt("disc_entry_fee") : -1;
            }
            catch (Exception e){
                // keeps -1 when the discounted fee cannot be read
            }
            // Written even when -1; the selected row may overwrite it below.
            activity.discountedEntry = discP;

            win = response1.has("win_number") ? response1.getInt("win_number") : 0;
            // The bonus check below compares against this response entry fee, not the row's.
            activity.entryFee = entry;
            amountWon = response1.has("first_prize") ? response1.getInt("first_prize") : 0;
            contestId = response1.has("id") ? response1.getInt("id") : 0;
            // Stored as text, so a missing id gives "0".
            activity.teamCategoryId = contestId + "";

            currentSize = response1.has("current_size") ? response1.getInt("current_size") : 0;
            if (response1.has("fcb_id")) {
               fcb_id = response1.getString("fcb_id");
            }
            if(response1.has("name")){
                fcb_name = response1.getString("name");
            }
            if(response1.has("winnerBreakUpMax")){
                winnerBreakUps = response1.getJSONArray("winnerBreakUpMax");
            }
            else{
                winnerBreakUps = new JSONArray();
            }
            pb = response1.has("pb") ? response1.getInt("pb") : 0;
            // These default to "0" only when the key is absent; if parsing stopped earlier they
            // stay "".
            bonusPercent = response1.has("bonus_percent") ? response1.getString("bonus_percent") : "0";
            bonusMax = response1.has("bonus_max") ? response1.getString("bonus_max") : "0";
            int mega = 0;
            if(response1.has("assured")){
                assured = response1.getString("assured");
            }
            if(response1.has("ws")) wsString = response1.getString("ws");
            activity.isMega = response1.has("is_mega") ? response1.getInt("is_mega") : mega;
            maxEntry = response1.has("max_entry") ? response1.getInt("max_entry") : maxEntry;
            if(response1.has("couponBreakUp")){
                // An empty couponBreakUp value is skipped, leaving coupons empty; a non-empty
                // value must be an array or parsing stops here.
                if(!StaticHelper.isNullOrEmpty(response1.getString("couponBreakUp"))) coupons = response1.getJSONArray("couponBreakUp");
            }
            if(response1.has("coupon_enabled")){
                response1.getInt("coupon_enabled");
            }
            if(response1.has("category_name")){
                categoryName = response1.getString("category_name");
            }
            if(response1.has("category")){
                category = response1.getInt("category");
            }
            if(response1.has("prize_pool")){
                response1.getDouble("prize_pool");
            }
            if(response1.has("pool_amt")){
                totalMoney = response1.getString("pool_amt");
            }
            if(response1.has("fixed")){
                fixed = response1.getInt("fixed");
            }
        } catch (Exception e) {
            // fields not yet parsed keep their defaults
        }
        // With a selected row, its values replace the parsed current size, discounted fee and
        // bonus fields.
        if (contestDetailItem != null) {
            try {
                currentSize = contestDetailItem.entryFee;
                discP = contestDetailItem.maxTeams;
                activity.discountedEntry = discP;
                double off = contestDetailItem.currentSize;
                // Whole numbers print with no decimals and others with two: 10.0 gives "10", 12.5
                // gives "12.50". The width of 2 pads 5.0 to " 5".
                String td = off % 1 == 0 ? String.format("%2.0f", off) : String.format("%2.2f", off);
                bonusPercent = td + "";


                bonusMax = contestDetailItem.winNumber + "";
                activity.bonusMax = contestDetailItem.winNumber;
                // The usable bonus is the whole part of the bonus balance capped at bonusMax. With
                // balance 37.8 and bonusMax 25 it is 25; with deposit 10, wallet 20 and fee 49,
                // 25+10+20=55 >= 49, so bonus applies.
                int maxCanBeUsed = Math.min((int) Math.floor(activity.bonusBalance), activity.bonusMax);
                activity.isBonusApplied = maxCanBeUsed > 0 && maxCanBeUsed + activity.depositBalance + activity.walletBalance >= activity.entryFee;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Uses whichever discounted fee was set last, from the row or the response.
        activity.isDiscountApplied = activity.discountedEntry >= 0;


        ArrayList<PrizeBreakup> prizeBreakupsArrayList = new ArrayList<>();
        int winners = 0;
        // winners comes from the last entry's endRank only; a breakup ending at rank 100 gives
        // "Top 100 wins". If that entry is malformed, winners stays 0.
        for (int i = 0; i < winnerBreakUps.length(); i++) {
            try {
                JSONObject winner = winnerBreakUps.getJSONObject(i);
                winner.getDouble("amount");

                float assured1 = winner.has("assured")?(float)winner.getDouble("assured"):0f;
                float bonus = winner.has("bonus")?(float)winner.getDouble("bonus"):0f;
                int fixed1 = winner.has("fixed")?winner.getInt("fixed"):0;
                // Each rank range also gets the contest-level assured string alongside its own
                // assured amount.
                prizeBreakupsArrayList.add(new PrizeBreakup((float) winner.getDouble("amount"), winner.getInt("startRank"), winner.getInt("endRank"), assured1,assured, bonus,fixed1));
                if(i==winnerBreakUps.length()-1) winners = winner.getInt("endRank");
            } catch (Exception e) {
                // a malformed entry is skipped
            }
        }

        // Stays empty here and replaces any earlier map on contestData.
        HashMap<String, FantasyTeam> playersByTeam = new HashMap<>();
        ArrayList<String> rules = new ArrayList<>();
        try {
            // A missing key gives no rules; a non-array value throws ClassCastException, which is
            // caught below and leaves rules empty.
            JSONArray jsonArray = response1.has("rules") ? (JSONArray) response1.get("rules") : new JSONArray();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    String rule = jsonArray.getString(i);
                    rules.add(rule);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<String> disclaimer = new ArrayList<>();
        // With a selected row, currentSize here is the row's value, not the response's.
        ContestInfo contestInfo = new ContestInfo(StringFormatter.toStringOrDefault(amountWon, ""), StringFormatter.toStringOrDefault(entry, ""), "" + AnalyticsLogger.buildText("Top ", winners, " wins"), StringFormatter.toStringOrDefault(currentSize, ""), StringFormatter.toStringOrDefault(size, ""), "", categoryName, win, StringFormatter.toStringOrDefault(contestId, ""), fcb_name, TextBuilder.build("", category), activity.isMega, fcb_id, activity.matchKey,totalMoney,wsString,pb,fixed);
        contestInfo.parseCoupons(coupons);
        // Carries the discounted fee as text, "-1" when there is none.
        contestInfo.description = "" + discP;
        contestInfo.couponWon = maxEntry;
        try {
            String maxCoupons = totalMoney.split("/")[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pending contest and join requests are cancelled before the new contest data is
        // published.
        // Each repository is its requests' tag; the repositories set none, so nothing is cancelled.
        DeepLinkManager.getInstance(activity).getRequestQueue().cancelAll(activity.getInsideInfoRepository());
        DeepLinkManager.getInstance(activity).getRequestQueue().cancelAll(activity.getJoinContestRepository());
        PrefsHelper.getStringPref(activity, "loginPrefs", "name", "");
        ContestPrizeList matchInfo = new ContestPrizeList(contestInfo, prizeBreakupsArrayList, rules, disclaimer, activity, bonusPercent,bonusMax,activity.isBonusApplied,activity.bonusBalance);
        // Bonus info is attached and its show event logged only when the activity has a top bonus
        // contest.
        if(activity.topBonusContest!=null) {
            AnalyticsLogger.logEvent(activity.getAnalytics(), "CD_Bonus_Show");
            matchInfo.bonusInfo = activity.topBonusContest;
        }
        activity.contestData.matchInfo = matchInfo;
        activity.contestData.playersByTeam = playersByTeam;
        // Marked saved only while no countdown is running.
        activity.contestData.isSaved = !ChooseContestActivity.isCountdownRunning;
        activity.contestData.sortOrder = "0";
        // The adapter is updated only while the dialog is showing; otherwise the new data just
        // waits in contestData.
        if (activity.contestDetailsDialog != null && activity.contestDetailsDialog.isShowing() && activity.contestDetailsAdapter != null) {
            activity.contestDetailsAdapter.updateContest(activity.contestData.matchInfo, false);
            activity.contestDetailsAdapter.notifyDataSetChanged();
        }
        // A contest counts as full when currentSize equals size. With no row and neither field in
        // the response, both are 0 and the full dialog still shows. The return skips the
        // join-button update; if the dialog throws, the button is updated instead.
        if(currentSize==size) {
            try {
                activity.showAllSpotsFilledDialog(fcb_id);
                return;
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }
        // finalView is the contestDetailsView captured at the start of the callback.
        activity.updateJoinButton(finalView);
    }

    public final ChooseContestActivity activity;
}
