/*
 * Supplies the English display text for the database high availability pages as key and value
 * pairs, served through Java's ResourceBundle lookup. A caller obtains the bundle, usually through
 * ResourceBundle.getBundle with this class's full name, and asks for a key. On the first lookup
 * the library calls getContents, copies the pairs into an internal map, and answers later lookups
 * from that map. Every instance shares one static table, so every instance returns the same pairs.
 * The values are labels, tooltips, privilege names and descriptions, progress lines and error
 * messages; some hold numbered placeholders that are left for the caller to fill.
 */
package oracle.sysman.db.rsc.ha;

import java.util.ListResourceBundle;

/**
 * Only getContents is overridden, and ListResourceBundle builds handleGetObject and getKeys on top
 * of it. A lookup of a key missing from the table falls back to any parent bundle. If no bundle in
 * the chain has the key, getString throws MissingResourceException rather than returning null or
 * the key, so callers that format text for a page must only use keys present here. The bundle
 * itself performs no placeholder substitution.
 */
public class HAPageMsg extends ListResourceBundle
{
  /**
   * Returns the shared static array itself, so no copy is made on each call. ListResourceBundle
   * reads the array once, on the first lookup, and keeps its own map after that. Changing the
   * array after that first lookup therefore has no effect on a bundle already in use. The method
   * must never return null, because the library iterates the result directly when it builds that
   * map.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  /**
   * Each row must hold exactly two elements: a non-null String key and a non-null value.
   * ListResourceBundle throws NullPointerException while loading if either element is null. Every
   * value here is a String, so getString can cast it; a value of another type would make getString
   * throw ClassCastException. When a key appears in more than one row, the later row replaces the
   * earlier one in the lookup map. Keys are case sensitive, and row order has no effect on lookup.
   * Values such as "PAGE_HEADER" keep MessageFormat-style markers. For example, if a caller
   * formats "{0}: {1}" with the arguments db1 and Overview, the result is "db1: Overview". Leading
   * and trailing spaces in entries such as "SVC_TOTAL" and the REFRESH_ labels are part of the
   * text and must be kept when values are concatenated. The embedded \n sequences in longer
   * descriptions split them into paragraphs.
   */
  static final Object[][] contents = {
    //tab labels
    {"SUMMARY","Availability Summary"},
    {"AVAIL_HISTORY","History"},
    //Region names
    {"OVERVIEW","Overview"},
    {"DATA_GUARD","Data Guard"},
    {"BR","Backup/Recovery Settings"},
    {"ORACLE_BACKUP","Oracle Secure Backup Device and Media"},
    {"AVAIL_EVENTS","Availability Events"},
    {"FRA","Fast Recovery Area"},
    {"CLUSTER_SERVICES","Cluster Managed Database Services"},
    {"DB_SERVICES","Database Services"},
    
    //Backup configuration
    {"CONFIG_BACKUP_OCI", "Configure Backup"},
    
    //backup segment
    {"LAST_BACKUP","Last Backup"},
    {"START_TIME","Start Time"},
    {"END_TIME","End Time"},
    {"NEXT_SCHEDULED","Next Backup"},
    {"BACKUP_TIME","Elapsed Time"},
    {"BACKUP_TYPE","Backup Type"},
    {"BACKUP_RATE","Backup Rate (per sec)"},
    {"BACKUP_SIZE","Backup Size"},
    {"INPUT_SIZE","Input Size"},
    {"OUTPUT_SIZE","Output Size"},
    {"MB","MB"},
    {"KB","KB"},
    {"GB","GB"},
    {"SEC","sec"},
    {"MIN","min"},
    {"HRS","hrs"},
    {"SEC_SHORT","s"},
    {"MIN_SHORT","m"},
    {"HRS_SHORT","h"},
    {"FULL","Full"},
    {"INCREMENTAL","Incremental"},

    // recovery segment
    {"RECOVERY_TIME","Instance Recovery Time"},
    {"LAST_FLASHBACK","Oldest Flashback Time"},

    //Data Guard
    {"DATABASE","Database"},
    {"HOST","Host"},
    {"HOST_CLUSTER","Host/Cluster"},
    {"ROLE","Role"},
    {"APPLY_LAG","Apply Lag"},
    {"TRANSPORT_LAG","Transport Lag"},
    {"DATA_GUARD_STATUS","Data Guard Status"},
    {"PRIMARY_DATABASE","Primary Database"},
    {"STANDBY_DATABASES","Standby Databases"},
    {"REDO_RATE_TITLE","Primary Redo Generation Rate"}, // for redo charts
    {"REDO_RATE_UNITS","KB/sec"}, //for redo charts
    {"CURRENT_REDO_RATE","Current Redo Generation Rate"},
    {"PRIMARY","Primary"},
    {"PHYSICAL_STANDBY","Physical Standby"},
    {"LOGICAL_STANDBY","Logical Standby"},
    {"SNAPSHOT_STANDBY","Snapshot Standby"},
    {"DATA_GUARD_UNAVAILABLE","Configure Data Guard by adding a standby database."},
    {"FAST_START_FAILOVER","Fast-Start Failover"},
    {"PROTECTION_MODE","Protection Mode"},
    {"DISABLED","Disabled"},
    {"ENABLED","Enabled"},
    {"ENABLED_TO","Enabled to {0}"}, //warning that fsfo is not enabled to max avail (if mode is max avail)
    {"MAX_PROT","Maximum Protection"},
    {"MAX_AVAIL","Maximum Availability"},
    {"MAX_PERF","Maximum Performance"},
    {"USE_BROKER","Use Data Guard Broker"},
    {"DG_NOT_SET","Data Guard is not configured on the database."},

    {"ASSOC_PRIMARY","Associated Container Database"},
    {"PLUGGABLE_DATABASES","Pluggable Databases"},
    {"REDO_GEN_RATE","Redo Generation Rate (KB/sec)"},

    //Cluster Managed DB Services
    {"NAME","Name"},
    {"SVC_RUNNING_INSTS","Running Instances"},
    {"SVC_AVG_RESP_UNITS","Average Response (ms)"},
    {"SVC_AVG_RESP","Average Response Time"}, //full label
    {"SVC_TPUT","% CPU Load"},
    {"SVC_ALERTS","Alerts"},
    {"SVC_SUMMARY","Service Summary"},
    {"SVC_TOP5","Top Services"},
    {"SVC_TOTAL","Total Services: "},//total_services: 5 (added + count in jsp)
    {"SVC_NO_DATA","(No Services)"},
    {"SVC_RESP_YAXIS_UNITS","msec/call"},
    {"SVC_UP","Up"},
    {"SVC_DOWN","Down"},

    // Overview table
    {"SEVERITY","Severity"},
    {"METRIC","Metric"},
    {"MESSAGE","Message"},
    {"TARGET","Target"},
    {"TIME","Time"},
    {"NO_ALERTS","(No Events)"},
    {"SHOW_ALERTS","Alerts Only"},
    {"SHOW_ALL","Events"},
    {"SHOW","Show"},
    {"LAST_ALL","All"},
    {"LAST_DAY","Last 24 Hours"},
    {"LAST_7_DAYS","Last 7 Days"},
    {"LAST_31_DAYS","Last 31 Days"},
    {"IGNORE","Ignore"},
    {"CLEAR","Clear Event..."},

    // event and fra chart labels
    {"ALL_EVENTS","All Open Events"},
    {"CRITICAL_EVENTS","Critical Events"},
    {"WARNING_EVENTS","Warning Events"},
    {"INFO_EVENTS","Informational Events"},
    {"FRA_YAXIS","Usage %"},
    {"CURRENT_TOTAL","Current Total"},
    {"CURRENT_USABLE","Usable Fast Recovery Area"},
    {"CURRENT_UNUSED","Unused"},
    {"CURRENT_RECLAIMABLE","Used (Reclaimable)"},
    {"CURRENT_NONRECLAIMABLE","Used (Non-reclaimable)"},
    {"FRA_NOT_SET","The database is not configured with a fast recovery area."},
    {"FRA_SET_LINK","Setup Fast Recovery Area"},
    {"LOCATION","Location"},
    {"NA","N/A"},
    {"STATUS","Status"},
    //Page title, description and metric acquisition failure strings
    {"PAGE_TITLE","High Availability"},
    {"HA_REGION_DESCRIPTION","High Availability region displays Data Guard and backup information."},
    {"PAGE_HEADER","{0}: {1}"},
    //Chart tab Labels -- combined below on the chart Title
    {"DAY","Day"},
    {"WEEK","Week"},
    {"MONTH","Month"},
    {"UP_SINCE","Up Since"},
    {"INSTANCES","Instances"},
    {"OVERALL_AVAIL","Overall Availability"},
    // bestPracticeRecs.jsp
    {"SHOW_BEST_PRACTICE_REC","Show Best Practice Recommendations"},
    {"HIDE_BEST_PRACTICE_REC","Hide Best Practice Recommendations"},
    {"BEST_PRACTICE_REC","Configuration Recommendations"},
    {"BEST_PRACTICES","Best Practices"},
    {"POLICY_REC","Policy Recommendations"},
    {"FLASH_LOGGING","Flashback Logging"},
    {"FLASHBACK_DATABASE","Flashback Database"},
    {"SUPP_LOGGING","Supplemental Logging (Minimal)"},
    {"FORCE_LOGGING","Force Logging"},
    {"LOG_MODE","Log Mode"},
    {"NO_DATA","No Data Available"},
    {"VALUE","Current Value"},
    {"LOGGING_TYPE","Setting"},
    {"REC_VALUE","Recommended Value"},
    {"POLICY","Policy"},
    {"DESCRIPTION","Description"},
    {"NORMAL","Normal"},
    //alerts.jsp
    {"ERROR","Error"},
    {"WARNING","Warning"},
    {"RECOMMENDATION","Recommendation"},
    {"STANDARD","Standard Name"},
    // view\tools paragraph
    {"TOOLS","Actions"},
    {"BACKUP_SETTINGS","Backup Settings"},
    {"RECOVERY_SETTINGS","Recovery Settings"},
    {"RECOVERY_CAT_SETTINGS","Recovery Catalog Settings"},
    {"SCHEDULE_BACKUP","Schedule Backup"},
    {"SCHEDULE_BACKUP_DOT","Schedule Backup..."},
    {"PERFORM_RECOVERY","Perform Recovery"},
    {"PERFORM_RECOVERY_DOT","Perform Recovery..."},
    {"LOGMINER","Manage Transactions"},
    {"TRANSACTIONS","Transactions"},
    {"MANAGE_BACKUPS","Manage Current Backups"},
    {"MANAGE_RESTORE_POINTS","Manage Restore Points"},
    {"RESTORE_POINTS","Restore Points"},
    {"BACKUP_REPORTS","Classic Backup Reports"},
    {"NEW_BACKUP_REPORTS","Backup Reports"},
    {"ENABLE_OPC_BACKUP", "Configure Oracle Cloud Backup"},
    
    //data guard menu
    {"DG_ADD_STANDBY","Add Standby Database"},
    {"DG_ADD_STANDBY_DOT","Add Standby Database..."},
    {"DG_ADMIN","Data Guard Administration"},
    {"DG_PERF","Data Guard Performance"},
    {"DG_VERIFY","Verify Data Guard Configuration"},
    // startup dialog
    {"STARTUP","Startup"},
    {"SHUTDOWN","Shutdown"},
    {"STARTUP_SHUTDOWN","Startup/Shutdown"},
    {"BLACKOUT","Blackout"},
    {"HA_SETTINGS","High Availability Settings"},
    {"INTERNAL_ERROR","Internal Error"},
    //haConsoleForm.jsp
    {"NEED_REFRESH","Stale data detected. Please refresh using the page refresh button."},
    //title tips
    {"AVAIL_TIME","The time since a primary database has been available in the Data Guard configuration."},
    {"AVAIL_START","The time this database was last started."},
    {"AVAIL_DGTIME","The percentage of time (from the start of Enterprise Manager monitoring) a primary database has been available in the Data Guard configuration, across all role changes."},
    {"AVAIL_DBTIME","The percentage of time (from the start of Enterprise Manager monitoring) this database has been available."},
    {"VIEW_LOGGING","View Logging Settings"},
    //service table messages
    {"NO_SERVICES","No services found."},
    {"CONFIGURE_SERVICES","Create Cluster Managed Database Services"},
    //unkown clusterware and/or database version for region
    {"UNK_FRA","The fast recovery area chart is not available."},
    {"UNK_DG","Unable to determine Data Guard information."},
    //instance recover time fra chart
    {"FRA_SUM","Sum of unused and reclaimable Fast Recovery Area"},
    // help for legend in FRA chart
    {"INFORMATION","Information"},
    // for drop down menu
    {"GO","Go"},
    {"BACKUP_REC","Backup/Recovery"}, //drop down menu for backup and recovery settings
    {"DOWN_SINCE","Down Since"},
    {"AVAIL_UNK","Unknown"},
    //scheduled downtime
    {"ERR_SINCE","In Error Since"},
    {"SINCE","Since"},
    {"CREATE_STANDBY","Add Standby Database"},
    {"CURRENT_SPACE","Value"},
    {"UNUSED","Unused"},
    {"RECLAIMABLE","Reclaimable"},
    {"USED","Used"},
    //chart help
    {"AVG_RESP_FULL","Average Response Time (ms/call in last 5 min)"},
    {"CPU_FULL","% CPU Time Load (in last 5 min)"},
    //redo
    {"CURRENT_RATE","Rate"},
    //configuration Advisor

    {"CONFIG_ADVISOR","Configuration Advisor"},
    {"CONFIG_ADVISOR_SM","MAA Advisor"},
    {"CONFIG_ADVISOR_DESC","Maximum Availability Architecture (MAA) Advisor"},
    {"RECOVERY_TIME_SM","Recovery Time"},
    {"RECOVERY_TIME_DESC","Time (in seconds) required to perform Instance Recovery"},
    {"LAST_FLASHBACK_SM","Flashback Time"},
    {"OVERALL_AVAIL_SM","Availability"},
    {"OVERALL_AVAIL_DESC","Overall Availability for {0} (last 31 days)"},
    {"COLLECTED_AT","Collected at "},
    //HA console
    {"COMPLETED","Completed"},
    {"BASIC_VIEW","Basic View"},
    {"ADV_VIEW","Advanced View"},
    {"HIST_VIEW","Historical View"},
    {"DETAILS","Details"},
    //spinner
    {"REFRESHING","Refreshing"},
    // in tab
    {"REFRESH_AG"," (checking agent)"},
    {"REFRESH_DP"," (dynamic properties)"},
    {"REFRESH_SM"," (status metrics)"},
    {"REFRESH_DG"," (Data Guard)"},
    {"REFRESH_CO"," (completed)"},
    //in tab for instance progress
    {"REFRESH_IN"," (instance {0} of {1})"},
    //Summary Tab for data guard
    {"DG_SUMMARY","Data Guard Summary"},
    {"DG_STATUS","Overall Status"},
    {"DG_PRIMARY_RR","Primary Redo Rate"},
    {"DG_PRIMARY","Primary Database"},
    {"DG_PRIMARY_RR_HDR","Primary Database Redo Rate "},
    {"DG_STANDBY_DB_HDR","Standby Databases"},
    {"DG_PRIMARY","Primary Database"},
    //Summary Tab for FRA
    {"FRA_USAGE","Fast Recovery Area Usage"},
    {"FRA_SPACE_HDR","Used (Non-reclaimable) Fast Recovery Area (%)"},
    // Summary Tab for BR
     {"BR_SUMM","Backup/Recovery Summary"},
    //Cluster Services Data on Summary Tab
    {"CS_HDR","Services Details"},
    {"CS_SUMMARY","Services Summary"},
    {"CS_UNK","Unable to determine services information."},
    {"CS_PROB","Problem Services"},
    {"CS_NO_PROB","No Problem Services"},
    //Clusterware on Overview Tab
    {"CRS_STATUS","Clusterware Status"},
    {"CRS_VERSION","Clusterware Version"},
     //header bar for substitution
    {"HA_CONSOLE","High Availability Console"},
    {"CUSTOMIZE","Customize"},
    {"SWITCH_TO","Switch To"},
    {"HA_HISTORY","Availability History"},
    {"HA_LINKS","Additional Links"},
    {"HA_OPS","High Availability Operations"},
    //Refresh Options
    {"REFRESH_DESC","Updates status information directly from database via the agent"},
    {"REFRESH_5MIN","Auto (5 min)"},
    //buttons
    {"OK","OK"},
    // Tab 3 (historical view page) and options page
    {"OPT_TITLE","Customize High Availability Console"},
    {"OPT_HEADER","High Availability Console Options"},
    {"OPT_EVENT","Availability Event Options"},
    {"OPT_IG_ACK","Ignore Acknowledged Alerts"},
    {"OPT_SHOW","Show"},
    {"OPT_HIGH","Highlight Header Bar"},
    {"OPT_HIGH_DESC","Highlight Header Bar if warnings or critical errors appear on page"},
    {"OPT_REFRESH","Refresh Options"},
    {"OPT_REFRESH_S","Refresh Status Metrics Only"},
    {"OPT_REFRESH_ALL","Refresh All Metrics"},
    {"OPT_HIST","Show Historical Charts"},
    {"OPT_HIST_NONE","No Charts"},
    {"OPT_HIST_2HR","2 Hour Charts"},
    {"OPT_HIST_10HR","10 Hour Charts"},
    {"OPT_CS","Cluster Services Chart"},
    {"OPT_SHOW_LINE","Show Line Chart"},
    {"OPT_SHOW_DESC","Services must have data for the entire time period to be shown in the area chart."},
    {"OPT_REFRESH_D1","Refreshes status metric data including the Response, Data Guard, and Services metrics."},
    {"OPT_REFRESH_D2","Refreshes dynamic properties and is typically used after a Data Guard role change."},
    //fra and OSB define
    {"NONRECLAIMABLE","Non-reclaimable"},
    //eventChart
    {"NO_EVENTS","No Events"},
   //eventChart
    {"TARGET_STATES","Target states with duration less than {0} minutes will not appear on the chart"},
    {"FLASH_DISABLED","Flashback Database is not enabled"},
    // status metrics and descriptions
    {"FLASHBACK_SM","Flashback"},
    {"CRITICAL","Critical"},
    {"INFO","Informational"},

    // refresh options - 1 minute
    {"REFRESH_1MIN","Auto (60 sec)"},
    {"REDO_RATE_UNITS_MB","MB/sec"}, // for charts
    // MAA page
    {"TOP_ACTIVITY","Top Activity"},
    {"COMPUTER_FAILURES","Computer Failures"},
    {"CONFIG_RAC","Configure Oracle Real Application Clusters and Oracle Clusterware"},
    {"CONFIG_RAC_DESC","Automatic recovery of failed nodes and instances. Fast application notification with integrated Oracle client failover."},
    {"CONFIG_DG","Configure Oracle Data Guard"},
    {"CONFIG_DG_DESC","Fast-start Failover and fast application notification with integrated Oracle clients."},
    {"CONFIG_STREAMS","Configure Oracle Streams"},
    {"CONFIG_STREAMS_DESC","Online replica database resumes processing. Whole database replication is recommended for protection."},
    {"STORAGE_FAILURES","Storage Failures"},
    { "CONFIG_ASM",  "Migrate Storage to Automatic Storage Management"},
    { "CONFIG_ASM_DESC",  "ASM redundancy allows for redundant copies of the data in separate failure groups spanning different disk, controllers or storage arrays.  Automatic, online rebalancing provides zero downtime."},
    { "CONFIG_BR",  "Schedule Backups"},
    { "CONFIG_BR_DESC",  "Fully managed database recovery and disk-based backups."},
    { "CONFIG_BR_DESC2",  "Recovery Manager fully manages database recovery and managed disk-based backups.\nData Recovery Advisor automatically detects data corruptions and advises on the best recovery plan.\nRecovery Manager online block-media recovery time in Oracle Database 11g is faster, as flashback logs can be used to restore a more current copy of the data block for recovery."},
    {"HUMAN_ERRORS","Human Errors"},
    { "CONFIG_SUPP", "Enable Supplemental Logging"},
    { "CONFIG_SUPP_DESC", "Provides ability to browse transactions by time or SCN range."},
    { "CONFIG_FRA", "Configure Fast Recovery Area and Enable Flashback Database"},
    { "CONFIG_FRA_DESC","Fine-grained and database-wide rewind capability."},
    { "DATA_CORRUPTIONS", "Data Corruptions"},
    {"CONFIG_HARD","Use storage compliant with Hardware Assisted Resilient Data (HARD) Initiative."},
    {"CONFIG_HARD_DESC","Corruption prevention within a storage array."},
    { "CONFIG_DB_BLOCK", "Configure DB_BLOCK_CHECKING and DB_BLOCK_CHECKSUM Initialization Parameters"},
    { "CONFIG_DB_BLOCK_DESC","Comprehensive database block corruption prevention and detection."},
    { "LOST_WRITES","Lost Writes"},
    { "SITE_FAILURES", "Site Failures"},
    // already has CONFIG_DG, CONFIG_DG_DESC
    { "CONFIG_HARD_DESC2","Detection and prevention of lost writes resulting from stray or misdirected writes. Some vendors in the HARD program have not implemented this additional protection.\nFor the most comprehensive lost write protection, use Oracle Data Guard and set the DB_LOST_WRITE_PROTECT parameter (to TYPICAL or FULL) on both the primary and standby databases."},
    { "CONFIG_OSM", "Configure Oracle Secure Backup, Configure Recovery Manager"},
    { "CONFIG_OSM_DESC", "Fully managed database recovery and integration with Oracle Secure Backup."},
    { "CONFIG_DG_PLUS","Configure Oracle Data Guard, schedule backups, and configure DB_LOST_WRITE_PROTECT initialization parameter."},
    { "CONFIG_DG_PLUS_DESC","The DB_LOST_WRITE_PROTECT initialization parameter provides lost write detection.\nIf a lost write is detected on the primary database either by the physical standby database or during media recovery of the primary database, recovery is stopped to preserve the consistency of the database. However, data loss is expected.\nIf a lost write is detected on the standby database, you can restore the affected file and restart managed recovery if the lost write is isolated and the hardware problem is corrected.\nNote: Lost writes can corrupt the entire database. In many cases, you need to rebuild the affected database after resolving the hardware issue."},
    { "CONFIG_ARCHLOG", "Configure ARCHIVELOG Mode"},
    { "CONFIG_ARCHLOG_DESC", "Enables online database backup and is necessary to recover the database to a point in time later than what has already been restored. Features such as Oracle Data Guard require that the production database run in ARCHIVELOG mode."},
    
    //cols
    {"OUTAGE_TYPE","Outage Type"},
    {"ORACLE_SOLUTION","Oracle Solution"},
    {"BENEFITS","Benefits"},
    //table
    {"TIME_PERIOD","for Time Period"},
    {"CONFIGURATION_STATUS","Configuration Status"},
    {"LAUNCH_HA_CONSOLE","Launch High Availability Console"},
    {"FORMATTING_OPTIONS","Formatting Options"},

    {"PERFORMED_ON","Performed From"},
    {"SHORT_NAMES","Use short names for targets and hosts (in tables)"},
    {"SHORT_NAMES_DESC","Domain names will be truncated from target names or targets without domain names will be truncated to 20 characters."},
    {"REFRESH_DESC1","The data shown on the High Availability Console is collected by metrics that run at certain intervals (typically 5 minutes). If you need to see immediate results, you can refresh the page using one of the options below. The metrics will be collected in the background on subsequent refreshes."},
    {"REFRESH_NONE","No Metric Refresh"},
    {"REFRESH_NONE_DESC","Shows data from the repository that has already been collected."},

    //group 1
    {"BACKUP_STATUS","Backup Status"},
    {"MOST_RECENT","Most Recent"},
    {"STANDBY_BACKUP","Standby Database Backup"},
    {"ASM_INSTANCE","ASM Instance"},
    {"RAC_ASM_INSTANCE","ASM Instances"},

    //group 2
    {"USED_FRA","Used Fast Recovery Area"},
    {"USED_FRA_SM","Used FRA"},
    {"USED_FRA_PC","Used FRA (%)"},

    //group 3
    {"STBY_APPLY_LAG","Standby Database Apply Lag"},

    //group 4
    {"NO_PING","Agent {0} is unreachable."},
    {"AGENT_BLOCKED","Agent {0} is blocked (some data may be stale). Reason: {1}"},
    {"BLOCKED_AGENTS","Blocked Agents"},
    {"ALL_METRICS","All Metrics"},

    //Threshold char
    {"METRIC_SETTINGS","Metric Settings"},
    {"SHOW_THRESHOLDS","Show warning and critical thresholds on charts"},

    {"CONFIGURED","Configured"},
    {"NOT_CONFIGURED","Not Configured"},

    // real time query
    {"RTQ","Real-time Query"},
    {"RTQ_SM","RTQ"},
    {"RTQ_ENABLED","Real-time Query Enabled"},
    {"RTQ_DISABLED","Real-time Query Disabled"},

    //other
    {"REFRESH_ADVISOR","Click the Refresh button to update the metric data shown on this page. Once the refresh completes on the Console page, click on the MAA Advisor link to see the updated values."},
    {"HA_CONSOLE_DG","High Availability Console ({0} - Primary Database)"},
    {"SWITCH_VIEW_TO","Switch View To"},
    {"CURRENT_VIEW","Current View:"},
    {"CONFIG_ADVISOR_DESC_DG","Maximum Availability Architecture (MAA) Advisor ({0} - Primary Database)"},
    {"OPT_HEADER_DG","High Availability Console Options ({0} - Primary Database)"},
    {"CONFIG_BR_DESC_PS","Fully managed database recovery and disk-based backups can be offloaded onto a physical standby database."},
       
    {"HUMAN_ERRORS_DB", "Human Errors - Database Wide Impact"},
    {"HUMAN_ERRORS_DB_LINK", "Configure Flashback Database"},
    {"HUMAN_ERRORS_DB_DESC","Database-wide rewind to a point-in-time in the past."},
    {"HUMAN_ERRORS_DT", "Human Errors - Accidentally Dropped Tables"},
    {"HUMAN_ERRORS_DT_LINK", "Configure Flashback Drop"},
    {"HUMAN_ERRORS_DT_DESC","Ability to quickly restore a dropped table."},
    {"HUMAN_ERRORS_ET", "Human Errors - Erroneous Transactions"}, 
    {"HUMAN_ERRORS_ET_LINK", "Configure Flashback Query, Flashback Transaction, or Flashback Table"}, 
    {"HUMAN_ERRORS_ET_DESC","Fine-grained query or rewind of specific transactions or tables. Supplemental logging must be enabled."}, 
    {"ALL_FAILURES","All Failures"},
    {"DATA_CORRUPTIONS_PS",  "Physical Standby Databases" },
    {"ULTRA_SAFE",  "Configure DB_ULTRA_SAFE Initialization Parameter" },
    {"CONFIG_DB_BLOCK_CHECKSUM","Configure DB_BLOCK_CHECKSUM Initialization Parameters"},
    
    {"MAA","Maximum Availability Architecture (MAA)"},
    {"MAA_DESC"," is Oracle's High Availability (HA) blueprint. MAA provides a fully integrated and validated HA architecture with operational and configuration best practices that eliminate or reduce downtime."},
    {"MAA_DESC2"," This table describes the configuration status and Enterprise Manager link for various HA solutions for each outage type."},
    {"HA_OPS_SM","HA Operations"},

    // recommendation levels
    {"HIGH","High"},
    {"MEDIUM","Medium"},
    {"VLOW","Very Low"},
    {"LOW","Low"},
    {"NONE","None"},
    {"PRIORITY","Recommendation Level"},
    {"CURRENT_MAA_LEVEL","Current MAA Level"},
    {"MAA_RECOMMENDATION","Configure at least one recommended solution for each outage type to ensure maximum availability"},
    {"MAA_HIGH_RECOMMEND","This configuration implements Oracle Recommended MAA Solutions"},

    {"RETURN","Return"},
    {"DONE","Done"},

    {"UNK_TARGET","Target ({0}) not found. Please ensure the target is discovered."},
    {"BROKEN_TARGET","Target ({0}) is in broken state. Reason - "},

    {"MAA_SUMMARY","MAA Summary"},
    {"MAA_SUMMARY_DESC","This configuration is not protected for some outage types: "},

    {"STREAMS_SUMMARY",  "Streams Summary" }, 
    {"PROT_HUMAN_FAILURES",  "Human Errors" },
    {"ARCHLOG",  "ARCHIVELOG Mode" }, 
    {"BACKUPS",  "Backups" }, 
    {"HUMAN_ERRORS_ET_LINK_10", "Configure Flashback Query or Flashback Table"}, 
    {"HUMAN_ERRORS_ET_DESC_10","Fine-grained query or rewind of specific tables."}, 
    {"NO_DG", "Oracle Data Guard is not configured on this database."},

    {"ALL_DB_CONFIGURED", "All Databases Configured"}, //MAA
    {"RECOMMENDATIONS_ONLY","Recommendations Only"},  // MAA
    {"ALL_SOLUTIONS", "All Solutions"},

    {"MAA_DESC3","  The recommended solutions are shown by default but you can also show the configuration status of all Enterprise Manager HA solutions."},
    {"TARGET_NAME_ROLE","Target Name:Role"}, //below the region header
    {"NO_RECOMMENDATIONS", "All recommendations are implemented."},
    {"MOUNTED_STBY", "Enterprise Manager cannot determine this setting until the standby database is opened read only." },

    // fastformat
    {"INDICATES","Indicates "},

    {"FB_STBY_DESC","Required for Fast-start Failover." },
    {"CORR_STBY_DESC", "Standby database block corruption prevention and detection." },
    {"TIME_ZONE", "Time Zone"},

    {"TARGET_NOT_MONITORED_MSG","From {0} to {1}, the target was not monitored."},
    {"TARGET_AVAIL_UNDETERMINED_MSG","From {0} till present, the availability of the target could not be determined."},    
    {"TARGET_STATES_NOT_APPEAR_MSG","Target states with duration less than {0} minutes will not appear on the timeline chart above."},

  	{"REFRESH_BUTTON","Refresh"},
  	{"FAR_SYNC", "Far Sync"},
	// security strings

	//Tab
	{"DB_HASUMMARY_VIEW_NLSID","View High Availability Console"},
	{"DB_HASUMMARY_VIEW_DESC_NLSID","Ability to view the Database Availability pages, summary and High Availability Console in EM."},

	//Database Resources Tab
	{"DB_RESOURCE_VIEW_NLSID","View Database Resources"},
	{"DB_RESOURCE_VIEW_DESC_NLSID","Ability to view database resources"},
	{"DB_RESOURCE_ADMIN_NLSID","Manage Database Resources"},
	{"DB_RESOURCE_ADMIN_DESC_NLSID","Ability to manage database resources"},
	{"DB_STARTUP_ADMIN_NLSID","Database Startup Shutdown"},
	{"DB_STARTUP_ADMIN_DESC_NLSID","Ability to Startup and Shutdown database"},

	//Database Backup Tab
	{"DB_BACKUP_VIEW_NLSID","View Database Backup"},
	{"DB_BACKUP_VIEW_DESC_NLSID","Ability to view database backup reports in EM"},
	{"DB_BACKUP_ADMIN_NLSID","Manage Database Backup"},
	{"DB_BACKUP_ADMIN_DESC_NLSID","Ability to perform, schedule and manage database backup in EM"},

	//Database Recovery Tab
	{"DB_RECOVERY_VIEW_NLSID","View Recovery Settings"},
	{"DB_RECOVERY_VIEW_DESC_NLSID","Ability to view recovery settings"},
	{"DB_RECOVERY_ADMIN_NLSID","Perform Database Recovery"},
	{"DB_RECOVERY_ADMIN_DESC_NLSID","Ability to manage recovery settings and perform database recovery"},
	{"DB_MANAGE_SHARED_RCS_NLSID","Manage Shared Recovery Catalog Settings"},
	{"DB_MANAGE_SHARED_RCS_DESC_NLSID","Ability to manage shared recovery catalog settings."},
	{"DB_REDOLOG_VIEW_NLSID","View Database Redo Logs"},
	{"DB_REDOLOG_VIEW_DESC_NLSID","Ability to view database redo logs and redo log groups"},
	{"DB_ADVQUE_VIEW_NLSID","View Database Advanced Queues"},
	{"DB_ADVQUE_VIEW_DESC_NLSID","Ability to view database advanced queues"},
	{"DB_ADVQUE_ADMIN_NLSID","Manage Database Advanced Queues"},
	{"DB_ADVQUE_ADMIN_DESC_NLSID","Ability to start, stop advanced queues"},

	//Database Administration Tab
	{"DB_PARAMETER_ADMIN_NLSID","Manage Database Initialization Parameters"},
	{"DB_PARAMETER_ADMIN_DESC_NLSID","Ability to view and modify database initialization parameters"},
	{"DB_MIGRATE_TO_ASM_ADMIN_NLSID","Migrate Database to Automatic Storage Management"},
	{"DB_MIGRATE_TO_ASM_ADMIN_DESC_NLSID","Ability to migrate the database to Automatic Storage Management"},
	{"DB_CONVERT_TO_RAC_ADMIN_NLSID","Convert Database to Cluster Database"},
	{"DB_CONVERT_TO_RAC_ADMIN_DESC_NLSID","Ability to convert database to Cluster Database"},
	{"DB_UPGRADE_ADMIN_NLSID","Manage Database Upgrades"},
	{"DB_UPGRADE_ADMIN_DESC_NLSID","Ability to Upgrade database using EM."},
	{"DB_CLONE_ADMIN_NLSID","Create Database Clones and Templates"},
	{"DB_CLONE_ADMIN_DESC_NLSID","Ability to create database clones and templates EM."},

	{"DB_HA_VIEW_NLSID","View Database High Availability Privilege Group"},
	{"DB_HA_VIEW_DESC_NLSID","Ability to view database high availability pages in EM."},
	{"DB_HA_ADMIN_NLSID","Manage Database High Availability Privilege Group"},
	{"DB_HA_ADMIN_DESC_NLSID","Ability to manage database high availability in EM."},
	{"DB_CLUSTER_ADMIN_NLSID","Manage Cluster Database Operations"},
	{"DB_CLUSTER_ADMIN_DESC_NLSID","Ability to manage cluster database operations in EM."},

	//Database DATAGUARD Tab
	{"DATAGUARD_DESC_NLSID","Oracle Data Guard ensures high availability, data protection, and disaster recovery for enterprise data."},
	{"DB_DATAGUARD_ADMIN_NLSID","Manage Oracle Data Guard"},
	{"DB_DATAGUARD_ADMIN_DESC_NLSID","Ability to manage Oracle Data Guard using EM."},

	// REplication Tab
	{"REPL_NLSID","Database Replication"},
	{"REPL_DESC_NLSID","Database Streams, Advanced Streams and Golden Gate."},
	{"DB_REPLICATION_ADMIN_NLSID","Manage Database Replication and Streams"},
	{"DB_REPLICATION_ADMIN_DESC_NLSID","Ability to manage Replication, Streams, Advanced Streams and Golden Gate in EM."},
	{"DB_ADVREPL_ADMIN_NLSID","Manage Database Advanced Replication"},
	{"DB_ADVREPL_ADMIN_DESC_NLSID","Ability to manage Database Advanced Replication in EM."},

	// For Registering Group of DBA Roles
	{"DB_DBA_NLSID","Database Administrator"},
	{"DB_DBA_DESC_NLSID","Ability to perform full database lifecycle management, for example installation, configuration, monitoring, backup, recovery, performance tuning."},
	{"OPC_OS_NOT_SUPPORT","The target database operating system is not supported."},
	{"CREDENTIAL_NO_ROOT_PRIVILEGE","The specified privileged credentials are invalid. Specify privileged credentials for a user that can run processes on the destination host as root via a privilege delegation provider (such as sudo), or directly specify the root credentials."},
	{"OSB_NOT_UPLOADED_YET", "Oracle Secure Backup media is not available in the Software Library. Upload the media using the Enterprise Manager Command Line Interface."},
	{"DB_CONFIGURE_BACKUP", "Configure Backup"},
    {"MANAGE_ADB_BACKUPS","Backups"},
    
    // Data Protection
    {"ERROR_INIT_CONFIG_DP", "Exception while initializing configuration parameters. Refer to the management server log files for details."},
    {"EXCEPTION_GETTING_ORABASE_HOME", "The following error occurred while obtaining the Oracle base home. Refer to Management Server Logs for more information.\n{0}."},
    {"ERROR_GETTING_ROOH_CONFIG", "The following error occurred while obtaining the Oracle home related information for database {0}:{1}. Some information such as the Oracle base home may be initialized to utilize the Oracle home because of the error below.\n{2}"},
    {"ROOH_CONFIG_MSG", "The following Oracle home related information has been retrieved for database {0}:{1}."},
    {"ROOH_CONFIG_NOT_AVAILABLE", "The Oracle home related information could not be retrieved either because the Oracle home {0} is not discovered or the host credentials provided are invalid.\nContinuing to configure the database assuming that the Oracle base home is the same as the database Oracle home...\n"},
    {"EXCEPTION_SETTING_CONFIG_PROP", "The following error occurred while initializing the variables required to configure the Oracle home and the database to send backups to Oracle Cloud. Refer to the Management Server logs for more information.\n{0}"},
    {"CREATING_TARGET_LIST", "Creating target list for database: {0}:{1}."},
    {"CREATING_INSTANCES_LIST", "Creating instances list..."},
    {"POPULATING_DP_PARAMS", "Populating deployment procedure parameters..."},
    {"TARGET_TYPE", "Target type is {0}."},
    {"POPULATING_INST_LIST", "Populating instances list..."},
    {"ADDING_INST_SID", "Adding instance {0} to the instances list..."},
    {"PARAM_EMPTY", "The parameter {0} cannot be null or empty."},
    {"ORACLE_CLOUD_DATA_EMPTY", "Oracle Cloud data is null or empty."},
    {"EXCEPTION_SETTING_HOST_CRED", "The following error occurred while setting the host credential for database {0}:{1}. Refer to the Management Server logs for more information."},
    {"SETTING_TARGET_PROP", "Setting target properties..."},
    {"EXCEPTION_COMPUTING_TGT_PROP", "An error occurred while computing the target properties or fetching a connection."},
    {"SETTING_DATABASE_CREDS", "Setting database credentials for database: {0}:{1}."},
    {"SUCCESS_SETTING_DATABASE_CREDS", "Database credentials have been set for database: {0}:{1}."},
    {"ERROR_SETTING_DATABASE_CREDS", "An error occurred setting database credentials for database: {0}:{1}."},
    {"SETTING_HOST_CREDS", "Setting host credentials for database: {0}:{1}."},
    {"SUCCESS_SETTING_HOST_CREDS", "Host credentials have been set for database: {0}:{1}."},
    {"ERROR_SETTING_HOST_CREDS", "An error occurred setting host credentials for database: {0}:{1}."},
    {"EXCEPTION_SETTING_DATABASE_CREDS", "An error occurred while setting credentials for database {0}:{1}. Refer to the Management Server logs for more information."},
    {"CONTAINER_EMPTY", "Container name is an empty string."},
    //Edm config parameters
    {"SHOW_RECOVERY_APPLIANCE_SECION_UI_LINK", "This property is used to show the Configure Backup page link on backup settings page."},
    {"SUPPORT_RECOVERY_CATALOGS_IN_UNDISCOVERED_TARGETS", "This property is used to show recovery catalogs in databases that are not discovered as targets in Enterprise Manager."},   
    {"ENABLE_CLASSIC_FSFO_UI", "Enable classic fast-start failover wizard."}
  };
}
