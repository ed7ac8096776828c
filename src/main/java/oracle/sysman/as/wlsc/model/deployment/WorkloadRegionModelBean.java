/*
 * Backs a monitoring region with four runtime tables (work managers, minimum threads constraints,
 * maximum threads constraints and request classes), filled from WebLogic runtime MBeans only for
 * panels that are disclosed. Each table-model getter first calls getWorkloadData. That method
 * wraps the runtime and edit connections in bulk connections, rebuilds the four shared row lists
 * and picks a collector by scope: cluster, server applications, server environment, domain or a
 * single application. Cluster and domain scope schedule one DeploymentsMonitorTableWork per server
 * on a commonj work manager, wait with a timeout and merge finished results through
 * aggregateStats; on the first load, unfinished items are parked so
 * refreshUncompletedInitializations can merge them later. The other scopes walk the MBeans
 * directly on the calling thread. Table models are taken from page flow scope once and given the
 * lists at that time, and initializeData drops them so they are rebuilt.
 */
package oracle.sysman.as.wlsc.model.deployment;

import commonj.work.WorkException;
import commonj.work.WorkItem;
import commonj.work.WorkManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.BaseMonitorTableBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.deployment.MaxThreadsConstraintRuntimeTableBean;
import oracle.sysman.as.wlsc.model.cvo.deployment.MinThreadsConstraintRuntimeTableBean;
import oracle.sysman.as.wlsc.model.cvo.deployment.RequestClassRuntimeTableBean;
import oracle.sysman.as.wlsc.model.cvo.deployment.WorkManagerRuntimeTableBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.handles.ModuleHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.ConsoleWork;
import oracle.sysman.as.wlsc.model.utils.ConsoleWorkManagerUtils;
import oracle.sysman.as.wlsc.model.utils.DeploymentUtils;
import oracle.sysman.as.wlsc.model.utils.EMTargetManager;
import oracle.sysman.as.wlsc.model.utils.HandleUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.AppDeploymentMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.ApplicationRuntimeMBean;
import weblogic.management.runtime.ComponentRuntimeMBean;
import weblogic.management.runtime.EJBComponentRuntimeMBean;
import weblogic.management.runtime.MaxThreadsConstraintRuntimeMBean;
import weblogic.management.runtime.MinThreadsConstraintRuntimeMBean;
import weblogic.management.runtime.RequestClassRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;
import weblogic.management.runtime.WebAppComponentRuntimeMBean;
import weblogic.management.runtime.WorkManagerRuntimeMBean;

public class WorkloadRegionModelBean extends BaseRegionModelBean
{
  private static final Logger LOG = Logger.getLogger(WorkloadRegionModelBean.class,
                                                    "oracle.sysman.as.wlsc.model.rsc.deployment.DeploymentMsg");

  /**
   * Page-flow-scope name of this bean, in the same form as the names passed to getModel for the
   * four table models.
   */
  public static final String BEAN_NAME = "pageFlowScope.oracle_sysman_as_wlsc_model_deployment_WorkloadRegionModelBean";

  /**
   * When true, _prefetch turns on profiling in the bulk runtime connection and getWorkloadData
   * logs its profile report at FINEST.
   */
  private boolean _bulkConnProfiling = false;

  // Workload runtime info variables
  List<ConsoleValueObject> _wrkMngr               = null;
  /**
   * These lists, together with _wrkMngr above, stay null until the first fetch. After that, each
   * fetch in getWorkloadData replaces them with new empty lists, which aggregateStats and the
   * populate methods then append to.
   */
  List<ConsoleValueObject> _minThreadsConstraints = null;
  List<ConsoleValueObject> _maxThreadsConstraints = null;
  List<ConsoleValueObject> _reqClasses = null;

  // for Bulk MBeans connection - Start
  private EMTargetManager _emTargetManager;
  /**
   * Names of the panels currently open. It is empty by default, so isWorkloadPopulated returns
   * true and getWorkloadData fetches nothing until setDisclosedPanel supplies names.
   */
  private List<String> _disclosedPanels = new ArrayList<String>();
  /**
   * Set once by getAppHandle; initializeData in this class leaves it in place.
   */
  private Handle _appHandle = null;
  /**
   * Work items from the first lazy load whose result was still null after the wait.
   * _getCompletedItems keeps this null rather than empty when there are none.
   */
  private List<WorkItem> _uncompletedItems;
  /**
   * Set after the first fetch in getWorkloadData, whether it succeeded or not. Until then
   * ScheduleWork uses the lazy-loading wait and parks unfinished items; afterwards it uses the
   * regular wait and returns every item.
   */
  private boolean _initialLoadingCompleted=false;

  // Override the getHandle method to use the AppHandle, instead of the JMXHandle
  public String getHandle(){
    // The app handle's string form stands in for the base handle; getAppScopedWorkloadRuntimes
    // pushes this value into the base class with super.setHandle.
    return getAppHandle().toString();
  }

  /**
   * Resolved from the target name and type on first use and cached, so later calls return the same
   * object. When no application deployment handle is found, the region's JMX handle is used
   * instead.
   */
  public Handle getAppHandle(){
    if (_appHandle != null)
      return _appHandle;

    _appHandle = HandleUtils.getAppDeploymentHandle(getTargetName(), getTargetType());
    // Dummy handle.  The subclass should define a more useful one
    if (_appHandle == null)
      _appHandle = getRegionContext().getJMXHandle();
    return _appHandle;
  }

  @Override
  public List<ConsoleValueObject> getCollection() throws Exception
  {
    // Rows are not served through this collection; each table reads its list from its own table
    // model, so an empty list is returned here.
    return new ArrayList<ConsoleValueObject>();
  }


  /**
   * One flag per panel, set by setWorkloadPopulated after a fetch while that panel is disclosed.
   * Nothing in this class sets them back to false.
   */
  private boolean _isWrkMngrPopulated = false;
  private boolean _isMinThreadsPopulated = false;
  private boolean _isMaxThreadsPopulated = false;
  private boolean _isReqClassesPopulated = false;
  
  // True unless a disclosed panel has not been populated yet
  private boolean isWorkloadPopulated()
  {      
    // Example: with panels ["wrkMngr"] and no fetch yet, this returns false. After one fetch it
    // returns true. If "minThreads" is disclosed later, it returns false again, and
    // getWorkloadData then rebuilds all four lists.
    if (isPanelDisclosed(WORK_MANAGER_PANEL) && _isWrkMngrPopulated==false)
      return false;
    if (isPanelDisclosed(MIN_THREADS_PANEL) && _isMinThreadsPopulated==false)
      return false;
    if (isPanelDisclosed(MAX_THREADS_PANEL) && _isMaxThreadsPopulated==false)
      return false;
    if (isPanelDisclosed(REQ_CLASSES_PANEL) && _isReqClassesPopulated==false)
      return false;
    return true;
  }
    
  // Marks every disclosed panel as populated
  private void setWorkloadPopulated()
  {      
    // Only disclosed panels are marked, so a panel opened later still triggers a fetch; a panel
    // that is closed now keeps its previous flag.
    if (isPanelDisclosed(WORK_MANAGER_PANEL))
      _isWrkMngrPopulated = true;
    if (isPanelDisclosed(MIN_THREADS_PANEL))
      _isMinThreadsPopulated = true;
    if (isPanelDisclosed(MAX_THREADS_PANEL))
      _isMaxThreadsPopulated = true;
    if (isPanelDisclosed(REQ_CLASSES_PANEL))
      _isReqClassesPopulated = true;
  }
  // END 

  // _wrkMngr table model
  private WorkManagerRtimeTblModelBean _workManagerRtimeTblModelBean;

  public WorkManagerRtimeTblModelBean getWorkManagerRtimeTblModelBean()
  {
    String h = getHandle();

    // Populate the variables is necessary
    getWorkloadData();

    // The model is taken from page flow scope only once, and the current list reference is handed
    // over at that moment. A list rebuilt by a later getWorkloadData reaches the model only after
    // initializeData has cleared the cached model.
    if (_workManagerRtimeTblModelBean == null)
    {
      // getModel may return null; then nothing is configured, null is returned and the next call
      // tries again.
      _workManagerRtimeTblModelBean = (WorkManagerRtimeTblModelBean)getModel("pageFlowScope.oracle_sysman_as_wlsc_model_deployment_WorkManagerRtimeTblModelBean");
      if (_workManagerRtimeTblModelBean != null)
      {
        _workManagerRtimeTblModelBean.setHandle(h);
        _workManagerRtimeTblModelBean.setRegionContext(getRegionContext());
        _workManagerRtimeTblModelBean.setWorkManagerCollection(_wrkMngr);
      }
    }
    return _workManagerRtimeTblModelBean;
  }
  // END

  // _maxThrdsCnstrnt table model
  private MaxThrdsCnstrntRtimeTblModelBean _maxThrdsCnstrntRtimeTblModelBean;

  public MaxThrdsCnstrntRtimeTblModelBean getMaxThrdsCnstrntRtimeTblModelBean()
  {
    String h = getHandle();

    // Populate the variables is necessary
    getWorkloadData();

    // Same lifecycle as the work manager model: created once and given the maximum threads
    // constraint list current at that time.
    if (_maxThrdsCnstrntRtimeTblModelBean == null)
    {
      _maxThrdsCnstrntRtimeTblModelBean = (MaxThrdsCnstrntRtimeTblModelBean)getModel("pageFlowScope.oracle_sysman_as_wlsc_model_deployment_MaxThrdsCnstrntRtimeTblModelBean");
      if (_maxThrdsCnstrntRtimeTblModelBean != null)
      {
        _maxThrdsCnstrntRtimeTblModelBean.setHandle(h);
        _maxThrdsCnstrntRtimeTblModelBean.setRegionContext(getRegionContext());
        _maxThrdsCnstrntRtimeTblModelBean.setMaxThreadsConstraints(_maxThreadsConstraints);
      }
    }
    return _maxThrdsCnstrntRtimeTblModelBean;
  }
  // END

  // _minThrdsCnstrnt table model
  private MinThrdsCnstrntRtimeTblModelBean _minThrdsCnstrntRtimeTblModelBean;

  public MinThrdsCnstrntRtimeTblModelBean getMinThrdsCnstrntRtimeTblModelBean()
  {
    String h = getHandle();

    // Populate the variables is necessary
    getWorkloadData();

    // Same lifecycle as the work manager model: created once and given the minimum threads
    // constraint list current at that time.
    if (_minThrdsCnstrntRtimeTblModelBean == null)
    {
      _minThrdsCnstrntRtimeTblModelBean = (MinThrdsCnstrntRtimeTblModelBean)getModel("pageFlowScope.oracle_sysman_as_wlsc_model_deployment_MinThrdsCnstrntRtimeTblModelBean");
      if (_minThrdsCnstrntRtimeTblModelBean != null)
      {
        _minThrdsCnstrntRtimeTblModelBean.setHandle(h);
        _minThrdsCnstrntRtimeTblModelBean.setRegionContext(getRegionContext());
        _minThrdsCnstrntRtimeTblModelBean.setMinThreadsConstraints(_minThreadsConstraints);
      }
    }
    return _minThrdsCnstrntRtimeTblModelBean;
  }
  // END

  // _reqClasses table model
  private ReqClassRtimeTblModelBean _reqClassRtimeTblModelBean;

  public ReqClassRtimeTblModelBean getReqClassRtimeTblModelBean()
  {
    String h = getHandle();

    // Populate the variables is necessary
    getWorkloadData();

    // Created and wired like the other table models, handing over the request class rows current
    // at creation.
    if (_reqClassRtimeTblModelBean == null)
    {
      _reqClassRtimeTblModelBean = (ReqClassRtimeTblModelBean)getModel("pageFlowScope.oracle_sysman_as_wlsc_model_deployment_ReqClassRtimeTblModelBean");
      _reqClassRtimeTblModelBean.setHandle(h);
      _reqClassRtimeTblModelBean.setRegionContext(getRegionContext());
      _reqClassRtimeTblModelBean.setReqClasses(_reqClasses);
    }
    return _reqClassRtimeTblModelBean;
  }
  // END

  public void cleanupState() {
    try {
    	// Reuses initializeData to drop the cached table models; any exception is only logged at
    	// FINE, so cleanup does not propagate it.
    	initializeData();
    } catch (Exception e) {
    	if (LOG.isFineEnabled()) {
    		LOG.fine("Exception occurs while calling cleanupState()", e);
    	}
    }
  }
  public boolean isEarMonitor()
  {
    // The region's menu context string selects which monitor view this is; a null context matches
    // none of the four views.
    String viewId = getRegionContext().getMenuContext();
    if ((viewId != null) && viewId.equals("EAR-MONITOR"))
      return true;
    else
      return false;
  }

  public boolean isEjbMonitor()
  {
    String viewId = getRegionContext().getMenuContext();
    if ((viewId != null) && viewId.equals("EJB-MONITOR"))
      return true;
    else
      return false;
  }

  public boolean isWebAppMonitor()
  {
    String viewId = getRegionContext().getMenuContext();
    if ((viewId != null) && viewId.equals("WEBAPP-MONITOR"))
      return true;
    else
      return false;
  }

  public boolean isConnectorMonitor()
  {
    String viewId = getRegionContext().getMenuContext();
    if ((viewId != null) && viewId.equals("CONNECTOR-MONITOR"))
      return true;
    else
      return false;
  }
  
  public boolean isWrkLdStopped(){    
    // Scopes that cover several applications or a whole server are never reported as stopped.
    if (isDomainScope() || isClusterScope() || isServerAppMntr() || isServerMntr())
        return false;
    boolean found = false;
    try{
      WLSModelContext context = this.getWLSModelContext();
      Handle handle = getAppHandle();
      AppDeploymentMBean appDepMBean = DeploymentUtils.getAppDeploymentMBean(context, handle);            
      ApplicationRuntimeMBean[] appRuntimeMBeans = DeploymentUtils.getApplicationRuntimeMBeans(context,appDepMBean);
      // The application counts as running when at least one ApplicationRuntimeMBean exists for its
      // deployment. If the lookup throws, found stays false and the workload is reported as
      // stopped.
      found = appRuntimeMBeans.length > 0;
    }catch(Exception e){
      if(LOG.isLoggable(Level.SEVERE))
        LOG.severe(e.getMessage(),e);
    }
    return found==false;
  }
  
  /**
   * Check if monitoring environment under server
   */
  public boolean isServerMntr(){
    String viewId = getRegionContext().getMenuContext();
    if ((viewId != null) && viewId.equals("SERVER-ENVIRONMENT"))
      return true;
    else
      return false;
  }
  
  /**
   * Check if monitoring applications under server
   * @return
   */
  public boolean isServerAppMntr() {
    // Server scope serves both the server environment view and the server applications view. The
    // SERVER-ENVIRONMENT menu context claims the first, and everything else under server scope
    // counts as the applications view.
    if (isServerMntr())
      return false;
    
    return isServerScope();
  }


  @Override
  public boolean isHavingUncompletedInitializations(){
    // True while parked work items exist from the first lazy load.
    return (_uncompletedItems !=  null &&
            _uncompletedItems.size() > 0);
  }
  
  private List<WorkItem> _getCompletedItems(List<WorkItem> items)
  {
    // A null input yields an empty list and leaves _uncompletedItems untouched.
    if (items == null)
      return new ArrayList<WorkItem>();

    List<WorkItem> uncompletedItems = new ArrayList<WorkItem>();
    List<WorkItem> completedItems = new ArrayList<WorkItem>();

    for (WorkItem workItem : items)
    {
      try
      {
        // A null result is taken as still running. The cast assumes every item was scheduled with
        // a DeploymentsMonitorTableWork, which ScheduleWork ensures.
        DeploymentsMonitorTableWork work = (DeploymentsMonitorTableWork)workItem.getResult();
        if (work == null)
          uncompletedItems.add(workItem);
        else
          completedItems.add(workItem);
      } catch (RuntimeException e)
      {
        // Should never come here
        if (LOG.isLoggable(Level.FINE))
          LOG.fine(e.getMessage(),e); 
      }
    }
    // The old list is cleared only after the loop. That makes it fine to pass _uncompletedItems
    // itself, as refreshUncompletedInitializations does, because the still-running items were
    // already copied into the new local list.
    if (_uncompletedItems != null){
      _uncompletedItems.clear();
      _uncompletedItems = null;
    }
    
    // Example: three items with two finished returns those two and parks one; if all three
    // finished, the field ends up null.
    if (uncompletedItems.size() > 0)
      _uncompletedItems = uncompletedItems;
    return completedItems;
  }
  
  @Override
  public void refreshUncompletedInitializations(){
    if (_uncompletedItems != null){
      // Merges items that finished since the last check into the current row lists and parks the
      // rest again. aggregateStats appends, so rows already shown stay.
      aggregateStats(_getCompletedItems(_uncompletedItems));      
    }
  }
  
  public void initializeData()
  {
    try
    {
      // The base state is reset first. Then the four cached table models are dropped, so each
      // getter re-fetches its model and hands it the current list. Populated flags and row lists
      // are not touched here.
      super.initializeData();
      _workManagerRtimeTblModelBean = null;
      _maxThrdsCnstrntRtimeTblModelBean = null;
      _minThrdsCnstrntRtimeTblModelBean = null;
      _reqClassRtimeTblModelBean = null;
    } catch (Exception e)
    {
      if(LOG.isLoggable(Level.SEVERE))
        LOG.severe(e.getMessage(),e);
    }
  }
  
  protected void _prefetch(WLSModelContext context, String serverName) throws Exception{
    // Prefetching happens only on a bulk connection; with a plain connection this method has no
    // effect.
    MBeanServerConnection conn = context.getDomainRuntimeMBeanServerConnection();
    String[] wmAttrs;
    if (conn instanceof BulkMBeanServerConnection){
      BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)conn;
      bulkConn.setDoProfiling(_bulkConnProfiling);
      if (isPanelDisclosed(WORK_MANAGER_PANEL)){
        //The ApplicationName, Name attributes aren't visible. We need those attributes to construct the hyperlink
        //We need to add those attributes for being used in post-processing.
        String[] wmMandatory = new String[]{"Name", "ApplicationName"};
        wmAttrs = new String[]{"PendingRequests", "CompletedRequests"};
        wmAttrs = getVisibleAttributesArray(wmAttrs, wmMandatory);
        // Example: for server "ms1" the pattern is com.bea:Type=WorkManagerRuntime,Location=ms1,*,
        // which matches every work manager runtime on that server.
        String wmgrRTObjName = "com.bea:Type=WorkManagerRuntime,Location="+serverName+",*";
        bulkConn.prefetch(new ObjectName(wmgrRTObjName), wmAttrs);
      }
        
      // Each remaining panel prefetches only the visible subset of its attributes, for its own
      // MBean type on the same server.
      if(isPanelDisclosed(MIN_THREADS_PANEL)) {
      	wmAttrs = new String[]{"CompletedRequests","PendingRequests", "ExecutingRequests", "OutOfOrderExecutionCount", "MustRunCount", "MaxWaitTime", "CurrentWaitTime"};         
      	wmAttrs = getVisibleAttributesArray(wmAttrs);
      	String minRTObjName = "com.bea:Type=MinThreadsConstraintRuntimeMBean,Location="+serverName+",*";
      	bulkConn.prefetch(new ObjectName(minRTObjName), wmAttrs);  
      }
    
      if (isPanelDisclosed(MAX_THREADS_PANEL)){
        wmAttrs = new String[]{"ExecutingRequests", "DeferredRequests"};
        wmAttrs = getVisibleAttributesArray(wmAttrs);
        String maxRTObjName = "com.bea:Type=MaxThreadsConstraintRuntimeMBean,Location="+serverName+",*";
        bulkConn.prefetch(new ObjectName(maxRTObjName), wmAttrs);
      }

      if (isPanelDisclosed(REQ_CLASSES_PANEL)) {
        wmAttrs = new String[]{"RequestClassType", "CompletedCount", "TotalThreadUse", "PendingRequestCount", "VirtualTimeIncrement", "ThreadUseSquares"};
        wmAttrs = getVisibleAttributesArray(wmAttrs);
        String mrcRTObjName = "com.bea:Type=RequestClassRuntimeMBean,Location="+serverName+",*";
        bulkConn.prefetch(new ObjectName(mrcRTObjName), wmAttrs);
      }
    }
  }
  
  public void getWorkloadData()
  {
    long start = System.currentTimeMillis();
    // A fetch runs only when some disclosed panel lacks data; otherwise the call only re-marks the
    // disclosed panels below.
    if (isWorkloadPopulated()==false)
    {
      try
      {
        start = System.currentTimeMillis();
        if (LOG.isLoggable(Level.FINEST)){
          LOG.finest("_initializeWrkloadData start.");
        }
              
        WLSModelContext context = getWLSModelContext();      
        // Both connections are wrapped and stored on the shared model context before any collector
        // runs, so the direct MBean reads in the non-fanned-out scopes go through them.
        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
        context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
        BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
        context.setDomainEditMBeanServerConnection(bulkEditConn);
        
        if (_emTargetManager == null){
          _emTargetManager = new EMTargetManager();
        }

        if(LOG.isLoggable(Level.FINEST)){        
          LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
        }
      
        // All four lists are rebuilt even when only one panel is new, so every disclosed panel's
        // rows are discarded and fetched again.
        _wrkMngr               = new ArrayList<ConsoleValueObject>();
        _minThreadsConstraints = new ArrayList<ConsoleValueObject>();
        _maxThreadsConstraints = new ArrayList<ConsoleValueObject>();
        _reqClasses            = new ArrayList<ConsoleValueObject>();
        // Order matters. Cluster is tested before the server views, and isServerAppMntr is false
        // for SERVER-ENVIRONMENT, so that menu falls through to isServerMntr. Anything not matched
        // is treated as a single application.
        if (isClusterScope())
          getClusterAppScopedWorkloadRuntimes(context);
        else if (isServerAppMntr())
          getServerAppScopedWorkloadRuntimes(context);
        else if (isServerMntr())
          getServerScopedWorkloadRuntimes(context);
        else if (isDomainScope())
          getDomainAppScopedWorkloadRuntimes(context);
        else
          getAppScopedWorkloadRuntimes(context);
          
        if(LOG.isLoggable(Level.FINEST)){        
          LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
        }
        long end = System.currentTimeMillis();
        
        if(LOG.isLoggable(Level.FINEST)){
          LOG.finest("Fetching the WorkLoad Runtime table took: " + (end - start));
        }
      
        if (_bulkConnProfiling) {
          if(LOG.isLoggable(Level.FINEST)){
            String report = ((BulkMBeanServerConnection)context.getDomainRuntimeMBeanServerConnection()).getProfileReport();        
            LOG.finest(report);
          }
        }
      } catch (Exception e)
      {
        // Failures are only logged. The loading flag and the populated flags are still set, so
        // disclosed panels are not fetched again until another panel opens.
        LOG.warning("Exception occurred while initiating Workload tables.", e);
      }
      // From now on ScheduleWork uses the regular wait time and returns every item.
      _initialLoadingCompleted=true;
    }
    setWorkloadPopulated();
  }
  
  /**
   * Fetches no rows itself: it only logs timing and, with profiling on, casts the runtime
   * connection to a bulk connection to log its report.
   */
  public void _initializeWrkloadData() throws Exception
  {
    long start = System.currentTimeMillis();
    if (LOG.isLoggable(Level.FINEST)){
      LOG.finest("_initializeWrkloadData start.");
    }
      
    WLSModelContext ctx = getWLSModelContext();
    
    if(LOG.isLoggable(Level.FINEST)){        
      LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
    }
    long end = System.currentTimeMillis();
    
    if(LOG.isLoggable(Level.FINEST)){
      LOG.finest("Fetching the WorkLoad Runtime table took: " + (end - start));
    }
  
    if (_bulkConnProfiling) {
      if(LOG.isLoggable(Level.FINEST)){
        String report = ((BulkMBeanServerConnection)ctx.getDomainRuntimeMBeanServerConnection()).getProfileReport();        
        LOG.finest(report);
      }
    }
  }

  protected void aggregateStats(List<WorkItem> workItems)
  {
    // Ensures the general timeout message is added at most once per call.
    boolean partialDisplayed = false;
    for (WorkItem workItem : workItems)
    {
      try
      {
        DeploymentsMonitorTableWork work = (DeploymentsMonitorTableWork)workItem.getResult();

        // A null result means this server's work has not finished. Its rows are skipped, and only
        // the general timeout message is shown for it.
        if (work == null) {
          
          if (!partialDisplayed) {
            addMessage(3,
                       MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global",
                                                        "runtime.timeout")
                       );
            partialDisplayed = true;
          }
          continue;
        }
        // Null result lists are skipped and non-null ones appended, so repeated calls add rows on
        // top of the earlier ones.
        Collection<ConsoleValueObject> serverWorkManagerResults = work.getWorkManagerResults();
        if (serverWorkManagerResults != null)
          _wrkMngr.addAll(serverWorkManagerResults);
        Collection<ConsoleValueObject> serverMinThreadsResults = work.getMinThreadsResults();
        if (serverMinThreadsResults != null)
          _minThreadsConstraints.addAll(serverMinThreadsResults);
        Collection<ConsoleValueObject> serverMaxThreadsResults = work.getMaxThreadsResults();
        if (serverMaxThreadsResults != null)
          _maxThreadsConstraints.addAll(serverMaxThreadsResults);
        Collection<ConsoleValueObject> serverRequestClassResults = work.getRequestClassResults();
        if (serverRequestClassResults != null)
          _reqClasses.addAll(serverRequestClassResults);
        // A work that returned a result but never reached workCompleted (for example, its server
        // runtime was missing or its walk threw) gets a per-server message. This happens only
        // while no general timeout message has been added. partialDisplayed is not set here, so
        // several servers can each get one.
        if (!work.isWorkCompleted() && !partialDisplayed)
        {
          addMessage(
              3,
              MessageFormat.format(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", "runtime.timeout.server"),
                  work.getServerName()));
        }
      } catch (RuntimeException e)
      {
        // Should never come here
        if (LOG.isLoggable(Level.FINE))
          LOG.fine(e.getMessage(),e); 
      }
    }
  }
  
  /**
   * Schedules one DeploymentsMonitorTableWork per server name, each with its own WLSModelContext
   * built from this bean, and waits for all of them up to a time limit.
   */
  private List<WorkItem> ScheduleWork(List<String> servers)
  {
    List<WorkItem> workItems = new ArrayList<WorkItem>();
    try
    {
      WorkManager wm = ConsoleWorkManagerUtils.getWorkManager();
      for (String serverName : servers)
      {
        WLSModelContext ctx = new WLSModelContext(this);
        DeploymentsMonitorTableWork work = new DeploymentsMonitorTableWork(ctx, getMasConn(), getEditMBeanConnection(), serverName);
        WorkItem workItem = wm.schedule(work);
        workItems.add(workItem);
      }
      // Before the first load completes, the lazy-loading wait is used and only finished items are
      // returned, with the rest parked in _uncompletedItems. Afterwards the regular wait applies
      // and all items are returned, leaving aggregateStats to report those still running.
      if (!_initialLoadingCompleted){
        wm.waitForAll(workItems,ConsoleWorkManagerUtils.getThreadWaitTimeWithLazyLoading());
        return _getCompletedItems(workItems);
      }else{
        wm.waitForAll(workItems,ConsoleWorkManagerUtils.getThreadWaitTime());
      }
    } catch (Exception e)
    {
      if(LOG.isLoggable(Level.SEVERE))
        LOG.severe(e.getMessage(),e);
    }
    // If scheduling or waiting throws, the items scheduled so far are returned.
    return workItems;
  }
  
  private void getDomainAppScopedWorkloadRuntimes(WLSModelContext context) throws Exception
  {
    long t1 = System.currentTimeMillis();
    // Domain scope fans out over every running server name that MBeanUtils reports.
    List<String> servers = MBeanUtils.getRunningServerNames(context);

    List<WorkItem> workItems= ScheduleWork(servers);
    
    aggregateStats(workItems);

    if (LOG.isFinestEnabled()){
      long t2 = System.currentTimeMillis();
      LOG.finest("DeploymentsMonitorWorkload info collected thread time(ms):" + (t2-t1));
    }
  }

  private void getClusterAppScopedWorkloadRuntimes(WLSModelContext context) throws Exception
  {
    long t1 = System.currentTimeMillis();

    TargetInstance ti = MBeanUtils.getTargetInstance(getTargetName(), getTargetType());
    // The cluster is identified by the target's display name, and its server names are fanned out
    // the same way as in the domain case.
    String clusterName = ti.getDisplayName();  
    List<String> servers = MBeanUtils.getClusterServerNames(context, clusterName);
    List<WorkItem>  workItems = ScheduleWork(servers);  
    
    
    aggregateStats(workItems);

    if (LOG.isFinestEnabled()){
      long t2 = System.currentTimeMillis();
      LOG.finest("DeploymentsMonitorWorkload info collected thread time(ms):" + (t2-t1));
    }
  }

  private void getServerAppScopedWorkloadRuntimes(WLSModelContext context) throws Exception {
    TargetInstance ti = MBeanUtils.getTargetInstance(getTargetName(), getTargetType());
    // The target's display name is taken as the server name to look up in the domain
    // configuration.
    String serverName = ti.getDisplayName();
    DomainMBean domainMBean = MBeanUtils.getDomainMBeanOnAdminServer(context);
    
    ServerMBean serverMBean = domainMBean.lookupServer(serverName);
        
    ServerRuntimeMBean serverRuntimeMBean = null;
    // An InstanceNotFoundException for the server runtime is logged at FINE, and no rows are added
    // because the runtime stays null.
    try{
      serverRuntimeMBean = MBeanUtils.getServerRuntimeMBean(context, serverMBean.getName());
    }catch(InstanceNotFoundException e){
      if (LOG.isFineEnabled()){
        LOG.fine("InstanceNotFoundException occurs while collecting the ServerRuntimeMBeands", e);
      }
    }
    if (serverRuntimeMBean != null){
      //ServerRuntimeMBean bean - Get the ApplicationRuntime beans
      ApplicationRuntimeMBean[] appRuntimeMBeans = serverRuntimeMBean.getApplicationRuntimes();
      // A null handle leaves the EJB module filter in getAppWorkloadRuntimes at its wildcard, so
      // all modules match.
      getAppWorkloadRuntimes(context, appRuntimeMBeans, null);
    }
  }
  
  private void getServerScopedWorkloadRuntimes(WLSModelContext context) throws Exception{
    TargetInstance ti = MBeanUtils.getTargetInstance(getTargetName(), getTargetType());
    String serverName = ti.getDisplayName();
    DomainMBean domainMBean = MBeanUtils.getDomainMBeanOnAdminServer(context);
    
    ServerMBean serverMBean = domainMBean.lookupServer(serverName);
        
    ServerRuntimeMBean serverRuntimeMBean = null;
    try{
      serverRuntimeMBean = MBeanUtils.getServerRuntimeMBean(context, serverMBean.getName());
    }catch(InstanceNotFoundException e){
      if (LOG.isFineEnabled()){
        LOG.fine("InstanceNotFoundException occurs while collecting the ServerRuntimeMBeands", e);
      }
    }

    // The server runtime found above is passed on, and getServerWorkloadRuntimes reads its name
    // and MBean arrays.
    getServerWorkloadRuntimes(context, serverRuntimeMBean, null);
  }
  
  private void getAppScopedWorkloadRuntimes(WLSModelContext context)  throws Exception
  {
    // Sets the base handle to this bean's app handle string first; getJMXHandle is read only after
    // that.
    super.setHandle(getHandle());
    //use application handle
    Handle handle = getJMXHandle();
    // Without a handle no application can be resolved, so the fetch fails with a localized
    // handle.mustbe.specified error, which getWorkloadData catches and logs.
    if (handle == null) {
      LocalizedMessage errMsg = 
          new LocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", "handle.mustbe.specified");
      throw new EMApplicationException(MessageType.ERROR, errMsg, errMsg);
    }
    AppDeploymentMBean appDepMBean = DeploymentUtils.getAppDeploymentMBean(context, handle);            
    ApplicationRuntimeMBean[] appRuntimeMBeans = DeploymentUtils.getApplicationRuntimeMBeans(context,appDepMBean);
    
    getAppWorkloadRuntimes(context, appRuntimeMBeans, handle);
  }

  private void getServerWorkloadRuntimes(WLSModelContext context, ServerRuntimeMBean serverRuntimeMBean, Handle handle) {
	  // Rows collected here carry a null application name, because they belong to the server
	  // itself.
	  String serverName = serverRuntimeMBean.getName();
	  // step 1 : Get the WorkManagerRuntime beans
	  WorkManagerRuntimeMBean[] workManagerRuntimes = serverRuntimeMBean.getWorkManagerRuntimes();

	  if(isPanelDisclosed(WORK_MANAGER_PANEL)) {		  
		  // Passing isComponent as true also collects the constraints and request class attached
		  // to each work manager, in addition to the server-level arrays read below.
		  populateWorkManagerRuntimes(context, _wrkMngr, _minThreadsConstraints, _maxThreadsConstraints, _reqClasses, workManagerRuntimes, serverName, null, true);
	  }

	  if(isPanelDisclosed(MIN_THREADS_PANEL)) {
		  MinThreadsConstraintRuntimeMBean[] minThreadsCRuntimes = serverRuntimeMBean.getMinThreadsConstraintRuntimes();
		  if (minThreadsCRuntimes != null) {
			  for(MinThreadsConstraintRuntimeMBean minThreadsCRuntime : minThreadsCRuntimes) {
				  populateMinThreadsConstraints(context, _minThreadsConstraints, minThreadsCRuntime, serverName, null);
			  }
		  }
	  }

	  if(isPanelDisclosed(MAX_THREADS_PANEL)) {
		  MaxThreadsConstraintRuntimeMBean[] maxThreadsCRuntimes = serverRuntimeMBean.getMaxThreadsConstraintRuntimes();
		  if (maxThreadsCRuntimes != null) {
			  for(MaxThreadsConstraintRuntimeMBean maxThreadsCRuntime : maxThreadsCRuntimes) {
				  populateMaxThreadsConstraints(context, _maxThreadsConstraints, maxThreadsCRuntime, serverName, null);
			  }
		  }
	  }
	  
	  if (isPanelDisclosed(REQ_CLASSES_PANEL)) {
		  RequestClassRuntimeMBean[] reqClassRuntimes = serverRuntimeMBean.getRequestClassRuntimes();
		  if (reqClassRuntimes != null) {
			  for (RequestClassRuntimeMBean reqClassRuntime : reqClassRuntimes) {
			      populateReqClasses(context, _reqClasses, reqClassRuntime, serverName, null);
			  }
		  }
	  }
  }

  private void getAppWorkloadRuntimes(WLSModelContext context, ApplicationRuntimeMBean[] appRuntimeMBeans, Handle handle)
  {
    ApplicationRuntimeMBean appRuntimeMBean;
    WorkManagerRuntimeMBean[] workManagerRuntimes;

    // For EJB Runtime --> we also need to collect the EJB Runtime info
    String moduleUriPattern = "*";
    String beanNamePattern  = "*";
    String contextRootPattern = "*";

    // The patterns stay "*" so that every module and context root matches. Only an EJB monitor
    // with a ModuleHandle narrows them to that handle's module URI, bean name and context root.
    if (isEjbMonitor() && handle instanceof ModuleHandle)
    {
      ModuleHandle moduleHandle = (ModuleHandle)handle;
      moduleUriPattern = moduleHandle.getModuleUri();
      beanNamePattern = moduleHandle.getBeanName();
      contextRootPattern = moduleHandle.getContextRoot();
    }

    //Get the First Batch  --> workManagerRuntime, MinThreadsConstraint, MaxThreadsConstraint
    //for application runtime bean, get the WorkManagerRuntime beans and Min/Max constraints.
    for (int i=0; i<appRuntimeMBeans.length; i++)
    {
      appRuntimeMBean = appRuntimeMBeans[i];
      
      try{
        // Hidden applications are skipped; if the visibility check itself throws, the application
        // is processed anyway.
        if (!DeploymentUtils.isVisible(getWLSModelContext(), appRuntimeMBean)){
          continue;
        }
      }catch(Exception e){
        if (LOG.isFineEnabled()){
          LOG.fine("Exception occurs while checking the visibility of the application", e);
        }
      }
      
      // Both names stay empty strings unless their column is visible, so rows and cross links then
      // carry empty names.
      String serverName = "";
      String applicationName = "";
      if (super.isVisibleColumn("ServerName")){
        serverName = DeploymentUtils.getServerName(appRuntimeMBean);
      }
      if (super.isVisibleColumn("ApplicationName")){
        applicationName = DeploymentUtils.getApplicationName(appRuntimeMBean);
      }
      // Application-level managers and constraints are collected unless the view is narrowed to
      // one EJB module. Example: an EJB monitor at application scope with module URI "a.jar" skips
      // this block and only takes work managers from matching components below, while a "*" URI
      // takes both.
      if (isEarMonitor() || isConnectorMonitor() || moduleUriPattern==null || moduleUriPattern.length()==0 || moduleUriPattern.contains("*")
          || isDomainScope() || isClusterScope() || isServerAppMntr()) {
        workManagerRuntimes = appRuntimeMBean.getWorkManagerRuntimes();
        if(isPanelDisclosed(WORK_MANAGER_PANEL)) {
        	populateWorkManagerRuntimes(context, _wrkMngr, _minThreadsConstraints, _maxThreadsConstraints, _reqClasses, workManagerRuntimes, serverName, applicationName, true);
        }
        if(isPanelDisclosed(MIN_THREADS_PANEL)) {
        	MinThreadsConstraintRuntimeMBean[] minThreadsCRuntimes = appRuntimeMBean.getMinThreadsConstraintRuntimes();
        	if (minThreadsCRuntimes != null) {
        		for(MinThreadsConstraintRuntimeMBean minThreadsCRuntime : minThreadsCRuntimes) {
        			populateMinThreadsConstraints(context, _minThreadsConstraints, minThreadsCRuntime, serverName, applicationName);
        		}
        	}
        }
        if(isPanelDisclosed(MAX_THREADS_PANEL)) {
        	MaxThreadsConstraintRuntimeMBean[] maxThreadsCRuntimes = appRuntimeMBean.getMaxThreadsConstraintRuntimes();
        	if (maxThreadsCRuntimes != null) {
        		for(MaxThreadsConstraintRuntimeMBean maxThreadsCRuntime : maxThreadsCRuntimes) {
        			populateMaxThreadsConstraints(context, _maxThreadsConstraints, maxThreadsCRuntime, serverName, applicationName);
        		}
        	}
        }
        if (isPanelDisclosed(REQ_CLASSES_PANEL)) {
          RequestClassRuntimeMBean[] reqClassRuntimes = appRuntimeMBean.getRequestClassRuntimes();
          if (reqClassRuntimes != null) {
            for (RequestClassRuntimeMBean reqClassRuntime : reqClassRuntimes) {
              populateReqClasses(context, _reqClasses, reqClassRuntime, serverName, applicationName);
            }
          }
        }
      }

      // Component work managers are added only for EJB and web app monitors. EJB components match
      // on module id against the URI wildcard, and web apps match on context root.
      if (isEjbMonitor() || isWebAppMonitor())
      {
        ComponentRuntimeMBean[] componentRuntimeMBeans = appRuntimeMBean.getComponentRuntimes();
        for (int c=0; c<componentRuntimeMBeans.length; c++)
        {
          ComponentRuntimeMBean componentMBean = componentRuntimeMBeans[c];
          if (componentMBean instanceof EJBComponentRuntimeMBean)
          {
            EJBComponentRuntimeMBean ejbComponentRuntimeMBean = (EJBComponentRuntimeMBean)componentMBean;
            if (MBeanUtils.isWildcardEqual(ejbComponentRuntimeMBean.getModuleId(), moduleUriPattern))
            {
              workManagerRuntimes = componentMBean.getWorkManagerRuntimes();
              populateWorkManagerRuntimes(context, _wrkMngr, _minThreadsConstraints, _maxThreadsConstraints, _reqClasses, workManagerRuntimes, serverName, applicationName, true);
            }
          }
          else if (componentMBean instanceof WebAppComponentRuntimeMBean)
          {
            WebAppComponentRuntimeMBean webAppComponentRuntimeMBean = (WebAppComponentRuntimeMBean)componentMBean;
            if (DeploymentUtils.isEqualContextRoot(webAppComponentRuntimeMBean.getContextRoot(), contextRootPattern))
            {
              workManagerRuntimes = webAppComponentRuntimeMBean.getWorkManagerRuntimes();
              populateWorkManagerRuntimes(context, _wrkMngr, _minThreadsConstraints, _maxThreadsConstraints, _reqClasses, workManagerRuntimes, serverName, applicationName, true);
            }
          }
        }
      }
    } // END - for
    
    //sort by workmanagerruntime name
    Collections.sort(_wrkMngr, ConsoleBeanComparator.getInstance(1,"name"));
  }
  
  /**
   * Adds a row per work manager runtime when its panel is open. With isComponent true it also
   * follows each manager's own min threads, max threads and request class runtime, adding each
   * only when that panel is open and the runtime is non-null.
   */
  protected void populateWorkManagerRuntimes(WLSModelContext context, List<ConsoleValueObject> wrkMngr, List<ConsoleValueObject> minThreadsConstraints, 
      List<ConsoleValueObject> maxThreadsConstraints, List<ConsoleValueObject> reqClasses, WorkManagerRuntimeMBean[] workManagerRuntimes, 
      String serverName, String applicationName, boolean isComponent){
    MinThreadsConstraintRuntimeMBean minThreadsCRuntime;
    MaxThreadsConstraintRuntimeMBean maxThreadsCRuntime;
    RequestClassRuntimeMBean reqClassRuntime;
    
    // A null array adds nothing.
    if(workManagerRuntimes == null)
      return;
    
    for(int i=0; i<workManagerRuntimes.length; i++){
      if(isPanelDisclosed(WORK_MANAGER_PANEL)) {
    	populateWorkManagers(context, wrkMngr, workManagerRuntimes[i], serverName, applicationName);
      }
      
      // run() passes false for application-level managers because it reads the application's own
      // constraint and request class arrays directly.
      if(isComponent) {
    	if(isPanelDisclosed(MIN_THREADS_PANEL)) {
    		minThreadsCRuntime = workManagerRuntimes[i].getMinThreadsConstraintRuntime();	          
    		populateMinThreadsConstraints(context, minThreadsConstraints, minThreadsCRuntime, serverName, applicationName);
    	}
  	  
    	if(isPanelDisclosed(MAX_THREADS_PANEL)) {
    		maxThreadsCRuntime = workManagerRuntimes[i].getMaxThreadsConstraintRuntime();	          
    		populateMaxThreadsConstraints(context, maxThreadsConstraints, maxThreadsCRuntime, serverName, applicationName);	          
    	}

    	if (isPanelDisclosed(REQ_CLASSES_PANEL)) {
    	  reqClassRuntime = workManagerRuntimes[i].getRequestClassRuntime();
    	  populateReqClasses(context, reqClasses, reqClassRuntime, serverName, applicationName);
    	}
      }
    }
  }
  
  /**
   * Builds one row holding the pending and completed request counts, a JMX handle to the runtime
   * MBean, the names and the cross links; a null MBean adds nothing.
   */
  private void populateWorkManagers(WLSModelContext context, List<ConsoleValueObject> wrkMngr, WorkManagerRuntimeMBean wMRTimeMBean, 
        String serverName, String applicationName){
    if(wMRTimeMBean == null)
      return;
    
    WorkManagerRuntimeTableBean wmTableBean = new WorkManagerRuntimeTableBean();
    wmTableBean.setPendingRequests(wMRTimeMBean.getPendingRequests());
    wmTableBean.setCompletedRequests(wMRTimeMBean.getCompletedRequests());

    wmTableBean.setHandle(new JMXHandle(wMRTimeMBean));
    wmTableBean.setName(wMRTimeMBean.getName());
    wmTableBean.setServerName(serverName);
    wmTableBean.setApplicationName(applicationName);
    
    setCrossLinks(context, wmTableBean);

    wrkMngr.add((ConsoleValueObject)wmTableBean);
  }
  
  private void populateMinThreadsConstraints(WLSModelContext context, List<ConsoleValueObject> minThreadsConstraints, 
		  MinThreadsConstraintRuntimeMBean minThreadsCRuntime, String serverName, String applicationName){
	  if(minThreadsCRuntime == null)
		  return;    

	  // Attribute values are copied by the inherited fetchProperties; the handle, names and links
	  // follow as in populateWorkManagers, and a null runtime adds nothing.
	  MinThreadsConstraintRuntimeTableBean tableBean = new MinThreadsConstraintRuntimeTableBean();
	  fetchProperties(tableBean, minThreadsCRuntime);
	  tableBean.setHandle(new JMXHandle(minThreadsCRuntime));
	  tableBean.setName(minThreadsCRuntime.getName());
	  tableBean.setApplicationName(applicationName);
	  tableBean.setServerName(serverName);

	  setCrossLinks(context, tableBean);

	  minThreadsConstraints.add((ConsoleValueObject)tableBean);
  }
  
  private void populateMaxThreadsConstraints(WLSModelContext context, List<ConsoleValueObject> maxThreadsConstraints, 
		  MaxThreadsConstraintRuntimeMBean maxThreadsCRuntime, String serverName, String applicationName){
	  if(maxThreadsCRuntime == null)
		  return;
	  
	  // Built the same way as the minimum threads row, from the maximum threads constraint
	  // runtime.
	  MaxThreadsConstraintRuntimeTableBean tableBean = new MaxThreadsConstraintRuntimeTableBean();
	  fetchProperties(tableBean, maxThreadsCRuntime);
	  tableBean.setHandle(new JMXHandle(maxThreadsCRuntime));
	  tableBean.setName(maxThreadsCRuntime.getName());
	  tableBean.setApplicationName(applicationName);
	  tableBean.setServerName(serverName);

	  setCrossLinks(context, tableBean);

	  maxThreadsConstraints.add((ConsoleValueObject)tableBean);
  }
  
  private void populateReqClasses(WLSModelContext context, List<ConsoleValueObject> reqClasses, 
		  RequestClassRuntimeMBean reqClassRuntime, String serverName, String applicationName){
	  if(reqClassRuntime == null)
		  return;
	  
	  // Built the same way as the constraint rows, from the request class runtime.
	  RequestClassRuntimeTableBean tableBean = new RequestClassRuntimeTableBean();
	  fetchProperties(tableBean, reqClassRuntime);
	  tableBean.setHandle(new JMXHandle(reqClassRuntime));
	  tableBean.setName(reqClassRuntime.getName());
	  tableBean.setApplicationName(applicationName);
	  tableBean.setServerName(serverName);

	  setCrossLinks(context, tableBean);

	  reqClasses.add((ConsoleValueObject)tableBean);
  }
  
  /**
   * Creates the target manager on first use and then resolves the server and application links
   * from the row's names. A failure is only logged, and the caller still adds the row.
   */
  private void setCrossLinks(WLSModelContext context, BaseMonitorTableBean tableBean)
  {
    try{
      if(_emTargetManager == null){
        _emTargetManager = new EMTargetManager();
      }

      ConsoleUtils.getServerLink(context, _emTargetManager, tableBean, tableBean.getServerName());
      ConsoleUtils.getAppLink(context, _emTargetManager, tableBean, tableBean.getApplicationName());
    }catch(Exception e){
      if(LOG.isLoggable(Level.SEVERE))
        LOG.severe(e.getMessage(),e);
    }
  }

  // END - Bulk MBeans

  protected class DeploymentsMonitorTableWork extends ConsoleWork
  {
    /**
     * Each instance collects a single server's rows on a work manager thread into its own four
     * lists, which aggregateStats later merges into the bean's lists.
     */
    private WLSModelContext     context;
    private String              serverName;
    private ServerRuntimeMBean  serverRuntime;
    
    /**
     * The initial capacity of 50 only sizes the lists; they grow as needed.
     */
    private List<ConsoleValueObject> workManagers           = new ArrayList(50);
    private List<ConsoleValueObject> requestClasses         = new ArrayList(50);
    private List<ConsoleValueObject> minThreadsConstraints  = new ArrayList(50);
    private List<ConsoleValueObject> maxThreadsConstraints  = new ArrayList(50);
  
    private MBeanServerConnection rConn;
    private MBeanServerConnection eConn;
  
    public DeploymentsMonitorTableWork(WLSModelContext context, MBeanServerConnection rConn, 
        MBeanServerConnection eConn, String serverName )
    {
      init();
      this.serverName = serverName;
      this.context = context;
      this.rConn = rConn;
      this.eConn = eConn;
    }
  
    public void run()
    {
      MBeanServerConnection bulkRuntimeConn = null;
      MBeanServerConnection bulkEditConn = null;
      
      try{
        // The thread context from the base class is set before any MBean access on this worker
        // thread.
        setThreadContext();
        
        long t1=System.currentTimeMillis();
        // New bulk wrappers around the passed connections are created for each run and stored on
        // this work's context.
        bulkRuntimeConn = new BulkMBeanServerConnection(rConn);
        bulkEditConn = new BulkMBeanServerConnection(eConn);
  
        context.setDomainEditMBeanServerConnection(bulkEditConn);
        context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

        serverRuntime = MBeanUtils.getServerRuntimeMBean(context, serverName);
        // A missing server runtime ends the run without workCompleted, and aggregateStats then
        // reports the server as incomplete.
        if (serverRuntime == null)
          return;
        // Prefetches the disclosed panels' attributes for this server before the MBean walk below.
        _prefetch(context, serverName);
        
        //Get ApplicationRuntimeMBeans
        for (ApplicationRuntimeMBean appRuntime : serverRuntime.getApplicationRuntimes())
        {
          if(DeploymentUtils.isVisible(context, appRuntime)) {
            String applicationName = DeploymentUtils.getApplicationName(appRuntime);
            WorkManagerRuntimeMBean[] workManagerRuntimes = appRuntime.getWorkManagerRuntimes();
            if (workManagerRuntimes != null) {
              // Passing false yields rows for the managers themselves only; their constraints and
              // request classes come from the application arrays read next.
              populateWorkManagerRuntimes(context, workManagers, minThreadsConstraints, maxThreadsConstraints, requestClasses, workManagerRuntimes, serverName, applicationName,
                  false);
            }
            if (isPanelDisclosed(REQ_CLASSES_PANEL)) {
            	RequestClassRuntimeMBean[] requestClassRuntimes = appRuntime.getRequestClassRuntimes();
            	if (requestClassRuntimes != null) {
            		for (int i = 0; i < requestClassRuntimes.length; i++) {
            			populateReqClasses(context, requestClasses, requestClassRuntimes[i], serverName, applicationName);
            		}
            	}
            }
            if(isPanelDisclosed(MIN_THREADS_PANEL)) {
            	MinThreadsConstraintRuntimeMBean[] minThreadsCRuntimes = appRuntime.getMinThreadsConstraintRuntimes();
            	if(minThreadsCRuntimes != null) {
            		for(int i=0; i<minThreadsCRuntimes.length; i++) {
            			populateMinThreadsConstraints(context, minThreadsConstraints, minThreadsCRuntimes[i], serverName, applicationName);
            		}
            	}
            }
            if(isPanelDisclosed(MAX_THREADS_PANEL)) {
            	MaxThreadsConstraintRuntimeMBean[] maxThreadsConstraintRuntimes = appRuntime.getMaxThreadsConstraintRuntimes();
            	if(maxThreadsConstraintRuntimes != null) {
            		for(int i=0; i<maxThreadsConstraintRuntimes.length; i++) {
            			populateMaxThreadsConstraints(context, maxThreadsConstraints, maxThreadsConstraintRuntimes[i], serverName, applicationName);
            		}
            	}
            }

            //Component section
            for( ComponentRuntimeMBean componentRuntimeMBean : appRuntime.getComponentRuntimes() )
            {
              // Only web app components are walked here, and with isComponent true their managers'
              // constraints are collected too.
              if (componentRuntimeMBean instanceof WebAppComponentRuntimeMBean)
              {
                WebAppComponentRuntimeMBean webAppComponentRuntimeMBean = (WebAppComponentRuntimeMBean)componentRuntimeMBean;
                workManagerRuntimes = webAppComponentRuntimeMBean.getWorkManagerRuntimes();
                if (workManagerRuntimes != null) {
                  populateWorkManagerRuntimes(context, workManagers, minThreadsConstraints, maxThreadsConstraints, requestClasses, workManagerRuntimes, serverName, applicationName,
                      true);
                }
              }
            }
          }
        }
        // Success is marked only after every application has been walked; an exception skips this.
        workCompleted();
        
        if (LOG.isFinestEnabled()){
          long t2 = System.currentTimeMillis();
          LOG.finest("Thread for " + serverName + " thread time(ms):" + (t2-t1));
        }
      } catch (Exception e) {
          if(LOG.isLoggable(Level.SEVERE))
            LOG.severe(e.getMessage(),e);
      } finally{
        // The context is cleared in every case, including the early return for a missing server
        // runtime.
        context.clearAll();
      }
    }
    
    /**
     * Returns the work's own list rather than a copy; aggregateStats reads it only after getResult
     * is non-null.
     */
    public Collection<ConsoleValueObject> getWorkManagerResults()
    {
      return workManagers;
    }
    
    public Collection<ConsoleValueObject> getMinThreadsResults()
    {
      return minThreadsConstraints;
    }
    
    public Collection<ConsoleValueObject> getMaxThreadsResults()
    {
      return maxThreadsConstraints;
    }
    
    public Collection<ConsoleValueObject> getRequestClassResults()
    {
      return requestClasses;
    }
    
    public String getServerName()
    {
      return serverName;
    }
  }

  // Sets the names of the panels that are currently disclosed.
  public void setDisclosedPanel(List<String> disclosedPanels) {
    // Replaces the list reference. A newly named panel makes the next table getter fetch data,
    // because its populated flag is still false.
    _disclosedPanels = disclosedPanels;
  }

  // A panel is populated only when its name is in the disclosed list.
  public boolean isPanelDisclosed(String pName) {
    // The pName dfefinitions must match the pName values defined in the VIEWs
    return _disclosedPanels.contains(pName);
  } 
  
  /**
   * These values must equal the panel names the views pass to setDisclosedPanel; a name that
   * matches none of them never triggers a fetch.
   */
  public static final String WORK_MANAGER_PANEL   = "wrkMngr";
  public static final String MIN_THREADS_PANEL    = "minThreads";
  public static final String MAX_THREADS_PANEL    = "maxThreads";
  public static final String REQ_CLASSES_PANEL    = "reqClasses";
}
