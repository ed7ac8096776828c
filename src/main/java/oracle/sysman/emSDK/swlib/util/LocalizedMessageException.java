/*
 * Holds a message that is already localized and returns it both from getMessage and from
 * localizeMessages, whatever the locale.
 */
package oracle.sysman.emSDK.swlib.util;

import java.util.List;
import java.util.Locale;

public class LocalizedMessageException extends LocalizedException
{

	public LocalizedMessageException(String localizedMsg)
	{
		super(null,null,null);
		_localizedMsg = localizedMsg;
	}

	@Override
	public String getMessage()
	{
		return _localizedMsg;
	}

	@Override
	public final void localizeMessages(Locale locale, List intoList)
	{
		// A null message adds nothing to the list.
		if(null != intoList && null != _localizedMsg)
			intoList.add(_localizedMsg);
	}

	private String _localizedMsg;
}
