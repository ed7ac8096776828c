package oracle.sysman.emai.model.portal;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.rsc.portal.PortalMsg;

public class PortalConfigModelBase extends EMASObject
{
  /** Logger instance */
  private static final Logger s_log = Logger.getLogger(PortalConfigModelBase.class,
                                                       PortalMsg.class.getName());
  /**
   * Starts as "" rather than null, so getErrorDetails returns empty text until an error is set.
   */
  private String mErrorDetails ="";

  public PortalConfigModelBase()
  {
  }
  
  /**
   * @param newError String describing the error scenario or condition.
   */
  protected void setErrorDetails(final String newError)
  {
    // No null check here, so passing null replaces the empty default with null.
    mErrorDetails = newError;
  }
  
  /**
   * Error details (if any) indicating a problem (during UI presentation) related to this <tt>PortalConfigModelBase</tt> instance.
   * @return String describing the error scenario or condition; an empty string if no problems were detected.
   */
  public String getErrorDetails()
  {
    return mErrorDetails;
  }
  
}
