/*
 * Defines constants only: string keys and display texts, int sizes and column positions, a few
 * boxed tab numbers, and one array of reason codes. There are no methods and no mutable state, so
 * nothing depends on call order. Several families of keys are built by one pattern, such as a
 * table name followed by ":length" or ":selected:", or a chart base name followed by "ChartData"
 * and axis suffixes. Some constants with different names hold equal values, so data stored under
 * one name can be read or overwritten through another.
 */
package oracle.sysman.eml.health;

/**
 * As an interface, every field here is implicitly public, static and final. The String and int
 * values are compile-time constants, so classes that use them copy the value in at compile time,
 * and a change here only reaches them once they are rebuilt. The Integer and array fields are read
 * at run time instead.
 */
public interface HealthConstants
{
  public static final String OK_BUTTON_ATTR = "okButtonLabel";

  public static final String CANCEL_BUTTON_ATTR = "cancelButtonLabel";

  /**
   * Within this group every value is distinct. Each confirm key is its action key with "Confirm"
   * appended, for example "relocateTargets" + "Confirm" gives "relocateTargetsConfirm", and
   * "unblockAgents" + "Confirm" gives "unblockAgentsConfirm".
   */
  public static final String BEAN_ID = "healthBean";
  public static final String HOME_NAME = "home";
  public static final String REP_OPS_NAME = "repOps";
  public static final String REP_OPS_SCH_DETAILS = "repOpsSchDetails";
  public static final String SERVICES_NAME = "services"; 
  public static final String SYSTEM_ERROR_NAME = "systemError";
  public static final String BLOCKED_AGENTS_NAME = "blockedAgents"; 
  public static final String BAD_AGENTS_ALERTS_NAME = "badAgentAlerts"; 
  public static final String AGENTS_NAME = "agents";
  public static final String OMS_DETAILS_NAME = "omsDetails";
  public static final String RELOCATE_TARGETS = "relocateTargets";
  public static final String RELOCATE_TARGETS_CONFIRM = "relocateTargetsConfirm";
  public static final String UNBLOCK_AGENTS = "unblockAgents";
  public static final String UNBLOCK_AGENTS_CONFIRM = "unblockAgentsConfirm";
  public static final String BLOCKING_REASON = "blockingReason";
  public static final String OTHER_BLOCKING_REASON = "otherBlockingReason";
  public static final String IS_BLOCK_AGENTS_PAGE = "isBlockAgentsPage";
  
  /**
   * Because MANAGEMENT_NAME and HEALTH_LINK_FACTORY_NAME are equal compile-time strings, a Java
   * switch over Strings cannot list both as case labels; the compiler rejects the duplicate.
   */
  public static final String MANAGEMENT_NAME = "management";
  /**
   * EMREP_TYPE holds the same value, so either name yields the same target type string.
   */
  public static final String EM_REP_TARGET_TYPE = "oracle_emrep";

  /**
   * Shares the value "management" with MANAGEMENT_NAME.
   */
  public static final String HEALTH_LINK_FACTORY_NAME = "management";

  public static final String NOTIF_WAITING                = "waiting";

  /**
   * DELIVERY_AVG_STRING is DELIVERY_AVG with "_string" appended ("delivery_avg" gives
   * "delivery_avg_string"). LOAD_RUN and LOAD_RUN_STRING below follow the same suffix rule.
   */
  public static final String UNITS                        = "units";
  public static final String DELIVERY_AVG                 = "delivery_avg";
  public static final String DELIVERY_AVG_STRING          = "delivery_avg_string";
  /**
   * Same value as SERVICE_STATUS, "status".
   */
  public static final String OMS_STATUS                   = "status";
  /**
   * Equal string constant expressions are interned by the language, so this value and
   * EM_REP_TARGET_TYPE are the same String object, and even == between them is true.
   */
  public static final String EMREP_TYPE                   = "oracle_emrep";
  /**
   * REFRESH_DESTINATION and HELP_REFRESH_DESTINATION are separate values, so a help-page refresh
   * and a normal refresh are stored apart. The context and help values are single bare words.
   */
  public static final String REFRESH_DESTINATION          = "refreshDestination";
  public static final String BAD_AGENTS_CONTEXT_STRING    = "context";
  public static final String BAD_AGENTS_HELP_CONTEXT_NAME = "help";
  public static final String HELP_REFRESH_DESTINATION     = "helpRefreshDestination";
  /**
   * Unlike the camel-case keys around it, this is readable text with a capital letter and a space.
   * An equals check must match it exactly, since "no errors" would not compare equal.
   */
  public static final String NO_ERRORS                    = "No errors";

  /**
   * MANAGEMENT_SYSTEM_NAME holds the same text.
   */
  public static final String MANAGEMENT_SYSTEM             = "Management System";
  /**
   * This is display text with spaces, distinct from MANAGEMENT_SYSTEM, so the two must not be
   * swapped in an exact comparison.
   */
  public static final String MANAGEMENT_SYSTEM_TARGET_NAME = "Management Services and Repository";

  public static final String IMAGE                        = "image";

  // tablespace specifc
  public static final String TABLESPACE                   = "tablespace";
  /**
   * TABLESPACE and TABLESPACE_TYPE differ only in case. equals tells them apart, but
   * equalsIgnoreCase would treat them as the same word.
   */
  public static final String TABLESPACE_TYPE              = "TABLESPACE";

  // filesystems specific
  public static final String FILESYS_METRIC               = "Filesystems";
  /**
   * FILESYS_METRIC and FILESYS_COLUMN form a metric and column pair, and FILESYS_SPACE and FILESYS
   * are separate keys. Metric and column names keep their exact mixed case.
   */
  public static final String FILESYS_COLUMN               = "pctAvailable";
  public static final String FILESYS_SPACE                = "fileSysSpace";
  public static final String FILESYS                      = "fileSys";

  // target variables
  public static final String OTYPE                        = "otype";
  /**
   * IGNORE_FAINT_TAB is "ignore" followed by the FAINT_TAB value with its first letter raised, so
   * the two are different keys.
   */
  public static final String IGNORE_FAINT_TAB             = "ignoreFaintTab";
  public static final String FAINT_TAB                    = "faintTab";
  /**
   * These are boolean flags stored as text, so they are compared as Strings.
   */
  public static final String  TRUE_STRING                 = "true";
  /**
   * These equal Boolean.toString(true) and Boolean.toString(false), so String.valueOf on a boolean
   * gives exactly one of the two values.
   */
  public static final String  FALSE_STRING                = "false";

  public static final String VIEW                         = "view";
  public static final String CANCEL_URL                   = "cancelURL";
  public static final String LOCALE                       = "locale";

  /**
   * sub tabs of services section
   */
  public static final String LOADER                       = "LOADER";

  /**
   * OOB_CONFIG shares the "oem_admin_" prefix with the HELP_ values further down. OOB_CONFIG_DEST,
   * "oobdest", is a separate all-lowercase key.
   */
  public static final String OOB_CONFIG                   = "oem_admin_task_receiving_not_repository";
  public static final String OOB_CONFIG_DEST              = "oobdest";

  /**
   * The loader group follows the chart pattern: the base "loader" plus "Backlog", "BacklogBig",
   * "ChartData" and four axis suffixes. For example "loader" + "XAxisMin" gives "loaderXAxisMin",
   * so all seven keys stay distinct.
   */
  public static final String LOADER_NAME                  = "loader";
  public static final String LOADER_BACKLOG_NAME          = "loaderBacklog";
  public static final String LOADER_BACKLOG_BIG_NAME      = "loaderBacklogBig";
  public static final String LOADER_CHART_DATA            = "loaderChartData";
  public static final String LOADER_X_AXIS_MIN            = "loaderXAxisMin";
  public static final String LOADER_X_AXIS_MAX            = "loaderXAxisMax";
  public static final String LOADER_Y_AXIS_MIN            = "loaderYAxisMin";
  public static final String LOADER_Y_AXIS_MAX            = "loaderYAxisMax";

  /**
   * The notif group repeats the loader pattern on the base "notif", for example "notif" +
   * "BacklogBig" gives "notifBacklogBig". It does not clash with the loader keys.
   */
  public static final String NOTIF_NAME                   = "notif";
  public static final String NOTIF_BACKLOG_NAME           = "notifBacklog";
  public static final String NOTIF_BACKLOG_BIG_NAME       = "notifBacklogBig";
  public static final String NOTIF_CHART_DATA             = "notifChartData";
  public static final String NOTIF_X_AXIS_MIN             = "notifXAxisMin";
  public static final String NOTIF_X_AXIS_MAX             = "notifXAxisMax";
  public static final String NOTIF_Y_AXIS_MIN             = "notifYAxisMin";
  public static final String NOTIF_Y_AXIS_MAX             = "notifYAxisMax";

  /**
   * The severities group has no backlog key. Its big variant is the base plus "Big", giving
   * "severitiesBig", and the chart and axis keys follow the same suffix scheme.
   */
  public static final String SEVERITIES_NAME              = "severities";
  public static final String SEVERITIES_BIG_NAME          = "severitiesBig";
  public static final String SEVERITIES_CHART_DATA        = "severitiesChartData";
  public static final String SEVERITIES_X_AXIS_MIN        = "severitiesXAxisMin";
  public static final String SEVERITIES_X_AXIS_MAX        = "severitiesXAxisMax";
  public static final String SEVERITIES_Y_AXIS_MIN        = "severitiesYAxisMin";
  public static final String SEVERIITES_Y_AXIS_MAX        = "severitiesYAxisMax";

  /**
   * This group's base "UILoad" begins with capital letters. Keys are case-sensitive, so
   * "uiLoadChartData" would not match UI_LOAD_CHART_DATA.
   */
  public static final String UI_LOAD_NAME                 = "UILoad";
  public static final String UI_LOAD_BIG_NAME             = "UILoadBig";
  public static final String UI_LOAD_CHART_DATA           = "UILoadChartData";
  public static final String UI_LOAD_X_AXIS_MIN           = "UILoadXAxisMin";
  public static final String UI_LOAD_X_AXIS_MAX           = "UILoadXAxisMax";
  public static final String UI_LOAD_Y_AXIS_MIN           = "UILoadYAxisMin";
  public static final String UI_LOAD_Y_AXIS_MAX           = "UILoadYAxisMax";

  /**
   * The sessions group uses the full chart pattern on the base "sessions", with a "Big" variant
   * but no backlog key.
   */
  public static final String SESSIONS_NAME                = "sessions";
  public static final String SESSIONS_BIG_NAME            = "sessionsBig";
  public static final String SESSIONS_CHART_DATA          = "sessionsChartData";
  public static final String SESSIONS_X_AXIS_MIN          = "sessionsXAxisMin";
  public static final String SESSIONS_X_AXIS_MAX          = "sessionsXAxisMax";
  public static final String SESSIONS_Y_AXIS_MIN          = "sessionsYAxisMin";
  public static final String SESSIONS_Y_AXIS_MAX          = "sessionsYAxisMax";

  /**
   * Four notification-method chart groups follow, Queued, Deliv, TotDeliv and Backlog. Each has a
   * name, a chart-data key and four axis keys, six in all, and none has a "Big" variant.
   */
  public static final String NOTIF_METHOD_QUEUED_NAME       = "notifMethodQueued";
  public static final String NOTIF_METHOD_QUEUED_CHART_DATA = "notifMethodQueuedChartData";
  public static final String NOTIF_METHOD_QUEUED_X_AXIS_MIN = "notifMethodQueuedXAxisMin";
  public static final String NOTIF_METHOD_QUEUED_X_AXIS_MAX = "notifMethodQueuedXAxisMax";
  public static final String NOTIF_METHOD_QUEUED_Y_AXIS_MIN = "notifMethodQueuedYAxisMin";
  public static final String NOTIF_METHOD_QUEUED_Y_AXIS_MAX = "notifMethodQueuedYAxisMax";
  /**
   * The delivery values use the short form "Deliv", so the value is "notifMethodDelivChartData"
   * even though the constant names spell out DELIVERY.
   */
  public static final String NOTIF_METHOD_DELIVERY_NAME        = "notifMethodDeliv";
  public static final String NOTIF_METHOD_DELIVERY_CHART_DATA  = "notifMethodDelivChartData";
  public static final String NOTIF_METHOD_DELIVERY_X_AXIS_MIN  = "notifMethodDelivXAxisMin";
  public static final String NOTIF_METHOD_DELIVERY_X_AXIS_MAX  = "notifMethodDelivXAxisMax";
  public static final String NOTIF_METHOD_DELIVERY_Y_AXIS_MIN  = "notifMethodDelivYAxisMin";
  public static final String NOTIF_METHOD_DELIVERY_Y_AXIS_MAX  = "notifMethodDelivYAxisMax";
  public static final String NOTIF_METHOD_TOT_DELIV_NAME        = "notifMethodTotDeliv";
  public static final String NOTIF_METHOD_TOT_DELIV_CHART_DATA  = "notifMethodTotDelivChartData";
  public static final String NOTIF_METHOD_TOT_DELIV_X_AXIS_MIN  = "notifMethodTotDelivXAxisMin";
  public static final String NOTIF_METHOD_TOT_DELIV_X_AXIS_MAX  = "notifMethodTotDelivXAxisMax";
  public static final String NOTIF_METHOD_TOT_DELIV_Y_AXIS_MIN  = "notifMethodTotDelivYAxisMin";
  public static final String NOTIF_METHOD_TOT_DELIV_Y_AXIS_MAX  = "notifMethodTotDelivYAxisMax";
  /**
   * "notifMethodBacklog" differs from NOTIF_BACKLOG_NAME, "notifBacklog", so the per-method
   * backlog chart and the overall notif backlog chart keep separate keys.
   */
  public static final String NOTIF_METHOD_BACKLOG_NAME        = "notifMethodBacklog";
  public static final String NOTIF_METHOD_BACKLOG_CHART_DATA  = "notifMethodBacklogChartData";
  public static final String NOTIF_METHOD_BACKLOG_X_AXIS_MIN  = "notifMethodBacklogXAxisMin";
  public static final String NOTIF_METHOD_BACKLOG_X_AXIS_MAX  = "notifMethodBacklogXAxisMax";
  public static final String NOTIF_METHOD_BACKLOG_Y_AXIS_MIN  = "notifMethodBacklogYAxisMin";
  public static final String NOTIF_METHOD_BACKLOG_Y_AXIS_MAX  = "notifMethodBacklogYAxisMax";

  /**
   * ROLLUP_NAME is "rollup", while ROLLUP further down is "Rollup". They differ only in case, so
   * they are not interchangeable in an exact comparison.
   */
  public static final String ROLLUP_NAME                  = "rollup";
  public static final String NOTIFICATION_NAME            = "notification";

  // tags to determine how big each widget is in the cigar
  public static final String CIGAR_USED_WIDTH             = "cigarUsedWidth";
  /**
   * The three cigar keys are string names only. Nothing here links them to the numeric
   * DEFAULT_CIGAR_HEIGHT and DEFAULT_CIGAR_MAX_WIDTH further down.
   */
  public static final String CIGAR_NOT_USED_WIDTH         = "cigarNotUsedWidth";
  public static final String CIGAR_HEIGHT                = "cigarHeight";

  // tags for the blocked agents table
  public static final String BLOCKED_AGENTS_TABLE_NAME      = "blockedAgentsTable";
  /**
   * A ":length" suffix on the table name gives the key for the row count, for example
   * "blockedAgentsTable:length".
   */
  public static final String BLOCKED_AGENTS_TABLE_LEN       = "blockedAgentsTable:length";
  /**
   * This value ends in a colon so that a row index can be appended, for example
   * "blockedAgentsTable:selected:3".
   */
  public static final String BLOCKED_AGENTS_TABLE_SEL       = "blockedAgentsTable:selected:";
  /**
   * The data keys carry no colon, so "blockedAgentsTableData" cannot collide with the ":length" or
   * ":selected:" keys. The unblocked list has its own separate data key.
   */
  public static final String BLOCKED_AGENTS_TABLE_DATA      = "blockedAgentsTableData";
  public static final String UNBLOCKED_AGENTS_TABLE_DATA    = "unblockedAgentsTableData";
  /**
   * These keys hold the bounds and page size used to page the blocked agents table.
   */
  public static final String BLOCKED_AGENTS_MIN_INDEX       = "minValue";
  /**
   * Unlike the other blocked-agents keys, these three values carry no table prefix ("minValue",
   * "maxValue", "blockSize"), so any code using the same bare strings reads and writes the same
   * slots.
   */
  public static final String BLOCKED_AGENTS_MAX_INDEX       = "maxValue";
  public static final String BLOCKED_AGENTS_BLOCK_SIZE      = "blockSize";

  // tags for the bad agents alerts table
  public static final String BAD_AGENTS_ALERTS_TABLE_NAME  = "badAgentAlertsTable";
  /**
   * The bad-agent alert keys follow the blocked-agents pattern. Appending row 0 to the selection
   * key gives "badAgentAlertsTable:selected:0", and the length key is the table name plus
   * ":length".
   */
  public static final String BAD_AGENTS_ALERTS_TABLE_LEN   = "badAgentAlertsTable:length";
  public static final String BAD_AGENTS_ALERTS_TABLE_SEL   = "badAgentAlertsTable:selected:";
  public static final String BAD_AGENTS_ALERTS_TABLE_DATA  = "badAgentAlertsTableData";
  
  // tags for table on homepage
  public static final String HOME_ERROR_TABLE_NAME        = "errorsTable";
  /**
   * The constant names say HOME_ERROR, but the values are based on "errorsTable". The length and
   * selection keys use that base, so for example row 2 is "errorsTable:selected:2".
   */
  public static final String HOME_ERROR_TABLE_LEN         = "errorsTable:length";
  public static final String HOME_ERROR_TABLE_SEL         = "errorsTable:selected:";
  public static final String HOME_ERROR_TABLE_DATA        = "errorsTableData";
  public static final String HOME_ERROR_TABLE_HEADER_DATA = "errorsTableHeaderData";
  public static final String HOME_ERROR_TABLE_VALUE       = "errorsTableValue";
  /**
   * These confirmation keys come in pairs, CONFIRM with CONFIRM_MSG and OK_DEST with CANCEL_DEST.
   * CANCEL, "cancel", is a different key from CANCEL_BUTTON_ATTR, "cancelButtonLabel".
   */
  public static final String PURGE_ERRORS                 = "purgeErrors";
  public static final String CONFIRM                      = "confirm";
  public static final String CONFIRM_MSG                  = "confirmMsg";
  public static final String CANCEL                       = "cancel";
  public static final String OK_DEST                      = "okDest";
  public static final String CANCEL_DEST                  = "cancelDest";
  public static final String CONFIRM_HEADER               = "confirmHeader";
  public static final String HEADER_STRING                = "headerString";
  /**
   * OLD_SORT_INDEX, HOME_ERROR_OLD_SORT_INDEX and ALERTS_OLD_SORT_INDEX share the value
   * "oldSortIndex". Their _VALUE partners likewise share "oldSortValue". Two tables kept in the
   * same scope under these keys would overwrite each other.
   */
  public static final String OLD_SORT_INDEX               = "oldSortIndex";
  public static final String OLD_SORT_VALUE               = "oldSortValue";
  /**
   * TABLE_NAV_START and TABLE_NAV_SHOW_ALL share the prefix "tableNav" but differ after it, and
   * unlike the sort keys they have no per-table variants.
   */
  public static final String TABLE_NAV_START              = "tableNavStart";
  public static final String TABLE_NAV_SHOW_ALL           = "tableNavShowAll";
  public static final String HOME_ERROR_OLD_SORT_INDEX    = "oldSortIndex";
  public static final String HOME_ERROR_OLD_SORT_VALUE    = "oldSortValue";
  public static final String ALERTS_OLD_SORT_INDEX        = "oldSortIndex";
  public static final String ALERTS_OLD_SORT_VALUE        = "oldSortValue";
  /**
   * The related-alerts table uses its own "oldRel" keys, so its sort state stays apart from the
   * shared oldSort keys.
   */
  public static final String ALERTS_OLD_REL_SORT_INDEX    = "oldRelSortIndex";
  /**
   * This is the value partner of ALERTS_OLD_REL_SORT_INDEX, so the related-alerts sort column and
   * its direction or value are stored together and apart from the shared keys.
   */
  public static final String ALERTS_OLD_REL_SORT_VALUE    = "oldRelSortValue";

 /**
  * The alerts keys do not share one base. Appending "Data" to "alertsTable" gives
  * "alertsTableData", which is not "alerttableData", so use these constants instead of building
  * keys by concatenation.
  */
 public static final String ALERTS_TABLE_NAME            = "alertsTable";
  public static final String ALERTS_TABLE_DATA            = "alerttableData";
  public static final String ALERTS_TABLE_HEADER_DATA     = "alerttableHeaderData";
  public static final String ALERTS_TABLE_VALUE           = "alertTableValue";
  public static final String ALERTS_TABLE_MAX_VALUE       = "alertTableMaxValue";

  /**
   * Each related-alerts value is "rel" placed before the matching alerts value with its first
   * letter raised, for example "rel" + "AlerttableData" gives "relAlerttableData". Like the alerts
   * keys, these values use three spellings.
   */
  public static final String REL_ALERTS_TABLE_NAME        = "relAlertsTable";
  public static final String REL_ALERTS_TABLE_DATA        = "relAlerttableData";
  public static final String REL_ALERTS_TABLE_HEADER_DATA = "relAlerttableHeaderData";
  public static final String REL_ALERTS_TABLE_VALUE       = "relAlertTableValue";
  public static final String REL_ALERTS_TABLE_MAX_VALUE   = "relAlertTableMaxValue";

   /**
    * The table name is "notifTable", but the data keys begin "notiftable" with a lowercase t, so
    * they too cannot be built from the name by appending a suffix.
    */
   public static final String NOTIF_TABLE_NAME             = "notifTable";
  public static final String NOTIF_TABLE_DATA             = "notiftableData";
  public static final String NOTIF_TABLE_HEADER_DATA      = "notiftableHeaderData";

  // table for oms details info
   public static final String OMS_HOST                     = "omsHost";
   /**
    * The OMS detail values are camel-case keys, and "omsOC4J" keeps its upper-case letters. Each
    * is separate from the metric and column names below.
    */
   public static final String OMS_OC4J                     = "omsOC4J";
   public static final String OMS_IAS                      = "omsIAS";
   public static final String OMS_CPU                      = "omsCpu";
   public static final String OMS_MEM                      = "omsMem";
   public static final String OMS_JVM_MEM                  = "omsJvmMem";
   /**
    * OMS_JVM_MEM_METRIC names the same "jvm" metric. CPU and heap figures are told apart only by
    * their columns.
    */
   public static final String OMS_CPU_METRIC               = "jvm";
   /**
    * Each metric and column pair is read together: jvm with "cpuUsage.percentage", ResourceUsage
    * with "memory.component", and jvm with "heapUsed.value". The dots are part of the column
    * names.
    */
   public static final String OMS_CPU_COLUMN               = "cpuUsage.percentage";
   public static final String OMS_MEM_METRIC               = "ResourceUsage";
   public static final String OMS_MEM_COLUMN               = "memory.component";
   public static final String OMS_JVM_MEM_METRIC           = "jvm";
   public static final String OMS_JVM_MEM_COLUMN           = "heapUsed.value";

  /**
   * The value spells "timezone" as one lowercase word, so "timeZoneDisplay" would be a different
   * key.
   */
  public static final String TIME_ZONE_DISPLAY            = "timezoneDisplay";

   /**
    * TABLE_DATA is a bare "tableData" with no table prefix. The OMS table keys follow the name
    * plus ":length" and ":selected" pattern.
    */
   public static final String TABLE_DATA                   = "tableData";
   public static final String OMS_TABLE                    = "omsTable";
   public static final String OMS_TABLE_LEN                = "omsTable:length";
   /**
    * Unlike the blocked-agents and alerts keys, this one has no trailing colon, so anything
    * appended to it is not separated.
    */
   public static final String OMS_TABLE_SEL                = "omsTable:selected";

  /**
   * These metric names keep their exact mixed case and underscores, for example
   * "Management_Servlet_Status", and are matched as whole strings.
   */
  public static final String RESPONSE_METRIC              = "Response";
  public static final String OMS_METRIC                   = "Management_Servlet_Status";
  public static final String REP_HOME_GEN_METRIC          = "Configuration";
  public static final String REP_OPS_JOBS_METRIC          = "DBMS_Job_Status";
  public static final String DISPATCHER_SERVICE_METRIC    = "Job_Dispatcher_Performance";
  public static final String NOTIFICATION_DELIVERY        = "Notification_Performance";
  public static final String SESSION_METRIC               = "Repository_sessions";
  public static final String DUP_TARGET_METRIC            = "Duplicate_targets";
  public static final String TARGETS_NOT_UPLOADING_METRIC = "Targets_not_uploading";

  /**
   * The dispatcher metric name is capitalised, but its backlog column is all lowercase,
   * "repository_job_backlog", matching the style of other column values.
   */
  public static final String REP_DISPATCHER_METRIC = "Repository_Job_Dispatcher";
  public static final String REP_DISPATCHER_BACKLOG = "repository_job_backlog";

  /**
   * These are the count and space keys. TOTAL_REP_SPACE and USED_REP_SPACE are a pair of separate
   * keys.
   */
  public static final String TARGET_COUNT               = "targetCount";
  public static final String USER_COUNT                 = "userCount";
  public static final String ROLE_COUNT                 = "roleCount";
  public static final String GROUP_COUNT                = "groupCounnt";
  public static final String TOTAL_REP_SPACE            = "totalRepSpace";
  public static final String USED_REP_SPACE             = "usedRepSpace";
  public static final String AVAILABILITY               = "availability";
  /**
   * Being an equal constant expression, this is the same interned String object as
   * MANAGEMENT_SYSTEM, so == holds as well as equals.
   */
  public static final String MANAGEMENT_SYSTEM_NAME = "Management System";

  // table data constants
  public static final String OMS_METRIC_KEY               = "servicename";
  /**
   * OMS_METRIC_KEY just above holds "servicename", the same value as SERVICE_NAME. The dispatcher,
   * loader and session keys each have their own value.
   */
  public static final String DISPATCHER_SERVICE_METRIC_KEY   = "joburl";
  public static final String LOADER_SERVICE_METRIC_KEY    = "load_omsHost";
  public static final String SESSION_METRIC_KEY           = "omsName";

  /**
   * The job table keys are all distinct. JOB_UPDOWN_IMAGE and JOB_UPDOWN_IMAGE_DESC extend the
   * up/down key with "Image" and "Desc", though the description value is "jobUpDownDesc" without
   * "Image".
   */
  public static final String JOB_NAME                     = "jobName";
  public static final String JOB_UPDOWN                   = "jobUpDown";
  public static final String JOB_UPDOWN_IMAGE             = "jobUpDownImage";
  public static final String JOB_UPDOWN_IMAGE_DESC        = "jobUpDownDesc";
  public static final String LAST_ERROR                   = "lasterror";
  public static final String THROUGHPUT                   = "jobthroughput";
  public static final String PROCESSING                   = "jobprocessing";
  public static final String SCHEDULED                    = "scheduled";
  public static final String LAST_RUN                     = "last_run";
  public static final String REP_OPS_COL_INFO             = "repOpsColInfo";
  public static final String REP_OPS_TABLE_HEADERS        = "repOpsTableHeaders";



  // online help tags
  public static final String HELP_HOME                    = "oem_admin_cs_oms_home";
  /**
   * The help tags share the prefix "oem_admin_cs_oms_" and differ only after it.
   */
  public static final String HELP_REP_OP                  = "oem_admin_cs_oms_repop";
  public static final String HELP_SERVICES                = "oem_admin_cs_oms_mservices";
  public static final String HELP_SYSTEM_ERROR            = "oem_admin_cs_oms_syserrors ";


  // services specific
  public static final String SERVICE_NAME                 = "servicename";
  /**
   * SERVICE_NAME just above holds "servicename", equal to OMS_METRIC_KEY, and SERVICE_STATUS
   * equals OMS_STATUS, so each service key reads the same slot as its OMS counterpart.
   */
  public static final String SERVICE_STATUS               = "status";

    // services specific
  public static final String LOAD_RUN                     = "load_run";
  /**
   * The loader service keys use the "load_" prefix with underscores, but LOAD_ERROR is
   * "loaderror", with no underscore, and so does not share that prefix.
   */
  public static final String LOAD_ERROR                   = "loaderror";
  public static final String LOAD_RUN_UNITS               = "load_run_units";
  public static final String LOAD_RUN_STRING              = "load_run_string";
  public static final String LOAD_BACKLOG                 = "load_backlog";
  public static final String LOAD_DIR                     = "load_directory";
  public static final String LOAD_OLDEST                  = "load_oldestfile";

  /**
   * The notification method keys are snake_case column names, and METHOD_DELIVERY and
   * METHOD_TOT_DELIV differ by the "total_" prefix.
   */
  public static final String METHOD_NAME                  = "method_type";
  public static final String METHOD_QUEUED                = "notifications_queued";
  public static final String METHOD_DELIVERY              = "delivery_time";
  public static final String METHOD_TOT_DELIV             = "total_delivery_time";
  public static final String METHOD_BACKLOG               = "notification_backlog";

  // systemError tags
  public static final String METRIC_NAME                   = "metricName";
  /**
   * TARGET_NAME, "targetName", is the same value as BAD_AGENTS_ALERTS_KEY, DUP_TARGET_NAME,
   * METRIC_ERR_TARGET_NAME, DELETED_TARGET_NAME and TARGETS_NOT_UPLOADING_TARGET_NAME.
   */
  public static final String TARGET_NAME                   = "targetName";
  public static final String TARGET_TYPE_NAME              = "targetTypeName";
  public static final String SEVERITY_NAME                 = "severity";
  public static final String SEVERITY_IMAGE_NAME           = "severityImage";
  public static final String TRIGGER_TIMESTAMP_NAME        = "trigger_timestamp";
  public static final String MESSAGE_NAME                  = "message";
  public static final String LEVEL_NAME                    = "level";
  public static final String SOURCE_NAME                   = "source";

  /**
   * These level words are upper case, so ERROR and "error" differ. INFO, "INFO", is also separate
   * from INFO_ICON, "infoIcon".
   */
  public static final String ERROR                         = "ERROR";
  public static final String WARN                          = "WARN";
  public static final String INFO                          = "INFO";
  public static final String DEBUG                         = "DEBUG";
  public static final String COLLECTION_TIMESTAMP_NAME     = "collection_timestamp";

  public static final String ROWID                         = "rowid";

  /**
   * The plain and secure upload ports have separate keys. The secure one is the plain one with
   * "secure" in front and its first letter raised.
   */
  public static final String UPLOAD_PORT                   = "uploadPort";
  public static final String SECURE_UPLOAD_PORT            = "secureUploadPort";

  /**
   * These keys are lowercase snake_case, unlike the camel-case keys elsewhere in the file.
   */
  public static final String COMPONENT_NAME                = "component";
  public static final String HOST_URL_NAME                 = "host_url";
  public static final String ERROR_TIMESTAMP_NAME          = "error_timestamp";
  public static final String CLIENT_DATA_NAME              = "client_data";

  // Blocked Agents tags
  public static final String AGENT_TARGET_NAME              = "agent_name";
  /**
   * BLOCKED_AGENTS_KEY has the same value, "agent_name", as AGENT_TARGET_NAME, so keying rows by
   * either name gives the same column.
   */
  public static final String BLOCKED_REASON                 = "blocked_reason";
  public static final String BLOCKED_TIMESTAMP              = "blocked_timestamp";
  public static final String BLOCKED_AGENTS_KEY             = "agent_name";
  /**
   * Shares "targetName" with TARGET_NAME and the several other *_TARGET_NAME keys defined below.
   */
  public static final String BAD_AGENTS_ALERTS_KEY          = "targetName";
  /**
   * The two destination keys end in "Destination" and are separate from REFRESH_DESTINATION and
   * SEARCH_DESTINATION.
   */
  public static final String TARGET_DESTINATION_KEY         = "targetHomeDestination";
  public static final String MESSAGE_DESTINATION_KEY        = "messageDestination";

  // Duplicate targets tags
  public static final String DUP_TARGETS                        = "dupTargets";
  /**
   * DUP_TARGET_NAME and DUP_TARGET_TYPE_NAME hold the generic "targetName" and "targetType", the
   * same values that the metric-error and deleted-target column keys use.
   */
  public static final String DUP_TARGET_TABLE_HEADER_DATA       = "dupTargetTableHeaderData";
  public static final String DUP_TARGET_TABLE_DATA              = "dupTargetTableData";
  public static final String DUP_TARGET_NAME                    = "targetName";
  public static final String DUP_TARGET_TYPE_NAME               = "targetType";
  public static final String DUP_DISPLAY_NAME                   = "displayName";
  public static final String DUP_DISPLAY_TYPE_NAME              = "displayType";
  public static final String DUP_MONITORING_AGENT_NAME          = "monitoringAgent";
  public static final String DUP_CONFLICTING_AGENT_NAME         = "conflictingAgent";
  public static final String DUP_DETECTED_TIME_NAME             = "detectedTime";
  public static final String DUP_RESOLVED_TIME_NAME             = "resolvedTime";
  public static final String DUP_DISABLE_SELECT                 = "disableSelect";
  public static final String DUP_TARGET_TABLE                   = "dupTargetTable";
  /**
   * Each parameter key is DUP_TARGET_TABLE, then a colon, then a column value, for example
   * "dupTargetTable" + ":" + "monitoringAgent". The selected key has no trailing colon.
   */
  public static final String DUP_TARGET_SELECTED_PARAM          = "dupTargetTable:selected";
  public static final String DUP_TARGET_NAME_PARAM              = "dupTargetTable:targetName";
  public static final String DUP_TARGET_TYPE_PARAM              = "dupTargetTable:targetType";
  public static final String DUP_TARGET_MONITOR_AGENT_PARAM     = "dupTargetTable:monitoringAgent";
  public static final String DUP_TARGET_CONFLICT_AGENT_PARAM    = "dupTargetTable:conflictingAgent";
  /**
   * The error message key is the message key with "Err" appended, "relocateTargetMsg" + "Err".
   */
  public static final String RELOCATE_TARGET_MSG                = "relocateTargetMsg";
  public static final String RELOCATE_TARGET_MSG_ERROR          = "relocateTargetMsgErr";

  // Metric Errors link tags
  public static final String METRIC_ERRORS                  = "metricErrors";
  /**
   * The metric error keys group a page key, header and data keys, and three link keys. The header
   * and data keys share the "metricErrorTable" base.
   */
  public static final String METRIC_ERROR_TABLE_HEADER_DATA = "metricErrorTableHeaderData";
  public static final String METRIC_ERROR_TABLE_DATA        = "metricErrorTableData";
  public static final String EDIT_METRIC_THRESHOLDS         = "editMetricThresholds";
  public static final String VIEW_ALL_METRICS               = "viewAllMetrics";
  public static final String WEBSITE_MINING                 = "websiteMining";

  /**
   * These column values are generic, so "targetName", "targetType" and "message" equal keys in
   * other groups, such as MESSAGE_NAME, "message".
   */
  public static final String METRIC_ERR_TARGET_NAME         = "targetName";
  public static final String METRIC_ERR_TARGET_TYPE         = "targetType";
  public static final String METRIC_ERR_METRIC              = "metric";
  public static final String METRIC_ERR_TMESTAMP            = "timestamp";
  public static final String METRIC_ERR_MESSAGE             = "message";

  // tags for saved searches
  public static final String SEARCH_STRING                  = "searchString";
  /**
   * Each old-search key is "old" plus the current key with its first letter raised, for example
   * "old" + "SearchName" gives "oldSearchName".
   */
  public static final String SEARCH_NAME                    = "searchName";
  public static final String OLD_SEARCH_NAME                = "oldSearchName";
  public static final String OLD_SEARCH_STRING              = "oldSearchString";
  public static final String SEARCH_DESTINATION             = "searchDestination";
  public static final String SEARCH_EVENT                   = "search";
  public static final String HAS_DELETE                     = "hasDelete";
  public static final String DELETE_DESTINATION             = "deleteDestination";
  public static final String DISABLED                       = "disabled";

  // Generic tag for status down
  public static final String DOWN                           = "DOWN";
  /**
   * UP and DOWN are upper case, so an exact status comparison fails on "up" or "Down".
   */
  public static final String UP                             = "UP";

  // websites specific
  public static final String WEB_SITES                      = "websites";
  public static final String WEB_CACHE                      = "webcache";

  /**
   * The web cache keys share the base "webCacheTable". WEB_CACHE_COLUMNS is 11 and the default
   * sort index is 0, the first column.
   */
  public static final String WEB_CACHE_TABLE_HEADER_DATA    = "webCacheTableHeaderData";
  public static final String WEB_CACHE_TABLE_DATA           = "webCacheTableData";
  public static final String WEB_CACHE_TABLE_VALUE          = "webCacheTableValue";
  public static final String WEB_CACHE_TABLE_MAX_VALUE      = "webCacheTableMaxValue";

  // tags for error popup
  public static final String NO_LOG_LINES                   = "NO_LOG_LINES";
  /**
   * Each popup value is spelt exactly like its own constant name, in upper case with underscores.
   */
  public static final String NO_OUTPUT_LINES                = "NO_OUTPUT_LINES";
  public static final String NO_OUTPUT_PAGES                = "NO_OUTPUT_PAGES";
  public static final String TOTAL_NO_PAGES                 = "TOTAL_NO_PAGES";
  public static final String START_RUN_TIME                 = "START_RUN_TIME";
  public static final String START_LOG_TIME                 = "START_LOG_TIME";
  public static final String END_RUN_TIME                   = "END_RUN_TIME";
  public static final String END_LOG_TIME                   = "END_LOG_TIME";
  public static final String CPU_USAGE_TIME                 = "CPU_USAGE_TIME";

  // info icon
  public static final String INFO_ICON                      = "infoIcon";

  // http session tags
  public static final String CLIENT_SESSIONS                = "clientSessions";

  /**
   * These are job display names that are matched as exact text, including their case and spacing.
   */
  public static final String ANALYZE                        = "CBO Statistic Collection";
  /**
   * Like ANALYZE, these are display texts. ROLLUP is "Rollup" with a capital R, unlike
   * ROLLUP_NAME.
   */
  public static final String ROLLUP                         = "Rollup";

  // job system outage..
  public static final String SET_ADAPTIVE_THRESHOLDS         = "Set Adaptive Metric Thresholds";
  /**
   * These job names are multi-word texts. Only the values count, not the constant names:
   * EMD_NOTIFICATION_SEVERITIES, for example, holds "Notification Check".
   */
  public static final String COMPUTE_METRIC_BASELINE_STATISTICS = "Compute Metric Baseline Statistics";
  public static final String BCN_AVAIL           = "Beacon Service Availablity";

  public static final String RTROLLUP            = "End User Performance Rollup";
  public static final String EMD_COLLECTION      = "Repository Metrics";
  public static final String EMD_TASK            = "Repos Collection Failed Task Resubmit";
  public static final String JOB_PURGE           = "Job System Purge";
  public static final String PURGE_POLICIES      = "EM General Purge Policies ";
  public static final String EMD_NOTIFICATION_SEVERITIES = "Notification Check";
  public static final String EMD_NOTIFICATION_DELIVERY   = "Notification Delivery";
  public static final String AGENT_STATUS_MARKER = "Agent Ping";

  /**
   * SQL_EVAL, SEV_EVAL and the names after them follow the same exact-text rule. A one-character
   * change in case or spacing stops them matching.
   */
  public static final String SQL_EVAL            = "SQL Evaluation";

  public static final String SEV_EVAL            = "Severity Evaluation Sub system";

  public static final String END_TO_END          = "End-To-End Trace Rollup";
  public static final String RCA_PURGE           = "RCA Purge";
  public static final String EM_AUDIT_EXT        = "Audit System Externalize Process";
  public static final String CLEAR_EXPIRED_SUPPRESSIONS   = "Clear Expired Suppressions";
  public static final String CONFIG_POST_LOAD_PROC        = "Config Post Load Processing For Target Properties";

  /* Deleted Targets tags */
  public static final String DELETED_TARGETS                    = "deletedTargets";
  /**
   * The deleted-target keys follow the table pattern. As with OMS_TABLE_SEL, the selection key
   * "deletedTargetTable:selected" has no trailing colon.
   */
  public static final String DELETED_TARGETS_TABLE              = "deletedTargetTable";
  public static final String DELETED_TARGETS_TABLE_LEN          = "deletedTargetTable:length";
  public static final String DELETED_TARGETS_TABLE_SEL          = "deletedTargetTable:selected";
  public static final String DELETED_TARGETS_TABLE_DATA         = "deletedTargetTableData";
  public static final String DELETED_TARGETS_TABLE_HEADER_DATA  = "deletedTargetTableHeaderData";
  /**
   * DELETED_TARGET_NAME and DELETED_TARGET_TYPE reuse the generic "targetName" and "targetType",
   * and DELETED_EMD_URL equals TARGETS_NOT_UPLOADING_EMD_URL, "emdUrl".
   */
  public static final String DELETED_TARGET_NAME                = "targetName";
  public static final String DELETE_ID                          = "deleteId";
  public static final String DELETED_TARGET_TYPE                = "targetType";
  public static final String DELETED_EMD_URL                    = "emdUrl";
  public static final String DELETED_REQ_TIME                   = "deleteReqTime";
  public static final String DELETED_COMPLETE_TIME              = "deleteCompleteTime";
  public static final String DELETED_LAST_UPDATE_TIME           = "lastUpdateTime";
  public static final String PENDING_DELETED_TARGETS            = "pendingDeletedTargets";

  /* Targets-not-uploading tags */
  public static final String TARGETS_NOT_UPLOADING_TABLE              = "targetsNotUploadingTable";
  /**
   * Four column keys are defined for this table, the same count as TARGETS_NOT_UPLOADING_COLUMNS,
   * 4.
   */
  public static final String TARGETS_NOT_UPLOADING_TABLE_DATA         = "targetsNotUploadingTableData";
  public static final String TARGETS_NOT_UPLOADING_TABLE_HEADER_DATA  = "targetsNotUploadingTableHeaderData";
  public static final String TARGETS_NOT_UPLOADING_TARGET_NAME        = "targetName";
  public static final String TARGETS_NOT_UPLOADING_TARGET_TYPE        = "targetType";
  public static final String TARGETS_NOT_UPLOADING_EMD_URL            = "emdUrl";
  public static final String TARGETS_NOT_UPLOADING_LAST_UPLOAD_TIME   = "lastUploadTime";
  
  // search parameters
  public static final String SINCE                          = "since";
  /**
   * Each OLD_*_SELECTED value is "old" plus the type key with its case unchanged, for example
   * "old" + "componentType" gives "oldcomponentType", unlike the raised letter in the search keys.
   */
  public static final String AVAILABLE                      = "available";
  public static final String TYPE_CHOICE                    = "typeChoice";
  public static final String COMPONENT_TYPE                 = "componentType";
  public static final String OLD_TYPE_SELECTED              = "oldcomponentType";
  public static final String LEVEL_CHOICE                   = "levelChoice";
  public static final String LEVEL_TYPE                     = "levelType";
  public static final String OLD_LEVEL_SELECTED             = "oldlevelType";
  public static final String SOURCE_TYPE                    = "sourceType";
  public static final String SOURCE_CHOICE                  = "sourceChoice";
  public static final String OLD_SOURCE_SELECTED            = "oldsourceType";
  /**
   * AGENT_NAME also holds "agent".
   */
  public static final String AGENT_SEARCH                   = "agent";
  /**
   * AGENT_SEARCH_STRING is "agent" plus SEARCH_STRING, and OLD_AGENT_SEARCH_STRING puts "old"
   * before that, giving "oldagentsearchString".
   */
  public static final String AGENT_SEARCH_STRING            = "agentsearchString";
  public static final String OLD_AGENT_SEARCH_STRING        = "oldagentsearchString";

  public static final String HAS_TABLE                      = "hasTable";
  public static final String TABLE_TOO_LONG                 = "tableTooLong";
  public static final String TABLE_TOO_LONG_MSG             = "tableTooLongMsg";

  /**
   * These method type words are upper case and are compared as exact text. RCA, "RCA", is a
   * separate value from RCA_PURGE.
   */
  public static final String EMAIL                          = "EMAIL";
  public static final String OSCMD                          = "OSCMD";
  public static final String PLSQL                          = "PLSQL";
  public static final String SNMP                           = "SNMP";
  public static final String RCA                            = "RCA";
  public static final String ALERT_DESTINATION              = "alertDestination";
  public static final String AGENT_NAME                     = "agent";

  /* Keywords for the different alert threshold values. */
  public static final String CRITICAL_PARAMETER              = "Critical";
  /**
   * These are capitalised words, so "Warning" does not equal WARN, "WARN".
   */
  public static final String WARNING_PARAMETER               = "Warning";

  // Constants
  public static final String ZERO                           = "0";
  /**
   * These digits are Strings. Integer.parseInt turns TEN into 10, but in String order
   * "10".compareTo("2") is negative, so compare them as numbers after parsing.
   */
  public static final String ONE                            = "1";                                                                        
  public static final String TWO                            = "2";
  public static final String THREE                          = "3";
  public static final String FOUR                           = "4";
  public static final String TEN                            = "10";
  public static final String TWENTYFIVE                     = "25";

  /**
   * PAGES is 4, matching the four tabs from OVERVIEW_TAB through ERRORS_TAB.
   */
  public static final int PAGES                             = 4;
  /**
   * These are column counts for their tables. OMS_TABLE_COLUMNS is 8 and JOB_TABLE_COLUMNS is 6.
   */
  public static final int JOB_TABLE_COLUMNS                 = 6;
  public static final int OMS_TABLE_COLUMNS                 = 8;
  public static final int HOME_NOTIF_COLUMNS                = 5;
  public static final int HOME_ALERTS_COLUMNS               = 5;
  public static final int HOME_REL_ALERTS_COLUMNS           = 7;
  /**
   * The value 1 lines up with ALERTS_SEVERITY_D in the five-column layout.
   */
  public static final int HOME_ALERTS_DEFAULT_SORT_INDEX    = 1;
  /**
   * The deleted-target default sort index is also 1, the second column.
   */
  public static final int HOME_DEL_TARGET_DEFAULT_SORT_INDEX    = 1;
  /**
   * The value 3 lines up with ALERTS_SEVERITY_RD in the seven-column layout.
   */
  public static final int HOME_ALERTS_DEFAULT_REL_SORT_INDEX= 3;
  /**
   * Error rows have 9 positions but 7 shown columns. The date columns use positions 6 and 2.
   */
  public static final int HOME_ERROR_COLUMNS                = 7;
  public static final int HOME_ALERTS_TOTAL_COLUMNS         = 16;
  public static final int HOME_ERROR_TOTAL_COLUMNS          = 9;
  /**
   * Both date column indexes, 6 and 2, must stay below HOME_ERROR_TOTAL_COLUMNS (9).
   */
  public static final int HOME_ERROR_DATE_NUM_COL           = 6;
  public static final int HOME_ERROR_DATE_STR_COL           = 2;
  /**
   * The blocked and bad-agent tables each have 3 columns, and the unblocked list has 1.
   */
  public static final int BLOCKED_AGENT_COLUMNS             = 3;
  public static final int UNBLOCKED_AGENT_COLUMNS           = 1;
  public static final int BAD_AGENT_ALERT_COLUMNS         = 3;
  
  public static final int REP_OPS_DEFAULT_SORT_INDEX        = 0;
  
  // home display
  public static final int SINGLE_TABLE_SIZE                 = 25;
  /**
   * Integer.parseInt(TWENTYFIVE) equals SINGLE_TABLE_SIZE and Integer.parseInt(TEN) equals
   * MULTI_TABLE_SIZE, so the string and int forms agree.
   */
  public static final int MULTI_TABLE_SIZE                  = 10;

  /**
   * 5 * 60 * 1000 = 300000 milliseconds, which fits easily in an int.
   */
  public static final int METRIC_REFRESH_INTERVAL           = 5 * 60 * 1000; // 5 minutes
  /**
   * Uses the same 300000 ms period as the metric refresh.
   */
  public static final int ERROR_REFRESH_INTERVAL            = 5 * 60 * 1000; // 5 minutes

  /**
   * Metric error rows have 7 positions and show 5 of them.
   */
  public static final int METRIC_ERROR_COLUMNS              = 7;
  public static final int METRIC_ERROR_DISPLAY_COLUMNS      = 5;

  /**
   * These column counts belong to the duplicate, deleted and not-uploading target tables.
   */
  public static final int DUP_TARGET_COLUMNS                    = 7;
  public static final int DELETED_TARGETS_COLUMNS               = 6;
  public static final int TARGETS_NOT_UPLOADING_COLUMNS         = 4;
  
  /**
   * These are positions within a full alert row, numbered 0 through 15. Each name must keep a
   * distinct slot, and adding a column means renumbering the names that follow it.
   */
  public static final int ALERTS_TARGET_DISPLAY_NAME        = 0;
  public static final int ALERTS_TARGET_DISPLAY_TYPE        = 1;
  public static final int ALERTS_METRIC_LABEL               = 2;
  /**
   * Severity sits at 3 in the full layout, at 1 in the short layout and at 3 in the related
   * layout. An index is valid only for its own layout.
   */
  public static final int ALERTS_SEVERITY                   = 3;
  public static final int ALERTS_TRIGGER_TIMESTAMP          = 4;
  public static final int ALERTS_MESSAGE_VALUE              = 5;
  public static final int ALERTS_COLLECTION_TIMESTAMP       = 6;
  public static final int ALERTS_KEY_VALUE                  = 7;
  public static final int ALERTS_TARGET_NAME                = 8;
  public static final int ALERTS_TARGET_TYPE                = 9;
  public static final int ALERTS_METRIC_NAME                = 10;
  public static final int ALERTS_METRIC_COLUMN              = 11;
  public static final int ALERTS_KEY_NAME                   = 12;
  /**
   * TRIGGER_TIME and COLLECTION_TIME have no ALERTS_ prefix but lie in the same 0 to 15 range.
   * HOME_ALERTS_TOTAL_COLUMNS, 16, equals the sixteen positions.
   */
  public static final int TRIGGER_TIME                      = 13;
  public static final int COLLECTION_TIME                   = 14;
  public static final int ALERTS_SEVERITY_SHORT_DESC        = 15;

  /**
   * This is the shorter alert layout with five positions, 0 to 4, matching HOME_ALERTS_COLUMNS =
   * 5. Position 1 here is the severity column.
   */
  public static final int ALERTS_METRIC_LABEL_D             = 0;
  public static final int ALERTS_SEVERITY_D                 = 1;
  public static final int ALERTS_TRIGGER_TIMESTAMP_D        = 2;
  public static final int ALERTS_MESSAGE_VALUE_D            = 3;
  public static final int ALERTS_COLLECTION_TIMESTAMP_D     = 4;

  /**
   * This is the related-alerts layout with seven positions, 0 to 6, matching
   * HOME_REL_ALERTS_COLUMNS = 7. Position 3 here is the severity column.
   */
  public static final int ALERTS_TARGET_DISPLAY_NAME_RD     = 0;
  public static final int ALERTS_TARGET_DISPLAY_TYPE_RD     = 1;
  public static final int ALERTS_METRIC_LABEL_RD            = 2;
  public static final int ALERTS_SEVERITY_RD                = 3;
  public static final int ALERTS_TRIGGER_TIMESTAMP_RD       = 4;
  public static final int ALERTS_MESSAGE_VALUE_RD           = 5;
  public static final int ALERTS_COLLECTION_TIMESTAMP_RD     = 6;

  /**
   * The large chart is 700 by 500 and the default is 300 by 200. LINE_THICKNESS is 1.
   */
  public static final int DEFAULT_CHART_HEIGHT = 200;
  public static final int DEFAULT_CHART_WIDTH = 300;
  public static final int LARGE_CHART_HEIGHT = 500;
  public static final int LARGE_CHART_WIDTH = 700;
  public static final int LINE_THICKNESS = 1;

  /**
   * The cigar widget is 15 pixels high, and its width is sized up to a maximum of 150.
   */
  public static final int DEFAULT_CIGAR_HEIGHT = 15;
  public static final int DEFAULT_CIGAR_MAX_WIDTH = 150;

  public static final int WEB_CACHE_COLUMNS                = 11;
  /**
   * WEB_CACHE_DEFAULT_SORT_INDEX, 0, lies within the 0 to 10 range allowed by WEB_CACHE_COLUMNS,
   * 11.
   */
  public static final int WEB_CACHE_DEFAULT_SORT_INDEX     = 0;

  public static final int THRESHOLD_COLUMNS                = 10;

  /**
   * These are threshold row positions 0 to 9, ten in all, matching THRESHOLD_COLUMNS = 10.
   */
  public static final int COL_NAME_INDEX                              = 0;
  public static final int KEY_VALUE_INDEX                             = 1;
  public static final int CRIT_THRESH_INDEX                           = 2;
  public static final int WARN_THRESH_INDEX                           = 3;
  public static final int OCCURRENCES_INDEX                           = 4;
  public static final int CRIT_OCCUR_INDEX                            = 5;
  public static final int WARN_OCCUR_INDEX                            = 6;
  public static final int CRIT_OP_INDEX                               = 7;
  public static final int WARN_OP_INDEX                               = 8;
  /**
   * SEVERITY_INDEX, 9, is the last valid position, THRESHOLD_COLUMNS minus 1.
   */
  public static final int SEVERITY_INDEX                              = 9;

  /**
   * FILE_SYS_COLS is 3.
   */
  public static final int FILE_SYS_COLS                  = 3;

  // default tab for error popups
  public static final Integer OVERVIEW_TAB               = new Integer(0);
  /**
   * new Integer always creates a new object, so these differ from Integer.valueOf(0). Compare them
   * with equals or intValue, not ==.
   */
  public static final Integer REP_OP_TAB                 = new Integer(1);
  public static final Integer SERVICES_TAB               = new Integer(2);
  public static final Integer ERRORS_TAB                 = new Integer(3);

  // tabs for blocked agents and bad agent alerts
  public static final Integer AGENTS_TAB                 = new Integer(4);
  /**
   * These tab numbers continue after ERRORS_TAB, which is 3, so 4 and 5 fall outside the 0 to 3
   * range counted by PAGES.
   */
  public static final Integer BAD_AGENTS_ALERTS_TAB      = new Integer(5);

  /* error codes for target relocation */
  public static final String ERROR_SOURCE_SAME_AS_TARGET         = "20001";
  public static final String ERROR_SOURCE_DOES_NOT_MONITOR_TARGET = "20007";
  public static final String ERROR_NO_PRIV_TO_RELOCATE           = "20002";
  public static final String ERROR_AGENT_VERSION_INCOMPATIBLE    = "20003";
  public static final String ERROR_CLUSTER_TARGET                = "20004";
  /**
   * These codes are Strings, so an int code must be turned into text before comparing.
   * INSUFFICIENT_PRIVILEGES_ERR just below is an int instead.
   */
  public static final String ERROR_GENERAL_ERROR                 = "20005";

  /* Event when a duplicate target delete is submitted */
  public static final String DUPLICATE_TARGET_DELETE_EVENT    = "deleteDuplicateTarget";
  /**
   * The confirm event is the delete event with "Confirm" appended.
   */
  public static final String DUPLICATE_TARGET_DELETE_CONFIRM_EVENT    = "deleteDuplicateTargetConfirm";

  /* EM Manager-level error preventing certain action */
  public static final int INSUFFICIENT_PRIVILEGES_ERR       = 20221;
  
   // repository collection outage
  public static final String REPO_COLL_BACKLOG                = "REPO_COLL_BACKLOG";
  /**
   * REPO_COLL_BACKLOG is spelt like its own name. The metric and column form a pair, and
   * "pending_count" is the column.
   */
  public static final String REPO_COLL_METRIC                 = "Repo_Collection_Performance";
  public static final String REPO_COLL_BACKLOG_COLMN          = "pending_count";
  
  /**
   * SPECIFIC_TYPE and ALL_TYPE are the two choices. SELECTED, "selected", is also the word inside
   * the ":selected" table keys, but on its own it is a separate key.
   */
  public static final String SPECIFIC_TYPE = "specific";
  public static final String ALL_TYPE = "all";
  public static final String DELETE_TYPE = "deleteTypeCheck";
  public static final String SELECTED = "selected";
  
  // tags for blocking agents information
  public static final int NUM_BLOCKED_REASONS                 = 5;

  /**
   * Both reason codes share the "BLK_AGENT_" prefix used by the array entries below.
   */
  public static final String AUTO_BLOCKING_REASON             = "BLK_AGENT_BLOCKED_BY_BLOCKED_AGENT_CA";
  public static final String CUSTOM_BLOCKED_REASON            = "BLK_AGENT_OTHER";
  
  /**
   * The array holds five entries, which matches NUM_BLOCKED_REASONS, so the two must change
   * together. The last entry is CUSTOM_BLOCKED_REASON. AUTO_BLOCKING_REASON is deliberately not
   * among the listed entries.
   */
  public static final String[] BLOCKED_REASONS                = 
    { 
      "BLK_AGENT_METADATA_UPLOAD_FAILURE",
      "BLK_AGENT_SEVERITY_UPLOAD_FAILURE", 
      "BLK_AGENT_PING_FAILURE", 
      "BLK_AGENT_CLOCK_SKEW", 
      CUSTOM_BLOCKED_REASON,
    };
}
