package oracle.sysman.emInternalSDK.core.mos.ui.http;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

import oracle.sysman.emInternalSDK.core.mos.model.data.MOSSession;
import oracle.sysman.emInternalSDK.core.mos.model.facade.IMOSFacade;
import oracle.sysman.emInternalSDK.core.mos.model.facade.MOSFacadeFactory;

/**
 * Holds a MOS session as an attribute in the HTTP session. When that http session instance is destroyed (user times
 * out or logs out), the servlet container calls valueUnbound, which destroys the associated MOS session. This is
 * implemented using java servlet container support defined by HttpSessionBindingListener.
 * <p>
 * 
 * Doing this establishes a reliable mechanism to understand when the JSESSIONID associated with the MOS session is
 * destroyed so that resources associated with the MOS session are released.
 * 
 */
public class MOSSessionHolder implements HttpSessionBindingListener
{

  /**
   * The MOS session released when this holder is removed from its HTTP session.
   */
  private MOSSession mosSession;

  public MOSSessionHolder(MOSSession mosSession)
  {
    this.mosSession = mosSession;
  }

  /**
   * Nothing is needed on binding; cleanup happens only on unbind.
   */
  public void valueBound(HttpSessionBindingEvent httpSessionBindingEvent)
  {
  }

  public void valueUnbound(HttpSessionBindingEvent httpSessionBindingEvent)
  {
    // Called by the container when the attribute is removed or the HTTP session ends, so the MOS
    // session is destroyed at most once per binding.
    IMOSFacade facade = MOSFacadeFactory.createMOSFacade();
    facade.destroyMOSSession(mosSession);
  }

  public MOSSession getMosSession()
  {
    return mosSession;
  }
}
