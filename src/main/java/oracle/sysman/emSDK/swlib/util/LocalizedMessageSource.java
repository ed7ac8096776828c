package oracle.sysman.emSDK.swlib.util;

import java.util.List;
import java.util.Locale;

/*
	Refer to the comments at LocalizedException.localizeMessages().
 */
public interface LocalizedMessageSource
{
	/**
	   Default implementations simply reports all text message(s) (if any),
		 contributing to the overall exceptional condition, into the specified list.
	    @param locale The locale of interest.
		 @param intoList The into which the localized text message(s) are placed.
	*/
	public void localizeMessages(Locale locale, List intoList);
}
