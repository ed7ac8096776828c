/*
 * Builds the rows of the web application monitoring table, one MonitorWebAppTableBean per web
 * module runtime, and caches them in _webappRunning until initializeData clears the cache.
 * getCollection triggers the build. The build installs fresh bulk JMX connections on the shared
 * model context and then takes one of two paths. For an application target it walks the
 * application's runtimes and keeps the modules whose context root matches the handle; for any
 * other target it hands off to the inherited populateDomainMonitorData. On that second path,
 * populateAppRuntimeData produces rows keyed by application name plus context root, and
 * aggregateStats merges rows that share a key from all work items into one row each.
 */
package oracle.sysman.as.wlsc.model.deployment.webapp;

import commonj.work.WorkItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.app.utils.DeploymentModelUtil;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.BaseMonitorTableBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.webapp.MonitorWebAppTableBean;
import oracle.sysman.as.wlsc.model.deployment.BaseMonitorRegionModelBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.EMTargetManager;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.runtime.ApplicationRuntimeMBean;
import weblogic.management.runtime.ComponentRuntimeMBean;
import weblogic.management.runtime.WebAppComponentRuntimeMBean;

public class WebAppMntrRunningTblRegionModelBean extends BaseMonitorRegionModelBean
{
  private static final Logger       LOG                 =
                                                            Logger
                                                                .getLogger(
                                                                           WebAppMntrRunningTblRegionModelBean.class,
                                                                           "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");
  public static final String        VIEW_KEY_TABLE_MODEL = "view_key_WebAppMntrRunningTblRegionModelBean_table_model";
  public static final String        BEAN_NAME            = "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_webapp_WebAppMntrRunningTblRegionModelBean";

  // Enables profiling of the bulk connection; the report is logged under FINEST.
  private boolean                   _bulkConnProfiling = false;
  /**
   * Cached rows; null means not built yet or reset, and getCollection rebuilds on its next call.
   */
  List<ConsoleValueObject> _webappRunning = null;

  /**
   * Clears the cached rows after the base reset so the next getCollection rebuilds them. If
   * super.initializeData throws, the error is logged at SEVERE and swallowed, and the reset on the
   * following line is skipped, so the previous rows stay cached.
   */
  @Override
  public void initializeData()
  {
    try
    {
      super.initializeData();
      _webappRunning = null;
    }
    catch (Exception je)
    {
      if (LOG.isLoggable(Level.SEVERE))
      {
        LOG.severe(je.getMessage(), je);
      }
    }
  }
  
  /**
   * Batches the reads for one server ahead of row building, but only when the context's runtime
   * connection is a BulkMBeanServerConnection; for any other connection type it does nothing. All
   * three patterns carry Location=serverName, so only MBeans reported for that server are fetched.
   */
  @Override
  protected void _prefetch(WLSModelContext context, String serverName) throws Exception
  {
    MBeanServerConnection conn = context.getDomainRuntimeMBeanServerConnection();
    if (conn instanceof BulkMBeanServerConnection)
    {
      BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)conn;
      bulkConn.setDoProfiling(_bulkConnProfiling);

      // Prefetch serverRT to retrieve appRTs deployed on the server and also
      // pass in the Name attribute so we
      // can get the actual name for the server of a given ApplicationRuntime
      // MBean.
      String[] srvrAttrs =
      { "ApplicationRuntimes", "Name" };
      // The trailing ",*" makes this a pattern name, so every matching ServerRuntime is fetched in
      // one bulk call.
      String srvrObjName = "com.bea:Type=ServerRuntime,Location=" + serverName + ",*";
      bulkConn.prefetch(new ObjectName(srvrObjName), srvrAttrs);

      // prefetch appRT for the attributes which are required to construct table
      // column data.
      String[] attrs =
      { "ApplicationName", "ApplicationVersion" };      
      // The map lets getVisibleAttributesArray relate the ApplicationName attribute to the
      // Application column, while mbdMandatory is passed in regardless of columns; it includes
      // ComponentRuntimes, which the row builders iterate for every application runtime.
      Map<String, String> colAttrMap1 = new HashMap<String, String>();
      colAttrMap1.put("ApplicationName", "Application");
      String[] mbdMandatory = { "ComponentRuntimes", "Parent", "ApplicationVersion"};
      attrs =  getVisibleAttributesArray(attrs, colAttrMap1, mbdMandatory);      
      String appRTObjName = "com.bea:Type=ApplicationRuntime,Location=" + serverName + ",*";
      bulkConn.prefetch(new ObjectName(appRTObjName), attrs);

      // prefetch webappCompRT for the attributes which are required to
      // construct table column data
      String[] webappCompAttrs =
      { "ContextRoot", "DeploymentState", "SourceInfo", "OpenSessionsHighCount", "Servlets", "OpenSessionsCurrentCount", "SessionsOpenedTotalCount"};
      // DeploymentState is passed as mandatory because populateBasicTable reads it for the active
      // server count even when the State column is hidden.
      String[] webMandatory = { "DeploymentState"};
      webappCompAttrs =  getVisibleAttributesArray(webappCompAttrs, webMandatory);  
      String webappRTObjName = "com.bea:Type=WebAppComponentRuntime,Location=" + serverName + ",*";
      bulkConn.prefetch(new ObjectName(webappRTObjName), webappCompAttrs);
    }
  }

  /**
   * A build failure is logged at WARNING and rethrown. The catch resets the field because the
   * build assigns a fresh list before filling it, and without the reset a half-filled list would
   * stay cached.
   */
  @Override
  public List<ConsoleValueObject> getCollection() throws Exception
  {         
    // Rows are built once per reset; a failed build leaves the list null, so the next call
    // retries.
    if (_webappRunning == null)
    {
      try
      {
        _initializeWebAppRunningData();
      }
      catch (Exception e)
      {
        LOG.warning("Exception occurred while initiating WebApp Running Mntr table.", e);
        _webappRunning = null;
        throw e;
      }
    }

    // Sorting runs on every call, not only after a build, and only when the ContextRoot column is
    // visible; otherwise rows keep the order in which they were built.
    if(_webappRunning != null && isVisibleColumn("ContextRoot"))
    {
      Collections.sort(_webappRunning, ConsoleBeanComparator.getInstance(1,"ContextRoot"));
    }
    
    return _webappRunning;
    
  }

  /**
   * Builds the rows from scratch. The new bulk runtime and edit connections are stored on the
   * shared WLSModelContext, so any later read through the context, such as _prefetch's instanceof
   * check, sees them. _emTargetManager is created once and reused by populateBasicTable for
   * application links. Times are measured in milliseconds from start.
   */
  public void _initializeWebAppRunningData() throws Exception
  {
    long start = System.currentTimeMillis();
    if (LOG.isLoggable(Level.FINEST))
    {
      LOG.finest("_initializeWebAppRunningData start.");
    }
    // set up
    WLSModelContext context = getWLSModelContext();
    BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
    context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
    BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
    context.setDomainEditMBeanServerConnection(bulkEditConn);    
    if (_emTargetManager == null)
    {
      _emTargetManager = new EMTargetManager();
    }
    if (LOG.isLoggable(Level.FINEST))
    {
      LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
    }
    
    // execute
    Handle handle = this.getRegionContext().getJMXHandle();
    // A fresh list is assigned before either branch because populateTableBean and aggregateStats
    // append to it rather than create it.
    _webappRunning = new ArrayList<ConsoleValueObject>();
    
    // Only targets whose type matches J2EE_APPLICATION_DOMAIN_TGTTYPE take the module path; every
    // other target type goes through populateDomainMonitorData.
    if(isWebAppContext())
    {      
      populateWebAppModuleData(context, handle);
    }
    else
    {
      populateDomainMonitorData(context);
    }

    // The report is produced only when _bulkConnProfiling is set and FINEST is enabled; the cast
    // holds because the context's runtime connection was set to a bulk connection at the start of
    // this method.
    if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST))
    {
      long end = System.currentTimeMillis();
      LOG.finest("Fetching the WebApp Running Monitor table took: " + (end - start));
      String report = ((BulkMBeanServerConnection) context.getDomainRuntimeMBeanServerConnection()).getProfileReport();
      LOG.finest(report);
    }
  }
  
  /**
   * Merges rows from all work items into one row per key. The first row seen for a key becomes the
   * merged row, and its server name is blanked because it now stands for several servers. Each
   * later row adds its active server, servlet, current session and total opened counts, and the
   * high session count keeps the larger value. For example, high counts 5 and 8 with current
   * counts 2 and 3 merge to 8 and 5. A null result is skipped, and a work item that throws,
   * including a failed cast, is logged at SEVERE without stopping the others.
   */
  @Override
  protected void aggregateStats(List<WorkItem> workItems)
  {
    HashMap<String, MonitorWebAppTableBean> aggregated = new HashMap<String, MonitorWebAppTableBean>();      
    for (WorkItem workItem : workItems)
    {
      try
      {
        DeploymentsMonitorTableWork work = (DeploymentsMonitorTableWork) workItem.getResult();
        if (work != null)
        {
          HashMap<String, BaseMonitorTableBean> serverSpecific = work.getResults();          
          Iterator<String> keys = serverSpecific.keySet().iterator();
          while (keys.hasNext())
          {
            String key = keys.next();
            MonitorWebAppTableBean webappServerSpecific = (MonitorWebAppTableBean)serverSpecific.get(key);
            MonitorWebAppTableBean webappAggregated = aggregated.get(key);
            if (webappAggregated == null)
            {
              webappServerSpecific.setServerName("");             
              aggregated.put(key, webappServerSpecific);
            }
            else
            {             
              webappAggregated.setActiveServerCount(webappAggregated.getActiveServerCount() + webappServerSpecific.getActiveServerCount());             
              if(webappAggregated.getOpenSessionsHighCount() <  webappServerSpecific.getOpenSessionsHighCount())
              {
                webappAggregated.setOpenSessionsHighCount(webappServerSpecific.getOpenSessionsHighCount());
              }   
              webappAggregated.setServletCount(webappAggregated.getServletCount() + webappServerSpecific.getServletCount());              
              webappAggregated.setOpenSessionsCurrentCount(webappAggregated.getOpenSessionsCurrentCount() + webappServerSpecific.getOpenSessionsCurrentCount());
              webappAggregated.setSessionsOpenedTotalCount(webappAggregated.getSessionsOpenedTotalCount() + webappServerSpecific.getSessionsOpenedTotalCount());               
              aggregated.put(key, webappAggregated);
            }
          }
        }
      }
      catch (Exception e)
      {
        if(LOG.isLoggable(Level.SEVERE))
        {
          LOG.severe(e.getMessage(), e);
        }
      }
    }    
    // A merged row that is active on at least one server shows the localized active label; any
    // other row keeps the state string of the first row seen for its key.
    String activeString = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.j2ee", "app.deploymentsmonitorwebapp.table.label.state.active");
    
    Iterator<String> keys = aggregated.keySet().iterator();
    while (keys.hasNext())
    {
      String key = keys.next();
      MonitorWebAppTableBean webappAggregated = aggregated.get(key);
     
      if (webappAggregated.getActiveServerCount() > 0)
      {
        webappAggregated.setState(activeString);
      }
      
    }
    // The merged rows are appended in HashMap order, and getCollection may sort them afterward.
    _webappRunning.addAll((new ArrayList<MonitorWebAppTableBean>(aggregated.values())));     
  } 
  
  /**
   * Maps the deployment state code to a fixed English label: 0 Unprepared, 1 Prepared, 2 Active, 3
   * New. Any other code gives an empty string.
   */
  private String getStateString(ComponentRuntimeMBean compRuntime)
  {
    int state = compRuntime.getDeploymentState();

    if (state == 0)
    {
      return "Unprepared"; //NOTRANS
    }
    else if (state == 1)
    {
      return "Prepared"; //NOTRANS
    }
    else if (state == 2)
    {
      return "Active"; //NOTRANS
    }
    else if (state == 3)
    {
      return "New"; //NOTRANS
    }
    return "";
  }
  
  /**
   * Resolves the application deployment for the handle and narrows the rows to one module when the
   * handle is a ModuleHandle, using its context root as the pattern. Other handles keep the "*"
   * pattern that is passed to isEqualContextRoot.
   */
  private void populateWebAppModuleData(WLSModelContext context, Handle handle) throws Exception
  {     
    AppDeploymentMBean appDepMBean = DeploymentUtils.getAppDeploymentMBean(context, handle);
    String contextRootPattern = "*";
    if(handle instanceof ModuleHandle)
    {
      ModuleHandle moduleHandle = (ModuleHandle) handle;
      contextRootPattern = moduleHandle.getContextRoot();
    }

    ApplicationRuntimeMBean[] appRuntimeMBeans = DeploymentUtils.getApplicationRuntimeMBeans(context, appDepMBean);
    populateTableBean(context, appRuntimeMBeans, contextRootPattern);
  }  
  
  /**
   * Collects the web module rows of one visible application runtime into results. The key joins
   * application name and context root with no separator, so application "shop" with root "/cart"
   * gives "shop/cart". A second module with the same key replaces the first.
   */
  @Override
  protected void populateAppRuntimeData(WLSModelContext context, ApplicationRuntimeMBean appRuntime, String serverName, HashMap<String, BaseMonitorTableBean> results) throws Exception
  {  
    // Skip applications that are not visible
    if (!DeploymentUtils.isVisible(context, appRuntime))
      return;
                                       
    for (ComponentRuntimeMBean compRuntime : appRuntime.getComponentRuntimes())
    {
      if (compRuntime instanceof WebAppComponentRuntimeMBean)
      {
        WebAppComponentRuntimeMBean webAppCompRuntime = (WebAppComponentRuntimeMBean)compRuntime;
        MonitorWebAppTableBean tableBean = this.populateBasicTable(context, webAppCompRuntime, appRuntime);        
        String key = tableBean.getApplicationName() + tableBean.getContextRoot();
        results.put(key, tableBean);
      }
    }
  }

  /**
   * Adds one row per web module of each visible application runtime whose context root passes
   * isEqualContextRoot against the pattern. Rows go straight into _webappRunning, so each
   * runtime's module becomes its own row with no merging such as aggregateStats does.
   */
  private void populateTableBean(WLSModelContext context, ApplicationRuntimeMBean[] appRuntimeMBeans, String contextRootPattern) throws Exception
  {           
    for(ApplicationRuntimeMBean appRuntime : appRuntimeMBeans)
    {    
      // Skip applications that are not visible
      if(!DeploymentUtils.isVisible(context, appRuntime))
        continue;    
                                           
      for(ComponentRuntimeMBean compRuntime : appRuntime.getComponentRuntimes())
      {
        if(compRuntime instanceof WebAppComponentRuntimeMBean)
        {
          WebAppComponentRuntimeMBean webAppCompRuntime = (WebAppComponentRuntimeMBean) compRuntime; 
          String contextRoot = webAppCompRuntime.getContextRoot();
          if (!DeploymentUtils.isEqualContextRoot(contextRoot, contextRootPattern))
          {
            continue;
          }

          MonitorWebAppTableBean tableBean = this.populateBasicTable(context, webAppCompRuntime, appRuntime);
          _webappRunning.add(tableBean);
        }        
      }
    }
  }
  
  /**
   * Builds one row from a web module runtime. Server name, application name, active server count
   * and the application link are always set. Every other field is filled only when its column is
   * visible, so hidden columns keep the bean's defaults and their attributes need not be fetched.
   * The server name is also added to the inherited _serverList.
   */
  private MonitorWebAppTableBean populateBasicTable(WLSModelContext context, WebAppComponentRuntimeMBean webAppCompRuntime, ApplicationRuntimeMBean appRuntime) throws Exception
  {
    MonitorWebAppTableBean tableBean = new MonitorWebAppTableBean();
    tableBean.setHandle(new JMXHandle(webAppCompRuntime));    

    // value for the server on which the module is deployed
    String serverName = DeploymentUtils.getServerName(appRuntime);
    tableBean.setServerName(serverName);
    _serverList.add(serverName);    
    
    // value for the application to which the module belong to    
    tableBean.setApplicationName(DeploymentUtils.getApplicationName(appRuntime)); 

    if(isVisibleColumn("ContextRoot"))      
    {
      tableBean.setContextRoot(webAppCompRuntime.getContextRoot());      
    }
    
    if(isVisibleColumn("State"))      
    {
      tableBean.setState(getStateString(webAppCompRuntime));      
    }
    //Value to keep track of how many servers is this webapp active on.
    tableBean.setActiveServerCount(webAppCompRuntime.getDeploymentState() == 2 ? 1 : 0);   
    
    if(isVisibleColumn("SourceInfo"))      
    {
      tableBean.setSourceInfo(webAppCompRuntime.getSourceInfo());      
    }
    
    if(isVisibleColumn("OpenSessionsHighCount"))      
    {
      tableBean.setOpenSessionsHighCount(webAppCompRuntime.getOpenSessionsHighCount());      
    }
    
    if(isVisibleColumn("ServletCount"))      
    {
      // The servlet count is the length of the servlets array, which aggregateStats sums across
      // rows.
      tableBean.setServletCount(webAppCompRuntime.getServlets().length);      
    }
    
    if(isVisibleColumn("OpenSessionsCurrentCount"))      
    {
      tableBean.setOpenSessionsCurrentCount(webAppCompRuntime.getOpenSessionsCurrentCount());      
    }
    
    if(isVisibleColumn("SessionsOpenedTotalCount"))      
    {
      tableBean.setSessionsOpenedTotalCount(webAppCompRuntime.getSessionsOpenedTotalCount());      
    }
    
    ConsoleUtils.getAppLink(context, _emTargetManager, tableBean, appRuntime.getApplicationName());      
    
    return tableBean;
  }
  
  /**
   * Returns true only for a non-null target type equal, ignoring case, to
   * DeploymentModelUtil.J2EE_APPLICATION_DOMAIN_TGTTYPE; a null target type gives false.
   */
  public boolean isWebAppContext()
  {    
    String targetType = getTargetType();
    if (targetType != null && targetType.equalsIgnoreCase(DeploymentModelUtil.J2EE_APPLICATION_DOMAIN_TGTTYPE))
    {
      return true;
    }
    return false;
  }
}
