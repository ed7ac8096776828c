/*
 * Loads the rows of a monitoring table that lists web service ports, using JMX data read from the
 * domain runtime. Each load wraps the raw domain runtime connection in a new
 * BulkMBeanServerConnection and stores it in the shared model context. It then asks that wrapper
 * to prefetch attributes of several runtime MBean types, and passes the context and JMX handle to
 * WebServiceMonitoringUtils to build the row list. Load failures are logged rather than thrown, so
 * the cached list can stay null, and getCollection then tries the load again.
 */
package oracle.sysman.as.wlsc.model.deployment.webservice;

import java.util.List;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.WebServiceMonitoringUtils;
import oracle.sysman.as.wlsc.model.utils.WebServiceUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

public class WebServiceMntrPortsTblModelBean extends BaseTableModelBean
{
  private final static Logger LOG = Logger.getLogger(WebServiceMntrPortsTblModelBean.class, "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

  public final static String VIEW_KEY_TABLE_MODEL =
                             "view_key_WebServiceMntrPortsTblModelBean_table_model";
  public final static String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_deployment_webservice_WebServiceMntrPortsTblModelBean";
  
  /**
   * Passed to setDoProfiling on every prefetch; the profile report at the end of a load is logged
   * only when this flag is true and FINEST logging is on.
   */
  private boolean _bulkConnProfiling = false;
  
  /**
   * Cached table rows: null until a load succeeds, and getCollection retries the load on each call
   * while it is null.
   */
  List<ConsoleValueObject> _webSrvcPorts = null;
  
  // init
  @Override
  @PostConstruct
  public void initializeData()
  {
    try
    {
      // The base setup runs first; the load below relies on getWLSModelContext, getMasConn and
      // getJMXHandle inherited from the base class.
      super.initializeData();
      
      this._initializeWebSrvcPortsData();
    }
    catch(Exception e)
    {
      // The exception is only logged, so the row list keeps its previous value and a null list is
      // reloaded lazily by getCollection.
      if (LOG.isLoggable(Level.SEVERE))
      {
        LOG.severe(e.getMessage(), e);
      }
    }
  }

  /**
   * Only acts when the context's domain runtime connection is a BulkMBeanServerConnection, which
   * _initializeWebSrvcPortsData guarantees by installing one just before calling this. Otherwise
   * nothing is prefetched.
   */
  private void _prefetch() throws Exception
  {
    MBeanServerConnection conn =
      this.getWLSModelContext().getDomainRuntimeMBeanServerConnection();

    if (conn instanceof BulkMBeanServerConnection)
    {
      BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)conn;

      bulkConn.setDoProfiling(_bulkConnProfiling);

      String[] attrName = {"ServerName", "Name"};
      // Each attribute list is first passed through getVisibleAttributesArray, and only the
      // returned names are prefetched.
      attrName = getVisibleAttributesArray(attrName);
      // The trailing ",*" makes the ObjectName a pattern, so every ServerRuntime MBean matches
      // whatever its other key properties are; the same form is used for each type below.
      bulkConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,*"), attrName);

      String[] appAttrs = {"ApplicationName", "ApplicationVersion"};
      appAttrs = getVisibleAttributesArray(appAttrs);
      bulkConn.prefetch(new ObjectName("com.bea:Type=ApplicationRuntime,*"), appAttrs);

      String[] wseeAttrs =
      {"PolicyFaults", "TotalFaults", "WebserviceDescriptionName", "URI", "StartTime"};
      wseeAttrs = getVisibleAttributesArray(wseeAttrs);
      bulkConn.prefetch(new ObjectName("com.bea:Type=WseeV2Runtime,*"), wseeAttrs);

      String[] wseeBaseAttrs =
      {"PortName", "TransportProtocolType", "StartTime", "PolicyFaults", "TotalFaults"};
      wseeBaseAttrs = getVisibleAttributesArray(wseeBaseAttrs);
      bulkConn.prefetch(new ObjectName("com.bea:Type=WseeBasePortRuntime,*"), wseeBaseAttrs);

      String[] wseeprtPlcyAttrs =
      {"AuthenticationViolations", "ConfidentialitySuccesses", "ConfidentialityViolations",
       "IntegritySuccesses", "IntegrityViolations", "TotalViolations"};
      wseeprtPlcyAttrs = getVisibleAttributesArray(wseeprtPlcyAttrs);
      bulkConn.prefetch(new ObjectName("com.bea:Type=WseePortPolicyRuntime,*"), wseeprtPlcyAttrs);

      String[] wseeClstrAttrs =
      {"LastRoutingFailure", "LastRoutingFailureTime", "RequestCount", "RoutedRequestCount",
       "RoutedResponseCount", "RoutingFailureCount"};
      wseeClstrAttrs = getVisibleAttributesArray(wseeClstrAttrs);
      bulkConn.prefetch(new ObjectName("com.bea:Type=WseeClusterRoutingRuntime,*"), wseeClstrAttrs);

      String[] wseeBaseOperAttrs =
      {"OperationName", "DispatchTimeAverage", "DispatchTimeHigh", "DispatchTimeLow",
       "DispatchTimeTotal", "ErrorCount", "ExecutionTimeAverage", "ExecutionTimeHigh",
       "ExecutionTimeLow", "ExecutionTimeTotal", "InvocationCount", "LastError", "LastErrorTime",
       "LastInvocationTime", "LastResponseError", "LastResponseErrorTime", "LastResponseTime",
       "ResponseCount", "ResponseErrorCount", "ResponseTimeAverage", "ResponseTimeHigh",
       "ResponseTimeLow", "ResponseTimeTotal"};
      wseeBaseOperAttrs = getVisibleAttributesArray(wseeBaseOperAttrs);
      // Operation-level statistics are prefetched last, completing the set of types covered before
      // WebServiceMonitoringUtils reads them.
      bulkConn.prefetch(new ObjectName("com.bea:Type=WseeBaseOperationRuntime,*"), wseeBaseOperAttrs);
    }
  }
  
  @Override
  public List<ConsoleValueObject> getCollection() throws Exception
  {
    if(_webSrvcPorts == null)
    {
      try
      {
        this._initializeWebSrvcPortsData();
      }
      catch(Exception ex)
      {
        // On failure the exception is logged and getCollection returns null.
        LOG.warning("Exception occurred while initiating WebService Ports Monitor table.", ex);
      }
    }
    
    return _webSrvcPorts;
  }
  
  public void _initializeWebSrvcPortsData() throws Exception
  {
    long start = System.currentTimeMillis();
    if (LOG.isLoggable(Level.FINEST))
    {
      LOG.finest("_initializeWebSrvcPortsData start.");
    }

    // A new wrapper is built around the raw connection from getMasConn on every load, so
    // prefetched data from an earlier load is not reused.
    BulkMBeanServerConnection bulkRuntimeConn =
      new BulkMBeanServerConnection(this.getMasConn());


    WLSModelContext ctx = this.getWLSModelContext();
    // Must happen before _prefetch, which reads the connection back from the context and skips all
    // prefetching unless it is this bulk wrapper.
    ctx.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

    this._prefetch();

    if (LOG.isLoggable(Level.FINEST))
    {
      LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
    }
    
    WLSModelContext context = this.getWLSModelContext();
    Handle handle = this.getJMXHandle();
    
    _webSrvcPorts = (List<ConsoleValueObject>) WebServiceMonitoringUtils.getWebServicePorts(context, handle);
    
    long end = System.currentTimeMillis();

    // Unlike the other timing messages, this one is not guarded by isLoggable, so the message
    // string is built on every load.
    LOG.finest("Fetching the WebServicePorts Monitor table took: " + (end - start));

    if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST))
    {
      // The cast relies on the context still holding the wrapper installed earlier in this method.
      String report =
        ((BulkMBeanServerConnection)ctx.getDomainRuntimeMBeanServerConnection()).getProfileReport();

      LOG.finest(report);
    }
  }
  
  public boolean isJaxRPC() throws Exception
  {
    WLSModelContext context = this.getWLSModelContext();
    Handle handle = this.getJMXHandle();
    
    // Delegates to WebServiceUtils with the same context and handle used for the table load.
    boolean isJaxRPC = WebServiceUtils.isJaxRPC(context, handle);
        
    return isJaxRPC;
  }
  
}
