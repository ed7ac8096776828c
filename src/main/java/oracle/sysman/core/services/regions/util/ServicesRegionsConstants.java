/*
 * Holds the shared String keys that the services region code uses for service target types, query
 * columns and row properties, status count fields, GTP property names, JSF bean names and their
 * pageFlowScope expressions, page paths, the resource bundle name and a database error code. The
 * class has only public static final fields, one of them a String array, and no methods, so other
 * classes read these values directly and nothing here changes at run time.
 */
package oracle.sysman.core.services.regions.util;

public class ServicesRegionsConstants
{
  /** Service Composite Types constants **/
  public static final String GENERIC_SERVICE               = "generic_service";
  public static final String AGGREGATE_SERVICE             = "aggregate_service";

  /** Service constants **/
  public static final String FORMS_APP                     = "formsapp";
  public static final String WEBSITE                       = "website";

  // Query Column/PropertyName constants used in all service types
  public static final String TARGET_GUID                   = "target_guid";
  /**
   * Lowercase keys that name both query result columns and row properties; TARGET_GUID and
   * TYPE_DISPLAY_NAME hold the same text as the private constants of the same names in
   * ServicesRegionSql, so the two classes agree only while both literals match.
   */
  public static final String PROP_NAME                     = "property_name";
  public static final String PROP_VALUE                    = "property_value";
  public static final String TARGET_NAME                   = "target_name";
  public static final String TARGET_TYPE                   = "target_type";
  public static final String TYPE_DISPLAY_NAME             = "type_display_name";
  public static final String AVAIL_BASED_ON                = "availbasedon";
  /**
   * The key text is cur_status, not current_status, while CURRENT_SUB_STATUS spells current out in
   * full, so code must use the constant rather than build the key from its name.
   */
  public static final String CURRENT_STATUS                = "cur_status";
  public static final String CURRENT_SUB_STATUS            = "current_sub_status";
  public static final String BROWNOUT_STATUS               = "brownout_status";
  public static final String DISPLAY_NAME                  = "display_name";

  // Metric Info property constants used in the GenericService summary region.
  public static final String PERF_WARN_COUNT               = "perf_warning_count";
  /**
   * Counts of performance and usage metrics at each severity, each under its own key, so one
   * summary row can hold all eight numbers side by side.
   */
  public static final String PERF_CRIT_COUNT               = "perf_critical_count";
  public static final String USAGE_WARN_COUNT              = "usage_warning_count";
  public static final String USAGE_CRIT_COUNT              = "usage_critical_count";
  public static final String PERF_FATAL_COUNT              = "perf_fatal_count";
  public static final String PERF_ESC_COUNT                = "perf_esc_count";
  public static final String USAGE_FATAL_COUNT             = "usage_fatal_count";
  public static final String USAGE_ESC_COUNT               = "usage_esc_count";

  // SLA Info properties used in the GenericService summary region.
  public static final String SLA_WARN_COUNT                = "sla_warning_count";
  public static final String SLA_CRIT_COUNT                = "sla_critical_count";
  /**
   * This is a property key, unlike the field of the same name in ServicesRegionSql, which is an
   * SQL query; code that statically imports both classes must qualify the name.
   */
  public static final String SLA_ACTIVE_COUNT              = "sla_active_count";

  // Used for whenthere is no data in Monitoring Put up a message table.
  public static final String NO_DATA                       = "nodata";

  // System Info properties on the System Availability Table used in the Services summary page.
  public static final String SYS_TARGET_NAME               = "system_target_name";
  /**
   * Keys of the system availability table: the name, type and guid of the system, then one count
   * per availability state, with the remote host count key shortened to
   * sys_rem_host_unreach_count.
   */
  public static final String SYS_TARGET_TYPE               = "system_target_type";
  public static final String SYS_TARGET_GUID               = "system_target_guid";
  public static final String SYS_UP_COUNT                  = "sys_up_count";
  public static final String SYS_DOWN_COUNT                = "sys_down_count";
  public static final String SYS_ERROR_COUNT               = "sys_error_count";
  public static final String SYS_AGDOWN_COUNT              = "sys_agent_down_count";
  public static final String SYS_UNREACH_COUNT             = "sys_unreachable_count";
  public static final String SYS_BLKOUT_COUNT              = "sys_blackout_count";
  public static final String SYS_UNKNOWN_COUNT             = "sys_unknown_count";
  public static final String SYS_REMOTE_HOST_UNREACH_COUNT = "sys_rem_host_unreach_count";

  /**
   * Brownout variants of the counts above; their key text drops the _count suffix that the
   * constant names keep, so sys_brown_up pairs with SYS_BROWN_UP_COUNT.
   */
  public static final String SYS_BROWN_UP_COUNT       = "sys_brown_up";
  public static final String SYS_BROWN_DOWN_COUNT     = "sys_brown_down";
  public static final String SYS_BROWN_ERROR_COUNT    = "sys_brown_error";
  public static final String SYS_BROWN_AGDOWN_COUNT   = "sys_brown_agent_down";
  public static final String SYS_BROWN_UNREACH_COUNT  = "sys_brown_unreachable";
  public static final String SYS_BROWN_BLKOUT_COUNT   = "sys_brown_blackout";
  public static final String SYS_BROWN_UNKNOWN_COUNT  = "sys_brown_unknown";

  public static final String SYS_MAINT_BROWN_UP_COUNT       = "sys_maint_brown_up";
  public static final String SYS_MAINT_BROWN_DOWN_COUNT     = "sys_maint_brown_down";
  public static final String SYS_MAINT_BROWN_ERROR_COUNT    = "sys_maint_brown_error";
  public static final String SYS_MAINT_BROWN_AGDOWN_COUNT   = "sys_maint_brown_agent_down";
  public static final String SYS_MAINT_BROWN_UNREACH_COUNT  = "sys_maint_brown_unreachable";
  public static final String SYS_MAINT_BROWN_BLKOUT_COUNT   = "sys_maint_brown_blackout";
  public static final String SYS_MAINT_BROWN_UNKNOWN_COUNT  = "sys_maint_brown_unknown";

  // These are specific to the composite table in the srarch results page to obtian the systemTargetGuid
  public static final String SYSTEM_TARGET_GUID            = "systemTargetGuid";
  public static final String SVC_GUID                      = "svc_guid";

  /** GTP Property Names used in PL/SQL ***/
  public static final String PROP_DEPT                     = "DEPARTMENT";
  /**
   * These GTP names are upper case, while the orcl_gtp_ keys in ServicesRegionSql are lower case
   * with a prefix, so the two sets are not interchangeable; SELECT_AS_COLUMNS below lists all ten
   * in a fixed order that differs from declaration order, from TARGET_VERSION to CSI, so code that
   * reads columns by position depends on that order.
   */
  public static final String PROP_DPLY                     = "DEPLOYMENT_TYPE";
  public static final String PROP_LIFECYCLE                = "LIFECYCLE_STATUS";
  public static final String PROP_LOB                      = "LINE_OF_BUSINESS";
  public static final String PROP_LOC                      = "LOCATION";
  public static final String PROP_TGTVER                   = "TARGET_VERSION";
  public static final String PROP_USRCOM                   = "USER_COMMENT";
  public static final String PROP_CONTACT                  = "CONTACT";
  public static final String PROP_CSTCNT                   = "COST_CENTER";
  public static final String PROP_CSI                      = "CSI";

  /** GTP Property Names **/
  public static final String[] SELECT_AS_COLUMNS           = { PROP_TGTVER,PROP_DPLY,PROP_LOC, PROP_CONTACT,
                                                               PROP_LOB,PROP_USRCOM,PROP_DEPT,PROP_LIFECYCLE,
                                                               PROP_CSTCNT,PROP_CSI};

  // Metric Info property constants
  // Properties
  public static final String BEACON_COUNT       = "beacon_count";

  // Attributes
  public static final String TRUE               = "true";
  public static final String FALSE              = "false";

  // Beannames
  public static final String SVCREGION_MODEL_BEAN_NAME = "core_model_allservices_region";
  public static final String SERVICE_RGN_MODEL  = "ServicesListRegionModel";
  /**
   * Built from SVCREGION_MODEL_BEAN_NAME, giving pageFlowScope.core_model_allservices_region, so
   * renaming the bean changes this expression too; the page model expression on the next line is a
   * literal and must be edited by hand.
   */
  public static final String SCOPE_SVCREGION_MODEL_BEAN_NAME = "pageFlowScope." + SVCREGION_MODEL_BEAN_NAME;
  public static final String SCOPE_SVCREGION_PGMODEL_BEAN_NAME = "pageFlowScope.core_pagemodel_allservices_region";
  public static final String SVCREGION_VIEW_BEAN_NAME  = "core_view_allservices_region";

  // Other constants
  public static final String EMPTY_STRING       = " ";
  /**
   * EMPTY_STRING above holds one space, not a zero-length string, so isEmpty on it returns false.
   */
  public static final String SEARCH_CRITERIA_ALL = "ALL";
  public static final String NOT_APPLICABLE     = "n/a";
  /**
   * Fully qualified name of the gensvc resource bundle class; it equals
   * GensvcResourceBundle.class.getName(), which GenericServiceHomeMetricsModel passes to
   * ResourceBundle.getBundle.
   */
  public static final String BUNDLE             = "oracle.sysman.resources.eml.gensvc.GensvcResourceBundle";
  public static final String AVAIL_CURRENT_URL  = "/em/console/monitoring/availCurrent";
  public static final String SERVICES           = "Services";
  public static final String SVC_URL            = "/em/faces/core-services-allServicesHome";
  public static final String SRCH_GRP           = "srchGrp";
  public static final String SERVICES_LIST_TABLE  = "svList";
  public static final String SVC_REGION_ID_CONF = "emT:svcListRegion:confirmPopup";
  // Constants for navigation encoding between pages. 
  public static final String SDK_NAVI_PARAM_PAGE_ENCODING = "sdk_navi_param_page_encoding";
  public static final String SDK_NAVI_PARAM_OLDPAGE_PATH = "sdk_navi_param_oldpage_path";

  // Constants for analysing db errors
  public static final String VALUE_TOO_LARGE_ERROR     = "ORA-12899";

  // For EmCliSearchResultsType
  // Attributes
  public static final String PAGENAME_COL      = "PAGENAME";
  /**
   * Column names for EmCliSearchResultsType rows, upper case unlike the query keys above.
   */
  public static final String DESCRIPTION_COL   = "DESCRIPTION";

  // Constants for Mulitpane Dashboard
  public static final String SCOPE_DASHBOARD_MODEL_BEAN_NAME = "pageFlowScope.core_model_allservicesDashboardBean";

  // Constants for test page tabs
  public static final String COMP_CHANGE_MAP_TEST_SUMMARY_ID
      = "org.apache.myfaces.trinidadinternal.ComponentChangesMapForSession/core-services-home-tests";

  /**
   * Holds the literal Obsoleted rather than a component change map key like the summary id above.
   */
  public static final String COMP_CHANGE_MAP_TEST_REPOS_ID  = "Obsoleted";

}
