/*
 * An exception whose text is a LocalizableString, resolved against a request only when
 * getLocalizedString is called; no detail message is passed to Exception itself.
 */
package oracle.sysman.emdrep.jobs.procedure.ui.util;

import javax.servlet.http.HttpServletRequest;

public class LocalizableException
	extends Exception
{
	private final LocalizableString localizableString;

	public LocalizableException(LocalizableString localizableString)
	{
		this.localizableString = localizableString;
	}
	
	public LocalizableString getLocalizableString()
	{
		return localizableString;
	}
	
	public String getLocalizedString(HttpServletRequest request)
	{
		return localizableString.getLocalizedString(request);
	}

}
