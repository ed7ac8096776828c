/*
 * Holds the string keys shared by the beacon screens: the column labels that BeaconUtil reads from
 * the beacon and agent cursor, the managed bean names, the navigation outcomes, the tree table id
 * and the beacon list page URL.
 */
package oracle.sysman.core.services.beacon.util;

public class BeaconConstants
{

  /**
   * These values must match the cursor's column labels, because BeaconUtil looks up each one with
   * findColumn, which throws SQLException if a label is absent.
   */
  public static final String TARGET_NAME="target_name";
  public static final String TARGET_TYPE="target_type";
  public static final String TARGET_GUID="target_guid";
  public static final String CURRENT_STATUS="current_status";
  public static final String CURRENT_SUB_STATUS="current_sub_status";
  public static final String BROWNOUT_STATUS = "BROWNOUT_STATUS";
  public static final String AGENT_NAME="agent_name";  
  public static final String AGENT_DISPLAY_NAME="agent_display_name";
  public static final String AGENT_TARGET_GUID="agent_target_guid";
  public static final String AGENT_CURRENT_STATUS="agent_current_status";
  /**
   * The column label here is agent_sub_status, not agent_current_sub_status.
   */
  public static final String AGENT_CURRENT_SUB_STATUS="agent_sub_status";
  public static final String AGENT_BROWNOUT_STATUS="agent_brownout_status";
  
  public static final String BEACON_LIST_MODEL_BEAN = "viewScope.core_model_services_beacon_BeaconListModel";
  public static final String BEACON_LIST_PAGE = "goto_core-services-listBeacon";
  public static final String BEACON_LIST_TREE_TABLE_ID = "bcnTree";
  public static final String BEACON_LIST_VIEW_BEAN = "core_view_services_beacon_BeaconListView";
  
  public static final String BEACON_ADMIN_MODEL_BEAN = "viewScope.core_model_services_beacon_BeaconAdminModel";
  /**
   * This holds the same outcome string as BEACON_LIST_PAGE.
   */
  public static final String BEACON_ADMIN_PAGE = "goto_core-services-listBeacon";
  public static final String BEACON_ADMIN_VIEW_BEAN = "core_view_services_beacon_BeaconAdminView";
  public static final String ALL_SERVICES_PAGE = "goto_core-services-allServicesHome";
  
  public static final String sInputBoxIDAgent ="emT:agentName";
  public static final String BEACON_LIST_PG_URL =
		   "/em/faces/core-services-listBeacon";
  
}
