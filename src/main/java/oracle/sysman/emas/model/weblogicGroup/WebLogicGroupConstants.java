/*
 * Gathers the shared string and number constants for the WebLogic group pages: scoped bean names,
 * resource bundle names, page paths, target types, and the map keys under which target rows carry
 * their values. Several keys are built by joining two constants, such as HAS_STATUS plus a status
 * code, so both pieces must match the code that fills the maps. Availability uses small index
 * sets: s_statusIndexArray maps a numeric status code to an AVAIL_*_IDX slot, e.g. status 5 lands
 * in slot 2 (AVAIL_BLACKOUT_IDX), while codes 2, 3, 4 and 6 all land in slot 1
 * (AVAIL_COMBINED_UNKNOWN_IDX). A static block fills CHART_CRITERIA_METRICS once, when the class
 * loads.
 */
package oracle.sysman.emas.model.weblogicGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Constants class for Web Logic Server Group
 *
 */
public class WebLogicGroupConstants {

    /**
     * Base name of the message bundle, written as a dotted class path.
     */
    public static final String BUNDLE = "oracle.sysman.emas.rsc.weblogicGroup.WebLogicGroupMsg";

    // Page model bean names
    public static final String CREATE_PAGEMODEL_BEAN_NAME = "viewScope.emas_pagemodel_weblogicGroup_WebLogicGroupCreatePageModel";
    /**
     * The viewScope. and pageFlowScope. prefixes are part of these strings, so each name carries
     * its scope as well as the bean.
     */
    public static final String HOME_PAGEMODEL_BEAN_NAME =
        "viewScope.emas_pagemodel_weblogicGroup_WebLogicGroupHomePageModel";
    public static final String PERF_PAGEMODEL_BEAN_NAME =
        "viewScope.emas_pagemodel_weblogicGroup_WebLogicGroupPerformancePageModel";
    public static final String MEMBERS_PAGEMODEL_BEAN_NAME =
        "viewScope.emas_pagemodel_weblogicGroup_WebLogicGroupMembersPageModel";

    // Model bean names
    public static final String CREATE_MODEL_BEAN_NAME = "viewScope.emas_model_weblogicGroup_WebLogicGroupCreateModel";
    /**
     * WebLogicGroupHomeModel.BEAN_NAME holds the same text, so the two must be changed together.
     */
    public static final String HOME_MODEL_BEAN_NAME = "viewScope.emas_model_weblogicGroup_WebLogicGroupHomeModel";
    public static final String PERF_MODEL_BEAN_NAME = "viewScope.emas_model_weblogicGroup_WebLogicGroupPerformanceModel";
    public static final String MEMBERS_MODEL_BEAN_NAME =
        "viewScope.emas_model_weblogicGroup_WebLogicGroupMembersModel";

    // View bean names
    public static final String CREATE_CRITERIA_VIEW_BEAN_NAME =
        "emas_view_weblogicGroup_WebLogicGroupCreateView";
    /**
     * Unlike the page-model and model names, the view bean names carry no scope prefix.
     */
    public static final String HOME_VIEW_BEAN_NAME = "emas_view_weblogicGroup_WebLogicGroupHomeView";
    public static final String MEMBERS_VIEW_BEAN_NAME = "emas_view_weblogicGroup_WebLogicGroupMembers";
    public static final String PERF_VIEW_BEAN_NAME = "emas_view_weblogicGroup_WebLogicGroupPerformanceView";

    public static final String WLGROUPDOMAINSREGION_MODEL_BEAN_NAME =
        "pageFlowScope.emas_model_weblogicGroup_WLGroupDomainsRegionModel";
    public static final String WLGROUPLINKSREGION_MODEL_BEAN_NAME =
        "pageFlowScope.emas_model_weblogicGroup_WLGroupLinksRegionModel";

    public static final String MWM_WL_DOMAIN_LIST_REGION_MODEL_BEAN_NAME =
        "pageFlowScope.emas_model_weblogicGroup_DomainListRegionModel";
    public static final String MWM_WL_DOMAIN_LIST_REGION_MODEL_WRAPPER_BEAN_NAME =
        "pageFlowScope.emas_model_weblogicGroup_WLGroupDomainListRegionModelWrapper";

    public static final String DOMAIN_NAME_KEY = "domainName";
    public static final String SERVER_NAME_KEY = "serverName";
    /**
     * WebLogicDomainInfo reads this key into its status and compares it with STATUS_TARGET_UP in
     * isShowAlerts.
     */
    public static final String CURRENT_STATUS_CODE = "currentStatusCode";

    public static final String WARNING_COUNT_NAME_KEY = "warningCountName";
    public static final String CRITICAL_COUNT_NAME_KEY = "criticalCountName";

    public static final String POLICY_INFORMATION_COUNT_NAME_KEY = "policyInformationCountName";
    public static final String POLICY_CRITICAL_COUNT_NAME_KEY = "policyCriticalCountName";
    public static final String POLICY_WARNING_COUNT_NAME_KEY = "policyWarningCountName";
    public static final String POLICY_COMPLIANCE_SCORE_KEY = "policyComplianceScore";

    /**
     * Each destination key pairs with the count key of the same severity above; WebLogicDomainInfo
     * stores it as the URL beside that count.
     */
    public static final String POLICY_INFORMATION_DEST_KEY = "policyInformationDest";
    public static final String POLICY_WARNING_DEST_KEY = "policyWarningDest";
    public static final String POLICY_CRITICAL_DEST_KEY = "policyCriticalDest";

    /**
     * A suffix, not a whole key: it is appended to CPU_METRIC or MEMORY_METRIC.
     */
    public static final String CURRENT_VALUE_KEY = "currentValue";

    public static final String CONTEXT_TYPE = "ctxType";
    public static final String IAS_CONTEXT_TYPE = "applicationServers";

    public static final String TARGET_NAME_KEY = "targetName";
    public static final String TYPE_COLUMN = "typeName";
    public static final String TARGET_TYPE_DATA_ATTR = "targetTypeData";

    public static final String TARGET_GUID_DATA_ATTR = "targetGUIDData";
    public static final String TARGET_NAME_DATA_ATTR = "targetNameData";
    public static final String TARGET_NAME_DISP_DATA_ATTR = "displayNameData";
    public static final String TARGET_TYPE_DISP_DATA_ATTR = "typeDisplayNameData";
    public static final String PARENT_TARGET_NAME_DATA_ATTR = "parentName";
    public static final String PARENT_TARGET_TYPE_DATA_ATTR = "parentType";
    public static final String PARENT_TARGET_GUID_DATA_ATTR = "parentGuid";
    public static final String PARENT_TARGET_NAME_DISPLAY_DATA_ATTR = "parentDisplayName";

    public static final String KEY_ORACLE_HOME_NAME_ATTR = "oracleHomeName";
    public static final String KEY_ORACLE_HOME_GUID_ATTR = "oracleHomeGuid";
    public static final String AVAIL_COLUMN = "availability";

    public static final String HOST_NAME = "hostname";
    public static final String IS_HOST_A_TARGET = "isHostATarget";
    public static final String ADMIN_SERVER_HOST_NAME = "adminServerHostName";
    public static final String HOST_TARGET_GUID_DATA_ATTR = "hostTargetGUIDData";
    public static final String IS_JRF_ENABLED = "isJrfEnabled";

    public static final String SWB_PROBLEMS_COUNT = "swbProblemsCount";

    public static final String PROPERTY_NAME = "property_name";
    public static final String PROPERTY_VALUE = "property_value";

    public static final String TRUE = "true";
    public static final String HAS_SPACE = "hasSpace";

    /**
     * Prefixes that, joined with CURRENT_VALUE_KEY, form the usage keys "CPUcurrentValue" and
     * "MEMORYcurrentValue".
     */
    public static final String CPU_METRIC = "CPU";
    public static final String MEMORY_METRIC = "MEMORY";
    public static final String CONFIG_CHANGES_24_HOURS = "CONFIG_CHANGES_24_HOURS";
    public static final String CONFIG_CHANGES_7_DAYS = "CONFIG_CHANGES_7_DAYS";
    public static final String CONFIG_CHANGES_24HRS_URL = "CONFIG_CHANGES_24HRS_URL";
    public static final String CONFIG_CHANGES_7DAYS_URL = "CONFIG_CHANGES_7DAYS_URL";
    public static final String PATCHES = "PATCHES";
    /**
     * This upper-case key is the one WebLogicDomainInfo reads, and it differs from
     * KEY_ORACLE_HOME_NAME_ATTR ("oracleHomeName") and KEY_ORACLE_HOME_NAME, so the three cannot
     * be swapped.
     */
    public static final String ORACLE_HOME_NAME = "ORACLE_HOME_NAME";

    //Composite Status Row
    public static final String HAS_TOTAL_COUNT = "hasTotalCount";
    public static final String TOTAL_COMPONENT_COUNT = "totalComponentsCount";

    /**
     * Joined with a status code it forms a flag key, e.g. "has" + "5" gives "has5"; the bare code
     * on its own is the key for the matching count.
     */
    public static final String HAS_STATUS = "has";
    /**
     * Kept as strings because they serve as map keys and are compared with status text; their
     * numeric values 0 to 6 are the indexes into s_statusIndexArray.
     */
    public static final String STATUS_TARGET_DOWN = "0";
    public static final String STATUS_TARGET_UP = "1";
    public static final String STATUS_TARGET_ERROR = "2";
    public static final String STATUS_TARGET_AGENT_DOWN = "3";
    public static final String STATUS_TARGET_UNREACHABLE = "4";
    public static final String STATUS_TARGET_BLACKOUT = "5";
    public static final String STATUS_TARGET_UNKNOWN = "6";

    /**
     * Chart criteria's resource key that shall be added in message bundle and ases rb file.
     */
    public static final String[] CHART_CRITERIA = { "CRITERIA_CPU", "CRITERIA_MEMORY" };

    /**
     * Keys for the name, display name and help text of a chart criterion.
     */
    public static final String KEY_CRITERIA_NAME = "NAME";
    public static final String KEY_CRITERIA_DISPLAY_NAME = "DISPLAY_NAME";
    public static final String KEY_CRITERIA_HELP = "HELP";

    /**
     * Slots in the availability summary, in the same order as AVAIL_MSG_IDS, whose entry at each
     * index is that slot's message ID; index 4 there, AVAIL_ERROR, has no index constant here.
     */
    public static final int AVAIL_DOWN_IDX = 0;
    public static final int AVAIL_COMBINED_UNKNOWN_IDX = 1;
    public static final int AVAIL_BLACKOUT_IDX = 2;
    public static final int AVAIL_UP_IDX = 3;

    public static final String VERSION_CATEGORY = "VersionCategory";

    /**
     * Metric and metric column for each chart criterion.
     */
    public static final Map<String, String[]> CHART_CRITERIA_METRICS = new HashMap<String, String[]>();

    static {
        // Maps "CRITERIA_CPU" to {"jvm", "cpuUsage.percentage"} and "CRITERIA_MEMORY" to {"jvm",
        // "heapUsed.value"}. The JVM_* names are declared further down but are compile-time string
        // constants, so their values are already known here, and CHART_CRITERIA is declared above,
        // so it is set before this block runs.
        CHART_CRITERIA_METRICS.put(CHART_CRITERIA[0],
                                   new String[] { WebLogicGroupConstants.JVM_METRIC, WebLogicGroupConstants.JVM_CPU_METRIC });
        CHART_CRITERIA_METRICS.put(CHART_CRITERIA[1],
                                   new String[] { WebLogicGroupConstants.JVM_METRIC, WebLogicGroupConstants.JVM_MEMORY_METRIC });
    }

    /**
     * Number of servers being shown in domain chart.
     */
    public static final int NO_OF_SERVERS_TO_SHOW = 5;

    /**
     * Number of availbility states
     */
    public static final int NUM_AVAIL_STATES = 5;

    /**
     * Message IDs of various availbility to be displayed in panel-chart below pie-chart.
     */
    public static final String[] AVAIL_MSG_IDS =
    { "AVAIL_DOWN", "AVAIL_COMBINED_UNKNOWN", "AVAIL_BLACKOUT", "AVAIL_UP", "AVAIL_ERROR" };

    public static final String WEBLOGIC_DOMAIN_GROUP_TARGET_TYPE = "weblogic_domain_group";
    public static final String MWM_SYSTEM_TARGET_TYPE = "exalogic_system";
    public static final String OPCM_SYSTEM_TARGET_TYPE = "opcm_system";
    /**
     * The fallback that WebLogicDomainInfo stores for absent counts and config-change values, so a
     * missing key and an empty value read alike.
     */
    public static final String EMPTY_STRING = "";
    /**
     * Page paths without a leading slash or file extension.
     */
    public static final String WLDOMAIN_GRP_CREATE_PAGE = "as/weblogicGroup/wlGroupCreate";
    public static final String WLDOMAIN_GRP_MEM_PAGE = "as/weblogicGroup/wlGroupMembers";
    public static final String KEY_MW_HOME = "KEY_MW_HOME";
    public static final String KEY_HOST = "KEY_HOST";
    public static final String KEY_ORACLE_HOME_NAME = "KEY_ORACLE_HOME_NAME";
    public static final String KEY_ORACLE_HOME_GUID = "KEY_ORACLE_HOME_GUID";

    public static final String PCS_RESOURCE_BUNDLE = "oracle.sysman.emas.sdk.pcs.rsc.PCSMsg";
    public static final String PRIV_PROP_ENABLED = "privPropEnabled";
    public static final String FULL_TARGET_PRIV = "MGMT_USER.FULL_TARGET";

    /**
     * Each metric name is followed by its column names; JVM_METRIC with JVM_CPU_METRIC or
     * JVM_MEMORY_METRIC feeds CHART_CRITERIA_METRICS.
     */
    public static final String J2EE_SERVER_METRIC = "server_servlet_jsp";
    public static final String J2EE_SERVER_RESPONSE_METRIC = "service.time";
    public static final String J2EE_SERVER_LOAD_METRIC = "service.throughput";
    public static final String JVM_METRIC = "jvm";
    public static final String JVM_CPU_METRIC = "cpuUsage.percentage";
    public static final String JVM_MEMORY_METRIC = "heapUsed.value";

    /**
     * The first four are the keys under which WebLogicDomainInfo reads incident counts.
     */
    public static final String FATAL_INCIDENTS = "FATAL_INCIDENTS";
    public static final String CRITICAL_INCIDENTS = "CRITICAL_INCIDENTS";
    public static final String WARNING_INCIDENTS = "WARNING_INCIDENTS";
    public static final String ESCALATED_INCIDENTS = "ESCALATED_INCIDENTS";
    public static final String FATAL_VAL = "FATAL_VAL";
    public static final String CRITICAL_VAL = "CRITICAL_VAL";
    public static final String WARNING_VAL = "WARNING_VAL";
    public static final String ESCALATED_VAL = "ESCALATED_VAL";

    //Composite Status Row
    public static final String HAS_CLUSTER_TOTAL_COUNT = "hasClusterTotalCount";
    public static final String TOTAL_CLUSTER_COMPONENT_COUNT = "totalClusterComponentCount";

    public static final String HAS_CLUSTER_STATUS = "hasCluster";
    /**
     * Compared as strings, so "01" does not equal the member code "1", and keys built from these
     * stay apart from the member ones.
     */
    public static final String CLUSTER_STATUS_TARGET_DOWN = "00";
    public static final String CLUSTER_STATUS_TARGET_UP = "01";
    public static final String CLUSTER_STATUS_TARGET_BLACKOUT = "05";
    public static final String CLUSTER_STATUS_TARGET_UNKNOWN = "06";

    public static final String HIDDEN_ALERT_COUNT_KEY = "hiddenAlertCol";

    public static final String HAS_CLUSTER_SPACE = "hasClusterSpace";
    public static final int LP_INSIDE = 3;
    public static final int LP_OUTSIDE_WITH_FEELER = 1;
    public static final int SKINNY_SLICE_PERCENTAGE = 15; // if < 15%

    //Maps a target's current status code (the array index) to its availability index (AVAIL_*_IDX)
    public static final int s_statusIndexArray[] =
    { 0, 3, 1, 1, 1, 2, 1 }; // AVAIL_DOWN, AVAIL_UP, AVAIL_COMBINED_UNKNOWN, AVAIL_BLACKOUT

    public static final int HIDDEN_COL_SIZE = 3; //no of hidden columns for status categories

    /**
     * Upper-case key names for a target's type, name and status.
     */
    public static final String MWM_TARGET_TYPE = "MWM_TARGET_TYPE";
    public static final String MWM_TARGET_NAME = "MWM_TARGET_NAME";
    public static final String MWM_TARGET_STATUS = "MWM_TARGET_STATUS";
    public static final String ALL = "All";

}
