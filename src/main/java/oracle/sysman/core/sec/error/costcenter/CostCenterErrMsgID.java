/*
 * Declares the numeric error IDs for cost center and organizational entity errors, from 701 to
 * 704.
 */
package oracle.sysman.core.sec.error.costcenter;

import oracle.sysman.emSDK.core.error.EMSErrorID;
import oracle.sysman.emSDK.core.error.ErrorID;

public interface CostCenterErrMsgID {
	
	static final ErrorID EMSEC_701 = new EMSErrorID(701);
	static final ErrorID EMSEC_702 = new EMSErrorID(702);
	static final ErrorID EMSEC_703 = new EMSErrorID(703);
	static final ErrorID EMSEC_704 = new EMSErrorID(704);
	
}
