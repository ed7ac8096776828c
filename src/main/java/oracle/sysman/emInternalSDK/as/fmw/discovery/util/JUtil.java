package oracle.sysman.emInternalSDK.as.fmw.discovery.util;

import java.util.Collection;
import java.util.Map;

/**
 * Small checks shared by the middleware discovery.
 */
public class JUtil
{
    /**
     * True for null or "".
     */
    public static boolean isNullOrEmpty(String pValue)
    {
        return pValue == null || pValue.isEmpty();
    }

    /**
     * True for null or a collection with no element.
     */
    public static boolean isNullOrEmpty(Collection pValue)
    {
        return pValue == null || pValue.isEmpty();
    }

    /**
     * True for null or a map with no entry.
     */
    public static boolean isNullOrEmpty(Map pValue)
    {
        return pValue == null || pValue.isEmpty();
    }
}
