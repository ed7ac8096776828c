/*
 * Holds only the bean name of the analytics home page view and a logger bound to the workplace
 * message bundle.
 */
package oracle.sysman.emai.view.workplace;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.workplace.WorkplaceMsg;

public class AnalyticsHomePageView
{

    public static final String BEAN_NAME = "analytics_homepage_view";

    @SuppressWarnings(value = "unused")
    private static final Logger s_log =
        Logger.getLogger(AnalyticsHomePageView.class,
            WorkplaceMsg.class.getName());

}
