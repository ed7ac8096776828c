/*
 * Base runtime exception for association failures; both constructors forward an error ID and its
 * message arguments to EMRuntimeException, and one also carries the underlying cause.
 */
package oracle.sysman.emInternalSDK.core.jpadb.model.service.exception;

import oracle.sysman.emSDK.core.error.EMRuntimeException;
import oracle.sysman.emSDK.core.error.ErrorID;

public class AssociationException extends EMRuntimeException
{
	private static final long serialVersionUID = -597538886640045149L;

	public AssociationException(ErrorID errorID, Throwable throwable, Object... objects)
	{
		super(errorID, throwable, objects);
	}

	public AssociationException(ErrorID errorID, Object... objects)
	{
		super(errorID, objects);
	}
}
