package oracle.sysman.emInternalSDK.db.gis.fpp;

/**
 * Common interface for FPP Response payloads
 *
 */
public interface FppResponsePayload {
	
	/**
	 * Lets callers read a status code from any response type without knowing its concrete class.
	 */
	public int getStatusCode ();

}
