package oracle.sysman.ccr.common.logging;

import oracle.sysman.ccr.ocmSDK.common.ResourceID;

/**
 * Message identifiers of the logging facility; the texts are in resources.oracle.sysman.ccr.common.logging.LogMsg.
 */
public class LogMsgID
{
  public static final String FACILITY = "oracle.sysman.ccr.common.logging.Log";

  public static final ResourceID EXCEPTION_LOG = new ResourceID(FACILITY, "EXCEPTION_LOG");
}
