/*
 * Opens a bonus banner's landing URL when a banner page is tapped. The page index comes from the
 * view tag that BonusBannerPagerAdapter.instantiateItem sets. Logged-out users get the login sheet
 * instead. For logged-in users, a non-empty URL is first logged as an analytics event with the
 * banner id, then opened with an ACTION_VIEW intent.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.StaticHelper;

import java.util.HashMap;

public final class BannerClickListener implements View.OnClickListener {
    public final BonusBannerPagerAdapter adapter;
    public final long bannerId;

    @Override
    public void onClick(final View view) {
        // The tag is the page position; the cast throws if the view carries no Integer tag.
        final int pos = (int) view.getTag();
        if (!adapter.myApplication.isLoggedIn()) {
            ((HomeActivity) adapter.activity).showLoginSheet();
            return;
        }
        // Positions past the end of landingUrls, or with an empty URL, do nothing; e.g. with two
        // URLs, a tap on page 2 fails the size check and is ignored.
        if (adapter.landingUrls.size() > pos && !adapter.landingUrls.get(pos).equals("")) {
            // Any failure here, such as no activity able to handle the URI, is caught and printed,
            // so the tap simply has no effect.
            try {
                final HashMap attributes2 = new HashMap<>();
                attributes2.put("Landing Url", adapter.landingUrls.get(pos));
                attributes2.put("InAppBannerID", bannerId);
                StaticHelper.logEvent("Banner Clicked", attributes2);

                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.landingUrls.get(pos)));
                adapter.context.startActivity(intent);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    public BannerClickListener(final BonusBannerPagerAdapter adapter, final long bannerId) {
        this.adapter = adapter;
        this.bannerId = bannerId;
    }
}
