/*
 * Handles a navigation menu command on an OSB target page. execute first puts the top service
 * components for a chart metric into the inter-page message bean. It then acts on the "link"
 * value: it adds a console window script, sets a CAMM search URL for proxy or business services,
 * or switches the page context to the parent server and stores log search criteria. URL building
 * goes through getEMContextUrl, which wraps URLGenerator and drops a leading "/em". Repository
 * access uses getConnection.
 */
package oracle.sysman.emai.view.gc.osb;

import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.logmgmt.MessageType;
import oracle.sysman.emSDK.logmgmt.SearchElement;
import oracle.sysman.emSDK.logmgmt.SearchOperation;
import oracle.sysman.emSDK.logmgmt.SearchTag;
import oracle.sysman.emSDK.logmgmt.ipmbean.LogMessagesIpmBean;
import oracle.sysman.emSDK.logmgmt.ipmbean.UISearchCriteria;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuCommandResult;
import oracle.sysman.emSDK.pagemodel.menu.EMNavigationMenuCommand;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.gc.osb.common.OSBUtil;

/**
 * OSBMenuCommand class is used to handle the navigation to the CAMM pages from
 * the OSB Administration Links.
 * 
 */
public class OSBMenuCommand extends EMNavigationMenuCommand
{
  /**
   * Logger to be used.
   */
  private static Logger s_log                  = Logger.getLogger(OSBMenuCommand.class);

  /**
   * Keys read from the property maps that OSBUtil returns.
   */
  private static final String MACHINE_NAME     = "MachineName";
  private static final String PORT             = "Port";

  /**
   * Values of the "link" command parameter that execute dispatches on.
   */
  private static final String OSB_CONSOLE_LINK = "osbConsoleLink";
  private static final String PROXY_SERVICE_LINK = "proxyServiceLink";
  private static final String BUSINESS_SERVICE_LINK = "businessServiceLink";
  
  /**
   * Page path and saved view names used by the two CAMM URL builders.
   */
  private static final String CAMM_SEARCH_PAGE_PATH = "ocamm/ocammSearch";
  private static final String CAMM_OSB_PROXY_SRVC_ALL = "WindowView.OSB.ProxyService.All";
  private static final String CAMM_OSB_BUIS_SRVC_ALL = "WindowView.OSB.BusinessService.All";
  private static final String OSB_HOME_VIEW_ID = "weblogic/alsb/home";

  private static final String LISTEN_HOST = "ListenAddress";
  private static final String LISTEN_PORT = "ListenPort";
  private static final String REQUEST_NAME = "requestName";
  private static final String VIEW_NAME = "viewName";
  private static final String FROM_TARGET = "fromTarget";
  private static final String FROM_TYPE =  "fromType";
  private static final String LAUNCHED_FROM = "launchedFrom";
  /**
   * Prefixes for entries in the viewContext value. The host or port follows the "|" directly.
   */
  private static final String ADMIN_HOSTID = "adminHostID|";
  private static final String ADMIN_PORTID = "adminPortID|";
  private static final String VIEW_CONTEXT = "viewContext";

  private static final String LOG_VIEWER = "logViewer";
  private static final String LOG_VIEWER_ID = "/logmgmt/msgs/logMessages";

  
  
  /**
   * getConnection returns this field only when it is non-null. While it is null, each call fetches
   * from the execution context.
   */
  private Connection          m_connection     = null;

  @Override
  public EMMenuCommandResult execute(EMContext emContext)
  {
    // The base navigation result is kept and only added to: the console link adds JavaScript and
    // the CAMM links set a URL.
    EMMenuCommandResult cmdResult = super.execute(emContext);
    // Values configured on this menu entry. link picks the action, metricName picks the component
    // list, and RequestFrom picks the default component type.
    String link = (String)getValue("link");
    String metricName = (String)getValue("metricName");
    String FromReq = (String)getValue("RequestFrom");
    ContextObject co = emContext.getPageContext();
    String targetName = co.getName();
    String targetType = co.getType();
    s_log.info("### EMMenuCommandResult execute" + metricName);
    s_log.info("### execute target" + targetName);
    s_log.info("### execute type" + targetType);
    Map targetComponentsMap = new HashMap();
    // At most five components are requested, passed as the string "5".
    int rowCount = 5;  
    OracleConnection conn = (OracleConnection)getConnection();
    List<String>  list = null;
    String targetComponentType = null;   
    // "PerfPage" sets the proxy type as a default. A recognised metricName below overrides it.
    // Without one, the map carries null names.
    if(FromReq != null && FromReq.equals("PerfPage"))
    {
      //Selecting first chart Proxy Services
      targetComponentType = "osb_proxy_service";
    }
    if(metricName != null && metricName.equals("ProxyServices_TC"))
    {
      list = OSBUtil.getTargetComponents(targetName, targetType, "osb_proxy_service", metricName, conn, Integer.toString(rowCount));
      targetComponentType = "osb_proxy_service";   
    }
    else if(metricName != null && metricName.equals("BusinessServices_TC")) 
    {
      list = OSBUtil.getTargetComponents(targetName, targetType, "osb_business_service", metricName, conn, Integer.toString(rowCount));
      targetComponentType = "osb_business_service";
    }
    // The map is stored even when names and type are null, so the next page always sees this
    // request's values.
    targetComponentsMap.put("names", list);
    targetComponentsMap.put("type", targetComponentType);
    // If the sdk_ipmbean variable does not resolve, the components are simply not passed on.
    InterPageMessageBean ipm_bean = (InterPageMessageBean)AdfUtil.resolveVariable("sdk_ipmbean");
    if (ipm_bean != null)
    {
	    Map params = ipm_bean.getParams();
	    params.put("targetComponents", targetComponentsMap);
    }
    
    if (link != null)
    {
      if (link.equals(OSB_CONSOLE_LINK))
      {
        String url = getOsbConsole(targetName, targetType, conn);
        // Opens the console in a window named OSB_Console through client JavaScript instead of
        // navigating the current page.
        String res = "WinLauncher.launchWindowNoFeatures" + "('OSB_Console','" + url + "',false)";
        cmdResult.setJsCode(res);
      }
      else if(link.equals(PROXY_SERVICE_LINK))
      {
        String proxyUrl = getProxySrvcCammUrl(targetName, targetType, conn);
        cmdResult.setUrl(proxyUrl);
      } 
      else if(link.equals(BUSINESS_SERVICE_LINK))
      {
        String proxyUrl = getBusiSrvcCammUrl(targetName, targetType, conn);
        cmdResult.setUrl(proxyUrl);
      }   
      else if(link.equals(LOG_VIEWER))
      {
        // Logs are shown in the context of the parent WebLogic server
        String parentWLSName = OSBUtil.getParentWeblogicServerName(targetName, targetType);
        // The page context is switched to the parent server before the log criteria are built. The
        // original name and type are still passed on, so the 12c check reads the OSB target.
        co.setName(parentWLSName);
        co.setType("weblogic_j2eeserver");
        setLogViewerURLParams(targetName, targetType, conn);
      }      
    }
    return cmdResult;
  }  
  
  /**
   * Method for getting Proxy Serive CAMM URL based on target type and name.
   * 
   */
  public String getProxySrvcCammUrl(String targetName, String targetType,
                                    Connection conn)
  {
    String url = null;
    String urlPath = CAMM_SEARCH_PAGE_PATH;
    s_log.info("Entered proxy");
    Map paramsMap = new HashMap();
    paramsMap.put(REQUEST_NAME, "BookmarkedViewLogon");
    paramsMap.put(VIEW_NAME, CAMM_OSB_PROXY_SRVC_ALL);
    paramsMap.put(FROM_TARGET, targetName);
    paramsMap.put(FROM_TYPE,targetType);
    paramsMap.put(LAUNCHED_FROM, OSB_HOME_VIEW_ID);
    
    // Admin server details become one viewContext value. For example, ListenAddress h1,
    // MachineName m1 and ListenPort 7001 give "adminHostID|h1,adminHostID|m1,adminPortID|7001".
    // Missing entries are left out, and without the port the value ends with a comma. A null map
    // sends no viewContext.
    Map adminMap = OSBUtil.getAdminServerDetails(targetName, targetType, conn);
    if (adminMap != null)
    {
      StringBuffer viewContextParam = new StringBuffer();
      if (adminMap.get(LISTEN_HOST) != null)
      {
        viewContextParam.append(ADMIN_HOSTID);
        viewContextParam.append(adminMap.get(LISTEN_HOST));
        viewContextParam.append(",");
      }
      if (adminMap.get(MACHINE_NAME) != null)
      {
        viewContextParam.append(ADMIN_HOSTID);
        viewContextParam.append(adminMap.get(MACHINE_NAME));
        viewContextParam.append(",");
      }
      if (adminMap.get(LISTEN_PORT) != null)
      {
        viewContextParam.append(ADMIN_PORTID);
        viewContextParam.append(adminMap.get(LISTEN_PORT));

      }
      paramsMap.put(VIEW_CONTEXT, viewContextParam.toString());
    }
    FacesContext fContext = FacesContext.getCurrentInstance();
    ServletContext context = (ServletContext)fContext.getExternalContext().getContext();    
    // The path goes through the FACES servlet, with paramsMap handed to the generator. The result
    // has no leading "/em".
    url = getEMContextUrl(context, urlPath, true, paramsMap);
    s_log.info("Exiting proxy");
    return url;
  }
  
  /**
   * Method for getting Business Service CAMM URL based on target type and name.
   * 
   */
  public String getBusiSrvcCammUrl(String targetName, String targetType, Connection cn)
  {
    String url = null;
    String urlPath = CAMM_SEARCH_PAGE_PATH;
    Map paramsMap = new HashMap();
    paramsMap.put(REQUEST_NAME, "BookmarkedViewLogon");
    paramsMap.put(VIEW_NAME, CAMM_OSB_BUIS_SRVC_ALL);
    paramsMap.put(FROM_TARGET, targetName);
    paramsMap.put(FROM_TYPE,targetType);
    paramsMap.put(LAUNCHED_FROM, OSB_HOME_VIEW_ID);    
    
    // Builds the same viewContext as getProxySrvcCammUrl; only the saved view name differs.
    Map adminMap = OSBUtil.getAdminServerDetails(targetName, targetType, cn);
    if (adminMap != null)
    {
      StringBuffer viewContextParam = new StringBuffer();
      if (adminMap.get(LISTEN_HOST) != null)
      {
        viewContextParam.append(ADMIN_HOSTID);
        viewContextParam.append(adminMap.get(LISTEN_HOST));
        viewContextParam.append(",");
      }
      if (adminMap.get(MACHINE_NAME) != null)
      {
        viewContextParam.append(ADMIN_HOSTID);
        viewContextParam.append(adminMap.get(MACHINE_NAME));
        viewContextParam.append(",");
      }
      if (adminMap.get(LISTEN_PORT) != null)
      {
        viewContextParam.append(ADMIN_PORTID);
        viewContextParam.append(adminMap.get(LISTEN_PORT));
      }
      paramsMap.put(VIEW_CONTEXT, viewContextParam.toString());
    }
    FacesContext fContext = FacesContext.getCurrentInstance();
    ServletContext context = (ServletContext)fContext.getExternalContext().getContext();    
    url = getEMContextUrl(context, urlPath, true, paramsMap);
    return url;
  }
  
  /**
   * Method for getting OSB Console URL based on target type and name.
   * 
   */
  public String getOsbConsole(String tname, String ttype, Connection conn)
  {
    StringBuffer url = new StringBuffer();
    String host = null;
    String port = null;
    
    String consoleUrl = null;
    String fmwUrl = OSBUtil.getCustomFMWURI(tname, ttype, conn);
    if(fmwUrl !=null)
    {
      // Replace the "/em" path of the FMW console URL with "/sbconsole"
      int endIndex = fmwUrl.lastIndexOf("/em");
      if(endIndex!=-1)
      {
        consoleUrl = fmwUrl.substring(0, endIndex + 1) + "sbconsole";
        return consoleUrl;
      }
    }
    // Otherwise the URL is built from MachineName and Port. A missing one appears as "null" in the
    // text, and with no property map at all an empty string is returned.
    Map propMap = OSBUtil.getTargetProperties(tname, ttype,conn);
    if(propMap != null)
    {
      if(propMap.get(MACHINE_NAME)!=null)
      {
        host = (String)propMap.get(MACHINE_NAME);
      }
      if(propMap.get(PORT)!=null)
      {
        port = (String)propMap.get(PORT);
      }
      url.append("http://").append(host).append(":");
      url.append(port).append("/sbconsole");
    }
    StringBuffer returnOSB = url;
    return returnOSB.toString();
  }
  
  
  /**
  * Function to form LogViewer URL and append the parameters
  * 
  */  
  public String getLogViewerURL(String targetName, String targetType,String viewid,Map<String, String> params)
  {
    // If encoding or URL generation throws, whatever was appended so far is returned.
    StringBuffer logViewerUrl = new StringBuffer();
    try
    {
      FacesContext fContext = FacesContext.getCurrentInstance();
      ServletContext context = (ServletContext)fContext.getExternalContext().getContext();    
      String baseUrl = getEMContextUrl(context, viewid, true, null);
      logViewerUrl.append(baseUrl);
      logViewerUrl.append("?target=");
      logViewerUrl.append(URLEncoder.encode(targetName, "UTF-8"));
      logViewerUrl.append("&type=");
      logViewerUrl.append(URLEncoder.encode(targetType, "UTF-8"));


      // Only target and type are UTF-8 encoded. Each params key and value is appended as given, in
      // the map's iteration order.
      Set<Map.Entry<String, String>> entrySet = params.entrySet();

      for (Map.Entry<String, String> entry : entrySet)
      {
        logViewerUrl.append("&");
        logViewerUrl.append(entry.getKey());
        logViewerUrl.append("=");
        logViewerUrl.append(entry.getValue());

      }
      s_log.finest("### OSBMenuCommand : getLogViewerURL : LogViewer URL is : "+ logViewerUrl.toString());
    }

    catch(Exception e)
    {
      s_log.severe("Exception while encoding the URL in getLogViewerURL" + e);
    }  


    return logViewerUrl.toString();
  }   
  
  
  /**
  * Function to set the params required for Log Page
  * 
  */  
  public void setLogViewerURLParams(String targetName, String targetType, Connection conn) 
  {
    // The search covers all six message types over the most recent one hour.
    LogMessagesIpmBean logMessagesIpmBean = new LogMessagesIpmBean();
    logMessagesIpmBean.setPersonalityToDisplay(LogMessagesIpmBean.PagePersonality.MESSAGES_PAGE_PERSONALITY);

    ArrayList<MessageType> messageTypes = new ArrayList<MessageType> ();
    messageTypes.add(MessageType.INCIDENT_ERROR);
    messageTypes.add(MessageType.ERROR);
    messageTypes.add(MessageType.WARNING);
    messageTypes.add(MessageType.NOTIFICATION);
    messageTypes.add(MessageType.TRACE);
    messageTypes.add(MessageType.UNKNOWN);

    UISearchCriteria uiSearchCriteria = new UISearchCriteria();
    uiSearchCriteria.setMostRecent(1);
    uiSearchCriteria.setMostRecentPeriod(UISearchCriteria.MostRecentChoices.HOURS);
    uiSearchCriteria.setUseMostRecentPeriod(true);
    
    
    SearchElement searchElement1 = null;
    List<String> logFilter = new ArrayList<String>();
    logFilter.add("OSB Kernel");
    logFilter.add("OSB FLOW Tracing");
    logFilter.add("ALSB Logging");
    // For 12c targets, the search matches module IDs containing "oracle.osb". Other targets match
    // any of the three listed module names. Both ignore case.
    if(OSBUtil.is12cTarget(conn, targetName, targetType))
    {
      searchElement1 = new SearchElement(SearchTag.MODULE_ID, "oracle.osb", SearchOperation.OP_CONTAINS_IGNORE_CASE);
    }
    else
    {
      searchElement1 = new SearchElement(SearchTag.MODULE_ID, logFilter, SearchOperation.OP_CONTAINS_IGNORE_CASE);
    }
    ArrayList<SearchElement> searchElements = new ArrayList<SearchElement>();
    searchElements.add(searchElement1);

    uiSearchCriteria.setMessageTypes(messageTypes);
    uiSearchCriteria.setSearchElements(searchElements);
    logMessagesIpmBean.setUISearchCriteria(uiSearchCriteria);
    
    // The criteria reach the log page only through this shared params map. If the map is null,
    // nothing is passed.
    HashMap paramsMap = LogMessagesIpmBean.getIpmBeanParamsMap();
    if (paramsMap != null)
    {
      paramsMap.put("logMessagesIpmBean", logMessagesIpmBean);
    }
  }
  

  /**
   * Helper method to generate URL for the path and the request parameters
   * 
   * @param context
   *          ServletContext
   * @param urlPath
   *          URL path that needs to be formed
   * @param facesServlet
   *          If boolean is set to true, it'll append the path with /faces
   *          prefix
   * @param properties
   *          Parameters that needs to be passed
   * @return the generated URL without a leading "/em"
   */
  public String getEMContextUrl(ServletContext context, String urlPath, boolean facesServlet,
      Map properties)
  {
    String url = null;

    // Create URLGenerator using path
    URLGenerator urlGenerator = URLGenerator.create(urlPath);

    // Set the FACES servlet name to generate ULR of the type
    // "/em/faces/<path" from "/<path>"
    if (facesServlet)
    {
      urlGenerator.setServletName("FACES");
    }

    // Get the URL
    url = urlGenerator.getURL(context, null, properties);

    // If URL starts with "/em" then remove the "/em"
    if (url.startsWith("/em"))
    {
      // With FACES the generator yields "/em/faces/<path>", so removing three characters turns
      // "/em/faces/ocamm/ocammSearch" into "/faces/ocamm/ocammSearch".
      url = url.substring(3);
    }

    // Return the URL
    return url;
  }

  /**
   * Returns m_connection when it is set. Otherwise it asks the execution context on each call; on
   * SQLException it logs the error and returns null, which execute then casts and passes on.
   */
  public Connection getConnection()
  {
    if (m_connection == null)
    {
      // Obtain the connection from execution context
      try
      {
        return EMExecutionContext.getExecutionContext().getConnection();
      }
      catch (SQLException e)
      {
        s_log.severe("Exception obtaining repo connection" + e.getMessage());
      }
    }
    return m_connection;
  }
}
