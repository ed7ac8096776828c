/*
 * Holds the shared literals for the LCM history API: sortable field names and their SQL column
 * names, placeholder tokens that appear verbatim inside the SQL templates of LcmHistoryQueries,
 * paging defaults, SQL and URL punctuation, CSV export headers and labels, and enums for
 * excludable response parts, target types, tasks and statuses. The field-to-column map is filled
 * in a static initializer, so it is complete as soon as the class is loaded. Every placeholder
 * constant's value equals its own name, so the constant can be used to locate its token in a
 * template.
 */
package oracle.sysman.db.restfulapi.lcmhistory.util;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Constants {

  /**
   * The six sortable names are exactly the keys of targetFieldsToColumnMap, so any name accepted
   * here also has a column to sort on.
   */
  public static final List<String> allowedSortFieldsForLcmHistory = Arrays.asList("targetName",
      "targetType", "timeStarted", "timeEnded", "status", "task");
  /**
   *  Target fields mapped to their query column names
   */
  public static final Map<String, String> targetFieldsToColumnMap = new HashMap<String, String>();
  public static final String TARGETS = "targets";
  public static final String TARGET_DETAILS="TARGET_DETAILS";
  /**
   * TOTAL_PLACEHOLDER_SQL wraps a whole query at this token to count its rows.
   */
  public static final String QUERY_PLACEHOLDER ="QUERY_PLACEHOLDER";
  public static final String OFFSET_PLACEHOLDER="OFFSET_PLACEHOLDER";
  public static final String ROWS_PLACEHOLDER="ROWS_PLACEHOLDER";
  public static final String DATE_PLACEHOLDER="DATE_PLACEHOLDER";
  public static final String STATUS_PLACEHOLDER="STATUS_PLACEHOLDER";
  /**
   * In GET_TARGET_DETAILS the task, status and owner tokens sit next to each other with no spaces.
   * A fragment substituted here must therefore carry its own leading "and", as STATUS_FILTER and
   * OWNER_FILTER do.
   */
  public static final String STATUS_FILTER_PLACEHOLDER="STATUS_FILTER_PLACEHOLDER";
  public static final String GET_TARGET_DETAILS_PLACEHOLDER="GET_TARGET_DETAILS_PLACEHOLDER";
  public static final String STARTED_TIME_LESS_THAN_PLACEHOLDER="STARTED_TIME_LESS_THAN_PLACEHOLDER";
  public static final String STARTED_TIME_GREATER_THAN_PLACEHOLDER="STARTED_TIME_GREATER_THAN_PLACEHOLDER";
  public static final String TASK_FILTER_PLACEHOLDER="TASK_FILTER_PLACEHOLDER";
  public static final String TARGET_FILTER_PLACEHOLDER="TARGET_FILTER_PLACEHOLDER";
  public static final String OWNER_PLACEHOLDER="OWNER_PLACEHOLDER";
  public static final String OWNER_FILTER_PLACEHOLDER="OWNER_FILTER_PLACEHOLDER";

  /**
   * Entries are comma-separated "field:direction" pairs. getSortList splits on the commas and
   * getSortDirection splits one entry on the colon, so this yields targetType ascending, then task
   * ascending.
   */
  public static final String DEFAULT_SORT = "targetType:asc,task:asc";
  public static final String SORT_ORDER_DIR_ASC = "asc";
  public static final String SORT_ORDER_DIR_DESC = "desc";
  public static final String EM_API_BASE_PATH = "/em/api/";

  public static final int DEFAULT_LIMIT = 20;
  public static final int MAX_LIMIT = 1000;
  public static final int DEFAULT_PAGE_OFFSET = 0;
  public static final String QUERY_PARAM_SORT = "sort";
  public static final String QUERY_PARAM_PAGE = "page";
  public static final String QUERY_PARAM_LIMIT = "limit";
  /**
   * buildEncodedPageOffset lowercases this to form the "offset:" prefix of the page token.
   */
  public static final String OFFSET = "OFFSET"; 

  public static final String QUERY_PARAM_SEPARATOR = "?";
  public static final String COLON = ":";
  public static final String EQUAL = "=";
  public static final String LIKE="LIKE";
  public static final String FORWARD_SLASH = "/";
  public static final String COMMA = ",";
  public static final String SPACE = " ";
  public static final String EMPTY = "";
  public static final String AMPERSAND = "&";
  public static final String COMMA_DELIMITER = ",";
  public static final String NEW_LINE_SEPARATOR = "\n";
  /**
   * The braces carry spaces on both sides, so SQL pieces joined with them need no extra spacing.
   */
  public static final String OPENING_BRACE= " ( ";
  public static final String CLOSING_BRACE=" ) ";
  public static final String SINGLE_QUOTE="'";
  public static final String FILE_SEPARATOR="/";
  public static final String WHERE="where";
  public static final String AND="and";
  public static final String OR="or";
  /**
   * Padded with spaces so it can be concatenated straight after a WHERE clause and before the sort
   * columns.
   */
  public static final String ORDER_BY=" ORDER BY ";
  public static final String EXEC_QUERY_MSG="LCM History sql for ";
  /**
   * Ten comma-joined columns ending in Patches. The next header is the same list without Patches,
   * for exports that have no patch list.
   */
  public static final String LCM_HISTORY_CSV_HEADER="Target Name"+COMMA_DELIMITER+"Target Type"+COMMA_DELIMITER+"Target ID"
      +COMMA_DELIMITER+"Target Display Name"+COMMA_DELIMITER+"Task"+COMMA_DELIMITER+"Status"
      +COMMA_DELIMITER+"Submitted By"+COMMA_DELIMITER+"Start Time"+COMMA_DELIMITER+"End Time"
      +COMMA_DELIMITER+"Patches";
  public static final String LCM_HISTORY_CSV_HEADER_WITHOUT_PATCHES="Target Name"+COMMA_DELIMITER+"Target Type"+COMMA_DELIMITER+"Target ID"
      +COMMA_DELIMITER+"Target Display Name"+COMMA_DELIMITER+"Task"+COMMA_DELIMITER+"Status"
      +COMMA_DELIMITER+"Submitted By"+COMMA_DELIMITER+"Start Time"+COMMA_DELIMITER+"End Time";
  /**
   * Labels for the filter summary in an export.
   */
  public static final String EXP_FILTERS_APPILIED="Filters Applied";
  public static final String EXP_TARGET_NAMES="Target Name(s)";
  public static final String EXP_TARGET_TYPE="Target Type";
  public static final String EXP_TARGET_IDS="Target Id(s)";
  public static final String EXP_TASKS="Task(s)";
  public static final String EXP_STATUS="Status";
  public static final String EXP_SUBMITTED_BY="Submitted By";
  public static final String EXP_FROM_TIME="From (Start Time)";
  public static final String EXP_TO_TIME="To (Start Time)";
  static {
    // Sort names map to the aliases of the target_details subquery. For example, "task" maps to
    // purpose, and timeStarted and timeEnded map to start_date and end_date, which are text built
    // with TO_CHAR rather than raw table columns.
    targetFieldsToColumnMap.put("targetName", "target_name");
    targetFieldsToColumnMap.put("targetType", "target_type");
    targetFieldsToColumnMap.put("timeStarted", "start_date");
    targetFieldsToColumnMap.put("timeEnded", "end_date");
    targetFieldsToColumnMap.put("status", "status");
    targetFieldsToColumnMap.put("task", "purpose");
  }
  
  /**
   * Values are lowercase, so a comparison against getValue() needs lowercase input.
   */
  public enum QueryLcmHistoryExclude {

    ADDITIONALPROPERTIES("additionalproperties"), TOTAL("total");

    private String value;

    private QueryLcmHistoryExclude(String s) {
      this.value = s;
    }

    public String getValue() {
      return this.value;
    }
  }

  /**
   * These seven values are the same strings as DEFAULT_TARGET_TYPE_LIST, listed in a different
   * order.
   */
  public enum TargetType {
    ORACLE_DATABASE("oracle_database"), 
    RAC_DATABASE("rac_database"),
    HAS("has"),CLUSTER("cluster"),HOST("host"),
    STORAGE("oracle_exadata"),SWITCH("oracle_si_netswitch");

    private String value;

    private TargetType(String s) {
      this.value = s;
    }

    public String getValue() {
      return this.value;
    }
  }
  
  /**
   * Values are lowercase, while the task filters in LcmHistoryQueries match upper-case purpose
   * text.
   */
  public enum Tasks {
    UPDATE("update"), 
    UPGRADE("upgrade");

    private String value;

    private Tasks(String s) {
      this.value = s;
    }

    public String getValue() {
      return this.value;
    }
  }
  
  /**
   * Each value equals its constant's name, so name() and getValue() return the same string.
   */
  public enum Status {
    SCHEDULED("SCHEDULED"), 
    RUNNING("RUNNING"),
    ACTION_REQUIRED("ACTION_REQUIRED"), 
    PAUSED("PAUSED"),
    FAILED("FAILED"), 
    COMPLETED("COMPLETED"),
    ABORTED("ABORTED"), 
    SKIPPED("SKIPPED"),
    SAVED("SAVED"), 
    COMPLETED_WITH_ERROR("COMPLETED_WITH_ERROR");
   

    private String value;

    private Status(String s) {
      this.value = s;
    }

    public String getValue() {
      return this.value;
    }
  }
  

}
