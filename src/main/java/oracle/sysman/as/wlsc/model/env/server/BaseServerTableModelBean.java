/*
 * Builds the rows of a server table, one ServerTableBean per server configuration MBean, in two
 * phases. populateServerTable first fills each row from configuration attributes on the calling
 * thread through getServerConfigTableBean, which reads the per-request sStatus, so sStatus must be
 * created before that phase. It then schedules one ServerTableWork per row on a WorkManager. Each
 * work wraps the runtime connection in a BulkMBeanServerConnection, prefetches ServerRuntime
 * attributes and fills the runtime columns in place through populateServerRuntimeTableBean. Rows
 * come back sorted by server name once every work has finished or the wait time has run out.
 */
package oracle.sysman.as.wlsc.model.env.server;

import commonj.work.WorkItem;
import commonj.work.WorkManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.ServerStatus;
import oracle.sysman.as.wlsc.model.cvo.env.server.ServerTableBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.ConsoleWork;
import oracle.sysman.as.wlsc.model.utils.ConsoleWorkManagerUtils;
import oracle.sysman.as.wlsc.model.utils.HealthUtils;
import oracle.sysman.as.wlsc.model.utils.JMXHealthUtils;
import oracle.sysman.as.wlsc.model.utils.JMXMBeanUtils;
import oracle.sysman.as.wlsc.model.utils.JMXTaskActionUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.health.HealthState;

public abstract class BaseServerTableModelBean extends BaseRegionModelBean {
  /**
   * Messages are resolved against the server message bundle; every log call below is guarded by a
   * WARNING level check.
   */
  private final static Logger LOG = Logger.getLogger(BaseServerTableModelBean.class,
                                                     "oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg");
  /**
   * Passed to each bulk connection's setDoProfiling in _prefetchRuntime; false unless a subclass
   * or caller changes it.
   */
  protected boolean             _bulkConnProfiling = false;
  /**
   * Replaced at the start of every populateServerTable call and read by getServerConfigTableBean,
   * so status lookups within one request share a single object.
   */
  protected ServerStatus        sStatus;

  /**
   * Keys are state names with only the first letter in upper case, matching the normalisation in
   * populateServerRuntimeTableBean: a raw "FORCE_SHUTTING_DOWN" becomes "Force_shutting_down". A
   * state with no key yields a null label. A new map is built on each call, and
   * populateServerTable builds one per scheduled work.
   */
  protected static Map<String, String> _getStateDisplayMap() {
    Map<String, String> stateMap = new HashMap<String, String>();
    stateMap.put("Running",
                 MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.running"));
    stateMap.put("Shutdown",
                 MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.shutdown"));
    stateMap.put("Starting",
                 MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.starting"));
    stateMap.put("Standby",
                 MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.standby"));
    stateMap.put("Admin",
                 MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.admin"));
    stateMap.put("Suspending",
                 MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.suspending"));
    stateMap.put("Resuming",
                 MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.resuming"));
    stateMap.put("Failed",
                 MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.failed"));
    stateMap.put("Unknown",
                 MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.unknown"));
    stateMap.put("Discovered",
                 MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.discovered"));
    stateMap.put("Activate_later",
                 MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.activate.later"));
    stateMap.put("Failed_migratable",
                 MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.failed.migratable"));
    stateMap.put("Failed_not_restartable",
                 MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.failed.not.restartable"));
    stateMap.put("Failed_restarting",
                 MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.failed.restarting"));
    stateMap.put("Force_shutting_down",
                 MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.force.shutting.down"));
    stateMap.put("Force_suspending",
                 MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.force.suspending"));
    stateMap.put("Shutdown_in_process",
                 MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg",
                                                  "servers.state.shutdown.inprocess"));
    stateMap.put("Shutdown_pending",
                 MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.shutdown.pending"));
    stateMap.put("Shutting_down",
                 MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "servers.state.shuttingdown"));

    return stateMap;
  }

  /**
   * Keys are the strings produced by HealthUtils.mapHealthStateToString; "Unknown" is also looked
   * up directly when a server has no runtime MBean. Labels come from the core bundle, not the
   * server bundle.
   */
  protected static Map<String, String> _getHealthDisplayMap() {
	      Map<String, String> options = new TreeMap<String, String>();
	      options.put("Unknown",
	          MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
	              "core.server.servermonitoringhealth.unknown"));
	      options.put("Critical",
	          MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
	              "core.server.servermonitoringhealth.critical"));
	      options.put("Overloaded",
	          MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
	              "core.server.servermonitoringhealth.overloaded"));
	      options.put("Warning",
	          MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
	              "core.server.servermonitoringhealth.warning"));
	      options.put("OK",
	          MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
	              "core.server.servermonitoringhealth.ok"));
	      options.put("Failed",
	          MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
	              "core.server.servermonitoringhealth.failed"));
	      return options;
	  }


  /**
   * Does nothing unless the context's runtime connection is a BulkMBeanServerConnection;
   * ServerTableWork.run installs one on its own context before calling this.
   */
  protected void _prefetchRuntime(WLSModelContext context, String serverName) throws Exception {
    MBeanServerConnection conn = context.getDomainRuntimeMBeanServerConnection();
    if (conn instanceof BulkMBeanServerConnection) {
      BulkMBeanServerConnection bulkConn = ((BulkMBeanServerConnection) conn);

      bulkConn.setDoProfiling(_bulkConnProfiling);

      String[] attrServerRuntime = new String[] {
        "HealthState", "Name", "SubsystemHealthStates",
        "ListenAddress", "ListenPort", "OpenSocketsCurrentCount",
        "SSLListenPort", "SocketsOpenedTotalCount", "WeblogicVersion"
      };

      // Only prefetch the attributes of columns that are visible
      Map<String, String> srvRuntimeColAttrMap = new HashMap<String, String>();
      // The column is named Health but the MBean attribute is HealthState, so this entry links the
      // two for the visibility filter.
      srvRuntimeColAttrMap.put("Health", "HealthState");
      attrServerRuntime = getVisibleAttributesArray(attrServerRuntime, srvRuntimeColAttrMap);

      // The trailing * in the Location value makes a pattern that matches ServerRuntime MBeans
      // whose Location begins with serverName.
      bulkConn.prefetch(new ObjectName("com.bea:Type=ServerRuntime,Location=" + serverName + "*"), attrServerRuntime);
    }
  }

  /**
   * Returns one row per server whose configuration phase succeeded; a server that throws there is
   * logged and has no row. Runtime columns are filled concurrently, and a row whose work has not
   * finished within the wait time is returned as it stands.
   */
  public List<ConsoleValueObject> populateServerTable(WLSModelContext modelContext, WLSMBeanWrapper[] serverMBeans,
                                                      List<String> chosenColumns, String wlsDomainVersion) {
    long t1 = System.currentTimeMillis();
    // Keyed by server name, so the returned list is in name order; duplicate names keep only the
    // last row.
    TreeMap<String, ServerTableBean> serverTable = new TreeMap<String, ServerTableBean>();
    //Create the ServerStatus object to be used for this entire request
    sStatus = new ServerStatus(serverMBeans, getDomainTargetName());
    for (WLSMBeanWrapper serverMBean : serverMBeans) {
      try {
        // getServerConfigTableBean wraps any failure in ManagementException, which is caught here
        // so that one bad server does not stop the others.
        ServerTableBean row = getServerConfigTableBean(modelContext, serverMBean, chosenColumns, wlsDomainVersion);
        serverTable.put(serverMBean.getName(), row);
      } catch (Exception e) {
    	  if(LOG.isLoggable(Level.WARNING) )
          LOG.warning("Exception while populating Server Table."+e.getMessage());
      }
    }
    if(LOG.isLoggable(Level.WARNING) ){
	    long t2 = System.currentTimeMillis();
	    // Logs the elapsed milliseconds of the configuration phase, at fine level.
	    LOG.fine("Static info collected thread time(ms):"+(t2-t1));
	}
    
    //Collect the runtime information of each server in parallel
    Collection<WorkItem> workItems = new ArrayList<WorkItem>();
    try{
        
        WorkManager wm = ConsoleWorkManagerUtils.getWorkManager();
        for (WLSMBeanWrapper serverMBean : serverMBeans) {
            //  - Call each mbean to populate additional fields

            ServerTableBean row = serverTable.get(serverMBean.getName());
            // Servers dropped in the first phase get no runtime work.
            if (row == null) {
                continue;
            }
            // Each work item gets its own context, on which it installs its own runtime connection,
            // and its own freshly built state and health maps. The table bean is shared with the
            // result map, so the work fills the returned row in place.
            WLSModelContext workContext = new WLSModelContext(this);
            // Only the edit connection is copied here; the runtime connection is handed to the
            // work raw and wrapped there.
            workContext.setDomainEditMBeanServerConnection(modelContext.getDomainEditMBeanServerConnection());
            ServerTableWork work = new ServerTableWork(workContext, row, serverMBean,
                                                       modelContext.getDomainRuntimeMBeanServerConnection(),
                                                       chosenColumns, _getStateDisplayMap(), _getHealthDisplayMap());
            WorkItem workItem = wm.schedule(work);
            workItems.add(workItem);
        }
        // Blocks until every scheduled item completes or the configured wait time passes,
        // whichever comes first; unfinished rows keep state marked invalid.
        wm.waitForAll(workItems, ConsoleWorkManagerUtils.getThreadWaitTime());
    }catch(Exception e){
    	if(LOG.isLoggable(Level.WARNING) )
        LOG.warning("Exception while getting Runtime information. "+e);
    }
    return new ArrayList<ConsoleValueObject>(serverTable.values());
  }

  /**
   * Depends on sStatus having been set by populateServerTable. Any Throwable is logged and
   * rethrown as ManagementException.
   */
  protected ServerTableBean getServerConfigTableBean(WLSModelContext modelContext, WLSMBeanWrapper serverMBean,
                                                     List<String> chosenColumns, String wlsDomainVersion)
                                                                                                         throws InstanceNotFoundException,
                                                                                                                ManagementException {
    ServerTableBean tableBean = new ServerTableBean();
    try {
      // This name is overwritten from serverMBean.getName() a few lines below, and that value
      // stays until the runtime pass resets it.
      tableBean.setName(JMXMBeanUtils.getServerName(modelContext,
                                                     serverMBean));
      tableBean.setStatus(sStatus.getServerStatus(serverMBean, getDomainTargetName()));
      // The DynamicallyCreated attribute is read only for domains that ConsoleUtils.isPost10_3_6
      // accepts.
      if(ConsoleUtils.isPost10_3_6(wlsDomainVersion)){
	      if (serverMBean.getAttributeBoolean("DynamicallyCreated")) {
	          tableBean.setServerType(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.table.servertype.dynamic"));
	        } else {
	          tableBean.setServerType(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.table.servertype.configured"));
	        }
      }else{
    	  //If version is lesser than 10.3.6, then all servers will be configured.
    	  tableBean.setServerType(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.env.server.serverMsg", "server.table.servertype.configured"));      	
      }
      // The row handle points at the server configuration MBean.
      tableBean.setHandle(new JMXHandle(serverMBean.getObjectName()));

      tableBean.setPropertiesChosen(chosenColumns);
      tableBean.setName(serverMBean.getName());
      // These configuration values for listen address and port may later be replaced by runtime
      // values in populateServerRuntimeTableBean.
      tableBean.setAcceptBacklog(serverMBean.getAttributeInt("AcceptBacklog"));
      tableBean.setClusterWeight(serverMBean.getAttributeInt("ClusterWeight"));
      tableBean.setDefaultIIOPUser(serverMBean.getAttributeString("DefaultIIOPUser"));
      tableBean.setExpectedToRun(serverMBean.getAttributeBoolean("ExpectedToRun"));      
      tableBean.setHttpdEnabled(serverMBean.getAttributeBoolean("HttpdEnabled"));
      tableBean.setIiopEnabled(serverMBean.getAttributeBoolean("IIOPEnabled"));

      tableBean.setListenAddress(serverMBean.getAttributeString("ListenAddress"));
      tableBean.setListenPort(serverMBean.getAttributeInt("ListenPort"));
      tableBean.setListenThreadStartDelaySecs(serverMBean.getAttributeInt("ListenThreadStartDelaySecs"));
      tableBean.setVirtualMachineName(serverMBean.getAttributeString("VirtualMachineName"));


      // A cluster link is set only when the server belongs to a cluster, that is, when clusterName
      // is not null.
      String clusterName = JMXMBeanUtils.getClusterName(serverMBean.getAttributeMBean("Cluster"));
      tableBean.setClusterName(clusterName);
      //Create the clusterTarget name to be used for the hyperlink.
      if(clusterName !=null){
    	 String clusterTargetName = WLSUtils.buildClusterTargetName(getDomainTargetName(), clusterName);
    	  tableBean.setClusterLink(clusterTargetName);
      }
      tableBean.setMachineName(JMXMBeanUtils.getMachineName(serverMBean.getAttributeMBean("Machine")));
      // Without a Machine MBean, the machine link and handle stay unset.
      if(serverMBean.getAttributeMBean("Machine")!=null){
          tableBean.setMachineLink("goto_as_edit_Machine");
          tableBean.setMachineHandle(new JMXHandle(serverMBean.getAttributeMBean("Machine").getObjectName()));
	  }
      // SSL attributes are fetched only when one of the three SSL columns is chosen; if there is
      // no SSL MBean, these fields keep their defaults.
      if (chosenColumns.contains("SslEnabled") || chosenColumns.contains("SslListenPortEnabled") ||
          chosenColumns.contains("SslListenPort")) {
        WLSMBeanWrapper sslMBean = serverMBean.getAttributeMBean("SSL");
        if (sslMBean != null) {
          tableBean.setSslEnabled(sslMBean.getAttributeBoolean("Enabled"));
          tableBean.setSslListenPortEnabled(isSSLListenPortEnabled(serverMBean));
          // The SSL listen port may later be replaced by the runtime SSLListenPort.
          tableBean.setSslListenPort(sslMBean.getAttributeInt("ListenPort"));
        }

      }
      // Built from the domain target name and the server name, and stored as the row's EM target
      // name.
      String tName = WLSUtils.buildServerTargetName(getDomainTargetName(), serverMBean.getName());      
      tableBean.setEmTargetName(tName);
      // The state column stays invalid until populateServerRuntimeTableBean reaches its end and
      // marks it valid.
      tableBean.setPropertyValueValid("state", false);      
      return tableBean;
    } catch (Throwable e) {
    	if(LOG.isLoggable(Level.WARNING) )
        LOG.warning("Exception while getting the Server Table Bean "+e);
      throw new ManagementException(e);
    }
  }

  /**
   * Fills the runtime columns of an existing row. The lifecycle state, the server runtime block
   * and the unicast block each have their own catch, so a failure in one still lets the later
   * steps run. A failure in the last-task step, or in the final name and port steps, leaves the
   * method through the outer catch and skips everything after it.
   */
  public void populateServerRuntimeTableBean(WLSModelContext modelContext, ServerTableBean tableBean,
                                             WLSMBeanWrapper serverMBean, List<String> chosenColumns,
                                             Map<String, String> stateMap, Map<String, String> healthMap) throws InstanceNotFoundException,
                                                                                                                 ManagementException {
    try {
      
      
      String serverName = serverMBean.getName();
      try {
        WLSMBeanWrapper serverLifeCycleRuntime = JMXMBeanUtils.getServerLifeCycleRuntimeMBean(modelContext, serverName);
        if (serverLifeCycleRuntime != null) {
          // A null State makes the StringBuffer constructor throw, and an empty one makes
          // substring throw; both fall into the catch below and show the unknown label.
          StringBuffer state = new StringBuffer(serverLifeCycleRuntime.getAttributeString("State"));
          Locale locale = Locale.ENGLISH;
          // For example, "RUNNING" becomes "Running", which is a key of stateMap; a state missing
          // from the map sets a null state.
          tableBean.setState(stateMap.get(state.substring(0, 1).toUpperCase(locale) +
                                          state.substring(1).toLowerCase(locale)));
          // The numeric state is stored alongside the localised label.
          int stateVal = serverLifeCycleRuntime.getAttributeInt("StateVal");
          tableBean.setStateVal(stateVal);
        } else {
          tableBean.setState(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                                "core.server.servermonitoringhealth.unknown"));
        }
      } catch (Throwable t) {
  	     if(LOG.isLoggable(Level.WARNING) )
          LOG.warning(t.getMessage());
        tableBean.setState(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                              "core.server.servermonitoringhealth.unknown"));
      }

      // Last Task
      if (chosenColumns.contains("TransitionActivity")) {

        
        // Not in an inner try, so a failure here ends the whole method through the outer catch and
        // the health and runtime columns stay unfilled.
        WLSMBeanWrapper lastTask = JMXMBeanUtils.getLastServerLifeCycleTask(modelContext, serverName);
        if (lastTask != null) {
          tableBean.setTransitionActivity(JMXTaskActionUtils.getTaskStatus(lastTask));
          // A task status of NONE in any case hides the tasks link but still sets the task handle.
          if (JMXTaskActionUtils.getTaskStatus(lastTask).equalsIgnoreCase("NONE"))
            tableBean.setTasksLinkVisible(false);
          tableBean.setTaskHandle(new JMXHandle(lastTask.getObjectName()));
        } else {
          tableBean.setTransitionActivity(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                                               "server.table.transitionactivity.none"));
          // With no last task, the handle falls back to the server configuration MBean.
          tableBean.setTaskHandle(new JMXHandle(serverMBean.getObjectName()));
        }
      }


      try {
        WLSMBeanWrapper serverRuntimeMBean = JMXMBeanUtils.getServerRuntimeMBean(modelContext, serverName);
        if (serverRuntimeMBean != null) {

          // A health state without a key in healthMap sets a null health label.
          HealthState healthState = JMXHealthUtils.getIntegratedHealthState(modelContext, serverRuntimeMBean);
		 
          tableBean.setHealth(healthMap.get(HealthUtils.mapHealthStateToString(healthState)));
          tableBean.setPropertiesChosen(chosenColumns);
          tableBean.setWeblogicVersion(serverRuntimeMBean.getAttributeString("WeblogicVersion"));
          tableBean.setSocketsOpenedTotalCount(serverRuntimeMBean.getAttributeLong("SocketsOpenedTotalCount"));
          tableBean.setOpenSocketsCurrentCount(serverRuntimeMBean.getAttributeInt("OpenSocketsCurrentCount"));
          // These runtime values overwrite the configuration listen address, port and SSL port set
          // in getServerConfigTableBean.
          tableBean.setListenAddress(serverRuntimeMBean.getAttributeString("ListenAddress"));
          tableBean.setListenPort(serverRuntimeMBean.getAttributeInt("ListenPort"));
          tableBean.setSslListenPort(serverRuntimeMBean.getAttributeInt("SSLListenPort"));

          // The condition is true when any of the three cluster columns is chosen; the bitwise or
          // still evaluates all three calls.
          if (chosenColumns.contains("ClusterMasterStatus") || chosenColumns.contains("Groups") |
              chosenColumns.contains("DiscoveredGroupLeadersList")) {

            WLSMBeanWrapper clusterRuntimeMBean = serverRuntimeMBean.getAttributeMBean("ClusterRuntime");
            if (clusterRuntimeMBean != null) {
              tableBean.setResendRequestsCount(clusterRuntimeMBean.getAttributeLong("ResendRequestsCount"));
              tableBean.setFragmentsSentCount(clusterRuntimeMBean.getAttributeLong("FragmentsSentCount"));
              tableBean.setFragmentsReceivedCount(clusterRuntimeMBean.getAttributeLong("FragmentsReceivedCount"));
              tableBean.setMulticastMessagesLostCount(clusterRuntimeMBean.getAttributeLong("MulticastMessagesLostCount"));
              tableBean.setForeignFragmentsDroppedCount(clusterRuntimeMBean.getAttributeLong("ForeignFragmentsDroppedCount"));

              // The cluster master label is set only when the server is master; otherwise the
              // field is left unset.
              if (serverRuntimeMBean.getAttributeBoolean("ClusterMaster")) {
                tableBean.setClusterMasterStatus(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                                                              "server.table.clustermaster.true"));
              } 

              // Its own try, so a failure reading unicast data keeps the cluster counters already
              // set.
              try {
        		  WLSMBeanWrapper unicastMBean = clusterRuntimeMBean.getAttributeMBean("UnicastMessaging");
                  if (unicastMBean != null) {
                    tableBean.setRemoteGroupsDiscoveredCount(unicastMBean.getAttributeInt("RemoteGroupsDiscoveredCount"));
                    tableBean.setLocalGroupLeaderName(unicastMBean.getAttributeString("LocalGroupLeaderName"));
                    tableBean.setTotalGroupsCount(unicastMBean.getAttributeInt("TotalGroupsCount"));
                    tableBean.setGroups(unicastMBean.getAttributeString("Groups"));
                    
                    // Adds a space after each comma: "g1,g2" becomes "g1, g2".
                    if (!StringUtils.isEmptyString(tableBean.getGroups())) {
                        tableBean.setGroups(StringUtils.replaceGlobal(tableBean.getGroups(), ",", ", "));
                    }
                    String[] discGrpLeaders = unicastMBean.getAttributeStringArray("DiscoveredGroupLeaders");
                    tableBean.setDiscoveredGroupLeadersList(MBeanUtils.getStringArrayString(discGrpLeaders));
                  }
              } catch (Throwable t) {
            	  if(LOG.isLoggable(Level.WARNING) )
                  LOG.warning(t.getMessage());
              }

            }

          }


          if (chosenColumns.contains("CurrentMachine")) {

            tableBean.setCurrentMachine(serverRuntimeMBean.getAttributeString("CurrentMachine"));
          }

          // The JVM block is read only when ProcessorLoad is chosen, although it also fills the
          // heap, Java and OS fields.
          if (chosenColumns.contains("ProcessorLoad")) {
            WLSMBeanWrapper jvmRuntimeMBean = serverRuntimeMBean.getAttributeMBean("JVMRuntime");
            if (jvmRuntimeMBean != null) {
              tableBean.setHeapFreeCurrent(jvmRuntimeMBean.getAttributeLong("HeapFreeCurrent"));
              tableBean.setHeapSizeCurrent(jvmRuntimeMBean.getAttributeLong("HeapSizeCurrent"));
              tableBean.setJavaVersion(jvmRuntimeMBean.getAttributeString("JavaVersion"));
              tableBean.setOsVersion(jvmRuntimeMBean.getAttributeString("OSVersion"));
              if (jvmRuntimeMBean.isTypeOf("weblogic.management.runtime.JRockitRuntimeMBean")) {
                WLSMBeanWrapper jrockitRuntimeMBean = jvmRuntimeMBean;
                // The value is read as a long, multiplied by 100.0 and truncated to int: a read
                // value of 1 gives 100, shown as "100%".
                int processorLoadPercent = (int) (jrockitRuntimeMBean.getAttributeLong("JvmProcessorLoad") * 100.0);
                tableBean.setProcessorLoad((new Integer(processorLoadPercent)).toString() + "%");
              } else {
                // For a JVM runtime that is not JRockit, processor load shows the not-available
                // label.
                tableBean.setProcessorLoad(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core",
                                                                                "server.table.notavailable"));
              }
            }
          }

          // All security counters are tied to the JaccEnabled column; none are read when it is not
          // chosen.
          if (chosenColumns.contains("JaccEnabled")) {
            WLSMBeanWrapper serverSecurityRuntime = serverRuntimeMBean.getAttributeMBean("ServerSecurityRuntime");
            if (serverSecurityRuntime != null) {
              tableBean.setUserLockoutTotalCount(serverSecurityRuntime.getAttributeLong("UserLockoutTotalCount"));
              tableBean.setInvalidLoginAttemptsTotalCount(serverSecurityRuntime.getAttributeLong("InvalidLoginAttemptsTotalCount"));
              tableBean.setLoginAttemptsWhileLockedTotalCount(serverSecurityRuntime.getAttributeLong("LoginAttemptsWhileLockedTotalCount"));
              tableBean.setInvalidLoginUsersHighCount(serverSecurityRuntime.getAttributeLong("InvalidLoginUsersHighCount"));
              tableBean.setUnlockedUsersTotalCount(serverSecurityRuntime.getAttributeLong("UnlockedUsersTotalCount"));
              tableBean.setLockedUsersCurrentCount(serverSecurityRuntime.getAttributeLong("LockedUsersCurrentCount"));
              tableBean.setJaccEnabled(MBeanUtils.booleanAsString(serverSecurityRuntime.getAttributeBoolean("JACCEnabled")));
            }

          }
        } else {
          // With no server runtime MBean, the health column shows the Unknown label and the other
          // runtime fields keep their earlier values.
          tableBean.setHealth(healthMap.get("Unknown"));
        }
      } catch (Throwable t) {
    	  if(LOG.isLoggable(Level.WARNING) )
          LOG.warning(t.getMessage());
      }
      // This replaces the raw MBean name set in getServerConfigTableBean.
      tableBean.setName(JMXMBeanUtils.getServerName(modelContext,
                                                     serverMBean));
      if (chosenColumns.contains("ListenPort")) {
        // When ListenPort is chosen, the configuration port replaces the runtime port set above.
        tableBean.setListenPort(serverMBean.getAttributeInt("ListenPort"));
      }
      // Reached only when nothing escaped to the outer catch; this marks the state column as
      // filled.
      tableBean.setPropertyValueValid("state", true);
    } catch (Throwable e) {
    	if(LOG.isLoggable(Level.WARNING) )
        LOG.warning(e.getMessage());
      // ServerTableWork.run catches this and logs it.
      throw new ManagementException(e);
    }
  }

  // Returns true if at least one SSL listen port may be active: the SSL
  // 'Enabled' attribute, the domain administration port or an enabled
  // network access point. false otherwise.
  private boolean isSSLListenPortEnabled(WLSMBeanWrapper self) throws Exception {

    // Boolean.getBoolean is true only when the JVM system property of that name is set to "true",
    // and then it overrides all the checks below.
    if (Boolean.getBoolean("weblogic.mbeanLegalClause.ByPass")) {
      return true;

    } else if (self.getAttributeMBean("SSL").getAttributeBoolean("Enabled")) {

      return true;

    } else {

      // 1. check SecondPort
      if (self.getAttributeMBean("Parent").getAttributeBoolean("AdministrationPortEnabled")) {
        return true;

        // 2. check CustomPort
      } else {
        WLSMBeanWrapper[] networkAccessPointMBeans;
        networkAccessPointMBeans = self.getAttributeMBeanArray("NetworkAccessPoints");
        // An empty access point array falls through to false.
        for (int i = 0; i < networkAccessPointMBeans.length; ++i) {
          if (networkAccessPointMBeans[i].getAttributeBoolean("Enabled")) {
            return true;
          }
        }

      }
    }

    // none of the checks matched, SSL is not truly enabled.
    return false;
  }


  /**
   * Inner class, so each work calls the enclosing bean's _prefetchRuntime and
   * populateServerRuntimeTableBean and reads its profiling flag. It writes only into its own
   * tableBean, which is the same object held in the table being returned.
   */
  public class ServerTableWork extends ConsoleWork {
    private ServerTableBean      tableBean;
    private WLSMBeanWrapper      serverMBean;
    private WLSModelContext      context;
    /**
     * The unwrapped domain runtime connection; run wraps it in a new BulkMBeanServerConnection
     * each time.
     */
    private MBeanServerConnection rConn;
    private List<String>         chosenColumns;
    /**
     * Display maps given to this work alone for looking up state and health labels.
     */
    private Map<String, String>    stateMap,healthMap;


    public ServerTableWork(WLSModelContext context, ServerTableBean tableBean, WLSMBeanWrapper serverMBean,
                           MBeanServerConnection rConn, List<String>chosenColumns,  Map<String, String> stateMap, Map<String, String> healthMap) {
      // Runs the ConsoleWork setup before any field is assigned.
      init();
      this.serverMBean = serverMBean;
      this.tableBean = tableBean;
      this.context = context;
      this.rConn = rConn;
      this.chosenColumns = chosenColumns;
      this.stateMap = stateMap;
      this.healthMap = healthMap;

    }

    @Override
    public void run() {
      BulkMBeanServerConnection bulkRuntimeConn = null;
      try {
        // Runs on a work manager thread, so the thread context is set before any MBean access.
        setThreadContext();
        long t1 = System.currentTimeMillis();
        bulkRuntimeConn = new BulkMBeanServerConnection(rConn);
        // Installing the bulk wrapper on this work's own context lets _prefetchRuntime's
        // instanceof check succeed, and the reads in populateServerRuntimeTableBean then go
        // through the same connection.
        context.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);
        String serverName = serverMBean.getName();
        _prefetchRuntime(context, serverName);
        populateServerRuntimeTableBean(context, tableBean, serverMBean, chosenColumns,
                stateMap, healthMap);
        if(LOG.isLoggable(Level.WARNING) ){
            long t2 = System.currentTimeMillis();
            // The per-server elapsed time is logged at warning level.
            LOG.warning("Thread for "+serverMBean.getName()+" thread time(ms):"+(t2-t1));
        }
      } catch (Exception e) {
    	  if(LOG.isLoggable(Level.WARNING) )
          LOG.warning(e.getMessage());
      } finally {
        // The server MBean and context are released after each run, while tableBean is kept for
        // getRowBeanResult.
        serverMBean = null;
        context = null;
      }
    }

    /**
     * Returns the row this work fills, the same object stored in the table populateServerTable
     * returns.
     */
    public ServerTableBean getRowBeanResult() {
      return tableBean;
    }
  }

}
