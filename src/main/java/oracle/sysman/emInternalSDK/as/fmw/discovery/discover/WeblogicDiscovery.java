package oracle.sysman.emInternalSDK.as.fmw.discovery.discover;

/**
 * Counters of the JMX calls that the application-server discovery makes: how many, and the
 * milliseconds spent in them, summed over every discovery of this process.
 */
public class WeblogicDiscovery
{
    public static int invokeCount = 0;

    public static long jmxTime = 0;
}
