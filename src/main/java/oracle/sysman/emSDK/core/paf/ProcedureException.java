package oracle.sysman.emSDK.core.paf;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * <p>Represents the procedure-specific errors that might occur while running the
 * procedure. In most cases, the root cause of this exception might represent an
 * underlying generic exception such as an {@link PAFException PAFException}.
 * @deprecated
 */
@Deprecated
@DeprecatedSince("12.1.0.1.0")
public class ProcedureException extends PAFException {
	/**
	 * <p>Constructor of a Procedure exception when specific information is available
	 * as a text.
	 *
	 * @param msg the message associated with the exception
	 */
	public ProcedureException (String msg) {
		// Keeps only the text message; no cause is attached.
		super(msg);
	}

	/**
	 * <p>Constructor of a Procedure exception with nested exception.
	 *
	 * @param msg the message associated with the exception
	 * @param cause the nested exception
	 */
	public ProcedureException(String msg, Throwable cause) {
		// Chains the underlying cause through PAFException, so both types expose it through
		// getCause.
		super(msg, cause);
	}
}
