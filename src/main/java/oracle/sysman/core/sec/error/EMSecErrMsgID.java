package oracle.sysman.core.sec.error;

import oracle.sysman.emSDK.core.error.EMSErrorID;
import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * Numbers 898, 999 and 1000 are kept apart from the tenant, quota and user-model ranges.
 */
public interface EMSecErrMsgID {
	//These are generic error, not specific to particular object
	static final ErrorID EMSEC_UNKNOWN = new EMSErrorID(1000);
	static final ErrorID EMSEC_OPSS_ERROR = new EMSErrorID(999);
	static final ErrorID EMSEC_898 = new EMSErrorID(898);
}
