/*
 * Holds COM-related protocol settings as mutable properties of a ConsoleValueObject subclass: an
 * enable flag, an NT authentication host string, several logging and threading switches and a
 * template flag. Each accessor reads or writes one field directly with no validation.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ServerProtocolsJcomBean extends ConsoleValueObject
{
	private boolean comEnabled;
	/**
	 * The only String field, reading null until set; every boolean field starts false.
	 */
	private String ntAuthHost;
	private boolean nativeModeEnabled;
	private boolean verboseLoggingEnabled;
	private boolean memoryLoggingEnabled;
	private boolean prefetchEnums;
	private boolean apartmentThreaded;
	private boolean template = false;

	public ServerProtocolsJcomBean()
	{

	}

	public boolean isTemplate()
	{
		return template;
	}

	public void setTemplate(boolean template)
	{
		this.template = template;
	}

	/**
	 * Unlike the other boolean getters here, which use the get prefix, verbose logging is read
	 * through isVerboseLoggingEnabled, so code that looks the property up by method name has to
	 * use that form.
	 */
	public boolean isVerboseLoggingEnabled()
	{
		return verboseLoggingEnabled;
	}

	public void setVerboseLoggingEnabled(boolean verboseLoggingEnabled)
	{
		this.verboseLoggingEnabled = verboseLoggingEnabled;
	}

	public boolean getComEnabled()
	{
		return comEnabled;
	}

	public void setComEnabled(boolean value)
	{
		comEnabled = value;
	}

	public String getNtAuthHost()
	{
		return ntAuthHost;
	}

	public void setNtAuthHost(String value)
	{
		ntAuthHost = value;
	}

	public boolean getNativeModeEnabled()
	{
		return nativeModeEnabled;
	}

	public void setNativeModeEnabled(boolean value)
	{
		nativeModeEnabled = value;
	}

	public boolean getMemoryLoggingEnabled()
	{
		return memoryLoggingEnabled;
	}

	public void setMemoryLoggingEnabled(boolean value)
	{
		memoryLoggingEnabled = value;
	}

	public boolean getPrefetchEnums()
	{
		return prefetchEnums;
	}

	public void setPrefetchEnums(boolean value)
	{
		prefetchEnums = value;
	}

	public boolean getApartmentThreaded()
	{
		return apartmentThreaded;
	}

	public void setApartmentThreaded(boolean value)
	{
		apartmentThreaded = value;
	}
}
