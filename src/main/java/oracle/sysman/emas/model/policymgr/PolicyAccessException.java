/*
 * Policy-access failure: the message-and-cause constructor adds fixed summary and detail keys,
 * while the message-only constructor passes the message straight up.
 */
package oracle.sysman.emas.model.policymgr;

public class PolicyAccessException extends PolicyMgrException{
	private static final long serialVersionUID = 1L;
	
	public PolicyAccessException(String message, Throwable t) {
		super("PMR_POLICY_ACCESS_EXCEPTION", "PMR_POLICY_ACCESS_EXCEPTION_DETAIL", message, t);
	}
	
	public PolicyAccessException(String message) {
		super(message);
	}

}
