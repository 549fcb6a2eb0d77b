/*
 * Routes incoming app links to screens and holds one process-wide Volley request queue.
 * openDeepLink picks an activity from the first path segment, and for home links from the second
 * and third, then launches it on top of the home screen. The instance, the queue and its context
 * live in static fields shared by every caller. getInstance or the constructor must run before any
 * queue method, because clearCache builds the queue from the stored context. Every queue access
 * first wipes the whole disk cache, so each request added here is queued after a full wipe.
 */
package app.prefs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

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

public final class DeepLinkManager
{

    /**
     * Set by the first getInstance call; later calls return it and ignore the context they pass.
     */
    public static DeepLinkManager         instance;
    public static RequestQueue cache;
    /**
     * Static, so each constructor call overwrites it for all users; once the queue exists, a new
     * context no longer changes the queue.
     */
    public static Context                 context;

    /**
     * Public, so code can skip getInstance; each call resets the shared context and wipes the
     * shared disk cache, and builds the queue only if none exists yet.
     */
    public DeepLinkManager(Context context)
    {
        this.context = context;
        this.cache = clearCache();
    }

    public synchronized static DeepLinkManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new DeepLinkManager(context);
        }
        return instance;
    }

    /**
     * Returns false for a null url, and also when no target matched, even though the home screen
     * is then opened with the link. Referral, wl and kyc are chosen by the first segment alone;
     * home needs a known second segment. For example, /home/profile/add-money opens
     * AddMoneyActivity, /home/profile/x opens MyProfileActivity, and /home alone matches nothing,
     * so it goes to the home screen.
     */
    public static boolean openDeepLink( Context mContext, Uri url )
    {
        if (url != null)
        {
            Class<?> mClass = null;
            if(url.getPathSegments().size() !=0) {
                String segment = url.getPathSegments().get(0);
                Objects.requireNonNull(segment);
                // Each case confirms its string with equals, because only the hash matched; a
                // failed check falls into the later cases, whose checks then fail too, since equal
                // strings share a hash.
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
                            // Size is checked before each get, so a short path such as /home falls
                            // through to a null target instead of throwing.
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
                            break;
                        }
                }
            }
            if (mClass != null)
            {
                try
                {
                    // Home starts first, clearing anything above an existing home instance, so the
                    // target opens on top of it and back navigation returns to home.
                    mContext.startActivity(new Intent(mContext, HomeActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    mContext.startActivity(new Intent(mContext, mClass).setData(url));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // If either launch throws, for instance because the target activity is not
                    // declared, the link goes to the home screen instead, and the method still
                    // returns true.
                    mContext.startActivity(new Intent(mContext, HomeActivity.class).setData(url));
                }
                return true;
            }
            else{
                // With no target, the task restarts with only the home screen, which receives the
                // link as its data.
                mContext.startActivity(new Intent(mContext, HomeActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .setData(url));
            }
        }
        return false;
    }

    /**
     * Removes the entry stored under req's cache key, then adds req to the queue. Each
     * clearCache() call here also deletes every cached file.
     */
    public void removeCachedRequest(Request<?> req)
    {
        com.android.volley.Cache cache = clearCache().getCache();
        String   key   = req.getCacheKey();
        cache.remove(key);
        clearCache().add(req);
    }

    /** The queue's usual entry point: the same as removeCachedRequest. */
    public <T> void addToRequestQueue(Request<T> req)
    {
        removeCachedRequest(req);
    }

    /**
     * Same behavior as addToRequestQueue: the disk cache is wiped, then the request is queued.
     */
    public <T> void addRequest(Request<T> req)
    {
        removeCachedRequest(req);
    }

    /**
     * Not a plain getter: every call also wipes the disk cache.
     */
    public RequestQueue getRequestQueue()
    {
        return clearCache();
    }

    /**
     * Creates the cache on first use from the application context, so it holds no Activity. The
     * static context must already be set. Under the store's lock it deletes all files, empties the
     * entries and resets the size to 0.
     */
    public RequestQueue clearCache()
    {
        if (cache == null)
        {
            // Every address goes through the rewriter, so one setting points all traffic at the backend.
            cache = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(new BackendUrlRewriter()));
        }
        // Volley's DiskBasedCache methods synchronize on the cache object, so holding its lock
        // keeps other cache operations from running between the clear and the log line.
        synchronized (cache.getCache())
        {
            // DiskBasedCache.clear() deletes the files, empties the entries and resets the size.
            cache.getCache().clear();
            VolleyLog.d("Cache cleared.");
        }
        return cache;
    }

}
