/*
 * Checked exception that carries only a message; the other report exceptions extend it.
 */
package oracle.sysman.emSDK.core.ip.model.bip;

public class BIPReportsException extends Exception
{
	public BIPReportsException(String message) 
	{
		super(message);
	}
}
