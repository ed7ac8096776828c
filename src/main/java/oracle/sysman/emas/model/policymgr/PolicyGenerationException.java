/*
 * Client-policy generation failure: the message-and-cause constructor adds fixed summary and
 * detail keys, while the message-only constructor passes the message straight up.
 */
package oracle.sysman.emas.model.policymgr;

public class PolicyGenerationException extends PolicyMgrException{
	private static final long serialVersionUID = 1L;
	
	public PolicyGenerationException(String message, Throwable t) {
		super("PMR_GENERATE_CLIENT_POLICY_EXCEPTION", "PMR_GENERATE_CLIENT_POLICY_EXCEPTION_DETAIL", message, t);
	}
	
	public PolicyGenerationException(String message) {
		super(message);
	}

}
