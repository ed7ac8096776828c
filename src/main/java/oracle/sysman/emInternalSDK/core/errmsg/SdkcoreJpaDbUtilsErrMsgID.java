/*
 * Declares the six error IDs, numbered 2601 to 2606, that the message bundle and the snapshot and
 * association exceptions refer to; the private constructor keeps this a constant holder.
 */
package oracle.sysman.emInternalSDK.core.errmsg;

import oracle.sysman.emSDK.core.error.EMSErrorID;
import oracle.sysman.emSDK.core.error.ErrorID;

public class SdkcoreJpaDbUtilsErrMsgID
{
	private SdkcoreJpaDbUtilsErrMsgID()
	{

	}

	public static final ErrorID EMS2601 = new EMSErrorID(2601);
	public static final ErrorID EMS2602 = new EMSErrorID(2602);
	public static final ErrorID EMS2603 = new EMSErrorID(2603);
	public static final ErrorID EMS2604 = new EMSErrorID(2604);
	public static final ErrorID EMS2605 = new EMSErrorID(2605);
	public static final ErrorID EMS2606 = new EMSErrorID(2606);

}
