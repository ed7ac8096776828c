/*
 * Records usage hits into LicenseUsageCache and, from the moment the class loads, runs
 * LogUsageToRepos on a timer to flush them to the repository.
 */
package oracle.sysman.emdrep.featureusage;

import java.util.Timer;

import javax.servlet.ServletContext;

public class LicenseUsageLog
{
    static Timer timer;
    /**
     * 1000 ms × 60 × 15 = 900000 ms, so the cache is flushed every 15 minutes.
     */
    static int interval = 1000 * 60 * 15;
    /**
     * Set from the first non-null context passed to a log call and read by LogUsageToRepos to look
     * up the connection service.
     */
    static ServletContext servCtxt = null;

    static {
        // Daemon thread so it does not keep the JVM alive; the first run starts with no delay.
        timer = new Timer("PageUsageLogger", true);
        timer.scheduleAtFixedRate(new LogUsageToRepos(), 0, interval);
    }

    public static void logLicenseUsage(ServletContext context, String packLabel, String url, String targetName, String targetType)
    {
        if(servCtxt == null && context != null)
            servCtxt = context;

        LicenseUsageCache.logLicenseUsage(packLabel, url, targetName, targetType);
    }

    public static void logNonLicenseUsage(ServletContext context, String url, String targetName, String targetType)
    {
        if(servCtxt == null && context != null)
            servCtxt = context;

        // Non-licensed usage is stored under a null pack label, which CacheKey turns into an empty
        // string.
        LicenseUsageCache.logLicenseUsage(null, url, targetName, targetType);
    }

    
    // Cancels the timer thread.
    public static void destroy()
    {
        if(timer != null)
            timer.cancel();
    }
}
