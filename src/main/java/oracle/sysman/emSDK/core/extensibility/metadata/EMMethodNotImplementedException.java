package oracle.sysman.emSDK.core.extensibility.metadata;

/**
 * Unchecked, so interface methods can declare it without forcing callers to catch it.
 */
public class EMMethodNotImplementedException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	/** The constructor of exception class. Contructs an instance of exception with no argument*/
	public EMMethodNotImplementedException(){ }

	/** The constructor of exception class. Contructs an instance of exception
	 * with message passed as a parameter*/
	public EMMethodNotImplementedException(String errMsg) { super(errMsg); }

	/** The constructor of exception class. Contructs an instance of exception
	 * with message and root cause(exception) passed as a parameter*/
	public EMMethodNotImplementedException(String errMsg, Throwable rootException)
	{ super(errMsg, rootException); }

	/** The constructor of exception class. Contructs an instance of exception
	 * with root cause passed as a parameter*/
	public EMMethodNotImplementedException(Throwable rootException)
	{ super(rootException); }
}
