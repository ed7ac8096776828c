/*
 * Policy-clone failure: the message-and-cause constructor adds fixed summary and detail keys,
 * while the message-only form passes the message straight up.
 */
package oracle.sysman.emas.model.policymgr;

public class PolicyCloneException extends PolicyMgrException{
	private static final long serialVersionUID = 1L;
	
	public PolicyCloneException(String message, Throwable t) {
		super("PMR_POLICY_CLONE_EXCEPTION", "PMR_POLICY_CLONE_EXCEPTION_DETAIL", message, t);
	}
	
	public PolicyCloneException(String message) {
		super(message);
	}

}
