/*
 * Sends the browser from a JSF request to a page for a given target, either by an HTTP redirect to
 * the target's home page URL or by JSF navigation with the target name and type left in the
 * inter-page message bean. Both methods end by marking the faces response complete.
 */
package oracle.sysman.crs.chm.util;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

import javax.faces.application.NavigationHandler;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class CHMAdfUtil
{
  private static Logger m_logger = Logger.getLogger("crs.cluster.ui" + ".CHMAdfUtil");
  
  CHMAdfUtil()
  {}
  
  public static String returnOnTargetHome(String targetName, String targetType)
  {
    m_logger.finest("Processing returnOnTargetHome event");
    FacesContext fc = FacesContext.getCurrentInstance();
    ExternalContext extContext = fc.getExternalContext();
    HttpServletRequest request = (HttpServletRequest)extContext.getRequest();
    HttpServletResponse response = (HttpServletResponse)extContext.getResponse();
    HashMap props = new HashMap();
    props.put("target", targetName);
    props.put("type", targetType);
    // The target name and type go in under the keys "target" and "type", the same keys
    // redirectToView uses for the inter-page parameters.
    String crsHomeURL = IntegrationManager.getTargetHomepageURL(targetType, props);
    try
    {
      response.sendRedirect(EMEncodeUtil.encodeRedirectURL(crsHomeURL));
    }
    catch (MalformedURLException e)
    {
      m_logger.severe(e.toString(), e);
    }
    catch (IOException e)
    {
      m_logger.severe(e.toString(), e);
    }
    // This runs even when the redirect failed and was only logged, so JSF skips rendering either
    // way.
    fc.responseComplete();
    return null;
  }
  
  public static void redirectToView(String outcomeAction, String targetName, String targetType)
  {
    InterPageMessageBean ipmb = InterPageMessageBean.getCurrentInstance();
    Map ipmbMap = ipmb.getParams();
    // The parameters are written before handleNavigation so that they are in the bean when the
    // outcome is processed.
    ipmbMap.put("target", targetName);
    ipmbMap.put("type", targetType);
    FacesContext fctx = FacesContext.getCurrentInstance();
    NavigationHandler navHandler = fctx.getApplication().getNavigationHandler();
    navHandler.handleNavigation(fctx, null, outcomeAction);
    fctx.responseComplete();
  }
}
