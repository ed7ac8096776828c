package oracle.sysman.emSDK.core.sec.userrole;

/******************************************************************************************
 * <p>
 * Represents an exception in a user or role operation in Enterprise Manager.
 * </p>
 * 
 *******************************************************************************************/

public class EMUserRoleServiceException extends Exception
{

	/**
	 * Defines the error codes for the exception.
	 */
	public static enum ErrorCode
	{
		/**
		 * Callers tell database failures apart from connection failures by this code, not by the
		 * message.
		 */
		SQLError, /* The exception is a database SQLException */
		UnknownError, /* An unknown exception occurred */
		ConnectionFailureError; /* The connection failed */
	}

	/**
	 * Changing this value breaks deserialising instances that were serialised earlier.
	 */
	private static final long serialVersionUID = 0L;
	private ErrorCode m_errCode;
	/**
	 * No constructor sets this, so it stays null and getMessage returns the message given at
	 * construction.
	 */
	private String m_msgId; // Must be language-independent

	/**
	 * Creates an EMUserRoleServiceException.
	 * 
	 * @param errCode
	 *            The exception error code.
	 * @param msg
	 *            The exception message.
	 */
	public EMUserRoleServiceException(ErrorCode errCode, String msg)
	{
		super(msg);
		m_errCode = errCode;
	}

	/**
	 * Creates an EMUserRoleServiceException.
	 * 
	 * @param errCode
	 *            The exception error code.
	 * @param msg
	 *            The exception message.
	 * @param baseException
	 *            The cause of this exception.
	 */
	public EMUserRoleServiceException(ErrorCode errCode, String msg, Exception baseException)
	{
		super(msg, baseException);
		m_errCode = errCode;
	}

	/**
	 * Returns the error code associated with this exception.
	 * 
	 * @return The ErrorCode value.
	 */
	public ErrorCode getErrorCode()
	{
		return m_errCode;
	}

	/**
	 * Returns the message associated with the exception. If a message
	 * identifier is set, this method returns a generic error message.
	 * Otherwise, it returns the message as set in <code>super(msg)</code>.
	 */
	@Override
	public String getMessage()
	{
		// Only when a message ID is set is the message replaced by the generic text "Error".
		if (m_msgId == null)
		{
			return super.getMessage();
		}

		// Generic text returned in place of the stored message whenever a message ID is present.
		return "Error";
	}
}
