/*
 * Turns a help topic ID into a JavaScript call that opens help, and queues it on the current ADF
 * page. showHelpTopic picks an ID and hands it to generateHelpTopicJS, which looks the ID up in a
 * map stored under the servlet context attribute "otn_help_topic". A hit gives an OTN help window
 * call, whose URL getOTNURL builds from the base URL found by getOtnUrlKey plus the topic's
 * context and doc IDs. A miss gives a WinLauncher call. The methods that reach the servlet context
 * read FacesContext.getCurrentInstance(), so they need an active JSF request.
 */
package oracle.sysman.core.pagemodel.help;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

import oracle.sysman.core.app.conf.HelpTopicDef;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class PageHelpUtils
{
  private static final Log4jLogger m_log = Log4jLogger.getLogger(PageHelpUtils.class);

  private static String OTN_URL_KEY   = "oracle.sysman.OTN_URL";
  /**
   * Query parameter name for the context ID; getOTNURL writes it as ctx= followed by the encoded
   * value.
   */
  private static String CONTEXT_ID_KEY = "ctx";

  public static String showHelpTopic(String helpTopicID) throws Exception
  {

    // A null or empty ID falls back to the current JSF view ID, and "frontPage" is used only when
    // the view root reports no view ID.
    if (helpTopicID == null || helpTopicID.length()== 0) {
      FacesContext facesContext = FacesContext.getCurrentInstance();
      String helpID =  "";
      String viewId = facesContext.getViewRoot().getViewId();
      helpID = viewId;
      if (helpID != null) {
        helpTopicID = helpID;
      } else
      {
        helpTopicID = "frontPage";
      }
    }

    String destination = generateHelpTopicJS(helpTopicID);

    // The script is registered on the page rather than returned, and the method returns null every
    // time.
    AdfUtil.addScript(destination);

    return null;
  }

  public static HelpTopicDef getObjectForOtn(ServletContext context,String helpTopicID) {

    // Check for null instances
    if (context != null) {
      Object obj = context.getAttribute("otn_help_topic");

      // A null context, a missing attribute or a value that is not a Map all give null, which
      // sends the caller to OHW help.
      if (obj!= null && obj instanceof Map) {

        ConcurrentHashMap<String,HelpTopicDef> topDefs = (ConcurrentHashMap<String,HelpTopicDef>)obj ;
        if (topDefs.containsKey(helpTopicID)) {
          if (m_log.isDebugEnabled()) {
            m_log.debug("Entry for the helpTopic "+helpTopicID+" exists!");
          }

          HelpTopicDef topicDef = topDefs.get(helpTopicID);
          if(topicDef!=null){
            return topicDef;
          }
          return null;
        }
        else {
          return null;
        }
      }
    }


    return null;
  }

  public static String generateHelpTopicJS(String helpTopicID)
  {
    String destination = null;
    if (m_log.isDebugEnabled()) {
      m_log.debug("The helpTopicId for the page is : " + helpTopicID );
    }

    FacesContext facesContext = FacesContext.getCurrentInstance();

    ServletContext context = (ServletContext)facesContext.getExternalContext().getContext();

    // Which help system is used depends only on whether a definition exists for the ID.
    HelpTopicDef helpTopicDef = getObjectForOtn(context, helpTopicID);
    if(helpTopicDef==null){
      destination = generateHelpTopicJSOHW(helpTopicID);
    }
    else {
      if (m_log.isDebugEnabled()) {
        m_log.debug("The contextId for the page is : " + helpTopicDef.getContextId() + "and docTopicId is : "+helpTopicDef.getDocTopicId());
      }
      destination = generateHelpTopicJSOTN(helpTopicID, helpTopicDef.getContextId(),helpTopicDef.getDocTopicId());
    }

    return destination;
  }

  public static String generateHelpTopicJSOHW(String helpTopicID)
  {
    String strDestination = null;

    // This one view ID gets the coexistence launcher. Any other ID goes inside single quotes, so
    // "abc" gives WinLauncher.launchOHW('abc').
    if ("/sdk/nonFacesWrapper".equals(helpTopicID)) {
      strDestination =  "WinLauncher.launchCoexHelp()";
    }
    else {
      if (m_log.isDebugEnabled()) {
        m_log.debug("The helpTopicId for OHW based page is : " + helpTopicID );
      }
      strDestination =  "WinLauncher.launchOHW('" + helpTopicID + "')";
    }

    return strDestination;
  }

  public static String generateHelpTopicJSOTN(String helpTopicID, String ctxID,String docId)
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();

    ServletContext context = (ServletContext)facesContext.getExternalContext().getContext();

    String oTNURL = getOTNURL(context,helpTopicID,ctxID,docId);
    // The URL sits inside double quotes, so the result reads
    // AdfPage.PAGE.launchHelpWindow("<url>").
    String strDestination =  "AdfPage.PAGE.launchHelpWindow(\"" + oTNURL + "\")";

    return strDestination;

  }

  public static String getOTNURL(ServletContext context,String helpTopicID , String contextId,String docTopicId)
  {
    if (context != null) {
      String oTNURL = getOtnUrlKey(context);
      // getOtnUrlKey can return null when neither source is set, and no URL can be built then.
      if (oTNURL == null) {
        return "";
      }
      StringBuffer urlBuf = new StringBuffer(oTNURL);
      // A base that already has a query gets "&", and any other base gets "?". Base B gives
      // B?ctx=..., and base B?x=1 gives B?x=1&ctx=....
      if(oTNURL.contains("?")){
        urlBuf.append("&");
      }
      else {
          urlBuf.append("?");
      }
      urlBuf.append(CONTEXT_ID_KEY);
      urlBuf.append("=");
      // The ctx value is the context ID, an underscore and the execution context's locale, encoded
      // together. Context ID "abc" gives "abc_" followed by the locale's string form.
      StringBuffer contextBuf = new StringBuffer(contextId);
      contextBuf.append("_");
      contextBuf.append(EMExecutionContext.getExecutionContext().getLocale());
      // The result has the form base?ctx=<encoded ctx>&id=<encoded doc topic id>.
      String strDestination = urlBuf.toString() + URLUtil.encode(contextBuf.toString()) + "&id=" + URLUtil.encode(docTopicId);
      m_log.debug("The Url for OTN based page is : " + strDestination);
      // return the destination...
      return strDestination;
    }
    else {
      return "";
    }
  }

  /**
   * Returns the base OTN URL, looking for the ConfigManager property first or else defaulting to the web.xml
   * @param context the ServletContext
   * @return the base OTN URL
   */
  private static String getOtnUrlKey(ServletContext context) {
    // Set only for a non-empty ConfigManager property, so an empty property also falls through to
    // web.xml.
    boolean otnUrlKey = false;
    String strOtnUrl = null;
    ConfigManager configManager = ConfigManager.getInstance();
    // Try to get config manager
    if (configManager != null)
    {
      strOtnUrl = configManager.getProperty(OTN_URL_KEY);
      if (strOtnUrl != null && !strOtnUrl.isEmpty())
      {
        otnUrlKey = true;
        if (m_log.isDebugEnabled())
        {
          m_log.debug("Base OTN Url from repository: " + strOtnUrl);
        }
      }
    }
    else
    {
      m_log.trace( "Unable to get ConfigManager, ignoring base Otn Url in  OMS property.");
    }

    // If no config manager or property not found, check context parms.
    if (!otnUrlKey)
    {
      // The init parameter is the last source; if it is absent, null is returned and getOTNURL
      // yields "".
      strOtnUrl = context.getInitParameter("oracle.sysman.core.pagemodel.help.OTN_URL");
      if (m_log.isDebugEnabled())
      {
        m_log.debug("Base OTN Url from web.xml: " + strOtnUrl);
      }
    }

    return strOtnUrl;
  }

}
