package oracle.sysman.emSDK.core.extensibility.metadata;

import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * Exception to indicate registration failures of metadata in MRS
 */
public class EMMetadataRegistrationFailureException extends EMException
{
	/**
	 * Thrown when metadata registration fails. The subclass EMMetadataRegistrationSkippedException
	 * marks a skipped registration, so catching this type also catches skips.
	 */
	private static final long serialVersionUID = 1L;

	/** The constructor of exception class. Contructs an instance of exception with no argument*/
	public EMMetadataRegistrationFailureException(){ }

	/** The constructor of exception class. Contructs an instance of exception
	 * with message passed as a parameter*/
	public EMMetadataRegistrationFailureException(String errMsg) { super(errMsg); }

	/** The constructor of exception class. Contructs an instance of exception
	 * with message and root cause(exception) passed as a parameter*/
	public EMMetadataRegistrationFailureException(String errMsg, Throwable rootException)
	{ super(errMsg, rootException); }

	/** The constructor of exception class. Contructs an instance of exception
	 * with root cause passed as a parameter*/
	public EMMetadataRegistrationFailureException(Throwable rootException)
	{ super(rootException); }

	/** The constructor of exception class. Contructs an instance of exception
	 * with error ID passed as a parameter*/
	public EMMetadataRegistrationFailureException(ErrorID errorID, Object... arguments)
	{ super(errorID, arguments); }

    /**
     * Passes an empty argument array so the cause-taking superclass constructor is the one chosen.
     */
    public EMMetadataRegistrationFailureException(ErrorID errorID, Throwable cause)
    {
        super(errorID, cause, new Object[0]);
    }

    public EMMetadataRegistrationFailureException(ErrorID errorID, Throwable cause, Object... arguments)
    {
        super(errorID, cause, arguments);
    }
}
