/*
 * Defines a flat set of public string constants, grouped under banner comments, where every field
 * but two holds a literal equal to its own name; emd_hostinfo_uptime and emd_hostinfo_uptime_short
 * both hold OBSOLETE instead. The class has no methods and no mutable state, so the fields never
 * interact: each one is read on its own through the class name. Many keys come in families built
 * by adding a suffix to a base name, such as _short, _desc or Desc, _per, _cond and _cond_clear,
 * _clear and _WITH_KEY. Every field is a compile-time constant, so javac copies its value into
 * each class that reads it, and a changed value reaches those classes only after they are
 * recompiled.
 */
package oracle.sysman.eml.rsc.gen;

/**
 * Declares no constructor, so Java supplies a public no-argument one, but an instance carries no
 * state because every member is static. The class is not final. Declaration order has no runtime
 * effect here: each field's value is fixed by its own literal, so moving a field between groups
 * changes nothing it returns.
 */
public class oracle_emdMsgID 
{
  /**
   * Four distinct values in two shapes: a base key and the same base with _WITH_KEY appended,
   * repeated for the NO_ROW_CLEAR form, so the DEFAULT_MESSAGE base gives DEFAULT_MESSAGE_WITH_KEY
   * by plain concatenation.
   */
  public final static String EMAGENT_DEFAULT_MESSAGE = "EMAGENT_DEFAULT_MESSAGE";
  public final static String EMAGENT_DEFAULT_MESSAGE_WITH_KEY = "EMAGENT_DEFAULT_MESSAGE_WITH_KEY";
  public final static String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE";
  public final static String EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY = "EMAGENT_DEFAULT_NO_ROW_CLEAR_MESSAGE_WITH_KEY";

//************************* Agent Version Dyn Properties Table *****************************
  public final static String oracle_emd_name = "oracle_emd_name";
  /**
   * Keys in this table follow a base-plus-suffix shape: emd_resp_stat has emd_resp_stat_short,
   * while emd_nmo_stat and emd_default_tz_inuse each have both a _short and an _alert_msg key. The
   * EM_SYS_STANDARD_ entries sit between them only by position; nothing in this class links one
   * field to another.
   */
  public final static String emd_resp = "emd_resp";
  public final static String emd_resp_stat = "emd_resp_stat";
  public final static String emd_resp_stat_short = "emd_resp_stat_short";
  /**
   * Fifteen EM_SYS_STANDARD_ fields are declared across the class, each once, and all are
   * uppercase with single underscores. Because String.equals is case-sensitive, none of them
   * equals the lowercase em__sys__ strings declared further down, even where the words overlap.
   */
  public final static String EM_SYS_STANDARD_STATUS_NA = "EM_SYS_STANDARD_STATUS_NA";
  public final static String emd_nmo_stat = "emd_nmo_stat";
  public final static String emd_nmo_stat_short = "emd_nmo_stat_short";
  public final static String emd_nmo_stat_alert_msg = "emd_nmo_stat_alert_msg";
  public final static String emd_default_tz_inuse = "emd_default_tz_inuse";
  public final static String emd_default_tz_inuse_short = "emd_default_tz_inuse_short";
  public final static String emd_default_tz_inuse_alert_msg = "emd_default_tz_inuse_alert_msg";
  /**
   * Seven keys follow, each formed by appending an underscore and a suffix to emd_ulimit: time,
   * file, data, stack, coredump, nofiles and vmemory.
   */
  public final static String emd_ulimit = "emd_ulimit";
  public final static String emd_ulimit_time = "emd_ulimit_time";
  public final static String EM_SYS_STANDARD_TIME_SEC = "EM_SYS_STANDARD_TIME_SEC";
  public final static String emd_ulimit_file = "emd_ulimit_file";
  public final static String EM_SYS_STANDARD_DATASIZE_BLOCK = "EM_SYS_STANDARD_DATASIZE_BLOCK";
  public final static String emd_ulimit_data = "emd_ulimit_data";
  public final static String EM_SYS_STANDARD_DATASIZE_KB = "EM_SYS_STANDARD_DATASIZE_KB";
  public final static String emd_ulimit_stack = "emd_ulimit_stack";
  public final static String emd_ulimit_coredump = "emd_ulimit_coredump";
  public final static String emd_ulimit_nofiles = "emd_ulimit_nofiles";
  public final static String emd_ulimit_vmemory = "emd_ulimit_vmemory";
  /**
   * Ten NLS_COLUMN pairs run to the end of this table, each base key followed by a description
   * key; for most pairs the description is the base string with Desc appended, so ...Attachments
   * gives ...AttachmentsDesc.
   */
  public final static String NLS_COLUMN_oracle_emdMetricExtensionAttachments = "NLS_COLUMN_oracle_emdMetricExtensionAttachments";
  public final static String NLS_COLUMN_oracle_emdMetricExtensionAttachmentsDesc = "NLS_COLUMN_oracle_emdMetricExtensionAttachmentsDesc";
  public final static String NLS_COLUMN_oracle_emdMetricExtensionAttachmentsTargetType = "NLS_COLUMN_oracle_emdMetricExtensionAttachmentsTargetType";
  public final static String NLS_COLUMN_oracle_emdMetricExtensionAttachmentsTargetTypeDesc = "NLS_COLUMN_oracle_emdMetricExtensionAttachmentsTargetTypeDesc";
  /**
   * Declared inside the NLS_COLUMN run but has no Desc partner, and its place in the list does not
   * tie it to the columns around it.
   */
  public final static String EM_SYS_STANDARD_PROPERTY_NA ="EM_SYS_STANDARD_PROPERTY_NA";
  public final static String NLS_COLUMN_oracle_emdMetricExtensionAttachmentsMetricName = "NLS_COLUMN_oracle_emdMetricExtensionAttachmentsMetricName";
  public final static String NLS_COLUMN_oracle_emdMetricExtensionAttachmentsMetricNameDesc = "NLS_COLUMN_oracle_emdMetricExtensionAttachmentsMetricNameDesc";
  public final static String NLS_COLUMN_oracle_emdMetricExtensionAttachmentsVersion = "NLS_COLUMN_oracle_emdMetricExtensionAttachmentsVersion";
  public final static String NLS_COLUMN_oracle_emdMetricExtensionAttachmentsVersionDesc = "NLS_COLUMN_oracle_emdMetricExtensionAttachmentsVersionDesc";
  public final static String NLS_COLUMN_oracle_emdMetricExtensionAttachmentsTargetIds = "NLS_COLUMN_oracle_emdMetricExtensionAttachmentsTargetIds";
  public final static String NLS_COLUMN_oracle_emdMetricExtensionAttachmentsTargetIdsDesc = "NLS_COLUMN_oracle_emdMetricExtensionAttachmentsTargetIdsDesc";
  /**
   * The second series repeats the attachment names with Ver inserted after Attachments. Its first
   * description key is ...AttachmentsDescVer, with Desc placed before Ver, so it does not follow
   * the append-Desc shape of the other nine pairs; any code that builds these strings has to use
   * the literal exactly as declared.
   */
  public final static String NLS_COLUMN_oracle_emdMetricExtensionAttachmentsVer = "NLS_COLUMN_oracle_emdMetricExtensionAttachmentsVer";
  public final static String NLS_COLUMN_oracle_emdMetricExtensionAttachmentsDescVer = "NLS_COLUMN_oracle_emdMetricExtensionAttachmentsDescVer";
  public final static String NLS_COLUMN_oracle_emdMetricExtensionAttachmentsVerTargetType = "NLS_COLUMN_oracle_emdMetricExtensionAttachmentsVerTargetType";
  public final static String NLS_COLUMN_oracle_emdMetricExtensionAttachmentsVerTargetTypeDesc = "NLS_COLUMN_oracle_emdMetricExtensionAttachmentsVerTargetTypeDesc";
  public final static String NLS_COLUMN_oracle_emdMetricExtensionAttachmentsVerMetricName = "NLS_COLUMN_oracle_emdMetricExtensionAttachmentsVerMetricName";
  public final static String NLS_COLUMN_oracle_emdMetricExtensionAttachmentsVerMetricNameDesc = "NLS_COLUMN_oracle_emdMetricExtensionAttachmentsVerMetricNameDesc";
  public final static String NLS_COLUMN_oracle_emdMetricExtensionAttachmentsVerVersion = "NLS_COLUMN_oracle_emdMetricExtensionAttachmentsVerVersion";
  public final static String NLS_COLUMN_oracle_emdMetricExtensionAttachmentsVerVersionDesc = "NLS_COLUMN_oracle_emdMetricExtensionAttachmentsVerVersionDesc";
  /**
   * NumTargets appears only in the Ver series, while the first series ends with TargetIds instead,
   * so the two series match one to one for only their first four pairs.
   */
  public final static String NLS_COLUMN_oracle_emdMetricExtensionAttachmentsVerNumTargets = "NLS_COLUMN_oracle_emdMetricExtensionAttachmentsVerNumTargets";
  public final static String NLS_COLUMN_oracle_emdMetricExtensionAttachmentsVerNumTargetsDesc = "NLS_COLUMN_oracle_emdMetricExtensionAttachmentsVerNumTargetsDesc";

//************************* Agent Version Dyn Properties Table ENDS *****************************

//************************* Agent Metric Status Table starts (ems__sys__metricstatus) *****************************
  public final static String emd_hostinfo  = "emd_hostinfo";
  public final static String emd_hostinfo_pid  = "emd_hostinfo_pid";
  public final static String emd_hostinfo_pid_short  = "emd_hostinfo_pid_short";
  public final static String emd_hostinfo_cpu  = "emd_hostinfo_cpu";
  public final static String emd_hostinfo_cpu_short  = "emd_hostinfo_cpu_short";
  public final static String EM_SYS_STANDARD_UTILIZATION_PERCENTAGE  = "EM_SYS_STANDARD_UTILIZATION_PERCENTAGE";
  public final static String emd_hostinfo_vsz  = "emd_hostinfo_vsz";
  public final static String emd_hostinfo_vsz_short  = "emd_hostinfo_vsz_short";
  public final static String emd_hostinfo_asz  = "emd_hostinfo_asz";
  public final static String emd_hostinfo_asz_short  = "emd_hostinfo_asz_short";
  public final static String emd_hostinfo_szp  = "emd_hostinfo_szp";
  public final static String emd_hostinfo_szp_short  = "emd_hostinfo_szp_short";
  public final static String emd_hostinfo_regf  = "emd_hostinfo_regf";
  public final static String emd_hostinfo_regf_short  = "emd_hostinfo_regf_short";
  public final static String EM_SYS_STANDARD_COUNT_NA  = "EM_SYS_STANDARD_COUNT_NA";
  public final static String emd_hostinfo_regh  = "emd_hostinfo_regh";
  public final static String emd_hostinfo_regh_short  = "emd_hostinfo_regh_short"; 
  public final static String emd_hostinfo_numt  = "emd_hostinfo_numt";
  public final static String emd_hostinfo_numt_short  = "emd_hostinfo_numt_short";
  public final static String agent_info_vsz  = "agent_info_vsz";
  public final static String agent_info_vsz_short  = "agent_info_vsz_short";
  public final static String agent_info_res  = "agent_info_res";
  public final static String agent_info_res_short = "agent_info_res_short";
  public final static String emd_schedules_attempts_percentage = "emd_schedules_attempts_percentage";
  public final static String emd_schedules_attempts_percentage_short = "emd_schedules_attempts_percentage_short";
  public final static String EM_SYS_STANDARD_PERCENT_PERCENT  = "EM_SYS_STANDARD_PERCENT_PERCENT";
  /**
   * The vszg pair is the last of nine emd_hostinfo_ keys with a _short partner in this table; its
   * _cond and _cond_clear keys are declared in the alert section below.
   */
  public final static String emd_hostinfo_vszg  = "emd_hostinfo_vszg";
  public final static String emd_hostinfo_vszg_short  = "emd_hostinfo_vszg_short";

  /**
   * These two are lowercase with double underscores, so under String.equals they are distinct from
   * EM_SYS_STANDARD_PERCENT_PERCENT and EM_SYS_STANDARD_UTILIZATION_PERCENTAGE, giving four
   * separate values.
   */
  public final static String em__sys__generic_percent = "em__sys__generic_percent";
  public final static String em__sys__standard_percent = "em__sys__standard_percent";
//************************* Agent Metric Status Table (ems__sys__metricstatus) ENDS *****************************


//*************************emd properties table ({target_type_meta_ver}__{collection_obj_name}) *****************************
  public final static String emd_id = "emd_id";
  public final static String emd_username = "emd_username";
  public final static String EM_SYS_STANDARD_NAME_NA = "EM_SYS_STANDARD_NAME_NA";
  public final static String emd_groupname = "emd_groupname";
  public final static String emd_groups = "emd_groups";
  public final static String emd_location = "emd_location";
  /**
   * Three usage keys follow the disk usage key, for the emd, log and diag areas, and each is
   * paired with a key formed by appending _per, for example emd_log_usage and emd_log_usage_per.
   */
  public final static String emd_disk_usage = "emd_disk_usage";
  public final static String emd_emd_usage = "emd_emd_usage";
  public final static String EM_SYS_STANDARD_DATASIZE_MB = "EM_SYS_STANDARD_DATASIZE_MB";
  public final static String emd_emd_usage_per = "emd_emd_usage_per";
  public final static String emd_log_usage = "emd_log_usage";
  public final static String emd_log_usage_per = "emd_log_usage_per";
  public final static String emd_diag_usage = "emd_diag_usage";
  public final static String emd_diag_usage_per = "emd_diag_usage_per";
  /**
   * Certificate keys: the base key, an expiry date key, a days key, and between them the standard
   * date placeholder key.
   */
  public final static String emd_cert_info = "emd_cert_info";
  public final static String emd_cert_exp_date = "emd_cert_exp_date";
  public final static String EM_SYS_STANDARD_DATE_NA = "EM_SYS_STANDARD_DATE_NA";
  public final static String emd_cert_exp_days = "emd_cert_exp_days";
  public final static String emd_uploadstats = "emd_uploadstats";
  /**
   * The field name and its value are both spelled emd_upoloadstats_ftu, which differs from the
   * emd_uploadstats prefix shared by the next three keys; the class holds no other spelling of
   * this key.
   */
  public final static String emd_upoloadstats_ftu = "emd_upoloadstats_ftu";
  public final static String emd_uploadstats_stu = "emd_uploadstats_stu";
  public final static String emd_uploadstats_ur = "emd_uploadstats_ur";
  public final static String emd_uploadstats_ut = "emd_uploadstats_ut";
  public final static String emd_uploadedsofar = "emd_uploadedsofar";
  public final static String EM_SYS_STANDARD_RATE_KBPS = "EM_SYS_STANDARD_RATE_KBPS";
  public final static String emd_status = "emd_status";
  public final static String emd_xferRate = "emd_xferRate";
  public final static String EM_SYS_STANDARD_TIME_MILLISEC = "EM_SYS_STANDARD_TIME_MILLISEC";
  public final static String emd_executionTime = "emd_executionTime";

  /**
   * From here the keys stand alone with no suffix families. emd_cpu and emd_cpuLoad are separate
   * strings, as are emd_heapmax and emd_java_heapmax, so a lookup must name the exact key.
   */
  public final static String emd_cpu = "emd_cpu";
  public final static String emd_heapmax = "emd_heapmax";
  public final static String emd_collectionCnt = "emd_collectionCnt";
  public final static String emd_pingrsp = "emd_pingrsp";
  public final static String emd_uplQSZ = "emd_uplQSZ";
  public final static String EM_SYS_STANDARD_DATASIZE_BYTE = "EM_SYS_STANDARD_DATASIZE_BYTE";
  /**
   * Upload and heartbeat timings each split into the same three parts, built as emd_upl or emd_hb,
   * then Agent, Network or OMS, then Time, so emd_hb plus Network plus Time gives
   * emd_hbNetworkTime.
   */
  public final static String emd_uplAgentTime = "emd_uplAgentTime";
  public final static String emd_uplNetworkTime = "emd_uplNetworkTime";
  public final static String emd_uplOMSTime = "emd_uplOMSTime";
  public final static String emd_hbAgentTime = "emd_hbAgentTime";
  public final static String emd_hbNetworkTime = "emd_hbNetworkTime";
  public final static String emd_hbOMSTime = "emd_hbOMSTime";
  public final static String emd_additional_status = "emd_additional_status";
  public final static String emd_cpuLoad = "emd_cpuLoad";
  public final static String emd_java_heapmax = "emd_java_heapmax";
  public final static String emd_heapused = "emd_heapused";
  public final static String emd_heaptotal = "emd_heaptotal";
  public final static String emd_heapfree = "emd_heapfree";
  public final static String emd_heapmin ="emd_heapmin";
  public final static String emd_jobcnt = "emd_jobcnt";

  public final static String emd_dispatchedActions   = "emd_dispatchedActions";
  /**
   * Its _clear partner, emd_oom_restart_clear, is declared in the alert section below rather than
   * next to it.
   */
  public final static String emd_oom_restart = "emd_oom_restart";
  public final static String EM_SYS_STANDARD_TIME_MINUTE = "EM_SYS_STANDARD_TIME_MINUTE";

  /**
   * Each of these nine keys is directly followed by a _desc key holding the same string with _desc
   * appended, so emd_purgets gives emd_purgets_desc.
   */
  public final static String emd_uploadsystemmonitor = "emd_uploadsystemmonitor";
  public final static String emd_uploadsystemmonitor_desc = "emd_uploadsystemmonitor_desc";
  public final static String emd_metadatachannelcount = "emd_metadatachannelcount";
  public final static String emd_metadatachannelcount_desc = "emd_metadatachannelcount_desc";
  public final static String emd_severitychannelcount = "emd_severitychannelcount";
  public final static String emd_severitychannelcount_desc = "emd_severitychannelcount_desc";
  public final static String emd_uploadonfetchchannelcount = "emd_uploadonfetchchannelcount";
  public final static String emd_uploadonfetchchannelcount_desc = "emd_uploadonfetchchannelcount_desc";
  public final static String emd_datachannelcount = "emd_datachannelcount";
  public final static String emd_datachannelcount_desc = "emd_datachannelcount_desc";
  public final static String emd_ondemandchannelcount = "emd_ondemandchannelcount";
  public final static String emd_ondemandchannelcount_desc = "emd_ondemandchannelcount_desc";
  public final static String emd_pendingmergecount = "emd_pendingmergecount";
  public final static String emd_pendingmergecount_desc = "emd_pendingmergecount_desc";
  public final static String emd_purgets = "emd_purgets";
  public final static String emd_purgets_desc = "emd_purgets_desc";
  public final static String emd_backoffexpiration = "emd_backoffexpiration";
  public final static String emd_backoffexpiration_desc = "emd_backoffexpiration_desc";
  /**
   * These three keys and the two after the blank line have no _desc partner.
   */
  public final static String emd_config_params  = "emd_config_params";
  public final static String emd_java_params  = "emd_java_params";
  public final static String emd_monitored_targets  = "emd_monitored_targets";

  public final static String emd_properties  = "emd_properties";
  public final static String  emd_secure_info  = "emd_secure_info";
  
  /**
   * These three camel-case keys carry no emd_ prefix, unlike the snake-case key declared just
   * above them.
   */
  public final static String  SecInfoId  = "SecInfoId";
  public final static String  SecInfoName  = "SecInfoName";
  public final static String  SecInfoType  = "SecInfoType"; 

  /**
   * The task durations key and its _desc key come before five NLS_COLUMN pairs; in those pairs the
   * description key appends Desc with no underscore, which differs from the _desc form used by the
   * key above.
   */
  public final static String emd_task_durations = "emd_task_durations";
  public final static String emd_task_durations_desc = "emd_task_durations_desc";

  public final static String NLS_COLUMN_oracle_emdEMDTaskAverageDurationsScheduleCategory = "NLS_COLUMN_oracle_emdEMDTaskAverageDurationsScheduleCategory";
  public final static String NLS_COLUMN_oracle_emdEMDTaskAverageDurationsScheduleCategoryDesc = "NLS_COLUMN_oracle_emdEMDTaskAverageDurationsScheduleCategoryDesc";
  public final static String NLS_COLUMN_oracle_emdEMDTaskAverageDurationsExecPerMin = "NLS_COLUMN_oracle_emdEMDTaskAverageDurationsExecPerMin";
  public final static String NLS_COLUMN_oracle_emdEMDTaskAverageDurationsExecPerMinDesc = "NLS_COLUMN_oracle_emdEMDTaskAverageDurationsExecPerMinDesc";
  public final static String NLS_COLUMN_oracle_emdEMDTaskAverageDurationsAvgElapsedSecs = "NLS_COLUMN_oracle_emdEMDTaskAverageDurationsAvgElapsedSecs";
  public final static String NLS_COLUMN_oracle_emdEMDTaskAverageDurationsAvgElapsedSecsDesc = "NLS_COLUMN_oracle_emdEMDTaskAverageDurationsAvgElapsedSecsDesc";
  public final static String NLS_COLUMN_oracle_emdEMDTaskAverageDurationsOveragesPerMin = "NLS_COLUMN_oracle_emdEMDTaskAverageDurationsOveragesPerMin";
  public final static String NLS_COLUMN_oracle_emdEMDTaskAverageDurationsOveragesPerMinDesc = "NLS_COLUMN_oracle_emdEMDTaskAverageDurationsOveragesPerMinDesc";
  public final static String NLS_COLUMN_oracle_emdEMDTaskAverageDurationsAvgOverage = "NLS_COLUMN_oracle_emdEMDTaskAverageDurationsAvgOverage";
  public final static String NLS_COLUMN_oracle_emdEMDTaskAverageDurationsAvgOverageDesc = "NLS_COLUMN_oracle_emdEMDTaskAverageDurationsAvgOverageDesc";

  /**
   * Same layout as the task durations block: a base key, its _desc key, then six NLS_COLUMN pairs
   * whose description keys end in Desc.
   */
  public final static String emd_scheduler_status = "emd_scheduler_status";
  public final static String emd_scheduler_status_desc = "emd_scheduler_status_desc";

  public final static String NLS_COLUMN_oracle_emdEMDSchedulerStatusTasksScheduledPerMin = "NLS_COLUMN_oracle_emdEMDSchedulerStatusTasksScheduledPerMin";
  public final static String NLS_COLUMN_oracle_emdEMDSchedulerStatusTasksScheduledPerMinDesc = "NLS_COLUMN_oracle_emdEMDSchedulerStatusTasksScheduledPerMinDesc";
  public final static String NLS_COLUMN_oracle_emdEMDSchedulerStatusTasksDelayedPerMin = "NLS_COLUMN_oracle_emdEMDSchedulerStatusTasksDelayedPerMin";
  public final static String NLS_COLUMN_oracle_emdEMDSchedulerStatusTasksDelayedPerMinDesc = "NLS_COLUMN_oracle_emdEMDSchedulerStatusTasksDelayedPerMinDesc";
  public final static String NLS_COLUMN_oracle_emdEMDSchedulerStatusTasksDelayedPct = "NLS_COLUMN_oracle_emdEMDSchedulerStatusTasksDelayedPct";
  public final static String NLS_COLUMN_oracle_emdEMDSchedulerStatusTasksDelayedPctDesc = "NLS_COLUMN_oracle_emdEMDSchedulerStatusTasksDelayedPctDesc";
  public final static String NLS_COLUMN_oracle_emdEMDSchedulerStatusRunningEntries = "NLS_COLUMN_oracle_emdEMDSchedulerStatusRunningEntries";
  public final static String NLS_COLUMN_oracle_emdEMDSchedulerStatusRunningEntriesDesc = "NLS_COLUMN_oracle_emdEMDSchedulerStatusRunningEntriesDesc";
  public final static String NLS_COLUMN_oracle_emdEMDSchedulerStatusReadyEntries = "NLS_COLUMN_oracle_emdEMDSchedulerStatusReadyEntries";
  public final static String NLS_COLUMN_oracle_emdEMDSchedulerStatusReadyEntriesDesc = "NLS_COLUMN_oracle_emdEMDSchedulerStatusReadyEntriesDesc";
  public final static String NLS_COLUMN_oracle_emdEMDSchedulerStatusScheduledEntries = "NLS_COLUMN_oracle_emdEMDSchedulerStatusScheduledEntries";
  public final static String NLS_COLUMN_oracle_emdEMDSchedulerStatusScheduledEntriesDesc = "NLS_COLUMN_oracle_emdEMDSchedulerStatusScheduledEntriesDesc";

  /**
   * These two keys are camel case, while the three adr_ keys below use snake case; all five values
   * are distinct.
   */
  public final static String adrIncidentError           = "adrIncidentError"; 
  public final static String diagnosticIncident      = "diagnosticIncident";

  public final static String adr_incidentId      = "adr_incidentId";
  public final static String adr_problemKey      = "adr_problemKey";
  public final static String adr_ecid            = "adr_ecid";

  ///keys for Agent Core metrics messages
  public final static String OMS_COMM_STATUS = "OMS_COMM_STATUS";
  /**
   * By name, each of the metadata, severity and heartbeat keys appears once as a failure count and
   * once as an error key, and blocked_status has blocked_reason; these pairs are separate strings
   * that nothing in this class links.
   */
  public final static String metadata_upload_failure_count = "metadata_upload_failure_count";
  public final static String severity_upload_failure_count = "severity_upload_failure_count";
  public final static String heartbeat_failure_count = "heartbeat_failure_count";
  public final static String agent_time_skew = "agent_time_skew";
  public final static String blocked_status = "blocked_status";
  public final static String  metadata_upd_err= "metadata_upd_err";
  public final static String  severity_upd_err= "severity_upd_err";
  public final static String heartbeat_err = "heartbeat_err";
  public final static String blocked_reason= "blocked_reason";
  public final static String heartbeat_delay = "heartbeat_delay";

  /**
   * Fourteen keys: four begin with agent_sync_, three Checksum keys follow the first of them, and
   * the last is followed by three MonitorTarget keys and four flag keys written in mixed case.
   */
  public final static String  agent_sync_target_collections= "agent_sync_target_collections";
  public final static String  ChecksumTargetGuid= "ChecksumTargetGuid";
  public final static String  ChecksumVersion= "ChecksumVersion";
  /**
   * Checksum is also the start of ChecksumTargetGuid and ChecksumVersion, so only an exact
   * String.equals comparison tells these three apart.
   */
  public final static String  Checksum = "Checksum";
  public final static String  agent_sync_me_attachment = "agent_sync_me_attachment";
  public final static String  agent_sync_me_deployment = "agent_sync_me_deployment";
  public final static String agent_sync_target_info = "agent_sync_target_info";
  public final static String MonitorTargetGuid = "MonitorTargetGuid";
  public final static String MonitorTargetName = "MonitorTargetName";
  public final static String MonitorTargetType = "MonitorTargetType";
  public final static String IsMaster = "IsMaster";
  public final static String OnHost = "OnHost";
  public final static String REMOTEAGENT = "REMOTEAGENT";
  public final static String DISABLEHA = "DISABLEHA";


//*************************emd properties table ENDS *****************************

//************************************** Alert Messages text **************************

  public final static String emd_dyn_prop_os  = "emd_dyn_prop_os";
  public final static String emd_dyn_prop_oh  = "emd_dyn_prop_oh";
  public final static String emd_dyn_prop_version  = "emd_dyn_prop_version";
  public final static String emd_dyn_prop_agentstate  = "emd_dyn_prop_agentstate";
  public final static String emd_dyn_prop_perlbin  = "emd_dyn_prop_perlbin";
  public final static String emd_dyn_prop_reposurl  = "emd_dyn_prop_reposurl";
  public final static String emd_dyn_prop_ag_oh  = "emd_dyn_prop_ag_oh";
  public final static String emd_dyn_prop_ag_emdroot  = "emd_dyn_prop_ag_emdroot";
  public final static String emd_dyn_prop_ag_agentbasedir  = "emd_dyn_prop_ag_agentbasedir";
  public final static String emd_dyn_prop_localListeningHost = "emd_dyn_prop_localListeningHost";
  public final static String emd_dyn_prop_localListeningPort = "emd_dyn_prop_localListeningPort";
  public final static String emd_opt_prop_altAgentRouteUrl = "emd_opt_prop_altAgentRouteUrl";


  /**
   * Each _cond key here is directly followed by the same string with _clear appended, covering
   * vszg, cpu, regf, sza and szp; the scheduler attempts and ready entries pairs below follow the
   * same rule.
   */
  public final static String emd_hostinfo_vszg_cond  = "emd_hostinfo_vszg_cond";
  public final static String emd_hostinfo_vszg_cond_clear  = "emd_hostinfo_vszg_cond_clear";
  public final static String emd_hostinfo_cpu_cond  = "emd_hostinfo_cpu_cond";
  public final static String emd_hostinfo_cpu_cond_clear  = "emd_hostinfo_cpu_cond_clear";
  public final static String emd_hostinfo_regf_cond  = "emd_hostinfo_regf_cond"; 
  public final static String emd_hostinfo_regf_cond_clear  = "emd_hostinfo_regf_cond_clear";    
  public final static String emd_hostinfo_sza_cond  = "emd_hostinfo_sza_cond";
  public final static String emd_hostinfo_sza_cond_clear  = "emd_hostinfo_sza_cond_clear";
  public final static String emd_hostinfo_szp_cond  = "emd_hostinfo_szp_cond";  
  public final static String emd_hostinfo_szp_cond_clear  = "emd_hostinfo_szp_cond_clear";
  /**
   * Both fields hold the same literal OBSOLETE rather than their own names, so by value they
   * cannot be told apart, and Java interns equal literals, so both refer to one String instance.
   */
  public final static String emd_hostinfo_uptime  = "OBSOLETE";  
  public final static String emd_hostinfo_uptime_short  = "OBSOLETE";
  public final static String emd_schedules_attempts_percentage_cond = "emd_schedules_attempts_percentage_cond";
  public final static String emd_schedules_attempts_percentage_cond_clear = "emd_schedules_attempts_percentage_cond_clear";
  public final static String emd_schedules_ready_entries_cond = "emd_schedules_ready_entries_cond";
  public final static String emd_schedules_ready_entries_cond_clear = "emd_schedules_ready_entries_cond_clear";


  /**
   * From here most keys pair with the same string plus _clear, as in emdStatusCpu and
   * emdStatusCpu_clear; emd_oom_restart_clear is the exception, since its base key is declared in
   * the properties table above.
   */
  public final static String emdUploadMonitormetaCount = "emdUploadMonitormetaCount";
  public final static String emdUploadMonitormetaCount_clear = "emdUploadMonitormetaCount_clear";

  public final static String emdStatusCpu = "emdStatusCpu";
  public final static String emdStatusCpu_clear = "emdStatusCpu_clear";

  public final static String emdStatusHeapPct = "emdStatusHeapPct";
  public final static String emdStatusHeapPct_clear = "emdStatusHeapPct_clear";

  public final static String emd_oom_restart_clear = "emd_oom_restart_clear";

  public final static String emdCertMessage = "emdCertMessage";
  public final static String emdCertMessage_clear = "emdCertMessage_clear";

  /**
   * These three keys join the area name straight onto emd with no separator, giving emdemd, emdlog
   * and emddiag, while the matching table keys above use the emd_emd_usage_per form; the two forms
   * never compare equal.
   */
  public final static String emdemdDiskUsagePercent = "emdemdDiskUsagePercent";
  public final static String emdemdDiskUsagePercent_clear = "emdemdDiskUsagePercent_clear";

  public final static String emdlogDiskUsagePercent = "emdlogDiskUsagePercent";
  public final static String emdlogDiskUsagePercent_clear = "emdlogDiskUsagePercent_clear";

  public final static String emddiagDiskUsagePercent = "emddiagDiskUsagePercent";
  public final static String emddiagDiskUsagePercent_clear = "emddiagDiskUsagePercent_clear";

  ///Diagnostic Messages
  public final static String adr_diagnosticIncident_alertmessage = "adr_diagnosticIncident_alertmessage";
  public final static String adr_diagnosticIncident_alertmessage_clear= "adr_diagnosticIncident_alertmessage_clear";

  ///alert messages keys for Agent Core
  public final static String EM__SYS__BLOCK_AGENT_MESSAGE = "EM__SYS__BLOCK_AGENT_MESSAGE";
  public final static String EM__SYS__UNBLOCK_AGENT_MESSAGE = "EM__SYS__UNBLOCK_AGENT_MESSAGE";
  public final static String EM__SYS__HEARTBEAT_FAILURE = "EM__SYS__HEARTBEAT_FAILURE";
  public final static String EM__SYS__HEARTBEAT_SUCCESS = "EM__SYS__HEARTBEAT_SUCCESS";
  public final static String EM__SYS__METADATA_UPLOAD_FAILURE = "EM__SYS__METADATA_UPLOAD_FAILURE";
  public final static String EM__SYS__METADATA_UPLOAD_SUCCESS = "EM__SYS__METADATA_UPLOAD_SUCCESS";
  public final static String EM__SYS__SEVERITY_UPLOAD_FAILURE = "EM__SYS__SEVERITY_UPLOAD_FAILURE";
  public final static String EM__SYS__SEVERITY_UPLOAD_SUCCESS = "EM__SYS__SEVERITY_UPLOAD_SUCCESS";
  public final static String EM__SYS__AGENT_TIME_SKEW_ERROR = "EM__SYS__AGENT_TIME_SKEW_ERROR";
  public final static String EM__SYS__AGENT_TIME_SKEW_ERROR_RESOLVED = "EM__SYS__AGENT_TIME_SKEW_ERROR_RESOLVED";


  /**
   * Eight BLK_AGENT_ keys, each an uppercase string equal to its own field name.
   */
  public final static String BLK_AGENT_METADATA_UPLOAD_FAILURE = "BLK_AGENT_METADATA_UPLOAD_FAILURE";
  public final static String BLK_AGENT_SEVERITY_UPLOAD_FAILURE = "BLK_AGENT_SEVERITY_UPLOAD_FAILURE";
  public final static String BLK_AGENT_PING_FAILURE  = "BLK_AGENT_PING_FAILURE";
  public final static String BLK_AGENT_FOR_RESYNC  = "BLK_AGENT_FOR_RESYNC";
  public final static String BLK_AGENT_FOR_MISMATCH  = "BLK_AGENT_FOR_MISMATCH";
  public final static String BLK_AGENT_CLOCK_SKEW  = "BLK_AGENT_CLOCK_SKEW";
  public final static String BLK_AGENT_BLOCKED_BY_BLOCKED_AGENT_CA  = "BLK_AGENT_BLOCKED_BY_BLOCKED_AGENT_CA";
  public final static String BLK_AGENT_BLOCKED_BY_BLOCKED_AGENT_JOB  = "BLK_AGENT_BLOCKED_BY_BLOCKED_AGENT_JOB";

}
