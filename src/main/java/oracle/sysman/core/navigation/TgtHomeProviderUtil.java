/*
 * Keeps a static, process-wide list of TgtHomeProvider instances and asks them in registration
 * order for the outcome of a target type. getURL turns an outcome of the form "goto_<view>" into a
 * faces servlet URL carrying the given properties. Providers must be registered before lookups
 * that should see them.
 */
package oracle.sysman.core.navigation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class TgtHomeProviderUtil
{
    private static List<TgtHomeProvider> providers = new ArrayList<TgtHomeProvider>();
    private static final Logger          log      = Logger.getLogger(TgtHomeProviderUtil.class);

    /**
     * Null providers are ignored; the same provider may be added more than once and is then asked
     * more than once.
     */
    public static void registerTgtHomeProvider(TgtHomeProvider provider)
    {
        if (provider != null)
            providers.add(provider);
    }

    /**
     * The first provider returning a non-null outcome wins and later providers are not asked; a
     * null type returns null without asking any.
     */
    public static String getOutcome(String targetName, String targetType)
    {
        if (targetType == null) {
            return null;
        }

        String outcome = null;
        for (TgtHomeProvider provider : providers)
        {
            outcome = provider.getOutcome(targetType);
            if (outcome != null)
            {
                log.finest("A non-null outcome: " + outcome + "provided by provider: " + provider.getClass());

                break;
            }
        }

        return outcome;
    }

    /* return a generated faces URL for the view that a registered provider
     * returns for the target type.
     */
    public static String getURL(ServletContext context, Map properties)
    {
        if ((context == null) || (properties == null))
            return null;

        String targetName = (String)properties.get("target");

        if (targetName == null) {
          log.fine("targetName is required but is null.");
          return null;
        }

        String targetType = (String)properties.get("type");

        if (targetType == null) {
          log.fine("targetType is required but is null.");
          return null;
        }

        String outcome = getOutcome(targetName, targetType);

        // encode and return url.
        if (outcome == null)
        {
            log.finest("No outcome obtained from TgtHomeProviders.");
            return null;
        }

        String url = null;
        // Only "goto_" outcomes produce a URL: "goto_hostHome" becomes view id "/hostHome",
        // appended to the faces servlet path with properties, target and type included, encoded by
        // URLUtil.getURL. Any other outcome returns null.
        if (outcome.startsWith("goto_"))
        {
          String viewId = "/" + outcome.substring(5);
          url = EMServletUtil.getFacesServletPath(context) + oracle.sysman.emSDK.util.jdk.URLUtil.getURL(viewId, null, properties);
        }

        else
        {
          log.fine("Action outcome from provider doesn't begin with goto_");
        }

        return url;
    }
}
