/*
 * Policy-deletion failure: the message-and-cause constructor adds fixed summary and detail keys,
 * while the message-only constructor passes the message straight up.
 */
package oracle.sysman.emas.model.policymgr;

public class PolicyDeletionException extends PolicyMgrException{
	private static final long serialVersionUID = 1L;
	
	public PolicyDeletionException(String message, Throwable t) {
		super("PMR_DELETE_POLICY_EXCEPTION", "PMR_DELETE_POLICY_EXCEPTION_DETAIL", message, t);
	}
	
	public PolicyDeletionException(String message) {
		super(message);
	}

}
