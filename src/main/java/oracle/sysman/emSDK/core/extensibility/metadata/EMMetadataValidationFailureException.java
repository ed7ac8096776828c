package oracle.sysman.emSDK.core.extensibility.metadata;

import java.util.ArrayList;

import oracle.sysman.emSDK.core.error.EMException;
import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * Exception to indicate validation failure of metadata in MRS
 */
public class EMMetadataValidationFailureException extends EMException
{
	private static final long serialVersionUID = 1L;
	/**
	 * Collects one message per error found. The Throwable-only and no-argument constructors start
	 * the list empty.
	 */
	private ArrayList<String> m_errMessages= new ArrayList<String>();

	/** The constructor of exception class. Contructs an instance of exception with no argument*/
	public EMMetadataValidationFailureException(){ }

	/** The constructor of exception class. Contructs an instance of exception
	 * with message passed as a parameter*/
	public EMMetadataValidationFailureException(String errMsg)
	{
		super(errMsg);
		m_errMessages.add(errMsg);
	}

	/** The constructor of exception class. Contructs an instance of exception
	 * with message and root cause(exception) passed as a parameter*/
	public EMMetadataValidationFailureException(String errMsg, Throwable rootException)
	{
		super(errMsg, rootException);
		m_errMessages.add(errMsg);
	}

	/** The constructor of exception class. Contructs an instance of exception
	 * with root cause passed as a parameter*/
	public EMMetadataValidationFailureException(Throwable rootException)
	{ super(rootException); }

	public void addErrorInstance(String message)
	{
		m_errMessages.add(message);
	}

	/**
	 * Returns the live list, not a copy, so changes by the caller show up in the exception.
	 */
	public ArrayList<String> getErrorInstance()
	{
		return m_errMessages;
	}

	/** The constructor of exception class. Contructs an instance of exception
	 * with error ID passed as a parameter*/
	public EMMetadataValidationFailureException(ErrorID errorID, String errMsg, Object... arguments)
	{
		// The errMsg goes only into the list. The superclass receives just the error ID and its
		// arguments.
		super(errorID, arguments);
		m_errMessages.add(errMsg);
	}

	public EMMetadataValidationFailureException(ErrorID errorID, String errMsg, Throwable cause)
	{
		super(errorID, cause, new Object[0]);
		m_errMessages.add(errMsg);
	}

	public EMMetadataValidationFailureException(ErrorID errorID, String errMsg, Throwable cause, Object... arguments)
	{
		super(errorID, cause, arguments);
		m_errMessages.add(errMsg);
	}
	
}
