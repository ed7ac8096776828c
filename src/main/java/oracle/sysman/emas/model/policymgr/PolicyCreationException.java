/*
 * Policy-creation failure: the message-and-cause constructor adds fixed summary and detail keys,
 * while the message-only constructor passes the message straight up.
 */
package oracle.sysman.emas.model.policymgr;

public class PolicyCreationException extends PolicyMgrException{
	private static final long serialVersionUID = 1L;
	public PolicyCreationException(String message, Throwable t) {
		super("PMR_POLICY_CREATION_EXCEPTION", "PMR_POLICY_CREATION_EXCEPTION_DETAIL", message, t);
	}
	public PolicyCreationException(String message ) {
		super(message);
	}

}
