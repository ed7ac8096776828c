/*
 * Gathers message key strings for upgrade outcomes and warnings, so callers share one spelling of
 * each key; the private constructor keeps the class from being instantiated elsewhere.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.resource;

/**
 *  Resource keys for UpgradeMsg
 */

public final class UpgradeMsgID
{
  private UpgradeMsgID()
  {
  }

  public static final String ERROR_MESSAGE   =  "ERROR_MESSAGE";
  public static final String PROCEDURE_RUNNING_SCHEDULED   =  "PROCEDURE_RUNNING_SCHEDULED";
  public static final String UPGRADE_TERMINATED   =  "UPGRADE_TERMINATED";
  public static final String SUCCESSFUL_UPGRADE   =  "SUCCESSFUL_UPGRADE";
  public static final String UPGRADE_FAILED   =  "UPGRADE_FAILED";
  public static final String UPGRADE_FAILED_NUM_PROCS   =  "UPGRADE_FAILED_NUM_PROCS";
  public static final String NO_CUSTOM_PROCS   =  "NO_CUSTOM_PROCS";
  public static final String PROC_NOT_DELETED   =  "PROC_NOT_DELETED";
  /**
   * Unlike the other constants, this value differs from its field name, so a bundle must use the
   * string value, not the constant's name, as its key.
   */
  public static final String CUSTOM_DPS_DEPRECATED_WARNING   =  "11_1_CUSTOM_DPS_DEPRECATED_WARNING";

}

// End of source file
