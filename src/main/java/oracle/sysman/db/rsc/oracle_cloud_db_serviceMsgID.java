/*
 * Names the five keys of the oracle_cloud_db_serviceMsg bundle as String constants whose values
 * equal their names, so code can look up that bundle's text without literal keys.
 */
package oracle.sysman.db.rsc;

/**
 * Holds only constants; Java inlines their values into classes that use them, so changing one
 * needs those classes recompiled.
 */
public
class oracle_cloud_db_serviceMsgID
{
  ///////////////////////////////////////////////////////////////////////////
  // BEGIN Strings for ResourceBundle ID's                                 //
  ///////////////////////////////////////////////////////////////////////////

  public static final String oracle_cloud_tenant="oracle_cloud_tenant";
  public static final String oracle_cloud_db_service_name="oracle_cloud_db_service_name";
  public static final String oracle_cloud_db_service_start_date_iprop="oracle_cloud_db_service_start_date_iprop";
  public static final String oracle_cloud_db_service_billing_cycle_iprop="oracle_cloud_db_service_billing_cycle_iprop";
  /**
   * Maps to the Data Center text in oracle_cloud_db_serviceMsg, and must stay identical to that
   * bundle's key.
   */
  public static final String oracle_cloud_db_data_center_cycle_iprop="oracle_cloud_db_data_center_cycle_iprop";

  ///////////////////////////////////////////////////////////////////////////
  // END Strings for ResourceBundle ID's                                   //
  ///////////////////////////////////////////////////////////////////////////

}
