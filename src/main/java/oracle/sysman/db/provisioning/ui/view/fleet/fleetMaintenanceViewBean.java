/*
 * Builds the link to the JET fleet maintenance page, passing the client's locale as a BCP 47
 * language tag when one is known; the same tag is also offered on its own.
 */
package oracle.sysman.db.provisioning.ui.view.fleet;

import java.util.HashMap;
import java.util.Locale;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * Java backing bean for handling the jet based fleet Maintenance ui
 */

public class fleetMaintenanceViewBean {

    private static String  JET_ACTIVITY_URI     = "/em/db/app/fleet/index.html";

    public String getJetUrl() {
        String localString = null;
        Locale locale = NLSUtil.getClientLocale();
        if (locale != null) {
            localString =  locale.toLanguageTag();
        }
        HashMap<String,String> props = new HashMap<String, String>();
        // Without a client locale the map stays empty, so no locale entry is passed.
        if ( localString != null ) {
            props.put("locale",localString);
        }
        return URLUtil.getURL(JET_ACTIVITY_URI, props);
    }

    public String getClientLocale() {
        String localString = null;
        Locale locale = NLSUtil.getClientLocale();
        if (locale != null) {
            localString =  locale.toLanguageTag();
        }
        // Null when no client locale is found.
        return localString;
    }
}
