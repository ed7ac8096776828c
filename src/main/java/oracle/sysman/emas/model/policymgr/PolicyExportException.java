/*
 * Policy-export failure: the message-and-cause constructor adds fixed summary and detail keys,
 * while the message-only constructor passes the message straight up.
 */
package oracle.sysman.emas.model.policymgr;

public class PolicyExportException extends PolicyMgrException{
	private static final long serialVersionUID = 1L;
	
	public PolicyExportException(String message, Throwable t) {
		super("PMR_POLICY_EXPORT_EXCEPTION", "PMR_POLICY_EXPORT_EXCEPTION_DETAIL", message, t);
	}
	
	public PolicyExportException(String message) {
		super(message);
	}

}
