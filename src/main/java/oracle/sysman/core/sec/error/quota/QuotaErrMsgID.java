/*
 * Declares the quota error ids 501 to 507 as shared constants. QuotaErrMsg implements this
 * interface so its table can key each message on the id's errorId() without qualifying the names.
 */
package oracle.sysman.core.sec.error.quota;

import oracle.sysman.emSDK.core.error.EMSErrorID;
import oracle.sysman.emSDK.core.error.ErrorID;

/**
 * EM SDK Security error ids
 */
public interface QuotaErrMsgID {
  //500-599 : Quota Manager APIs

  public static final ErrorID EMSEC_501 = new EMSErrorID(501);
  public static final ErrorID EMSEC_502 = new EMSErrorID(502);
  public static final ErrorID EMSEC_503 = new EMSErrorID(503);
  public static final ErrorID EMSEC_504 = new EMSErrorID(504);
  public static final ErrorID EMSEC_505 = new EMSErrorID(505);
  public static final ErrorID EMSEC_506 = new EMSErrorID(506);
  public static final ErrorID EMSEC_507 = new EMSErrorID(507);
}
