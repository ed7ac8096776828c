/*
 * Runtime error for a target, named by name and type, that was not found. Message EMS2602 receives
 * the name and the type, and the identifier stays available to handlers.
 */
package oracle.sysman.emInternalSDK.core.model.service.exception;

import oracle.sysman.emInternalSDK.core.errmsg.SdkcoreJpaDbUtilsErrMsgID;
import oracle.sysman.emInternalSDK.core.model.pojo.target.TargetNameTypeIdentifier;
import oracle.sysman.emSDK.core.error.EMRuntimeException;

public class TargetNotFoundException extends EMRuntimeException {

	private static final long serialVersionUID = 6264854609437929156L;
	
	private final TargetNameTypeIdentifier targetIdentifier;
	
	public TargetNotFoundException(final TargetNameTypeIdentifier targetIdentifier) {
		// A null identifier throws NullPointerException while the message arguments are being
		// evaluated.
		super(SdkcoreJpaDbUtilsErrMsgID.EMS2602, targetIdentifier.getName(), targetIdentifier.getType());
		this.targetIdentifier = targetIdentifier;
	}
	
	public TargetNameTypeIdentifier getTargetIdentifier() {
		return this.targetIdentifier;
	}
	
}
