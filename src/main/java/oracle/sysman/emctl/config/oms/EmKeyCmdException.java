/*
 * Checked exception whose message main prints with the log location.
 */
package oracle.sysman.emctl.config.oms;

/**
 * Custom exception
 */
@SuppressWarnings("serial")
class EmKeyCmdException extends Exception
{
	public EmKeyCmdException(String msg)
	{
		super(msg);
	}
}
