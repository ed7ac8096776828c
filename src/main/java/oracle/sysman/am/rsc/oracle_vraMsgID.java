/*
 * Holds the string keys that the message bundle uses to look up its display texts, so callers can
 * name a message by a constant.
 */
package oracle.sysman.am.rsc;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

@Deprecated
@DeprecatedSince("24.1.1.0")
public class oracle_vraMsgID
{
  /**
   * Each value equals its field name. The bundle table refers to these constants, so changing a
   * value also changes the key that any caller using a plain literal must match.
   */
  public static final String vra_title = "vra_title";
  public static final String vra_shorttitle = "vra_shorttitle";
  public static final String vra_desc = "vra_desc";
  public static final String vra_vpc_user = "vra_vpc_user";
  public static final String vra_db_target_name = "vra_db_target_name";
  public static final String vra_db_target_type = "vra_db_target_type";
  public static final String vra_sid = "vra_sid";
  public static final String vra_backup_scan_name = "vra_backup_scan_name";
  public static final String vra_backup_scan_port = "vra_backup_scan_port";
}
