/*
 * Maps constant names to the string type keys of page segments, most of them slash-separated paths
 * whose leading elements group them, such as "jobs/main/" or "gensvc/test/segments/". The
 * interface holds only implicitly public static final String literals, so implementing classes can
 * use the names unqualified and every value is inlined into callers at compile time.
 */
package oracle.sysman.eml;

/** 
* PageSegmentTypes contains the names of the page segment types.
*/
public interface PageSegmentTypes
{

  /**
   * Job Page Segments
   */

  public static final String JOBS_MAIN_GENERAL_TYPE = "jobs/main/general";
  /**
   * The job keys all share the "jobs/main/" prefix, including JOBS_CREATE_NOTIF_SEGMENT_TYPE
   * further down.
   */
  public static final String JOBS_MAIN_PARAMETERS_TYPE = "jobs/main/parameters";
  public static final String JOBS_MAIN_CREDENTIALS_TYPE = "jobs/main/credentials";
  public static final String JOBS_MAIN_SCHEDULE_TYPE = "jobs/main/schedule";
  public static final String JOBS_MAIN_ACCESS_TYPE = "jobs/main/access";
  /**
   * Despite its different name prefix, this key also sits under "jobs/main/".
   */
  public static final String JOBS_MT_TASKS_TYPE = "jobs/main/tasks";
  
  /**
   * Monitoring Supported Page Segment
   */
  public static final String METRIC_THRESHOLDS_TYPE = "metrics/target/metricThresholdsSegment";
  /**
   * POLICIES_SEGMENT_TYPE below shares this "metrics/target/" prefix, while the two generic keys
   * use "monitoring/website/" like the transaction keys later on.
   */
  public static final String NON_MONITORING_METRICS_SEGMENT_TYPE = "metrics/target/nonMonitoringMetricsSegment";
  public static final String GENERIC_CHART = "monitoring/website/genericChart";
  public static final String GENERIC_TABLE = "monitoring/website/genericTable";
  public static final String POLICIES_SEGMENT_TYPE = "metrics/target/policiesSegment";
  
  /**
   * Group Supported Page Segment
   */
  public static final String SYS_ADMIN_TOPO_SEGMENT = "target/groups/admin/topoSysAdminSegment"; 
  /**
   * Membership and association editing sit under "target/groups/admin/", whereas
   * GROUPS_TOPO_TEXT_VIEW_SEGMENT drops the "admin" element.
   */
  public static final String GROUPS_ADMIN_MEMBERSHIP_SEGMENT = "target/groups/admin/membership"; 
  public static final String GROUPS_TEXTUAL_ASSOCIATION_SEGMENT = "target/groups/admin/editAssociationsSegment"; 
  public static final String GROUPS_TOPO_TEXT_VIEW_SEGMENT = "target/groups/topoTextViewSegment"; 

  /**
   * Command Operations host command segment.
   */
  public static final String HOST_OPERATIONS_SEGMENT = "command/target/hostOperationsSegment"; 
  
  /**
   * RCA Supported Page Segment
   */
  public static final String RCA_CAUSES_SEGMENT = "rca/rcaCausesSegment";
  /**
   * Both "rca/" keys sit directly under that prefix with no further element.
   */
  public static final String RCA_SERVICES_IMPACTED_SEGMENT = "rca/rcaSvcsImpactedSegment";
  
   /**
   * GenericService Supported Page Segments
   */
  public static final String SERVICE_TOPO_SEGMENT = "gensvc/view/svcTopoSegment"; 
  /**
   * The test-settings keys share "gensvc/test/segments/", while SERVICE_TOPO_SEGMENT above uses
   * "gensvc/view/".
   */
  public static final String GENSVC_TXN_THRESHOLD_TYPE = "gensvc/test/segments/txnThreshold";
  public static final String GENSVC_UAGROUP_THRESHOLD_TYPE = "gensvc/test/segments/uaGroupThreshold";
  public static final String GENSVC_COLLECTION_FREQUENCY_TYPE = "gensvc/test/segments/collectionFrequency"; 
  public static final String GENSVC_COLLECTION_PROPERTIES_TYPE ="gensvc/test/segments/collectionProperties"; 
  public static final String GENSVC_MONITORING_SETTINGS_TESTS_SEGMENT = "gensvc/test/segments/monitoringTests"; 
  
  /**
   * Unlike the path-style keys, this value and GROUPS_AVAIL_HISTORY_SEGMENT below are simply their
   * own constant names.
   */
  public static final String SVC_AVAIL_HISTORY_HGRID_SEGEMENT = "SVC_AVAIL_HISTORY_HGRID_SEGEMENT";
  
  public static final String GROUPS_AVAIL_HISTORY_SEGMENT     = "GROUPS_AVAIL_HISTORY_SEGMENT";

  /**
   * Segment for the beacon availability of a transaction
   */
  public static final String TXN_BCN_AVAIL_TABLE_SEGMENT      = "monitoring/website/txn/txnBcnAvailSegment";
    
  /**
   * Webapp template Supported Page Segment
   */
  public static final String CREATE_WEBAPP_TEMPLATE_SEGMENT  = "webapp/tmpl/createWebappTemplateSegment";
  /**
   * The three template keys under "webapp/tmpl/" differ only in the verb at the start of their
   * last element.
   */
  public static final String APPLY_WEBAPP_TEMPLATE_SEGMENT   = "webapp/tmpl/applyWebappTemplateSegment";
  public static final String REVIEW_WEBAPP_TEMPLATE_SEGMENT  = "webapp/tmpl/reviewWebappTemplateSegment";

  /**
   *  Segment for notification on job creation page
   */
  public static final String JOBS_CREATE_NOTIF_SEGMENT_TYPE = "jobs/main/jobCreateNotif";

  /**
   *  Generic Properties Segment
   */
  public static final String GENERIC_PROPS_SEGMENT_TYPE = "properties/genPropsSgmnt";


  /**
   * Segment for transaction alerts
   */
  public static final String TXN_ALERTS_SEGMENT = "monitoring/website/txn/txnAlerts";

  /**
   * Segment for entering the passwords when playing a transaction
   */
  public static final String TXN_PLAY_PWD_ENTRY_SEGMENT = "monitoring/website/txn/txnPlayPwdEntry";
}
