/*
 * Base class for the Coherence region view beans. It loads messages from the CoherenceMsg bundle
 * in the client's locale, builds console, target home, alert and policy URLs for the current
 * request, exposes the HTTP session and searches the JSF component tree by id. It also holds
 * selected cache, service and node names that pages can set and read.
 */
package oracle.sysman.as.coherence.ui.exalogic;

import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.ias.coherence.msg.CoherenceMsg;

public class BaseView 
{
  /**
   * One logger shared by this class and all its subclasses.
   */
  protected static Logger log = Logger.getLogger(BaseView.class);

  private String selectedCache;
  private String selectedService;
  private String selectedNode;

  public void setSelectedCache(String cache) {this.selectedCache = cache;}
  public void setSelectedService(String service) {this.selectedService = service;}
  public void setSelectedNode(String selectedNode) {this.selectedNode = selectedNode;}
  public String getSelectedNode() {return this.selectedNode;}
  public String getSelectedService() {return this.selectedService;}
  public String getSelectedCache() {return this.selectedCache;}

  /**
   * Joins the console servlet path and a page path with a slash, for example P + "/" +
   * "ias/coherence/home" for servlet path P.
   */
  protected String getQualifiedPath(ServletContext  sContext, String fileName)
  {
    return EMServletUtil.getConsoleServletPath(sContext)+"/"+fileName;
  }

  /**
   * Writes target and type into the caller's map itself, then lets the URL generator registered
   * for tgtType build the link from that map.
   */
  public String getTargetHomeURL(String tgtName, String tgtType, Map props)
  {
    props.put("target", tgtName);
    props.put("type", tgtType);
    IntegrationManager   im = IntegrationManager.getInstance(AdfUtil.servletContext());
    URLGenerator         ug = im.getTargetURLGenerator(tgtType);
    String               link = ug.getURL(AdfUtil.servletContext(),
                                          AdfUtil.servletRequest(),
                                          props);
    return link;
  }


  public String getMessage(String key)
  {
    // ResourceBundle.getString throws MissingResourceException when the key is absent.
    return getUIXMessageBundle().getString(key);
  }


  public String getMessage(String key, Object[] value)
  {
    return getMessage(key, value, getUIXMessageBundle());
  }


  public String getMessage(String key, Object[] value, ResourceBundle bundle)
  {
    // MessageFormat replaces {0}, {1} and so on with value[0], value[1] and so on.
    return MessageFormat.format(bundle.getString(key), value);
  }


  private ResourceBundle getUIXMessageBundle()
  {
    // The bundle is looked up again on every call for the client locale of the current request.
    ResourceBundle bundle = ResourceBundle.getBundle(CoherenceMsg.class.getName(),
                                                     NLSUtil.getClientLocale());
    return bundle;
  }

  /**
   * Utility method to get HttpSession from faces context
   */
  public HttpSession getSession()
  {
    FacesContext fContext = FacesContext.getCurrentInstance();
    HttpServletRequest sRequest = (HttpServletRequest) fContext.getExternalContext().getRequest();

    return sRequest.getSession();
  }

  public String getAlertsPageURL(Map alertPageUrlMap)
  {
      FacesContext fContext = FacesContext.getCurrentInstance();
      ServletRequest request = (ServletRequest)fContext.getExternalContext().getRequest();
      ServletContext context = (ServletContext)fContext.getExternalContext().getContext();
      
      // The caller's map is passed unchanged as the "ALERT_DETAILS" page parameters.
      String alertsPageUrl = IntegrationManager.getPageURL(context, request, "ALERT_DETAILS" , alertPageUrlMap);
      
      
      return alertsPageUrl;
  }

  public String getPoliciesPageURL(Map policiesPageUrlMap)
  {
      FacesContext fContext = FacesContext.getCurrentInstance();
      ServletRequest request = (ServletRequest)fContext.getExternalContext().getRequest();
      ServletContext context = (ServletContext)fContext.getExternalContext().getContext();
      
      // Same as getAlertsPageURL but for the "POLICY_VIOLATIONS" page.
      String policiesPageUrl = IntegrationManager.getPageURL(context, request, "POLICY_VIOLATIONS" , policiesPageUrlMap);
      
      
      return policiesPageUrl;
  }

  /**
   * Depth-first search that returns base itself on a match; otherwise it returns the first match
   * among facets and children in iteration order, or null. id must be non-null because it is the
   * receiver of equals.
   */
  public static UIComponent findComponent(UIComponent base, String id)
  {
    // Is the "base" component itself the match we are looking for?
    if (id.equals(base.getId()))
    {
      return base;
    }
    // Search through our facets and children
    UIComponent child = null;
    UIComponent result = null;
    Iterator children = base.getFacetsAndChildren();
    while (children.hasNext() && (result == null))
    {
      child = (UIComponent) children.next();
      // Checks each child's id before descending into it, so a direct child wins over deeper
      // matches in earlier siblings' subtrees only if it comes first in iteration order.
      if (id.equals(child.getId()))
      {
        result = child;
        break;
      }
      result = findComponent(child, id);
      if (result != null)
      {
        break;
      }
    }
    return result;
  }


}
