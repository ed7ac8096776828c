/*
 * Abstract base for incident managers; alertIncMgrOnURP returns true unless a subclass overrides
 * it.
 */
package oracle.sysman.emSDK.swb;

/**
 * Diagnosability BaseIncidentManager implementation
 */

public abstract class BaseIncidentManager implements IDiagIncidentManager {
	
    /**
     * Default constructor
     */
    public BaseIncidentManager() {
    }
    
	public boolean alertIncMgrOnURP() {
		return true; 
	}


}
