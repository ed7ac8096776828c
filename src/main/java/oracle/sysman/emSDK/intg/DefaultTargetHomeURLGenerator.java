package oracle.sysman.emSDK.intg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.emSDK.util.logging.Logger;

// Default Target Home URLGenerator can be used when navigating to default target home page from any pages within EM
public class DefaultTargetHomeURLGenerator extends URLGenerator {
    private static final Logger logger = Logger.getLogger(DefaultTargetHomeURLGenerator.class);

    private static final String DEFAULT_DASH_ID = "OOBD-core-uifwk-targetSummary";
    /**
     * Filled only in the static block and read afterwards, so shared reads need no locking.
     */
    private static final Map<String, String> targetTypeToDashIdMap = new HashMap<String, String>();
    static {
        targetTypeToDashIdMap.put("oracle_omys_clusterset", "OOBD-core-uifwk-targetSummary-withoutMetrics");
        // add more target type to dashId mapping here
    }

    /**
     * Utility method to create a Default Target Home URLGenerator. The page name has to be "jetp/uiShell/index.html",
     * and the properties passed to {@link #getURL} have to contain the keys "target" (target name) and "type"
     * (target type).
     *
     * @param pageName for use of default target home it needs to be set to "jetp/uiShell/index.html".
     * @return An instance of DefaultTargetHomeURLGenerator.
     */
    public static URLGenerator create(String pageName) {
        // Passes parameters as request parameters with character encoding on and no fixed property
        // list.
        return create(pageName, "REQUEST_PARAMETER", true, null);
    }

    /**
     * Static version of the constructor that takes the same parameters as the URLGenerator base class.
     *
     * @param pageName            The name of the page to navigate to.
     * @param encodePropsTypeMode The mode of passing the URL parameters to the target page.
     * @param encodeCharacters    Indicates whether or not characters are encoded.
     * @param urlPropsArray       The properties to encode for the specified page.
     */
    public static URLGenerator create(String pageName, String encodePropsTypeMode, boolean encodeCharacters,
            String[] urlPropsArray) {

        DefaultTargetHomeURLGenerator ug = new DefaultTargetHomeURLGenerator();

        ug.setPageName(pageName);
        ug.setEncodeType(encodePropsTypeMode);
        ug.setEncodeCharacter(encodeCharacters);
        ug.setProperties(urlPropsArray);

        return ug;
    }

    @Override
    public String getURL(ServletContext ctx, ServletRequest req, Map m, ArrayList formattedPropertyList) {
        // Throws NullPointerException rather than IllegalArgumentException if the page name was
        // never set; any other page name is rejected, though the message speaks of the properties
        // Map.
        if (!pageName.equals("jetp/uiShell/index.html")) {
            throw new IllegalArgumentException(
                    "When navigating to default target home page, 'pageName' is required to be present in properties"
                            + " Map but not found."); // NLS not required
        }

        // A non-String value under "type" or "target" fails here with ClassCastException.
        String targetType = (String) m.get("type");
        if (targetType == null) {
            throw new IllegalArgumentException("When navigating to default target home page, 'type' is required to be present"
                    + " in properties Map but not found."); // NLS not required
        }
        String targetName = (String) m.get("target");
        if (targetName == null) {
            throw new IllegalArgumentException("When navigating to default target home page, 'target' is required to be present"
                    + " in properties Map but not found."); // NLS not required
        }

        // mark the navigation as default target home
        m.put("mup", "dth");
        // put target type in dashboard filter URL parameter
        m.put("dashFilter.targetTypeFilter", targetType);
        // put target name in dashboard filter URL parameter
        m.put("dashFilter.targetNameFilter", targetName);
        // pass in dashId that is mapped to this target type, or the default one
        String dashId = targetTypeToDashIdMap.getOrDefault(targetType, DEFAULT_DASH_ID);
        // Target types without an entry in targetTypeToDashIdMap fall back to DEFAULT_DASH_ID.
        m.put("dashId", dashId);

        // The superclass builds the URL from m, so the four entries put above must be in place
        // before this call to appear in it.
        String url = super.getURL(ctx, req, m, formattedPropertyList);

        // link to the default target home page outside of the console path
        url = url.replaceFirst("^/em/console", "/em");

        // The guard checks the fine level at which the message is logged, so it is written
        // whenever fine is enabled.
        if (logger.isFineEnabled()) {
            logger.fine("returning url: " + url); // NLS not required
        }

        return url;
    }
}
