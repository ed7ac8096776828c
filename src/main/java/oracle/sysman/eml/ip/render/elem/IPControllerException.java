/*
 * Controller exception carrying only a message, passed to the SDK superclass.
 */
package oracle.sysman.eml.ip.render.elem;

public class IPControllerException extends oracle.sysman.emInternalSDK.ip.render.elem.IPControllerException
{


	public IPControllerException(String message)
	{
		super(message);
	}
}
