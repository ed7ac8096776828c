/*
 * Declares the error IDs for patch download and recommendation failures, where the number in each
 * constant's name matches the code given to EMSErrorID, from 3001 to 3005, and each has a message
 * in SystemPatchDwdAndRecomErrMsg.
 */
package oracle.sysman.emInternalSDK.core.patch.recom.error;

import oracle.sysman.emSDK.core.error.EMSErrorID;
import oracle.sysman.emSDK.core.error.ErrorID;

public class SystemPatchDwdAndRecomErrMsgID
{
  public static final ErrorID EMS3001_ERROR_ONE_JOB_INSTANCE_IS_RUNNING = new EMSErrorID(3001);
  public static final ErrorID EMS3002_INTERNAL_ERROR = new EMSErrorID(3002);
  public static final ErrorID EMS3003_SWLIB_NOT_CONFIGURED = new EMSErrorID(3003);
  public static final ErrorID EMS3004_UNABLE_LOGIN_ARU_AS_MOS_CREDS_NOT_SET = new EMSErrorID(3004);
  public static final ErrorID EMS3005_ERROR_REFRESH_MVIEW = new EMSErrorID(3005);

}
