/*
 * Gives static access to the app's SharedPreferences files by name. getPreferences opens each
 * known file on first request and keeps it in a static field. The typed getters and setters go
 * through it, except the boolean pair, which opens files directly. Writes use commit, so they
 * block the calling thread until saved and return whether the write succeeded. The last section
 * only forwards to the typed helpers under other names.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

public final class PrefsHelper
{

    /**
     * getPreferences fills each field the first time its file name is requested, so reading a
     * field directly before that may see null.
     */
    public static SharedPreferences defaultPrefs;
    public static SharedPreferences loginPrefs;
    public static SharedPreferences seriesPrefs;
    public static SharedPreferences tokenPrefs;
    public static SharedPreferences extrasPrefs;
    public static SharedPreferences notificationsPrefs;
    public static SharedPreferences mtoPrefs;

    public static SharedPreferences teamsPrefs;
    public static SharedPreferences venuePrefs;
    public static SharedPreferences playerPrefs;
    public static SharedPreferences onboardingPrefs;
    /**
     * Private, unlike the others, so this file is reached only through
     * getPreferences("isLoggedIn").
     */
    private static SharedPreferences isLoggedInPrefs;


    /**
     * "isLoggedIn" and "loginPrefs" are kept in separate fields, so each returns its own file.
     * Any unknown name opens the file of that name; defaultPrefs is bound to the first
     * unknown name asked for.
     */
    public static SharedPreferences getPreferences(Context context, String name)
    {
        // Every branch below replaces this starting value.
        SharedPreferences sPrefs = defaultPrefs;
        // Names match exactly and are case-sensitive; a null name throws NullPointerException
        // here.
        if (name.equals("isLoggedIn"))
        {
            // These lazy fields are not synchronized; a race only calls getSharedPreferences
            // twice, and the platform returns a single instance per file name.
            if (isLoggedInPrefs == null)
            {
                isLoggedInPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
            sPrefs = isLoggedInPrefs;
        }
        else if (name.equals("token"))
        {
            if (tokenPrefs == null)
            {
                tokenPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
            sPrefs = tokenPrefs;
        }
        else if (name.equals("extras"))
        {
            if (extrasPrefs == null)
            {
                extrasPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
            sPrefs = extrasPrefs;
        }else if (name.equals("teams"))
        {
            if (teamsPrefs == null)
            {
                teamsPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
            sPrefs = teamsPrefs;
        }else if (name.equals("series"))
        {
            if (seriesPrefs == null)
            {
                seriesPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
            sPrefs = seriesPrefs;
        }else if (name.equals("player"))
        {
            if (playerPrefs == null)
            {
                playerPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
            sPrefs = playerPrefs;
        }else if (name.equals("venue"))
        {
            if (venuePrefs == null)
            {
                venuePrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
            sPrefs = venuePrefs;
        }else if (name.equals("loginPrefs"))
        {
            if (loginPrefs == null)
            {
                loginPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
            sPrefs = loginPrefs;
        }else if (name.equals("mto"))
        {
            if (mtoPrefs == null)
            {
                mtoPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
            sPrefs = mtoPrefs;
        }else if (name.equals("notifications"))
        {
            if (notificationsPrefs == null)
            {
                notificationsPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
            sPrefs = notificationsPrefs;
        }
        else if (name.equals("onboardingPrefs"))
        {
            if (onboardingPrefs == null)
            {
                onboardingPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
            sPrefs = onboardingPrefs;
        }
        else
        {
            if (defaultPrefs == null)
            {
                defaultPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            }
            sPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return sPrefs;
    }


    /* LOAD VALUES */

    public static boolean getBooleanPref(Context context, String name, String key)
    {
        // Booleans bypass the cached fields and open the named file directly.
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        if (prefs != null)
        {
            // A missing key reads as false; because the platform hands out one instance per name,
            // values seen here match those written through getPreferences.
            return prefs.getBoolean(key, false);
        }
        return false;
    }

    public static int getIntPref(Context context, String name, String key, int defVal)
    {
        SharedPreferences prefs = getPreferences(context, name);
        if (prefs != null)
        {
            // defVal is returned when the key is absent.
            return prefs.getInt(key, defVal);
        }
        return defVal;
    }

    public static long getLongPref(Context context, String name, String key)
    {
        SharedPreferences prefs = getPreferences(context, name);
        if (prefs != null)
        {
            // An absent key reads as 0, so a stored 0 and a missing value look the same.
            return prefs.getLong(key, 0);
        }
        return 0;
    }

    public static String getStringPref(Context context, String name, String key, String defVal)
    {
        SharedPreferences prefs = getPreferences(context, name);
        if (prefs != null)
        {
            // Returns defVal for an absent key, but null when no file object is available.
            return prefs.getString(key, defVal);
        }
        return null;
    }

    /* SAVE VALUES */

    public static boolean putBooleanPref(Context context, String name, String key, boolean val)
    {
        // Like getBooleanPref, this opens the file directly instead of going through the cached
        // fields.
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        if (prefs != null)
        {
            Editor edit = prefs.edit();
            edit.putBoolean(key, val);
            // commit writes to disk before returning, and its success flag is passed back to the
            // caller.
            return edit.commit();
        }
        return false;
    }

    public static boolean putIntPref(Context context, String name, String key, int value)
    {
        SharedPreferences prefs = getPreferences(context, name);
        if (prefs != null)
        {
            Editor edit = prefs.edit();
            edit.putInt(key, value);
            return edit.commit();
        }
        return false;
    }

    /**
     * The name parameter is used as the key, and the file is always extras; for example, a value
     * stored by putLongPref(ctx, "lastSync", 5) is read back with getLongPref(ctx, "extras",
     * "lastSync").
     */
    public static boolean putLongPref(Context context, String name, long value)
    {
        SharedPreferences prefs = getPreferences(context, "extras");
        if (prefs != null)
        {
            Editor edit = prefs.edit();
            edit.putLong(name, value);
            return edit.commit();
        }
        return false;
    }

    public static boolean putStringPref(Context context, String name, String key, String val)
    {
        SharedPreferences prefs = getPreferences(context, name);
        // A null or empty key returns false and writes nothing; a null val removes the key, as
        // Editor.putString does.
        if (prefs != null && !TextUtils.isEmpty(key))
        {
            Editor edit = prefs.edit();
            edit.putString(key, val);
            return edit.commit();
        }
        return false;
    }

    /* OTHER NAMES CALLERS USE FOR THE SAME HELPERS */

    public static SharedPreferences getPrefs(Context context, String name)
    {
        return getPreferences(context, name);
    }

    public static String getString(Context context, String name, String key, String defVal)
    {
        return getStringPref(context, name, key, defVal);
    }

    public static String getStringPreference(Context context, String name, String key, String defVal)
    {
        return getStringPref(context, name, key, defVal);
    }

    public static int getInt(Context context, String name, String key, int defVal)
    {
        return getIntPref(context, name, key, defVal);
    }

    /**
     * Reads a long from the named file, with 0 as the default.
     */
    public static long getValue(Context context, String name, String key)
    {
        return getLongPref(context, name, key);
    }

    public static boolean putString(Context context, String name, String key, String val)
    {
        return putStringPref(context, name, key, val);
    }

    public static boolean setStringPref(Context context, String name, String key, String val)
    {
        return putStringPref(context, name, key, val);
    }

    public static boolean putInt(Context context, String name, String key, int value)
    {
        return putIntPref(context, name, key, value);
    }

    public static boolean putBoolean(Context context, String name, String key, boolean val)
    {
        return putBooleanPref(context, name, key, val);
    }

    /**
     * Unlike the other setters, name is the key, and the value always goes to the extras file.
     */
    public static boolean putValue(Context context, String name, long value)
    {
        return putLongPref(context, name, value);
    }

}
