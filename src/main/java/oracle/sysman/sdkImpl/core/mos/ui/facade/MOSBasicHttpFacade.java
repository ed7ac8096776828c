package oracle.sysman.sdkImpl.core.mos.ui.facade;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emInternalSDK.core.mos.model.MOSException;
import oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession;
import oracle.sysman.emInternalSDK.core.mos.model.facade.MOSFacadeFactory;
import oracle.sysman.emInternalSDK.core.mos.ui.facade.IMOSHttpFacade;
import oracle.sysman.emInternalSDK.core.mos.ui.facade.IMOSHttpKMFacade;
import oracle.sysman.emInternalSDK.core.mos.ui.facade.IMOSHttpPatchFacade;
import oracle.sysman.emInternalSDK.core.mos.ui.facade.IMOSHttpSRFacade;
import oracle.sysman.emInternalSDK.core.mos.ui.http.MOSSessionHolder;
import oracle.sysman.emInternalSDK.core.mos.ui.http.MOSSessionHolderFactory;

/**
 * The HTTP level support site facade that MOSHttpFacadeFactory falls back to when the full one is
 * not installed: the console shows the offline page, and a session is opened through the model
 * facade (MOSFacadeFactory) and kept in the browser's HTTP session until it ends.
 */
public class MOSBasicHttpFacade implements IMOSHttpFacade
{
  private static final String SESSION_HOLDER = MOSSessionHolder.class.getName();

  public MOSBasicHttpFacade()
  {
  }

  public boolean isBasicImpl()
  {
    return true;
  }

  public boolean isOnlineMode(HttpServletRequest request)
    throws MOSException
  {
    return false;
  }

  /** The basic installation has only the offline page. */
  public void setOnlineMode(HttpServletRequest request, boolean isOnline)
    throws MOSException
  {
  }

  public MOSSession createMOSSession(HttpServletRequest request, String mosUserName, char[] mosPassword,
                                     boolean isProxy)
    throws MOSException
  {
    MOSSession mosSession = MOSFacadeFactory.createMOSFacade().createMOSSession(mosUserName, mosPassword);
    request.getSession(true).setAttribute(SESSION_HOLDER, MOSSessionHolderFactory.createMOSSessionHolder(mosSession));
    return mosSession;
  }

  public MOSSession getMOSSession(HttpServletRequest request)
    throws MOSException
  {
    HttpSession session = request.getSession(false);
    MOSSessionHolder holder = (session == null) ? null : (MOSSessionHolder) session.getAttribute(SESSION_HOLDER);
    return (holder == null) ? null : holder.getMosSession();
  }

  /** Removing the holder from the HTTP session destroys its support session (MOSSessionHolder). */
  public void destroyMOSSession(HttpServletRequest mosSessionNotifier)
  {
    HttpSession session = mosSessionNotifier.getSession(false);
    if (session != null)
      session.removeAttribute(SESSION_HOLDER);
  }

  public IMOSHttpSRFacade getIMOSHttpSRFacade()
  {
    return null;
  }

  public IMOSHttpPatchFacade getIMOSHttpPatchFacade()
  {
    return null;
  }

  public IMOSHttpKMFacade getIMOSHttpKMFacade()
  {
    return null;
  }
}
