package oracle.sysman.emai.model.soa.common.flow;

/**
 * The possible values for flowtrace's composite Type
 * 
 */
public enum CompositeType {
	/**
	 * INIT is the value setDefaults in SearchParameters12c falls back to when no type is given.
	 */
	INIT,				// Show flows where composite is initiating composite in the flow
	PARTICIPATING		// Show flows where composite is participating in the flow
}
