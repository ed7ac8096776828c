package oracle.sysman.emSDK.swlib.util;

import java.util.List;
import java.util.Locale;

/**
	 A LocalizedRuntimeException is a user-facing <code>RuntimeException</code> 
	 that sports a <code>ResourceKey</code> uniquely identifying a resource within the Agent's messages.
 */
public class LocalizedRuntimeException
   extends RuntimeException
   implements LocalizedMessageSource
{
	public LocalizedRuntimeException(Exception cause) 
	{  // Pass null, such that the explicit Exception cause in hand is deferred to.
		this(null, null, cause, Util.getExceptionMessage(cause));
	}
	
	public LocalizedRuntimeException(ResourceKey msgKey)
	{
		this(msgKey, null, null);  
	}

	public LocalizedRuntimeException(ResourceKey msgKey, Object[] args)
	{
		this(msgKey, args, null);  
	}

	public LocalizedRuntimeException(ResourceKey msgKey, Exception cause)
	{
		this(msgKey, null, cause, Util.getExceptionMessage(cause));
	}

	public LocalizedRuntimeException(ResourceKey msgKey, Object[] args, Exception cause)
	{
		this(msgKey, args, cause, Util.getExceptionMessage(cause));
	}

	private LocalizedRuntimeException(ResourceKey msgKey, Object[] args, Exception cause, String nullKeyBackup)
	{
		// The message is fixed here from the explicit key or, without one, from the cause's
		// message. A key borrowed from the cause below does not change it.
		super(null==msgKey ? nullKeyBackup : msgKey.localize(args));

		// Without a key, take the key and arguments from the cause, if it has them.
	   if (msgKey == null)
	   {
         // Key and arguments are taken from the cause, if it has them, only when none was passed;
         // otherwise both stay null.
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

		super.initCause(cause);
	}

	public final ResourceKey getMessageKey()  {  return _key;  }

	public final Object[] getMessageArguments() {  return _args; }

	public final void localizeMessages(Locale locale, List intoList)
	{
		if(null == intoList)
		{
			return;
		}
		if(null != _key)
		{
			intoList.add(_key.localize(locale, _args));  
		}

		Throwable cause = super.getCause();
		// Same rule as LocalizedException: causes whose key id equals this key's id are skipped so
		// the message is not repeated.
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

		// Only the first cause with a different key is reported, recursively if it localizes
		// itself, or else by its raw message.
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
				{
					intoList.add(msg);
				}
			}
		}
	}

	// -----------------------------------------------------------------------
	// Data

	private ResourceKey _key;
	private Object[]    _args;

}
