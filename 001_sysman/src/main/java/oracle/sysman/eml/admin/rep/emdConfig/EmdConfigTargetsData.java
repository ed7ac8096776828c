/*
 * Supplies the data objects and event handlers behind pages that list an agent's monitored
 * targets, its metric collection errors and its unconfigured targets, and behind unblocking a
 * blocked agent. The current agent is kept per session in the "emdurl_cache" entry that
 * setEMDClient writes. getEmdTargetsList and getMetricErrors take the agent URL from that entry,
 * query the repository over a connection from ConnectionService, build rows as DictionaryData in a
 * GenDataObjectList, and keep the finished object in the session CacheManager; later renders
 * return the cached object while the client language and the agent URL or target still match.
 * doSort re-sorts those cached lists in place, so its cache key names must match the ones the
 * providers write. doUnblock checks whether the agent is blocked for resync and either redirects
 * to a confirmation page or calls doUnblockConfirmed, which unblocks the agent and clears the
 * page, target list and agent caches.
 */
package oracle.sysman.eml.admin.rep.emdConfig;

import java.io.Serializable;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.servlet.Page;
import oracle.cabo.servlet.event.EventResult;
import oracle.cabo.servlet.event.PageEvent;
import oracle.cabo.servlet.ui.BajaRenderingContext;
import oracle.cabo.servlet.util.RedirectUtils;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sysman.core.pbs.receiver.FxferRecv;
import oracle.sysman.emSDK.creds.confirm.ConfirmationPageBean;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.TargetType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.jdk.DateTimeParser;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emdrep.resync.rsc.ResyncMsg;
import oracle.sysman.eml.admin.rep.AdminResourceBundle;
import oracle.sysman.eml.mntr.target.TargetUtil;
import oracle.sysman.eml.mntr.util.ColumnInfo;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.eml.mntr.util.NamedStringComparator;
import oracle.sysman.eml.mntr.util.TimestampComparator;
import oracle.sysman.resources.CommonResourceBundle;
import oracle.sysman.resources.MntrResourceBundle;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class EmdConfigTargetsData {
  /**
   * Shared logger for every method here; debug messages that build strings are guarded by
   * isDebugEnabled so the concatenation only happens when debug output is on.
   */
  private static final Category m_log = Category.getInstance(EmdConfigTargetsData.class);

  private static String[] platformArray = null;
  private static Properties platformTable = null;
  private static TargetInstance[]  m_tgtList = null;  

  private static int NUM_UNAVAILABLE = -1;
  private static String uploadDir = "/sysman/emd/upload";
  private static final String OMS_URL_KEY = "omsUrl";
  private static final String SECURE_UPLOAD_KEY = "secureUpload";

  private static String NUM_FILES_TO_UPLOAD =  "NUM_FILES_TO_UPLOAD";
  private static String LAST_SUC_UPLOAD =  "LAST_SUC_UPLOAD";
  private static String LAST_UPLOAD_MESSAGE =  "LAST_UPLOAD_MESSAGE";
  private static String SIZE_FILES_TO_UPLOAD =  "SIZE_FILES_TO_UPLOAD";
  private static String REPOS_URL    =  "REPOS_URL";
  /**
   * Sentinel text that both getFormattedTimeString overloads treat like null, returning null
   * instead of trying to parse it.
   */
  private static String UNKNOWN_TIMESTAMP = "Unknown";
  private static String emrepTargetName = (String)null;

  /**
   * All members are static and the class keeps no per-instance state, so this constructor does
   * nothing.
   */
  public EmdConfigTargetsData() {
  }

  /**
   * Returns the client stored under "emdClt" in the session's "emdurl_cache" entry, which
   * setEMDClient writes. Returns null when that entry is absent, for example before any agent has
   * been chosen in this session or after doUnblockConfirmed has reset it. storeUploadManagerStatus
   * checks for that null before using the client.
   */
  public static EMDClient getEMDClient(BajaContext context) {
    //try to get emdConnCache from the context
    DictionaryData emdConnCache = getConfigCache(context, "emdurl_cache");
    if (emdConnCache == null) {
      return null;
    } else {
      EMDClient emdClt =(EMDClient) emdConnCache.selectValue(null,
                                                             "emdClt");
      return emdClt;
    }
  }

  // sets/resets the agent cache since the agent has changed.
  protected static void  setEMDClient(BajaContext context,
                                      String emdUrl,
                                      String emdHost) {
    // A new remote client is created from the given URL on every call, and the previous one is
    // dropped together with the cache entries reset below.
    EMDClient emdClt = EMDClient.createRemoteEMDClient(emdUrl);
    CacheManager cacheMgr = (CacheManager)ServiceUtil.getService(context, CacheManager.class.getName());

    HttpSession session = context.getServletRequest().getSession();
    // reset both the agent (emdurl_cache) and config (config_cache) cache.
    cacheMgr.resetCachedObject(session, "emdurl_cache");
    // config_cache is cleared together with emdurl_cache so that configuration data cached for the
    // previous agent is not shown for the new one; getConfigCache(context, null) reads this same
    // entry.
    cacheMgr.resetCachedObject(session, "config_cache");
    // The new entry holds the agent URL, the client and the host name. getEmdTargetsList and
    // getMetricErrors read "emdUrl" from it, and getEMDClient reads "emdClt".
    DictionaryData emdConnCache = new DictionaryData(); 
    emdConnCache.put("emdUrl",emdUrl);
    emdConnCache.put("emdClt",emdClt);
    emdConnCache.put("hostName",emdHost);
    cacheMgr.setCachedObject(session, "emdurl_cache",  (Object)emdConnCache, Long.MAX_VALUE);
  }
  
  /**
   * Formats a timestamp string with the medium date and time style.
   *
   * @param timestamp  String timestamp as understood by DateTimeParser;
   *                   null or "Unknown" yields null
   */
  public static String getFormattedTimeString(String timestamp) {
    // A null timestamp and the "Unknown" sentinel both return null without parsing. For example,
    // "Unknown" gives null, while a parseable timestamp gives medium date and time text.
    if (timestamp == null || timestamp.equals(UNKNOWN_TIMESTAMP)) {
      return null;
    }
    
    String time = null;
    // No request is available here, so DateFormat uses the JVM default locale. The three-argument
    // overload instead passes the servlet context and request to NLSUtil.
    DateFormat df = DateFormat.getDateTimeInstance(
      DateFormat.MEDIUM, 
      DateFormat.MEDIUM 
      );
    try {
      // A ParseException is logged and swallowed, so an unparseable timestamp also returns null,
      // the same result as "Unknown".
      time = df.format(DateTimeParser.parseDateTime(timestamp));
    } catch (ParseException e) {
      m_log.error(e, e);
    }
    return time;
  }

  
  
  /**
   * Has the same null and "Unknown" handling as the one-argument overload, but formatting goes
   * through NLSUtil with the servlet context and request, so the output can depend on the request
   * rather than on the JVM default. Parse failures are logged and return null.
   */
  public static String getFormattedTimeString(String timestamp, 
                                              ServletContext context, 
                                              HttpServletRequest request) {
    if (timestamp == null || timestamp.equals(UNKNOWN_TIMESTAMP)) {
      return null;
    }
    
    String time = null;
    try {
      time = NLSUtil.getFormattedDate(
                context, 
                request, 
                DateTimeParser.parseDateTime(timestamp)
              );
    } catch (ParseException e) {
      m_log.error(e, e);
    }
    return time;
  }

  /**
   * Puts the agent's upload manager status into the request attribute "uploadManagerStatus". The
   * attribute is set in the finally block, so it is written even when no client is cached for the
   * session (value null) or when the agent call fails with CommException (value null, message
   * logged).
   */
  private static void storeUploadManagerStatus(BajaContext bajaContext, HttpServletRequest request) {
    Properties uploadStats = null;
    String repositoryURL = null ; 
    try {
      EMDClient emdClt = EmdConfigTargetsData.getEMDClient(bajaContext);
      if (emdClt != null) 
      {
        // Get upload manager status;
        uploadStats = emdClt.getUploadManagerStatus();
      }
    }
    catch(CommException e)
    {
      m_log.error(e.getMessage());
    }
    finally
    {
      request.setAttribute("uploadManagerStatus",uploadStats);
    }
  }

  /**
   * Copies four page properties (emdwaitkey, emdUrl, target and type) into a new data object under
   * the same keys. A property missing from the page is stored as a null value.
   */
  public static DataObject getUploadWaitData(RenderingContext context,
                                               String namespaceURI,
                                               String name) {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bajaContext.getServletRequest();
    Page page = BajaRenderingContext.getPage(context);
    DictionaryData data = new DictionaryData();

    String key = page.getProperty("emdwaitkey");
    String targetName = page.getProperty("target");
    String targetType = page.getProperty("type");
    String emdUrl = page.getProperty("emdUrl");
    data.put("emdwaitkey", key);
    data.put("emdUrl", emdUrl);
    data.put("target", targetName);
    data.put("type", targetType);
    return data;
    
  } 
  
  /**
   * Builds the upload error data from the session's "uploadCache" entry and the "returnUrl"
   * request attribute. Precondition: an uploadCache entry must already exist in the session,
   * because its value is read without a null check.
   */
  public static DataObject getUploadErrorMessage(RenderingContext context,
                                               String namespaceURI,
                                               String name) {
    // find the http session                                           
    CacheManager cacheMgr = (CacheManager) ServiceUtil.
              getService(context, CacheManager.class.getName());
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bajaContext.getServletRequest();
    HttpSession session = request.getSession();

    DictionaryData cacheData = (DictionaryData)cacheMgr.getCachedObject(session, "uploadCache");
    DictionaryData data = new DictionaryData();  
    
    String errMsg = (String) cacheData.selectValue(context, "uploadMsg");
    // uploadMsg is only put when a message exists, so the page can test whether the key is
    // present. returnUrl is always put, even as null.
    if (errMsg != null) { 
      data.put("uploadMsg",errMsg); 
    } 
    
    String returnUrl = (String) request.getAttribute("returnUrl");
    data.put("returnUrl",returnUrl); 
    return data;
  }

  /**
   * Builds the refresh control's data: the icon path under the context root, and a URL back to the
   * current page that carries every current page property plus event=refresh.
   */
  public static DataObject getRefreshButtonData(RenderingContext context,
                                               String namespaceURI,
                                               String name) { 

    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bajaContext.getServletRequest();

    DictionaryData data = new DictionaryData();
    Page page = BajaRenderingContext.getPage(context);
    // The page name is turned into a context-relative path before URLUtil builds the destination
    // URL from it.
    String pageName = BajaUtil.getServletContextPath(bajaContext, page.getName());
    HashMap properties = new HashMap(3);
    // Copying every current property (for example target and type) means the refreshed page is
    // rendered with the same parameters. A null key enumeration just yields an empty property map.
    Enumeration p = page.getProperties().keys();
    if (p != null) {
      while (p.hasMoreElements()) {
        String key = (String) p.nextElement();
        String val = page.getProperty(key);
        properties.put(key, val);
      }
    }
    // The refresh event travels as a separate parameter map, so it does not overwrite a page
    // property of the same name.
    HashMap eventParams = new HashMap(1);
    eventParams.put("event","refresh");     
    String destination =  URLUtil.getUixURL(bajaContext, pageName, properties, eventParams);
    data.put("refreshIcon",request.getContextPath() + "/" +
                                              "images/refresh.gif");
    data.put("refreshUrl",destination);
    return data;
  }

  /**
   * Builds the data for an agent's targets table: rows from getAllTargets, the addable target
   * types, paging values, sort columns, and any agent-down, blocked-agent or error messages. The
   * result is stored in the session as "tgtList_cache". Later calls return it unchanged while the
   * client language and the cached "emdUrl" still match the agent URL in emdurl_cache.
   */
  public static DataObject getEmdTargetsList(RenderingContext context,
                                               String namespaceURI,
                                               String name) {

    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    ServletContext svltCtx = (ServletContext)bajaContext.getService(ServletContext.class,null);
    HttpServletRequest request = bajaContext.getServletRequest();
    HttpSession session = request.getSession();
    Page page = BajaRenderingContext.getPage(context);
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                                          request);
    ArrayMap dataMap = new ArrayMap(5,5);
    GenDataObjectList list = new GenDataObjectList(true,10);
    boolean hasPriv = false;
    Exception ex = null;
    String cPath = request.getContextPath();
    String  eyeglassesImage = cPath + "/" +
                              "images/eyeglasses.gif";
    CacheManager cacheMgr = (CacheManager) ServiceUtil.
        getService(context, CacheManager.class.getName());
    DictionaryData cacheData =(DictionaryData)cacheMgr.getCachedObject(
        session, "tgtList_cache");
    DictionaryData emdUrlCacheData = EmdConfigTargetsData.getConfigCache(bajaContext,
    "emdurl_cache");

                                                
    // Redo cached data in case current locale is different.
    String thisLocale = NLSUtil.getClientLocale(request).getLanguage();
    String cacheDataLocale = (String)null;
    if (cacheData != null) {
      cacheDataLocale = (String) cacheData.selectValue(null,
          "locale");
    }
    // The cached object is dropped only when both languages are known and differ. A cached object
    // with no "locale" value is kept, and so is one found when the client language is null.
    if (thisLocale != null && cacheDataLocale != null) {
     if (!thisLocale.equals(cacheDataLocale)) {
      if (m_log.isDebugEnabled()) {
        m_log.debug(
            "clearing cache data - language has changed from " + cacheDataLocale +
            " to " + thisLocale);
      }
      cacheData = (DictionaryData)null;
     }
    }


    ResourceBundle bundle = NLSUtil.getBundle(EmdConfigMsg.class.getName(),
                                            request);

    String targetName = page.getProperty("target");                                                    

    // Reuse the cached table if it belongs to the current agent URL
    String agentUrl = "";                                                    

    // With no emdurl_cache entry the agent URL stays empty. The cache test below then compares ""
    // with the cached URL, and new URL("") throws MalformedURLException, which the generic catch
    // turns into an error node.
    if (emdUrlCacheData != (DictionaryData)null){
        agentUrl = (String)emdUrlCacheData.selectValue(null,
          "emdUrl");
    }
   if (cacheData != null) {
      String agentUrlInCache = (String)cacheData.selectValue(null,
          "emdUrl");
      // On a cache hit the stored object is returned as is, so any sort order and paging that
      // doSort has already written into the same "tgtList_cache" entry are kept.
      if (agentUrl.equals(agentUrlInCache)){
        return (DictionaryData)cacheData;
      }
   }

    // Locale and agent URL are stored in the result so that the next call can test the cache
    // against them.
    dataMap.put("locale",thisLocale);
    dataMap.put("emdUrl",agentUrl);
    // These are the default display values; the catch blocks below may overwrite table, showAdd
    // and noTableMsg, and a later error switches node to errNode.
    dataMap.put("table",   "okTable");
    dataMap.put("node",    "okNode");
    dataMap.put("showAdd", "yes");
    dataMap.put( "eyeglassesImage",
                 eyeglassesImage);
    ArrayMap oneRow = new ArrayMap(5,5);
    DictionaryData rowData = (DictionaryData) null;
    boolean displayAgentDownErr = false;

    // hostPingStatus arrives as a request attribute string and is parsed before the try block, so
    // when present it must be an integer string. When it is absent it is 0, which selects the
    // generic AGT_DOWN_ERR message below.
    String hostPingStatusStr = (String)request.getAttribute("hostPingStatus");
    int hostPingStatus       = 0;
    if(hostPingStatusStr != null)
      hostPingStatus         = Integer.parseInt(hostPingStatusStr);
    Timestamp lastHpSuccessTS = (Timestamp)request.getAttribute("lastHpSuccessTs");                                                  
        
    URL url = null;
    try {
      //get all targets of the agent
      url = new URL(agentUrl);
      // The URL is parsed first so its host name is available for the agent-down messages. Rows
      // are appended straight into list, so rows read before a later failure remain in it.
      getAllTargets(context, agentUrl,
                    null,
                    list);

      GenDataObjectList choiceList = new GenDataObjectList(false);
      HashMap intTypesMap = new HashMap();
      // Besides the choice list, getEmdSupportedTypes fills intTypesMap from internal type name to
      // display label; both are published for the page's add-target control.
      choiceList = getEmdSupportedTypes(bajaContext,intTypesMap);
      dataMap.put("typeList", choiceList);
      dataMap.put("types", intTypesMap);
    } catch (CommException e) {
      m_log.error(
          "CommException: Unable to get list of targets from emd-getEmdTargetsList()");
      m_log.error(e.getMessage(), e);
      // When more than two rows were loaded, the table is replaced by a message chosen by
      // hostPingStatus. Status 1 uses AGENT_UNRCH_HOST_RCH with the host name; 2 uses
      // AGENT_UNRCH_HOST_UNRCH with the host name and the formatted last success time; any other
      // value uses AGT_DOWN_ERR with the exception text. For example, 5 rows with status 2 give
      // noTable plus that two-argument message. With two rows or fewer the table stays and only
      // the add control is hidden.
      if (list.getMax() > 2) {
        dataMap.put("table", "noTable");
        String hostName = url.getHost();

        if(hostPingStatus == 1)
          dataMap.put("noTableMsg",
                    MessageFormat.format(bundle.getString(
                    "AGENT_UNRCH_HOST_RCH"),new String[]{hostName}));
        else if(hostPingStatus == 2)
          dataMap.put("noTableMsg",
                    MessageFormat.format(bundle.getString(
                    "AGENT_UNRCH_HOST_UNRCH"),new String[]{hostName,NLSUtil.getFormattedDate(NLSUtil.getClientLocale(request), lastHpSuccessTS)}));
        else
          dataMap.put("noTableMsg",
                    MessageFormat.format(bundle.getString(
                    "AGT_DOWN_ERR"),new String[]{e.getMessage()}));

        // Remembered so that the blocked-agent message below is not shown on top of the agent-down
        // message.
        displayAgentDownErr = true;
      } else {
        dataMap.put("showAdd", "no");
      }
    } catch (SQLException e) {
      // A repository failure sets ex, which later switches the node to errNode and leaves "row"
      // out of the result.
      ex = e;
      m_log.error(
          "SQLException: Unable to get list of targets from repository - getEmdTargetsList()");
      m_log.error(e.getMessage(), e);
    }
    catch(Exception e){
       ex=e;
        m_log.error("Unable to parse url in cache - getEmdTargetsList()");
    }  
    // The blocked check is keyed by the agent URL, but the message lookup below uses the page's
    // "target" property as the agent's target name.
    boolean isAgentBlocked = FxferRecv.isAgentBlocked(agentUrl);

    if (!displayAgentDownErr
        && isAgentBlocked) {
        dataMap.put("showBlkAgentError", Boolean.TRUE.toString());
        dataMap.put("blkAgentErrorMessage", getBlockedAgentErrorString(context, targetName));
    } else {
        dataMap.put("showBlkAgentError", Boolean.FALSE.toString());
    }

    // In either of these console modes the add control is hidden, overriding whatever value was
    // set earlier.
    if (EMServletUtil.isDBStandaloneMode(svltCtx) || 
        EMServletUtil.isEmbeddedDBConsoleMode(svltCtx)) {
      dataMap.put("showAdd", "no");  
    }

    // On error no "row" key is put, so the table has no rows to render. Otherwise paging keys are
    // added only when rows exceed one block. tableValue is the 1-based index of the first shown
    // row: a start of 0 gives 1.
    if (ex != null) {
      dataMap.put("node", "errNode");
      dataMap.put("errMsg", ex.toString());
    } else {
      dataMap.put("row", list);
      if (list.getMax() > list.getBlockSize()) {
          dataMap.put("blockSize","" + list.getBlockSize());
          dataMap.put("minValue","" + 1);
          dataMap.put("maxValue","" + list.getMax());
          dataMap.put("tableValue","" + (list.getStart() + 1 ));
      }
    }
    DictionaryData data = new DictionaryData(dataMap);
    // Column labels, comparators and the initial sort are attached before caching, so the list
    // that doSort later pulls from the cache already carries its column info.
    addSortData(bajaContext, page, data, list);

    // Add these data to cache
    cacheMgr.setCachedObject(session, "tgtList_cache",data,Long.MAX_VALUE);
    
    // The object has just been cached even when it holds an error node. It is therefore reused on
    // later renders until the language or agent URL changes, or until doUnblockConfirmed resets
    // "tgtList_cache".
    return data;
  }

  /**
   * Builds the title, a header naming the page's target, and an okPage marker for the metric
   * errors page. It stores the object in the session under the page's own name, which is also the
   * key doSort uses for a table named "alertsTable".
   */
  public static DataObject getMetricErrorData(RenderingContext context,
                                                 String namespaceURI,
                                                 String name) {
    if (m_log.isDebugEnabled()) {
       m_log.debug("entry name=" + name);
    }                                             
    
    CacheManager cacheMgr = (CacheManager) ServiceUtil.
              getService(context, CacheManager.class.getName());
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    ServletContext svltCtx = (ServletContext)bajaContext.getService(ServletContext.class,null);
    HttpServletRequest request = bajaContext.getServletRequest();
    HttpSession session = request.getSession();

    Page page = BajaRenderingContext.getPage(context);

    String targetName  = page.getProperty("target");

    String pageName = page.getName();
    DictionaryData cacheData =(DictionaryData)cacheMgr.getCachedObject(
        session, pageName);
        
    String thisLocale = NLSUtil.getClientLocale(request).getLanguage();
    String cacheDataLocale = null; 

    if (cacheData != null) {
      cacheDataLocale = (String) cacheData.selectValue(null, "locale");
    }

    if (thisLocale != null && cacheDataLocale != null) {
     if (!thisLocale.equals(cacheDataLocale)) {
      if (m_log.isDebugEnabled()) {
        m_log.debug(
            "clearing cache data - language has changed from " + cacheDataLocale + " to " + thisLocale);
      }
      cacheData = (DictionaryData)null;
     }
    }
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
    DictionaryData data = new DictionaryData();
    data.put("locale",thisLocale);
    data.put("title",rb.getString("METRIC_ERRORS"));
    // MessageFormat inserts the target name into METRIC_ERRORS_1; when the page has no target
    // property, null is formatted as the text "null".
    data.put("emdHeader",MessageFormat.format(rb.getString("METRIC_ERRORS_1"),
                                                             new String[]{targetName}));
    data.put("page", "okPage");                                                            
    cacheMgr.setCachedObject(session, pageName, data,Long.MAX_VALUE);

    return data;
  }

  /**
   * Chooses the message to show for a blocked agent whose target name is agentName. The result
   * starts as the generic BLK_AGENT_ERROR text, and it stays that way when either query fails.
   * Only the reason id BLK_AGENT_FOR_RESYNC switches to a resync message, and the agent's bounce
   * counter picks which one.
   */
  private static String getBlockedAgentErrorString(RenderingContext context, String agentName) {
      BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
      HttpServletRequest request = bajaContext.getServletRequest();

      ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(bajaContext, ConnectionService.class.getName());

      ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(), request);
      ResourceBundle rrb = NLSUtil.getBundle(ResyncMsg.class.getName(), request);

      oracle.jdbc.OracleConnection conn = null;
      oracle.jdbc.OracleCallableStatement stmt = null;
      java.sql.ResultSet result = null;

      oracle.jdbc.OracleCallableStatement stmt2 = null;
      java.sql.ResultSet result2 = null;
      
      String retVal = rb.getString("BLK_AGENT_ERROR");
      String query = "";
      try {
          String blockedReasonNlsId =  "";
          // Both queries run on this one connection, which is released in the finally block.
          conn = (oracle.jdbc.OracleConnection) connSrv.getConnection(bajaContext.getServletRequest());

          query = " select blocked_reason_nls_id from mgmt_blocked_agents "
                  + "  where target_guid in (select target_guid from mgmt_targets "
                  + "                         where target_name = ? "
                  + "                           and target_type = 'oracle_emd' ) ";
          // The agent name is bound as a parameter, and target_type is fixed to oracle_emd so only
          // the agent's own target row can match.
          stmt = (OracleCallableStatement) conn.prepareCall(query);
          stmt.setString(1, agentName);
          result = stmt.executeQuery();
          // If several rows match, the last one read wins. With no row the id stays empty, which
          // falls through to the generic message.
          while (result.next()) {
              blockedReasonNlsId = result.getString(1);
          }
          m_log.debug("Blocked Reason Nls Id: " + blockedReasonNlsId);

          // The comparison is written constant-first, so a null reason id read from the database
          // is handled without a NullPointerException.
          if ("BLK_AGENT_FOR_RESYNC".equals(blockedReasonNlsId)) {
              int bounceCtr = 0;
              query = " select bounce_ctr from mgmt_emd_ping "
                      + "  where target_guid in (select target_guid from mgmt_targets "
                      + "                         where target_name = ? "
                      + "                           and target_type = 'oracle_emd' ) ";
              stmt2 = (OracleCallableStatement) conn.prepareCall(query);
              stmt2.setString(1, agentName);
              result2 = stmt2.executeQuery();
              // With no ping row bounceCtr stays 0, and SQL NULL is also read as 0 by getInt.
              while (result2.next()) {
                  bounceCtr = result2.getInt(1);
              }
              // A non-zero counter selects BLOCK_AGENT_ERR_MSG; zero, missing or NULL selects
              // BLOCK_AGENT_ERR_MSG2.
              if (bounceCtr != 0) {
                  retVal = rrb.getString("BLOCK_AGENT_ERR_MSG");
              } else {
                  retVal = rrb.getString("BLOCK_AGENT_ERR_MSG2");
              }
          } else {
              retVal = rb.getString("BLK_AGENT_ERROR");
          }
      } catch (SQLException e) {
          m_log.error("SQLException: Unable to obtain reason why this agent is blocked");
          m_log.error(e.getMessage(), e);
          // since we were unable to obtain the reason why the agent is blocked, return a "generic" error message
      } finally {
          // The first close releases only the first statement and result set; the second close
          // releases the second pair and the shared connection.
          JDBCUtil.close(stmt, result);
          JDBCUtil.close(conn, stmt2, result2);
      }
      return retVal;
  }

  /**
   * Appends one row per repository target whose emd_url equals agentUrl, skipping the agent's own
   * oracle_emd target. Each row carries display name and type, internal name and type, an
   * unconfigured flag, a modify link from the type's config handler, and a target home link. A
   * SQLException is logged and rethrown so that getEmdTargetsList can show an error node; the
   * connection is always released.
   */
  public static void getAllTargets(RenderingContext context,
                  String agentUrl,
                  Hashtable tgtTable,
                  GenDataObjectList list) throws SQLException,CommException {
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    ServletContext svltCtx = (ServletContext)bajaContext.getService(ServletContext.class,null);
    Page page = BajaRenderingContext.getPage(context);
    ArrayMap oneRow = (ArrayMap) null;
    DictionaryData rowData = (DictionaryData) null;

    HttpServletRequest request = bajaContext.getServletRequest();
    Map map = ContextUtil.getContext(page);
    ResourceBundle bundle = NLSUtil.getBundle(EmdConfigMsg.class.getName(),
                                            request);

    java.sql.Connection conn = null;
    OracleCallableStatement stmt = null;
    java.sql.ResultSet result = null;

    String  localizedType = (String)null;
    // Maps internal type to localized label for the length of this call, so each type with a label
    // is looked up only once. Types without a label are not stored and are looked up again on
    // every row.
    HashMap nlsTarget   = new HashMap();

    ConnectionService connSrv = (ConnectionService) ServiceUtil.
        getService(bajaContext, ConnectionService.class.getName());


            String query="";
       try {
      conn =
          (oracle.jdbc.OracleConnection) connSrv.getConnection(bajaContext.
              getServletRequest());
              // target_name is selected twice, once as display_name, so the name column and the
              // internal name come from the same value.
              query =
          " select target_name, target_type, target_name as display_name, type_display_name, target_guid, emd_url, " +
          "broken_str, broken_reason from mgmt_targets where emd_url= ?";
              stmt = (OracleCallableStatement) conn.prepareCall(query);
              if (m_log.isDebugEnabled()) {
                m_log.debug("Calling pl/sql: " + query);
              }
              stmt.clearParameters();
              stmt.setString(1, agentUrl );
              result = stmt.executeQuery();
              while (result.next()) {
                     String intName = result.getString(result.findColumn("target_name"));
                     String intType = result.getString(result.findColumn("target_type"));
                     String tgtName = result.getString(result.findColumn("display_name"));//display_name is same target_name, shold change name
                     String tgtType = result.getString(result.findColumn("type_display_name"));
                     // broken_reason is read as an int, so SQL NULL becomes 0 and the row counts
                     // as configured.
                     int brokenReason = result.getInt(result.findColumn("broken_reason"));
                     // The agent's own target is left out of its target list.
                     if(intType.equals("oracle_emd"))
                        continue;
                     oneRow = new ArrayMap(5,5);
                     if(!nlsTarget.containsKey(intType))
                     {
                       localizedType = TargetMetricUtil.getLocalizedTargetTypeLabel(bajaContext.
                                     getServletRequest(), intType);
                       if(localizedType != null)
                           nlsTarget.put(intType,localizedType);
                     }
                     else
                     {
                      localizedType = (String)nlsTarget.get(intType);
                     }
                     // Falls back to the repository's type_display_name when no localized label
                     // exists.
                     tgtType = localizedType != null?localizedType:tgtType;
                     oneRow.put("targetName",tgtName);
                     oneRow.put("targetType", tgtType);
                     oneRow.put("intType", intType);
                     oneRow.put("intName", intName);

                     // Only the value 1 marks the row unconfigured and adds the UNCONF message;
                     // every other value gives "none".
                     if(brokenReason == 1){
                       oneRow.put("unconfigured", "error");
                       oneRow.put("unconfiguredMessage",bundle.getString("UNCONF"));
                     }
                     else {
                       oneRow.put("unconfigured", "none");
                     }
                     //retrieve the destination url for edit link
                    String returnUrl =  URLUtil.getUixURL(bajaContext, page);

                    //Setup the targetName and type HashMap to pass parameters            
                    HashMap properties         = new HashMap();
                    // The properties handed to the config handler are the internal name and type
                    // plus the current page URL as returnUrl.
                    properties.put("target",intName);
                    properties.put("type", intType);
                    properties.put("returnUrl",returnUrl);
                                                  
                    // The config handler is looked up per row by internal type, and its
                    // getModifyURL builds the edit link from those properties.
                    ConfigHandlerManager chm = ConfigHandlerManager.getInstance(svltCtx); 

                    TargetConfigHandler handler =  chm.getConfigHandler(intType);

                    String modifyURL  =   handler.getModifyURL(svltCtx,request,properties); 
                    oneRow.put("targetDest", modifyURL);
                    
                    // The home link is built from the page's context map, which is read once
                    // before the loop.
                    String targetDest = TargetUtil.getTargetDest(
                                                        svltCtx, 
                                                        request, 
                                                        page, 
                                                        intName, 
                                                        intType, 
                                                        map);
                    oneRow.put("targetHomeDest", targetDest);
                    if (m_log.isDebugEnabled()) {
                      m_log.debug("targetDest=" + targetDest);
                    }

            // Rows are added in query order; sorting happens later, in addSortData.
            rowData = new DictionaryData(oneRow);
                list.addItem(rowData);
       }

      } catch (SQLException e) {
        m_log.error(
            "SQLException: Unable to get list of targets from repository");
        m_log.error(e.getMessage(), e);
        throw e;
      } 
      finally {
        JDBCUtil.close(conn, stmt, result);
      }
  }                   

  /**
   * Builds the metric collection errors table for the current agent. A cached object keyed by page
   * name plus "_agtsMetricErrTable" is reused while the language and the target property match. On
   * a miss with no emdurl_cache entry, a plain error node is returned. Otherwise
   * emd_mntr.get_metric_errors fills the rows, columns and sort order are applied, and paging data
   * is added. The object is cached only when rows exceed one block, so a short list is re-read
   * from the database on every render.
   */
  public static DataObject getMetricErrors(RenderingContext context,
                                                 String namespaceURI,
                                                 String name) {
    if (m_log.isDebugEnabled()) {
       m_log.debug("Entry name=" + name);
    }
    
    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    HttpServletRequest request = bajaContext.getServletRequest();
    ServletContext servletContext = (ServletContext)bajaContext.getService(ServletContext.class,null);
    ArrayMap dataMap = new ArrayMap(5,5);
    Page page = BajaRenderingContext.getPage(context);
    Map map = ContextUtil.getContext(page);


    String target = page.getProperty("target");

    CacheManager cacheManager = (CacheManager) ServiceUtil.
              getService(bajaContext, CacheManager.class.getName());

    // This key must match the one doSort builds, page name plus "_" plus the table name, for the
    // agtsMetricErrTable source.
    String cache = page.getName() + "_" + "agtsMetricErrTable";

    // Creating the session here means the getConfigCache reads below always have a session to look
    // in.
    request.getSession();

    DictionaryData cacheData = getConfigCache(bajaContext, cache);
    DictionaryData emdUrlCacheData = EmdConfigTargetsData.getConfigCache(bajaContext,
    "emdurl_cache");

    // Redo cached data in case current locale is different.
    String thisLocale = NLSUtil.getClientLocale(request).getLanguage();
    String cacheDataLocale = null;
    String cacheTarget = null;
    if (cacheData != null) {
      cacheDataLocale = (String) cacheData.selectValue(null, "locale");
      cacheTarget     = (String) cacheData.selectValue(null, "target");
    } else {
    // With no cached object both remembered values become empty strings, so any non-null language
    // fails the equality test below and takes the rebuild path.
    cacheDataLocale = "";
    cacheTarget     = "";
    }
    
     if (m_log.isDebugEnabled()) {
      m_log.debug("cached language=" + cacheDataLocale + " langualge=" + thisLocale + 
                                " cached target=" + cacheTarget + " target=" + target);
     }

    // Unlike the other providers, a missing cached language counts as a mismatch here. A changed
    // target property also invalidates the cache; for example, cached target A on a page for
    // target B forces a rebuild.
    if ((thisLocale != null && !thisLocale.equals(cacheDataLocale))||
          (target != null && !target.equals(cacheTarget))) {
      if (m_log.isDebugEnabled()) {
        m_log.debug("clearing cache data");
      }
      cacheData = (DictionaryData)null;
    }
    String targetInCache = null;

   if (cacheData != null) {
      if (m_log.isDebugEnabled()) {
        m_log.debug("Returning cache " + "page=" + page + " EMD_METRIC_ERROR_PAGE=" + "admin/rep/emdConfig/emdMetricErrors");
      }
     
      GenDataObjectList list = (GenDataObjectList) cacheData.selectValue(null,
                                                        "row");
      // The block size of a cached list is reset for the page being shown: 25 rows on the full
      // metric errors page and 10 elsewhere. For example, a 40-row list shows 25 and then 15
      // there, and 10, 10, 10, 10 elsewhere.
      if (list != null && list.getMax() > 0) {
       if (page.getName().equals("admin/rep/emdConfig/emdMetricErrors")) {
         list.setBlockSize(25);
         cacheData.put("blockSize", new Integer(25).toString());
       } else {
         list.setBlockSize(10);
         cacheData.put("blockSize", new Integer(10).toString());
       }
       cacheData.put("row", list);
      }

      // The cached object is returned with its stored paging value and columns; only the block
      // size was adjusted above.
      return cacheData;
    }

    dataMap.put("locale",thisLocale);
    dataMap.put("target",target);


    // we failed to get an URL, so must be for a non-existent agent.
    if(emdUrlCacheData == (DictionaryData)null) {
      // Without an agent entry there is no URL to query. This error result is not cached, so the
      // check repeats on each render.
      dataMap.put("node", "errNode");
      if (m_log.isDebugEnabled()) {
        m_log.debug("This agent no longer exists in the Enterprise Manager.");
      }
      dataMap.put("errMsg", "This agent no longer exists in the Enterprise Manager.");

      DictionaryData data = new DictionaryData(dataMap);
      return data;
    }
    ResourceBundle mntrRB = NLSUtil.getBundle(MntrResourceBundle.class.getName(),request);

    ConnectionService connectionService = (ConnectionService) ServiceUtil.
        getService(bajaContext, ConnectionService.class.getName());

    Connection connection = null;
    ResultSet result = null;

    Exception exception = null;
    GenDataObjectList list =     new GenDataObjectList(true,
                                                       10);

    String targetName      = (String)null;
    String targetType      = (String)null;
    String targetTypeDisplayName = (String)null;
    String emdUrlStr       = (String)null;
    // The agent URL comes from the same emdurl_cache entry that setEMDClient writes.
    String agentUrl        =(String)emdUrlCacheData.selectValue(null,"emdUrl");
    String  localizedType = (String)null;
    HashMap nlsTarget     = new HashMap();
    HashMap nlsMetric     = new HashMap();    

    ArrayMap oneRow = (ArrayMap)null;

    OracleCallableStatement stmt = null;

    try{
      connection = connectionService.getConnection(bajaContext.getServletRequest());
      // The stored procedure takes the agent URL as its first parameter and returns the error rows
      // through its second parameter.
      String sql = "begin emd_mntr.get_metric_errors(?,?); end; ";
      stmt = (OracleCallableStatement)connection.prepareCall(sql);
      stmt.clearParameters();
      stmt.setString(1, agentUrl);
      stmt.registerOutParameter(2, -10);
      stmt.execute();

      // The second parameter is read back as a result set, which drives the row loop below.
      result  = stmt.getCursor (2);

      ArrayMap eventParams = new ArrayMap(1);
        eventParams.put("event", "doLoad");

      // A null cursor simply produces no rows.
      while(result != (ResultSet) null && result.next())
      {
        oneRow = new ArrayMap(7, 7);

        targetName  = result.getString("target_name");
        oneRow.put("targetName", targetName);
        targetType   = result.getString("target_type");
        String destUrl = TargetUtil.getTargetDest(
                                      servletContext, 
                                      request, 
                                      page, 
                                      targetName, 
                                      targetType, 
                                      map);
        oneRow.put("targetDest", destUrl);

        targetTypeDisplayName = result.getString("type_display_name");

        // Localized type labels are cached per type for this call, just as in getAllTargets.
        if(!nlsTarget.containsKey(targetType))
        {
          localizedType = TargetMetricUtil.getLocalizedTargetTypeLabel(bajaContext.getServletRequest(), targetType);
          if(localizedType != null)
          nlsTarget.put(targetType,localizedType);
        } else
        {
          localizedType = (String)nlsTarget.get(targetType);
        }
        targetTypeDisplayName = localizedType != null? localizedType : targetTypeDisplayName;

        oneRow.put("typeName", targetTypeDisplayName);

        String metricName = result.getString("metric_name");
        String metricLabel = result.getString("metric_label");
        String columnName = result.getString("coll_name");
        String metricLabelNLSId = result.getString("metric_label_nlsid");
        // Metric labels are cached under target type plus metric name, because the label lookup
        // takes the type as well as the metric.
        String metricNameHashKey = targetType + metricName;
        if(!nlsMetric.containsKey(metricNameHashKey))
        {
          metricLabel = TargetMetricUtil.getLocalizedLabel(bajaContext.getServletRequest(),
                                                           targetType,metricLabel,
                                                           metricLabelNLSId);
          if(metricLabel != null)
            nlsMetric.put(metricNameHashKey,metricLabel);
        } else {
          metricLabel = (String)nlsMetric.get(metricNameHashKey);
        }

        // Falls back to the raw metric name when no label resolves.
        if(metricLabel == null)
          metricLabel = metricName;

        oneRow.put("metricName", metricLabel);

        String timeStamp = result.getString("collection_timestamp_string");

        if (timeStamp == null) {
          timeStamp = "";
        }

        // The raw timestamp is kept in the row as timeStampDate next to the formatted display
        // string, which is empty when the collection time is null.
        Timestamp timeStampDate = result.getTimestamp("collection_timestamp");

        oneRow.put("timeStampDate", timeStampDate);

        String timeStampString = "";
        if (timeStampDate != null)
        {
          Date tdate = new Date(timeStampDate.getTime());
          timeStampString = NLSUtil.getFormattedDate(servletContext,request,tdate);
        }

        oneRow.put("collectionTSString", timeStampString);

        String errorMessageDisplay = mntrRB.getString("ERROR_MESSAGE");

        // A null message becomes empty and shows the generic ERROR_MESSAGE label. A non-blank
        // message of 30 characters or fewer after trimming is shown whole. A longer one shows its
        // first 30 characters plus "...": for example, a 45-character message displays 30
        // characters and "...", and the row links to the full-message page.
        String errorMessage = result.getString("metric_error_message");
        if(errorMessage == null)
        {
          errorMessage = "";
        }
        else if(errorMessage.trim().length() > 30)
        {
          errorMessageDisplay = errorMessage.substring(0,30) + "...";

          // link to the page showing the full error message
          ArrayMap messageEventMap  = new ArrayMap(1);

          // The full-message link is keyed by target, type, metric and collection name, which
          // together identify the error row.
          String pName = BajaUtil.getServletContextPath(bajaContext, "monitoring/metricErrorMessage");
          messageEventMap.put("target" , targetName);
          messageEventMap.put("type" ,targetType);
          messageEventMap.put("metric" , metricName);
          messageEventMap.put("collName" , columnName);

          String messagePageUrl = PageUtil.getDestination(pName, messageEventMap, (DictionaryData)null);

          oneRow.put("messageDest", messagePageUrl);
        }
        else if(errorMessage.trim().length() > 0)
        {
          errorMessageDisplay = errorMessage;
        }

        // The full text is kept as "message", which is the key the message column's comparator
        // sorts on.
        oneRow.put("message", errorMessage);

        oneRow.put("messageDisplay", errorMessageDisplay);

        DictionaryData rowData = new DictionaryData(oneRow);

        list.addItem(rowData);
     }
  } catch(SQLException e)
  {
    // The exception is kept and reported after the columns are built, so column headers exist even
    // in the error result.
    exception = e;
  }
  finally
  {
    JDBCUtil.close(connection, stmt, result);
  }

    // The five columns in display order are target, type, metric, timestamp and message; a numeric
    // sort value from the page refers to this order.
    ColumnInfo[] columnInfoArray = new ColumnInfo[5];
    NamedStringComparator m_defaultComparator =   new NamedStringComparator("emdUrl");
    NamedStringComparator m_targetComparator =   new NamedStringComparator("targetName");
    NamedStringComparator m_typeComparator =     new NamedStringComparator("typeName");
    NamedStringComparator m_metricComparator =     new NamedStringComparator("metricName");
    NamedStringComparator m_messageComparator =     new NamedStringComparator("message");
    TimestampComparator m_timestampComparator =     new TimestampComparator();
    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
                                          request);
    columnInfoArray[0] = new ColumnInfo(rb.getString("TARGET_NAME"),
                                        (Comparator)m_targetComparator,true);
    columnInfoArray[1] = new ColumnInfo(rb.getString("TARGET_TYPE"),
                                        (Comparator)m_typeComparator,true);

    columnInfoArray[2] = new ColumnInfo(mntrRB.getString("METRIC"),
                                        (Comparator)m_metricComparator,true);
    columnInfoArray[3] =
        new ColumnInfo(mntrRB.getString("COLLECTION_TIMESTAMP"),
                       (Comparator)m_timestampComparator,true);
    columnInfoArray[4] = new ColumnInfo(mntrRB.getString("MESSAGE"),
                                        (Comparator)m_messageComparator,true);
    list.setColumnInfo(columnInfoArray);

     String sortValue = page.getProperty("value");
    String sortState = page.getProperty("state");
    String tableName = page.getProperty("source");
    int columnIndex;
    // A sort requested for another table falls back to ascending by target name. The page must
    // carry a "source" whenever it carries a "value", because tableName is compared without a null
    // check.
    if (sortValue != null) {
      if (tableName.equals("agtsMetricErrTable")) {
        columnIndex = getSortColumn(sortValue);
        // The stored state is inverted: a column whose state is "ascending" is sorted descending,
        // and any other non-empty state sorts ascending. An empty state uses the list's own
        // default direction.
        boolean ascending = !getSortState(sortState);
        if (sortState == null || "".equals(sortState.trim()) ) {
          list.sort(columnIndex);
        } else {
          list.sort(columnIndex, ascending);
        }
      } else {
        list.sort(0,true);
      }
    } else {
      list.sort(0,true);
    }
    dataMap.put("column", list.getColumnData());
    // An error keeps the column headers but sets errNode with the exception text and adds no rows.
    if (exception != null) {
      if (m_log.isDebugEnabled()) {
        m_log.debug("Exception occurred for getMetricErrors : " +
                    exception.toString());
      }
      dataMap.put("node", "errNode");
      dataMap.put("errMsg", exception.toString());
    }
    else {
     dataMap.put("node", "okNode");
      // Paging keys and the cached copy are only produced when the rows exceed one block. value is
      // the 1-based first row shown: a start of 0 gives 1.
      if (list.getMax() > list.getBlockSize()) {
       // determine the block size
       if (page.getName().equals("admin/rep/emdConfig/emdMetricErrors")) {
         list.setBlockSize(25);
         dataMap.put("blockSize",new Integer(25).toString());
        } else {
               list.setBlockSize(10);
         dataMap.put("blockSize",new Integer(10).toString());   
        }
        dataMap.put("minValue", "" + 1);
        dataMap.put("maxValue", "" + list.getMax());
        dataMap.put("value", "" + (list.getStart() + 1));
  
        CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(bajaContext,
        CacheManager.class.getName());
        HttpSession session = bajaContext.getServletRequest().getSession();
        cacheMgr.setCachedObject(session, cache, new DictionaryData(dataMap));
      }
      else {
        if (m_log.isDebugEnabled()) {
          m_log.debug(
              "OBJECT CACHE: in getAlerts(), condition unsatisfied, not set cache");
        }
      }

      dataMap.put("row", list);
     }

    DictionaryData data = new DictionaryData(dataMap);
    String anchor = "";
    // When paging is active, the destination gets a #table_top fragment and the anchor name is
    // published, so the page returns to the table top after each page change.
    if (list.getMax() > list.getBlockSize())
    {
      anchor = "#table_top";
      data.put("anchor", "table_top");
    }

    // tableDestination is the current page's URL turned into a context path, plus the anchor when
    // paging is active.
    data.put("tableDestination", BajaUtil.getServletContextPath(bajaContext,
               URLUtil.getUixURL(bajaContext, page)) + anchor);

    return data;

  }

  /**
   * Orders TargetType objects by display name, ignoring case. getEmdSupportedTypes uses it to sort
   * the agent's types.
   */
  private static class NameComparator
       implements Comparator, Serializable {
      // compare the target type displayName
       public int compare(Object o1, Object o2) {
           String name1 = ( (TargetType) o1).getDisplayName();
           String name2 = ( (TargetType) o2).getDisplayName();
           return String.CASE_INSENSITIVE_ORDER.compare(name1, name2);
       }
   }

  /**
   * Asks the agent for its metadata types, sorts them by display name, and returns one choice row
   * per type whose config handler allows adding, leaving out host. Each row holds the internal
   * type and its label, and oracle_database is marked as selected. intTypesMap receives the same
   * type-to-label pairs. A client must already be cached by setEMDClient, and agent failures
   * surface as CommException.
   */
  private static GenDataObjectList getEmdSupportedTypes(BajaContext bajaContext,HashMap intTypesMap
                                                      ) throws CommException
   {

       GenDataObjectList list = new GenDataObjectList(false);
       ArrayMap oneRow = (ArrayMap) null;
       ServletContext svltCtx = (ServletContext)bajaContext.getService(ServletContext.class,null);
        ConfigHandlerManager chm =  ConfigHandlerManager.getInstance(svltCtx);
       String  localizedType = (String)null;
        HashMap nlsTarget   = new HashMap();

       EMDClient emdClt = EmdConfigTargetsData.getEMDClient(bajaContext);

       Vector tgtTypes = emdClt.getMetadataTypes();

       Object[] tTypes = (Object[]) tgtTypes.toArray();
      // Sorting uses the agent-supplied display names, not the localized labels chosen below.
      Arrays.sort(tTypes, new EmdConfigTargetsData.NameComparator());
       String typeDisplayName;
       for (int i = 0; tTypes != null && i < tTypes.length; i++) {
         oneRow = new ArrayMap(1, 1);
         TargetType t = (TargetType) tTypes[i];

         String intType = t.getTypeName();
        // The handler lookup by internal type decides whether the type may be offered for adding.
        TargetConfigHandler handler =  chm.getConfigHandler(intType);
        // hide types that cannot be added, and the "host" type
        if (handler.disableAdd() || 
            "host".equals(intType)) {
          continue;
        }

         oneRow.put("tgtVals", intType);
         // oracle_database is the one type flagged as the preselected choice.
         if (intType.equals("oracle_database")) {
           oneRow.put("tgtSel", "true");
         }
          if(!nlsTarget.containsKey(intType))
            {
              localizedType = TargetMetricUtil.getLocalizedTargetTypeLabel(bajaContext.
                            getServletRequest(), intType);
              if(localizedType != null)
                  nlsTarget.put(intType,localizedType);
            }
            else
            {
             localizedType = (String)nlsTarget.get(intType);
            }

           typeDisplayName = t.getDisplayName();
           // The localized label is preferred; the agent's display name is used when none exists.
           typeDisplayName = localizedType != null? localizedType : typeDisplayName;
           oneRow.put("tgtTypes",typeDisplayName);
           list.addItem(new DictionaryData(oneRow));
           // intTypesMap gets the same label that the choice row shows.
           intTypesMap.put(intType,typeDisplayName);
         }
       return list;
   }

   
  /**
   * Builds the unconfigured targets table. A cached object under page name plus "_emdTable" is
   * used only for its row list, which is wrapped in a fresh result with paging and column data; a
   * cached object without a row list leads to a rebuild. Otherwise
   * TargetConfigDataObject.getAllUnconfigTargets fills the list for the page's ctxType, the title
   * combines the user name with the header text, sort columns are added, and the whole object is
   * cached.
   */
  public static DataObject getEmdUnconfigTargetsList(RenderingContext context,
                                               String namespaceURI,
                                               String name) {

    BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
    ServletContext svltCtx = (ServletContext) bajaContext.getService(ServletContext.class,null);
    HttpServletRequest request = bajaContext.getServletRequest();
    HttpSession session = request.getSession();
    Page page = BajaRenderingContext.getPage(context);
    ArrayMap dataMap = new ArrayMap(5,5);
    GenDataObjectList list = new GenDataObjectList(true);
    boolean hasPriv = false;
    String agentHost = (String)null;
    ResourceBundle bundle = NLSUtil.getBundle(EmdConfigMsg.class.getName(),
                                            request);
    ResourceBundle bundle1 = NLSUtil.getBundle(CommonResourceBundle.class.getName(),
                                            request);
    Exception ex = null;
    String message = (String)null;
    message = bundle.getString("UNCONFIG_TGT");
    dataMap.put("headerText", message);
    // This key matches the one doSort uses for the targetUnconfig page.
    DictionaryData cacheData = getConfigCache(bajaContext, page.getName() + "_" + "emdTable");
    String ctxType = page.getProperty("ctxType");

    // Redo cached data in case current locale is different.
    String thisLocale = NLSUtil.getClientLocale(request).getLanguage();
    String cacheDataLocale = (String)null;

    if (cacheData != null) {
      cacheDataLocale = (String) cacheData.selectValue(null, "locale");
    }

    // As in getEmdTargetsList, the cached object is dropped only when both languages are known and
    // differ.
    if (thisLocale != null && cacheDataLocale != null) {
     if (!thisLocale.equals(cacheDataLocale)) {
      if (m_log.isDebugEnabled()) {
        m_log.debug(
            "clearing cache data - language has changed from " + cacheDataLocale + " to " + thisLocale);
      }
      cacheData = (DictionaryData)null;
     }
    }

  // The cache hit path builds a fresh result around the cached list, so its sort order and start
  // position from doSort carry over.
  if (cacheData != null) {
      list = (GenDataObjectList) cacheData.selectValue(null,
                                                        "row");
      if (list != null) {
        dataMap.put("table", "okTable");
        dataMap.put("node", "okNode");
        dataMap.put("row", list);
        if (list.getMax() > list.getBlockSize()) {
          dataMap.put("blockSize","" + list.getBlockSize());
           dataMap.put("minValue","" + 1);
           dataMap.put("maxValue","" + list.getMax());
           dataMap.put("value","" + (list.getStart() +1 ));
        }
        // Column data is taken from the list, which still holds the column info that
        // addSortDataForUnconfigTgts attached when it was first built.
        dataMap.put("column", list.getColumnData());
      return new DictionaryData(dataMap);
      }
   }

    // The locale is stored in the result so that the next call can test the cache against it.
    dataMap.put("locale",thisLocale);
    dataMap.put("table",    "okTable");
    dataMap.put("node",    "okNode");

    ArrayMap oneRow = new ArrayMap(5,5);
    DictionaryData rowData = (DictionaryData) null;
     try{
    // Rows are appended straight into list; ctxType is passed through from the page unchanged.
    TargetConfigDataObject.getAllUnconfigTargets(context,
                                                 list,ctxType);
    }
    catch(CommException e)
    {
      ex = e;
      m_log.error(
          "CommException: Unable to get list of targets from emd-getEmdTargetsList()");
      m_log.error(e.getMessage(), e);
    } 
    catch(SQLException e)
    {
      ex = e;
      m_log.error(
          "NoShucTargetException: Unable to get list of targets from repository - getEmdTargetsList()");
      m_log.error(e.getMessage(), e);
    }
    // Either failure replaces the rows with an errNode and the exception text. The title is still
    // set, and the object is still cached below.
    if(ex != null)
    {
      dataMap.put("node", "errNode");
      dataMap.put("errMsg", ex.toString());
    }
    else {
      dataMap.put("row", list);
      if (list.getMax() > list.getBlockSize()) {
        dataMap.put("blockSize","" + list.getBlockSize());
         dataMap.put("minValue","" + 1);
         dataMap.put("maxValue","" + list.getMax());
         dataMap.put("value","" + (list.getStart() + 1));
       }
    }

    // The title fills TITLE_WITH_USER with the logged-in user's name and the UNCONFIG_TGT header
    // text.
    dataMap.put("title", MessageFormat.format(bundle1.getString("TITLE_WITH_USER"), new String[]{LoginUtil.getUserName(
           context),message}));    
    DictionaryData data = new DictionaryData(dataMap);
    
    // Sort columns are attached to the list before it is cached, so doSort and cache hits find
    // them.
    addSortDataForUnconfigTgts(bajaContext, page, data, list);
    
    CacheManager cacheMgr = (CacheManager) ServiceUtil.
              getService(bajaContext, CacheManager.class.getName());

    /* Add these data to cache*/
    cacheMgr.setCachedObject(session, page.getName() + "_" + "emdTable", data,Long.MAX_VALUE);

    return data;
  }                               
    /**
     * Returns the page object cached in the current session with the cache
     * name specified as method argument.
     *
     * @param bajaContext The baja context
     * @param cacheName The cache name; if null, the default config cache
     *                  name is used.
     * @return The cached page data object or null.
     */
    public static DictionaryData getConfigCache(
        BajaContext bajaContext,
        String cacheName) {
        // A null name selects config_cache, the entry that setEMDClient clears when the agent
        // changes.
        if (cacheName == null) {
            cacheName = "config_cache";
        }
        CacheManager cacheMgr = (CacheManager) ServiceUtil.
                                getService(bajaContext,
                                           CacheManager.class.getName());
        // getSession() creates a session when none exists, so an early call gets null back rather
        // than failing.
        HttpSession session = bajaContext.getServletRequest().getSession();
        DictionaryData data = (DictionaryData) cacheMgr.getCachedObject(session,
            cacheName);
        return data;
    }

    /**
     * Sets the sort column, sort state and source for a table
     *
     * @param bajaContext BajaContext
     * @param page The page object carrying the sort context
     * @param data The data object
     * @param list The List object
     */
    private static void addSortData(BajaContext bajaContext,
                             Page page,
                             DictionaryData data,
                             GenDataObjectList list) {
        // Nothing is done when page, data or list is null, so no column data is added in that
        // case.
        if (page == null || data == null || list == null) {
            return;
        }

        HttpServletRequest request = bajaContext.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(EmdConfigMsg.class.getName(),
                                              request);
        int columnIndex;

        String nameLabel =      rb.getString("NAME");
        String typeLabel =      rb.getString("TGTTYPE");
        NamedStringComparator nameComparator = new NamedStringComparator("targetName");
        NamedStringComparator nameComparator1 = new NamedStringComparator("targetType");
        // There are two sortable columns, name and type, whose comparators read the targetName and
        // targetType keys written by getAllTargets.
        ColumnInfo[] columnInfoArray = new ColumnInfo[2];
        columnInfoArray[0] =  new ColumnInfo(nameLabel,nameComparator, true);
        columnInfoArray[1] =  new ColumnInfo(typeLabel,nameComparator1, true);
        list.setColumnInfo(columnInfoArray);

        String sortValue = page.getProperty("value");
        String sortState = page.getProperty("state");
        // Without a sort value from the page the list is sorted ascending by name, column 0.
        if (sortValue != null)
        {
            //prepare sort columns
            columnIndex = getSortColumn(sortValue);
            // getSortColumn maps a non-numeric value to column 0. As in getMetricErrors, the state
            // is inverted before sorting, and an empty state uses the list's default direction.
            boolean ascending = !getSortState(sortState);
            if (sortState == null || "".equals(sortState.trim()) )
            {
                list.sort(columnIndex);
            }
            else
            {
                list.sort(columnIndex, ascending);
            }
        } else {
            list.sort(0, true);
        }
        // The column data reflects the sort just applied.
        data.put("column", list.getColumnData());
    }

    /**
     * Sets the sort column, sort state and source for a table
     *
     * @param bajaContext BajaContext
     * @param page The page object carrying the sort context
     * @param data The data object
     * @param list The List object
     */
    private static void addSortDataForUnconfigTgts(BajaContext bajaContext,
                             Page page,
                             DictionaryData data,
                             GenDataObjectList list) {
        // Nothing is done when page, data or list is null.
        if (page == null || data == null || list == null) {
            return;
        }

        HttpServletRequest request = bajaContext.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(EmdConfigMsg.class.getName(),
                                              request);
        ResourceBundle commonRb = NLSUtil.getBundle(CommonResourceBundle.class.getName(),
                                              request);
        int columnIndex;

        String nameLabel =      rb.getString("NAME");
        String typeLabel =      rb.getString("TGTTYPE");
        String agentLabel =      commonRb.getString("HOST");
        String msgLabel =      rb.getString("MSG");
        String lastConfigTimeLabel =      rb.getString("LST_CONF_TIME");

        NamedStringComparator nameComparator = new NamedStringComparator("targetName");
        NamedStringComparator nameComparator1 = new NamedStringComparator("targetType");
        NamedStringComparator nameComparator2 = new NamedStringComparator("hostName");
        NamedStringComparator nameComparator3 = new NamedStringComparator("brknStr");
        NamedStringComparator nameComparator4 = new NamedStringComparator("lastConfigTime");

        // There are five sortable columns: name, type, host, message and last configuration time,
        // read from the row keys targetName, targetType, hostName, brknStr and lastConfigTime.
        // Rows must carry these keys for the comparators to order them.
        ColumnInfo[] columnInfoArray = new ColumnInfo[5];
        columnInfoArray[0] =  new ColumnInfo(nameLabel,nameComparator, true);
        columnInfoArray[1] =  new ColumnInfo(typeLabel,nameComparator1, true);
        columnInfoArray[2] =  new ColumnInfo(agentLabel,nameComparator2, true);
        columnInfoArray[3] =  new ColumnInfo(msgLabel,nameComparator3, true);
        columnInfoArray[4] =  new ColumnInfo(lastConfigTimeLabel,nameComparator4, true);
        // The sort value, state and default below follow the same rules as addSortData.
        list.setColumnInfo(columnInfoArray);

        String sortValue = page.getProperty("value");
        String sortState = page.getProperty("state");
        if (sortValue != null)
        {
            //prepare sort columns
            columnIndex = getSortColumn(sortValue);
            boolean ascending = !getSortState(sortState);
            if (sortState == null || "".equals(sortState.trim()) )
            {
                list.sort(columnIndex);
            }
            else
            {
                list.sort(columnIndex, ascending);
            }
        } else {
            list.sort(0, true);
        }
        data.put("column", list.getColumnData());
    }

  /**
   * Re-sorts a table held in the session cache and answers with a new page carrying the sort
   * value, state, source table, target and type. The cache key must match the provider's:
   * tgtList_cache for emdTable on emdTargetsMain, page name plus "_emdTable" on targetUnconfig,
   * the bare page name for alertsTable, and page name plus "_" plus table name otherwise. The sort
   * also resets paging to the first block.
   */
  public static EventResult doSort(BajaContext context, Page page,
                                   PageEvent event) throws Throwable {
      DictionaryData cacheData = null;
      CacheManager cacheMgr;
      cacheMgr = (CacheManager) ServiceUtil.getService(context,
          CacheManager.class.getName());

      // get sort column, state, and table
      String sortValue = event.getParameter("value");
      String sortState = event.getParameter("state");
      String tableName = event.getParameter("source");
      String cacheName = null;
      // The event must carry a "source" parameter, because tableName is compared without a null
      // check in the branches below.
      if (page.getName().equals("admin/rep/emdConfig/emdTargetsMain") &&
        tableName.equals("emdTable")) {
        cacheName = "tgtList_cache";
      } else if (page.getName().equals("admin/rep/emdConfig/targetUnconfig")) 
      {
        cacheName = page.getName() + "_" + "emdTable";
      } else if(tableName.equals("alertsTable")){
        cacheName = page.getName();
      } else
      { 
        cacheName = page.getName() + "_" + tableName;
      }

      // The session is created if needed before the cache lookups.
      HttpSession session = context.getServletRequest().getSession();
      
      if(tableName.equals("alertsTable"))
        cacheData = (DictionaryData)cacheMgr.getCachedObject(
        session, page.getName());
      else
        cacheData = getConfigCache(context, cacheName);

      // The new page holds only the five properties set below, so any other properties of the old
      // page are not carried over.
      Page newPage = new Page(page.getName());

      
      if (m_log.isDebugEnabled()) {
        m_log.debug("Calling doSort: ---------------\npageName = " + newPage +
                    "\ncacheName = " + cacheName +
                    "\ncacheData = " + cacheData +
                    "\nsortState = " + sortState +
                    "\nsortValue = " + sortValue +
                    "\ntableName = " + tableName + "\n");
      }

      GenDataObjectList list;
      // With no cached object nothing is sorted, but the new page still carries value and state,
      // which addSortData and getMetricErrors apply when they rebuild the table.
      if (cacheData != null) {                
        // sort data
        int columnIndex = getSortColumn(sortValue);
        // The state is inverted: for example, state "ascending" sorts descending, while
        // "descending" sorts ascending.
        boolean ascending = !getSortState(sortState);        
        list = null;

        if(tableName.equals("alertsTable"))
        {
          list = (GenDataObjectList) cacheData.selectValue(null,
                                                          "alerttableData");
          if (m_log.isDebugEnabled())
          {
            if(list == null)
              m_log.debug("List is null");
            else
              m_log.debug("List size = " + list.getLength());
          }
        } else
        {
            list = (GenDataObjectList) cacheData.selectValue(null,
                                                          "row");
        }
        // The cached object must hold its list, under "alerttableData" for alertsTable and under
        // "row" otherwise; the list is sorted in place.
        if (sortState == null || "".equals(sortState.trim()) ) {
          list.sort(columnIndex);
        } else { 
          list.sort(columnIndex, ascending);
        }       
       // Setup to show first page of the results
       list.setStart(0);
      
        if(tableName.equals("alertsTable"))
        {
          cacheData.put("alerttableData", list);
          if (list.getMax() > list.getBlockSize()) {
            // The 1-based first row is always 1 after the reset, and it is only written when the
            // list spans more than one block.
            cacheData.put("alertvalue", new Integer(list.getStart() + 1).toString());
           }

          cacheData.put("alerttableHeaderData", list.getColumnData());
        }
        else{
        // Writing the list and columns back into the same cached object means the provider's next
        // cache hit renders the new order.
        cacheData.put("row", list);

        if (list.getMax() > list.getBlockSize()) {
          cacheData.put("value", "" + (list.getStart() + 1 ));
         }

        cacheData.put("column", list.getColumnData());
        }

      } else {
        if (m_log.isDebugEnabled()) {
          m_log.debug("cacheData is null");
        }
      }
      // The sort parameters become page properties, so the rendering provider can see which column
      // and direction were requested.
      newPage.setProperty("value", sortValue);
      newPage.setProperty("state", sortState);
      newPage.setProperty("source", tableName);
      newPage.setProperty("target" , page.getProperty("target"));
      newPage.setProperty("type" , page.getProperty("type"));

      EventResult result = new EventResult(newPage);
      return result;
  }

  /**
   * Unblocks the agent; if it is blocked for resync, a confirmation page
   * is shown first.
   *
   * @param context The baja context
   * @param page The page object
   * @param event The page event
   * @return page event EventResult
   * @throws Throwable Any application exception
   */
  public static EventResult doUnblock(
    BajaContext context,
    Page page,
    PageEvent event) throws Throwable {
        // Determines whether the page's target, which is the agent name, is blocked for resync,
        // and from that either shows a confirmation page or unblocks at once.
        ServletContext servletContext = (ServletContext) context.getService(
        ServletContext.class,
        null);
        HttpServletRequest req = context.getServletRequest();
        HttpSession session = req.getSession();
        String agentName = page.getProperty("target");
        oracle.jdbc.OracleConnection conn = null;
        oracle.jdbc.OracleCallableStatement cstmt = null;


        CacheManager cacheMgr = (CacheManager) ServiceUtil.
              getService(context, CacheManager.class.getName());

        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(
        context,
        ConnectionService.class.getName());

        if (m_log.isDebugEnabled()) {
            m_log.debug("Check if agent named " + agentName + " is blocked for resync.");
        }
        // The flag stays false unless the database call succeeds and reports otherwise.
        boolean isBlockedForResync = false;
        try {
            conn = (oracle.jdbc.OracleConnection) connSrv.getConnection(req);
            // The function takes an array of agent names, so the single name is wrapped in a
            // one-element MGMT_LONG_STRING_ARRAY.
            cstmt = (oracle.jdbc.OracleCallableStatement) conn.prepareCall("BEGIN ? := " +
                    "emd_maintenance.are_some_blk_for_res( ? ); END;");
            ARRAY agentNamesArray = JDBCUtil.getArray(conn,
                                         "MGMT_LONG_STRING_ARRAY",
                                         new String[]{ agentName });
            cstmt.registerOutParameter(1, Types.NUMERIC);
            cstmt.setARRAY(2, agentNamesArray );
            cstmt.execute();
            // Any non-zero return value sets isBlockedForResync; zero leaves it false.
            int val = cstmt.getInt(1);
            if (val == 0) {
                isBlockedForResync = false;
            } else {
                isBlockedForResync = true;
            }
        } catch (SQLException se) {
            // Any failure is logged and treated as not blocked, which leads straight to the
            // unblock below.
            m_log.error(se.getMessage(), se);
        } catch (Exception e) {
            m_log.error(e.getMessage(), e);
        } finally {
            // Both the statement and the connection are closed here.
            JDBCUtil.close(conn, cstmt);
        }

        // The confirmation page returns to the target home URL. Yes raises unblockConfirmed, which
        // is handled by doUnblockConfirmed, and No raises refresh.
        if (isBlockedForResync) {
            // get url for target home
            String targetName = page.getProperty("target");
            String targetType = page.getProperty("type");
            HashMap targetHomeMap = new HashMap();
            targetHomeMap.put("target",targetName);
            targetHomeMap.put("type", targetType);
            // The home URL is resolved from the page's target and type properties.
            String url = IntegrationManager.getTargetHomepageURL(servletContext, req, targetType, targetHomeMap);
            // construct confirmation page
            ConfirmationPageBean confirmationPageBean = new ConfirmationPageBean(url);
            confirmationPageBean.setYesEvent("unblockConfirmed");
            confirmationPageBean.setNoEvent("refresh");
            List confirmMessage = new ArrayList();
            ResourceBundle reSyncBundle = NLSUtil.getBundle(ResyncMsg.class.getName(), req);
            String msg = reSyncBundle.getString("UNBLK_AGT_CONF_MSG2");
            confirmMessage.add(msg);
            confirmationPageBean.setConfirmationTexts(confirmMessage);
            // get url for confirmation page
            String confirmPageUrl = confirmationPageBean.getConfirmationPageUrl(req);
            // redirect to confirmation page
            Page newPage  = RedirectUtils.getRedirectPage(
              context, 
              confirmPageUrl);

            return new EventResult(newPage);
        } else {
            // When the agent is not blocked for resync, it is unblocked at once with the same page
            // and event.
            return doUnblockConfirmed(context, page, event);
        }
  }  
  
  /**
   * Looks up the agent's target guid by name inside an anonymous database block, calls
   * unblock_agent, and commits. Error code 20221 sets displayNoPrivErr on the page and returns
   * without clearing caches. Other SQL errors propagate. Any non-SQL exception is logged, and the
   * method then goes on to clear the caches as it does after success.
   */
  public static EventResult doUnblockConfirmed(
    BajaContext context,
    Page page,
    PageEvent event) throws Throwable {
        HttpServletRequest req = context.getServletRequest();
        HttpSession session = req.getSession();
        String agentName = page.getProperty("target");
        oracle.jdbc.OracleConnection conn = null;
        oracle.jdbc.OracleCallableStatement cstmt = null;

        CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(context, CacheManager.class.getName());

        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());

        if (m_log.isDebugEnabled()) {
            m_log.debug("Unblock agentName: " + agentName);
        }

        try {
            conn = (oracle.jdbc.OracleConnection) connSrv.getConnection(req);
            // A name with no matching oracle_emd row makes the select into fail inside the block,
            // which reaches the SQLException handler.
            cstmt = (oracle.jdbc.OracleCallableStatement) conn.prepareCall(
                        "declare l_agent_guid mgmt_targets.target_guid%TYPE; " +
                        "begin " +
                        "select target_guid into l_agent_guid from mgmt_targets where target_name = ? and target_type='oracle_emd';" +
                        "mgmt_admin_data.unblock_agent(l_agent_guid);" +
                        "end;");
            cstmt.clearParameters();
            cstmt.setString(1, agentName);
            cstmt.execute();
            // The unblock is committed on this connection before it is released in the finally
            // block.
            conn.commit();
        } catch (SQLException se) {
            m_log.error(se.getMessage(), se);
            // Only this error code is turned into a page flag; the page is returned as is, so the
            // caches below are left untouched.
            if (se.getErrorCode() == 20221) {
                page.setProperty("displayNoPrivErr", Boolean.TRUE.toString());
                return new
                        EventResult(page);
            } else {
                throw se;
            }
        } catch (Exception e) {
            m_log.error(e.getMessage(), e);
        } finally {
            JDBCUtil.close(conn, cstmt);
        }

        // Reset page, target list and agent caches
        cacheMgr.resetCachedObject(session, page.getName());
        cacheMgr.resetCachedObject(session, "tgtList_cache");
        // Clearing emdurl_cache drops the session's agent client, so getEMDClient returns null
        // until setEMDClient runs again.
        cacheMgr.resetCachedObject(session, "emdurl_cache");
        return new EventResult(page);
  }  

    /**
     * Get the sort column returned by BlaF's event parameter
     *
     * @param sortValue - sort value from blaf
     * @return The sort column index
     */
    private static int getSortColumn(String sortValue) {
        int columnIndex = 0;
        try {
            // Null and non-numeric values both map to column 0, because Integer.parseInt(null)
            // also throws NumberFormatException. For example, "2" gives 2 and "abc" gives 0.
            columnIndex = Integer.parseInt(sortValue);
        } catch (NumberFormatException e) {
            columnIndex = 0;
        }
        return columnIndex;
    }

    /**
     * Get the sort state of the given column index returned by BlaF's event
     * parameter
     *
     * @param sortState The sort State
     * @return The sort state as boolean instance
     */
    private static boolean getSortState(String sortState) {
          // Only the exact text "ascending" returns true. Null, empty text and any other value,
          // including a different letter case, return false.
          boolean ascending = false;
          if (sortState == null)
          {
              return false;
          }
          if ("ascending".equals(sortState)) {
              ascending = true;
          }
          return ascending;
    }

    /**
     * Returns true if the current user may install an agent, i.e. has the
     * CREATE_TARGET privilege
     *
     * @param context RenderingContext
     *
     * @return true if user has CREATE_TARGET priv
     */
    public static boolean hasInstallAgentPriv(RenderingContext context) {    
      // Installing an agent is gated by the same CREATE_TARGET privilege check.
      return hasCreateTargetPriv(context);
    }
    
    /**
     * Returns true if the current user has the 
     * CREATE_TARGET privilege
     *
     * @param context RenderingContext
     *
     * @return true if user has CREATE_TARGET priv
     */
    public static boolean hasCreateTargetPriv(RenderingContext context) {
        // Asks mgmt_user.has_priv whether the logged-in user holds CREATE_TARGET. Only a return
        // value of 1 grants it; any exception is logged and leaves retValue at 0, which gives
        // false.
        BajaContext bajaContext = BajaRenderingContext.getBajaContext(context);
        String userName =  LoginUtil.getUserName(context);
        int retValue = 0;
        long startTime = 0;
        long endTime = 0;
        oracle.jdbc.OracleConnection conn = null;
        oracle.jdbc.OracleCallableStatement stmt = null;

        ConnectionService connSrv = (ConnectionService)ServiceUtil.
                        getService(bajaContext,
                                   ConnectionService.class.getName());

        try {
            String query = "";
            conn = (oracle.jdbc.OracleConnection) connSrv.getConnection(bajaContext.getServletRequest());
            startTime = System.currentTimeMillis();
            // The function's result is registered as output parameter 1, and the user name and
            // privilege name are bound as parameters 2 and 3.
            query = "begin ? := mgmt_user.has_priv(?,?); end; ";
            stmt = (OracleCallableStatement) conn.prepareCall(query);
            stmt.clearParameters();
            stmt.registerOutParameter(1, Types.INTEGER);
            stmt.setString(2, userName);
            stmt.setString(3, "CREATE_TARGET");
            stmt.execute();
            retValue = stmt.getInt(1);
            endTime = System.currentTimeMillis();
         } catch (Exception e) {
          m_log.error(e.getMessage(), e);
         } finally {
             JDBCUtil.close(conn, stmt);
         }
        // Any value other than 1, including 0 after a failure, returns false.
        if(retValue == 1)
            return true;
        else
            return false;
    }
    
  /*
   * Returns true if the current availability of the target given by
   * <target_name> and <target_type> has status 4 and sub-status 1.
   */
  private static boolean isAgentUnderUpgrade(Connection conn, String targetName, String targetType) {
  
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    boolean val = false;
    try {
        // The subquery must match at most one target, or the comparison with = fails and the
        // SQLException handler returns false.
        String sql = "select CURRENT_STATUS,CURRENT_SUB_STATUS from em_current_availability where target_guid =" +
                    "(select target_guid from mgmt_targets where " +
                    " target_name=? and target_type=?)";

         pstmt =conn.prepareStatement(sql);
         pstmt.setString(1, targetName);
         pstmt.setString(2, targetType);

         rs = pstmt.executeQuery();
         // Only the first row is read. No row, or a logged SQL error, leaves the result false.
         if(rs.next()) {
         
           int status = rs.getInt("CURRENT_STATUS");
           int subStatus =rs.getInt("CURRENT_SUB_STATUS");
           // Both values must match exactly: status 4 with sub-status 1 returns true, and status 4
           // with any other sub-status returns false.
           if (status ==4 && subStatus ==1)
             val = true;
         }
      } catch (SQLException sqle) {
           m_log.error(sqle.getMessage());
      } finally {
           JDBCUtil.close(pstmt, rs);
      }
    return val;
  }

}
