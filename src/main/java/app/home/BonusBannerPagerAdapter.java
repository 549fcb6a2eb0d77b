/*
 * Supplies ViewPager pages for bonus banners, one per JSON object in bannerList, with landingUrls
 * matched to banners by position. Each page loads its banner image through Fresco. A series banner
 * that has a landing URL also gets an overlay: a match title, a date line and two team logos,
 * built from the URL's query parameters and the JSON fields. The page index is stored as the
 * view's tag, and a BannerClickListener reads it together with the same landingUrls list to handle
 * taps. The page view itself serves as the key object the pager tracks.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;
import app.anim2.AnalyticsLogger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONObject;

public final class BonusBannerPagerAdapter extends PagerAdapter {
    /**
     * Copy of the list given to the constructor; its size is the page count.
     */
    public ArrayList<JSONObject> bannerList;
    public Activity activity;
    public Context context;
    /**
     * May be shorter than bannerList; pages without a URL here show no overlay and ignore taps.
     */
    public ArrayList<String> landingUrls;
    public MyApplication myApplication;

    @Override
    public int getCount() {
        return bannerList.size();
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // instantiateItem returns the page view itself, so an identity check matches a page to its
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {

        final View imageLayout = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.element_bonus_banner, container, false);
        imageLayout.setPadding(context.getResources().getDimensionPixelSize(R.dimen._10sdp), 0,
                context.getResources().getDimensionPixelSize(R.dimen._13sdp), context.getResources().getDimensionPixelSize(R.dimen._10sdp));
        // BannerClickListener reads this tag to pick the landing URL to open.
        imageLayout.setTag(position);

        // Index 0 inserts the page before any existing child of the container.
        container.addView(imageLayout, 0);

        final JSONObject bonusBanner = bannerList.get(position);

        // Defaults used when a key is missing. Empty match fields select the team-name title, and
        // an empty poolAmt drops the winnings text.
        String matchNumber = "";
        String matchFormat = "";
        String seriesKey = "";
        String poolAmt = "";
        String imageUrl = "";
        boolean isSeries = false;
        long bannerId = 0;

        // Each field is read only if present. A JSON type error stops reading at that field and
        // leaves it and every later field at its default; e.g. a non-numeric is_series leaves
        // poolAmt, bannerId and the match fields empty or 0.
        try {
            if (bonusBanner.has("image_url")) {
                imageUrl = bonusBanner.getString("image_url");
            }
            if (bonusBanner.has("is_series") && (bonusBanner.getInt("is_series") == 1)) {
                isSeries = true;
            }
            if (bonusBanner.has("pool_amt")) {
                poolAmt = bonusBanner.getString("pool_amt");
            }
            if (bonusBanner.has("id")) {
                bannerId = bonusBanner.getLong("id");
            }
            if (bonusBanner.has("mn")) {
                matchNumber = bonusBanner.getString("mn");
            }
            if (bonusBanner.has("sfkey")) {
                seriesKey = bonusBanner.getString("sfkey");
            }
            if (bonusBanner.has("ft")) {
                matchFormat = bonusBanner.getString("ft");
            }
        } catch (final Exception e) {
        }

        final SimpleDraweeView bonusImage = imageLayout.findViewById(R.id.element_bonus_banner_image);
        // Animated images start playing on their own once loaded.
        final PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setUri(imageUrl);
        controllerBuilder.setAutoPlayAnimations(true);

        bonusImage.setController(controllerBuilder.build());

        // Overlay views are hidden first; only series banners with a landing URL turn them back on
        // below.
        imageLayout.findViewById(R.id.element_bonus_banner_gradient).setVisibility(View.GONE);

        AnalyticsLogger.setVisibilities(imageLayout, R.id.element_bonus_banner_image_match_name, View.GONE, R.id.element_bonus_banner_image_match_detail, View.GONE);
        AnalyticsLogger.setVisibilities(imageLayout, R.id.element_bonus_banner_image_team1_image, View.GONE, R.id.element_bonus_banner_image_team2_image, View.GONE);

        // The overlay needs all three conditions: a URL exists at this position, it is non-empty,
        // and is_series was 1.
        if (landingUrls.size() > position && !landingUrls.get(position).equals("") && isSeries) {

            AnalyticsLogger.setVisibilities(imageLayout, R.id.element_bonus_banner_gradient, View.VISIBLE, R.id.element_bonus_banner_image_match_name, View.VISIBLE);
            AnalyticsLogger.setVisibilities(imageLayout, R.id.element_bonus_banner_image_match_detail, View.VISIBLE, R.id.element_bonus_banner_image_team1_image, View.VISIBLE);
            imageLayout.findViewById(R.id.element_bonus_banner_image_team2_image).setVisibility(View.VISIBLE);

            // The landing URL carries match data as query parameters: t1f and t2f team keys, and
            // mt, which is later passed to new Date as milliseconds since the epoch.
            final Uri deepLink = Uri.parse(landingUrls.get(position));

            String key = "";
            String team1Flag = "";
            String team2Flag = "";
            String timestamp = "";

            final Set<String> queryParams = deepLink.getQueryParameterNames();

            if (queryParams.contains("key")) {
                key = deepLink.getQueryParameter("key");
            }
            if (queryParams.contains("t1f")) {
                team1Flag = deepLink.getQueryParameter("t1f");
            }
            if (queryParams.contains("t2f")) {
                team2Flag = deepLink.getQueryParameter("t2f");
            }
            if (queryParams.contains("mt")) {
                timestamp = deepLink.getQueryParameter("mt");
            }
            String matchText = "";

            // If any of mn, sfkey or ft is missing, the title uses full team names as "<team1> vs
            // <team2>". With all three present, it is match number and format text followed by
            // short team names.
            if (matchNumber.equals("") || seriesKey.equals("") || matchFormat.equals("")) {
                matchText = myApplication.getTeamName(team1Flag) + " vs " + myApplication.getTeamName(team2Flag);
            } else {
                matchText = StaticHelper.getMatchNumberText(context, matchNumber)
                        + StaticHelper.getMatchFormatText(context, matchFormat)
                        + ", " + myApplication.getTeamShortName(team1Flag) + " vs " + myApplication.getTeamShortName(team2Flag);
            }

            final Calendar cal = Calendar.getInstance();

            // Both formats use the Asia/Kolkata zone, so the shown time ignores the device zone.
            // The Calendar used for the today and tomorrow checks keeps the device default zone.
            final DateFormat format = new SimpleDateFormat("hh:mm a");
            final DateFormat dayFormat = new SimpleDateFormat("E, dd MMMM");
            format.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

            dayFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));

            String text = "";

            try {

                // A missing or non-numeric mt makes parseLong throw; the catch leaves text empty,
                // which hides the detail line below.
                final Date time = new Date(Long.parseLong(timestamp));

                final String dateStr = format.format(time);

                cal.setTime(time);

                if (StaticHelper.isToday(cal)) {
                    // With an empty poolAmt the line still ends in " · ", e.g. "Today 07:30 PM ·
                    // "; with poolAmt "50,000" it reads "Today 07:30 PM · 50,000 winnings".
                    text = "Today " + dateStr + " · " + (poolAmt.equals("") ? "" : (poolAmt + " winnings"));
                } else if (StaticHelper.isTomorrow(cal)) {
                    text = "Tomorrow " + dateStr + " · " + (poolAmt.equals("") ? "" : (poolAmt + " winnings"));
                } else {
                    // Days other than today and tomorrow show only the day pattern E, dd MMMM,
                    // with no time of day.
                    text = dayFormat.format(time) + " · " + (poolAmt.equals("") ? "" : (poolAmt + " winnings"));
                }

            } catch (final Exception e) {
                //skip
            }

            // text stays empty only when parsing or the day checks threw, since every successful
            // branch adds at least " · ".
            if (text.equals("")) {
                imageLayout.findViewById(R.id.element_bonus_banner_image_match_detail).setVisibility(View.GONE);
            } else {
                ((TextView) imageLayout.findViewById(R.id.element_bonus_banner_image_match_detail)).setText(text);
            }

            ((TextView) imageLayout.findViewById(R.id.element_bonus_banner_image_match_name)).setText(matchText);
            ((SimpleDraweeView) imageLayout.findViewById(R.id.element_bonus_banner_image_team1_image)).setImageURI(myApplication.getTeamLogoUrl(team1Flag));
            ((SimpleDraweeView) imageLayout.findViewById(R.id.element_bonus_banner_image_team2_image)).setImageURI(myApplication.getTeamLogoUrl(team2Flag));
        }

        // bannerId is 0 when the JSON had no id or reading stopped before it.
        imageLayout.setOnClickListener(new BannerClickListener(this, bannerId));

        return imageLayout;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // The object is the view returned by instantiateItem.
        container.removeView((View) object);
    }

    /**
     * Both lists are copied into new ArrayLists, so later adds or removes on the caller's lists do
     * not reach the adapter. slug becomes landingUrls and must line up with list by index.
     */
    public BonusBannerPagerAdapter(final ArrayList<JSONObject> list, final ArrayList<String> slug, final Context context, final MyApplication application, final Activity activity) {
        bannerList = new ArrayList<>();
        bannerList.clear();
        bannerList.addAll(list);
        this.context = context;
        myApplication = application;
        landingUrls = new ArrayList<>();
        landingUrls.clear();
        landingUrls.addAll(slug);
        this.activity = activity;
    }
}
