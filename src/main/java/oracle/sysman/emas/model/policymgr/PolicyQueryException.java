/*
 * Signals a failure while querying policies, carrying fixed message keys when a cause is given.
 */
package oracle.sysman.emas.model.policymgr;

/** Query Exception for listing policy
 * 
 */
public class PolicyQueryException extends PolicyMgrException {
	/**  serialVersionUID   */
	private static final long serialVersionUID = 1L;

	/** Constructor for QueryException
	 */
	public PolicyQueryException(String message, Throwable t) {
		super(
				"PMR_POLICY_QUERY_SERVER_EXCEPTION",
		      "PMR_POLICY_QUERY_SERVER_EXCEPTION_DETAIL",		
		         message, t);
	}

	/** Constructor
	 */
	public PolicyQueryException(String message) {
		// Leaves both keys null, so getLocalizedMessage falls back to getMessage.
		super(message);
	}

}
