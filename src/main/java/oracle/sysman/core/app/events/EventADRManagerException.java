/*
 * Checked exception for EventADRManager failures; its three constructors hand the base class a
 * localizable message (bundle, NLS id, args), a prebuilt ExceptionMessage, or just the cause.
 */
package oracle.sysman.core.app.events;

import oracle.sysman.emInternalSDK.core.common.events.exceptions.EventSystemBaseException;
import oracle.sysman.emInternalSDK.core.common.events.exceptions.ExceptionMessage;

public class EventADRManagerException extends EventSystemBaseException
{
	public EventADRManagerException(String msg, String resourceBundle, String nlsID, String args[], Throwable cause)
	{
		super(msg, resourceBundle, nlsID, args, cause);
	}

	public EventADRManagerException(ExceptionMessage msg, Throwable cause)
	{
		super(msg, cause);
	}

	public EventADRManagerException(Throwable cause)
	{
		super(cause);
	}
}
