package oracle.sysman.core.event.console.view;

import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Page helpers of the incident console's views.
 */
public class ConsoleUtil
{
    /**
     * Moves the keyboard focus, once the page is shown, to the first tab inside the dynamic region
     * whose id is, or ends with, the given id.
     */
    public static void setFocusOnFirstTabInDynRegion(String regionId) {
        AdfUtil.addScript("var r = document.querySelector(\"[id='" + regionId + "'], [id$=':" + regionId +
                          "']\"); var t = r ? r.querySelector(\"[role='tab']\") : null; if (t) t.focus();");
    }
}
