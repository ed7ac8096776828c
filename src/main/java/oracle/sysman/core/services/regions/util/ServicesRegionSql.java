package oracle.sysman.core.services.regions.util;

/**
 * <p>
 * This is a Util Class to hold all String constants declared for Table Model.
 *
 * </p>
 *
 */
public class ServicesRegionSql
{
  /**
   * These private column names are declared here but no SQL string in this class refers to them.
   */
  private static final String TARGET_GUID                   = "target_guid";
  private static final String TARGET_DISPLAY_NAME           = "target_display_name";
  private static final String TYPE_DISPLAY_NAME             = "type_display_name";
  private static final String HOST_NAME                     = "host_name";
  private static final String SDP_PREFIX                    = "orcl_";

  /**
   * Each GTP name is built as the "orcl_" prefix plus a suffix, so ORCL_GTP_CONTACT is
   * "orcl_gtp_contact"; changing SDP_PREFIX renames all five.
   */
  public static final String ORCL_GTP_DEPLOYMENT_TYPE = SDP_PREFIX + "gtp_deployment_type";
  public static final String ORCL_GTP_CONTACT = SDP_PREFIX + "gtp_contact";
  public static final String ORCL_GTP_LOCATION = SDP_PREFIX + "gtp_location";
  public static final String ORCL_GTP_LINE_OF_BUS = SDP_PREFIX + "gtp_line_of_bus";
  public static final String ORCL_GTP_COMMENT = SDP_PREFIX + "gtp_comment";

  /*---------------------------------------------------------------------
   * SQL Strings
   *---------------------------------------------------------------------*/

  /**
   * SQL to get target types for all services
   */
  public static final String getServiceTargetTypes =
                         " Select distinct MTP.Target_Type From Mgmt_Type_Properties Mtp " +
                         " Join Mgmt_Targets Mt On (Mt.Target_Type = Mtp.Target_Type) " +
                         " Where Mtp.property_Name = 'is_service'  AND MTP.PROPERTY_VALUE = '1' ";

  /**
   * SQL to get All Services data
   */
  public static final String getSvcsSrchTargetData =
                         "begin gensvc_view.get_targets_summary(target_name_in => ?, " +
                           " tgt_types_srch_lst_in => ?, " +
                           " gtp_srch_list_in  => ?, " +
                           " max_row_limit_in  => ?, " +
                           " targets_cur_out => ?); end;";


  /**
   * SQL to get SLAs Summary data
   */
  public static final String SLA_ACTIVE_COUNT = "SELECT COUNT(*) FROM EM_SLM_SLO_CURRENT_RESULTS where target_guid = hextoraw(?) and sla_id = ? and CURRENT_STATUS = 15";
  /**
   * The target GUID is bound as a hex string and converted with hextoraw, so callers pass the GUID
   * text, not raw bytes.
   */
  public static final String SLA_ID_LIST = "SELECT SLA_ID from EM_SLM_SLAS where target_guid = hextoraw(?)";


  /**
   * SQL to get the beacon test status summary
   */
  public static final String STATUS_SQL = "begin gensvc_view.get_bcn_test_cur_summary(?,?,?); end;";

}
