/*
 * Wraps an unexpected throwable as a runtime error with message EMS2603, keeping the throwable as
 * the cause.
 */
package oracle.sysman.emInternalSDK.core.model.service.exception;

import oracle.sysman.emInternalSDK.core.errmsg.SdkcoreJpaDbUtilsErrMsgID;
import oracle.sysman.emSDK.core.error.EMRuntimeException;

public class UnexpectedEmApiCallException extends EMRuntimeException {

	private static final long serialVersionUID = -3347986769765559424L;

	public UnexpectedEmApiCallException(final Throwable t) {
		// A null throwable appears as "-" in the message argument.
		super(SdkcoreJpaDbUtilsErrMsgID.EMS2603, t, t == null ? "-" : t);
	}
	
}
