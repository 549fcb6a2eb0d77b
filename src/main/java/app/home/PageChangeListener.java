/*
 * Keeps a banner pager's holder in step with the selected page: each selection updates the slider
 * indicator and currentPage, and a selection reached by a horizontal swipe cancels the running
 * auto-scroll timer and starts auto-scroll again.
 */
package app.home;

import androidx.viewpager.widget.ViewPager;

import java.util.Timer;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final UpcomingMatchesFragment.BannerViewHolder viewHolder;

    public PageChangeListener(UpcomingMatchesFragment.BannerViewHolder bannerViewHolder) {
        this.viewHolder = bannerViewHolder;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        UpcomingMatchesFragment.BannerViewHolder bannerViewHolder = this.viewHolder;
        bannerViewHolder.updateSlider(position);
        bannerViewHolder.currentPage = position;
        Timer scrollTimer = bannerViewHolder.scrollTimer;
        // Restart the auto-scroll timer after a manual page change
        if (scrollTimer != null && bannerViewHolder.bannerPager.wasHorizontallySwiped) {
            scrollTimer.cancel();
            bannerViewHolder.startAutoScroll();
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
