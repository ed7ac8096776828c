/*
 * A checked exception for a failed deployment, carrying a message and its cause.
 */
package oracle.sysman.emInternalSDK.core.ecm.ccs;

public class CEDeploymentException extends Exception
{

	protected static final long serialVersionUID = -1L;

	public CEDeploymentException(String msg,Throwable t)
	{
		super(msg, t);
	}
}
