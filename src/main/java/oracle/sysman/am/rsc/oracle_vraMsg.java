/*
 * Supplies the English display texts for a fixed set of message keys as a ListResourceBundle. The
 * bundle machinery calls getContents to read the static table and then looks up each text by a key
 * constant from oracle_vraMsgID.
 */
package oracle.sysman.am.rsc;

import java.util.ListResourceBundle;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

@Deprecated
@DeprecatedSince("24.1.1.0")
 public class oracle_vraMsg extends ListResourceBundle
{

  /**
   * Returns the shared static array itself, so a caller that changes it changes the texts for
   * every lookup.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row pairs a key with its text, and each key must appear only once.
   */
  static final Object[][] contents = {
    //LOCALIZE THE FOLLOWING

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
