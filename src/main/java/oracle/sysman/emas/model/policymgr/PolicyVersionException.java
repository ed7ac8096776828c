package oracle.sysman.emas.model.policymgr;

/** Exception object thrown when exceptions occur in Policy Version History processing.
 */
public class PolicyVersionException extends PolicyMgrException {

    private static final long serialVersionUID = 1L;

    /** Constructor. */
    public PolicyVersionException ( String message, Throwable t ) {
        // The two string keys are handed to the parent together with the message and cause; the
        // single-argument constructor passes neither key.
        super ( "PMR_POLICY_VERSION_HISTORY_EXCEPTION",
                "PMR_POLICY_VERSION_HISTORY_EXCEPTION_DETAIL",
                message, t );
    }

    /** Constructor. */
    public PolicyVersionException ( String message ) {
        super ( message );
    }
}
