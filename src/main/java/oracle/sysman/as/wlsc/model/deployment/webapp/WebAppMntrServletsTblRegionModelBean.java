/*
 * Builds the servlet monitoring table, with one MonitorServletsTableBean per servlet runtime of
 * each web module of the target application, across every runtime the application has.
 * getCollection builds the rows once and caches them until initializeData clears the cache. The
 * build installs a bulk runtime connection on the shared model context, and _prefetch batches the
 * ApplicationRuntime, WebAppComponentRuntime and ServletRuntime attributes. It then walks
 * application, module and servlet runtimes, filtering modules by the handle's context root, and
 * sorts the rows by name when the Name column is visible.
 */
package oracle.sysman.as.wlsc.model.deployment.webapp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.webapp.MonitorServletsTableBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.runtime.ApplicationRuntimeMBean;
import weblogic.management.runtime.ComponentRuntimeMBean;
import weblogic.management.runtime.ServletRuntimeMBean;
import weblogic.management.runtime.WebAppComponentRuntimeMBean;

public class WebAppMntrServletsTblRegionModelBean extends BaseRegionModelBean
{
  private static final Logger       LOG                 =
                                                            Logger
                                                                .getLogger(
                                                                           WebAppMntrServletsTblRegionModelBean.class,
                                                                           "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

  public static final String        VIEW_KEY_TABLE_MODEL = "view_key_WebAppMntrServletsTblRegionModelBeann_table_model";
  public static final String        BEAN_NAME            = "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_webapp_WebAppMntrServletsTblRegionModelBean";

  // Enables profiling of the bulk connection; the report is logged under FINEST.
  private boolean                   _bulkConnProfiling = false;
  /**
   * Cached rows; null means not yet built or reset.
   */
  List<ConsoleValueObject> _webappServlets = null;

  /**
   * Resets the cache after the base reset. If super.initializeData throws, the error is logged at
   * SEVERE, the reset is skipped and the old rows stay cached.
   */
  @Override
  public void initializeData()
  {
    try
    {
      super.initializeData();

      _webappServlets = null;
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
   * Has an effect only after the context's runtime connection has been replaced by a bulk one, as
   * _initializeWebAppServletsData does just before calling it; for any other connection type
   * nothing is prefetched. The patterns carry no Location key, so runtimes on every server are
   * fetched.
   */
  private void _prefetch() throws Exception
  {
    MBeanServerConnection conn = getWLSModelContext().getDomainRuntimeMBeanServerConnection();
    if (conn instanceof BulkMBeanServerConnection)
    {
      BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)conn;
      bulkConn.setDoProfiling(_bulkConnProfiling);

      // prefetch appRTs for the attributes which are required to construct
      // table column data
      String[] attrs =
      { "ApplicationName", "ApplicationVersion" };
      // Both application attributes are related to the Application column. ComponentRuntimes is
      // passed as mandatory because the build iterates it for every application runtime.
      Map<String, String> colAttrMap1 = new HashMap<String, String>();
      colAttrMap1.put("ApplicationName", "Application");
      colAttrMap1.put("ApplicationVersion","Application");
      
      String[] mbdMandatory = { "ComponentRuntimes"};
      
      attrs =  getVisibleAttributesArray(attrs, colAttrMap1, mbdMandatory);
      bulkConn.prefetch(new ObjectName("com.bea:Type=ApplicationRuntime,*"), attrs);

      // prefetch webappCompRT for the attributes which are required to
      // construct table column data    
      String[] webappCompAttrs =
      { "ContextRoot", "Servlets" };
      webappCompAttrs =  getVisibleAttributesArray(webappCompAttrs);    
      bulkConn.prefetch(new ObjectName("com.bea:Type=WebAppComponentRuntime,*"), webappCompAttrs);

      // prefetch servletRTs
      String[] servletAttrs =
      { "ServletName", "ReloadTotalCount", "InvocationTotalCount", "PoolMaxCapacity", "ExecutionTimeTotal", "ExecutionTimeHigh", "ExecutionTimeLow", "ExecutionTimeAverage", "ServletPath" };
      // The Name column is backed by the ServletName attribute, and this map lets
      // getVisibleAttributesArray relate the two.
      Map<String, String> colAttrMap = new HashMap<String, String>();
      colAttrMap.put("Name", "ServletName");
      servletAttrs =  getVisibleAttributesArray(servletAttrs, colAttrMap);
      bulkConn.prefetch(new ObjectName("com.bea:Type=ServletRuntime,*"), servletAttrs);
    }
  }

  /**
   * A failed build is logged at WARNING, the partly filled list is discarded and the error is
   * rethrown, so the next call retries. Sorting happens inside the build, not here.
   */
  @Override
  public List<ConsoleValueObject> getCollection() throws Exception
  {         
    if (_webappServlets == null)
    {
      try
      {
        _initializeWebAppServletsData();
      }
      catch (Exception e)
      {
        LOG.warning("Exception occurred while initiating WebApp Servlets Monitor table.", e);
        _webappServlets = null;
        throw e;
      }
    }

    return _webappServlets;
    
  }

  /**
   * Builds all servlet rows. The application name is read once from the deployment MBean and
   * shared by every row, while server and machine names are read per application runtime. A module
   * is skipped when its context root fails isEqualContextRoot against the handle's context root,
   * or against "*" for a non-module handle. Each servlet yields one row. Optional columns are set
   * only when visible, and fetchProperties and getCrossLinks fill the rest from the servlet and
   * application runtimes.
   */
  public void _initializeWebAppServletsData() throws Exception
  {
    long start = System.currentTimeMillis();
    if (LOG.isLoggable(Level.FINEST))
    {
      LOG.finest("_initializeWebAppServletsData start.");
    }
       
    BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());    
    WLSModelContext context = getWLSModelContext();
    context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);    
    _prefetch();
    
    if (LOG.isLoggable(Level.FINEST))
    {
      LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
    }
    
    Handle handle = this.getRegionContext().getJMXHandle();
    // The list is created before the loop, so a target with no matching servlets is cached as an
    // empty list rather than null and is not rebuilt on the next call.
    _webappServlets = new ArrayList<ConsoleValueObject>();
    AppDeploymentMBean appDepMBean = DeploymentUtils.getAppDeploymentMBean(context, handle);
    String applicationName = DeploymentUtils.getApplicationName(appDepMBean);
    String contextRootPattern = "*";
    if(handle instanceof ModuleHandle)
    {
      ModuleHandle moduleHandle = (ModuleHandle) handle;
      contextRootPattern = moduleHandle.getContextRoot();
    }

    for(ApplicationRuntimeMBean appRuntime : DeploymentUtils.getApplicationRuntimeMBeans(context, appDepMBean))
    {      
      String serverName = DeploymentUtils.getServerName(appRuntime);
      String machineName = DeploymentUtils.getMachineName(context, appRuntime);     
        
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
          
          for(ServletRuntimeMBean servletRuntime : webAppCompRuntime.getServlets())
          {            
            MonitorServletsTableBean tableBean = new MonitorServletsTableBean();
            tableBean.setHandle(new JMXHandle(servletRuntime));
                        
            if(isVisibleColumn("Name"))
              tableBean.setName(servletRuntime.getServletName());           
            
            if(isVisibleColumn("Application"))
              tableBean.setApplication(applicationName);
            
            if(isVisibleColumn("ContextRoot"))
              tableBean.setContextRoot(contextRoot);
                                    
            if(isVisibleColumn("ServerName"))
              tableBean.setServerName(serverName);
            
            if(isVisibleColumn("MachineName"))
              tableBean.setMachineName(machineName);
                       
            fetchProperties(tableBean, servletRuntime);
            ConsoleUtils.getCrossLinks(context, tableBean, appRuntime);
            _webappServlets.add(tableBean);
          }
        }
      }
    }
    
    long end = System.currentTimeMillis();
    LOG.finest("Fetching the WebAppServlets Monitor table took: " + (end - start));
    if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST))
    {
      String report = ((BulkMBeanServerConnection) context.getDomainRuntimeMBeanServerConnection()).getProfileReport();
      LOG.finest(report);
    }

    // Rows are sorted by name only when the Name column is visible; otherwise they keep the
    // application, module and servlet iteration order.
    if(isVisibleColumn("Name"))
    {
      Collections.sort(_webappServlets, ConsoleBeanComparator.getInstance(
                                            1, "name"));
    }
  }
}
