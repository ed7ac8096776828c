/*
 * Holds the fixed vocabulary of the lcm history query: verbs mapped to the purpose codes they
 * cover, target type and status codes, sortable field names and their SQL columns, tokens embedded
 * in the SQL templates, paging defaults and CSV export labels. The two maps are filled once, in
 * the static block at the end, when the class is first initialised, so they are complete before
 * any outside code reads them. Apart from Tasks.getTasks, a case-insensitive name lookup,
 * everything here is a constant or an enum with no behaviour.
 */
package oracle.sysman.db.restfulapi.lcmhistory.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Constants {

    /**
     * Keys are display verbs such as "Update", and each value lists the purpose codes that verb
     * covers. It is a plain public HashMap, so a put from anywhere changes it for every reader.
     */
    public final static Map<String, List<String>> taskVerbMap                      = new HashMap<String, List<String>>();

    /**
     * Fixed-size list from Arrays.asList: set works, but add and remove throw
     * UnsupportedOperationException. Each entry is also a key of targetFieldsToColumnMap, which
     * gives its column.
     */
    public final static List<String>              allowedSortFieldsForLcmHistory   = Arrays.asList("targetName", "targetType", "timeStarted", "timeEnded", "status", "task");
    /**
     * Translates an API sort field to its column name, e.g. task becomes purpose and timeStarted
     * becomes start_date.
     */
    public final static Map<String, String>       targetFieldsToColumnMap          = new HashMap<String, String>();

    /**
     * Lower-case tokens naming optional parts of the result; getValue returns the token, not the
     * constant name.
     */
    public enum QueryLcmHistoryExclude {
        ADDITIONALPROPERTIES("additionalproperties"),

        TOTAL("total");

        private String value;

        private QueryLcmHistoryExclude(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Seven types whose values are the same seven strings as DEFAULT_TARGET_TYPE_LIST in
     * LcmHistoryQueries, though listed in a different order.
     */
    public enum TargetType {
        ORACLE_DATABASE("oracle_database"), RAC_DATABASE("rac_database"), HAS("has"), CLUSTER("cluster"), HOST("host"), STORAGE("oracle_exadata"), SWITCH("oracle_si_netswitch");

        private String value;

        private TargetType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Same as TargetType plus PDB (oracle_pdb), inserted after CLUSTER, so the ordinals from HOST
     * onward differ by one between the two enums.
     */
    public enum TargetTypeWithPDB {
        ORACLE_DATABASE("oracle_database"), RAC_DATABASE("rac_database"), HAS("has"), CLUSTER("cluster"), PDB("oracle_pdb"), HOST("host"), STORAGE("oracle_exadata"), SWITCH("oracle_si_netswitch");

        private String value;

        private TargetTypeWithPDB(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The lower-case constant names are the keys getTasks matches. Each constant groups purpose
     * codes like a taskVerbMap entry, but the groups are not identical: update here also holds
     * UPDATE_DB_WITHOUT_DATA_PATCH, which taskVerbMap keeps under its own "Update Without Data
     * Patch" verb.
     */
    public enum Tasks {
        deploy(Arrays.asList("DEPLOY_DB_SOFTWARE", "DEPLOY_RAC_SOFTWARE", "DEPLOY_GIMR_SOFTWARE", "DEPLOY_GI_SOFTWARE", "DEPLOY_SIHA_SOFTWARE", "EMERGENCY_DEPLOY_DB_SOFTWARE", "EMERGENCY_DEPLOY_RAC_SOFTWARE", "DEPLOY_EXADATA_SOFTWARE")), update(
                Arrays.asList("UPDATE_DB", "UPDATE_RACDB", "UPDATE_GIMR", "UPDATE_GI", "UPDATE_SIHA", "UPDATE_PDB", "UPDATE_EXADATA_SOFTWARE", "UPDATE_DB_WITHOUT_DATA_PATCH")), upgrade(
                        Arrays.asList("PS_UPDATE_DB", "PS_UPDATE_RACDB", "PS_UPDATE_GI", "PS_UPDATE_SIHA", "PS_UPGRADE_DB", "PS_UPGRADE_RACDB", "UPGRADE_DB", "UPGRADE_RACDB", "UPGRADE_GIMR",
                                "UPGRADE_PDB")), rollback(Arrays.asList("ROLLBACK_DB", "ROLLBACK_RACDB", "ROLLBACK_GIMR", "ROLLBACK_GI", "ROLLBACK_SIHA", "ROLLBACK_LISTENER", "ROLLBACK_EXADATA_SOFTWARE")),
        undeploy(Arrays.asList("UNDEPLOY_DB_SOFTWARE", "UNDEPLOY_RAC_SOFTWARE", "UNDEPLOY_GI_SOFTWARE", "UNDEPLOY_SIHA_SOFTWARE", "UNDEPLOY_EXADATA_SOFTWARE")), cleanup(Arrays.asList(
                "CLEANUP_SOFTWARE", "CLEANUP")), migrate_listener(Arrays.asList("MIGRATE_LISTENER")), subscribe(Arrays.asList("SUBSCRIBE")), unsubscribe(Arrays.asList("UNSUBSCRIBE")), deploy_cdb(
                        Arrays.asList("DEPLOY_CDB")), rollback_pdb(Arrays.asList("ROLLBACK_PDB")), attach_cdb(Arrays.asList("ATTACH_CDB"));

        /**
         * Fixed-size lists from Arrays.asList, returned as is by getValues, so every caller sees
         * the same list object.
         */
        private List<String> values;

        Tasks(List<String> values) {
            this.values = values;
        }

        public List<String> getValues() {
            return values;
        }

        /**
         * Scans the constants in declaration order and compares names ignoring case, so "Deploy"
         * and "DEPLOY" both give deploy. An unknown key, or null (equalsIgnoreCase returns false
         * for null), yields null, so check the result before calling getValues.
         */
        public static Tasks getTasks(String key) {
            for (Tasks task : Tasks.values()) {
                if (task.name().equalsIgnoreCase(key)) {
                    return task;
                }
            }
            return null;
        }
    }

    /**
     * Each value equals its constant's name, so name() and getValue() give the same text.
     */
    public enum Status {
        SCHEDULED("SCHEDULED"), RUNNING("RUNNING"), FAILED("FAILED"), COMPLETED("COMPLETED"), COMPLETED_WITH_ERROR("COMPLETED_WITH_ERROR"), STOPPED("STOPPED"), SUBMITTED("SUBMITTED"), SUSPENDED(
                "SUSPENDED");

        private String value;

        private Status(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static final String TARGETS                              = "targets";
    public static final String TARGET_DETAILS                       = "TARGET_DETAILS";
    /**
     * Literal tokens embedded in the SQL templates of LcmHistoryQueries. A template is not valid
     * SQL until each of its tokens is swapped for SQL text, a value or an empty string.
     */
    public static final String QUERY_PLACEHOLDER                    = "QUERY_PLACEHOLDER";
    public static final String OFFSET_PLACEHOLDER                   = "OFFSET_PLACEHOLDER";
    public static final String ROWS_PLACEHOLDER                     = "ROWS_PLACEHOLDER";
    public static final String DATE_PLACEHOLDER                     = "DATE_PLACEHOLDER";
    public static final String STATUS_PLACEHOLDER                   = "STATUS_PLACEHOLDER";
    public static final String STATUS_FILTER_PLACEHOLDER            = "STATUS_FILTER_PLACEHOLDER";
    public static final String GET_TARGET_DETAILS_PLACEHOLDER       = "GET_TARGET_DETAILS_PLACEHOLDER";
    public static final String STARTED_TIME_LESS_THAN_PLACEHOLDER   = "STARTED_TIME_LESS_THAN_PLACEHOLDER";
    public static final String STARTED_TIME_GREATER_THAN_PLACEHOLDER   = "STARTED_TIME_GREATER_THAN_PLACEHOLDER";
    public static final String TASK_FILTER_PLACEHOLDER              = "TASK_FILTER_PLACEHOLDER";
    public static final String TARGET_FILTER_PLACEHOLDER            = "TARGET_FILTER_PLACEHOLDER";
    public static final String OWNER_PLACEHOLDER                    = "OWNER_PLACEHOLDER";
    public static final String OWNER_FILTER_PLACEHOLDER             = "OWNER_FILTER_PLACEHOLDER";
    public static final String START_KEY_PLACEHOLDER                = "START_KEY_PLACEHOLDER";
    public static final String END_KEY_PLACEHOLDER                  = "END_KEY_PLACEHOLDER";
    public static final String PARTITION_KEY_PLACEHOLDER            = "PARTITION_KEY_PLACEHOLDER";

    /**
     * Written as field, COLON, direction. timeStarted is in allowedSortFieldsForLcmHistory and
     * maps to start_date, so the default lists the latest start first.
     */
    public static final String DEFAULT_SORT                         = "timeStarted:desc";
    public static final String SORT_ORDER_DIR_ASC                   = "asc";
    public static final String SORT_ORDER_DIR_DESC                  = "desc";
    public static final String EM_API_BASE_PATH                     = "/em/api/";
    /**
     * If 0 and 20 were put into the tokens of PAGINATION_PLACEHOLDER_SQL, the result would read
     * OFFSET 0 ROWS FETCH NEXT 20 ROWS ONLY, which is the first twenty rows.
     */
    public static final int DEFAULT_LIMIT                           = 20;
    public static final int MAX_LIMIT                               = 1000;
    public static final int DEFAULT_PAGE_OFFSET                     = 0;

    public static final String QUERY_PARAM_SORT                     = "sort";
    public static final String QUERY_PARAM_PAGE                     = "page";
    public static final String QUERY_PARAM_LIMIT                    = "limit";

    public static final String OFFSET                               = "OFFSET";
    public static final String QUERY_PARAM_SEPARATOR                = "?";
    public static final String COLON                                = ":";
    public static final String EQUAL                                = "=";
    public static final String LIKE                                 = "LIKE";
    public static final String FORWARD_SLASH                        = "/";
    public static final String COMMA                                = ",";
    public static final String SPACE                                = " ";
    public static final String EMPTY                                = "";
    public static final String AMPERSAND                            = "&";
    public static final String COMMA_DELIMITER                      = ",";
    public static final String NEW_LINE_SEPARATOR                   = "\n";
    /**
     * Unlike the other punctuation constants, the two brace strings carry a space on each side, so
     * joining them needs no extra spacing.
     */
    public static final String OPENING_BRACE                        = " ( ";
    public static final String CLOSING_BRACE                        = " ) ";
    public static final String SINGLE_QUOTE                         = "'";

    public static final String FILE_SEPARATOR                       = "/";

    /**
     * These keywords have no surrounding spaces, so joining them needs SPACE around each;
     * ORDER_BY, by contrast, is already padded on both sides.
     */
    public static final String WHERE                                = "where";
    public static final String AND                                  = "and";
    public static final String OR                                   = "or";
    public static final String WILDCARD_CHAR                        = "%";
    public static final String ORDER_BY                             = " ORDER BY ";

    public static final String EXEC_QUERY_MSG                       = "LCM History sql for ";

    // CSV exported files
    public static final String LCM_HISTORY_CSV_HEADER                         = "Target Name,Target Type,Target ID,Target Display Name,Task,Status,Submitted By,Start Time,End Time,Patches";
    /**
     * The same columns as the header above minus the trailing Patches column, nine instead of ten.
     */
    public static final String LCM_HISTORY_CSV_HEADER_WITHOUT_PATCHES         = "Target Name,Target Type,Target ID,Target Display Name,Task,Status,Submitted By,Start Time,End Time";
    /**
     * Export labels; there is one for each filter field of LcmHistoryFilter, which is every field
     * except sort, limit and page.
     */
    public static final String EXP_FILTERS_APPILIED                           = "Filters Applied";
    public static final String EXP_TARGET_NAMES                               = "Target Name(s)";
    public static final String EXP_TARGET_TYPE                                = "Target Type";
    public static final String EXP_TARGET_IDS                                 = "Target Id(s)";
    public static final String EXP_TASKS                                      = "Task(s)";
    public static final String EXP_STATUS                                     = "Status";
    public static final String EXP_SUBMITTED_BY                               = "Submitted By";
    public static final String EXP_FROM_TIME                                  = "From (Start Time)";
    public static final String EXP_TO_TIME                                    = "To (Start Time)";

    static {
        // Runs once at class initialisation. A second put of the same verb would replace its list,
        // so each verb appears only once.
        taskVerbMap.put("Deploy Software", Arrays.asList("DEPLOY_DB_SOFTWARE", "DEPLOY_RAC_SOFTWARE", "DEPLOY_GIMR_SOFTWARE", "DEPLOY_GI_SOFTWARE", "DEPLOY_SIHA_SOFTWARE", "EMERGENCY_DEPLOY_DB_SOFTWARE",
                "EMERGENCY_DEPLOY_RAC_SOFTWARE", "DEPLOY_EXADATA_SOFTWARE"));
        taskVerbMap.put("Update", Arrays.asList("UPDATE_DB", "UPDATE_RACDB", "UPDATE_GIMR", "UPDATE_GI", "UPDATE_SIHA", "UPDATE_PDB", "UPDATE_EXADATA_SOFTWARE"));
        taskVerbMap.put("Update Without Data Patch", Arrays.asList("UPDATE_DB_WITHOUT_DATA_PATCH"));
        taskVerbMap.put("Upgrade", Arrays.asList("PS_UPDATE_DB", "PS_UPDATE_RACDB", "PS_UPDATE_GI", "PS_UPDATE_SIHA", "PS_UPGRADE_DB", "PS_UPGRADE_RACDB", "UPGRADE_DB", "UPGRADE_RACDB",
                "UPGRADE_GIMR", "UPGRADE_PDB"));
        taskVerbMap.put("Rollback", Arrays.asList("ROLLBACK_DB", "ROLLBACK_RACDB", "ROLLBACK_GIMR", "ROLLBACK_GI", "ROLLBACK_SIHA", "ROLLBACK_LISTENER", "ROLLBACK_EXADATA_SOFTWARE"));
        taskVerbMap.put("Undeploy", Arrays.asList("UNDEPLOY_DB_SOFTWARE", "UNDEPLOY_RAC_SOFTWARE", "UNDEPLOY_GI_SOFTWARE", "UNDEPLOY_SIHA_SOFTWARE", "UNDEPLOY_EXADATA_SOFTWARE"));
        taskVerbMap.put("Cleanup", Arrays.asList("CLEANUP_SOFTWARE", "CLEANUP"));
        taskVerbMap.put("Migrate Listener", Arrays.asList("MIGRATE_LISTENER"));
        taskVerbMap.put("Subscribe", Arrays.asList("SUBSCRIBE"));
        taskVerbMap.put("Unsubscribe", Arrays.asList("UNSUBSCRIBE"));
        taskVerbMap.put("Deploy CDB", Arrays.asList("DEPLOY_CDB"));
        taskVerbMap.put("Rollback PDB", Arrays.asList("ROLLBACK_PDB"));
        taskVerbMap.put("Attach CDB", Arrays.asList("ATTACH_CDB"));
        // Every entry of allowedSortFieldsForLcmHistory has a column here. A new sort field needs
        // a matching put, or looking it up returns null.
        targetFieldsToColumnMap.put("targetName", "target_name");
        targetFieldsToColumnMap.put("targetType", "target_type");
        targetFieldsToColumnMap.put("timeStarted", "start_date");
        targetFieldsToColumnMap.put("timeEnded", "end_date");
        targetFieldsToColumnMap.put("status", "status");
        targetFieldsToColumnMap.put("task", "purpose");
    }
}
