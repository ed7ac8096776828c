package oracle.sysman.emInternalSDK.sdkas.general.pojo.pctl;

/**
 * How a process control job starts and stops a server: through its domain's administration
 * server, its node manager, its default script or a script of the user.
 */
public enum StartStopOption
{
  VIA_ADMIN_SERVER,
  VIA_NODE_MANAGER,
  VIA_DEFAULT_SCRIPT,
  VIA_CUSTOM_SCRIPT
}
