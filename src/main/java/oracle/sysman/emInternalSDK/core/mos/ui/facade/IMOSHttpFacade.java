package oracle.sysman.emInternalSDK.core.mos.ui.facade;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession;

/**
 * This interface contains all public APIs at an HTTP UI level. Applications that want to use functionality in the
 * Software.MOS.ui component must connect to this interface.
 * 
 */
public interface IMOSHttpFacade
{

  /**
   * Get whether this implementation is basic or not. This can be used by applications to prevent certain functionality
   * from executing in a basic environment, if necessary.
   * 
   * @return true if this implementation only has basic functionality available; false otherwise
   */
  boolean isBasicImpl();

  /**
   * Gets whether the Online or Offline MOS association page should be shown.
   * 
   * @param request
   *          the HttpServletRequest for the action
   * @return true if the MOS Online page should be shown, false for the MOS Offline page
   */
  boolean isOnlineMode(HttpServletRequest request) throws MOSException;

  /**
   * Sets whether the Online or Offline MOS association page should be shown.
   * 
   * @param request
   *          the HttpServletRequest for the action
   * @param isOnline
   *          a boolean indicating whether the MOS Online or MOS Offline page should be shown
   */
  void setOnlineMode(HttpServletRequest request, boolean isOnline) throws MOSException;

  /**
   * Create a MOS session. Use session id of the browser to store the established MOS session information for later
   * retrieval through getMOSSession.
   * 
   * @param request
   *          the associated HttpServletRequest
   * @param mosUserName
   *          the MOS user name
   * @param mosPassword
   *          the MOS password
   * @param isProxy
   *          a boolean indicating whether a proxy session is created
   * @return a MOS session object
   * @throws MOSException
   *           thrown if unable to create/authenticate the MOS session
   */
  MOSSession createMOSSession(HttpServletRequest request, String mosUserName, char[] mosPassword, boolean isProxy)
      throws MOSException;

  /**
   * Retrieve the established MOS Session associated with the session id of the given HTTP Request
   * 
   * @param request
   * @return the associated MOS Session
   * @throws MOSException
   */
  MOSSession getMOSSession(HttpServletRequest request) throws MOSException;

  /**
   * Notify that we are terminating a MOS session and ensure that the on server resources associated with the current
   * session are released
   * 
   */
  void destroyMOSSession(HttpServletRequest mosSessionNotifier);

  /**
   * Return a class that support operations that require a MOSSR segment
   * 
   * @return an instance of IMOSHttpSRFacade or null if unable to create one
   */
  IMOSHttpSRFacade getIMOSHttpSRFacade();

  /**
   * Return a class that supports patching operations
   * 
   * @return an instance of IMOSHttpPatchFacade or null if unable to create one
   */
  IMOSHttpPatchFacade getIMOSHttpPatchFacade();

  /**
   * Return a class that supports Knowledge Management operations
   * 
   * @return an instance of IMOSHttpKMFacade or null if unable to create one
   */
  IMOSHttpKMFacade getIMOSHttpKMFacade();

}
