/*
 * Shared string constants for DSEE: target type names for the enterprise, group and server
 * targets, the three process-control action keys, and a PL/SQL block that counts configuration
 * changes.
 */
package oracle.sysman.emas.model.iam.dsee;

public class DSEEConstants
{
  public static final String ENTETPRISE_TYPE = "oracle_dsee_ent";
  public static final String GROUP_TYPE = "oracle_dsee_grp";
  public static final String SERVER_TYPE = "oracle_dsee";
  public static final String STARTUP = "startup";
  public static final String SHUTDOWN = "shutdown";
  public static final String RESTART = "restart";
  /**
   * The first placeholder receives the function's returned count, the second takes the target name
   * and the third the target type.
   */
  public static final String CONFIG_CHANGES_SQL = "begin ?:="+
  "GC$ECM_CONFIG_HISTORY.GET_CONFIG_CHANGES_COUNT(p_target_name => ?," +
  "p_target_type => ?, " +
  "p_config_or_assoc =>GC$ECM_CONFIG_HISTORY.CONFIGURATION_CHANGES, " +
  "p_grouped => GC$ECM_CONFIG_HISTORY.GROUPED_CHANGES);" +
  " end;";
}
