package oracle.sysman.core.uifwkmobile.ui.console.view;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.sec.auth.EMBaseLoginAdapterImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * JSF managed bean exposing the global login message and handling logout.
 */
public class LoginViewBean 
{
  /** Logger instance for this class. **/
  private static final Logger s_log = Logger.getLogger(LoginViewBean.class);
  private String globalMsg;
  private String globalMsgType;
  
  /** Default Construtcor **/
  public LoginViewBean()
  {
    
  }
  
  /**
   * Reads a one-shot message left in the session; the attribute is removed once read, so later
   * calls fall back to the value cached on this bean.
   */
  public String getGlobalMsg() 
  {
    HttpServletRequest hreq = (HttpServletRequest) AdfUtil.servletRequest();
    // Passing false keeps this from creating a session when none exists; with no session the
    // cached value, possibly null, is returned.
    HttpSession session = hreq.getSession(false);

    //see if there is any persisted global msg, note that we remove it after get its value
    if(session != null)
    {
      Object globalMsgObj = session.getAttribute("LOGINVIEWBEAN_MSG");
      if( globalMsgObj != null)
      {
        globalMsg = (String)globalMsgObj;
        session.removeAttribute("LOGINVIEWBEAN_MSG");
      }
    }

    return globalMsg;
  }

  /**
   * Same one-shot rule as the message: the session attribute is consumed on first read and the
   * bean keeps the last value seen.
   */
  public String getGlobalMsgType() 
  {
    HttpServletRequest hreq = (HttpServletRequest) AdfUtil.servletRequest();
    HttpSession session = hreq.getSession(false);

    //see if there is any global msg type to display, note that we remove it after 
    //get its value
    if(session != null)
    {
      Object globalMsgTypeObj = session.getAttribute("LOGINVIEWBEAN_MSG_TYPE");
      if( globalMsgTypeObj != null)
      {
        globalMsgType = (String)globalMsgTypeObj;
        session.removeAttribute("LOGINVIEWBEAN_MSG_TYPE");
      }
    }

    return globalMsgType;
  }

  public void handleLogout(ActionEvent ae)
  {
    try
    {
      EMBaseLoginAdapterImpl loginAdapter = (EMBaseLoginAdapterImpl)EMBaseLoginAdapterImpl.instance();    
      loginAdapter.gcLogoffAndRedirect();
    }
    catch(Exception e)
    {
      s_log.warning("Error logging out",e);
    }

    // The response is marked complete even when logoff fails, so JSF skips rendering after the
    // redirect attempt.
    FacesContext fctx = FacesContext.getCurrentInstance();
    fctx.responseComplete();
  }
  
  public boolean isShowGlobalMsg()
  {
    // True only for a non-blank message; for example "  " trims to length 0 and hides the message.
    if ((this.getGlobalMsg() != null) && (this.getGlobalMsg().trim().length() > 0))
    {
      return true;
    }
    
    return false;
  }
}
