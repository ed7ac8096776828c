package oracle.sysman.emas.model.policymgr;

/** Exception object thrown when the Policy Service API handle used by the PMR Server cannot be 
 * accessed. This will occur when the Policy Service is down. 
 */
public class ServiceHandleAccessException extends PolicyMgrException {

    private static final long serialVersionUID = 1L;

    /** Constructor. */
    public ServiceHandleAccessException ( String message, Throwable t ) {
        // Passes two different keys to the parent along with the message and cause; the
        // single-argument form passes only the message.
        super ( "POLICY_MANAGER_SERVICE_NOT_FOUND",
                "PMR_POLICY_MANAGER_IS_DOWN_DETAIL",
                message, t );
    }

    /** Constructor. */
    public ServiceHandleAccessException ( String message ) {
        super ( message );
    }
}
