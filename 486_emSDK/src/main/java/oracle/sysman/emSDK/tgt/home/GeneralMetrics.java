package oracle.sysman.emSDK.tgt.home;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.core.common.blackouts.BlackoutDAO;
import oracle.sysman.emSDK.core.blackout.EMBlackoutService;
import oracle.sysman.emSDK.core.blackout.exception.EMBlackoutException;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.page.msg.InterPageMessage;
import oracle.sysman.emSDK.page.msg.MessageManager;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.eml.rca.RcaServicesImpactedSegmentHandler;

import org.apache.log4j.Category;

/**
 * <p>
 * The GeneralMetrics is a container which would collect the metrics shown on the
 * upper left side of the home page.
 * </p>
 * 
 * @see HomePageModel
 */
public class GeneralMetrics
{
  private List m_metricList = new LinkedList();
  /**
   * Page info of this GeneralMetrics, set by the constructor.
   * addStatusSinceMetric and getUrlProperties read this value.
   */
  private PageInfo m_pageInfo;

  /**
   * Set only by addStatusSinceMetric. When set, prepare inserts it right after the status row.
   */
  private Map m_statusSinceMetric = null;

  //SEG PARAMS
  /**
   * {@value}
   */
  public final static String METRIC_NAME_KEY = "name";
  /**
   * {@value}
   */  
  public final static String METRIC_VALUE_KEY = "value";
  /**
   * {@value}
   */  
  public final static String METRIC_LINK_KEY = "link";
  /**
   * {@value}
   */  
  public final static String METRIC_IMAGE_KEY = "image";
  /**
   * {@value}
   */  
  public final static String METRIC_IMAGE_RENDERED_KEY = "imageRendered";
  /**
   * {@value}
   */  
  public final static String METRIC_RENDERED_KEY = "rendered";
  /**
   * {@value}
   */  
  public final static String METRIC_BUTTON_LABEL_KEY = "buttonLabel";
  /**
   * {@value}
   */  
  public final static String METRIC_BUTTON_LINK_KEY = "buttonLink";
  /**
   * {@value}
   */  
  public final static String METRIC_BUTTON_RENDERED_KEY = "buttonVisible";
  /**
   * {@value}
   */  
  public final static String METRIC_VALUE_STYLE_KEY = "style";
  /**
   * {@value}
   */  
  public final static String OH_KEY_EXISTS = "ohexists";
 
  private static final String METRIC_LIST_KEY = "generalMetrics";

  //CLASS SPECIFIC CONSTANTS
  private static final Category m_log = Category.getInstance(GeneralMetrics.class);
  
  /**
   * Constructs a GeneralMetrics
   * @param pageInfo
   */
  public GeneralMetrics(PageInfo pageInfo)
  {
    m_pageInfo = pageInfo;
  }
 
  
  /**
   * Builds the general metrics list and stores it, together with the update result, in the servlet request.
   * @param data
   * @param pageInfo
   */
  public final void prepare(HomePageModel data, PageInfo pageInfo)
  {
    //if there are previous metrics, maintain them.
    List currentMetrics = m_metricList;
    // Metrics added before prepare are kept in currentMetrics and re-added after the built-in
    // rows. That makes the order: status, status since, services impacted, availability, hint,
    // caller metrics, host.
    m_metricList = new LinkedList();
    
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession();
    
    ResourceBundle rb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
        
    Map statusMap = createMetric(rb.getString("STATUS"), data.getStatusString(),
                                 null, null, null);
    
    // Must run before addMetric so the blackout flags and link are already in the status map when
    // it is listed. It matches the status value against the AVAIL_BLACKOUT text.
    createBlackoutsLink(pageInfo, statusMap);
    
    addMetric(statusMap);
    request.setAttribute("statusImageDesc",data.getStatusString());
      
    if (m_statusSinceMetric != null)
    {
      addMetric(m_statusSinceMetric);
    }
      
    // Add # of services impacted metric
    String targetName = (String)pageInfo.getProperties().get("target");
    String targetType = (String)pageInfo.getProperties().get("type");
    HashMap svcsImpacted = RcaServicesImpactedSegmentHandler.getServicesImpacted(request, targetName, targetType);
    // Assumes "value" is a non-null Integer whenever the map is returned. The row is shown only
    // when at least one service is impacted.
    if (svcsImpacted != null && ((Integer)svcsImpacted.get("value")).intValue() > 0)
    {
      Map rcaServicesImpactedMap = createMetric((String)svcsImpacted.get("label"),((Integer)svcsImpacted.get("value")).toString(),(String)svcsImpacted.get("destination"),null,null);
      addMetric(rcaServicesImpactedMap);
    } 
    
    if (EMServletUtil.isEm2goApp(request))
    {
      addMetric(createMetric(rb.getString("AVAILABILITY_PCT"), data.getPercentAvailable(request), 
                             data.getAvailabilityLinkEm2go(), null, null));
    }
    else
    {  
      addMetric(createMetric(rb.getString("AVAILABILITY_PCT"), data.getPercentAvailable(request), 
                             data.getAvailabilityLink(), null, null));
    }
    // Empty name: this row is an inline hint under the availability percentage, with its style
    // overridden from the default OraDataText.
    Map metric = createMetric("", rb.getString("LAST_24_HINT"), null, null, null);
    metric.put("style","OraInlineInfoText");
    addMetric(metric);
    
    if (currentMetrics != null)
    {
      for (Iterator i = currentMetrics.iterator(); i.hasNext();)
      {
        Map map = (Map)i.next();
        addMetric(map);
      }
    }
        
    Map hostMetric = data.getHostGeneralMetric(pageInfo);
    if (hostMetric != null)
    {
      addMetric(hostMetric);  
    }
    
    // Publishes the list before the message handling below; the list object is shared, so later
    // addMetric calls still show in the request.
    addToServletRequest(pageInfo);
    
    
    //pick up an update result passed on in an inter page message
    InterPageMessage ipm = MessageManager.consumeMessage(request);
    HashMap hsmObjectInfo = null;
    if(ipm != null)
    {
      Object body = ipm.getBody();
      if(body instanceof HashMap)
      {
        hsmObjectInfo = (HashMap)body;
      }
    }
    
    String updateResult = null;
    String updateSucMsg = null;
    
    if(hsmObjectInfo != null)
    {
      updateResult = (String)hsmObjectInfo.get("updateResult");
      updateSucMsg = (String)hsmObjectInfo.get("updateSucceededMessage");
    }
    
    
    // updateResult is true only for a non-empty string. The success message is set only alongside
    // a true result.
    if (updateResult != null && updateResult.length() > 0)
    {
      request.setAttribute("updateResult", new Boolean(true));  
      if (updateSucMsg != null && updateSucMsg.length() >0)
      {
        request.setAttribute("updateSucceededMessage", updateSucMsg);
      }  
     } else
    {
      request.setAttribute("updateResult", new Boolean(false)); 
    }
  }

  /**
   * Sets the status since metric.
   * @param data
   * @param sinceTimestamp
   */
  public final void addStatusSinceMetric(HomePageModel data, String sinceTimestamp)
  {
    ResourceBundle rb =
        NLSUtil.getBundle(SDKUIMsg.class.getName(), m_pageInfo.getServletRequest());    
    String sinceLabel = 
      MessageFormat.format(rb.getString("STATUS_SINCE"), 
                           new String[] { data.getStatusString() });
    
    m_statusSinceMetric = createMetric(sinceLabel, sinceTimestamp, null, null, null);
  }
  
  /**
   * Sets the status since metric, formatting the timestamp with the alert date format.
   * @param data
   * @param sinceTimestamp
   */
  public final void addStatusSinceMetric(HomePageModel data, Date sinceTimestamp)
  {
    // Formats with the alert date format of this instance's page info, not necessarily the page
    // passed to prepare.
    addStatusSinceMetric(data, HomeUtil.getAlertDateFormat(m_pageInfo).format(sinceTimestamp));
  }
  
  /**
   * Add a general metric
   * @param name
   * @param value
   * @param dest
   */
  public final void addGeneralMetric(String name, String value, String dest)
  {
    addGeneralMetric(name, value, dest, (String)null, (Map)null);
  }
  
  public final void addGeneralMetric(String name, String value, String dest, boolean ohkey)
  {
    Map map = createMetric(name, value, dest, (String)null, (Map)null);
    // Stored as a Boolean under OH_KEY_EXISTS; the other overloads do not set this key.
    map.put(OH_KEY_EXISTS, new Boolean(ohkey));
    addMetric(map);
  }
  
  public final void addGeneralMetric(String name, String value, String dest, String image)
  {
    addGeneralMetric(name, value, dest, image, (Map)null);
  }
  
  public final void addGeneralMetric(String name, String value, String dest, Map button)
  {
    addGeneralMetric(name, value, dest, (String)null, button);
  }
    
  /**
   * Add Metric
   * @param name
   * @param value
   * @param dest
   * @param image
   * @param button
   */
  public final void addGeneralMetric(String name, String value, String dest, String image, Map button)
  {
    addMetric(createMetric(name, value, dest, image, button));
  }
  
  /**
   * Add metric to list
   * @param metric
   */
  protected final void addMetric(Map metric)
  {
    m_metricList.add(metric);
  }

  /**
   * Add a set of metrics 
   * @param mets - GeneralMetrics 
   */
  protected final void addMetrics(GeneralMetrics mets)
  {
    if (mets == null)
      return;
    List metList = mets.getGeneralMetrics();
    for (int i = 0; i < metList.size(); i++)
    {
      // Assumes every metric in the other list is a HashMap, which holds for maps made by
      // createMetric.
      HashMap met = (HashMap)metList.get(i);
      addMetric(met);
    }
    
  }
  
  /**
   * Creates metric value pair
   * @param name
   * @param value
   * @param dest
   */
  public static final Map createMetric(String name, String value, String dest, String image, Map button)
  {
    Map m = new HashMap();
    
    m.put(METRIC_NAME_KEY, name);
    m.put(METRIC_VALUE_KEY, value);
    m.put(METRIC_LINK_KEY, dest);
    m.put(METRIC_IMAGE_KEY, image);
    m.put(METRIC_IMAGE_RENDERED_KEY, Boolean.FALSE);
    // The image renders only when non-null and non-empty.
    if (image != null && !"".equals(image))
    {
      m.put(METRIC_IMAGE_RENDERED_KEY, Boolean.TRUE);
    }
    m.put(METRIC_BUTTON_RENDERED_KEY, Boolean.FALSE);
    m.put(METRIC_VALUE_STYLE_KEY, "OraDataText");
    
    if (button != null)
    {
      String label = (String)button.get("buttonLabel");
      String link = (String)button.get("buttonLink");
      // The button becomes visible only when both label and link are present; otherwise
      // "buttonVisible" stays false and neither key is added.
      if (label != null && link != null)
      {
        m.put("buttonLabel", label);
        m.put("buttonLink", link);
        m.put("buttonVisible", Boolean.TRUE);
      }
    }

    //Blackout link flags
    m.put("isStopBlackout", Boolean.FALSE);
    m.put("isCreateBlackout", Boolean.FALSE);
    
    return m;
  }
    
  /**
   * List of metrics
   */
  public final List getGeneralMetrics()
  {
    return m_metricList;
  }
  
  protected final Map getUrlProperties()
  {
    return m_pageInfo.getProperties();
  }
  
  /**
   * Add to servlet request
   * @param pageInfo
   */
  public final void addToServletRequest(PageInfo pageInfo)
  {
    pageInfo.getServletRequest().setAttribute(METRIC_LIST_KEY, getGeneralMetrics());
  }
  
  private void createBlackoutsLink(PageInfo pageInfo, Map map)
  { 
    String value = (String)map.get("value");
    
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext servletContext = pageInfo.getServletContext();
    pageInfo.getPath();
    
    ResourceBundle rb = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);
    
    Map pageProperties = pageInfo.getProperties();
    String targetName = (String)pageProperties.get("target");
    String targetType = (String)pageProperties.get("type");

    String strUnderBlackout = rb.getString("AVAIL_BLACKOUT");
    String strDestination = null;
    
    // Under blackout: exactly one active blackout links straight to stopping it, and more than one
    // links to a search of active blackouts. If the lookup failed, the error is logged and
    // isStopBlackout is reset to false. If it returned none, no link is set, but isStopBlackout
    // is still true.
    if (value != null && value.equals(strUnderBlackout))
    {
      Map<String, String> blackouts = null;
      
      map.put("isStopBlackout", Boolean.TRUE);
      
      ConnectionService connSrv =
        (ConnectionService)ServiceUtil.getService(servletContext, ConnectionService.class.getName());
        OracleConnection conn = null;
        try
        {
          conn = (OracleConnection)connSrv.getConnection(request);
          // Errors from the lookup are logged and leave blackouts null. The connection obtained
          // here is not closed in this method.
          blackouts = BlackoutDAO.getInstance().getActiveBlackouts(conn, targetName, targetType, 1);
        }
        catch (EMBlackoutException e)
        {
          m_log.error("Unable to look up active blackouts", e);
          map.put("isStopBlackout", Boolean.FALSE);
        }
        catch (SQLException e)
        {
          m_log.error("Unable to look up active blackouts", e);
          map.put("isStopBlackout", Boolean.FALSE);
        }

        HashMap paramsMap = new HashMap();
      
      String blackoutName = "";
      String blackoutGuid = "";
      
      if (!LangUtil.isEmpty(blackouts) && blackouts.size() == 1)
      {
        // The map has exactly one entry here, so the loop takes its key as the GUID and its value
        // as the name.
        for (Map.Entry<String, String> blackout : blackouts.entrySet())
        {
          blackoutName = blackout.getValue();
          blackoutGuid = blackout.getKey();
        }
        
        paramsMap.put("blackoutName", blackoutName);
        paramsMap.put("blackoutGuid", blackoutGuid);
        paramsMap.put("target", targetName);
        paramsMap.put("type", targetType);
        paramsMap.put("blkType", "patchBlk");
        strDestination = "/em/faces/" + URLUtil.getURL("core-blackouts-stop-blackout", paramsMap);
        map.put("blackoutsLinkDest", strDestination);
      }
      else if (blackouts != null && blackouts.size() > 1)
      {
        paramsMap.put("searchTargetName", targetName);
        paramsMap.put("searchTargetType", targetType);
        paramsMap.put("blkSearchType", "Active");
        paramsMap.put("target", targetName);
        paramsMap.put("type", targetType);
        strDestination = "/em/faces/" + URLUtil.getURL("core-blackouts-search", paramsMap);
        map.put("blackoutsLinkDest", strDestination);
      }
    }
    else
    {
      // Any status other than blackout, including a null status, gets a create-blackout link
      // instead.
      map.put("isStopBlackout", Boolean.FALSE);
      map.put("isCreateBlackout", Boolean.TRUE);
      
      strDestination = EMBlackoutService.getInstance().getCreateBlackoutUrl(targetName, targetType, null);
      map.put("blackoutsLinkDest", strDestination);
    }
  }
}
