/*
 * Declares the keys for the end-user service text table. Each value, not the constant's name, is
 * the string the table is actually keyed by.
 */
package oracle.sysman.eml.rsc.gen;

public class oracle_end_user_serviceMsgID {

  public final static String oracle_end_user_service_name = "oracle_end_user_service_name";
  public final static String TARGET_NAME = "TARGET_NAME";
  public final static String NLSID_KPI_ALERT = "NLSID_KPI_ALERT";
  public final static String PROP_MATCH_TYPE = "PROP_MATCH_TYPE";
  public final static String PROP_MATCH_SUBTYPE = "PROP_MATCH_SUBTYPE";
  public final static String PROP_EUS_GUID = "PROP_EUS_GUID";
  /**
   * This value differs from the constant's name. The row added under this constant is keyed
   * PERFORMANCE_ALERT, so a lookup with the literal string RUEI_ALERT finds nothing.
   */
  public final static String RUEI_ALERT = "PERFORMANCE_ALERT";
  
}
