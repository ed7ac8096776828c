/*
 * Supplies the English text for five Oracle Cloud database service keys through
 * ListResourceBundle, which finds each key in the contents table.
 */
package oracle.sysman.db.rsc;

import java.util.ListResourceBundle;

public
class oracle_cloud_db_serviceMsg extends ListResourceBundle
{
  @Override
  public Object [][] getContents()
  {
      // Returns the shared static array itself, so every lookup reads the same five pairs.
      return contents;
  }

  static final Object[][] contents =
  {
    {"oracle_cloud_tenant", "Oracle Cloud Database Service"},
    {"oracle_cloud_db_service_name", "Service Name"},
    {"oracle_cloud_db_service_start_date_iprop", "Service Start Date"},
    {"oracle_cloud_db_service_billing_cycle_iprop", "Billing Cycle"},
    {"oracle_cloud_db_data_center_cycle_iprop", "Data Center"},
  };
}
