package oracle.sysman.db.rsc;

/**
 *
 * Defines mnemonics for string keys
 */

public interface oracle_cloud_tenantMsgID {

  ///////////////////////////////////////////////////////////////////////////
  // BEGIN Strings-keys for ResourceBundle                                 //
  // Contains the keys used to get the value from the ResourceBundle       //
  ///////////////////////////////////////////////////////////////////////////

  public static final String oracle_cloud_tenant="oracle_cloud_tenant";
  /**
   * These values are not in the oracle_cloud_db_serviceMsg contents shown here, so they must be
   * defined in whichever bundle resolves tenant properties. This class shares the
   * oracle_cloud_tenant value with oracle_cloud_db_serviceMsgID.
   */
  public static final String oracle_cloud_tenant_oci_tenant_name_iprop="oracle_cloud_tenant_oci_tenant_name_iprop";
  public static final String oracle_cloud_tenant_oci_tenant_id_iprop="oracle_cloud_tenant_oci_tenant_id_iprop";

  ///////////////////////////////////////////////////////////////////////////
  // END Strings-keys for ResourceBundle                                   //
  ///////////////////////////////////////////////////////////////////////////


}
