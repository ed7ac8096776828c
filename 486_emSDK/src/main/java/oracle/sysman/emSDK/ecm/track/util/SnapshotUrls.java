/*
 * Exposes two instance methods that build snapshot refresh-configuration URLs. Each passes every
 * argument unchanged, in the same order, to the static method of the same name on the class with
 * this name in the oracle.sysman.eml.ecm.track.util package. It keeps no state of its own.
 */
package oracle.sysman.emSDK.ecm.track.util;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * Util for getting the URLs for the snapshot
 */
public class SnapshotUrls {

    public String getRefreshConfigURL(HttpServletRequest request,
            ServletContext context, String targetName, String targetType,
            String snapshotType, String cancelUrl) {

        return oracle.sysman.eml.ecm.track.util.SnapshotUrls
                .getRefreshConfigURL(request, context, targetName, targetType,
                        snapshotType, cancelUrl);
    }

    /**
     * Differs from getRefreshConfigURL only in which static method of the delegate class it calls.
     */
    public String getRefreshConfigURLHavingErrors(HttpServletRequest request,
            ServletContext context, String targetName, String targetType,
            String snapshotType, String cancelUrl) {

        return oracle.sysman.eml.ecm.track.util.SnapshotUrls
                .getRefreshConfigURLHavingErrors(request, context, targetName,
                        targetType, snapshotType, cancelUrl);
    }

}
