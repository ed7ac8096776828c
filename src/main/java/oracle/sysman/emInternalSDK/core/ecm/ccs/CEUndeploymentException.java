/*
 * A checked exception for a failed undeployment, carrying a message and its cause.
 */
package oracle.sysman.emInternalSDK.core.ecm.ccs;

public class CEUndeploymentException extends Exception
{

	protected static final long serialVersionUID = -1L;

	public CEUndeploymentException(String msg,Throwable t)
	{
		super(msg, t);
	}
}
