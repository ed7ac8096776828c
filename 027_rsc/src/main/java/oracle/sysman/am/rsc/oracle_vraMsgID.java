package oracle.sysman.am.rsc;

/**
 * Key constants for oracle_vraMsg; each value must equal its field name and match a row there,
 * otherwise a lookup throws MissingResourceException.
 */
public class oracle_vraMsgID
{
   /* Message ID for Oracle Recovery Appliance Monitoring view */
   public static final String vra_title = "vra_title";
   /** <b>vra_shorttitle:<b> Recovery Appliance Monitoring View */
   public static final String vra_shorttitle = "vra_shorttitle";
   /** <b>vra_desc:<b> Monitoring Recovery Appliance Monitoring View from EM */
   public static final String vra_desc = "vra_desc";

   /** <b>vra_vpc_user:<b> VPC User */
   public static final String vra_vpc_user = "vra_vpc_user";
   /** <b>vra_db_target_name:<b> Database Target */
   public static final String vra_db_target_name = "vra_db_target_name";
   /** <b>vra_db_target_type:<b> Database Target Type */
   public static final String vra_db_target_type = "vra_db_target_type";
   /** <b>vra_sid:<b> Database Service Name*/
   public static final String vra_sid = "vra_sid";
   /** <b>vra_backup_scan_name:<b> Backup SCAN Name*/
   public static final String vra_backup_scan_name = "vra_backup_scan_name";
   /** <b>vra_backup_scan_port:<b>  Backup SCAN Port*/

   public static final String vra_backup_scan_port = "vra_backup_scan_port";

}
