/*
 * Names four states an Exalogic target can have after discovery.
 */
package oracle.sysman.emas.model.mwm.discovery;

public enum ExalogicTargetDiscoveryStatus 
{
	  NEW_TARGET,
	  MODIFIED_TARGET,
	  UNMODIFIED_TARGET,
	  ERROR_IN_TARGET;
	  private static final long serialVersionUID = 1L;
}
