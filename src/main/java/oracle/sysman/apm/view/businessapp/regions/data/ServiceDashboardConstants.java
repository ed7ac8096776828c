package oracle.sysman.apm.view.businessapp.regions.data;

import java.util.Arrays;
import java.util.List;

import oracle.sysman.emSDK.core.uifwk.view.template.TimePeriod.Period;

/**
 * Constants class
 * 
 */
public class ServiceDashboardConstants {

    /**
     * Uptime
     */
    public static final String UP_TIME = "uptime";

    /**
     * Downtime
     */
    public static final String DOWN_TIME = "downtime";

    /**
     * Errortime
     */
    public static final String ERROR_TIME = "errortime";

    /**
     * Agentdown time
     */
    public static final String AGENTDOWN_TIME = "agentdowntime";

    /**
     * unreachable time
     */
    public static final String UNREACHABLE_TIME = "unreachabletime";

    /**
     * blackout time
     */
    public static final String BLACKOUT_TIME = "blackouttime";

    /**
     * unknowntime
     */
    public static final String UNKNOWN_TIME = "unknowntime";

    /**
     * Default time period list
     */
    public static final List<String> DefaultTimePeriodList = Arrays.asList(new String[] {
            Period.LAST_24_HOURS.name(), Period.LAST_2_HOURS.name(), Period.LAST_31_DAYS.name(), 
            Period.LAST_7_DAYS.name(), Period.REAL_TIME.name(), Period.CUSTOM.name() } );

    /**
     * Serviceavailability model
     */
    public static final String SCOPE_AVAILABILITY_MODEL_BEAN_NAME = "pageFlowScope.SvcAvailabilityModel";

    /**
     * Return value for error page
     */
    public static final String ERROR_PAGE = "goto_error";

    /**
     * renderPage
     */
    public static final String RENDER_PAGE = "renderPage";

    /**
     * errorview scope
     */
    public static final String SCOPE_ERROR_PAGE = "viewScope.errorView";

}
