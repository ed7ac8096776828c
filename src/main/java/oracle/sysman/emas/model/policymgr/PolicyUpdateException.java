package oracle.sysman.emas.model.policymgr;

/** Update Exception for creating and updating assertion 
 */

public class PolicyUpdateException extends PolicyMgrException {
	/**  serialVersionUID   */
	private static final long serialVersionUID = 1L;

	/** Constructor
	 */
	public PolicyUpdateException(String message, Throwable t) {
		super("PMR_UPDATE_POLICY_EXCEPTION",
			   "PMR_UPDATE_POLICY_EXCEPTION_DETAIL",
			   message, t);
	}

	/** Constructor
	 */
	public PolicyUpdateException(String message) {
		super(message);
	}

}
