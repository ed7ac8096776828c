/*
 * Wraps the number 3401 in an EMSErrorID and exposes it as a shared constant.
 */
package oracle.sysman.emInternalSDK.core.patch;

import oracle.sysman.emSDK.core.error.EMSErrorID;
import oracle.sysman.emSDK.core.error.ErrorID;

public class PatchErrMsgID
{
    public static final ErrorID EMS3401_INTERNAL_ERROR = new EMSErrorID(3401);

}
