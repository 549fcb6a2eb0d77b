package app.cache;

import java.util.List;

import app.leaderboard.LeaderboardItemViewHolder;

/**
 * Two outcomes of a load: onFailed with the item context, onResourceReady with the value.
 */
public interface LoadCallback 
{
    void onFailed(CouponItem item, int index, List<CouponItem> items, CouponItem parent);

    <T> void onResourceReady(T value, LeaderboardItemViewHolder callback);
}
