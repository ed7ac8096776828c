/*
 * Builds the Search Requests page from the Knowledge gateway's statistics MBean, reached over the
 * domain runtime MBean connection. initializeData resets the page state and loads default texts,
 * then finds the first MBean matching the GatewayStatisticsView pattern and reads its total count,
 * collection start time and per-request table into RequestInfo rows. resetStatistics invokes the
 * MBean's reset operation through the same lookup. Failures become a localized page message rather
 * than an exception, while a null connection is only logged.
 */
package oracle.sysman.emas.knowledge.uimodel;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.TabularDataSupport;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Model class for Oracle Knowledge Search Requests page
 */
public class KnowledgeRequestStatusModel extends EMASObject
{
  /**
   * The trailing ,* makes this a pattern matching the type key together with any other key
   * properties.
   */
  private static final String GATEWAY_STATISTICS_VIEW_MBEAN_QUERY = "oracle.km.util:OKType=GatewayStatisticsView,*";

  private static Logger s_log = Logger.getLogger(KnowledgeRequestStatusModel.class);
  public KnowledgeRequestStatusModel() 
  {
  }
  
  private String m_pageTitle;
  private String m_pageMsg;
  private String m_timeZoneRegion;
  private List<RequestInfo> m_requests;
  private Integer m_totalRequestCount;
  private String m_tableHeader;
  
  public String getPageTitle()
  {
    return m_pageTitle;
  }
  
  public String getPageMsg()
  {
    return m_pageMsg;
  }
  
  public List<RequestInfo> getRequests()
  {
    return m_requests;
  }
  
  public Integer getTotalRequestCount()
  {
    return m_totalRequestCount;
  }
  
  public String getTableHeader()
  {
    return m_tableHeader;
  }
  
  /**
   * Message, rows and count are reset first so each call starts from an empty state. The table
   * header keeps its plain default unless the MBean is found, when it is replaced by one naming
   * the collection start time.
   */
  @Override
  @PostConstruct
  public void initializeData() 
  {
    super.initializeData();

    m_pageMsg = null;
    m_requests = new ArrayList<RequestInfo>();
    m_totalRequestCount = 0;

    String targetName = getTargetName();

    ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.emas.knowledge.ui.AsKnowledgeUiMsg", NLSUtil.getClientLocale());
    m_pageTitle = bundle.getString("REQUEST_STATUS_MENU");
    m_tableHeader = bundle.getString("REQUESTS");
    
    
    // Region used to show the collection start time in the target's own zone.
    m_timeZoneRegion = KnowledgeBatchStatusModel.getKnowledgeTargetTimeZoneRegion(targetName, getConnection());

    try
    {
      MBeanServerConnection domainRuntimeConn = getMasConn();
      if (domainRuntimeConn == null)
      {
        //only logged, no page message is set in this case
        s_log.warning("Error on Oracle Knowledge Search Requests page for Oracle Knowledge target: " + targetName + " - MBeanServerConnection is null", new Object[0]);
      }
      else
      {
        ObjectName objName = getRequestStatisticsObjectName(domainRuntimeConn);
        if (objName != null)
        {       
          // Any exception from here on, including a failed cast, falls to the catch below, which
          // sets the error message; rows already added to the list stay.
          m_totalRequestCount = (Integer)JMXUtil.getAttributeValue(domainRuntimeConn, objName, "RequestCount");
          Date collectionTimeDate = (Date)JMXUtil.getAttributeValue(domainRuntimeConn, objName, "CollectionStartTime");
          // Medium date and time style in the client locale, shifted to the target's zone.
          DateFormat displayDateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, NLSUtil.getClientLocale());
          displayDateFormat.setTimeZone(TimeZone.getTimeZone(m_timeZoneRegion));
          String collectionStartTime = displayDateFormat.format(collectionTimeDate);
          
          m_tableHeader = MessageFormat.format(bundle.getString("REQUEST_STATUS_HEADER"), collectionStartTime);

          TabularDataSupport tabularData = (TabularDataSupport)JMXUtil.getAttributeValue(domainRuntimeConn, objName, "RequestInfo");
          if (tabularData != null)
          {
            // Each table row is a composite with the request name, its count and a nested
            // statistics table keyed by measurement name; rows whose nested table is null are left
            // off the page.
            Iterator<Map.Entry<Object, Object>> iter = tabularData.entrySet().iterator();
            while (iter.hasNext())
            {
              Map.Entry<Object, Object> entry = iter.next();
              CompositeDataSupport data = (CompositeDataSupport)entry.getValue();
              String requestName = (String)data.get("requestName");
              Integer requestCount = (Integer)data.get("requestCount");
              TabularDataSupport stats = (TabularDataSupport)data.get("requestStatistics");
              Double queueTimingVal = null;
              Double processTimingVal = null;
              Double queueLengthVal = null;
              if (stats != null)
              {
                queueTimingVal = getDataValue("Queue Timing", stats);
                processTimingVal = getDataValue("Process Timing", stats);
                queueLengthVal = getDataValue("Queue Length", stats);
                m_requests.add(new RequestInfo(requestName, requestCount, queueTimingVal, processTimingVal, queueLengthVal));
              }
            }
          }
        }
        else
        {
          m_pageMsg = MessageFormat.format(bundle.getString("MBEAN_NOT_FOUND"), "oracle.km.util:OKType=GatewayStatisticsView");
          s_log.fine("Error on Oracle Knowledge Search Requests page - GatewayStatisticsView MBean not found");
        }
      }
    }
    catch (Exception e)
    {
      String errorMsg = KnowledgeBatchStatusModel.getExceptionMessage(e);
      m_pageMsg = MessageFormat.format(bundle.getString("REQUEST_STATUS_ERROR"), errorMsg);
      s_log.fine("Error on Oracle Knowledge Search Requests page", e);
    }   
  }

  
  /**
   * Looks up one row of the nested table by its single-item key and parses its avg string. A
   * trailing ms unit is stripped first, so 12.5ms becomes 12.5; a missing row, a null avg or text
   * that still does not parse gives null.
   */
  private Double getDataValue(String measurement, TabularDataSupport stats)
  {
    Double val = null;
    CompositeData compData = stats.get(new Object[] {measurement});
    if ((compData != null) && (compData.get("avg") != null))
    {
      String strVal = (String)compData.get("avg");
      if (strVal.endsWith("ms"))
        strVal = strVal.substring(0, strVal.length()-2);
      
      try
      {
        val = Double.parseDouble(strVal);
      }
      catch (NumberFormatException e)
      {
        s_log.fine("Error converting " + measurement + " value to Double: " + strVal, e);
      }
    }
    return val;
  }
  
  /**
   * Returns true only when a connection and the MBean are both found and the operation returns
   * without an exception. A missing connection or MBean returns false without a page message,
   * while a failing call sets one.
   */
  public boolean resetStatistics()
  {
    boolean success = false;
    
    MBeanServerConnection domainRuntimeConn = getMasConn();
    if (domainRuntimeConn != null)
    {
      ObjectName objName = getRequestStatisticsObjectName(domainRuntimeConn);
      if (objName != null)
      {
        try
        {
          JMXUtil.invokeOperation(domainRuntimeConn, objName, "resetStatistics", new Object[]{}, new String[] {});
          success = true;
        }
        catch (Exception e)
        {
          ResourceBundle bundle = ResourceBundle.getBundle("oracle.sysman.emas.knowledge.ui.AsKnowledgeUiMsg", NLSUtil.getClientLocale());
          String errorMsg = KnowledgeBatchStatusModel.getExceptionMessage(e);
          m_pageMsg = MessageFormat.format(bundle.getString("RESET_STATISTICS_ERROR"), errorMsg);
          s_log.fine("Error invoking resetStatistics on Oracle Knowledge Search Requests page", e);
        }
      }
    }
    return success;
  }

  /**
   * Returns null when nothing matches. With several matches the first from the set is taken, and
   * set order is not defined, so which one is used is not fixed.
   */
  private ObjectName getRequestStatisticsObjectName(MBeanServerConnection domainRuntimeConn)
  {
    ObjectName statsObjName = null;
    ObjectName query = JMXUtil.createObjectName(GATEWAY_STATISTICS_VIEW_MBEAN_QUERY);
    Set<ObjectName> objSet = JMXUtil.queryObjectNames(domainRuntimeConn,query);
    if ((objSet != null) && (objSet.size() > 0))
      statsObjName = objSet.iterator().next();
    return statsObjName;
  }
  
  /**
   * Non-static inner class, so each row keeps a reference to its model; values are fixed at
   * construction, with a timing null when its statistic was missing or unparsable.
   */
  public class RequestInfo
  {
    private String m_requestName;
    private Integer m_requestCount;
    private Double m_queueTiming;
    private Double m_processTiming;
    private Double m_queueLength;
    
    public String getRequestName()
    {
      return m_requestName;
    }
    
    public Integer getRequestCount()
    {
      return m_requestCount;
    }
    
    public Double getQueueTiming()
    {
      return m_queueTiming;
    }
    
    public Double getProcessTiming()
    {
      return m_processTiming;
    }
    
    public Double getQueueLength()
    {
      return m_queueLength;
    }

    public RequestInfo(String requestName, Integer requestCount, Double queueTiming, Double processTiming, Double queueLength)
    {
      m_requestName = requestName;
      m_requestCount = requestCount;
      m_queueTiming = queueTiming;
      m_processTiming = processTiming;
      m_queueLength = queueLength;
    }
  }


}
