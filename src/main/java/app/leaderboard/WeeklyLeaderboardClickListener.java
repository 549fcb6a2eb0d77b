/*
 * Turns taps on the weekly leaderboard screen into actions on that activity, with kind choosing
 * the control. The branches open a bottom sheet that lists all leaderboards and requests them from
 * the repository, close the screen, open a help page in a browser tab, start or cancel the prize
 * claim, or switch among three tabs. The listener keeps no state of its own beyond kind and the
 * activity; the branches read and change the activity's fields, so the sheet, list and tab state
 * all live there.
 */
package app.leaderboard;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import in.telnetec.fantasy.R;
import in.telnetec.fantasy.weeklyleaderboard.WeeklyLeaderboardActivity;
import in.telnetec.fantasy.weeklyleaderboard.WeeklyLeaderboardRepository;
import kotlin.jvm.internal.Intrinsics;

public final class WeeklyLeaderboardClickListener implements View.OnClickListener {

    /**
     * A kind of 0 opens the all-leaderboards sheet, 1 closes the screen, 2 opens help, 3 and 4
     * start a claim, 5 closes the claim sheet, 6 and 7 select tabs 0 and 1, and any other value
     * selects tab 2.
     */
    public final int kind;
    public final WeeklyLeaderboardActivity activity;

    public WeeklyLeaderboardClickListener(WeeklyLeaderboardActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                WeeklyLeaderboardActivity leaderboardActivity = this.activity;
                Intrinsics.checkNotNullParameter(leaderboardActivity, "this$0");
                // With the dropdown disabled the tap does nothing, and no analytics event is
                // logged.
                if (leaderboardActivity.dropdownEnabled) {
                    FirebaseAnalytics analytics = leaderboardActivity.getFirebaseAnalytics();
                    Intrinsics.checkNotNull(analytics);
                    analytics.logEvent("Wl_Dropdown_click", new Bundle());
                    // Paging restarts at page 0 on an empty list, so each opening loads from the
                    // first page again.
                    leaderboardActivity.allLeaderboardPage = 0;
                    leaderboardActivity.allLeaderboardList.clear();
                    // A sheet still showing from an earlier tap is closed before the field is
                    // replaced, so it isn't left on screen without a reference.
                    Dialog oldSheet = leaderboardActivity.allLeaderboardSheet;
                    if (oldSheet != null && oldSheet.isShowing()) {
                        Intrinsics.checkNotNull(leaderboardActivity.allLeaderboardSheet);
                        leaderboardActivity.allLeaderboardSheet.dismiss();
                    }
                    leaderboardActivity.allLeaderboardSheet = new BottomSheetDialog(leaderboardActivity, R.style.BottomSheetDialog);
                    View sheetView = LayoutInflater.from(leaderboardActivity).inflate(R.layout.wl_all_leaderboard_bs_lay, null, false);
                    RecyclerView recyclerView = (RecyclerView) sheetView.findViewById(R.id.all_leaderboard_recycler);
                    // The layout must contain the recycler view; without it the tap ends in an
                    // exception that names the missing id.
                    if (recyclerView == null) {
                        String resourceName = sheetView.getResources().getResourceName(R.id.all_leaderboard_recycler);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                    // The inflated root must be a RelativeLayout, or this cast throws.
                    RelativeLayout layout = (RelativeLayout) sheetView;
                    Intrinsics.checkNotNull(leaderboardActivity.allLeaderboardSheet);
                    // The sheet was created just above, so it isn't showing yet and this block
                    // runs; skipCollapsed makes a dragged-down sheet hide instead of resting half
                    // open.
                    if (!leaderboardActivity.allLeaderboardSheet.isShowing()) {
                        Intrinsics.checkNotNull(leaderboardActivity.allLeaderboardSheet);
                        leaderboardActivity.allLeaderboardSheet.setContentView(layout);
                        Intrinsics.checkNotNull(leaderboardActivity.allLeaderboardSheet);
                        leaderboardActivity.allLeaderboardSheet.getBehavior().setSkipCollapsed(true);
                        Intrinsics.checkNotNull(leaderboardActivity.allLeaderboardSheet);
                        leaderboardActivity.allLeaderboardSheet.show();
                    }
                    // The repository must be set up before the dropdown is tapped; otherwise the
                    // access exception ends the tap after the sheet is already shown.
                    WeeklyLeaderboardRepository repository = leaderboardActivity.wlRepository;
                    if (repository == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("wlRepository");
                        throw null;
                    }
                    // The request goes out before the adapter exists; the adapter wraps
                    // allLeaderboardList, the same list emptied above.
                    repository.loadContests(leaderboardActivity.allLeaderboardPage);
                    leaderboardActivity.allLeaderboardAdapter = new LeaderboardAdapter(leaderboardActivity.allLeaderboardList, leaderboardActivity.contestId, leaderboardActivity, leaderboardActivity.getAppData(), leaderboardActivity);
                    LinearLayoutManager manager = new LinearLayoutManager(leaderboardActivity, LinearLayoutManager.VERTICAL, false);
                    recyclerView.setLayoutManager(manager);
                    recyclerView.setAdapter(leaderboardActivity.allLeaderboardAdapter);
                    // The recycler view is new on each opening, so scroll listeners don't pile up
                    // across openings.
                    recyclerView.addOnScrollListener(new PaginationScrollListener(leaderboardActivity, manager));
                }
                return;
            }
            case 1: {
                WeeklyLeaderboardActivity leaderboardActivity = this.activity;
                Intrinsics.checkNotNullParameter(leaderboardActivity, "this$0");
                leaderboardActivity.finish();
                return;
            }
            case 2: {
                WeeklyLeaderboardActivity leaderboardActivity = this.activity;
                Intrinsics.checkNotNullParameter(leaderboardActivity, "this$0");
                try {
                    // Custom tab intent for the help page
                    Intent intent = new Intent("android.intent.action.VIEW");
                    // A new intent has no session extra, so a null session binder is added;
                    // together with the extras below, this forms a Custom Tabs launch intent.
                    if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                        Bundle bundle = new Bundle();
                        bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                        intent.putExtras(bundle);
                    }
                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    intent.putExtras(new Bundle());
                    intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                    if (!Intrinsics.areEqual("https://help-site.example/home/chat-widgets", "")) {
                        intent.setData(Uri.parse("https://help-site.example/home/chat-widgets"));
                        // If no app can handle the intent, this throws; the catch shows the toast,
                        // and the help analytics event is not logged.
                        ContextCompat.startActivity(leaderboardActivity, intent, null);
                    }
                    FirebaseAnalytics analytics = leaderboardActivity.getFirebaseAnalytics();
                    Intrinsics.checkNotNull(analytics);
                    analytics.logEvent("WL_Help_Support_click", new Bundle());
                } catch (Exception e) {
                    Toast.makeText(leaderboardActivity, "No application can handle this request. Please install a webbrowser", Toast.LENGTH_LONG)
                            .show();
                    e.printStackTrace();
                }
                return;
            }
            case 3: {
                WeeklyLeaderboardActivity leaderboardActivity = this.activity;
                Intrinsics.checkNotNullParameter(leaderboardActivity, "this$0");
                FirebaseAnalytics analytics = leaderboardActivity.getFirebaseAnalytics();
                Intrinsics.checkNotNull(analytics);
                analytics.logEvent("WL_Claim_Prize_click", new Bundle());
                // Kind 4 makes this same call after closing the claim sheet.
                leaderboardActivity.startClaim(2, -1);
                return;
            }
            case 4: {
                WeeklyLeaderboardActivity leaderboardActivity = this.activity;
                Intrinsics.checkNotNullParameter(leaderboardActivity, "this$0");
                // The claim sheet may not exist yet; a null one is skipped, and the claim still
                // starts.
                Dialog claimSheet = leaderboardActivity.claimSheet;
                if (claimSheet != null) {
                    claimSheet.dismiss();
                }
                FirebaseAnalytics analytics = leaderboardActivity.getFirebaseAnalytics();
                Intrinsics.checkNotNull(analytics);
                analytics.logEvent("WL_Claim_sheet_click", new Bundle());
                leaderboardActivity.startClaim(2, -1);
                return;
            }
            case 5: {
                WeeklyLeaderboardActivity leaderboardActivity = this.activity;
                Intrinsics.checkNotNullParameter(leaderboardActivity, "this$0");
                // With no claim sheet yet, the tap does nothing.
                Dialog claimSheet = leaderboardActivity.claimSheet;
                if (claimSheet != null) {
                    claimSheet.dismiss();
                }
                return;
            }
            case 6: {
                WeeklyLeaderboardActivity leaderboardActivity = this.activity;
                Intrinsics.checkNotNullParameter(leaderboardActivity, "this$0");
                // selectedTab, the tab styling and the pager page are changed together so they
                // agree; binding must be set up, or the tap throws after the first two have
                // changed.
                leaderboardActivity.selectedTab = 0;
                leaderboardActivity.updateTabs(0);
                if (leaderboardActivity.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                leaderboardActivity.binding.viewPager.setCurrentItem(0);
                return;
            }
            case 7: {
                WeeklyLeaderboardActivity leaderboardActivity = this.activity;
                Intrinsics.checkNotNullParameter(leaderboardActivity, "this$0");
                // Same steps as kind 6, for tab 1.
                leaderboardActivity.selectedTab = 1;
                leaderboardActivity.updateTabs(1);
                if (leaderboardActivity.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                leaderboardActivity.binding.viewPager.setCurrentItem(1);
                return;
            }
            default: {
                WeeklyLeaderboardActivity leaderboardActivity = this.activity;
                Intrinsics.checkNotNullParameter(leaderboardActivity, "this$0");
                // Any unlisted kind selects tab 2 in the same way.
                leaderboardActivity.selectedTab = 2;
                leaderboardActivity.updateTabs(2);
                if (leaderboardActivity.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                leaderboardActivity.binding.viewPager.setCurrentItem(2);
                return;
            }
        }
    }
}
