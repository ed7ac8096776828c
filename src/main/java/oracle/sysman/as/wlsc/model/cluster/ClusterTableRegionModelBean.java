/*
 * Builds the rows of a console cluster table and the status pie chart drawn from them, and
 * prepares server tasks for the members of selected clusters. Cluster MBeans from the admin-server
 * domain view and from MBeanUtils.getDomainMBean are merged by name. _prefetch runs first so that
 * a bulk connection can answer most attribute reads from its cache. Each cluster becomes one
 * ClusterTableBean holding its attributes, an EM status and, when shown, its member servers. Rows
 * stay cached in _clusterData until initializeData clears them, and the pie lists are rebuilt from
 * those rows. The confirm methods turn selected rows into member ServerMBeans, ask
 * ServerTaskHandler which of them fit a task, and listAsArray formats that split for display.
 */
package oracle.sysman.as.wlsc.model.cluster;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseRegionModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.cluster.ClusterTableBean;
import oracle.sysman.as.wlsc.model.cvo.env.server.ServerTableBean;
import oracle.sysman.as.wlsc.model.env.utils.ServerTaskHandler;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleBeanComparator;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.EMTargetManager;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.StringUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.graph.GraphConstants;

import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.ServerMBean;

/**
 *  ClusterTableRegionModelBean
 *
 *  Represents the model data contained in the ClusterTableRegion table.
 *  It extends the BaseRegionModelBean model object.
 *
 */
public class ClusterTableRegionModelBean extends BaseRegionModelBean
{
   /**
    * Logger bound to the cluster message bundle; load failures go out at severe or warning, pie
    * and task lookup failures only at fine.
    */
   private static final Logger LOG =
      Logger.getLogger(ClusterTableRegionModelBean.class, "oracle.sysman.as.wlsc.model.rsc.cluster.ClusterMsg");

   public static final String VIEW_KEY_TABLE_MODEL =
      "view_key_ClusterTableRegionModelBean_table_model";

   public static final String BEAN_NAME =
      "pageFlowScope.oracle_sysman_as_wlsc_model_cluster_ClusterTableRegionModelBean";

   /**
    * Cached table rows: null means not loaded yet or cleared by initializeData, and getCollection
    * reloads on null. Package-private, so other classes in this package can reach it directly.
    */
   List<ConsoleValueObject> _clusterData = null;
   /**
    * Servers picked for the current operation; kept only through the accessors below, and null
    * after clearIncludedHandles rather than an empty list.
    */
   private List<ServerMBean> _includedHandles;

   // --------------------------------------------
   // Methods to manage the includedHandles property
   // This property is used to store the List of handles for those members of the our collection which have been included into the operation
   // It is manipulated by accessor methods, get, set and clear

   public List<ServerMBean> getIncludedHandles() {
      return _includedHandles;
   }

   public void setIncludedHandles(List<ServerMBean> includedHandles) {
      this._includedHandles = includedHandles;
   }

   /**
    * Callers must check for null after this, since no empty list is put back.
    */
   public void clearIncludedHandles() {
      this._includedHandles = null;
   }

   /**
    * Prefetch the attributes on the ClusterMBeans as needed to speed up the subsequent
    * retrievals.  This can provide some performance improvements if getting a lot of
    * attributes from each MBean.  This should be updated if additional columns are
    * added to the table.
    */
   private void _prefetch() throws Exception
   {
      final WLSModelContext context = this.getWLSModelContext();

      // Each name matches a ClusterMBean getter read in populateClusterTableBean; an attribute
      // left off this list still works, but is then read with its own server call.
      String[] attrs = new String[]{"Name", "ClusterAddress", "MulticastAddress", "MulticastPort", "MulticastTTL",
         "ClusterBroadcastChannel", "MulticastBufferSize", "MulticastSendDelay", "ServiceAgeThresholdSeconds",
         "ClientCertProxyEnabled", "WeblogicPluginEnabled", "MemberWarmupTimeoutSeconds", "HttpTraceSupportEnabled",
         "FrontendHost", "FrontendHTTPPort", "FrontendHTTPSPort", "IdlePeriodsUntilTimeout",
         "RemoteClusterAddress", "ReplicationChannel", "InterClusterCommLinkHealthCheckInterval",
         "JobSchedulerTableName",
         "PersistSessionsOnShutdown", "SessionFlushInterval", "SessionFlushThreshold",
         "HealthCheckIntervalMillis", "HealthCheckPeriodsUntilFencing", "FencingGracePeriodMillis",
         "MulticastDataEncryption", "AdditionalAutoMigrationAttempts",
         "MillisToSleepBetweenAutoMigrationAttempts", "ReplicationTimeoutEnabled", "UnicastDiscoveryPeriodMillis",
         // Attributes behind the clusterType, clusterMessagingMode, migrationBasis, defaultLoadAlgorithm strings
         "ClusterType", "ClusterMessagingMode", "MigrationBasis", "DefaultLoadAlgorithm"};

      // trim off the ones that we are not using
      attrs = getVisibleAttributesArray(attrs);

      // some visible column names differ from the attribute they are built from, so map them
      Map<String, String> colAttrMap = new HashMap<String, String>();
      // For example, the ClusterTypeString column is filled from the ClusterType attribute in
      // populateClusterTableBean, so keeping that column must keep ClusterType in the prefetch.
      colAttrMap.put("ClusterTypeString", "ClusterType");
      colAttrMap.put("ClusterMessagingModeString", "ClusterMessagingMode");
      colAttrMap.put("MigrationBasisString", "MigrationBasis");
      colAttrMap.put("DefaultLoadAlgorithmString", "DefaultLoadAlgorithm");

      attrs = getVisibleAttributesArray(attrs, colAttrMap);

      // Prefetch happens only on a BulkMBeanServerConnection; on any other connection nothing is
      // cached and every getter below reads from the server.
      final MBeanServerConnection conn = context.getDomainEditMBeanServerConnection();

      if (conn instanceof BulkMBeanServerConnection) {
         ((BulkMBeanServerConnection)conn).prefetch(new ObjectName("com.bea:Type=Cluster,*"), attrs);
      }

      // Member servers are read by name in getServerData, so their attributes are fetched in bulk
      // as well.
      String[] serverAttrs = new String[]{"Name", "Machine"};
      if (conn instanceof BulkMBeanServerConnection) {
         ((BulkMBeanServerConnection)conn).prefetch(new ObjectName("com.bea:Type=Server,*"), serverAttrs);
      }
   }

   @Override
   public void initializeData()
   {
      // Clears the cached rows and pie data so the next getCollection or getStatusPieData reloads
      // them. If the base initialization throws, the error is only logged and both resets are
      // skipped, so stale data stays.
      try {
         super.initializeData();
         _clusterData = null;
         _statusPieData = null;
      }
      catch (Exception e) {
         if (LOG.isLoggable(Level.SEVERE)) {
            LOG.severe(e.getMessage(), e);
         }
      }
   }

   /*
   * Returns the rows of the cluster table, loading them on first use.
   */
   @Override
   public List<ConsoleValueObject> getCollection() throws Exception
   {
      // Get the list of objects for the table
      // Initialize if necessary
      if (_clusterData == null) {
         // attempt to initialize the cluster table data
         try {
            // On failure the exception is logged and rethrown. _clusterData is reset to null, so
            // the next call loads the rows again.
            _initializeClusterData();
         }
         catch (Exception e) {
            LOG.warning("Exception occurred while initiating Cluster table.", e);
            _clusterData = null;
            throw e;
         }
      }

      return _clusterData;
   }

   /**
    * Loads every cluster row into _clusterData and ends by rebuilding the pie data; getCollection
    * calls it when the cache is empty.
    */
   public void _initializeClusterData() throws Exception
   {
      final WLSModelContext context = this.getWLSModelContext();
      
      // Prefetch all of the attributes to speed up the calls later
      _prefetch();

      // Two views of the domain's clusters are read: activeClusters from the admin server's domain
      // MBean and configuredClusters from MBeanUtils.getDomainMBean.
      DomainMBean domainMBean = MBeanUtils.getDomainMBeanOnAdminServer(context);
      ClusterMBean[] activeClusters = domainMBean.getClusters();
      ClusterMBean[] configuredClusters = MBeanUtils.getDomainMBean(context).getClusters();
      
      //storing the cluster mbeans in a map. Key - clustername, value - cluster mbean.
      Map<String,ClusterMBean> clusterMBeans = new HashMap<String,ClusterMBean>();
      
      // When only one array is non-null, its clusters are used as they are; otherwise the
      // admin-server clusters go in first and configured ones fill in the missing names.
      if(activeClusters == null && configuredClusters!=null)
      {
    	  for(int i=0; i<configuredClusters.length; i++)
    	  {
    		 clusterMBeans.put(configuredClusters[i].getName(),configuredClusters[i]);
    	  }
      }
      else if (activeClusters!=null && configuredClusters == null)
      {
    	  for(int i=0; i<activeClusters.length; i++)
    	  {
    		 clusterMBeans.put(activeClusters[i].getName(),activeClusters[i]); 
    	  }
      }
      else
      {
    	  for(int i=0; i<activeClusters.length; i++)
    	  {
    		 clusterMBeans.put(activeClusters[i].getName(),activeClusters[i]); 
    	  }
    	    	  
    	  for(int i=0; i<configuredClusters.length; i++)
    	  {
    	  //configured clusters are added only if they are not present in the active cluster list
    		 String name =configuredClusters[i].getName();
    		 // Example: active {A, B} and configured {B, C} give A and B from the admin-server
    		 // view and C from the configured view.
    		 if(clusterMBeans.get(name)==null)
    			 clusterMBeans.put(name, configuredClusters[i]);
    	  }
      }
      

      // HashMap order is arbitrary, so the rows stay unordered unless the name sort below runs.
      _clusterData = new ArrayList<ConsoleValueObject>(clusterMBeans.size());

      for(ClusterMBean clusterMBean : clusterMBeans.values()) {
         // A cluster whose row cannot be built is logged and left out; the other clusters still
         // load.
         try {
            ClusterTableBean tableBean = populateClusterTableBean(context, clusterMBean);
            tableBean.setTargetName(MBeanUtils.getClusterTargetName(clusterMBean.getName()));
            // The target name and type tie the row to its EM weblogic_cluster target, the same
            // type getClusterStatus uses for its lookup.
            tableBean.setTargetType("weblogic_cluster");
            _clusterData.add(tableBean);
         }
         catch (Throwable t) {
            if (LOG.isLoggable(Level.SEVERE)) {
               LOG.severe(t.getMessage(), t);
            }
         }
      }

      // Sort by name in ascending order
      if (super.isVisibleColumn("Name")) {
         // Rows are sorted only when the Name column is visible; otherwise they keep the map's
         // order.
         Collections.sort(_clusterData, ConsoleBeanComparator.getInstance(1, "name"));
      }

      // Generate cluster data for pie graph
      _initClusterStatusPieData();
   }

   /**
    * Copies one ClusterMBean into a new row, then adds the EM status and, for visible columns
    * only, member servers and localized strings. Any failure is rethrown as an EMSystemException
    * that carries the cause's message.
    */
   private ClusterTableBean populateClusterTableBean(WLSModelContext context, ClusterMBean clusterMBean) throws ManagementException
   {
      ClusterTableBean tableBean = new ClusterTableBean();

      try {
         // Start with the Handle, this is the minimum amount of information to perform an operation on a table member
         tableBean.setHandle(new JMXHandle(clusterMBean));

         // For attributes which have not been prefetched, the bulkMbeanConnection will perform the WL MBeanServer
         // call on the attribute that has not been prefetched.
         tableBean.setName(clusterMBean.getName());
         // These getters use the prefetched values when the connection cached them.
         tableBean.setClusterAddress(clusterMBean.getClusterAddress());
         tableBean.setMulticastAddress(clusterMBean.getMulticastAddress());
         tableBean.setMulticastPort(clusterMBean.getMulticastPort());
         tableBean.setMulticastTTL(clusterMBean.getMulticastTTL());
         tableBean.setClusterBroadcastChannel(clusterMBean.getClusterBroadcastChannel());
         tableBean.setMulticastBufferSize(clusterMBean.getMulticastBufferSize());
         tableBean.setMulticastSendDelay(clusterMBean.getMulticastSendDelay());
         tableBean.setServiceAgeThresholdSeconds(clusterMBean.getServiceAgeThresholdSeconds());
         tableBean.setClientCertProxyEnabled(clusterMBean.isClientCertProxyEnabled());
         tableBean.setWeblogicPluginEnabled(clusterMBean.isWeblogicPluginEnabled());
         tableBean.setMemberWarmupTimeoutSeconds(clusterMBean.getMemberWarmupTimeoutSeconds());
         tableBean.setHttpTraceSupportEnabled(clusterMBean.isHttpTraceSupportEnabled());
         tableBean.setFrontendHost(clusterMBean.getFrontendHost());
         tableBean.setFrontendHTTPPort(clusterMBean.getFrontendHTTPPort());
         tableBean.setFrontendHTTPSPort(clusterMBean.getFrontendHTTPSPort());
         tableBean.setIdlePeriodsUntilTimeout(clusterMBean.getIdlePeriodsUntilTimeout());
         tableBean.setRemoteClusterAddress(clusterMBean.getRemoteClusterAddress());
         tableBean.setReplicationChannel(clusterMBean.getReplicationChannel());
         tableBean.setInterClusterCommLinkHealthCheckInterval(clusterMBean.getInterClusterCommLinkHealthCheckInterval());
         tableBean.setJobSchedulerTableName(clusterMBean.getJobSchedulerTableName());
         tableBean.setPersistSessionsOnShutdown(clusterMBean.getPersistSessionsOnShutdown());
         tableBean.setSessionFlushInterval(clusterMBean.getSessionFlushInterval());
         tableBean.setSessionFlushThreshold(clusterMBean.getSessionFlushThreshold());
         tableBean.setHealthCheckIntervalMillis(clusterMBean.getHealthCheckIntervalMillis());
         tableBean.setHealthCheckPeriodsUntilFencing(clusterMBean.getHealthCheckPeriodsUntilFencing());
         tableBean.setFencingGracePeriodMillis(clusterMBean.getFencingGracePeriodMillis());
         tableBean.setMulticastDataEncryption(clusterMBean.getMulticastDataEncryption());
         tableBean.setAdditionalAutoMigrationAttempts(clusterMBean.getAdditionalAutoMigrationAttempts());
         tableBean.setMillisToSleepBetweenAutoMigrationAttempts(clusterMBean.getMillisToSleepBetweenAutoMigrationAttempts());
         tableBean.setReplicationTimeoutEnabled(clusterMBean.isReplicationTimeoutEnabled());
         tableBean.setUnicastDiscoveryPeriodMillis(clusterMBean.getUnicastDiscoveryPeriodMillis());
         // get cluster status....if no target instance in EMGC then its UNKNOWN
         int status = getClusterStatus(clusterMBean);
         // Only 0 (down) and 1 (up) are kept; any other code becomes 6, so a row only ever holds
         // one of the three codes in CLUSTER_STATUS_DEF. For example, an EM status of 3 is stored
         // as 6.
         if (status == 0 || status == 1) {
            tableBean.setStatus(status);
         } else
            tableBean.setStatus(6); // UNKNOWN 
         
         //cluster table should have Members (Servers column)
         ServerMBean[] serverMBeans = clusterMBean.getServers();
         // The member servers are read either way, but getServerData, which does one EM lookup per
         // member, runs only when the Servers column is visible.
         if (super.isVisibleColumn("Servers")) {
           tableBean.setServers(getServerData(context, serverMBeans));
         }

         /**
          * Localized display strings for the cluster type, messaging mode, migration basis and load algorithm.
          */
         if(super.isVisibleColumn("ClusterTypeString")){
            // The bundle key is built from the raw MBean value: a cluster type value X is looked
            // up as core.cluster.table.clusterType.X in the core bundle. The three string columns
            // below follow the same pattern.
            String clusterType = "core.cluster.table.clusterType." + clusterMBean.getClusterType();
            tableBean.setClusterTypeString(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", clusterType));
         }

         if (super.isVisibleColumn("ClusterMessagingModeString"))
         {
            String msgMode = clusterMBean.getClusterMessagingMode();
            String msgModeStr = "core.cluster.table.clusterMessagingMode." + msgMode;
            tableBean.setClusterMessagingModeString(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", msgModeStr));
         }

         if (super.isVisibleColumn("MigrationBasisString")) {
            String migBasis = clusterMBean.getMigrationBasis();
            String migBasisStr = "core.cluster.table.migrationBasis." + migBasis;
            tableBean.setMigrationBasisString(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", migBasisStr));
         }

         if (super.isVisibleColumn("DefaultLoadAlgorithmString")) {
            String loadAlgo = clusterMBean.getDefaultLoadAlgorithm();
            String loadAlgoStr = "core.cluster.table.defaultLoadAlgorithm." + loadAlgo;
            tableBean.setDefaultLoadAlgorithmString(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", loadAlgoStr));
         }

      }
      catch (Exception e) {
         // The cause's message is used for both localized messages, and the cause itself is kept.
         throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(e.getMessage()),
            new LocalizedMessage(e.getMessage()), e);
      }

      return tableBean;
   }
   /**
    * @param clusterMBean
    * @return cluster status used by EM
    */
   private int getClusterStatus(ClusterMBean clusterMBean){
 
	   // Looks up the EM weblogic_cluster target by cluster name. With no target it returns 6
	   // (unknown); otherwise it returns what ConsoleUtils.getTargetStatus reports for that
	   // target's name.
	   EMTargetManager manager = new EMTargetManager();
	   String clusterName = clusterMBean.getName();
	   TargetInstance inst = manager.getEMTargetInstance("weblogic_cluster", clusterName);
	   if(inst!=null) {
		   String emTargetName = manager.getEMTargetInstance("weblogic_cluster", clusterName).getName();
	       return ConsoleUtils.getTargetStatus(emTargetName, "weblogic_cluster");
	   } else
		   return 6;
   }
   
   /**
    * Builds one ServerTableBean per member server with its name and EM target; a server with no EM
    * target gets an empty target name.
    */
   private List<ServerTableBean> getServerData(WLSModelContext context, ServerMBean[] servers){
    List<ServerTableBean> serversList = new ArrayList<ServerTableBean>();
    EMTargetManager emTargetManager = new EMTargetManager();
    for (int i = 0; i < servers.length; i++) {
         ServerTableBean serverTBean = new ServerTableBean();
         String serverName = servers[i].getName();

         serverTBean.setName(serverName);
         TargetInstance ti = emTargetManager.getEMTargetInstance("weblogic_j2eeserver", serverName);
         String m_emTargetName = (ti == null) ? "" : ti.getName();
         serverTBean.setTargetName(m_emTargetName);
         serverTBean.setTargetType("weblogic_j2eeserver");
         serversList.add(serverTBean);
     }
    
    // Called once with the whole list, after every row has its target name and type set.
    ConsoleUtils.getServerStatus(serversList);
    
    return  serversList;
   }
   
   /**
    * This method and the two after it return true only when the region's menu context equals that
    * exact string; a null menu context gives false.
    */
   public boolean isDomainEnv(){
   	String menuContext = this.getRegionContext().getMenuContext();
   	if(menuContext!=null && menuContext.equals("DOMAIN-ENVIRONMENT"))
   		return true;
   	return false;
   }
   
   public boolean isDomainMonitor(){ 
   	String menuContext = this.getRegionContext().getMenuContext();
   	if(menuContext!=null && menuContext.equals("DOMAIN-MONITOR"))
   		return true;
   	return false;
   }
   
   public boolean isDomainControl(){
   	String menuContext = this.getRegionContext().getMenuContext();
   	if(menuContext!=null && menuContext.equals("DOMAIN-CONTROL"))
   		return true;
   	return false;
   }

	//Get Server MBeans for a list of ClusterValueObject
	private List<ServerMBean> getServerMBeans(List<ConsoleValueObject> rows, WLSModelContext context) {
		// Gathers the member servers of each selected cluster, taking the cluster name from the
		// row's target name. Null or empty rows give an empty list. Any exception, including a row
		// that is not a ClusterTableBean, is logged at fine and the servers gathered so far are
		// returned.
		List<ServerMBean> servers = new ArrayList<ServerMBean>();
		if (rows==null || rows.size() == 0) return servers;
		try{
		Iterator iter = rows.iterator();  
		while(iter.hasNext()) {
			Object o = iter.next();
			ClusterTableBean s = (ClusterTableBean) o;
			String clusterName = StringUtils.getArtifactNameFromTarget(s.getTargetName());
			List<ServerMBean> newListObject = MBeanUtils.getClusterMemberMBeans(context, clusterName);
			servers.addAll(newListObject);			
		}	
		return servers;
	} catch (Exception e){
		if(LOG.isFineEnabled())
			LOG.fine(e.getMessage());
	}
	return servers;
	}
   
   /**
     * Primary task handling method
     *
     * @param command
     * @throws Exception
     */
	public List[] doControlTask(List<ServerMBean> rows,ServerTaskHandler.ControlCommands command) throws Exception {
		// Passes the given servers and command to a new ServerTaskHandler and returns its result
		// unchanged; exceptions go to the caller.
		WLSModelContext modelContext = getWLSModelContext();
		ServerTaskHandler taskHandler = new ServerTaskHandler();
		return taskHandler.doTask(rows, modelContext, command);
	}   
	
	
	//Server tasks for the member servers of the selected clusters.
	
	public Object[] stopConfirm(List<ConsoleValueObject> rows){
			// Each confirm method follows the same steps: it maps the selected cluster rows to
			// their member servers, has ServerTaskHandler split them for one task, and returns the
			// three-part result of listAsArray.
			ServerTaskHandler taskHandler = new ServerTaskHandler();
			WLSModelContext modelContext = getWLSModelContext();
			List[] compatible = taskHandler.stopCompatibleServers(getServerMBeans(rows, modelContext), modelContext, "stop");
			return listAsArray(compatible);
		}
		
	public Object[] forceStopConfirm(List<ConsoleValueObject> rows){
		ServerTaskHandler taskHandler = new ServerTaskHandler();
		WLSModelContext modelContext = getWLSModelContext();
		List[] compatible = taskHandler.forceStopCompatibleServers(getServerMBeans(rows, modelContext), modelContext, "forcestop");
		return listAsArray(compatible);
	}
	
	public Object[] suspendConfirm(List<ConsoleValueObject> rows){
         ServerTaskHandler taskHandler = new ServerTaskHandler();
         WLSModelContext modelContext = getWLSModelContext();
         List[] compatible = taskHandler.suspendCompatibleServers(getServerMBeans(rows, modelContext), modelContext, "suspend");
         return listAsArray(compatible);
      }
	
	public Object[] restartSSLConfirm(List<ConsoleValueObject> rows) {
		ServerTaskHandler taskHandler = new ServerTaskHandler();
		WLSModelContext modelContext = getWLSModelContext();
		List[] compatible = taskHandler.restartSSLCompatibleServers(getServerMBeans(rows, modelContext), modelContext, "restart");
		return listAsArray(compatible);
	}
	
	public Object[] startConfirm(List<ConsoleValueObject> rows) {
		ServerTaskHandler taskHandler = new ServerTaskHandler();
		WLSModelContext modelContext = getWLSModelContext();
		List[] compatible = taskHandler.startCompatibleServers(getServerMBeans(rows, modelContext), modelContext, "restart");
		return listAsArray(compatible);
	}
	
	public Object[] forceSuspendConfirm(List<ConsoleValueObject> rows){
		ServerTaskHandler taskHandler = new ServerTaskHandler();
		WLSModelContext modelContext = getWLSModelContext();
		List[] compatible = taskHandler.forceSuspendCompatibleServers(getServerMBeans(rows, modelContext), modelContext, "forcesuspend");
		return listAsArray(compatible);
	}
	public Object[] resumeConfirm(List<ConsoleValueObject> rows) {
		ServerTaskHandler taskHandler = new ServerTaskHandler();
		WLSModelContext modelContext = getWLSModelContext();
		List[] compatible = taskHandler.resumeCompatibleServers(getServerMBeans(rows, modelContext), modelContext, "resume");
		return listAsArray(compatible);
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////
	//    Status Pie Graph Related utility methods
	//////////////////////////////////////////////////////////////////////////////////////////////
	// Output parameters
	// Data Format: ["Status", "Down(4)", 4],
	//              ["Status", "Up(6)", 6],
	//              ["Status", "Unknown(12)", 12]
	final static protected Object[][]  CLUSTER_STATUS_DEF =
	 { {Integer.toString(0),       GraphConstants.STATE_COLOR_DOWN, "Down"},  
				 {Integer.toString(1),         GraphConstants.STATE_COLOR_UP,   "Up"},  
				 {Integer.toString(6), GraphConstants.STATE_COLOR_UNKNOWN,   "Unknown"}};

	/**
	 * Each row is {status code as a string, color, label}. The last row (Unknown) is the fallback
	 * in _getStatusPieDefEntry, so it has to stay last.
	 */
	final static private Object[][] STATUS_PIE_COLOR_MAP =CLUSTER_STATUS_DEF;

	/**
	 * These three lists are parallel, with one entry per pie slice at the same index; _statusList
	 * gives the status code behind a slice to getEMStatusByRowIndex.
	 */
	protected List<Color>    _statusPieColors;
	protected List<Object[]> _statusPieData;
	protected List<String>    _statusList; // EM status values

	/**
	 * Get Status Pie Data. 
	 * @return
	 */
	public List<Object[]> getStatusPieData(){
		// Builds the pie data on demand. If loading fails, the error is logged at fine and null is
		// returned.
		try {  
		   if (_statusPieData == null)
			  _initClusterStatusPieData();
		} catch (Exception e){
		   if(LOG.isFineEnabled())
			  LOG.fine(e.getMessage());
		}
		return _statusPieData;
	 }

	 /**
	  * Get Status Pie Colors.
	  * @return a List<Color>
	  */
	 public List<Color> getStatusPieColor() {
		 // Colors are filled when the rows load, because _initializeClusterData ends by building
		 // the pie data. If loading fails, this returns null or the colors from an earlier load.
		 try {  getCollection(); /* initialize color array */
		 }catch (Exception e){
		   if(LOG.isFineEnabled())
			  LOG.fine(e.getMessage());
		 }
		return _statusPieColors;
	 }

	protected void _initClusterStatusPieData()
	{
		// This can re-enter itself through getCollection and _initializeClusterData, but by then
		// _clusterData is set, so that inner call builds the pie data and this outer call builds
		// it again.
		try {  
		   if (_clusterData == null)
			  getCollection();
		} catch (Exception e){
		   if(LOG.isFineEnabled())
			  LOG.fine(e.getMessage());
		}
		 
		// The TreeMap orders the codes as strings, so slices come out as "0", "1" and then "6".
		Map<String, Integer> statusMap = new TreeMap<String, Integer>();
		if (_clusterData == null)
			return;
		for (ConsoleValueObject clstrNode : _clusterData) {
			ClusterTableBean clstrBean = (ClusterTableBean) clstrNode;
			String status = Integer.toString(clstrBean.getStatus());
			status = ((status == null) ? "6" : status);
			Integer statusCount = statusMap.get(status);
			if (statusCount == null)
				statusCount = new Integer(0);
			// Example: rows with statuses 1, 1 and 0 give {"0"=1, "1"=2}.
			statusMap.put(status, new Integer(statusCount + 1));
		}

		_statusPieData = new ArrayList<Object[]>();
		_statusPieColors = new ArrayList<Color>();
		_statusList = new ArrayList<String>();

		Iterator iter = statusMap.keySet().iterator();
		while (iter.hasNext()) {
			String status = (String) iter.next();
			Integer count = statusMap.get(status);
			if ((count != null) && (count != 0)) {
				Object[] pieDef = _getStatusPieDefEntry(status);
				if (pieDef != null && pieDef.length >= 3) {
					// Each slice is {localized status label, label with its count, count}, for
					// example "Up(2)" with the value 2.
					_statusPieData.add(new Object[] { MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core", "core.server.monitoringtimers.table.label.status"), (String) pieDef[2] + "(" + count + ")",
							count });
					_statusPieColors.add((Color) pieDef[1]);
					_statusList.add(pieDef[0].toString());
				}
			}
		}
	}

	/**
	 * Linear search on the code column; a null or unmatched code returns the last (Unknown) row,
	 * so "3" maps to Unknown.
	 */
	private Object[] _getStatusPieDefEntry(String status)
	{
	   for (int i=0; i< STATUS_PIE_COLOR_MAP.length; i++)
	   {
		  if (status != null && status.equals(STATUS_PIE_COLOR_MAP[i][0]))
		  {
			 return STATUS_PIE_COLOR_MAP[i];
		  }
	   }

	   // return UNKNOWN if it still hasn't been found
	   return STATUS_PIE_COLOR_MAP[STATUS_PIE_COLOR_MAP.length-1];
	}

	 public String getEMStatusByRowIndex(int ind)
	 {
		// Returns the status code of a pie slice by its index, or null when the index is out of
		// range or the pie has not been built.
		if (_statusList != null && (ind >=0 && ind < _statusList.size()))
		   return _statusList.get(ind).toString();
		return null;
	 }   
	
	@SuppressWarnings("unchecked")
	public Object[] listAsArray(List[] lists){
		// Expects lists[0] to hold the included ServerMBeans and lists[1] the excluded messages;
		// any further elements are ignored. Returns {comma-separated included names, the excluded
		// messages each prefixed by a <br> tag, the included list itself}.
		Object[] result = new Object[3];
		
		List<ServerMBean> included = (List<ServerMBean>) lists[0];
		List<String> excluded = (List<String>) lists[1];
		
		StringBuilder buffI = new StringBuilder("");
		StringBuilder buffE = new StringBuilder("");
		
		for (int i=0; i<included.size(); i++){
			ServerMBean s = included.get(i);
			buffI.append(s.getName()).append(", ");
		}
		
		for (int i=0; i<excluded.size(); i++){
			String s=excluded.get(i);
			buffE.append("<br>").append(s);
		}
		
		//remove the trailing comma
		if(buffI.length() >= 2 )
			buffI.delete(buffI.length()-2, buffI.length()); 
		
		// Example: included A and B with excluded x give {"A, B", "<br>x", [A, B]}; an empty
		// included list gives "".
		result[0] = buffI.toString();
		result[1] = buffE.toString();
		result[2] = (List<ServerMBean>) lists[0];
		
		return result;
	}
	
}
