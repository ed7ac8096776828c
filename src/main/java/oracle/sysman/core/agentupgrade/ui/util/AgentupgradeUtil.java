/*
 * Shared helpers for the agent upgrade screens: localized message lookup, access to the upgrade
 * bean kept in the ADF page flow scope, page redirects, capture of the current JSF servlet context
 * and request, and a timestamp for console messages. The static message lookups need no instance
 * state. getContext, getFContext and getRequest only return what the latest setCurrentContext call
 * stored.
 */
package oracle.sysman.core.agentupgrade.ui.util;

import java.io.IOException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.core.agentupgrade.ui.rsc.AgentupgradeResourceBundleMsg;
import oracle.sysman.core.agentupgrade.ui.view.AgentInfo;
import oracle.sysman.core.agentupgrade.ui.view.AgentupgradeBean;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class AgentupgradeUtil extends EMObject {

  /**
   * Writes to standard output only, prefixed with currentTime and the class tag, so these messages
   * do not reach the logger.
   */
  private void printMsg(String msg){
    System.out.println(currentTime()+" AgentupgradeUtil : "+msg);
  }
  
  private static final Logger logger = Logger.getLogger(AgentupgradeUtil.class);
  private ServletContext context;
  private FacesContext fContext;
  private HttpServletRequest request;
  private static List<AgentInfo> agentINFO = new ArrayList<AgentInfo>();

  /**
   * Loads the bundle for the client locale on each call and fills the message's numbered
   * placeholders with args in order.
   */
  public static String getStringFromResource(String id, String[] args) {
    final ResourceBundle rb =
      ResourceBundle.getBundle(AgentupgradeResourceBundleMsg.class.getName(), NLSUtil.getClientLocale());
    return MessageFormat.format(rb.getString(id), args);
  }

  public static String getStringFromResource(String id) {
    final ResourceBundle rb =
      ResourceBundle.getBundle(AgentupgradeResourceBundleMsg.class.getName(), NLSUtil.getClientLocale());
    return rb.getString(id);
  }

  
  // Function to fetch a Created object
  public AgentupgradeBean fetchAgentupgradeBean() {

    // Get the current ADF Faces context
    AdfFacesContext fcx1 = AdfFacesContext.getCurrentInstance();

    // Get the current PageFlow scope
    Map pfScope = fcx1.getPageFlowScope();

    // Yields null when no bean is stored under this key in the current page flow.
    AgentupgradeBean obj1 =
      (AgentupgradeBean)pfScope.get("core_agentupgrade_mainmodel");

    return obj1;
  }

  public void redirectTo(String pageToRedirect) {

    // Redirect to the page
    if (pageToRedirect != null) {
      try {

        // An IOException from the redirect is written to the output, but the caller is not told
        // that the redirect failed.
        FacesContext.getCurrentInstance().getExternalContext().redirect(pageToRedirect);
      } catch (IOException ex) {
        printMsg("Redirect to " + pageToRedirect + " failed: " + ex);
      }
    }
  }

  /**
       * Method to get the current context(servlet,request, facescontext)
       *
       */
    public void setCurrentContext(){

        // These three fields stay null until this runs and are overwritten on each call, so
        // callers must invoke it inside the request whose objects they want.
        fContext = FacesContext.getCurrentInstance();
        context = (ServletContext) fContext.getExternalContext().getContext();
        request = (HttpServletRequest) fContext.getExternalContext().getRequest();
    }

    public static Logger getLogger() {
        return logger;
    }
    
    public ServletContext getContext() {
        return context;
    }

    public FacesContext getFContext() {
        return fContext;
    }

    public HttpServletRequest getRequest() {
        return request;
    }    
    public String currentTime(){
      // A new formatter per call means no SimpleDateFormat, which is not thread-safe, is shared;
      // the pattern gives a four-digit year and a 24-hour clock.
      DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
      Date date = new Date();
      return dateFormat.format(date);
    }

}
