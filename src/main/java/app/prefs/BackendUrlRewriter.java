/*
 * Sends request addresses whose host ends in ".example" to one configurable backend, keeping the
 * path and query. Every other address, and null, passes through unchanged. backend() resolves the
 * base on each call, so a property set at runtime applies to the next rewrite.
 */
package app.prefs;

import com.android.volley.toolbox.HurlStack;

/**
 * Sends every literal https://<host>.example/<path> address to <backend>/<path>, where
 * <backend> is the System property fantasy.backend, else the environment variable
 * FANTASY_BACKEND, else http://127.0.0.1:18080 (the one setting that points all app traffic at
 * the stand-in backend). Any other address, such as one already on the backend, passes unchanged.
 */
public final class BackendUrlRewriter implements HurlStack.UrlRewriter
{

    public static String backend()
    {
        String base = System.getProperty("fantasy.backend");
        if (base == null || base.isEmpty())
        {
            base = System.getenv("FANTASY_BACKEND");
        }
        if (base == null || base.isEmpty())
        {
            base = "http://127.0.0.1:18080";
        }
        while (base.endsWith("/"))
        {
            base = base.substring(0, base.length() - 1);
        }
        return base;
    }

    @Override
    public String rewriteUrl(String originalUrl)
    {
        if (originalUrl == null)
        {
            return null;
        }
        // scheme://host[:port]/path?query -> the host must end in ".example"
        int hostStart = originalUrl.indexOf("://");
        // The text before "://" is compared, ignoring case, with the start of "https". An address
        // without "://" is returned as given.
        if (hostStart < 0 || !originalUrl.regionMatches(true, 0, "https", 0, hostStart))
        {
            return originalUrl;
        }
        hostStart += 3;
        int pathStart = hostStart;
        while (pathStart < originalUrl.length() && "/?#".indexOf(originalUrl.charAt(pathStart)) < 0)
        {
            pathStart++;
        }
        String host = originalUrl.substring(hostStart, pathStart);
        int port = host.lastIndexOf(':');
        if (port >= 0)
        {
            host = host.substring(0, port);
        }
        // A host such as "Api.Example:8443" loses its port first and matches after lower-casing.
        if (!host.toLowerCase(java.util.Locale.ROOT).endsWith(".example"))
        {
            return originalUrl;
        }
        String rest = originalUrl.substring(pathStart);
        // A query or fragment right after the host, or nothing at all, gets a leading slash, so
        // the result is always the backend followed by a path.
        if (!rest.startsWith("/"))
        {
            rest = "/" + rest;
        }
        return backend() + rest;
    }
}
