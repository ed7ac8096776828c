/*
 * Supplies English display text for an end-user service as a Java ListResourceBundle. getContents
 * hands back a fixed table of key and text rows, keyed by the constants in
 * oracle_end_user_serviceMsgID. A lookup with one of those constants returns the paired text.
 */
package oracle.sysman.eml.rsc.gen;

import java.util.ListResourceBundle;

public class oracle_end_user_serviceMsg extends ListResourceBundle {

  public Object[][] getContents() {
    return contents;
  }
  
  /**
   * Each row is a key followed by its text. In the last row, {0} and {1} are placeholders filled
   * by argument index, so the arguments A and B give "RUEI KPI A,B has failed".
   */
  static final Object[][] contents = {
    {oracle_end_user_serviceMsgID.oracle_end_user_service_name, "End User Service"},
    {oracle_end_user_serviceMsgID.TARGET_NAME, "End User Service"},
    {oracle_end_user_serviceMsgID.NLSID_KPI_ALERT, "KPI Alert"},
    {oracle_end_user_serviceMsgID.PROP_MATCH_TYPE, "RUEI Match Type"},
    {oracle_end_user_serviceMsgID.PROP_MATCH_SUBTYPE, "RUEI Match Subtype"},
    {oracle_end_user_serviceMsgID.PROP_EUS_GUID, "End User Service GUID"},
    {oracle_end_user_serviceMsgID.RUEI_ALERT, "RUEI KPI {0},{1} has failed"},
  };

}
