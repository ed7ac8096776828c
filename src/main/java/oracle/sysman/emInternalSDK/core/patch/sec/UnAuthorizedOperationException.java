/*
 * Signals a refused operation with an optional message; unlike the two other exceptions, it
 * carries no numeric code.
 */
package oracle.sysman.emInternalSDK.core.patch.sec;

import oracle.sysman.emInternalSDK.core.patch.exception.PatchingCentralFwkException;

public class UnAuthorizedOperationException extends PatchingCentralFwkException
{
	public UnAuthorizedOperationException() {
		super();
	}

	public UnAuthorizedOperationException(String msg) {
		super (msg);
	}
}
