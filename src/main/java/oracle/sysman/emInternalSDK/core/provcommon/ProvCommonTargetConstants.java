/*
 * Shared string keys and values for monitoring credential sets: property names for database and
 * generic user names and passwords, two credential set names, a target type string and a system
 * user marker.
 */
package oracle.sysman.emInternalSDK.core.provcommon;

public class ProvCommonTargetConstants
{
  public static final String MGMT_CRED_DB_MON_SET_USER_NAME = "DBUserName";

  public static final String MGMT_CRED_DB_MON_SET_PASSWORD = "DBPassword";

  public static final String MGMT_CRED_MON_SET_USER_NAME = "UserName";

  public static final String MGMT_CRED_MON_SET_PASSWORD = "password";

  public static final String MGMT_CRED_MON_SET_NAME = "DBCredsMonitoring";

  public static final String ASM_MGMT_CRED_MON_SET_NAME = "ASMCredsMonitoring";

  public static final String ASM_TARGET_TYPE = "osm_instance";

  public static final String MGMT_DB_SYSTEM_USER_NAME = "<SYSTEM>";
}
