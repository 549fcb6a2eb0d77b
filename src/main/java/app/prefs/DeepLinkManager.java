package app.prefs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import in.telnetec.fantasy.ChooseContest.ChooseContestActivity;
import in.telnetec.fantasy.ChooseContest.ChooseExpertTeamActivity;
import in.telnetec.fantasy.CreateTeam.CreateTeamActivity;
import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.KYC.PanActivityKotlin;
import in.telnetec.fantasy.Payment.AddMoneyActivity;
import in.telnetec.fantasy.Payment.YourWalletActivity;
import in.telnetec.fantasy.Profile.MyProfileActivity;
import in.telnetec.fantasy.referralbonus.ReferralBonusActivity;
import in.telnetec.fantasy.weeklyleaderboard.WeeklyLeaderboardActivity;

import java.io.File;
import java.util.Calendar;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Routes deep-link URIs to screens and holds one shared cache. The fields are static, so every
 * instance reads and writes the same values.
 */
public final class DeepLinkManager
{

    public static DeepLinkManager         instance;
    public static j2.k_2 cache;
    public static Context                 context;

    /**
     * Building an instance clears the cache, which deletes every cached file.
     */
    public DeepLinkManager(Context context)
    {
        this.context = context;
        this.cache = clearCache();
    }

    /**
     * Synchronized so two threads can't each build an instance. Only the first caller's context is
     * kept; later context arguments are ignored.
     */
    public synchronized static DeepLinkManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new DeepLinkManager(context);
        }
        return instance;
    }

    /**
     * The first path segment picks the screen, and "home" links also look at the second and third
     * segments. Returns true only when a screen matched. A null url does nothing and returns
     * false. An unmatched url opens HomeActivity in a new task and also returns false.
     */
    public static boolean openDeepLink( Context mContext, Uri url )
    {
        if (url != null)
        {
            Class<?> mClass = null;
            // An empty path leaves mClass null, so the link falls through to the home-task launch
            // below.
            if(url.getPathSegments().size() !=0) {
                String segment = url.getPathSegments().get(0);
                Objects.requireNonNull(segment);
                // The case labels are String.hashCode values. Different strings can share a hash,
                // so each case confirms the match with equals.
                switch (segment.hashCode()) {
                    case -722568291:
                        if (segment.equals("referral")) {
                            mClass = ReferralBonusActivity.class;
                            break;
                        }
                    case 3797:
                        if (segment.equals("wl")) {
                            mClass = WeeklyLeaderboardActivity.class;
                            break;
                        }
                    case 106677:
                        if (segment.equals("kyc")) {
                            mClass = PanActivityKotlin.class;
                            break;
                        }
                    case 3208415:
                        if (segment.equals("home")) {
                            // For example, /home/profile/wallet opens the wallet and
                            // /home/profile/add-money opens add money. Any other third segment, or
                            // none, opens the profile.
                            if (url.getPathSegments().size() > 1 && url.getPathSegments().get(1) != null && url.getPathSegments().get(1).equals("profile")) {
                                if (url.getPathSegments().size() > 2 && url.getPathSegments().get(2) != null && url.getPathSegments().get(2).equals("wallet")) {
                                    mClass = YourWalletActivity.class;
                                } else if (url.getPathSegments().size() > 2 && url.getPathSegments().get(2) != null && url.getPathSegments().get(2).equals("add-money")) {
                                    mClass = AddMoneyActivity.class;
                                } else {
                                    mClass = MyProfileActivity.class;
                                }

                            } else if (url.getPathSegments().size() > 1 && url.getPathSegments().get(1) != null && url.getPathSegments().get(1).equals("create-team")) {
                                mClass = CreateTeamActivity.class;
                            } else if (url.getPathSegments().size() > 1 && url.getPathSegments().get(1) != null && url.getPathSegments().get(1).equals("expert-team")) {
                                mClass = ChooseExpertTeamActivity.class;
                            } else if (url.getPathSegments().size() > 1 && url.getPathSegments().get(1) != null && url.getPathSegments().get(1).equals("match-inside")) {
                                if (url.getQueryParameterNames().contains("mt")) {
                                    url.getQueryParameter("mt");
                                }

                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
                                calendar.getTimeInMillis();
                                mClass = ChooseContestActivity.class;
                            }
                            // A "home" link with no recognised second segment leaves mClass null
                            // and falls back to the home-task launch.
                            break;
                        }
                }
            }
            if (mClass != null)
            {
                try
                {
                    // HomeActivity starts first with SINGLE_TOP and CLEAR_TOP, so the target
                    // screen sits on top of it and Back returns to home.
                    mContext.startActivity(new Intent(mContext, HomeActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    mContext.startActivity(new Intent(mContext, mClass).setData(url));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // If either start throws, the url is handed to HomeActivity instead, and the
                    // method still returns true.
                    mContext.startActivity(new Intent(mContext, HomeActivity.class).setData(url));
                }
                return true;
            }
            else{
                // CLEAR_TASK together with NEW_TASK replaces the whole task with HomeActivity
                // carrying the url.
                mContext.startActivity(new Intent(mContext, HomeActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setData(url));
            }
        }
        return false;
    }

    /**
     * Removes the entry stored under req.c, then passes req to a(). Each clearCache() call here
     * also deletes every cached file.
     */
    public void removeCachedRequest(j2.j_2 req)
    {
        j2.a_2 cache = clearCache().e;
        String   key   = req.c;
        ((k2.d_2) cache).l(key);
        clearCache().a(req);
    }

    /**
     * Creates the cache on first use from the application context, so it holds no Activity. The
     * static context must already be set. Under the store's lock it deletes all files, empties a_5
     * and resets b to 0.
     */
    public j2.k_2 clearCache()
    {
        if (cache == null)
        {
            cache = k2.o_2.a(context.getApplicationContext());
        }
        synchronized (((k2.d_2) cache.e))
        {
            File[] files = ((k2.n)((k2.d_2) cache.e).c).a().listFiles();
            // listFiles returns null when the directory is missing or can't be read.
            if (files != null)
            {
                for (File file : files)
                {
                    file.delete();
                }
            }
            ((k2.d_2) cache.e).a_5.clear();
            ((k2.d_2) cache.e).b = 0L;
            j2.o_2.b("Cache cleared.");
        }
        return cache;
    }

}
