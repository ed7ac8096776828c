package oracle.sysman.emSDK.nav;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.Page;
import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.data.ArrayDataSet;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.license.LicenseManager;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.model.template.EMProduct;
import oracle.sysman.emSDK.sec.auth.EMBaseLoginAdapterImpl;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.app.about.AboutApplicationUtil;
import oracle.sysman.eml.license.License;
import oracle.sysman.eml.license.LicenseMsg;
import oracle.sysman.eml.license.PackObject;
import oracle.sysman.eml.license.cache.LicenseCacheUtils;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.servlet.ServletUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Provides various utility methods for Link classes.
 */
public class LinkUtil
{
  //// Private Static Variables ////////////////////////////////////////////

  private static final Category s_log = Category.getInstance("emSDK.nav.LinkUtil");

  //// Public Static Variables ////////////////////////////////////////////

  public static final String PRODUCT_BRANDING_ATTRIBUTE_NAME =
      "oracle_sysman_emSDK_eml_nav_ProductBranding";

  public static final String GLOBAL_HEADER_ATTRIBUTE_NAME =
      "oracle_sysman_emSDK_eml_nav_GlobalHeader";

  public static final String GLOBAL_TABS_ATTRIBUTE_NAME =
      "oracle_sysman_emSDK_eml_nav_GlobalTabs";

  public static final String GLOBAL_BUTTONS_ATTRIBUTE_NAME =
      "oracle_sysman_emSDK_eml_nav_GlobalButtons";

  public static final String PAGE_BREAD_CRUMBS_ATTRIBUTE_NAME =
      "oracle_sysman_emSDK_eml_nav_PageBreadCrumbs";

  public static final String ABOUT_APPLICATION_ATTRIBUTE_NAME =
      "oracle_sysman_emSDK_eml_nav_AboutApplication";

  public static final String HELP_BUTTON_ATTRIBUTE_NAME =
      "oracle_sysman_emSDK_eml_nav_HelpButton";

  public static final String LOGON_BUTTON_ATTRIBUTE_NAME =
      "oracle_sysman_emSDK_eml_nav_LogonButton";

  public static final String ALL_TARGETS_ID        = "All Targets";

  public static final String HELP_GLOBAL_BUTTON_NAME        = "help";

  public static final String LOGOUT_GLOBAL_BUTTON_NAME      = "logout";

  public static final String LOGON_GLOBAL_BUTTON_NAME      = "logon";
  private static boolean licenseDisabled = true;
  //// Private Methods ////////////////////////////////////////////////////

  private LinkUtil ()
  {
  }

  /**
   * Gets cached data
   */
  private static Object getCachedData (final ServletContext context,
                                       final HttpServletRequest request,
                                       final String name)
  {
    Object data = null;

    // A null request skips the request cache; the context attribute is then cloned and returned,
    // but it is not stored anywhere.
    if (request != null)
    {
      data = request.getAttribute(name);
    }

    if (data == null)
    {
      // Context attributes are shared by all sessions, so a clone is handed out and stored in the
      // request; later lookups in the same request then see that same clone and its changes.
      if ((data = context.getAttribute(name)) != null)
      {
        // Clone the data to insure it isn't modified.
        data = cloneData(data);

        // Only set the request attribute if context attribute exists!
        if (request != null)
        {
          request.setAttribute(name, data);
        }
      }
    }

    return data;
  }

  /**
   * Gets cached data. in the session object
   */
  private static Object getCachedData (final HttpServletRequest request,
                                       final String name)
  {
    Object data = null;

    if (request != null)
    {
      data = request.getAttribute(name);
    }

    // The session is read through request.getSession(), so this path needs a non-null request
    // despite the check above, and it creates a session if none exists.
    if (data == null)
    {
      final HttpSession session = request.getSession();
      if ((data = session.getAttribute(name)) != null)
      {
        // Clone the data to insure it isn't modified.
        data = cloneData(data);

        // Only set the request attribute if session attribute exists!
        if (request != null)
        {
          request.setAttribute(name, data);
        }
      }
    }

    return data;
  }

  /**
   * Clone data so data in application is not modified by other sessions
   */
  private static Object cloneData (final Object data)
  {
    Object newData = null;

    // Only Link objects, Link arrays and Vectors are copied; a Vector copy clones only its Link
    // elements and keeps other elements shared, and any other type is returned as the same object.
    if (data instanceof Link)
    {
      newData = ((Link)data).clone();
    }
    else if (data instanceof Link[])
    {
      final Link[] oldData = (Link[])data;
      newData = new Link[oldData.length];

      // Each element is cloned, so a null element in the array fails here.
      for (int i=0; i < oldData.length; i++)
      {
        ((Link[])newData)[i] = (Link)oldData[i].clone();
      }
    }
    else if (data instanceof Vector)
    {
      final Vector oldData = (Vector)data;
      newData = new Vector(oldData.size());

      for (int i=0; i < oldData.size(); i++)
      {
        Object item = oldData.elementAt(i);
        if (item instanceof Link)
        {
          item = ((Link)item).clone();
        }

        ((Vector)newData).addElement(item);
      }
    }
    else
    {
      newData = data;
    }

    return newData;
  }

  /**
   * Sets cached data in the request and context objects
   */
  private static void setCachedData (final ServletContext context,
                                     final HttpServletRequest request,
                                     final String name,
                                     final Object data)
  {
    // The shared context copy is a clone while the request gets the caller's object, so the caller
    // may go on changing its own copy without touching what other requests see.
    if (context != null)
    {
      context.setAttribute(name, cloneData(data));
    }

    if (request != null)
    {
      request.setAttribute(name, data);
    }

  }

  /**
   * Sets cached data in the request and session objects
   */
  private static void setCachedData (final HttpServletRequest request,
                                     final String name,
                                     final Object data)
  {
    // The session is read before the request null check, so the request must not be null;
    // getSession() also creates a session if none exists.
    final HttpSession session = request.getSession();

    if (session != null)
    {
      session.setAttribute(name, cloneData(data));
    }

    if (request != null)
    {
      request.setAttribute(name, data);
    }

  }

  /**
   * Removes cached data from the context, session and request objects
   */
  public static void resetCachedData (final ServletContext context,
                                     final HttpServletRequest request,
                                     final String name)
  {
    if (context != null)
    { 
      context.removeAttribute(name);
    } 
    
    // Clears the attribute at all three scopes; the request must not be null because the session
    // is read through it before the request check.
    final HttpSession session = request.getSession();
 
    if (session != null)
    {
      session.removeAttribute(name);
    }
     
    if (request != null)
    {
      request.removeAttribute(name);
    }
  }

  /**
   * Creates a Link for the Product Branding logo.
   * @param request the http request
   * @return the Link for the product branding logo, if null it not desired
   */
  public static Link getProductBranding (final ServletContext context, final HttpServletRequest request)
  {
    // See if the Link is already in the request
    Object data = getCachedData(context, request, PRODUCT_BRANDING_ATTRIBUTE_NAME);

    // On a cache hit this is a per-request clone, so the changes below affect only this request.
    Link productBranding = (Link)data;

    // The name and destination set in this block are replaced further down on every call by the
    // context path; only the mode-specific textKey and bundleClass keep their values. The image is
    // also replaced below.
    if (productBranding == null)
    {
      productBranding = new Link();

      // We must set the name and destination attributes so child link transfer properties
      productBranding.setName("http://products.example/oem/");

      productBranding.setDestination("http://products.example/oem/");
      productBranding.setProperty("bundleClass",SDKUIMsg.class.getName());

      if (EMServletUtil.isSingleNodeMode(context))
      {
        if (EMServletUtil.isOCSStandaloneMode(context))
        {
          productBranding.setProperty("textKey","ABOUT_OCS_APPLICATION");
        }
        else
        {
          productBranding.setProperty("textKey","OEM_IAS");
        }

        productBranding.setProperty("image", request.getContextPath() + "/images/bannerOemLightIas.gif");
      }
      else if (EMServletUtil.isEmbeddedDBConsoleMode(context))
      {
        productBranding.setProperty("textKey","0");
        productBranding.setProperty("image", request.getContextPath() + "/images/EM_DC_banner.gif");
      }
      else
      {
        productBranding.setProperty("textKey","0");
        productBranding.setProperty("image", request.getContextPath() + "/images/bannerOemLight.gif");
      }

      setCachedData(context, request, PRODUCT_BRANDING_ATTRIBUTE_NAME, productBranding);
    }

    final ResourceBundle bundle =
      NLSUtil.getBundle(EMProduct.getInstance().getBrandingShortDescResourceBundle(), request);

    // An empty argument array still runs the text through MessageFormat, so quoting rules such as
    // doubled apostrophes are applied to the GO_TO_HOME text.
    final String prodDesc = MessageFormat.format(bundle.getString("GO_TO_HOME"), new Object[] {});

    productBranding.setProperty("image",
        request.getContextPath() + EMProduct.getInstance().getBrandingImage());
    productBranding.setName(request.getContextPath() + "/");
    productBranding.setDestination(request.getContextPath() + "/");
    productBranding.setShortDesc(prodDesc);
    // Caching again stores a fresh clone of the request-specific values in the context, so the
    // context copy always holds the latest caller's context path and description.
    setCachedData(context, request, PRODUCT_BRANDING_ATTRIBUTE_NAME, productBranding);

    // Update Help/Logon button link depending on login status
    setHelpGlobalButton(request);

    setLoginGlobalButton(request);

    // Set locale on all links
    productBranding.setLocale(NLSUtil.getClientLocale(request));

    return productBranding;
  }

  /**
   * Creates a vector of Links for the global buttons. Must be called after getGlobalTabs and getBreadCrumbs
   * @param request the http request
   * @param response the http response
   * @return the array of links for the global buttons
   */
  public static Link[] getGlobalButtons (final ServletContext context, final HttpServletRequest request,
                                         final HttpServletResponse response)
  {
    // The buttons are cached per session, so the mode-specific layout is built once per session;
    // the mode-dependent changes below run on every request.
    Link[] buttons = (Link[])getCachedData(request, GLOBAL_BUTTONS_ATTRIBUTE_NAME);
    final String pageName = request.getRequestURI();

    final String BASE_URI  = EMServletUtil.getConsoleServletPath(context);

    if (buttons == null)
    {

      // Each mode builds a fixed array; the index positions are relied on further down (0 logs, 1
      // topology, 2 configure, 3 help or logout), so reordering an array breaks those later steps.
      if(EMServletUtil.isDBStandaloneMode(context))
      {
        //
        // Display the help button and logout button for standalone DB Mode
        //
        buttons = new Link[2];

        // help button
        buttons[0] = new Link();
        buttons[0].setName(HELP_GLOBAL_BUTTON_NAME);
        buttons[0].setDestination(BASE_URI + "/help");
        buttons[0].setProperty("bundleClass","oracle.sysman.emSDK.eml.SDKUIMsg");
        buttons[0].setProperty("textKey","3");
        buttons[0].setProperty("image","images/globalHelp.gif");

        // Logout Button
        buttons[1] = new Link();
        buttons[1].setName("logout");
        buttons[1].setDestination(BASE_URI + "/_logoff");
        buttons[1].setProperty("bundleClass","oracle.sysman.emSDK.eml.SDKUIMsg");
        buttons[1].setProperty("textKey","2");
        // When no mode matches, buttons stays null; the null goes into the session cache and is
        // returned, and the locale loop tolerates it.
        buttons[1].setProperty("image","images/globalhelp.gif");
      }
      else if (EMServletUtil.isEnterpriseMode(context) || EMServletUtil.isEmbeddedDBConsoleMode(context))
      {
        buttons = new Link[4];

        // configure button

        buttons[0] = new Link();
        buttons[0].setName("setup");
        buttons[0].setDestination(BASE_URI + "/admin/rep/overview");
        buttons[0].setProperty("bundleClass","oracle.sysman.emSDK.eml.SDKUIMsg");
        buttons[0].setProperty("textKey","10");
        buttons[0].setProperty("image","images/globaladmin.gif");

        // preferences button
        buttons[1] = new Link();
        buttons[1].setName(BASE_URI + "/pref/userPreferences");
        buttons[1].setDestination(BASE_URI + "/pref/userPreferences");
        buttons[1].setProperty("bundleClass","oracle.sysman.emSDK.eml.SDKUIMsg");
        buttons[1].setProperty("textKey","1");
        buttons[1].setProperty("image","images/globalprefs.gif");

        // help button
        buttons[2] = new Link();
        buttons[2].setName(HELP_GLOBAL_BUTTON_NAME);
        buttons[2].setDestination(HELP_GLOBAL_BUTTON_NAME);
        buttons[2].setProperty("bundleClass","oracle.sysman.emSDK.eml.SDKUIMsg");
        buttons[2].setProperty("textKey","3");
        buttons[2].setProperty("image","images/globalhelp.gif");

        // Logout Button
        buttons[3] = new Link();
        buttons[3].setName(LOGOUT_GLOBAL_BUTTON_NAME);
        // Its destination and text depend on the page, so they are set on every request below.
        buttons[3].setProperty("image","images/globalhelp.gif");
        buttons[3].setProperty("bundleClass","oracle.sysman.emSDK.eml.SDKUIMsg");

        if (EMServletUtil.isEm2goApp(request))
        {
          request.setAttribute("em2go_logout", BASE_URI + "/logon/em2go/logoff?event=load");
        }
      } // End of else if
      else if (EMServletUtil.isSingleNodeMode(context) || EMServletUtil.isJMXConsoleMode(context))
      {
        // Logs, topology, configure and help buttons
        buttons = new Link[4];
        buttons[0] = new Link();
        buttons[0].setName("Logs");
        buttons[0].setProperty("bundleClass",
            "oracle.sysman.emSDK.eml.SDKUIMsg");
        buttons[0].setProperty("textKey", "LOGS_LINK_TEXT");

        buttons[1] = new Link();
        buttons[1].setName("Topology");
        buttons[1].setProperty("bundleClass",
            "oracle.sysman.emSDK.eml.SDKUIMsg");
        buttons[1].setProperty("textKey", "TOPOLOGY_LINK_TEXT");

        buttons[2] = new Link();
        buttons[2].setName("configure");
        buttons[2].setDestination(BASE_URI + "/admin/security/changePassword");
        buttons[2].setProperty("bundleClass", "oracle.sysman.emSDK.eml.SDKUIMsg");
        buttons[2].setProperty("textKey", "1");
        buttons[2].setProperty("image", "images/globalprefs.gif");

        buttons[3] = new Link();
        buttons[3].setName("help");
        buttons[3].setDestination(BASE_URI + "/help");
        buttons[3].setProperty("bundleClass", "oracle.sysman.emSDK.eml.SDKUIMsg");
        buttons[3].setProperty("textKey", "3");
        buttons[3].setProperty("image", "images/globalHelp.gif");
      } // End of else isSingleNodeMode
      // Postprocess buttons to make links context-sensitive in Enterprise mode
      if(EMServletUtil.isEnterpriseMode(context))
      {
         buttons = recomputeConfigLink(context, request, buttons);
      }
      setCachedData(request, GLOBAL_BUTTONS_ATTRIBUTE_NAME, buttons);
    }

    // The fourth button of the enterprise and embedded arrays depends on the current page, so its
    // destination and text are set on every request. A public servlet has no logged-in user, so
    // the button becomes a logon link, pointing back to reports when the page is a reports page.
    if (!EMServletUtil.isDBStandaloneMode(context) &&
        (EMServletUtil.isEnterpriseMode(context) || EMServletUtil.isEmbeddedDBConsoleMode(context)))
    {
      if (EMServletUtil.isPublicServlet(request))
      {
        // Change the text in the button followed by the destination pages respectively.
        if (pageName.indexOf("/reports") != -1)
        {
          buttons[3].setDestination(BASE_URI + "/" + "reports");
        }
        else
        {
          buttons[3].setDestination(BASE_URI + "/logon/core-uifwk-console-login");
        }

        buttons[3].setProperty("textKey","LOGON");
      }
      else
      {
        // As with the standalone logout link above, a slash separates the servlet path and
        // "_logoff".
        buttons[3].setDestination(BASE_URI + "/_logoff");
        buttons[3].setProperty("textKey","2");
      }
    }

    // Logs and topology buttons exist only in the single-node array; the reflection lookups run on
    // every request, and an empty or failed result hides the button instead of leaving a dead
    // link.
    if (EMServletUtil.isSingleNodeMode(context) && !EMServletUtil.isDBStandaloneMode(context))
    {
      // get destination for 'Logs Link'
      String strViewLogsURL=getViewLogsURLViaReflection(context, request, response);
      if (strViewLogsURL !=null && strViewLogsURL.length() > 0)
      {
        buttons[0].setRendered(true);
        buttons[0].setDestination(strViewLogsURL);
      }
      else
      {
        buttons[0].setRendered(false);
      }
    }
    if (EMServletUtil.isSingleNodeMode(context) && !EMServletUtil.isDBStandaloneMode(context))
    {
      // get destination for 'Topology Link'
      String topologyUrl = getIASTopologyURL( context, request, response); // reflection
      if (topologyUrl != null && topologyUrl.length() > 0)
      {
        buttons[1].setDestination(topologyUrl);
        buttons[1].setRendered(true);
        // Only the topology page itself marks the topology button as selected; every other page
        // clears the mark, because the cached button keeps its flag between requests.
        if ((pageName.indexOf("ias/topology/topologyjsp") != -1) || (pageName.indexOf("ias/topology/topologyapplet")) != -1)
        {
          buttons[1].setSelected(true);
        }
        else
        {
          buttons[1].setSelected(false);
        }
      }
      else
      {
        buttons[1].setRendered(false);
      }
      
      // get destination for 'Configure Link'
      buttons[2].setDestination(getIASPreferencesURL( context, request, response)); // reflection
      if ((pageName.indexOf("ias/topology/topologyPref") != -1) || (pageName.indexOf("/admin/security/changePassword")) != -1) {
        buttons[2].setSelected(true);
      } else {
        buttons[2].setSelected(false);
      }

    }  // End of if isSingleNodeMode()

    // This works on the four-button embedded array: index 3 is the logout button and indexes 0 and
    // 1 are setup and preferences.
    if (EMServletUtil.isEmbeddedDBConsoleMode(context))
    {
      String ctxtInitStr = (String)context.getAttribute("oracle.sysman.emSDK.svlt.ConsoleInitStatus");
      if ((ctxtInitStr != null) && (ctxtInitStr.equals("2")))
      {
        buttons[3].setRendered(false);
      }
      if(!LoginUtil.isEMRepositoryUser(request))
      {
        buttons[0].setRendered(false);
        buttons[1].setRendered(false);
      }
    }
 
    // Set locale on all links
    for (int i=0; (buttons != null) && (i < buttons.length); i++)
    {
      buttons[i].setLocale(NLSUtil.getClientLocale(request));
    }

    // Select global button if bread crumb same
    final Link[] breadCrumbs = (Link[])request.getAttribute(PAGE_BREAD_CRUMBS_ATTRIBUTE_NAME);
    if (breadCrumbs != null)
    {
      selectGlobalTabOrButton(null, buttons, breadCrumbs);
    }

    return buttons;
  }

  // Looks up the destination link for the log viewer through IASLogConfig via reflection
  private static String getViewLogsURLViaReflection(final ServletContext context, final HttpServletRequest request, final HttpServletResponse response)
  {
    // A missing class or method, or any exception it throws, is logged and reported as null, so a
    // console without the iAS components still renders its page.
    String viewLogsURL=null;
    try 
    {
      Class iasLogConfigClass = Class.forName("oracle.sysman.emSDK.eml.util.iAS.IASLogConfig");
      Method getViewLogsURLMethod = iasLogConfigClass.getMethod("getViewLogsURL", new Class[] 
                                                                                            {
                                                                                              ServletContext.class,
                                                                                              HttpServletRequest.class,
                                                                                              HttpServletResponse.class
                                                                                            });
      viewLogsURL = (String)getViewLogsURLMethod.invoke(null, new Object[]
                                                                         {
                                                                           context, 
                                                                           request, 
                                                                           response
                                                                          });       

    }
    catch(Exception e) 
    {
      if (s_log.isEnabledFor(Priority.ERROR))
        s_log.error("couldn't execute IASLogConfig.getViewLogsURL via reflection", e);
    }
    
    return viewLogsURL;
  }
  
  // Looks up the destination link for the iAS topology through TopologyPageHandler via reflection
  public static String getIASTopologyURL(final ServletContext context, final HttpServletRequest request, final HttpServletResponse response)
  {
    String topologyURL=null;
    try 
    {
      Class iasTopologyClass = Class.forName("oracle.sysman.ias.sta.topology.TopologyPageHandler");
      Method getTopologyURLMethod = iasTopologyClass.getMethod("getTopologyURL", new Class[] 
                                                                                            {
                                                                                              ServletContext.class,
                                                                                              HttpServletRequest.class,
                                                                                              HttpServletResponse.class
                                                                                            });
      topologyURL = (String)getTopologyURLMethod.invoke(null, new Object[]
                                                                         {
                                                                           context, 
                                                                           request, 
                                                                           response
                                                                          });       

    }
    catch(Exception e) 
    {
      if (s_log.isEnabledFor(Priority.ERROR))
        s_log.error("couldn't execute TopologyPageHandler.getTopologyURL via reflection", e);
    }
    
    return topologyURL;
  }

  // Looks up the destination link for the iAS preferences through TopologyPageHandler via reflection
  public static String getIASPreferencesURL(final ServletContext context, final HttpServletRequest request, final HttpServletResponse response)
  {
    String preferencesURL=null;
    try 
    {
      Class iasTopologyClass = Class.forName("oracle.sysman.ias.sta.topology.TopologyPageHandler");
      Method getPreferencesURLMethod = iasTopologyClass.getMethod("getPreferencesURL", new Class[] 
                                                                                            {
                                                                                              ServletContext.class,
                                                                                              HttpServletRequest.class,
                                                                                              HttpServletResponse.class
                                                                                            });
      preferencesURL = (String)getPreferencesURLMethod.invoke(null, new Object[]
                                                                         {
                                                                           context, 
                                                                           request, 
                                                                           response
                                                                          });       

    }
    catch(Exception e) 
    {
      if (s_log.isEnabledFor(Priority.ERROR))
        s_log.error("couldn't execute TopologyPageHandler.getPreferencesURL via reflection", e);
    }
    
    return preferencesURL;
  }

  /**
   * Creates a vector of Links for the global tabs. Must be called before getBreadCrumbs.
   * @param request the http request
   * @return the array of links for the global tabs
   */
  public static Link[] getGlobalTabs (final ServletContext context, final HttpServletRequest request)
  {
    Link[] globalTabs = null;

    // Single-node and repositoryless consoles have no global tabs; an empty array, never null, is
    // both cached and returned.
    if(EMServletUtil.isSingleNodeMode(context) || EMServletUtil.isEMRepositoryless())
    {
        globalTabs = new Link[0];
        setCachedData(context, request, GLOBAL_TABS_ATTRIBUTE_NAME, new Link[0]);
    }
    else
    {
        globalTabs = (Link[])getCachedData(context, request, GLOBAL_TABS_ATTRIBUTE_NAME);

        final LinkFactoryManager lfm = (LinkFactoryManager)ServiceUtil.getService(context,
            LinkFactoryManager.class.getName());

            // Tabs are computed once from the children of the root link factory and cached in the
            // servlet context, so they are shared by every session until resetCachedData removes
            // them.
            if (globalTabs == null)
            {
                // Get the children of the root link so we can populate the global nav bar with all tabs!
                final LinkFactory rootLH = lfm.getLinkFactory("/");
                final Link rootLink = new Link();
                rootLink.setName("/");
                globalTabs = rootLH.getChildLinks(context, request, rootLink);
                setCachedData(context, request, GLOBAL_TABS_ATTRIBUTE_NAME, globalTabs);
            }

            // The tabs handed out must be a clone, never the array cached in the context
            if (globalTabs != null && (globalTabs == context.getAttribute(GLOBAL_TABS_ATTRIBUTE_NAME)))
            {
                throw new RuntimeException("Panic! Not cloned.");
            }

            // A DB-admin-only user gets the tabs hidden rather than removed, so the array length
            // and the selection logic stay the same.
            if (LoginUtil.isDBAdminOnly(context, request))
            {
                for (int i=0; (globalTabs != null) && (i < globalTabs.length); i++)
                {
                    // Hide all tabs
                    globalTabs[i].setRendered(false);
                }
            }
            else
            {
                for (int i=0; (globalTabs != null) && (i < globalTabs.length); i++)
                {
                    globalTabs[i].setLocale(NLSUtil.getClientLocale(request));
                }
            }
    }
    return globalTabs;
  }


  /**
   * Creates an array of global header links for the tab/context that should be selected.
   * The returned array must always be filled.
   * All pages should call this at least once to avoid stack overflows.
   * This intitalizes the 'selected' state of pages.
   */

  public static Link[] getGlobalHeaders (final ServletContext context,
                                         final HttpServletRequest request, final Link pageLink)
  {
    // Global headers depend on the user's account, so they are cached only in the request and
    // never in the context or session.
    Link[] globalHeaders = (Link[])request.getAttribute(GLOBAL_HEADER_ATTRIBUTE_NAME);
    
    if(globalHeaders == null)
    {
        // Now do the global headers (sub tabs) but cache them only in the request,
        // because different account do not see the same global headers

        // No global headers without a repository
        if(EMServletUtil.isEMRepositoryless(context))
        {
          globalHeaders = new Link[0];
          request.setAttribute(GLOBAL_HEADER_ATTRIBUTE_NAME, globalHeaders);
          return globalHeaders;
        }
      final Link[] globalTabs = getGlobalTabs(context, request);

      if (globalTabs == null)
      {
        return null;
      }

      // Find the selected Global tab
      Link selectedTab = null;

       // Tabs cached from an earlier call in this request may already be selected; bread crumb
       // matching happens only when none is.
       for (int i=0; i < globalTabs.length; i++)
       {
          if (globalTabs[i].isSelected())
          {
             selectedTab = globalTabs[i];
             break;
          }
       }


       // If no tab is selected, select one here based on the current page.
       if (selectedTab == null)
       {
          // Get the bread crumbs from the current page.
          final Link[] breadCrumbs = getBreadCrumbs(context, request, pageLink);

          if ((breadCrumbs != null) && (breadCrumbs.length > 0))
          {
             // Select the global tab
             selectGlobalTabOrButton(globalTabs, null, breadCrumbs);
          }

          for (int i=0; i < globalTabs.length; i++)
          {
             if (globalTabs[i].isSelected())
             {
                selectedTab = globalTabs[i];
                break;
             }
          }
       }


      if (selectedTab != null)
      {
        // Get a link factory manager
        final LinkFactoryManager lfm = (LinkFactoryManager)ServiceUtil.getService(context,
            LinkFactoryManager.class.getName());

        // Get the child links for the selected tab
        final LinkFactory tabLF = lfm.getLinkFactoryOfLink(selectedTab.getName());

        globalHeaders = tabLF.getChildLinks(context, request, selectedTab);

        // Clone the global headers, so that they are not shared, and thus, their
        // not a threading/security concern
        if (globalHeaders == null)
        {
                                globalHeaders = new Link[0];
        }
        else
        {
                                globalHeaders = (Link[])cloneData(globalHeaders);
        }


        // Select a global header based on the following rules:
        // 1. the selection link that follows the first non-root selection link among the first three crumbs
        // 2. otherwise, if there is no selection link at all, the third breadcrumb
        // 3. otherwise the header matching the context type ("All Targets" on the targets tab)
        // 4. otherwise the first header
        int selectedIndex = -1;

        // Get the navigational bread crumbs for the current page.
        final Link[] breadCrumbs = getBreadCrumbs(context, request, pageLink);

        Link selected = null;
        boolean hasSelectionLink = false;
        boolean hasTargetLink = false;
        // With crumbs [root "/", target T, header H], the root is skipped, T sets hasTargetLink,
        // and H is selected. Only the first three crumbs are examined, and a selection link found
        // before any non-root one is passed over.
        for (int i=0; (breadCrumbs != null) && (i < breadCrumbs.length) && (i < 3); i++)
        {
            if (breadCrumbs[i] instanceof SelectionLink)
            {
                if (!hasTargetLink)
                {
                  // Skip the leading selection links up to the first non-root one
                  if (!"/".equals(breadCrumbs[i].getName()))
                  {
                    hasTargetLink = true;
                  }
                    hasSelectionLink = true;
                    continue;
                }
                selected = breadCrumbs[i];
                break;
            }
        }

        // No selection link (such as for asmcomponents)- let's take 3rd breadcrumb
        // which should be the 1st global header.
        if ((hasSelectionLink == false) && (breadCrumbs != null) && (breadCrumbs.length >= 3))
          selected = breadCrumbs[2];

        // Check if any global header matches a navigational bread crumb
        for (int i=0; (selected != null) && (i < globalHeaders.length); i++)
        {
          if (globalHeaders[i].getName().equals(selected.getName()))
          {
            selectedIndex = i;
            // A matched header is cloned before being marked selected, so the instance taken from
            // cloneData above is not the one changed.
            globalHeaders[i] = (Link)globalHeaders[i].clone();
            globalHeaders[i].setSelected(true);
            break;
          }
        }

        // Use the context if no global header was found for bread crumbs
        if ((selectedIndex == -1) && (globalHeaders.length > 0))
        {
          String ctxType = pageLink.getProperty("ctxType");

          // If the current name is targets, then default to all targets
          if ((ctxType == null) && selectedTab.getName().equals("targets"))
            ctxType = ALL_TARGETS_ID;

          if (ctxType != null)
          {
            boolean foundTab = false;
            // On the targets tab, retry once with All Targets if the context type has no header
            for (int i=0; ; i++)
            {
              // Find the tab for the context
              for (int t=0; t < globalHeaders.length; t++)
              {
                if (globalHeaders[t].getName().equals(ctxType))
                {
                  globalHeaders[t] = (Link)globalHeaders[t].clone();
                  globalHeaders[t].setSelected(true);
                  foundTab = true;
                  break;
                }
              }

              // Exit if we are NOT on the Target tab OR if we did find the correct tab
              if (selectedTab.getName().equals("targets") == false)
                break;

              if (foundTab == false)
                ctxType = ALL_TARGETS_ID;

              if (foundTab || i >= 1)
                break;
            }
          }
          else
          {
            // Otherwise choose first tab.
            globalHeaders[0] = (Link)globalHeaders[0].clone();
            globalHeaders[0].setSelected(true);
          }
        }
      }
      else
      {
        // This should never happen but...
        globalHeaders = new Link[0];
      }

      request.setAttribute(GLOBAL_HEADER_ATTRIBUTE_NAME, globalHeaders);
    }

    // Set locale on all links
    for (int i=0; (globalHeaders != null) && (i < globalHeaders.length); i++)
    {
      globalHeaders[i].setLocale(NLSUtil.getClientLocale(request));
    }

    return globalHeaders;
  }

  /**
   * Creates an array of breadcrumb links for the page.
   * @param request the http request
   * @return array of breadcrumb links
   */
  public static Link[] getBreadCrumbs (final ServletContext context,
                                       final HttpServletRequest request,
                                       final Link pageLink)
  {

    Link[] breadCrumbs = (Link[])request.getAttribute(PAGE_BREAD_CRUMBS_ATTRIBUTE_NAME);

    // An empty cached array counts as missing, so the path is rebuilt for each call while the
    // factory keeps returning no crumbs.
    if ((breadCrumbs == null) || (breadCrumbs.length == 0))
    {
      // Get a Link Factory Manager
      final LinkFactoryManager lfm = (LinkFactoryManager)ServiceUtil.getService(context,
          LinkFactoryManager.class.getName());

      // Get a Link Factory for the current page if it is set
      final String linkName = pageLink.getName();
      // A page whose link has no factory leaves breadCrumbs null; null is then stored in the
      // request and returned.
      final LinkFactory factory = lfm.getLinkFactoryOfLink(linkName);
      if(factory != null)
      {
        breadCrumbs = factory.getNavigatorPath(context, request, pageLink);
      }

      // Hide the leading crumbs (at most three) that come before the first selection link.
      // They stay in the array so that the parent nodes still take part in rendering.
      if (breadCrumbs != null)
      {
        for (int i=0; (i < breadCrumbs.length) && (i<3); i++)
        {
          if (!(breadCrumbs[i] instanceof SelectionLink))
            breadCrumbs[i].setRendered(false);
          else
            break;
        }
      }


      // Set the bread crumbs in the request
      request.setAttribute(PAGE_BREAD_CRUMBS_ATTRIBUTE_NAME, breadCrumbs);
    }

    // Set locale on all links

    for (int i=0; (breadCrumbs != null) && (i < breadCrumbs.length); i++)
    {
      breadCrumbs[i].setLocale(NLSUtil.getClientLocale(request));
    }

    if (EMServletUtil.isSingleNodeMode(context) && !EMServletUtil.isDBStandaloneMode(context) && 
        (breadCrumbs != null) && (breadCrumbs.length > 0))
    {
      
      String pageName = request.getRequestURI();
      String queryString = request.getQueryString();
      
      // Every page except the topology pages records its last crumb's text and full URL in the
      // session, so the topology page can offer a way back to the page visited last.
      if ((pageName.indexOf("ias/topology/topologyjsp") == -1) && (pageName.indexOf("ias/topology/topologyapplet")) == -1)
      {
        
        Link lastBreadcrumb = breadCrumbs[breadCrumbs.length - 1]; //last breadcrumb
        HttpSession session = request.getSession();
        
        if (lastBreadcrumb != null)
        {
          String breadcrumbText = lastBreadcrumb.getText();
          if ((breadcrumbText != null) && (breadcrumbText.length() > 0))
          {
            String returnURL = pageName;
            if ((queryString != null) && (queryString.length() > 0))
            {
              returnURL = returnURL + "?" + queryString;
            }
            session.setAttribute("IAS_TOPOLOGY_JSP_RETURN_HDR", breadcrumbText);
            session.setAttribute("IAS_TOPOLOGY_JSP_RETURN_URL", returnURL);
          }
        }
      }
    }

    return breadCrumbs;
  }

  /**
   * Creates a Link for about this application link.
   * @param request the http request
   * @return the Link for about this application.
   */
  public static Link getAboutApplication (final ServletContext context,
                                          final HttpServletRequest request)
  {
    // The destination is fixed when the link is first built and then cached; the text is reset on
    // every call from the request locale bundle.
    Object data = getCachedData(context, request, ABOUT_APPLICATION_ATTRIBUTE_NAME);
    Link aboutApplication = (Link)data;

    final String aboutApplicationPage = "/aboutApplication";

    if (aboutApplication == null)
    {
      final String destination = EMServletUtil.getConsoleServletPath(context) + aboutApplicationPage;

      aboutApplication = new Link();

      // We must set the name and destination attributes so child link transfer properties
      aboutApplication.setName(destination);
      aboutApplication.setDestination(destination);

      setCachedData(context, request, ABOUT_APPLICATION_ATTRIBUTE_NAME, aboutApplication);
    }

    final ResourceBundle bundle    = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);

    if (EMServletUtil.isEnterpriseMode(context))
    {
      aboutApplication.setText(
          MessageFormat.format(
          bundle.getString("ABOUT_APPLICATION"),
          bundle.getString("0")));
    }
    else if (EMServletUtil.isEmbeddedDBConsoleMode(context))
    {
      aboutApplication.setText(
          MessageFormat.format(
          bundle.getString("ABOUT_APPLICATION"),
          bundle.getString("0")));
    }
    else if (EMServletUtil.isDBStandaloneMode(context))
    {
      aboutApplication.setText(
          MessageFormat.format(
          bundle.getString("ABOUT_APPLICATION"),
          bundle.getString("ABOUT_DB_APPLICATION")));
    }
    else if (EMServletUtil.isSingleNodeMode(context))
    {
      if (EMServletUtil.isOCSStandaloneMode(context))
      {
        aboutApplication.setText(
            MessageFormat.format(
            bundle.getString("ABOUT_APPLICATION"),
            bundle.getString("ABOUT_OCS_APPLICATION")));
      }
      else
      {
        aboutApplication.setText(
            MessageFormat.format(
            bundle.getString("ABOUT_APPLICATION"),
            bundle.getString("ABOUT_IAS_APPLICATION")));
      }
    }

    String pageName = request.getPathInfo();

    if (pageName != null)
    {
      // Anything from the first "$" onward in the path info is cut off before comparing, so
      // "/aboutApplication$x" counts as the about page; a "$" at position 0 is not cut.
      int index = pageName.indexOf("$");
      if (index > 0)
      {
        pageName = pageName.substring(0,index);
      }
      // On the about page itself the link loses its destination and text and gets an inline bold
      // style, so it is not a link to the page already shown.
      if (pageName.equals(aboutApplicationPage))
      {
        aboutApplication.removeProperty("destination");
        final CSSStyle inlineStyle = new CSSStyle();
        inlineStyle.setProperty("font-family", "Arial, Helvetica, sans-serif");
        inlineStyle.setProperty("font-weight", "bold");
        inlineStyle.setProperty("font-size", "10pt");
        inlineStyle.setProperty("color", "#000000");
        aboutApplication.setInlineStyle(inlineStyle);
        aboutApplication.setText("");
      }
    }

    return aboutApplication;
  }

  /**
   * Sets the copyright messages as request attributes
   * @param request the http request
   */

  public static void getCopyrightMessage(final HttpServletRequest request)
  {
    final String copyrightBeginYr = AboutApplicationUtil.getCopyrightBeginYr();
    final String copyrightEndYr   = AboutApplicationUtil.getCopyrightEndYr();

    final Object [] msg = { copyrightBeginYr, copyrightEndYr};

    final ResourceBundle bundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
    final String copyrightText  = MessageFormat.format(bundle.getString("COPYRIGHT_PARAMETRIZED"), msg);

    request.setAttribute("copyright", copyrightText);
    
    final String oldCopyrightText = MessageFormat.format(bundle.getString("COPYRIGHT_OLD"), msg);
     
    request.setAttribute("copyrightOld", oldCopyrightText);
    
    final String aboutApplicationPage = "/aboutApplication";
    request.getPathInfo();
  }


  /**
   * This method gets the Pack Footer Data and populates the request with those values
   * @param request the http request
   * @param response the http response.
   */

  public static void getLicenseFooter(final HttpServletRequest request,HttpServletResponse response)
  {

    Category.getInstance(LinkUtil.class);

    String pageName = LicenseUtil.parsePageNameFromPath(request, response, null);

    Map paramMap = LicenseUtil.parsePropertiesFromPath(request, response, null);

    String dest = URLUtil.getURL(request.getContextPath()+request.getServletPath()+pageName,paramMap);

    int indexQuest = dest.indexOf("?");
    String destination = null;
    // The generated link flips showPackMsg: without a URL parameter the session value is flipped,
    // and with a parameter that value is flipped instead.
    if (!paramMap.containsKey("showPackMsg"))
    {
      if ((request.getSession().getAttribute("showPackMsg")==null) || (((String)request.getSession().getAttribute("showPackMsg")).equals("false")))
      {
        // indexQuest above 0 means the URL already has a query string, so the flag is added with
        // "&" and not with "?".
        if (indexQuest > 0)
          destination = dest+"&showPackMsg=true";
        else
          destination = dest+"?showPackMsg=true";
      }

      if ((request.getSession().getAttribute("showPackMsg")!=null) && (((String)request.getSession().getAttribute("showPackMsg")).equals("true")))
      {
        if (indexQuest > 0)
          destination = dest+"&showPackMsg=false";
        else
          destination = dest+"?showPackMsg=false";
      }
    }
    else
    {
        // Any value other than "true" is treated as false and flipped to "true".
        if(paramMap.get("showPackMsg").equals("true"))
          paramMap.put("showPackMsg","false");
        else
          paramMap.put("showPackMsg","true");

          dest = URLUtil.getURL(request.getContextPath()+request.getServletPath()+pageName,paramMap);
          destination = dest;
    }

    HashMap map = new HashMap();

    map = formShowPackLink(request,map,pageName,paramMap);

    request.setAttribute("licenseDest", destination);
    request.setAttribute("showPackInfo", map);


  }

  public static String getPagePackMsg(HttpServletRequest request,  String pageName, Map paramMap)
  {
    HashMap map = new HashMap();
    return getPagePackMsg(request, map, pageName, paramMap);
  }

  static String getPagePackMsg(HttpServletRequest request, HashMap map, String pageName, Map paramMap)
  {
    String url=pageName;
    String packsMsg = null;
 
    ResourceBundle bundle = NLSUtil.getBundle(LicenseMsg.class.getName(), request);
    
    ServletContext svltContext = request.getSession().getServletContext();
    
    LicenseManager lm = LicenseManager.getInstance(svltContext);
    if (lm != null)
    {    
      License license = lm.getLicensablePageDetails(svltContext, request, url);
 
      String validation = null;
      String validationMsg = null;
      String packs = null;	
      String footerMsg = null;
      String packName = null;

      String targetType = request.getParameter("type");

      if (targetType == null)  
      targetType = (String)request.getAttribute("type");

      boolean paramMatched = false;
      // Packs are listed only when the license rule applies to this request's parameters; a copy
      // of the map is passed, so the caller's map is not handed to the matcher.
      if (license!= null)
        paramMatched = lm.isParamsMatched(license, new HashMap(paramMap));         
      if (paramMatched) 
      {
        ArrayList packsList = null;
    
        if (license != null)
          packsList = license.getPacksListInArrayList();

        if (license != null) 
        {
          getPackMap(license, targetType, request, map, packsList);
   
          Set keySet = map.keySet();

	  Iterator iter = keySet.iterator();

          // The pack names are joined with the localized OR text in the map's iteration order,
          // which a HashMap does not fix.
          String or = bundle.getString("OR");
         
	  while (iter.hasNext()) 
 	  {
	    packName = (String)iter.next();

	    if (packsMsg == null)
              packsMsg = packName;
	   else 
	      packsMsg = packsMsg + or + packName;
	  }
        }   
      }
    }
    String packMsgText = null;
    if (packsMsg == null)
      packMsgText = "";
    else
     packMsgText = bundle.getString("PACK_REQD_FOOTER_MSG") + packsMsg;

    return packMsgText;
  }

  static HashMap formShowPackLink(HttpServletRequest request, HashMap map, String pageName, Map paramMap)
  {
    ResourceBundle bundle = NLSUtil.getBundle(LicenseMsg.class.getName(), request);
    String footerMsg = null;

    String packMsgText = getPagePackMsg(request, map, pageName, paramMap);

    // getPagePackMsg returns an empty string, never null, so footerMsg is always "packsRequired";
    // the value is not used afterwards.
    if (packMsgText == null)
       footerMsg = "noPacks";
    else
      footerMsg = "packsRequired";

    request.setAttribute("packMsgText", packMsgText);

    String flag = "false";
     
    // A showPackMsg request parameter is stored in the session, so the choice stays in effect on
    // later pages that leave it out.
    if (request.getParameter("showPackMsg")==null)
    {
      flag = (String)request.getSession().getAttribute("showPackMsg");
      if (flag == null)
        flag = "false";
    }
    else
    {
      flag = request.getParameter("showPackMsg");
      request.getSession().setAttribute("showPackMsg",flag);
    }

    if (LicenseManager.displayFooterLink(pageName))
    {
      map.put("displayLink","true");
 
      if (flag.equals("true"))
      {
        map.put("text", bundle.getString("HIDE_PACK_INFO"));
        map.put("showPackMsg","false");
      }
      else
      {
	map.put("showPackMsg","true");
        map.put("text", bundle.getString("SHOW_PACK_INFO"));
      }
    }
    else 
      map.put("displayLink","false");

    if (request.getParameter("event")!=null && !("".equals(request.getParameter("event"))) )
    {
      map.put("eventPresent","yes");
      map.put("event",request.getParameter("event"));
    }

    // An unrecognized flag value becomes Boolean false.
    map.put("flag",new Boolean(flag));
    map.put("packMsgText",packMsgText);

    return map;
  }

  /**
   * @deprecated Use selectGlobalTabOrButton
   */
  @Deprecated
  @DeprecatedSince("12.1.0.1.0")
  public static void selectGlobalTab (final Link[] globalTabs, final Link[] breadCrumbs)
  {
    selectGlobalTabOrButton(globalTabs, null, breadCrumbs);
  }

  /**
   * Selects the global tab or button that matches the first named, non-root selection
   * link among the first three bread crumbs, or else the second bread crumb.
   *
   * @param globalTabs an array of global tab links to check
   * @param globalButtons an array of global button links to check
   * @param breadCrumbs an array of bread crumb links to check
   */
  static void selectGlobalTabOrButton (final Link[] globalTabs, final Link[] globalButtons,
                                       final Link[] breadCrumbs)
  {
    // Make sure link is set
    if (breadCrumbs == null)
    {
      return;
    }

    Link selected = null;

    // Take the first selectable link; static navigation links are skipped
    for (int i=0; (i < breadCrumbs.length) && (i < 3); i++)
    {
      if (breadCrumbs[i] != null && breadCrumbs[i] instanceof SelectionLink &&
          breadCrumbs[i].getName() != null && breadCrumbs[i].getName().length() > 0 &&
          !("/".equalsIgnoreCase(breadCrumbs[i].getName())))
      {
        selected = breadCrumbs[i];
        break;
      }
    }
    if (selected == null && breadCrumbs.length >= 2)
      selected = breadCrumbs[1];
    if (selected == null)
      return;

    boolean matches = false;

    if (globalTabs != null)
    {
      // Every tab is updated: a match is marked selected, and every other tab has its selected
      // property removed so that older marks do not carry over.
      for (int i=0; i < globalTabs.length; i++)
      {
        if (globalTabs[i].getName().equalsIgnoreCase(selected.getName()))
        {
          globalTabs[i].setSelected(true);
          matches = true;
        }
        else
        {
          globalTabs[i].removeProperty("selected");
        }
      }
    }

    // Buttons are checked only when no tab matched; a null button is not handled by the else
    // branch.
    if (matches == false && globalButtons != null)
    {
      for (int i=0; i < globalButtons.length; i++)
      {
        if (globalButtons[i] != null && globalButtons[i].getName().equalsIgnoreCase(selected.getName()))
        {
          globalButtons[i].setSelected(true);
        }
        else
        {
          globalButtons[i].removeProperty("selected");
        }
      }
    }

    return;
  }


  public static final DataObjectList toDataObjectList (final Link[] links,
                                                       final int start,
                                                       final int length)
  {
    DataObjectList dList = null;

    if (links != null)
    {
      // No bounds are checked: start+length beyond the array throws, and a null links array
      // returns null.
      final DataObject[] dArray = new DataObject[length];
      for (int i=0;i<length;i++)
        dArray[i] = links[start+i].toDataObject();
      dList = new ArrayDataSet(dArray);
    }

    return dList;
  }

  public static final DataObjectList toDataObjectList (final Link[] links)
  {
    DataObjectList dList = null;

    if (links != null)
    {
      dList = toDataObjectList(links, 0, links.length);
    }

    return dList;
  }

  /**
   * Convert a Page to a Link
   */
  public static final Link getLinkForPage (final Page page)
  {
    // Just map the name of the page to the name of the link
    final Link link = new Link();
    final String name = page.getName();
    link.setName(name);
    link.setDestination(name);

    // Now add all the page local properties into the link

    final Dictionary properties = page.getProperties();

    if (properties != null)
    {
      final Enumeration theEnum = properties.keys();

      if (theEnum != null)
      {
        while (theEnum.hasMoreElements())
        {
          // The page properties are taken to have String keys and values, so other types fail on
          // the cast.
          final String key   = (String)theEnum.nextElement();
          final String value = (String)properties.get(key);

          link.setProperty(key, value);
        }
      }
    }

    return link;
  }

  /**
   * Adds a link to a vector with the specified label.
   * @param link the link to add
   * @param vect the vector to add the link to
   * @param label the label the link will display in the vector
   */
  public static final void addLink (final Link link, final Vector vect, final String label)
  {
    final Link tmpLink = new Link();
    tmpLink.setName(link.getName());
    tmpLink.setText(label);
    vect.addElement(tmpLink);
  }


  /**
   * Gets the destination for the destPage based on the page context. This is used to APPEND
   * the page context wherever requested
   *
   * @param request    the http request
   * @param page       the current page
   * @param targetName the new target
   * @param typeName   the new target type
   * @param map        target context map, if null no context is added
   * @param pageName   the page to go to
   * @return the full destination - may be null
   */
  public static String getDestination (final HttpServletRequest request,
                                       final Page page,
                                       final String targetName,
                                       final String typeName,
                                       final Map map,
                                       final String pageName)
  {
    if (request == null || targetName == null || typeName == null || pageName == null)
    {
      return null;
    }

    final String destPage = ServletUtil.getServletContextPath(request, pageName);

    final ArrayMap propMap;

    if (map == null)
    {
      propMap = new ArrayMap(3);
    }
    else
    {
      // The context map is copied into propMap, so the caller's map is not changed here.
      propMap = new ArrayMap(5+map.size());
      ContextUtil.setContext(propMap, map);
      if (page != null)
      {
        final String target = page.getProperty("target");
        final String type = page.getProperty("type");
        if (target != null && type != null &&
            (target.equals(targetName) == false || type.equals(typeName) == false))
        {
          // Add the page target has context if different than current target - should optimize
          final int index = ContextUtil.getNumCtxTarget(map) + 1;
          propMap.put("ctxName" + index, target);
          propMap.put("ctxType" + index, type);
        }
      }
    }
    // Add the new target as current
    propMap.put("target", targetName);
    propMap.put("type", typeName);
    return PageUtil.getDestination(destPage, propMap, null);
  }

  public static String getTargetDest (final ServletContext context, final HttpServletRequest request,
                                      final Page page, final String targetName, final String typeName, final Map map)
  {
    String destination = null;

    final IntegrationManager im = IntegrationManager.getInstance(context);

    final URLGenerator ug = im.getTargetURLGenerator(typeName);

    // A type-specific URL generator takes precedence; otherwise the standard "targets" page is
    // used with the same context rules.
    if (ug != null)
    {
      final HashMap paramsMap;

      if (map == null)
      {
        paramsMap = new HashMap(3);
      }
      else
      {
        paramsMap = new HashMap(5+map.size());
        ContextUtil.setContext(paramsMap, map);
        if (page != null)
        {
          final String target = page.getProperty("target");
          final String type = page.getProperty("type");
          if (target != null && type != null &&
              (target.equals(targetName) == false || type.equals(typeName) == false))
          {
            // Add the page target has context if different than current target - should optimize
            final int index = ContextUtil.getNumCtxTarget(map) + 1;
            paramsMap.put("ctxName" + index, target);
            paramsMap.put("ctxType" + index, type);
          }
        }
      }
      // Add the new target as current
      paramsMap.put("target", targetName);
      paramsMap.put("type", typeName);
      destination = ug.getURL(context, request, paramsMap);
    }
    else
    {
      // Default method: If no destination exist use the standard console targets page
      final String  pageName = "targets";


      destination = getDestination(request, page, targetName, typeName, map, pageName);
    }

    return destination;

  }

  public static void addTargetLinks (final ServletContext context,
                                     final HttpServletRequest request,
                                     final Link link,
                                     final Vector vect)
  {
    Link tmpLink = null;
    final Map map = ContextUtil.getContext(link);
    String targetName = link.getProperty("target");
    String targetType = link.getProperty("type");
    // The display name for target
    String targetDispName = targetName;
    // The display name for target type
    String targetDispType = targetType;

    if(EMServletUtil.isDBStandaloneMode(context))
    {
      final EMDClient emdClt = EMDClient.getLocalInstance();
      TargetInstance ti = null;
      try
      {
          ti = emdClt.getTarget(targetType,targetName);
      }
      catch(Exception e)
      {
        // Ignore: take the name itself if exception is thrown
      }
      if(ti != null)
      {
        targetDispName = ti.getDisplayName();
      }
    }

    tmpLink = new Link();
    tmpLink.setName(link.getName());
    tmpLink.setDestination(getTargetDest(context, request,null,targetName, targetType, map));

    // With a context of N levels, the current target link is appended first and each level is then
    // inserted in front of it from N down to 1, so the crumbs read from outermost to innermost.
    final int num = ContextUtil.getNumCtxTarget(map);
    if (num > 0)
    {
      // if context for this target exist, we add each context
      tmpLink.setText(targetDispName);
      vect.addElement(tmpLink);
      //set the new link index equal to the last vector size
      int index = vect.size()-1;
      // add all context items starting way from the last
      for (int i = num; i > 0; i--)
      {
        final String target = (String)map.get("ctxName" + i);
        final String type = (String)map.get("ctxType" + i);

        targetDispName = target;

        if(EMServletUtil.isDBStandaloneMode(context))
        {
          // find diplay name of the target
          final EMDClient emdClt = EMDClient.getLocalInstance();
          TargetInstance ti = null;
          try
          {
            ti = emdClt.getTarget(type,target);
          }
          catch(Exception e)
          {
            // Ignore - take the name of the target
          }
          if(ti != null)
          {
            targetDispName = ti.getDisplayName();
          }
        }

        tmpLink = new Link();
        if(i == 1)
        {
          // find type for the first target

          targetDispType = type;

          if(EMServletUtil.isDBStandaloneMode(context))
          {
            final EMDClient emdClt = EMDClient.getLocalInstance();
            TargetMetadata tm = null;
            try
            {
              tm = emdClt.getTargetMetadata(type,target);
            }
            catch(Exception e)
            {
              // Ignore - take the target type as the name if exception is thrown
            }
            if(tm != null)
            {
              targetDispType = tm.getDisplayLabel();
            }
          }
          tmpLink.setText(targetDispType + ": " + targetDispName);
        }
        else
        {
          tmpLink.setText(targetDispName);

        }
        // Remove this context level so the link points to its own context only
        map.remove("ctxName" + i);
        map.remove("ctxType" + i);
        tmpLink.setDestination(getTargetDest(context, request,null,target, type, map));
        vect.insertElementAt(tmpLink,index);
      }

    }
    else
    {
      // if context does not exist, then the only target can be the first and we need the Type

      if(EMServletUtil.isDBStandaloneMode(context))
      {
        final EMDClient emdClt = EMDClient.getLocalInstance();
        TargetMetadata tm = null;
        try
        {
          tm = emdClt.getTargetMetadata(targetType,targetName);
        }
        catch(Exception e)
        {
          // Ignore - take the target type as the name if an exception is thrown
        }
        if(tm != null)
        {
          targetDispType = tm.getDisplayLabel();
        }
      }

      tmpLink.setText(targetDispType + ": " + targetDispName);
      vect.addElement(tmpLink);
    }
  }

  private static Link[] recomputeConfigLink(ServletContext context,HttpServletRequest request, Link[] buttons)
  {
    final String BASE_URI =  EMServletUtil.getConsoleServletPath(context);

    Link[] cachedButtons = buttons;

    if (cachedButtons == null)
      return cachedButtons;

    // loop thru buttons
    for (int i=0; i<cachedButtons.length; i++)
    {

      // The comparison joins the servlet path and "setup" without a slash, while getGlobalButtons
      // names the button plain "setup", so with the buttons built there this test matches only
      // when the servlet path is empty.
      if(cachedButtons[i].getName().equals(BASE_URI + "setup"))
      {
        String configLink =
                       BASE_URI + "/admin/rep/overview";
        cachedButtons[i].setDestination(configLink);
      }
    }

    return cachedButtons;
  }

  public static void addGlobalLink(ServletContext context, String name, String bundleClass, String textKey, String dest, String parentName, int index)
  {
    LinkFactoryManager lfm = LinkFactoryManager.getInstance(context);

    SimpleLinkFactory slf = new SimpleLinkFactory();
    slf.setName(name);

    slf.getLink().setProperty("bundleClass",bundleClass);
    slf.getLink().setProperty("textKey",textKey);
    slf.getLink().setDestination(EMServletUtil.getConsoleServletPath(context)+dest);

    lfm.addLinkFactory(slf);

    lfm.addIntegratedFactory(parentName,name, index); // add it
  }

  public static void addSimpleLinkFactory(ServletContext context, String name, String text, String dest, String parent)
  {
    LinkFactoryManager lfm = LinkFactoryManager.getInstance(context);

    SimpleLinkFactory slf = new SimpleLinkFactory();
    slf.setName(name);

    slf.getLink().setText(text);
    slf.getLink().setDestination(EMServletUtil.getConsoleServletPath(context)+dest);

    lfm.addLinkFactory(slf);

    lfm.addIntegratedFactory(parent,name); // add it
  }


  // Returns an iterator over the names of the packs the page requires, or null if there are none
  // or licensing is disabled

  public static Iterator getPackList(HttpServletRequest request, HashMap map, String pageName)
  {
    String url=pageName;
    ServletContext svltContext = request.getSession().getServletContext();

    LicenseManager lm = LicenseManager.getInstance(svltContext);
    // The static flag is refreshed on every call, so the value most recently read applies to all
    // callers.
    licenseDisabled = LicenseManager.getlicenseDisabled();
    if (licenseDisabled)
    {
      return null;
    }
   
    License license = lm.getLicensablePageDetails(svltContext, request, url);
 
    String validation = null;
    String validationMsg = null;
    String packs = null;
    String packsMsg = null;
    String footerMsg = null;
    String packName = null;

    String targetType = request.getParameter("type");

    if (targetType == null)
      targetType = (String)request.getAttribute("type");

    ArrayList packsList = null;

    if (license != null) 
      packsList = license.getPacksListInArrayList();

    if (license != null)
    {
      getPackMap(license, targetType, request, map, packsList);
     
      Set keySet = map.keySet();
      return keySet.iterator();
    }   
    return null;

  }
  
 
  public static Link[] setHelpGlobalButton(HttpServletRequest request)
  {
    Link [] helpButton = (Link[])getCachedData(request, HELP_BUTTON_ATTRIBUTE_NAME);  

    // The cached lookup above is replaced at once, so the button is rebuilt on every call and its
    // destination always follows the current request's help topic.
    helpButton = new Link[1];
   
    helpButton[0] = new Link();
    
    helpButton[0].setName("help");
    
    String helpTopicID = (String)request.getAttribute("helpTopic");    
        
    helpButton[0].setDestination(selectHelpTopicsValue(helpTopicID));
    
    helpButton[0].setProperty("bundleClass", SDKUIMsg.class.getName());
    helpButton[0].setProperty("textKey", "3");

    
    // Set locale on links
    helpButton[0].setLocale(NLSUtil.getClientLocale(request));
    
    helpButton[0].setRendered(true);
    
    setCachedData(request, HELP_BUTTON_ATTRIBUTE_NAME, helpButton);
    return helpButton;
 }
  
  
  private static String selectHelpTopicsValue(String helpTopic)
  {   
    return "javascript:helpTopicWindowLaunch('"+helpTopic+"');";
  }
  
  private static Link[] setLoginGlobalButton(HttpServletRequest request)
  {
    Link [] loginButton = (Link[])getCachedData(request, LOGON_BUTTON_ATTRIBUTE_NAME);

    // As with the help button, the cached value is discarded and the button is rebuilt, so the
    // logon/logout state always follows the current security context.
    loginButton = new Link[1];
    
    loginButton[0] = new Link();

    String user = null;
    // Any failure while reading the security context counts as "not logged in" and yields the
    // logon button rather than an exception.
    try
    {
      if (EMSecurityContext.getSecurityContext() != null)
        user = EMSecurityContext.getSecurityContext().getEMUser();
    }
    catch(Exception e)
    {
      user = null;
    }
                 
    if (user == null)//set the logon button
    {      
      final ServletContext svltContext = request.getSession().getServletContext();
      final String BASE_URI =  EMServletUtil.getConsoleServletPath(svltContext);
      loginButton[0].setName(LOGON_GLOBAL_BUTTON_NAME);
      loginButton[0].setDestination(BASE_URI + "/" +"reports");
      loginButton[0].setProperty("bundleClass","oracle.sysman.emSDK.eml.SDKUIMsg");
      loginButton[0].setProperty("textKey","LOGON");
      
    }
    else
    {
      loginButton[0].setName(LOGOUT_GLOBAL_BUTTON_NAME);
      loginButton[0].setDestination(((EMBaseLoginAdapterImpl)EMBaseLoginAdapterImpl.instance()).getLogoutUrl(request));
      loginButton[0].setProperty("bundleClass","oracle.sysman.emSDK.eml.SDKUIMsg");
      loginButton[0].setProperty("textKey","2");
      
    }
    
    // Set locale on links
    loginButton[0].setLocale(NLSUtil.getClientLocale(request));
    
    loginButton[0].setRendered(true); //Value of the link is modified depending on login/logout status
    
    setCachedData(request, LOGON_BUTTON_ATTRIBUTE_NAME, loginButton);
    
    return loginButton;
  }
  
  public static boolean is10gNav(HttpServletRequest request)
  {
      Boolean is10gNav = (Boolean) request.getAttribute("oracle_sysman_eml_app_tabsEnabled");
      if(is10gNav == null)
          is10gNav=  false;
      
      return  is10gNav;
  }
    
  // Adds the display names of the listed packs that are among the defined packs
  private static void getPackMapForValidationBased(StringTokenizer st, List definedPacksList, HttpServletRequest request, HashMap map, Map<String, PackObject> packDescMap)
  {
    ResourceBundle bundle = NLSUtil.getBundle(LicenseMsg.class.getName(), request);
    // For each of the pack name, tokenize them as per the target type                                                                                                                             
    while (st.hasMoreTokens())
    {
      String currentPack = st.nextToken();
      String packName = null;
      currentPack = currentPack.trim();
      // Only packs in the defined list are added; the display name is looked up first in the
      // license bundle, then in the DLF resources, then from the pack definition.
      if (definedPacksList.contains(currentPack))
      {
        try
        {
          packName = bundle.getString(currentPack.toUpperCase() + "_NLSID");
        }
        catch (Exception ex)
        {
          // If the message key doesn't exist in the packs resource bundle

          // then search the scope of DLF for resource interpretation

          packName = LicenseManager
              .getDlfResource(currentPack
                  .toUpperCase() + "_NLSID", request);

          if (packName == null)
          {
            // Fall back to the display label of the pack definition

            final PackObject packObj = 
              packDescMap.get(currentPack);

            if (packObj != null)
            {
              packName = packObj
                  .getPackDisplayLabelByBundle(
                      request);
            }
          }
        }

        // If all three lookups fail, null is used as the map key; because map keys are unique, a
        // pack name that repeats appears only once.
        map.put(packName, null);
      }
    }
  }
  
  // Adds the display names of the packs required by the license to the map
  private static void getPackMap(final License license, final String targetType, HttpServletRequest request, HashMap map, List packsList) {
   
     Map<String, PackObject>  packDescMap = LicenseCacheUtils.getPackDefList();
    
    String validation = license.getValidation();
    
    String packs = license.getPacksList();

    StringTokenizer st = new StringTokenizer(packs, ",");
      
    String currentPack = null;
    List definedPacksList = null; 

    ResourceBundle bundle = NLSUtil.getBundle(LicenseMsg.class.getName(), request);
     
    // Target-based licenses with a known target type are resolved by LicenseCacheUtils; without a
    // type, all defined packs of the license are listed.
    if (validation.equals("TARGET_BASED"))     
    {
      // If targetType is not null, we need check if we need to include the packs list 
      if (targetType != null)
      {
        LicenseCacheUtils.getPackMapForValidationBasedWithLock(st, request, map, targetType);
      }
      else    
      {
        // If not we can just return all the pack lists   
        definedPacksList = packsList;

        if (definedPacksList != null)
        {
          getPackMapForValidationBased(st,  definedPacksList, request, map, packDescMap);
        }
      }
    }

    // Both validation kinds list every pack in the license string without filtering.
    if (validation.equals("AT_LEAST_ONE") || validation.equals("ALL_TARGETS"))
    {
      while (st.hasMoreTokens())
      {
        currentPack = st.nextToken();  
        currentPack = currentPack.trim();
        String packName = null;

        try
        {
          packName = 
              bundle.getString(currentPack.toUpperCase()
                  + "_NLSID");
        }
        catch (Exception ex)
        {
          // If the message key doesn't exist in the packs resource bundle

          // then search the scope of DLF for resource interpretation

          packName = LicenseManager.getDlfResource(currentPack
              .toUpperCase()
              + "_NLSID", request);

          if (packName == null)
          {
            // Fall back to the display label of the pack definition

            final PackObject packObj = 
              packDescMap.get(currentPack);

            if (packObj != null)
            {
              packName = 
                  packObj.getPackDisplayLabelByBundle(request);
            }
          }
        }

        map.put(packName, null);
      }   
    } // if (validation..)  
  }

}
