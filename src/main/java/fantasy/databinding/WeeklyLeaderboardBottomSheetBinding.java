/*
 * Binds the weekly leaderboard bottom sheet. mapBindings fills a seven-slot array from viewIdMap,
 * and the private constructor passes slots 2, 1, 6, 4 and 5 to the base constructor. The seperator
 * and the outer RelativeLayout are only cast. The constructor then tags root with this binding and
 * marks it dirty. executeBindings binds nothing and only clears dirtyFlags.
 */
package fantasy.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.telnetec.fantasy.R;
import in.telnetec.fantasy.weeklyleaderboard.ScrollableWebViewForBottomsheet;

public final class WeeklyLeaderboardBottomSheetBinding extends WeeklyLeaderboardBottomSheetBaseBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * -1 at creation, 1 after the constructor's invalidateAll, 0 after executeBindings.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.heading, 1);
        viewIdMap.put(R.id.close_btn, 2);
        viewIdMap.put(R.id.seperator, 3);
        viewIdMap.put(R.id.web_view, 4);
        viewIdMap.put(R.id.webview_progress, 5);
        viewIdMap.put(R.id.okay_btn, 6);
    }

    public WeeklyLeaderboardBottomSheetBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: six ids at 1 to 6 plus the root at 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    private WeeklyLeaderboardBottomSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order 2, 1, 6, 4, 5 gives close_btn, heading, okay_btn, web_view and
        // webview_progress. heading and okay_btn are both TextView, so swapping them here would
        // compile.
        super(bindingComponent, root, (AppCompatImageView) bindings[2], (TextView) bindings[1],
                (TextView) bindings[6], (ScrollableWebViewForBottomsheet) bindings[4], (ProgressBar) bindings[5]);
        // Views without a field are still type-checked.
        android.view.View mboundView3 = (View) bindings[3];
        // Slot 0 is the outer RelativeLayout, which has no viewIdMap entry.
        android.widget.RelativeLayout mboundView0 = (RelativeLayout) bindings[0];
        mboundView0.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        root.setTag(R.id.dataBinding, this);
        // Must come after the fields and the tag are set; it sets the flags to 1 and asks for a
        // rebind.
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // With no expressions to apply, a rebind pass only marks the binding clean.
            dirtyFlags = 0;
        }
    }
}
