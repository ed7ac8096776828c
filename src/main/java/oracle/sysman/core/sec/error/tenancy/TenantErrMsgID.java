/*
 * Holds the tenant error ids shared with TenantErrMsg. They are one plain string key plus
 * EMSErrorID constants 601 to 612 and 651, and each one keys a row of that bundle's message table.
 */
package oracle.sysman.core.sec.error.tenancy;

import oracle.sysman.emSDK.core.error.EMSErrorID;
import oracle.sysman.emSDK.core.error.ErrorID;

public interface TenantErrMsgID {

  //Tenant API
  public static final String INACTIVE_USER_TENANT = "INACTIVE_USER_TENANT";
  public static final ErrorID EMSEC_601 = new EMSErrorID(601);
  public static final ErrorID EMSEC_602 = new EMSErrorID(602);
  public static final ErrorID EMSEC_603 = new EMSErrorID(603);
  public static final ErrorID EMSEC_604 = new EMSErrorID(604);
  public static final ErrorID EMSEC_605 = new EMSErrorID(605);
  public static final ErrorID EMSEC_606 = new EMSErrorID(606);
  public static final ErrorID EMSEC_607 = new EMSErrorID(607);
  public static final ErrorID EMSEC_608 = new EMSErrorID(608);
  public static final ErrorID EMSEC_609 = new EMSErrorID(609);
  public static final ErrorID EMSEC_610 = new EMSErrorID(610);
  public static final ErrorID EMSEC_611 = new EMSErrorID(611);
  public static final ErrorID EMSEC_612 = new EMSErrorID(612);

  /**
   * 651 sits apart from the 601 to 612 run. Its message only wraps another error's text in {0}.
   */
  public static final ErrorID EMSEC_651 = new EMSErrorID(651);

}
