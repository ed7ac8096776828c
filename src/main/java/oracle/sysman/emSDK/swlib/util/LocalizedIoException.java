/*
 * An IOException that carries a resource key and optional arguments. Its message is the key
 * localized with those arguments at construction. localizeMessages appends the text for the given
 * locale, then recurses into the cause only when that cause is itself a LocalizedMessageSource.
 */
package oracle.sysman.emSDK.swlib.util;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/*
	A localized IOException.
 */
public class LocalizedIoException extends IOException implements LocalizedMessageSource
{
	public LocalizedIoException(ResourceKey msgKey)
	{
		this(msgKey, null, null);  
	}

	public LocalizedIoException(ResourceKey msgKey, Object[] args)
	{
		this(msgKey, args, null);  
	}

	public LocalizedIoException(ResourceKey msgKey, Exception cause)
	{
		this(msgKey, null, cause);
	}

	public LocalizedIoException(ResourceKey msgKey, Object[] args, Exception cause)
	{
		// The key is localized before anything else, so msgKey must not be null; a null key makes
		// this constructor throw NullPointerException.
		super(msgKey.localize(args));
		_key = msgKey;      
		_args = args;      
		super.initCause(cause);
	}

	public final ResourceKey getMessageKey()
	{  return _key;
	}

	public final Object[] getMessageArguments()
	{  return _args;
	}

	public final void localizeMessages(Locale locale, List intoList)
	{
		if(null == intoList) return;
		if(null != _key) 
			intoList.add(_key.localize(locale, _args)); 

		Throwable cause = super.getCause();

		// Unlike LocalizedException, this does not skip causes that share the same key, and it
		// does not add a plain cause's message.
		if(null != cause && cause instanceof LocalizedMessageSource)
		{
			LocalizedMessageSource localizedMsgSource = (LocalizedMessageSource) cause;
			localizedMsgSource.localizeMessages(locale, intoList);
		}
	}

	private ResourceKey _key;
	private Object[]     _args;

}
