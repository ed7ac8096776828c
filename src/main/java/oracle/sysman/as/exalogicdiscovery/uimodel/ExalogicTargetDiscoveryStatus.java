package oracle.sysman.as.exalogicdiscovery.uimodel;

/**
 * This stands for enum type of status for each discovered node in target tree.
 * Current possible status values are - 
 * 1) NEW_TARGET - when the  target has not been discovered already
 * 2) MODIFIED_TARGET - when the target name has been changed or column position in target has been modified
 * 3) UNMODIFIED_TARGET - when the target has no modification either in target name or column position
 * 4) ERROR_IN_TARGET - when the current discovered target has some error
 */
public enum ExalogicTargetDiscoveryStatus
{
  /**
   * Status shown for each node of the discovered target tree.
   */
  NEW_TARGET /*Target doesn't exists in repository */, MODIFIED_TARGET /*Target exists in repository but name or position has been modified */,
  UNMODIFIED_TARGET /*Target exists in repository and there is no change in name and position*/,
  ERROR_IN_TARGET /*Error in the discovered target */;
  /**
   * Unused by the enum itself, since enums serialize by name.
   */
  private static final long serialVersionUID = 1L;
}
