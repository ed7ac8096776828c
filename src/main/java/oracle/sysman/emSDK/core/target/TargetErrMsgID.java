/*
 * Defines one ErrorID constant per target error, each an EMSErrorID built from its own number in
 * the consecutive range 5001 to 5053. The errorId() string of each constant is the key
 * TargetErrMsg uses to find the message text. Every constant here has exactly one row in that
 * bundle, so the two files must change together. The constants are created once, when this class
 * is initialized, and are shared by all callers.
 */
package oracle.sysman.emSDK.core.target;

import oracle.sysman.emSDK.core.error.EMSErrorID;
import oracle.sysman.emSDK.core.error.ErrorID;

/** Class contains errorids for Target specific internal error messages.
 * @TargetError
 */

public class TargetErrMsgID
{
  /** Each error id is an EMSErrorID with a unique integer identifier. */

  public static final ErrorID EMS5001 = new EMSErrorID(5001);
  /**
   * Numbers rise by one per constant, and each field name repeats its number, so EMS5002 is built
   * from 5002. Keeping name and number equal lets a reader match a constant to its TargetErrMsg
   * row.
   */
  public static final ErrorID EMS5002 = new EMSErrorID(5002);
  public static final ErrorID EMS5003 = new EMSErrorID(5003);
  public static final ErrorID EMS5004 = new EMSErrorID(5004);
  public static final ErrorID EMS5005 = new EMSErrorID(5005);
  public static final ErrorID EMS5006 = new EMSErrorID(5006);
  public static final ErrorID EMS5007 = new EMSErrorID(5007);
  public static final ErrorID EMS5008 = new EMSErrorID(5008);
  public static final ErrorID EMS5009 = new EMSErrorID(5009);
  public static final ErrorID EMS5010 = new EMSErrorID(5010);
  public static final ErrorID EMS5011 = new EMSErrorID(5011);
  public static final ErrorID EMS5012 = new EMSErrorID(5012);
  public static final ErrorID EMS5013 = new EMSErrorID(5013);
  public static final ErrorID EMS5014 = new EMSErrorID(5014);
  public static final ErrorID EMS5015 = new EMSErrorID(5015);
  public static final ErrorID EMS5016 = new EMSErrorID(5016);
  public static final ErrorID EMS5017 = new EMSErrorID(5017);
  public static final ErrorID EMS5018 = new EMSErrorID(5018);
  public static final ErrorID EMS5019 = new EMSErrorID(5019);
  public static final ErrorID EMS5020 = new EMSErrorID(5020);
  public static final ErrorID EMS5021 = new EMSErrorID(5021);
  public static final ErrorID EMS5022 = new EMSErrorID(5022);
  public static final ErrorID EMS5023 = new EMSErrorID(5023);
  public static final ErrorID EMS5024 = new EMSErrorID(5024);
  public static final ErrorID EMS5025 = new EMSErrorID(5025);
  public static final ErrorID EMS5026 = new EMSErrorID(5026);
  public static final ErrorID EMS5027 = new EMSErrorID(5027);
  public static final ErrorID EMS5028 = new EMSErrorID(5028);
  /**
   * The fields are final, so the id object each name points to cannot be reassigned after class
   * initialization.
   */
  public static final ErrorID EMS5029 = new EMSErrorID(5029);
  public static final ErrorID EMS5030 = new EMSErrorID(5030);
  public static final ErrorID EMS5031 = new EMSErrorID(5031);
  public static final ErrorID EMS5032 = new EMSErrorID(5032);
  public static final ErrorID EMS5033 = new EMSErrorID(5033);
  public static final ErrorID EMS5034 = new EMSErrorID(5034);
  public static final ErrorID EMS5035 = new EMSErrorID(5035);
  public static final ErrorID EMS5036 = new EMSErrorID(5036);
  public static final ErrorID EMS5037 = new EMSErrorID(5037);
  public static final ErrorID EMS5038 = new EMSErrorID(5038);
  public static final ErrorID EMS5039 = new EMSErrorID(5039);
  public static final ErrorID EMS5040 = new EMSErrorID(5040);
  public static final ErrorID EMS5041 = new EMSErrorID(5041);
  public static final ErrorID EMS5042 = new EMSErrorID(5042);
  public static final ErrorID EMS5043 = new EMSErrorID(5043);
  public static final ErrorID EMS5044 = new EMSErrorID(5044);
  public static final ErrorID EMS5045 = new EMSErrorID(5045);
  public static final ErrorID EMS5046 = new EMSErrorID(5046);
  public static final ErrorID EMS5047 = new EMSErrorID(5047);
  public static final ErrorID EMS5048 = new EMSErrorID(5048);
  public static final ErrorID EMS5049 = new EMSErrorID(5049);
  public static final ErrorID EMS5050 = new EMSErrorID(5050);  
  public static final ErrorID EMS5051 = new EMSErrorID(5051);
  public static final ErrorID EMS5052 = new EMSErrorID(5052);
  /**
   * This is the highest id in use. A new error would take 5054 here plus a row keyed by EMS5054's
   * errorId() in TargetErrMsg; without that row the bundle has no message for it.
   */
  public static final ErrorID EMS5053 = new EMSErrorID(5053);
}
