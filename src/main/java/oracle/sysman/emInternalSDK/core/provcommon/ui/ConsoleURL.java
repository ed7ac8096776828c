/*
 * Builds console URLs for the procedure view, procedure edit and access pages by joining the
 * console servlet path, a slash and a fixed page path. Each getter finds the servlet context
 * through the current JSF request, so it must run inside a faces request; outside one,
 * FacesContext.getCurrentInstance() returns null and the call fails with a NullPointerException.
 */
package oracle.sysman.emInternalSDK.core.provcommon.ui;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.svlt.EMServletUtil;

public class ConsoleURL
{
  /**
   * Goes through the HTTP session to reach the servlet context; getSession() creates a session if
   * the request has none yet.
   */
  private static final ServletContext getConext()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
    HttpSession session = request.getSession();
    return session.getServletContext();
  }
    
  public final static String getViewProcURL() {
    return new StringBuilder()
                .append(EMServletUtil.getConsoleServletPath(getConext()))
                .append("/")
                .append("paf/procedureView")
                .toString();

  }
  
  public final static String getEditProcURL() {
    return new StringBuilder()
                .append(EMServletUtil.getConsoleServletPath(getConext()))
                .append("/")
                .append("paf/procedureEdit")
                .toString();
  }
  
  public final static String getEditPermURL() {
    return new StringBuilder()
                .append(EMServletUtil.getConsoleServletPath(getConext()))
                .append("/")
                .append("paf/access")
                .toString();
  }
}
