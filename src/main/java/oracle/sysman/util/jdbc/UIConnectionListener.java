/*
 * Builds four end-to-end metrics (module, action, client info and client id) and sets them on
 * EMConnection connections; other connections are left unchanged. Defaults are "OEM", the thread
 * name, the OMS name and E2E_METRIC_NOCHANGE.
 */
package oracle.sysman.util.jdbc;

import java.sql.Connection;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;

/**
* Connection listener that sets the end-to-end metrics for UI connections
*/
public class UIConnectionListener extends DefaultConnectionListener
{
 

  /**
   * constructor
  * @param componentName
  * @param omsName
  */
public UIConnectionListener(String componentName, String omsName)
 {
   super(componentName, omsName);
 }

/**
 * Sets module, action, client info and client id on the connection
* @param conn
*/
protected void invokeDbmsAppInfo(Connection conn)
 {
  if (conn instanceof EMConnection)
   {
     EMConnection c = (EMConnection)conn;
    String module = "OEM";
    String action = Thread.currentThread().getName();
    String client_info = getOmsName();
    String client_id = EMConnection.E2E_METRIC_NOCHANGE;
    String component = getComponentName();
    // A non-empty component name is appended, e.g. component "UI" gives module "OEM.UI".
    if (component != null && component.length() > 0)
      module = "OEM." + component;
    else
      module = "OEM";
    EMExecutionContext ctxt = EMExecutionContext.getExecutionContext();
    // In the console application the context's action replaces the thread name, and the JSF view
    // id, when present, replaces both.
    if (AboutApplicationUtil.getApplicationType().equals("console"))
     {
      if (ctxt != null) {
        String act = ctxt.getAction();
        if (act != null)
          action = act;
      }
      FacesContext facesContext = FacesContext.getCurrentInstance();
      if (facesContext != null) {
        UIViewRoot viewRoot = facesContext.getViewRoot();
        if (viewRoot != null)
          action = viewRoot.getViewId();
      }
    }
    // The client id comes from the context's client id, then its EM user, and otherwise keeps the
    // no-change marker.
    if (ctxt != null)
     {
      String id = ctxt.getClientId();
      if (id == null)
        id = ctxt.getEMUser();
      if (id != null)
        client_id = id;
    }
    String[] e2eMetrics = { module, action, client_info, client_id };
    c.setE2EMetrics(e2eMetrics);    
  }
}
 
}
