/*
 * Declares one shared ErrorID constant for each number from 1 to 16, each built as an EMDBErrorID
 * from that number. EMDBErrMsg keys its message table by each constant's errorId(), so the two
 * classes must stay in step.
 */
package oracle.sysman.emInternalSDK.db.error;

import oracle.sysman.emSDK.core.error.ErrorID;

public class EMDBErrMsgID
{
  // New errors must be added here.
	public static final ErrorID EMDB1 = new EMDBErrorID(1);
	public static final ErrorID EMDB2 = new EMDBErrorID(2);
  public static final ErrorID EMDB3 = new EMDBErrorID(3);
  public static final ErrorID EMDB4 = new EMDBErrorID(4);
  public static final ErrorID EMDB5 = new EMDBErrorID(5);
  public static final ErrorID EMDB6 = new EMDBErrorID(6);
  public static final ErrorID EMDB7 = new EMDBErrorID(7);
  public static final ErrorID EMDB8 = new EMDBErrorID(8);
  public static final ErrorID EMDB9 = new EMDBErrorID(9);
  public static final ErrorID EMDB10 = new EMDBErrorID(10);
  public static final ErrorID EMDB11 = new EMDBErrorID(11);
  public static final ErrorID EMDB12 = new EMDBErrorID(12);
  public static final ErrorID EMDB13 = new EMDBErrorID(13);
  public static final ErrorID EMDB14 = new EMDBErrorID(14);
  public static final ErrorID EMDB15 = new EMDBErrorID(15);
  /**
   * EMDB16 is the highest number so far; a new constant also needs a matching row in EMDBErrMsg
   * keyed by its errorId().
   */
  public static final ErrorID EMDB16 = new EMDBErrorID(16);
}
