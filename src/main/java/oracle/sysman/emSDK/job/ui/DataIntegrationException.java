/*
 * Checked exception that carries only a message, used when job results integration fails.
 */
package oracle.sysman.emSDK.job.ui;

public class DataIntegrationException extends Exception
{
	public DataIntegrationException(String msg)
	{
		super(msg);
	}
}
