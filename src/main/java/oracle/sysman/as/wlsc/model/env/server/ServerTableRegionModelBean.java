/*
 * Builds the rows, pie-chart data and control-action checks for a server table region, for one of
 * three targets: a whole domain, one cluster, or one server. initializeData resets every cached
 * list. It then rebuilds _serverList from the edit MBean connection and derives the health, status
 * and state pie series from those rows, so the pies are only as current as the last row build. The
 * control methods convert the selected rows to ServerMBeans and hand them to ServerTaskHandler.
 * The is*Allowed checks read each row's numeric state value to decide whether an action can be
 * offered.
 */
package oracle.sysman.as.wlsc.model.env.server;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.env.server.ServerTableBean;
import oracle.sysman.as.wlsc.model.env.utils.ServerTaskHandler;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.HealthUtils;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.GraphConstants;

import weblogic.health.HealthState;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.runtime.ServerLifeCycleRuntimeMBean;
import weblogic.management.runtime.ServerRuntimeMBean;

/**
 * Region model behind the server table. It holds the row list and three sets of pie series built
 * from it, and runs the start, stop, suspend, resume and SSL-restart tasks for the chosen rows.
 */
public class ServerTableRegionModelBean extends BaseServerTableModelBean
{
  /**
   * LOG.
   */
  private static final Logger   LOG                        =
      Logger
          .getLogger(
              ServerTableRegionModelBean.class,
              "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
  /**
   * Scope key under which a table model may be stored; initializeData removes it after every
   * rebuild so the stored entry is dropped.
   */
  public static final String    VIEW_KEY_TABLE_MODEL       =
      "view_key_ServerTableRegionModelBean_table_model";
  public static final String    BEAN_NAME                  =
      "pageFlowScope.oracle_sysman_as_wlsc_model_env_server_ServerTableRegionModelBean";
  /**
   * WebLogic Server attributes.
   */
  public static final String    CLUSTER                    = "Cluster";
  /**
   * SERVER STATES.
   */
  public static final String    SERVER_STATE_ACTIVATE_LATER =
      "Activate_later";
  public static final String    SERVER_STATE_FAILED_MIGRATABLE =
      "Failed_migratable";
  public static final String    SEVRER_STATE_FAILED_NOTRESTARTABLE =
      "Failed_not_restartable";
  public static final String    SERVER_STATE_FAILED_RESTARTING =
      "Failed_restarting";
  public static final String    SERVER_STATE_FORCE_SHUTTINGDOWN =
      "Force_shutting_down";
  public static final String    SERVER_STATE_FORCE_SUSPENDING =
      "Force_suspending";
  public static final String    SERVER_STATE_SHUTDOWN_IN_PROCESS =
      "Shutdown_in_process";
  public static final String    SERVER_STATE_SHUTDOWN_PENDING = "Shutdown_pending";
  public static final String    SERVER_STATE_SHUTTINGDOWN  =
      "Shutting_down";

  /**
   * Null means the rows are not built yet or were cleared; getCollection rebuilds them on demand
   * in that case.
   */
  private List<ConsoleValueObject> _serverList                    = null;

  /**
   * The health data, colour and key lists are appended together, one entry per slice, so index i
   * in each list refers to the same pie slice; the status and state groups below follow the same
   * rule.
   */
  protected List<Object[]>      _healthPieData;
  protected List<Color>         _healthPieColors;
  protected List<String>        _healthList;
  
  protected List<Object[]>      _statusPieData;
  protected List<Color>         _statusPieColors;
  protected List<String>        _statusList;

  protected List<Object[]>      _statePieData;
  protected List<Color>         _statePieColors;
  protected List<String>        _stateList;
  
  /**
   * Only stored and returned here; nothing in this class reads it to drive a refresh.
   */
  private String                m_refreshTime;
 
  protected String  regionInfoBean;
  
  private String launchedFrom;
 
  //
  // Field for map HeatlStateValue/Color/DisplayString
  //
  private static final Object[][] HEALTH_PIE_COLOR_MAP         = 
  {
    { Integer.toString(HealthState.HEALTH_CRITICAL), GraphConstants.STATE_COLOR_ERROR,    "core.server.servermonitoringhealth.critical"     }, 
    { Integer.toString(HealthState.HEALTH_FAILED) ,  GraphConstants.STATE_COLOR_DOWN,     "core.server.servermonitoringhealth.failed"       },            
    { Integer.toString(HealthState.HEALTH_OK),       GraphConstants.STATE_COLOR_UP,       "core.server.servermonitoringhealth.ok"           },
    { Integer.toString(HealthState.HEALTH_OVERLOADED),GraphConstants.STATE_COLOR_UNREACHABLE,    "core.server.servermonitoringhealth.overloaded"   },           
    { Integer.toString(HealthState.HEALTH_WARN),     GraphConstants.STATE_COLOR_WARNING,  "core.server.servermonitoringhealth.warning"      },
    { Integer.toString(6),     GraphConstants.STATE_COLOR_UNKNOWN,  "core.server.servermonitoringhealth.unknown"     }
  };

  //
  // Field for map status value/color/display string
  //
  private static final Object[][] STATUS_PIE_COLOR_MAP         = 
  { //
    // Status value, Color Constant, Label String
    //                                                  
    {  MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.integer.zero" ),     GraphConstants.STATE_COLOR_DOWN,      "servers.status.down" }, 
    {  MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.integer.one" ),      GraphConstants.STATE_COLOR_UP,        "servers.status.up"   },            
    {  MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.integer.six" ),      GraphConstants.STATE_COLOR_UNKNOWN,   "servers.status.unknown" }
  };

  //
  // Field for map state value/color/display string
  //
  private static final Object[][] STATE_PIE_COLOR_MAP         = 
  {
    // State value, Color Constant, Label String
    //                                                  
    {  "1",     GraphConstants.STATE_COLOR_UNKNOWN,        "servers.state.activate.later" }, 
    {  "2",     GraphConstants.STATE_COLOR_UP,             "servers.state.admin"  },            
    {  "3",     GraphConstants.STATE_COLOR_UNKNOWN,        "servers.state.discovered" },
    {  "4",     GraphConstants.STATE_COLOR_WARNING,        "servers.state.failed" }, 
    {  "5",     GraphConstants.STATE_COLOR_WARNING,        "servers.state.failed.migratable"  },            
    {  "6",     GraphConstants.STATE_COLOR_WARNING,        "servers.state.failed.not.restartable" },
    {  "7",     GraphConstants.STATE_COLOR_WARNING,        "servers.state.failed.restarting" },
    {  "8",     GraphConstants.STATE_COLOR_DOWN,           "servers.state.force.shutting.down" }, 
    {  "9",     GraphConstants.STATE_COLOR_DOWN,           "servers.state.force.suspending"  },            
    { "10",     GraphConstants.STATE_COLOR_UP,             "servers.state.resuming" },
    { "11",     GraphConstants.STATE_COLOR_UP,             "servers.state.running"  }, 
    { "12",     GraphConstants.STATE_COLOR_DOWN,           "servers.state.shutdown" },            
    { "13",     GraphConstants.STATE_COLOR_DOWN,           "servers.state.shuttingdown" },
    { "14",     GraphConstants.STATE_COLOR_UNKNOWN,        "servers.state.shutdown.pending" },
    { "15",     GraphConstants.STATE_COLOR_DOWN,           "servers.state.shutdown.inprocess" },            
    { "16",     GraphConstants.STATE_COLOR_UP,             "servers.state.starting" },
    { "17",     GraphConstants.STATE_COLOR_UP,             "servers.state.standby"  }, 
    { "18",     GraphConstants.STATE_COLOR_DOWN,           "servers.state.suspending" },            
    { "19",     GraphConstants.STATE_COLOR_UNKNOWN,        "servers.state.unknown" }
  };
  

  /**
   * Looks the state up in the display map and returns the input unchanged when the map is absent
   * or has no entry for it, so a caller never gets null back for a non-null state.
   */
  private static String _getStateDisplayString(String state)
  {
    String result = null;
    if (_getStateDisplayMap() != null)
    {
      result = _getStateDisplayMap().get(state);
    }

    return (result == null) ? state : result;
  }

  /**
   * Same fallback rule as the state lookup: an unknown or unmapped health value is returned as
   * given.
   */
  private static String _getHealthDisplayString(String health)
  {
    String result = null;
    if (_getHealthDisplayMap() != null)
    {
      result = _getHealthDisplayMap().get(health);
    }

    return (result == null) ? health : result;
  }

  /**
   * Linear scan on exact string equality of the first column. A null or unmatched value falls
   * through to the last row, the entry keyed "6" with the unknown colour and label; for example a
   * health key of "9" is drawn as unknown.
   */
  private Object[] _getHealthPieDefEntry(String health)
  {
    for (int i = 0; i < HEALTH_PIE_COLOR_MAP.length; i++)
    {
      if (health != null && health.equals(HEALTH_PIE_COLOR_MAP[i][0]))
      {
        return HEALTH_PIE_COLOR_MAP[i];
      }
    }
    return HEALTH_PIE_COLOR_MAP[HEALTH_PIE_COLOR_MAP.length - 1];
  }

  /**
   * Compares the status string with the first column. That column holds localized bundle text, so
   * matching depends on the status string equaling what the bundle returns; anything unmatched, or
   * null, gets the last row's unknown colour and label.
   */
  private Object[] _getStatusPieDefEntry(String status)
  {
    for (int i = 0; i < STATUS_PIE_COLOR_MAP.length; i++)
    {
      if (status != null && status.equals(STATUS_PIE_COLOR_MAP[i][0]))
      {
        return STATUS_PIE_COLOR_MAP[i];
      }
    }
    return STATUS_PIE_COLOR_MAP[STATUS_PIE_COLOR_MAP.length - 1];
  }

  /**
   * Matches the row's state text case-insensitively against the localized label of each table row,
   * not against the "1".."19" keys. For example, a state that equals the localized text of
   * servers.state.running gets row 11's up colour; no match yields the last row,
   * servers.state.unknown.
   */
  private Object[] _getStatePieDefEntry(String state)
  {
    for (int i = 0; i < STATE_PIE_COLOR_MAP.length; i++)
    {
      if (state != null && state.equalsIgnoreCase(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", STATE_PIE_COLOR_MAP[i][2].toString())))
      {
        return STATE_PIE_COLOR_MAP[i];
      }
    }
    return STATE_PIE_COLOR_MAP[STATE_PIE_COLOR_MAP.length - 1];
  }

  /**
   * Marks the health and status columns for exact rather than partial matching in table search; a
   * new set is built on every call.
   */
  @Override
  public Set<String> getExactSearchColumns()
  {
    Set<String> columns = new HashSet<String>();
    columns.add("health");
    columns.add("status");
    return columns;
  }
  
  /**
   * Filled in by initializeData before any rows are built and passed to every populateServerTable
   * call.
   */
  private String _wlsDomainVersion;

  @Override
  public void initializeData()
  {
    try
    {
      // Read first so the version is ready before _initializeServerData needs it.
      _wlsDomainVersion = getDomainVersion();

      super.initializeData();

      // Clearing every cached list first means a failure below leaves nulls instead of stale data
      // from the previous target. getCollection will then retry the row build.
      _serverList = null;

      _healthPieData = null;
      _healthPieColors = null;
      _healthList = null;
      
      _statusPieData = null;
      _statusPieColors = null;
      _statusList = null;

      _statePieData = null;
      _statePieColors = null;
      _stateList = null;

      // Rows must be built before the pies, because the three pie initializers iterate
      // _serverList. If the row build throws, the pies are skipped and the exception is only
      // logged below.
      _initializeServerData();

      _initializeHealthPieData();
      _initializeStatusPieData();
      _initializeStatePieData();
      //
      // Remove the stored table model scope parameter.
      //
      removeScopeParameter(VIEW_KEY_TABLE_MODEL);
    }
    catch (Exception e)
    {
      if (LOG.isLoggable(Level.WARNING))
      {
        LOG.warning("Exception while initializing the Data. ", e);
      }
    }
  }

  /**
   * Registers, per MBean object-name pattern, the attribute names the table reads: domain, edit
   * service, servers, machines, clusters and node managers. Every name except those for the domain
   * and edit-service patterns is first passed through getVisibleAttributesArray.
   */
  protected void _prefetchEdit(BulkMBeanServerConnection editBulkConn) throws Exception
  {
    String[] attrDomain = { "AdminServerName,Servers,InternalAppDeployments" };
    editBulkConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrDomain);

    String[] attrEditServiceMbean = { "DomainConfiguration" };
    editBulkConn.prefetch(new ObjectName(
          "com.bea:Type=weblogic.management.mbeanservers.edit.EditServiceMBean,Name=*"), attrEditServiceMbean);
    String[] attrServer =
      new String[] {
          "AcceptBacklog",
          "Cluster",
          "ClusterWeight",
          "DefaultIIOPUser",
          "ExpectedToRun",
          "HttpdEnabled",
          "IIOPEnabled",
          "ListenAddress",
          "ListenPort",
          "ListenThreadStartDelaySecs",
          "DynamicallyCreated", 
          "Machine", 
          "Name", 
          "VirtualMachineName"
      };

    // Relates the ClusterName and MachineName table columns to the Cluster and Machine server
    // attributes they are read from, for the visibility filtering below.
    Map<String, String> serverColAttrMap = new HashMap<String, String>();
    serverColAttrMap.put("ClusterName", "Cluster");
    serverColAttrMap.put("MachineName", "Machine");
    
    // The server attribute list is narrowed by the columns currently visible, so hidden columns
    // are not fetched.
    attrServer = getVisibleAttributesArray(attrServer, serverColAttrMap);
    editBulkConn.prefetch(new ObjectName("com.bea:Type=Server,*"), attrServer);

    String[] attrMachine = new String[] { "Name,NodeManager" };
    attrMachine = getVisibleAttributesArray(attrMachine);
    editBulkConn.prefetch(new ObjectName("com.bea:Type=Machine,*"), attrMachine);

    String[] attrCluster = new String[] { "Name" };
    attrCluster = getVisibleAttributesArray(attrCluster);
    editBulkConn.prefetch(new ObjectName("com.bea:Type=Cluster,*"), attrCluster);

    String[] attrNodeMgr = new String[] { "NMType" };
    attrNodeMgr = getVisibleAttributesArray(attrNodeMgr);
    editBulkConn.prefetch(new ObjectName("com.bea:Type=NodeManager,*"), attrNodeMgr);
  }
  
  /**
   * Lazy accessor: rebuilds the rows when they are null. If the rebuild throws, the error is
   * logged and null is returned, so callers must tolerate a null list.
   */
  @Override
  public List<ConsoleValueObject> getCollection()
  {
    if(_serverList == null)
    {
      try{
        
        _serverList = null;
        _initializeServerData();
      }
      
      catch(Exception e)
      {
        LOG.warning("Exception occurred while initiating Server table.", e);
      }
    }  
    return _serverList;
    
  }
  
  
/**
 * Builds the server rows for the current target.
 * @exception Exception
 */
  public void _initializeServerData() throws Exception
  {
    // The edit connection is wrapped for bulk access and stored on the model context before
    // prefetching, and the profiling report at the end reads it back from there.
    WLSModelContext modelContext = getWLSModelContext();
    
    BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
    bulkEditConn.setDoProfiling(_bulkConnProfiling);
    modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
    
    // Prefetch must follow setting the connection on the context and precede any row building
    // below.
    _prefetchEdit(bulkEditConn);
  
    // Cluster targets keep only servers whose Cluster attribute name matches the target's last
    // path segment. Single-server targets look up one server. Any other target type takes every
    // server in the domain.
    if(_targetType.equalsIgnoreCase("weblogic_cluster"))
    {
      List<WLSMBeanWrapper> clustServers = new ArrayList<WLSMBeanWrapper>();
      WLSMBeanWrapper[] serverMBeans = null;
      String targetName = null;
      
      // Keeps the last "/"-separated token; for example "/dom1/clusterA" yields "clusterA". A name
      // with no "/" is used whole.
      StringTokenizer st1 = new StringTokenizer(_targetName, "/");
      while(st1.hasMoreTokens())
      {
        targetName = st1.nextToken();
      }
      
      // Servers with no cluster, or a cluster with a null name, are skipped. The name comparison
      // ignores case.
      for(WLSMBeanWrapper  mbean : JMXMBeanUtils.getAllServerMBeans(modelContext))
      {
        WLSMBeanWrapper cluster = mbean.getAttributeMBean("Cluster");
        if(cluster!= null && cluster.getName()!= null)
        {
          if(cluster.getName().equalsIgnoreCase(targetName))
            clustServers.add(mbean);
        }
        
      }
      
      serverMBeans = new WLSMBeanWrapper[clustServers.size()];
      serverMBeans= clustServers.toArray(new WLSMBeanWrapper[clustServers.size()]);
      // An empty cluster gives a zero-length array, which is passed to populateServerTable as is.
      _serverList = populateServerTable(modelContext, serverMBeans, getChosenColumns(), _wlsDomainVersion);
    }
    else
    if(_targetType.equalsIgnoreCase("weblogic_j2eeserver"))
    {
      // Same last-segment rule as the cluster branch; the result is the server name to look up.
      String targetName = null;
      StringTokenizer st = new StringTokenizer(_targetName, "/");
      while(st.hasMoreTokens())
      {
        targetName = st.nextToken();
      }
      List<ConsoleValueObject> serverRows = new ArrayList<ConsoleValueObject>();
      
      WLSMBeanWrapper[] mBeanArray = new WLSMBeanWrapper[1];
      // The lookup runs against the domain MBean on the admin server first and falls back to the
      // general domain MBean when that returns null.
      mBeanArray[0] = JMXMBeanUtils.getDomainMBeanOnAdminServer(modelContext).invokeOperationMBean("lookupServer", targetName);
      if (null == mBeanArray[0])
      {
          mBeanArray[0] = JMXMBeanUtils.getDomainMBean(modelContext).invokeOperationMBean("lookupServer", targetName);
      }
      serverRows = populateServerTable(modelContext, mBeanArray, getChosenColumns(), _wlsDomainVersion);
      
      _serverList = new ArrayList<ConsoleValueObject>();
      
      // Only rows whose name matches the target are kept, ignoring case. For a target named
      // AdminServer the row name must be "AdminServer(admin)" instead, so a plain "AdminServer"
      // row is dropped.
      for(ConsoleValueObject cvo : serverRows)
      {
        
        if(targetName.equalsIgnoreCase("AdminServer"))
        {
          if(cvo.getName().equalsIgnoreCase(targetName + "(admin)"))
            _serverList.add(cvo);
        }
        else
        if(targetName.equalsIgnoreCase(cvo.getName()))
          _serverList.add(cvo);
        
      }
      
     
    }
    else
      _serverList = populateServerTable(modelContext, JMXMBeanUtils.getAllServerMBeans(modelContext), getChosenColumns(), _wlsDomainVersion);
    
    //
    // Log bulk connection profile report if profiling is enabled.
    //
    if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST))
    {
      // The cast holds because the connection stored on the context above is the bulk wrapper.
      String report = ((BulkMBeanServerConnection)modelContext
          .getDomainEditMBeanServerConnection()).getProfileReport();
      LOG.finest(report);
    }
  
  }
  
    public void setRegionInfoBean(String regionInfoBean) {
        this.regionInfoBean = regionInfoBean;
    }

    public String getRegionInfoBean() {
        return regionInfoBean;
    }

    @Override
    public void setRefreshTime(String m_refreshTime) {
        this.m_refreshTime = m_refreshTime;
    }

    @Override
    public String getRefreshTime() {
        return m_refreshTime;
    }
    
    private boolean m_adminServer;

    public void setAdminServer(boolean m_adminServer) {
        this.m_adminServer = m_adminServer;
    }

    public boolean isAdminServer() {
        return m_adminServer;
    }
  
    /**
     * True only when the region's menu context is CONTROL, ignoring case; a missing region or menu
     * context gives false.
     */
    public boolean getControlRender() {
      if ((getRegionContext()!=null)&&(getRegionContext().getMenuContext()!=null)
          && getRegionContext().getMenuContext().equalsIgnoreCase("CONTROL"))
        return true; 

      return false;
    }

    /**
     * True only when the menu context is MONITOR, ignoring case.
     */
    public boolean getEnvRender() {
      if ((getRegionContext()!=null)&&(getRegionContext().getMenuContext()!=null)
          && getRegionContext().getMenuContext().equalsIgnoreCase("MONITOR"))
        return true; 

      return false;
    }

    /**
     * Refreshes each selected row in place from live runtime MBeans instead of rebuilding the
     * whole table; a null list does nothing. Each row's failure is logged and the loop moves on,
     * leaving any setters already applied to that row.
     */
    public void refreshSelectedApps( List<ConsoleValueObject> selectedApps) 
    {
      if (selectedApps == null) 
        return;
      
      WLSModelContext ctx = getWLSModelContext();
      for( int i=0; i<selectedApps.size(); i++ ) 
      {
        ServerTableBean appNode = (ServerTableBean)selectedApps.get(i);
        try
        {
          // The row's current name is used to look up the server, then the name is reset from the
          // returned MBean.
          ServerMBean sBean = _refreshServer(appNode, ctx);
          appNode.setName(MBeanUtils.getServerName(ctx, sBean));
          
          ServerLifeCycleRuntimeMBean serverLifeCycleRuntime = MBeanUtils.getServerLifeCycleRuntimeMBean(ctx, sBean.getName());
          if (serverLifeCycleRuntime!=null){
            // The lifecycle state is shown with only its first letter upper case, in English case
            // rules. For example, "RUNNING" becomes "Running".
            StringBuffer state       = new StringBuffer(serverLifeCycleRuntime.getState());
            Locale       locale      = Locale.ENGLISH;
            appNode.setState(state.substring(0, 1).toUpperCase(locale) + state.substring(1).toLowerCase(locale));
          }
          else{
            // With no lifecycle runtime, the state is set to the localized unknown text rather
            // than left stale.
            appNode.setState(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.server.servermonitoringhealth.unknown"));// setting unknown as a default state
          }  
          // The runtime MBean is used without a null check; any exception it causes lands in the
          // catch below for this row only.
          ServerRuntimeMBean serverRuntimeMBean = MBeanUtils.getServerRuntimeMBean(ctx, sBean.getName());
          appNode.setWeblogicVersion( serverRuntimeMBean.getWeblogicVersion());
          appNode.setSocketsOpenedTotalCount(serverRuntimeMBean.getSocketsOpenedTotalCount());
          appNode.setOpenSocketsCurrentCount(serverRuntimeMBean.getOpenSocketsCurrentCount());
          appNode.setListenAddress(serverRuntimeMBean.getListenAddress());
          appNode.setListenPort(serverRuntimeMBean.getListenPort());
          appNode.setSslListenPort(serverRuntimeMBean.getSSLListenPort());
          // Health combines the runtime MBean with the context before being turned into the string
          // stored on the row.
          HealthState healthState = HealthUtils.getIntegratedHealthState(ctx, serverRuntimeMBean);
          appNode.setHealth(HealthUtils.mapHealthStateToString(healthState));
          appNode.setClusterName(MBeanUtils.getClusterName(sBean.getCluster()));
          appNode.setMachineName(MBeanUtils.getMachineName(sBean.getMachine()));
        }
        catch (Exception e)
        {
          if (LOG.isLoggable(Level.WARNING))
          {
            LOG.warning(e.getMessage());
          }
        }
      }
    }
    
    /**
     * Looks the server up by the row's name through the domain MBean on the admin server.
     */
    private ServerMBean _refreshServer(ServerTableBean appNode, WLSModelContext ctx) throws Exception
    { 
      ServerMBean sBean = MBeanUtils.getDomainMBeanOnAdminServer(ctx).lookupServer(appNode.getName());    
      return sBean;
    }
  
    /**
     * Reinitializes the whole model before handing the servers and command to the task handler, so
     * rows and pies are rebuilt from current data first. initializeData swallows its own errors,
     * so the task still runs if that rebuild fails.
     */
    public List[] doControlTask( List<ServerMBean> selectedApps, ServerTaskHandler.ControlCommands command) throws Exception
    {
      WLSModelContext modelContext = getWLSModelContext();
      ServerTaskHandler taskHandler = new ServerTaskHandler();
      this.initializeData();
      return taskHandler.doTask(selectedApps, modelContext, command);  
    }
  
    /**
     * Each confirm method follows the same path: rows become ServerMBeans, the handler filters the
     * ones compatible with the action, and the resulting lists are flattened into a string array
     * for display.
     */
    public String[] startConfirm( List<ConsoleValueObject> rows){
      ServerTaskHandler taskHandler = new ServerTaskHandler();
      WLSModelContext modelContext = getWLSModelContext();
      List[] l = taskHandler.startCompatibleServers( taskHandler.convertConsoleValuetoServerMBean( rows,modelContext ), modelContext, "start");
      return taskHandler.listAsArray(l);            
    }
    
    public String[] stopConfirm( List<ConsoleValueObject> rows){
      ServerTaskHandler taskHandler = new ServerTaskHandler();
      WLSModelContext modelContext = getWLSModelContext();
      List[] l = taskHandler.stopCompatibleServers( taskHandler.convertConsoleValuetoServerMBean( rows,modelContext ), modelContext, "stop");
      // Records whether the handler flagged the admin server among the servers to stop, so the
      // view can read it through isAdminServer.
      this.setAdminServer(taskHandler.isAdminServer());
      return taskHandler.listAsArray(l);
    }  
    
    public String[] forceStopConfirm( List<ConsoleValueObject> rows){
      ServerTaskHandler taskHandler = new ServerTaskHandler();
      WLSModelContext modelContext = getWLSModelContext();
      List[] l = taskHandler.forceStopCompatibleServers( taskHandler.convertConsoleValuetoServerMBean( rows,modelContext ), modelContext, "forcestop");
      this.setAdminServer(taskHandler.isAdminServer());
      return taskHandler.listAsArray(l);
    }
    
    public String[] suspendConfirm( List<ConsoleValueObject> rows)
    {
      ServerTaskHandler taskHandler = new ServerTaskHandler();
      WLSModelContext modelContext = getWLSModelContext();
      List[] l = taskHandler.suspendCompatibleServers( taskHandler.convertConsoleValuetoServerMBean( rows,modelContext ), modelContext, "suspend");
      return taskHandler.listAsArray(l);
    } 
    
    public String[] forceSuspendConfirm( List<ConsoleValueObject> rows)
    {
      ServerTaskHandler taskHandler = new ServerTaskHandler();
      WLSModelContext modelContext = getWLSModelContext();
      List[] l = taskHandler.forceSuspendCompatibleServers( taskHandler.convertConsoleValuetoServerMBean( rows,modelContext ), modelContext, "forcesuspend");
      return taskHandler.listAsArray(l);
    }
    
    public String[] resumeConfirm( List<ConsoleValueObject> rows)
    {
      ServerTaskHandler taskHandler = new ServerTaskHandler();
      WLSModelContext modelContext = getWLSModelContext();
      List[] l = taskHandler.resumeCompatibleServers( taskHandler.convertConsoleValuetoServerMBean( rows,modelContext ), modelContext, "resume");
      return taskHandler.listAsArray(l);
    }
    
    public String[] restartSSLConfirm( List<ConsoleValueObject> rows){
      ServerTaskHandler taskHandler = new ServerTaskHandler();
      WLSModelContext modelContext = getWLSModelContext();
      List[] l = taskHandler.restartSSLCompatibleServers( taskHandler.convertConsoleValuetoServerMBean( rows,modelContext ), modelContext, "restart");
      return taskHandler.listAsArray(l);
    }
    
    /**
     * Returns false both for a non-admin server and when the check throws, so a failed lookup
     * counts as a regular server.
     */
    public boolean CheckAdminServer(ServerMBean s){
      try
      { 
        return MBeanUtils.isAdminServer(s,getWLSModelContext());
      }
      catch (Exception e)
      {
        if (LOG.isLoggable(Level.WARNING))
        {
          LOG.warning(e.getMessage());
        }
      }
      return false;
    }

    /**
     * Delegates to a fresh ServerTaskHandler using this bean's model context.
     */
    public List<ServerMBean> convertConsoleValuetoServerMBean( List<ConsoleValueObject> rows)
    {
      ServerTaskHandler taskHandler = new ServerTaskHandler();
      return taskHandler.convertConsoleValuetoServerMBean( rows,getWLSModelContext() );
    }
    
    /**
     * Stop and force-stop are recognised by comparing command names case-insensitively; every
     * other command keeps the row order.
     */
    public List[] doTask( List<ConsoleValueObject> rows, ServerTaskHandler.ControlCommands command ) throws Exception
    {
    
      List[] s = null;
      List<ServerMBean> serverMBeans = this.convertConsoleValuetoServerMBean(rows);
      if ((command.toString().equalsIgnoreCase(ServerTaskHandler.ControlCommands.forceStop.toString()))||
          (command.toString().equalsIgnoreCase(ServerTaskHandler.ControlCommands.stop.toString())))
      // For stop commands the admin server is moved to the end of the list
      // so that it is stopped last.
      { 
        List<ServerMBean> rowsArranged = new LinkedList<ServerMBean>();
        ServerMBean adminServerMBean = null;
        for( ServerMBean row : serverMBeans) 
        { 
          // For example, selected [AdminServer, s1, s2] becomes [s1, s2, AdminServer].
          if (!this.CheckAdminServer(row))
            rowsArranged.add(row);
          else
            adminServerMBean = row; 
        }
        if (adminServerMBean != null)
          rowsArranged.add(adminServerMBean); //this is the AdminServerNameBeing stopped
        s = this.doControlTask(rowsArranged, command);
      }
      else
        s = this.doControlTask(serverMBeans, command);
      return s;        
    }
    
    /**
     * Returns true as soon as any row that is not a new server has state value 0, 9, 13, 14 or 15.
     * An empty list or all-new rows give false.
     */
    public boolean isStartAllowed(List<ConsoleValueObject> rows) 
    {
      for( ConsoleValueObject row : rows) 
      {
        ServerTableBean s = (ServerTableBean)row;
        // Skipping new servers means a selection made up only of new servers never enables start.
        if (!MBeanUtils.isNewServer(row.getName(), this.getWLSModelContext())){
          // New servers are skipped
        int serverStateVal = s.getStateVal();
        if (( serverStateVal == 0)
            ||( serverStateVal == 13)
            ||( serverStateVal == 15)
            ||( serverStateVal == 14)
            ||( serverStateVal == 9))
        {
          return true;
        }
        }
      }
      return false;
    }    
    
    /**
     * Enabled when any non-new row has a state value other than 0.
     */
    public boolean isForceStopAllowed(List<ConsoleValueObject> rows) 
    {
      for( ConsoleValueObject row : rows) 
      {
        ServerTableBean s = (ServerTableBean)row;
        if (!MBeanUtils.isNewServer(row.getName(), this.getWLSModelContext())){
          int serverStateVal = s.getStateVal();
          if ( serverStateVal != 0)
          {
            return true;
          }  
        }  
      }
      return false;
    }
    
    /**
     * Enabled only when some non-new row has state value 2.
     */
    public boolean isSuspendAllowed(List<ConsoleValueObject> rows) 
    {
      for( ConsoleValueObject row : rows) 
      {
        ServerTableBean s = (ServerTableBean)row;
        if (!MBeanUtils.isNewServer(row.getName(), this.getWLSModelContext())){  
          int serverStateVal = s.getStateVal();
          if (serverStateVal == 2)
          {
            return true;
          }  
        }  
      }
      return false;
    }
    
    /**
     * Enabled when some non-new row has state value 3 or 17.
     */
    public boolean isResumeAllowed(List<ConsoleValueObject> rows)       
    {
      for( ConsoleValueObject row : rows) 
      {
        ServerTableBean s = (ServerTableBean)row;
        if (!MBeanUtils.isNewServer(row.getName(), this.getWLSModelContext())){
          int serverStateVal = s.getStateVal();
          if ((serverStateVal == 3)
              ||(serverStateVal == 17))
          {
            return true;
          }  
        }  
      }
      return false;
    }
    
    /**
     * Uses the same test as isSuspendAllowed: some non-new row with state value 2.
     */
    public boolean isRestartSSLAllowed(List<ConsoleValueObject> rows)
    {
      for( ConsoleValueObject row : rows) 
      {
        ServerTableBean s = (ServerTableBean)row;
        if (!MBeanUtils.isNewServer(row.getName(), this.getWLSModelContext())){
          int serverStateVal = s.getStateVal();
          if (serverStateVal == 2)
          {
            return true;
          }  
        }  
      }
      return false;
    }
  
  /**
   * Null until _initializeHealthPieData has run successfully.
   */
  public List<Object[]> getHealthPieData()
  {
    return _healthPieData;
  }

  public List<Color> getHealthPieColor()
  {
    return _healthPieColors;
   }

  /**
   * Counts servers per health key, then emits one slice per non-zero count in TreeMap key order.
   * For example, two servers mapped to the OK key and one to the warning key give two slices whose
   * labels carry "(2)" and "(1)" and whose values are 2 and 1.
   */
  protected void _initializeHealthPieData()
  {
    try
    {
      TreeMap<String, Integer> healthMap = new TreeMap<String, Integer>();
      for (ConsoleValueObject cvo : _serverList)
      {

        ServerTableBean sb = (ServerTableBean) cvo;
        // The health string from the row is converted back to a health-state key so it can be
        // matched against the first column of HEALTH_PIE_COLOR_MAP.
        Integer count = healthMap.get(HealthUtils.mapHealthStringToState(sb.getHealth()));
        if (count == null) count = new Integer(0);
        healthMap.put(HealthUtils.mapHealthStringToState(sb.getHealth()), new Integer(count.intValue() + 1));
      }
      _healthPieData = new ArrayList<Object[]>();
      _healthPieColors = new ArrayList<Color>();
      _healthList = new ArrayList<String>();
      for (String s : healthMap.keySet())
      {
        Integer count = healthMap.get(s);
        // Every stored count is at least 1, so this test never filters a slice; each slice stores
        // the series label, the localized name with its count, and the count.
        if (count != null && count.intValue() != 0)
        {
          Object[] pieDef = _getHealthPieDefEntry(s);
          if (pieDef != null && pieDef.length >= 3)
          {
            _healthPieData.add(new Object[] { MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core","core.cluster.clustermonitorhealth.health.label"),
                  MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",(String)pieDef[2])+"("+count+")",  count});
            _healthPieColors.add((Color)pieDef[1]);
            // Stores the label key, not the localized text, so getHealthStringByRowIndex can
            // localize it later.
            _healthList.add(pieDef[2].toString());
          }
        }
      }
    }
    catch (Exception e)
    {
      if (LOG.isLoggable(Level.WARNING))
      {
        LOG.warning("Exception occured in _initializeHealthPieData. ", e);
      }
    }
  }
  /**
   * Maps a pie slice index back to its localized health label; an index outside the list, or a
   * list not yet built, gives null.
   */
  public String getHealthStringByRowIndex(int rowIndex)
  {
    if (_healthList != null && rowIndex >= 0 && rowIndex < _healthList.size())
    {
      return getHealthString(_healthList.get(rowIndex).toString());
    }
    return null;
  }
//fetch health colorMap String
  public String getHealthString(String health)
  {
    // Matches against the label-key column; an unmatched key is returned as given rather than
    // localized.
    for (int i = 0; i < HEALTH_PIE_COLOR_MAP.length; i++)
    {
      if (health != null && health.equals(HEALTH_PIE_COLOR_MAP[i][2].toString()))
      {
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",HEALTH_PIE_COLOR_MAP[i][2].toString());
      }
    }
    return health;
  }


/**
   * @return Returns the _statusPieData.
   */
  public List<Object[]> getStatusPieData()
  {
    return _statusPieData;
  }

  /**
   * @return Returns the _statusPieColors.
   */
  public List<Color> getStatusPieColor()
  {
    return _statusPieColors;
    }

  /**
   * Initialize _statusPieData.
   */
  protected void _initializeStatusPieData()
  {
    // Same two-pass counting as the health pie, keyed on the row's integer status converted to a
    // string. Keys that match no status row all fall to the unknown colour.
    try
    {
      TreeMap<String, Integer> statusMap = new TreeMap<String, Integer>();
      for (ConsoleValueObject cvo : _serverList)
      {
        ServerTableBean sb = (ServerTableBean) cvo;
        Integer count = statusMap.get(Integer.toString(sb.getStatus()));
        if (count == null) count = new Integer(0);
        statusMap.put(Integer.toString(sb.getStatus()), new Integer(count.intValue() + 1));
      }
      _statusPieData = new ArrayList<Object[]>();
      _statusPieColors = new ArrayList<Color>();
      _statusList = new ArrayList<String>();
      for (String s : statusMap.keySet())
      {
        Integer count = statusMap.get(s);
        if (count != null && count.intValue() != 0)
        {
          Object[] pieDef = _getStatusPieDefEntry(s);
          if (pieDef != null && pieDef.length >= 3)
          {
            _statusPieData.add(new Object[] { MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core","core.server.monitoringtimers.table.label.status"),
                  MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",(String)pieDef[2])+"("+count+")",  count});
            _statusPieColors.add((Color)pieDef[1]);
            // Unlike the health and state lists, this list keeps the first column (the localized
            // status value) rather than the label key.
            _statusList.add(pieDef[0].toString());
          }
        }
      }
    }
    catch (Exception e)
    {
      //NON-NLS-START
      if (LOG.isLoggable(Level.WARNING))
      {
        LOG.warning("Exception occured in _initializeStatusPieData. ", e);
      }
      //NON-NLS-END
    }
  }
  /**
   * Index-to-value lookup with the same bounds rule as the health version; null when out of range.
   */
  public String getStatusStringByRowIndex(int rowIndex)
  {
    if (_statusList != null && rowIndex >= 0 && rowIndex < _statusList.size())
    {
      return getStatusString(_statusList.get(rowIndex).toString());
    }
    return null;
  }
//fetch status colorMap String
  public String getStatusString(String status)
  {
    // Returns the matched first-column value, which equals the input, so the result is the input
    // whenever it is non-null.
    for (int i = 0; i < STATUS_PIE_COLOR_MAP.length; i++)
    {
      if (status != null && status.equals(STATUS_PIE_COLOR_MAP[i][0].toString()))
      {
        return STATUS_PIE_COLOR_MAP[i][0].toString();
      }
    }
    return status;
  }
  
  /**
   * @return Returns the _statePieData.
   */
  public List<Object[]> getStatePieData()
  {
    return _statePieData;
  }
  
  /**
   * @return Returns the _statePieColors.
   */
  public List<Color> getStatePieColor()
  {
    return _statePieColors;
    } 
  
  /**
   * Initialize _statePieData.
   */
  protected void _initializeStatePieData()
  {
    try
    {
      // Counts servers by their state text, so the keys are the display strings set on the rows;
      // each key is then matched to a colour by localized label.
      TreeMap<String, Integer> stateMap = new TreeMap<String, Integer>();
      for (ConsoleValueObject cvo : _serverList)
      {
        ServerTableBean sb = (ServerTableBean) cvo;
        // A row with a null state would throw here and abort the whole state pie, leaving it
        // partly built.
        Integer count = stateMap.get(sb.getState().toString());
        if (count == null) count = new Integer(0);
        stateMap.put(sb.getState().toString(), new Integer(count.intValue() + 1));
      }
      _statePieData = new ArrayList<Object[]>();
      _statePieColors = new ArrayList<Color>();
      _stateList = new ArrayList<String>();
      for (String s : stateMap.keySet())
      {
        Integer count = stateMap.get(s);
        if (count != null && count.intValue() != 0)
        {
          Object[] pieDef = _getStatePieDefEntry(s);
          if (pieDef != null && pieDef.length >= 3)
          {
            _statePieData.add(new Object[] { MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core","core.domain.domainservercontrol.label.state"),
                  MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",(String)pieDef[2])+"("+count+")",  count});
            _statePieColors.add((Color)pieDef[1]);
            // Keeps the label key, which getStateString localizes when a slice is selected.
            _stateList.add(pieDef[2].toString());
          }
        }
      }
    }
    catch (Exception e)
    {
      //NON-NLS-START
      if (LOG.isLoggable(Level.WARNING))
      {
        LOG.warning("Exception occured in _initializeStatePieData. ", e);
      }
      //NON-NLS-END
    }
  }
  /**
   * Same bounds rule as the other index lookups: null outside 0..size-1 or before the list exists.
   */
  public String getStateStringByRowIndex(int rowIndex)
  {
    if (_stateList != null && rowIndex >= 0 && rowIndex < _stateList.size())
    {
      return getStateString(_stateList.get(rowIndex).toString());
    }
    return null;
  }
//fetch state colorMap String
  public String getStateString(String state)
  {
    // Localizes a state label key from STATE_PIE_COLOR_MAP; anything else is returned unchanged.
    for (int i = 0; i < STATE_PIE_COLOR_MAP.length; i++)
    {
      if (state != null && state.equals(STATE_PIE_COLOR_MAP[i][2].toString()))
      {
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",STATE_PIE_COLOR_MAP[i][2].toString());
      }
    }
    return state;
  }
  
  /**
   * Whether the target is something other than a single WLS server.
   * @return {@code false} for a WLS server target, else {@code true}.
   */
  public boolean getContext()  
  {
    if(_targetType.equalsIgnoreCase("weblogic_j2eeserver"))
    return false;
    else
      return true;
  }
  
  /**
   * Builds the link text to the WebLogic console server table page by formatting the localized
   * entity name and the page anchor into the link message; exceptions from the anchor lookup
   * propagate to the caller.
   */
  public String getWLSCHoppingLinkText() throws Exception {
    String entity = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.global", "home.link.servers");// NOTRANS
    String anchor = ConsoleUtils.getWLSConsoleAnchor(getWLSModelContext()
        .getDomainRuntimeMBeanServerConnection(), "CoreServerServerTablePage");
    return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon",
        "link.to.wls.console", entity, anchor);

  }
  
  /**
   * Sets the launching page context.
   */
  public void setLaunchedFrom(String launchedFrom) {
    // Only stored here and returned by getLaunchedFrom.
    this.launchedFrom = launchedFrom;
  }
  
  /**
   * @return the launching page context.
   */
  public String getLaunchedFrom() {
    return launchedFrom;
  }

}
