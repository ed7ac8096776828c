package oracle.sysman.emSDK.core.paf;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * <p>Represents the running of a procedure using the PAF system. The exceptions that
 * derive from the superclass are indicative of the following:
 * <p>a. Incorrect syntax in a procedure
 * <p>b. Lost connection to the repository database
 * <p>c. Initialization issues with the PAF client
 * @deprecated
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public class PAFException extends Exception {
	
	/**
	 * <p>Constructor of a PAF exception when specific information is available as
	 * text.
	 *
	 * @param msg the message associated with the exception
	 */
	public PAFException (String msg) {
		// Keeps only the text message; getCause stays null.
		super(msg);
	}

	/**
	 * <p>Constructor of a PAF exception with nested exception.
	 *
	 * @param msg the message associated with the exception
	 * @param th the nested exception
	 */
	public PAFException(String msg, Throwable th) {
		// Chains the underlying throwable so its stack trace is reported together with this
		// exception.
		super(msg, th);
	}
}
