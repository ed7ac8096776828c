package oracle.sysman.core.beaconagent.pojo.fetchlets.selenium;

/**
 * Raised when the browser-test fetchlet cannot prepare or run a test; code tells the failures
 * apart (1: no VNC session could be had in time).
 */
public class SeleniumFetchletException extends Exception
{
	private int code;

	public SeleniumFetchletException(String message)
	{
		super(message);
	}

	public SeleniumFetchletException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public SeleniumFetchletException(int code, String message)
	{
		super(message);
		this.code = code;
	}

	public int getCode()
	{
		return code;
	}
}
