package oracle.sysman.ccr.ocmSDK.common;

/**
 * Message identifiers of the common facility; the texts are in resources.oracle.sysman.ccr.ocmSDK.common.CommonMsg.
 */
public class CommonMsgID
{
  public static final String FACILITY = "oracle.sysman.ccr.ocmSDK.common.Common";

  public static final ResourceID INVALID_PATTERN = new ResourceID(FACILITY, "INVALID_PATTERN");
  public static final ResourceID SUBSTRING_SUBST_ERR = new ResourceID(FACILITY, "SUBSTRING_SUBST_ERR");
}
