/*
 * Shared string and integer constants for the UI: the message resource bundle name, query
 * parameter keys, tab names and their indexes, the home page file and task names.
 */
package oracle.sysman.cat.cba;

public class CBAUiConstants {
    
    /**
     * Base name used to look up UI message bundles.
     */
    public static final String CBA_UI_RESOURCE_BUNDLE = "oracle.sysman.cat.cba.view.CatCbaUiMsg";
    
    // Query Parameter Keywords
    public static final String FEATURE_NAME = "featureName";
    public static final String TASK_NAME   = "taskName";
    public static final String PARAM1_NAME   = "param1";
    public static final String PARAM2_NAME   = "param2";

    /**
     * Query parameter key whose value is one of the named tabs below.
     */
    public static final String START_TAB = "startTabName";

    // Named tabs
    public static final String HOME_TAB   = "home";
    public static final String TARGET_TAB   = "target";
    public static final String COST_CENTER_TAB = "consumer";
    public static final String CHARGE_PLAN_TAB = "chargeplan";
    public static final String REPORT_TAB = "report";

    // Indexed tabs
    public static final int HOME_TAB_IDX   = 0;
    /**
     * Indexes follow the order of the named tabs, from home at 0 to report at 4; for example, the
     * "consumer" tab pairs with COST_CENTER_TAB_IDX 2.
     */
    public static final int TARGET_TAB_IDX   = 1;
    public static final int COST_CENTER_TAB_IDX = 2;
    public static final int CHARGE_PLAN_TAB_IDX = 3;
    public static final int REPORT_TAB_IDX = 4;

    // Module Page Locations
    public static final String HOME_PAGE_URL    = "cbaHome.jspx";
    public static final String CREATE_BASE_PLAN_TASK   = "createBasePlan";
    public static final String CREATE_EXTEND_PLAN_TASK   = "createExtendPlan";  
    public static final String ASSIGN_PLAN_TASK   = "assignPlan";
    public static final String ASSIGN_CONSUMER_TASK   = "assignConsumer";
    public static final String ADD_TARGET_TASK   = "addTarget";
    public static final String SELECT_TARGET_TYPE_TASK   = "selectTargetType";  
    public static final String CHECK_STATUS_TASK = "checkStatus";    
    /**
     * The value is "assignCostCenter", so callers must match on that string, not on the constant's
     * name.
     */
    public static final String ASSIGN_GROUP_FOR_USER_TASK   = "assignCostCenter";     
}
