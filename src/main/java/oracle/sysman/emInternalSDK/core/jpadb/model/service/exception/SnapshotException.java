/*
 * Base runtime exception for snapshot failures and parent of the concurrent-collection and
 * missing-GUID exceptions; its constructors forward the error ID, an optional cause and message
 * arguments to EMRuntimeException.
 */
package oracle.sysman.emInternalSDK.core.jpadb.model.service.exception;

import oracle.sysman.emSDK.core.error.EMRuntimeException;
import oracle.sysman.emSDK.core.error.ErrorID;

public class SnapshotException extends EMRuntimeException
{
	private static final long serialVersionUID = -7175474154512739975L;

	public SnapshotException(ErrorID errorID, Throwable throwable, Object... objects)
	{
		super(errorID, throwable, objects);
	}

	public SnapshotException(ErrorID errorID, Object... objects)
	{
		super(errorID, objects);
	}
}
