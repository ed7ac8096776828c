/*
 * Declares user-model error ids, 301 for account constraints and 401 onward for organization model
 * constraints, and shares them with UserModelErrMsg through interface inheritance.
 */
package oracle.sysman.core.sec.error.usermodel;

import oracle.sysman.emSDK.core.error.EMSErrorID;
import oracle.sysman.emSDK.core.error.ErrorID;

public interface UserModelErrMsgID {

  //UMM constraints
  public static final ErrorID EMSEC_301 = new EMSErrorID(301);

  //Org Model constraints
  public static final ErrorID EMSEC_401 = new EMSErrorID(401);
  public static final ErrorID EMSEC_402 = new EMSErrorID(402);
  public static final ErrorID EMSEC_403 = new EMSErrorID(403);
  public static final ErrorID EMSEC_404 = new EMSErrorID(404);


}
