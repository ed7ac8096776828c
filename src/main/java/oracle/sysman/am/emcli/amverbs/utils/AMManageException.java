package oracle.sysman.am.emcli.amverbs.utils;

/**
* This class defines Backup Target Management specific exceptions.
*
*/

public class AMManageException extends Exception
{

    private static final long	serialVersionUID	= 1L;
	// Optional params required for the message
	private Object[]		messageParams		= null;
	private String			messageId 			= null;

	/**
	 *
	 * @param message
	 * @param throwable
	 */
	public AMManageException(String message, Throwable throwable)
	{
		// This form leaves messageId null, unlike the single-argument form.
		super(message, throwable);
	}

	/**
	 * Class Constructor
	 *
	 * @param message
	 *
	 */
	public AMManageException(String message)
	{
		// The message text doubles as the message id, so getMessageId returns the same string that
		// getMessage does.
		super(message);
		this.messageId = message;
	}

	/**
	*
	* @param messageId
	* @param messageParams
	*/
	public AMManageException(String messageId, Object [] messageParams)
	{
		// The id is passed on as the message, so getMessage shows the id rather than a resolved
		// text.
		super(messageId);
		this.messageId  = messageId;
		this.messageParams = messageParams;
	}

	/**
	 * class Constructor.
	 *
	 */
	public AMManageException()
	{

	}

	/**
	* Sets the message params required to resolve the exception message
	*
	* @param params
	*/
	public void setMessageParams(Object params[])
	{
		// The array is kept by reference; later changes to it show through getMessageParams.
		this.messageParams = params;
	}

	/**
	* Returns the message params used to resolve the exception
	* @return messageParams
	*/
	public Object[] getMessageParams()
	{
		return this.messageParams;
	}

	/**
	* Sets the Errorcode
	*
	* @param messageId String
	*/
	public void setMessageId(String messageId)
	{
		this.messageId = messageId;
	}

	/**
	* Returns the errorCode for the exception
	*
	* @return errorCode String
	*/
	public String getMessageId()
	{
		return this.messageId;
	}

}
