/*
 * Collects the string constants shared by the Coherence cache data management code. These cover
 * the MBean name pattern, operation names, the statement keywords that operations require, and
 * label-to-value tables for operation and scope choices. There are also the Java types offered for
 * inserted entries, values for view modes and data sources, and delimiters for text that is split
 * apart. The last group copies property and operation names from CoherenceJobRunner so that
 * callers can reach them through this class.
 */
package oracle.sysman.emas.model.coherence.cache;

import oracle.sysman.ias.coherence.CoherenceJobRunner;

public class CacheManagementConstants{
    // The MBEAN name pattern
    public static final String CACHE_DATA_MGR_MBEAN_NAME_PATTERN = "Coherence:type=Custom,name=CacheDataManager,*";

    // Cache Management Operations
    public static final String OPER_VIEW = "view";
    /**
     * Appears only in OPERATION_SELECTIONS_EXPLAIN_TRACE, not in the main operation table.
     */
    public static final String OPER_VIEW_EXPLAIN_PLAN = "viewExplainPlan";
    public static final String OPER_VIEW_TRACE = "viewTrace";
    public static final String OPER_INSERT = "insert";
    /**
     * Appears only in OPERATION_SELECTIONS_UPDATE.
     */
    public static final String OPER_UPDATE = "update";    
    public static final String OPER_EXPORT = "exportCacheData";
    public static final String OPER_IMPORT = "importCacheData";
    public static final String OPER_PURGE = "purge";
    public static final String OPER_ADDINDEX = "addIndex";
    public static final String OPER_REMOVEINDEX = "removeIndex";
    /**
     * Appears in none of the selection tables in this class.
     */
    public static final String OPER_RESET = "resetClientState";

    /**
     * Private; other classes see these keywords only through SUPPORTED_STATEMENTS and the third
     * column of the operation tables, where null means no particular statement is needed.
     */
    private static final String COMMAND_SELECT  = "SELECT";
    private static final String COMMAND_DELETE = "DELETE";
    private static final String COMMAND_UPDATE = "UPDATE";

    // Supported CQL statements
    public static final String[] SUPPORTED_STATEMENTS = { COMMAND_SELECT,
                                                          COMMAND_DELETE,
                                                          COMMAND_UPDATE};

    // Operation selections with corresponding resource keys 
    // and required statement types
    public static final String[][] OPERATION_SELECTIONS = {
           {"CACHE_MGMT_OPER_LB_ADD_INDEX", OPER_ADDINDEX, null, null},
           {"CACHE_MGMT_OPER_LB_EXPORT",    OPER_EXPORT,   COMMAND_SELECT, "CACHE_MGMT_OPER_JOB_DESC_EXPORT"},
           {"CACHE_MGMT_OPER_LB_IMPORT",    OPER_IMPORT,   null, "CACHE_MGMT_OPER_JOB_DESC_IMPORT"},
           {"CACHE_MGMT_OPER_LB_INSERT",    OPER_INSERT,   null, null},
           {"CACHE_MGMT_OPER_LB_PURGE",     OPER_PURGE,    COMMAND_DELETE, null},
           {"CACHE_MGMT_OPER_LB_REMOVE_INDEX", OPER_REMOVEINDEX, null, null},
           {"CACHE_MGMT_OPER_LB_VIEW",      OPER_VIEW,     COMMAND_SELECT, null}
    };

    /**
     * Uses the same four columns as OPERATION_SELECTIONS: label resource key, operation, required
     * statement keyword, and job description key. Both rows here need SELECT and have no job
     * description.
     */
    public static final String[][] OPERATION_SELECTIONS_EXPLAIN_TRACE = {
           {"CACHE_MGMT_OPER_LB_VIEW_EXPLAIN", OPER_VIEW_EXPLAIN_PLAN, COMMAND_SELECT, null},
           {"CACHE_MGMT_OPER_LB_VIEW_TRACE",   OPER_VIEW_TRACE,         COMMAND_SELECT, null}
    };

    /**
     * The one row needs UPDATE and, like the export and import rows, has a job description key.
     */
    public static final String[][] OPERATION_SELECTIONS_UPDATE = {
           {"CACHE_MGMT_OPER_LB_UPDATE", OPER_UPDATE, COMMAND_UPDATE, "CACHE_MGMT_OPER_JOB_DESC_UPDATE"}
    };

    // java data types for insert data entries
    public static final String[] INSERT_DATA_CLASS_SELECTIONS = {
          java.lang.Boolean.class.getName(),
          java.lang.Byte.class.getName(),
          java.lang.Character.class.getName(),
          java.lang.Double.class.getName(),
          java.lang.Float.class.getName(),
          java.lang.Integer.class.getName(),
          java.lang.Long.class.getName(),
          java.lang.Short.class.getName(),
          java.lang.String.class.getName(),
          java.math.BigDecimal.class.getName(),
          java.math.BigInteger.class.getName(),
          java.util.Date.class.getName(),
          javax.management.ObjectName.class.getName(),
    };

    // Parameter key for how many rows to return per fetch block
    public static final String PARAM_KEY_FETCH_BLOCK = "fetchblock";

    // Cache operation scopes
    public static final String SCOPE_GLOBAL = "global";
    /**
     * Each scope value is paired with its label key in SCOPE_SELECTIONS, the value in the second
     * column.
     */
    public static final String SCOPE_CLUSTER = "cluster";
    public static final String SCOPE_CACHE = "cache";

    // Cache operation scope selections
    public static final String[][] SCOPE_SELECTIONS =
      {
        {"CACHE_MGMT_SCOPE_LB_GLOBAL", SCOPE_GLOBAL},
        {"CACHE_MGMT_SCOPE_LB_CLUSTER", SCOPE_CLUSTER},
        {"CACHE_MGMT_SCOPE_LB_CACHE", SCOPE_CACHE},
      };

    // query task types
    public static final String QUERY_CREATE_TASK = "create";
    /**
     * Task types for query handling: create, create from an existing query, edit or delete.
     */
    public static final String QUERY_CREATE_LIKE_TASK = "createlike";
    public static final String QUERY_EDIT_TASK = "edit";
    public static final String QUERY_DELETE_TASK = "delete";

    // Cache data entry fields
    public static final String CACHE_DATA_ENTRY_KEY = "key";
    /**
     * Same strings as INSERT_DATA_ENTRY_PROP_NAME_KEY and INSERT_DATA_ENTRY_PROP_NAME_VAL, so a
     * change to one pair should be matched in the other.
     */
    public static final String CACHE_DATA_ENTRY_VAL = "value";

    
    /**
     * Values for the ways cache data can be viewed: by partition, node or page.
     */
    public static final String VIEW_BY_PARTITION = "partition";
    public static final String VIEW_BY_NODE = "node";
    public static final String VIEW_BY_PAGE = "page";


    /**
     * Values for where data comes from: a table, a file or a database.
     */
    public static final String READ_FROM_TABLE = "table";
    public static final String READ_FROM_FILE = "file";
    public static final String READ_FROM_DB = "db";

    public static final String INSERT_DATA_ENTRY_PROP_NAME_KEY = "key";
    public static final String INSERT_DATA_ENTRY_PROP_NAME_VAL = "value";

    // Various constants
    public static final String PLACE_HOLDER_CACHE_NAME = "<<cache_name>>";
    /**
     * Literal token that stands where a cache name is substituted into text.
     */
    public static final String NO_VALUE = "N/A";
    /**
     * Marker with hashes at both ends that separates lines within one string.
     */
    public static final String LINE_DELIMITER = "#line_delimiter#";
    /**
     * A single pipe; any regex-based split on it must escape it, because an unescaped pipe means
     * alternation.
     */
    public static final String KEY_VALUE_DELIMITER = "|";
    /**
     * Marker with hashes at both ends that sets off error message text.
     */
    public static final String ERROR_MSG_DELIMITER = "#error_message_delimiter#";
    /**
     * Marker with hashes at both ends that separates the results of MBean calls.
     */
    public static final String MBEAB_CALL_RESULT_DELIMITER = "#result_delimiter#";

    // References to the constants in CoherenceJobRunner
    
    public static String TARGET_HOST_PROPERTY = 
        CoherenceJobRunner.TARGET_HOST_PROPERTY;

    /**
     * These fields are static but not final. Each takes the CoherenceJobRunner value when this
     * class is initialized, and assigning a new value here changes only this class's field.
     */
    public static String TARGET_PORT_PROPERTY =
        CoherenceJobRunner.TARGET_PORT_PROPERTY;

    /**
     * Copied from CoherenceJobRunner in the same way as the host and port properties.
     */
    public static String TARGET_SERVICEURL_PROPERTY =
        CoherenceJobRunner.TARGET_SERVICEURL_PROPERTY;

    public static String TARGET_USERNAME_PROPERTY =
        CoherenceJobRunner.TARGET_USERNAME_PROPERTY;

    public static String TARGET_PASSWORD_PROPERTY =
        CoherenceJobRunner.TARGET_PASSWORD_PROPERTY;

    public static String TARGET_PROTOCOL_PROPERTY =
        CoherenceJobRunner.TARGET_PROTOCOL_PROPERTY;

    public static String TARGET_SERVICE_PROPERTY =
        CoherenceJobRunner.TARGET_SERVICE_PROPERTY;    

    public static String TARGET_SSLTRUSTSTRORE_PROPERTY =
        CoherenceJobRunner.TARGET_SSLTRUSTSTRORE_PROPERTY;

    public static String TARGET_SSLTRUSTSTOREPASSWORD_PROPERTY =
        CoherenceJobRunner.TARGET_SSLTRUSTSTOREPASSWORD_PROPERTY;

    /**
     * The operation names below are copied from CoherenceJobRunner, not defined here, and are just
     * as reassignable.
     */
    public static String OPERATION_RESET = 
        CoherenceJobRunner.OPERATION_RESET;

    public static String OPERATION_SHUTDOWN =
        CoherenceJobRunner.OPERATION_SHUTDOWN;

    public static String OPERATION_START = 
        CoherenceJobRunner.OPERATION_START;

    public static String OPERATION_SETATTRIBUTE = 
        CoherenceJobRunner.OPERATION_SETATTRIBUTE;

    public static String OPERATION_CLOSECONNECTION =
        CoherenceJobRunner.OPERATION_CLOSECONNECTION;

    public static String OPERATION_INVOKE = 
        CoherenceJobRunner.OPERATION_INVOKE;
}
