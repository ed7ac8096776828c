/*
 * Groups string constants for fleet operations: operation status values, destination home types
 * and platforms, credential set names, deployment procedure validation step names, and a disk
 * space threshold. The private constructor stops instances being created, so all members are
 * reached statically.
 */
package oracle.sysman.emInternalSDK.db.gis.constants;

public class FleetOperationConstants
{
  //Operation Status
  public static final String STATUS_SUCCESS = "SUCCESS";
  /**
   * All status values are uppercase words; String.equals is case sensitive, so a value such as
   * "success" would not equal STATUS_SUCCESS.
   */
  public static final String STATUS_ERROR = "ERROR";
  public static final String STATUS_WARNING = "WARNING";
  public static final String STATUS_SUBMITTED = "SUBMITTED";
  public static final String STATUS_CANCELED = "CANCELED";

  //Destination Home Type
  public static final String TYPE_VIRTUAL = "VIRTUAL";
  /**
   * UNDEFINED is a string value in its own right, separate from a null type, and is compared like
   * the other three.
   */
  public static final String TYPE_BUILTIN = "BUILTIN";
  public static final String TYPE_LOCAL = "LOCAL";
  public static final String TYPE_UNDEFINED = "UNDEFINED";

  //Destination Home Platform
  public static final String PLATFORM_LINUX = "LINUX";
  /**
   * AIX is the only platform here that also has numeric platform IDs, kept in LIST_PLATFORM_ID_AIX
   * below.
   */
  public static final String PLATFORM_AIX = "AIX";
  public static final String PLATFORM_WINDOWS = "WINDOWS";

  //Credentials Separator
  public static final String CRED_SEP = ":";

  //Host Monitoring Credential Set Name for Normal Mode
  public static final String HOST_CREDS_SET_NORMAL = "HostCredsNormal";

  //Host Monitoring Credential Set Name for Privileged Mode
  public static final String HOST_CREDS_SET_PRIVILEGE = "HostCredsPriv";

  //DB Monitoring Credential Set Name for SYSDBA Role
  public static final String DB_CREDS_SYSDBA = "DBCredsSYSDBA";

  //HostCreds
  public static final String HOST_CREDS = "HostCreds";

  //Path
  public static final String PATH = "Path";

  //Type
  public static final String TYPE = "Type";

  //ARCHIVELOG
  public static final String ARCHIVELOG = "ARCHIVELOG";

  //Deployment Procedure Steps
  public static final String METADATA_VALIDATIONS = "METADATA_VALIDATIONS";
  /**
   * Each step name's value repeats its constant's identifier exactly. Renaming an identifier does
   * not change the string, and editing the string changes what any comparison with it sees, even
   * if the identifier stays the same.
   */
  public static final String TARGET_ON_DEST_OH_VALIDATION = "TARGET_ON_DEST_OH_VALIDATION";
  public static final String SRC_OH_TARGET_VALIDATION = "SRC_OH_TARGET_VALIDATION";
  public static final String OH_TARGET_VALIDATION = "OH_TARGET_VALIDATION";
  public static final String TARGET_CDB_VALIDATION = "TARGET_CDB_VALIDATION";
  public static final String CDB_TARGET_DISCOVERY_VALIDATION = "CDB_TARGET_DISCOVERY_VALIDATION";
  public static final String TARGET_ON_IMAGE_VALIDATION = "TARGET_ON_IMAGE_VALIDATION";
  public static final String LISTENER_TARGET_VALIDATIONS = "LISTENER_TARGET_VALIDATIONS";
  public static final String STARTUP_STANDYOPTION_VALIDATION = "STARTUP_STANDYOPTION_VALIDATION";
  public static final String LISTENER_LOCATION_VALIDATION = "LISTENER_LOCATION_VALIDATION";
  public static final String IMAGE_SUBSCRIPTION_VALIDATION = "IMAGE_SUBSCRIPTION_VALIDATION";
  public static final String TARGETS_PLATFORM_VALIDATION = "TARGETS_PLATFORM_VALIDATION";
  public static final String OH_DEPLOYMENT_VALIDATION = "OH_DEPLOYMENT_VALIDATION";
  public static final String CVU_FLAGS_VALIDATION = "CVU_FLAGS_VALIDATION";
  public static final String EMERGENCY_OH_DEPLOYMENT_VALIDATION = "EMERGENCY_OH_DEPLOYMENT_VALIDATION";
  public static final String IMAGE_VERSION_DEPLOYMENT_VALIDATION = "IMAGE_VERSION_DEPLOYMENT_VALIDATION";
  public static final String MAINTENANCE_ACTIVITY_VALIDATION = "MAINTENANCE_ACTIVITY_VALIDATION";
  public static final String DEST_OH_VALIDATION = "DEST_OH_VALIDATION";
  public static final String BACKEND_VALIDATIONS = "BACKEND_VALIDATIONS";
  public static final String OH_TARGET_ASSOC_VALIDATION = "OH_TARGET_ASSOC_VALIDATION";
  public static final String OH_RAC_BINARY_LINKED_VALIDATION = "OH_RAC_BINARY_LINKED_VALIDATION";
  public static final String LSNR_TARGET_ASSOC_VALIDATION = "LSNR_TARGET_ASSOC_VALIDATION";
  public static final String CONFIG_TARGET_USER_PRIV_VALIDATION = "CONFIG_TARGET_USER_PRIV_VALIDATION";
  public static final String CLUSTER_NODES_VALIDATION = "CLUSTER_NODES_VALIDATION";
  public static final String NON_HIGH_AVAILABLITY_MANAGED_ASM_DB_VALIDATION = "NON_HIGH_AVAILABLITY_MANAGED_ASM_DB_VALIDATION";
  public static final String GIMR_OBSOLETE_VALIDATION = "GIMR_OBSOLETE_VALIDATION";
  public static final String TARGET_MIGRATION_ON_DEST_OH_VALIDATION = "TARGET_MIGRATION_ON_DEST_OH_VALIDATION";
  public static final String STANDBY_PATCH_LEVEL_VALIDATION = "STANDBY_PATCH_LEVEL_VALIDATION";
  public static final String TARGET_EXISTENCE_VALIDATION = "TARGET_EXISTENCE_VALIDATION";
  public static final String LISTENER_EXISTENCE_VALIDATION = "LISTENER_EXISTENCE_VALIDATION";
  public static final String TARGET_HOMEGENITY_VALIDATION = "TARGET_HOMEGENITY_VALIDATION";
  public static final String TARGET_SUBSCRIPTION_VALIDATION = "TARGET_SUBSCRIPTION_VALIDATION";
  public static final String DESTINATION_CDB_TARGET_VALIDATION = "DESTINATION_CDB_TARGET_VALIDATION";
  public static final String DESTINATION_CDB_UNDO_VALIDATION = "DESTINATION_CDB_UNDO_VALIDATION";
  public static final String PROCEDURE_NAME_LENGTH_VALIDATION = "PROCEDURE_NAME_LENGTH_VALIDATION";
  public static final String NORMAL_PREFERRED_CRED_VALIDATION = "NORMAL_PREFERRED_CRED_VALIDATION";
  public static final String PRIVILEGE_PREFERRED_CRED_VALIDATION = "PRIVILEGE_PREFERRED_CRED_VALIDATION";
  public static final String DATABASE_PREFERRED_CRED_VALIDATION = "DATABASE_PREFERRED_CRED_VALIDATION";
  /**
   * Unlike the step names around it, this value is a dotted property key with the oracle.sysman.db
   * prefix, in the same form as the keys in DBTargetOMSProperties, and not an uppercase step
   * identifier.
   */
  public static final String UPGRADE_USING_AUTOUPGRADE_TOOL = "oracle.sysman.db.upgrade_using_autoupgrade_tool";
  public static final String IMAGE_VERSION_UPDATE_VALIDATION = "IMAGE_VERSION_UPDATE_VALIDATION";
  public static final String DIRECT_UPGRADE_VALIDATION = "DIRECT_UPGRADE_VALIDATION";

  //Platform IDs
  public static final String LIST_PLATFORM_ID_AIX = "319 212";
  /**
   * The ID list holds two values joined by one space, and this separator is that same space
   * character, so splitting "319 212" on it yields "319" and "212".
   */
  public static final char SEP_PLATFORM_ID_AIX = ' ';

  // Flow Config Variables Specific
  public static final String DISK_SPACE_CHECK_VALIDATION = "DISK_SPACE_CHECK_VALIDATION";

  /**
   * Stored as a boxed Double of 15360.0 megabytes, which is 15 × 1024, that is 15 GB counted in
   * binary units.
   */
  public static final Double DISK_SPACE_REQUIRED_IN_MB = 15360.0;

  //private constructor
  private FleetOperationConstants()
  {

  }

}
