/*
 * A checked exception for a failed import, holding a message and cause.
 */
package oracle.sysman.emInternalSDK.core.ecm.ccs;

public class CEImportException extends Exception
{

	protected static final long serialVersionUID = -1L;

	public CEImportException(String msg,Throwable t)
	{
		super(msg, t);
	}
}
