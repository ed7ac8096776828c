/*
 * String constants naming the two message IDs used as keys in both logging bundles.
 */
package oracle.sysman.emInternalSDK.core.clonecomponents.logging.rb;

public class cloneCompsLogRBMsgID
{
  public static final String EM_03251 = "EM-03251";
  public static final String EM_03252 = "EM-03252";
}
