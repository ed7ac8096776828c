package oracle.sysman.ccr.ocmSDK.websvc.draftSR;

import oracle.sysman.ccr.ocmSDK.common.MessageBundle;
import oracle.sysman.ccr.ocmSDK.common.OCMException;

/**
 * The support site refused to create the draft service request.
 */
public class DraftSRException extends OCMException
{
  protected static MessageBundle s_msgBundle = MessageBundle.getInstance(DraftSRMsgID.FACILITY);

  public DraftSRException(String message)
  {
    super(message);
  }

  public DraftSRException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
