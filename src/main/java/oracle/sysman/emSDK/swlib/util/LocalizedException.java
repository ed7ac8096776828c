package oracle.sysman.emSDK.swlib.util;

import java.util.List;
import java.util.Locale;

/**
	 A LocalizedException is a user-facing <code>Exception</code> 
	 that sports a (1) <code>ResourceKey</code> 
	 uniquely identifying a resource within the Agent's message repository, and (2) a (possibly null) array of <code>Object</code>, references for any arguments required 
	 by the message.
 */
public class LocalizedException
   extends Exception
   implements LocalizedMessageSource
{
   /**
      Constructs a new exception with a <code>null</code> resource key, wrapping the specified cause.
      @param cause the backlevel Exception wrapped by this class
   */
	public LocalizedException(Exception cause) 
	{  
	   // Pass null, such that the explicit Exception cause in hand is deferred to.
		this(null, null, cause, Util.getExceptionMessage(cause));
	}

   /**
      Constructs a new exception with the specified resource key and a null message argument array.
      @param msgKey the resource key
   */
	public LocalizedException(ResourceKey msgKey)
	{
		// Delegates through the three-argument form, whose null cause yields a null backup
		// message.
		this(msgKey, null, null);  
	}

   /**
      Constructs a new exception with the specified resource key and message arguments.
      @param msgKey the resource key
      @param args the message argument
   */
	public LocalizedException(ResourceKey msgKey, Object[] args)
	{
		this(msgKey, args, null);  
	}

   /**
      Constructs a new exception with the specified resource key and cause.
      @param msgKey the resource key
      @param cause the backlevel Exception wrapped by this class
   */
	public LocalizedException(ResourceKey msgKey, Exception cause)
	{
		this(msgKey, null, cause, Util.getExceptionMessage(cause));
	}

   /**
      A helper constructor for constructing a new exception.  The specified message arguments for use on the specified resource key is used.
      If the resource key is null, it is mined for in the backlevel Exception cause (if one exists).  If still null, the 
      backlevel Exception cause's message (if one exists) is used.
      @param msgKey the resource key
      @param args the message argument
      @param cause the backlevel Exception wrapped by this class
      @param nullKeyBackup the default message to be used as the new exception's message if the specified resource key is null.
   */
	private LocalizedException(ResourceKey msgKey, Object[] args, Exception cause, String nullKeyBackup)
	{
		// The message is fixed here, before any key is taken from the cause, so a key mined from
		// the cause affects localizeMessages() but not getMessage().
		super(null==msgKey ? nullKeyBackup : msgKey.localize(args));
	   if (msgKey == null)
	   {
         // With no explicit key, the key and arguments are borrowed from the cause if it carries
         // them; otherwise both stay null.
         LocalizedException mineral = Util.mineResourceKeyAndArgs(cause);
         if (mineral != null)
         {
            _key  = mineral.getMessageKey();
            _args = mineral.getMessageArguments();
         }
	   }
	   else
	   {  
	      _key = msgKey;
		   _args = args;
	   }
		// initCause may be called only once; subclasses must not call it again.
		super.initCause(cause);
	}
   /**
      Constructs a new exception with the specified resource key, message arguments and cause.
      @param msgKey the resource key
      @param args the message argument
      @param cause the backlevel Exception wrapped by this class
   */
	public LocalizedException(ResourceKey msgKey, Object[] args, Exception cause)
	{
		this(msgKey, args, cause, Util.getExceptionMessage(cause));
	}

	/** Gets a <code>ResourceKey</code> uniquely identifying a resource within the Agent's messages */
	public final ResourceKey getMessageKey()
	{  return _key;
	}

	/** Returns the (possibly null) array of <code>Object</code> arguments for the <code>ResourceKey</code> */
	public final Object[] getMessageArguments()
	{  return _args;
	}

	/**
	   Default implementations simply reports all text message(s) (if any),
		 contributing to the overall exceptional condition, into the specified list.
	    @param locale The locale of interest.
		 @param intoList The into which the localized text message(s) are placed.
	*/
	public void localizeMessages(Locale locale, List intoList)
	{
		// A null list is ignored rather than treated as an error.
		if(null == intoList) return;
		if(null != _key)
			intoList.add(_key.localize(locale, _args));  

		Throwable cause = super.getCause();
		// Walks down past every cause whose key id equals this key's id, so a rethrown chain with
		// the same key is reported once.
		String causeKeyId = Util.getCauseKeyId(cause);
		// Skip causes carrying the same message key, so the message is not repeated.
		while (null != cause &&
				 null != _key &&
				 null != _key.getId() &&
				 null != causeKeyId &&
				 causeKeyId.equals(_key.getId()))
		{
			cause = cause.getCause();
			causeKeyId = Util.getCauseKeyId(cause);
		}

		// The first different cause is reported and not the rest. A LocalizedMessageSource reports
		// its own chain recursively; any other cause gives only its raw message, if non-null.
		if(null != cause)
		{
			if(cause instanceof LocalizedMessageSource)
			{
				LocalizedMessageSource localizedMsgSource = (LocalizedMessageSource) cause;
				localizedMsgSource.localizeMessages(locale, intoList);
			}
			else
			{
				final String msg = cause.getMessage();
				if(null != msg)
					intoList.add(msg);
			}
		}
	}
	/** returns the _isValidationException value. */
	public boolean isValidationException()
	{
		return m_isValidationException ;
	}
	/**  sets the _isValidationException value.param isValidationExceptionParm . */
	public void setValidationException(boolean isValidationExceptionParm)
	{
		this.m_isValidationException= isValidationExceptionParm ;
	}

	// -----------------------------------------------------------------------
	// Data

	private ResourceKey _key;
	private Object[]    _args;
	private boolean m_isValidationException = false; // indicates if the current exception is of type Validation Exception.

}
