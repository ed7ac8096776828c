/*
 * Result of updateCSI: SUCCESS, or the registration error it mapped.
 */
package oracle.sysman.emInternalSDK.ocm.gcharvester;

public enum RegistrationStatus {
	
	SUCCESS, 
	INSUFFICIENT_PRIV, 
	CCR_AUTH_FAILED,
	NETWORK_CONN_ERROR,
	UNEXPECTED_ERROR

}
