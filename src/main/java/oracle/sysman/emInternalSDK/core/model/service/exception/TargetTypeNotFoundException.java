/*
 * Runtime error for an unknown target type. It is built from message EMS2606 with the type as its
 * argument and keeps the type for handlers.
 */
package oracle.sysman.emInternalSDK.core.model.service.exception;

import oracle.sysman.emInternalSDK.core.errmsg.SdkcoreJpaDbUtilsErrMsgID;
import oracle.sysman.emSDK.core.error.EMRuntimeException;

public class TargetTypeNotFoundException extends EMRuntimeException {

	private static final long serialVersionUID = -7970590293609302671L;
	
	private final String targetType;
	
	public TargetTypeNotFoundException(final String targetType) {
		// The type is passed on unchecked, so it may be null or empty.
		super(SdkcoreJpaDbUtilsErrMsgID.EMS2606, targetType);
		this.targetType = targetType;
	}
	
	public String getTargetType() {
		return this.targetType;
	}
	
}
