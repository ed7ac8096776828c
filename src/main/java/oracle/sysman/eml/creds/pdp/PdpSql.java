/*
 * Holds the SQL texts for PDP settings as constants and keeps no state. Most are anonymous PL/SQL
 * blocks calling MGMT_CREDENTIALS_UI or MGMT_TARGET_UPDATE procedures; the rest are plain SELECTs.
 * Callers bind each ? placeholder in order, so the count of ? in a constant is the number of
 * values its caller must set.
 */
package oracle.sysman.eml.creds.pdp;

public class PdpSql
{
  public static final String DELETE_SETTING_SQL = "BEGIN MGMT_CREDENTIALS_UI.DELETE_PDP_SETTINGS(?); END;";
  public static final String GET_ALL_SETTINGS_SQL = 
    "BEGIN MGMT_CREDENTIALS_UI.GET_PDP_SETTINGS(?,?,?,?); END;";
  public static final String UPDATE_SETTING_SQL = 
    "BEGIN MGMT_CREDENTIALS_UI.UPDATE_PDP_SETTINGS(?,?); END;";
  public static final String CREATE_SETTING_SQL = 
    "BEGIN MGMT_CREDENTIALS_UI.CREATE_PDP_SETTINGS(?,?,?,?,?); END;";
  public static final String SET_DEFAULT_SETTING_SQL = 
    "BEGIN MGMT_CREDENTIALS_UI.SET_DEFAULT_PDP_TEMPLATE(?); END;";
  public static final String CLEAR_DEFAULT_SETTING_SQL = 
    "BEGIN MGMT_CREDENTIALS_UI.CLEAR_DEFAULT_PDP_TEMPLATE(?); END;";
  public static final String SUBMIT_APPLY_OPERATION_SQL =  "BEGIN MGMT_CREDENTIALS_UI.apply_pdp(?,?,?,?,?); END;";
  public static final String APPLY_TARGETS_INFO_SQL =
                      "BEGIN MGMT_CREDENTIALS_UI.GET_APPLY_TARGET_INFO(?,?); END;";
  /**
   * Joins stored host settings to targets on target GUID and returns one row per stored setting
   * for a single target. Bind 1 is the target name and bind 2 is the target type; a target with no
   * stored settings gives no rows.
   */
  public static final String HOST_PDP_SETTING_SQL = 
    "SELECT ps.target_guid, ps.pdp_type,ps.pdp_setting_name,ps.pdp_setting_value " +
    " FROM MGMT_PDP_HOST_SETTING " +
    " ps, MGMT_TARGETS mt " +
    "  WHERE ps.target_guid = mt.target_guid " + 
    " AND  mt.TARGET_NAME = ?" +  
    "  AND mt.TARGET_TYPE = ?";
  public static final String  APPLIED_PDP_SETTING_SEARCH_SQL ="BEGIN MGMT_CREDENTIALS_UI.SEARCHPDPSETTINGS(?,?,?,?,?); END;";
  /**
   * Like the stop call below, this takes three bind values.
   */
  public static final String DELETE_APPLIED_SETTING_SQL = "BEGIN MGMT_TARGET_UPDATE.delete_executions(?,?,?); END;";
  public static final String STOP_APPLY_SETTING_OPERATION_SQL = "BEGIN MGMT_TARGET_UPDATE.stop_executions(?,?,?); END;";
  /**
   * This text ends with an open "IN (" list; the caller must add the GUIDs and the closing
   * parenthesis. Where a target has no SETTINGS or PASSWORD_PROMPT_STRING row, that target is still
   * returned with the default values.
   */
  public static final String GET_TARGETS_INFO_STUB_SQL =
      " SELECT h.DISPLAY_NAME, h.target_name, h.target_type, nvl(p.pdp_type, 'None') AS TYPE_DISPLAY_NAME, " + 
      " h.target_guid,        h.HOST_NAME, h.EMD_URL, h.category_prop_1 AS OS, prop.property_value AS AGENT_VERSION, " + 
      "       nvl(p.pdp_setting_value, ' ') AS CURRENT_SETTINGS, nvl(p2.pdp_setting_value, ' ') AS PASSWORD_PROMPT " + 
      " FROM MGMT_TARGETS h, MGMT_TARGETS a, MGMT_PDP_HOST_SETTING p, MGMT_PDP_HOST_SETTING p2, mgmt_target_properties prop " + 
      " WHERE h.target_guid = p.target_guid(+) " + 
      "   AND h.target_guid = p2.target_guid(+) " + 
      "   AND p.pdp_setting_name(+) = 'SETTINGS' " + 
      "   AND p2.pdp_setting_name(+) = 'PASSWORD_PROMPT_STRING' " + 
      "   AND h.emd_url = a.emd_url " + 
      "   AND a.target_type = 'oracle_emd' " + 
      "   AND a.target_guid = prop.target_guid " + 
      "   AND prop.property_name = 'Version' " + 
      "   AND h.target_guid IN ( ";
 /**
  * Returns each composite target GUID once, for any composite that has at least one member of type
  * host in the flat membership table. It has no placeholders.
  */
 public static final String   TARGET_SELECTOR_QUERY = 
   "SELECT  DISTINCT ft.composite_target_guid "+
   " FROM    MGMT_FLAT_TARGET_MEMBERSHIPS ft " + 
   " WHERE   ft.member_target_type='host' ";
 public static final String SUBMIT_JOB_FOR_REMOTE_HOST = "begin MGMT_CREDENTIALS_UI.SUB_JOB_REMOTE_HOST_SET_PDP(?); END;";
}
