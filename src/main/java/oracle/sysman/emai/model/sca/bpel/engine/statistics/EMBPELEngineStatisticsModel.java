package oracle.sysman.emai.model.sca.bpel.engine.statistics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.EMModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;

/**
 * This class is the bean class for the BPELEngineStatistics bean.
 * 
 *
 */
public class EMBPELEngineStatisticsModel extends EMModel
{
  private static final LoggerWrapper _sLog = LoggerWrapper.getLogger(EMBPELEngineStatisticsModel.class);
  /** The bean name */
  public static final String BEAN_NAME = "viewScope.bpel_se_statistics_model";

  // Values for finding the correct BPEL Engine MBean.
  public static final String MBEAN_PACKAGE_REQ= "oracle.as.soainfra.bpel";
  /**
   * Type and name share the same value, and both keys must match in the query pattern built below.
   */
  public static final String MBEAN_TYPE_VALUE_REQ = "BPELEngine";
  public static final String MBEAN_NAME_VALUE_REQ = "BPELEngine";

  // The attribute of BPELEngine that hold the request breakdown data
  public static final String ATTR_REQUEST_STATS = "RequestStats";

  /** Request breakdown model for statistics table */
  private List<RequestTreeNode> _requestBreakdown = null;

  /** ThreadAlloc Metrics model for thread alloc pools */
  private ThreadAllocMetrics _threadAllocMetrics = null;

  private String _parentTarget  = null; 
  // Object name for the BPEL Runtime MBean
  ObjectName _bpelEngineObjectName = null;

  /**
   * Get the ThreadAllocMetrics of this <code>EMBPELEngineStatisticsModel</code>.
   * 
   **/
  public ThreadAllocMetrics getThreadAllocMetrics()
  {
    // This is loaded lazily and kept until initializeSCAData clears it. A failed read is cached
    // too, as zero-filled metrics, because retrivedThreadMetrics never returns null.
    if(_threadAllocMetrics == null) 
    { 
      _threadAllocMetrics = retrivedThreadMetrics();
    } 
    return _threadAllocMetrics;
  }

  /** Set the ThreadAllocMetrics of this <code>EMBPELEngineStatisticsModel</code>.
   * 
   * @param threadAllocMetrics the ThreadAllocMetrics
   * @uml.property  name="_threadAllocMetrics"
   */
  public void setThreadAllocMetrics(ThreadAllocMetrics threadAllocMetrics)
  {
    _threadAllocMetrics = threadAllocMetrics;
  }

  /**
   * Get the request breakdown for this <code>EMBPELEngineStatisticsModel</code>.
   * 
   **/
  public List<RequestTreeNode> getRequestBreakdown()
  {
    if (_requestBreakdown == null)
    {
      readReqBreakdownMetrics();
      
      // If the read failed, an empty list is cached instead. Callers never get null, and no new
      // read happens until initializeSCAData resets the field.
      if (_requestBreakdown == null)
      {
        _requestBreakdown = new ArrayList<RequestTreeNode>();
      }
    }
    
    return _requestBreakdown;
  }
  
  /** Create EM Shared Model object*/
  @Override
  protected SCASharedModel _createSharedModel()
  {
    // This model has no shared model; it reads its data itself through JMX and metric queries.
    return null;
  }
  
  @Override
  protected void initializeSCAData() 
  {
    // Clearing both fields makes the lazy getters fetch fresh data on their next call.
    _requestBreakdown = null;
    _threadAllocMetrics = null;
  }
  
  /** Read the request breakdown from the target and prime the corresponding
   *  fields of this instance */
  private void readReqBreakdownMetrics()
  {
    try
    {
      MBeanServerConnection masConnection = getMasConn();
      ObjectName objectName = getBPELEngineMBeanObjectName(masConnection);
      // The concatenation turns a null attribute into the text "null". That text fails to parse,
      // and the helper then returns an empty list.
      String reqBreakdownXML = "" + masConnection.getAttribute(objectName, ATTR_REQUEST_STATS);
      _sLog.debug("reqBreakdownXML=" + reqBreakdownXML);
      ReqBreakdownHelper reqBreakdownHelper = new ReqBreakdownHelper();
      _requestBreakdown = reqBreakdownHelper.parseXML(reqBreakdownXML);
    }
    catch (Exception e)
    {
      // Any failure leaves _requestBreakdown unchanged, so the getter substitutes an empty list.
      _sLog.error("Error retrieving BPEL request breakdown metrics", e);
    }
  }

  /** Return an <code>ObjectName</code> that can query the BPEL
   *  engine for request breakdown information. */
  private ObjectName getBPELEngineMBeanObjectName(MBeanServerConnection masConn)
  {
    // The resolved name is kept for the life of this instance; initializeSCAData does not clear
    // it.
    if (_bpelEngineObjectName != null)
    {
      return _bpelEngineObjectName;
    }
    
    try { 
      // Creating Object name for the BPEL Runtime MBean    
      ObjectName localObjName = new ObjectName(MBEAN_PACKAGE_REQ + ":name=" 
          + MBEAN_NAME_VALUE_REQ + ",type=" + MBEAN_TYPE_VALUE_REQ+",*"); 

       // The trailing ",*" makes the name a pattern, so MBeans with extra key properties also
       // match.
       Collection<ObjectName> onames = JMXUtil.queryObjectNames(masConn,localObjName);
       
       if(onames.size() < 1){
        // Nothing is cached on a miss, so the next call queries again.
        return null; 
       } 
       
      // If several MBeans match, the first one the query returns is used.
      _bpelEngineObjectName = onames.iterator().next(); 
      return _bpelEngineObjectName;    
     }
    catch (Exception e) {
      _sLog.error("Error while creating the BPEL RuntTime MBean ", e);  
      return null;
    }
  }
  
  /**
   * Get the thread metric of this <code>EMBPELEngineStatisticsModel</code>.
   * 
   **/
  private ThreadAllocMetrics retrivedThreadMetrics() 
  {
    _sLog.debug("readThreadMetrics :  Target name: " + getTargetName() + " Target type: " + getTargetType());
    ThreadAllocMetrics threadMetrics = new ThreadAllocMetrics(); 
    
    String[] metricCols = new String[]{"maxThreads.count","threadCount.count","threadCount.throughput"}; 
    String[] metricKeyCols = new String[]{"Name"}; 
    String[] metricKeyColVals = new String[]{};  
    
    try 
    {
      List<Map<String,Object>> memberMetrics = MetricUtil.getMetrics(this, getTargetType() + ":soainfra_bpel_dispatcher_rollup", 
                                                                metricCols, metricKeyCols,metricKeyColVals);
      _sLog.debug("readThreadMetrics :memberMetrics"+memberMetrics);
      
      for (Map<String,Object> memberMetric:memberMetrics)
      {
        String name = (String) memberMetric.get("Name");
        // Only the row named "bpel" is read. If several rows carry that name, the last one wins.
        if ("bpel".equals(name))
        {
          // A missing value keeps the zero default. "threadCount.throughput" is requested but
          // never stored.
          if (null != memberMetric.get("threadCount.count"))
          {
            // Any Number type is accepted and truncated to int.
            threadMetrics.setActThreadCnt(((Number) memberMetric.get("threadCount.count")).intValue()); 
          }
          
          if (null != memberMetric.get("maxThreads.count"))
          {
           threadMetrics.setActThreadMaxCnt(((Number) memberMetric.get("maxThreads.count")).intValue()); 
          }
        }
      }
    } 
    catch (Throwable ex)
    {
      // Catching Throwable means even errors return the metrics object, with zeros wherever
      // nothing was read.
      _sLog.error("Exception while reading thread metrics for target : " + getTargetName() + " type : " +getTargetType(),ex);
    }
    return threadMetrics;
  }
}
