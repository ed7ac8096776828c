package oracle.sysman.emSDK.core.sec.authz;

/**
 * This class represents exceptions that occur when getting policy data.
 */
public class EMAccessPolicyException extends Exception
{
	/**
	 * Error codes
	 */
	public enum ErrorCode
	{
		SQLError,		// an error ocurred when accessing the database
		UnknownError,	// unknown exception caught while processing
		UpdationFailedError
	}//ErrorCode
	
    private static final long serialVersionUID = 0L;
	private  ErrorCode  m_errCode;
	private  String  m_msgId;
	
	public EMAccessPolicyException(ErrorCode errCode,
	                               String msg)
	{
		super(msg);
		this.m_errCode = errCode;
	}
	
	public EMAccessPolicyException(ErrorCode errCode,
	                               String msg,
	                               Exception baseException)
	{
		super(msg, baseException);
		this.m_errCode = errCode;
	}
	
	public ErrorCode getErrorCode()
	{
		return this.m_errCode;
	}
	
	@Override
  public String getMessage()
	{
		// m_msgId is never assigned here, so this always returns the message passed to the
		// constructor.
		if( m_msgId == null )
		{
			return super.getMessage();
		}
		else
		{
			return "Error";
		}
	}
}
