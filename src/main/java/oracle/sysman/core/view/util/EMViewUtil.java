package oracle.sysman.core.view.util;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichDocument;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class EMViewUtil {

  private static final Logger m_log = Logger.getLogger(EMViewUtil.class);

  /** the request attribute key for the flag used to decide whether the title should be refreshed*/
  private static final String REFRESH_DOC_TITLE_FLAG_KEY = 
    "oracle.sysman.core.REFRESH_DOC_TITLE_FLAG";

  private EMViewUtil()
  {

  }
  
  /**
   * Add the top visible panel and the page-specific panel as partial targets.
   */
  public static void addPageAsPartialTarget()
  {
    // The template's outer panel and the page panel are re-rendered together so a partial page
    // update shows the new page content.
    EMViewUtil.addPartialTarget("emT:outerPanel");
    EMViewUtil.addPartialTarget("emT:ptpgl1");
    
    // Only marks the request; the title is rewritten later by updateDocumentTitle, and only when
    // the view id matches the request URI.
    setRefreshDocTitleFlag();
  }
  
  /**
   * Refresh the document title with infor from the page template.
   */
  private static void refreshDocumentTitle() 
  {       
    FacesContext context = FacesContext.getCurrentInstance();           
    List<UIComponent> components = context.getViewRoot().getChildren();
    // Only the first RichDocument among the root's direct children is used; with none, no script
    // is added.
    for(UIComponent c:components)
    {
      if(c instanceof RichDocument)
      {
        RichDocument doc = (RichDocument) c;
        String documentTitle;
        // The title is HTML-encoded before being placed into a quoted script string.
        documentTitle = EMEncodeUtil.encodeHTMLText(doc.getTitle());
        // colons are not kept in the title set by the script
        if( documentTitle.indexOf(":") != -1 )
        { 
          // Every colon becomes a space, so "Targets: Hosts" is set as "Targets  Hosts".
          documentTitle = documentTitle.replace(":", " ");  // replace with space
        }
        AdfUtil.addScript("document.title = '"+ documentTitle+"';");
        break;
      }    
    }
  }
  
   /**
   * No-op if the component cannot be found.
   * @param id the component id that can be found using {@link UIViewRoot.findComponent(String)}.
   */
  private static void addPartialTarget(String id)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    // findComponent resolves ids relative to the view root, so template components need their
    // "emT:" prefix here.
    UIComponent c = context.getViewRoot().findComponent(id);
    if(c!=null)
    {
      RequestContext.getCurrentInstance().addPartialTarget(c);
    }
  }  
  
  private static HttpServletRequest getRequest()
  {
    FacesContext context = FacesContext.getCurrentInstance();
    ExternalContext extContext = context.getExternalContext();
    HttpServletRequest request = (HttpServletRequest) extContext.getRequest();
    return request;
  }
  
  private static void setRefreshDocTitleFlag()
  {
    HttpServletRequest request = getRequest();
    request.setAttribute(REFRESH_DOC_TITLE_FLAG_KEY, Boolean.TRUE);
  }
  
  private static boolean getRefreshDocTitleFlag()
  {
    HttpServletRequest request = getRequest();
    Object o = request.getAttribute(REFRESH_DOC_TITLE_FLAG_KEY);
    // A missing attribute or any value other than Boolean.TRUE counts as not set.
    return Boolean.TRUE.equals(o);
  }
  
  /**
   * Update the document title if the flag REFRESH_DOC_TITLE_FLAG is seta and URI matches pageViewId.
   * The flag is stored in the request attribute.
   */
  static void updateDocumentTitle()
  {
    boolean flag = getRefreshDocTitleFlag();    
    HttpServletRequest request = getRequest();    
    // make sure the view matches so it does not update document title from page flow template.       
    if( flag && doesViewMatchUri(request))
    {
      refreshDocumentTitle(); 
    }    
  }
  
  public static boolean doesViewMatchUri(HttpServletRequest request)
  {
    // make sure the view matches so it does not update document title from page flow template.       
    String viewId = getPageViewId();
    if( viewId == null )
    {
      return false;
    }
    String uri = request.getRequestURI();
    if( uri == null )
    {
      return false;
    }
    // A suffix check, so "/faces/core/home.jspx" matches a view id of "/core/home.jspx"; a null
    // view id or URI never matches.
    return uri.endsWith(viewId);
  }
  /**
   * Gets the view id of the current page.
   * @return the page view id, or null if there is no current view root
   */
  private static String getPageViewId()
  {
    String viewId = null;    
    // Returns null when called outside a faces request or before a view root exists.
    if (FacesContext.getCurrentInstance() != null && FacesContext.getCurrentInstance().getViewRoot() != null) {
      FacesContext context = FacesContext.getCurrentInstance();
      viewId=context.getViewRoot().getViewId();
    }
    return viewId;
  }
  
  /**
   * Finds a component by id fragment. this allows components belonging to the page template to be found. The page
   * template adds emT: to the id fragment to access these components.
   * 
   * @param idFragment the id fragment of the component to be found. These components  belong to the page flow template. 
   * @return the component, or null if it cannot be found
   */
  public static UIComponent findTemplateComponentById(String idFragment)
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    UIComponent component = null;
    try
    {
      // The "emT:" prefix is added here, so callers pass only the fragment, for example
      // "outerPanel".
      component = facesContext.getViewRoot().findComponent("emT:"+idFragment);
    }
    catch(IllegalArgumentException e)
    {
      // an invalid id is treated as not found
    }
    finally
    {
      // Runs for both a thrown IllegalArgumentException and a plain miss, so every failed lookup
      // is logged.
      if(component==null)
      {
        m_log.fine("Could not find emT:"+idFragment);
      }     
    }
    return component;
  }
  
  /**
   * Finds a component in the template header by id.
   * @param idFragment the id fragment of the component to be found.
   */
  public static UIComponent findTemplateHeaderComponentById(String idFragment)
  {
    UIComponent component = findTemplateComponentById(idFragment);
    return component;
  }
  
  /**
   * @param id the absolute id of the componet in the template that can be found using 
   * {@link javax.faces.component.UIViewRoot.findComponent(String id)}.
   * @return the given id
   */
  public static String findTemplateHeaderIdByAbsoluteId(String id)
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    UIComponent component = null;
    String retId = id;
    try
    {
      // The lookup result is not used; the given id is always returned, even when no component
      // matches.
      component =  facesContext.getViewRoot().findComponent(id);
    }
    catch(IllegalArgumentException e)
    {
      // an invalid id is ignored
    }
    return retId;
  }
  
  
} // EMViewUtil
