package oracle.sysman.emSDK.core.extensibility.metadata;

import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * Exception to indicate skip of registration of metadata in MRS
 */
public class EMMetadataRegistrationSkippedException extends EMMetadataRegistrationFailureException
{
	/**
	 * A subtype of the failure exception. Callers that must tell a skip apart from a failure have
	 * to catch this type first.
	 */
	private static final long serialVersionUID = 1L;

	/** The constructor of exception class. Contructs an instance of exception with no argument*/
	public EMMetadataRegistrationSkippedException(){ }

	/** The constructor of exception class. Contructs an instance of exception
	 * with message passed as a parameter*/
	public EMMetadataRegistrationSkippedException(String errMsg) { super(errMsg); }

	/** The constructor of exception class. Contructs an instance of exception
	 * with message and root cause(exception) passed as a parameter*/
	public EMMetadataRegistrationSkippedException(String errMsg, Throwable rootException)
	{ super(errMsg, rootException); }

	/** The constructor of exception class. Contructs an instance of exception
	 * with root cause passed as a parameter*/
	public EMMetadataRegistrationSkippedException(Throwable rootException)
	{ super(rootException); }

	/** The constructor of exception class. Contructs an instance of exception
	 * with error ID passed as a parameter*/
	public EMMetadataRegistrationSkippedException(ErrorID errorID, Object... arguments)
	{ super(errorID, arguments); }

    public EMMetadataRegistrationSkippedException(ErrorID errorID, Throwable cause)
    {
        // Delegates to the parent, which supplies the empty argument array.
        super(errorID, cause);
    }

    public EMMetadataRegistrationSkippedException(ErrorID errorID, Throwable cause, Object... arguments)
    {
        super(errorID, cause, arguments);
    }
}
