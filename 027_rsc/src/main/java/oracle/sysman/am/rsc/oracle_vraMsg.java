/*
 * Supplies English labels for the Recovery Appliance monitoring view, keyed by the oracle_vraMsgID
 * constants, for ResourceBundle lookups.
 */
package oracle.sysman.am.rsc;

import java.util.ListResourceBundle;

public class oracle_vraMsg extends ListResourceBundle
{
  /**
   * Returns the static table itself, which ListResourceBundle reads to build its key lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }
    
  /**
   * Each row pairs a key with its text; a key absent here makes getString throw
   * MissingResourceException.
   */
  static final Object[][] contents =
  {
    {oracle_vraMsgID.vra_title, "Recovery Appliance Monitoring View"},
    {oracle_vraMsgID.vra_shorttitle, "Recovery Appliance Monitoring View"},
    {oracle_vraMsgID.vra_desc, "Monitoring Recovery Appliance Monitoring View from EM"},
    {oracle_vraMsgID.vra_vpc_user, "VPC User"},
    {oracle_vraMsgID.vra_db_target_name, "Database Target"},
    {oracle_vraMsgID.vra_db_target_type, "Database Target Type"},
    {oracle_vraMsgID.vra_sid, "Database Service Name"},
    {oracle_vraMsgID.vra_backup_scan_name, "Backup SCAN Name"},
    {oracle_vraMsgID.vra_backup_scan_port, "Backup SCAN Port"}
  };
}
