package oracle.sysman.ccr.ocmSDK.websvc.draftSR;

import oracle.sysman.ccr.ocmSDK.common.ResourceID;

/**
 * Message identifiers of the draft service requests; the texts are in
 * resources.oracle.sysman.ccr.ocmSDK.websvc.draftSR.DraftSRMsg.
 */
class DraftSRMsgID
{
  static final String FACILITY = "oracle.sysman.ccr.ocmSDK.websvc.draftSR.DraftSR";

  static final ResourceID CSI_INVALID_FOR_SR = new ResourceID(FACILITY, "CSI_INVALID_FOR_SR");
}
