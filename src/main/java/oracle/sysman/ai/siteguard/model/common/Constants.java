/*
 * Holds shared constants: the application module definition and configuration names, file names
 * and operation keywords for the bundled scripts, command-line option strings, a major version
 * number, and maximum string lengths.
 */
package oracle.sysman.ai.siteguard.model.common;

public interface Constants {

  // Constants for application Modules
  public static final String AMDEF =
    "oracle.sysman.ai.siteguard.model.applicationModule.SiteGuardAM";
  /**
   * Configuration name that goes with the AMDEF definition path above.
   */
  public static final String AMCONFIG =
    "SiteGuardLocalAM";

  // Common scripts should always start with this
  public static final String OUT_OF_BOX_SCRIPT_PREFIX = "OUT~OF~BOX~SCRIPT-";

  // Common scripts
  public static final String SCRIPT_SH_ZFS_STORAGE_ROLE_REVERSAL =
    "zfs_storage_role_reversal.sh";
  public static final String SCRIPT_SH_MOUNT_UMOUNT =
    "mount_umount.sh";
  public static final String SCRIPT_SH_SITEGUARD_CONTROL =
    "siteguard_control.sh";
  public static final String SCRIPT_SH_SITEGUARD_WRAPPER =
    "siteguard_wrapper.sh";

  // Common scripts operations
  public static final String SWITCHOVER =
    "switchover";
  public static final String FAILOVER =
    "failover";
  public static final String SWITCHOVER_PRECHECKS =
    "switchover_prechecks";
  public static final String FAILOVER_PRECHECKS =
    "failover_prechecks";
  public static final String CREATE_CLONE =
    "create_clone";
  public static final String CREATE_CLONE_PRECHECKS =
    "create_clone_prechecks";
  public static final String DELETE_CLONE =
    "delete_clone";
  public static final String DELETE_CLONE_PRECHECKS =
    "delete_clone_prechecks";
  public static final String OPC_SWITCHOVER =
    "opc_switchover";
  public static final String OPC_FAILOVER =
    "opc_failover";
  public static final String OPC_SWITCHOVER_PRECHECKS =
    "opc_switchover_prechecks";
  public static final String OPC_FAILOVER_PRECHECKS =
    "opc_failover_prechecks";
  public static final String GET_REPLICATION_PROPETTIES =
    "get_replication_properties";
  public static final String ROLE_REVERSE =
    "role_reverse";
  /**
   * Each option string carries a space on both sides so it can be concatenated between tokens,
   * e.g. "mount_umount.sh" + " -o " + "switchover" gives "mount_umount.sh -o switchover".
   */
  public static final String PARAM_SHORT_OPERATION_TYPE =
    " -o ";
  public static final String PARAM_LONG_OPERATION_TYPE =
    " --operation_type ";
  public static final String PARAM_SHORT_SUB_OPERATION_TYPE =
    " -s ";
  public static final String PARAM_LONG_SUB_OPERATION_TYPE =
    " --sub_operation_type ";

  // WLS and FMW common constants
  public static final int WLS_FMW_12C_MAJOR_VERSION =
    12;

  // JSP File Size Constants
  public static final int OPERATION_PLAN_TAGS_MAX_STRLEN =
    128;
  public static final int SITE_PROPERTIES_NAME_VALUE_MAX_STRLEN =
    256;
}
