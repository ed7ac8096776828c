package oracle.sysman.emai.model.sca.share.edn;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.fault.EDNFault;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;

/**
 *
 *The Model contains the business logic for the Fault Recovery Management task.
 */

public class FaultRecoveryModel extends SCASharedModel
{
  /**
     * The Logger instance.
     */
  private static final LoggerWrapper _sLog = LoggerWrapper.getLogger(FaultRecoveryModel.class);
  /**
   * This field is never set or read in this class; the id used comes from _fault.
   */
  private String faultId;
  private EDNFault _fault;

    public static enum FaultRecoveryAction
    {
        RETRY,
        ABORT
    }
  /**
   * Payload fetched for the current fault; retryFault resubmits this value, so edits made through
   * setFaultPayload are what get resent.
   */
  private String _faultPayload = "";

  public FaultRecoveryModel(IAppModel appModel)
  {
    super(appModel);
  }
  public void initialize()
  {
      // nothing to initialize
  }

  /**
   * If fetching the payload fails, _faultPayload stays null and a later retry is refused. A
   * null param throws NullPointerException inside the try and is only logged.
   */
  public void setFault(EDNFault param)
  {
    _fault = null;
    _fault = param;
    try
    {
      _faultPayload = null;
      _faultPayload = getLocator().getEDN().getFaultPayload(_fault.getId());
    }
    catch (Exception _e)
    {
      _sLog.error("Error during getFaultPayload", _e);
      _e.printStackTrace();
    }

  }

  public EDNFault getFault()
  {
    return _fault;
  }

  /**
   * Requires setFault to have been called first; otherwise _fault is null.
   */
  public void retryFault() throws Exception
  {
    _sLog.info("Retry Fault :" + _fault.getId());
    if (_faultPayload == null)
    {
      throw new IllegalStateException("Fault payload is not available for fault " + _fault.getId());
    }
    try
    {
      getLocator().getEDN().resubmitEvent(_fault.getId(), _faultPayload);
    }
    catch (Exception _e)
    {
      _sLog.error("Error during retryFault()", _e);
      _e.printStackTrace();
      throw _e;
    }
  }

  /**
   * Requires setFault to have been called first; otherwise _fault is null.
   */
  public void abortFault() throws Exception
  {
    System.out.println("Abort Fault :" + _fault.getId());

    try
    {
      getLocator().getEDN().abortEvent(_fault.getId());
    }
    catch (Exception _e)
    {
      _sLog.error("Error during abortFault()", _e);
      _e.printStackTrace();
      throw _e;
    }
  }

  public void setFaultPayload(String faultPayload)
  {
    _faultPayload = faultPayload;
  }

  public String getFaultPayload()
  {
    return _faultPayload;
  }
}
