package oracle.sysman.emInternalSDK.core.patch.exception;

/**
 * This exception is to be thrown when the customer asks for some operation that is not applicable<br>
 * for any job in the query result, internal exception should be wrapped by an <@link EMException>
 * when appropriate 
 */
public class OperationNotApplicableException extends PlanDeployException {
	/**
	 * Shares the value 12 with DBOperationFailedException. That is legal because serialVersionUID
	 * is checked per class.
	 */
	private static final long serialVersionUID = 12;

	public OperationNotApplicableException(Throwable exp) {
		super(exp);
	}

	public OperationNotApplicableException(String msg, Throwable exp) {
		super(msg, exp);
	}

	public OperationNotApplicableException(String msg) {
		super(msg);
	}

	/**
	 * The no-argument form gives a null message. Handlers must not assume getMessage() is
	 * non-null.
	 */
	public OperationNotApplicableException() {
		super();
	}
}
