/*
 * Backs a JSF form for advanced cluster settings. initializeData takes a mode and a target
 * ObjectName handed over through the HTTP session. In createAs mode it copies the target cluster
 * MBean's attributes, including those of its OverloadProtection, ServerFailureTrigger and
 * DatabaseLessLeasingBasis child MBeans, into a WeblogicClusterInfo holder that the form edits. It
 * also builds a standalone-server list for Trinidad tree tables that share one disclosure state.
 * createWeblogicCluster later writes that holder to a new cluster inside an edit session, then
 * saves and activates it. Both paths use m_testConnection instead of the base-class connections
 * when it is set, and main sets it for a command-line run.
 */
package oracle.sysman.emas.model.postInstallConfig.core;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import javax.faces.context.FacesContext;
import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionFactory;
import oracle.sysman.emas.model.postInstallConfig.ASComponentInfo;
import oracle.sysman.emas.model.postInstallConfig.InstalledASComponentsModel;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 *  ADF Faces Bean class for the Cluster Advanced Configuration Form.
 */
public class ClusterAdvancedConfigModel extends EMASObject {
	
	/**
	 *  Bean name used to register this Bean.
	 */
	public static final String BEAN_NAME = "viewScope." + "emas_model_postInstallConfig_core_ClusterAdvancedConfigModel";
	
	/**
	 * Actual holder for all the the Cluster Advanced Options.
	 */
	private WeblogicClusterInfo m_info;
	
	/**
	 * Read from the session by initializeData. The value createAs triggers copying from
	 * m_targetObjectName, and getTitle maps createAs, create and config to page titles.
	 */
	private String m_mode;
	/**
	 * The cluster MBean that createAs mode copies from. It is only dereferenced under createAs, so
	 * it may be null in the other modes.
	 */
	private ObjectName m_targetObjectName;
	
	/**
	 * When non-null, it replaces both the domain runtime connection in initializeData and the edit
	 * connection in createCluster.
	 */
	public MBeanServerConnection m_testConnection = null; // used only in test mode
	
    /**
     * Rows for the standalone-servers tree. Each initializeData rebuilds it from a name-sorted
     * map.
     */
    private List<ASComponentInfo> m_standaloneServers;
    /**
     * Rows for the cluster-servers tree. initializeData resets it to null, and only
     * setClusterServers fills it.
     */
    private List<ASComponentInfo> m_clusterServers; 	
	
	//default constructor
	public ClusterAdvancedConfigModel() {
		super();
	}

	/**
	 * Starts from a new, empty WeblogicClusterInfo and fills it from the target MBean only in
	 * createAs mode, so other modes leave the form on the holder's defaults. Any exception from
	 * the session lookup, the MBean reads or the server listing is logged and rethrown as an
	 * EMSystemException.
	 */
	@Override
	public void initializeData() {
        try {
            m_info = new WeblogicClusterInfo();

            FacesContext context = FacesContext.getCurrentInstance();
           	HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
            HttpSession session = request.getSession();
            // Both session values are cast: a mode of another type fails with ClassCastException,
            // and an absent attribute gives null.
            m_mode = (String) session.getAttribute("clusterAdvancedConfig_mode");
            m_targetObjectName = (ObjectName) session.getAttribute("clusterAdvancedConfig_targetObjectName");
            
            // Removing the attributes makes the hand-off one-shot. A later call such as refresh
            // reads null for both, so m_mode becomes null, getTitle returns an empty string and no
            // cluster values are copied.
            session.removeAttribute("clusterAdvancedConfig_mode");
            session.removeAttribute("clusterAdvancedConfig_targetObjectName");
            
            EMASConnectionFactory.logFine("mode is : " + m_mode + ", ON is " 
            		+ (m_targetObjectName == null ? "null" : m_targetObjectName.toString()));
            		
            
            // A test connection takes precedence over the domain runtime connection from the base
            // class.
            MBeanServerConnection conn = m_testConnection;
            if (conn == null) {
            	conn = this.getDomainRunTimeMBeanConnection();
            }
        	// Only createAs copies an existing cluster. The create and config modes, and a null
        	// mode, go straight to the server listing with m_info still empty.
        	if ("createAs".equals(m_mode)) {
        		m_info.setObjectName(m_targetObjectName); 
        		m_info.setName((String) conn.getAttribute(m_targetObjectName, "Name"));
        		
        		//First Tab Fields
        		m_info.setDefaultLoadAlgorithm((String) conn.getAttribute(m_targetObjectName, "DefaultLoadAlgorithm"));
        		m_info.setClusterAddress((String) conn.getAttribute(m_targetObjectName, "ClusterAddress"));
        		// Numeric and boolean attributes are cast to Integer and Boolean, so each MBean
        		// attribute must have exactly that type or the cast throws.
        		m_info.setNumberOfServersInClusterAddress((Integer) conn.getAttribute(m_targetObjectName, "NumberOfServersInClusterAddress"));
        		m_info.setServiceAgeThreshold((Integer) conn.getAttribute(m_targetObjectName, "ServiceAgeThresholdSeconds"));
        		m_info.setMemberWarmupTimeout((Integer) conn.getAttribute(m_targetObjectName, "MemberWarmupTimeoutSeconds"));
        		m_info.setClusterMessagingMode((String) conn.getAttribute(m_targetObjectName, "ClusterMessagingMode"));
        		m_info.setClusterBroadcastChannel((String) conn.getAttribute(m_targetObjectName, "ClusterBroadcastChannel"));
        		m_info.setMulticastAddress((String) conn.getAttribute(m_targetObjectName, "MulticastAddress"));
        		m_info.setMulticastPort((Integer) conn.getAttribute(m_targetObjectName, "MulticastPort"));
        		m_info.setMulticastSendDelay((Integer) conn.getAttribute(m_targetObjectName, "MulticastSendDelay"));
        		m_info.setMulticastTTL((Integer) conn.getAttribute(m_targetObjectName, "MulticastTTL"));
        		m_info.setMulticastBufferSize((Integer) conn.getAttribute(m_targetObjectName, "MulticastBufferSize"));
        		m_info.setIdlePeriodsUntilTimeout((Integer) conn.getAttribute(m_targetObjectName, "IdlePeriodsUntilTimeout"));
        		m_info.setMulticastDataEncryption((Boolean) conn.getAttribute(m_targetObjectName, "MulticastDataEncryption"));
        		
        		
        		//Second Tab Fields
        		ObjectName[] servers = (ObjectName[]) conn.getAttribute(m_targetObjectName, "Servers");

                // The server references go into a HashSet, so the MBean's order is not kept and
                // equal ObjectNames collapse into one entry. A null array would make the loop
                // throw NullPointerException.
                Set<ObjectName> serversList = new HashSet<ObjectName>();
                for (ObjectName on : servers) {
                	serversList.add(on);
                }
                m_info.setServers(serversList);
        		// The cluster's ClusterType attribute is held as the replication type, and
        		// createCluster writes it back under the ClusterType name.
        		m_info.setReplicationType((String) conn.getAttribute(m_targetObjectName, "ClusterType"));
        		m_info.setRemoteClusterAddress((String) conn.getAttribute(m_targetObjectName, "RemoteClusterAddress"));
        		m_info.setReplicationChannel((String) conn.getAttribute(m_targetObjectName, "ReplicationChannel"));
        		m_info.setDataSourceForSessionPersistence((ObjectName) conn.getAttribute(m_targetObjectName, "DataSourceForSessionPersistence"));
        		m_info.setPersistSessionsOnShutdown((Boolean) conn.getAttribute(m_targetObjectName, "PersistSessionsOnShutdown"));
        		m_info.setSecureReplicationEnabled((Boolean) conn.getAttribute(m_targetObjectName, "SecureReplicationEnabled"));
        		m_info.setSessionFlushInterval((Integer) conn.getAttribute(m_targetObjectName, "SessionFlushInterval"));
        		m_info.setSessionFlushThreshold((Integer) conn.getAttribute(m_targetObjectName, "SessionFlushThreshold"));
        		m_info.setInterClusterCommLinkHealthCheckInterval((Integer) conn.getAttribute(m_targetObjectName, "InterClusterCommLinkHealthCheckInterval"));
        		m_info.setReplicationTimeoutEnabled((Boolean) conn.getAttribute(m_targetObjectName, "ReplicationTimeoutEnabled"));
        		
        		//Third Tab
        		ObjectName[] candidateMachinesForMigratableServers = (ObjectName[]) conn.getAttribute(m_targetObjectName, "CandidateMachinesForMigratableServers");
        		
                // Candidate machines go into an ArrayList, which keeps the order the MBean
                // returned, unlike the server set above.
                List<ObjectName> candidateMachinesForMigratableServersList = new ArrayList<ObjectName>();
                for (ObjectName on : candidateMachinesForMigratableServers) {
                	candidateMachinesForMigratableServersList.add(on);
                }
                m_info.setCandidateMachinesForMigratableServers(candidateMachinesForMigratableServersList);
        		m_info.setMigrationBasis((String) conn.getAttribute(m_targetObjectName, "MigrationBasis"));
        		m_info.setDataSourceForAutomaticMigration((ObjectName) conn.getAttribute(m_targetObjectName, "DataSourceForAutomaticMigration"));
        		m_info.setAutoMigrationTableName((String) conn.getAttribute(m_targetObjectName, "AutoMigrationTableName"));
        		// DatabaseLessLeasingBasis returns a reference to a child MBean, so
        		// MemberDiscoveryTimeout is read from that child rather than from the cluster.
        		ObjectName DatabaseLessLeasingBasisMBean = (ObjectName) conn.getAttribute(m_targetObjectName, "DatabaseLessLeasingBasis");
        		m_info.setDatabaseLessLeasingBasisMBean_memberDiscoveryTimeout((Integer) conn.getAttribute(DatabaseLessLeasingBasisMBean, "MemberDiscoveryTimeout"));
        		m_info.setName((String) conn.getAttribute(m_targetObjectName, "Name"));
        		
        		//      WORK MANAGERS Tab Fields
        		m_info.setName((String) conn.getAttribute(m_targetObjectName, "Name"));
        		// Work-manager overload and memory-threshold settings live on the
        		// OverloadProtection child MBean, so that reference is fetched first.
        		ObjectName overloadMBean = (ObjectName) conn.getAttribute(m_targetObjectName, "OverloadProtection");
        		
            m_info.setOverloadProtection_sharedCapacityForWorkManagers(
                    (Integer) conn.getAttribute(overloadMBean, "SharedCapacityForWorkManagers"));
            m_info.setOverloadProtection_failureAction((String) conn.getAttribute(overloadMBean, "FailureAction"));
            m_info.setOverloadProtection_panicAction((String) conn.getAttribute(overloadMBean, "PanicAction"));
            
            m_info.setOverloadProtection_freeMemoryPercentHighThreshold(
                    (Integer) conn.getAttribute(overloadMBean, "FreeMemoryPercentHighThreshold"));
            m_info.setOverloadProtection_freeMemoryPercentLowThreshold(
                    (Integer) conn.getAttribute(overloadMBean, "FreeMemoryPercentLowThreshold"));
            
            ObjectName serverFailureTriggerMBean =
                (ObjectName) conn.getAttribute(overloadMBean, "ServerFailureTrigger");
            // ServerFailureTrigger may be unset. The stuck-thread values are read only when the
            // reference is non-null and otherwise keep the new holder's defaults.
            if (serverFailureTriggerMBean != null) {
            	m_info.setServerFailureTriggerMBean_maxStuckThreadTime(
                        (Integer) conn.getAttribute(serverFailureTriggerMBean, "MaxStuckThreadTime"));
                m_info.setServerFailureTriggerMBean_stuckThreadCount(
                        (Integer) conn.getAttribute(serverFailureTriggerMBean, "StuckThreadCount"));
            }
            
            //FRONTEND Preferences
            m_info.setHealthCheckIntervalMillis((Integer) conn.getAttribute(m_targetObjectName, "HealthCheckIntervalMillis"));
            // The health-check, fencing and frontend values are read directly from the cluster
            // MBean, not from a child.
            m_info.setHealthCheckPeriodsUntilFencing((Integer) conn.getAttribute(m_targetObjectName, "HealthCheckPeriodsUntilFencing"));
            m_info.setFencingGracePeriodMillis((Integer) conn.getAttribute(m_targetObjectName, "FencingGracePeriodMillis"));
            m_info.setFrontendHost((String) conn.getAttribute(m_targetObjectName, "FrontendHost"));
            m_info.setFrontendHTTPPort((Integer) conn.getAttribute(m_targetObjectName, "FrontendHTTPPort"));
            m_info.setFrontendHTTPSPort((Integer) conn.getAttribute(m_targetObjectName, "FrontendHTTPSPort"));

            	}

            //Populate Standalone Servers List
            TreeMap<String, ASComponentInfo> componentsMap4StandaloneServer = InstalledASComponentsModel.getASComponentList4StandaloneServer(conn, CreateWeblogicClusterModel.getDomainTargetName(conn));
            // The server map is a TreeMap keyed by component name, so the list comes out in
            // ascending name order. This step runs in every mode, on the same connection.
            m_standaloneServers = new ArrayList<ASComponentInfo>();
            for (String compName : componentsMap4StandaloneServer.keySet()) {
            	ASComponentInfo info = componentsMap4StandaloneServer.get(compName);
            		m_standaloneServers.add(info);
            }
            
            // The cluster-server tree starts with no list on every initialization.
            m_clusterServers = null;
            
            
        }
        catch (Exception ex)
        {
            // The exception is logged and kept as the cause. Its localized message serves as both
            // the summary and the detail text.
            EMASConnectionFactory.logThrowable(ex);
            String msg = ex.getLocalizedMessage();
            throw new EMSystemException(
                MessageType.ERROR,
                new LocalizedMessage(msg),
                new LocalizedMessage(msg),
                ex);
        }
	}

	
    
    //TreeModel 
    private RowKeySet m_treeDisclosureState = new RowKeySetTreeImpl();
    
    /**
     * One disclosure set is shared by both tree models. Each tree getter rebinds it to its own new
     * model, so the getter called last owns it.
     */
    public RowKeySet getDisclosureTreeState()
    {
        return m_treeDisclosureState;
    }
	/**
	 * Each call wraps m_standaloneServers in a fresh Trinidad tree whose children come from each
	 * row's childComponents property. It then rebinds the shared disclosure set and marks every
	 * node expanded.
	 */
	public TreeModel getStandaloneServersCompTreeModel() {
        TreeModel treeModel = new ChildPropertyTreeModel(
        		m_standaloneServers, "childComponents");
        m_treeDisclosureState.setCollectionModel(treeModel);
        m_treeDisclosureState.addAll(); //expand all
		return treeModel;
	}
	/**
	 * Works like the standalone tree but over m_clusterServers, which is null unless
	 * setClusterServers supplied a list.
	 */
	public TreeModel getClusterServersCompTreeModel() {
        TreeModel treeModel = new ChildPropertyTreeModel(
        		m_clusterServers, "childComponents");
        m_treeDisclosureState.setCollectionModel(treeModel);
        m_treeDisclosureState.addAll(); //expand all
		return treeModel;
	}
	
	
    /**
     * Both create modes give the same title. An unknown or null mode gives an empty string.
     */
    public String getTitle(){
    	if ("createAs".equals(m_mode)) {
    		return "Create WebLogic Cluster";
    	} else if ("create".equals(m_mode)) {
    		return "Create WebLogic Cluster";
    	} else if ("config".equals(m_mode)) {
    		return "Config WebLogic Cluster";
    	} else {
    		return "";
    	}
    }

    /**
     * Re-runs initializeData, which sees the session hand-off already removed, and returns the
     * outcome that navigates back to this page.
     */
    public String refresh()
    {
        this.initializeData();
        return "goto_as/postInstallConfig/core/clusterAdvancedConfig";
    }	
    
    /**
     * The create action writes m_info as a new cluster and navigates to the refreshed component
     * list whether createCluster returns true or false. Only an exception stops the navigation.
     */
    public String createWeblogicCluster() throws Exception {
    	
    	createCluster(m_info);
    	
    	return "goto_refreshInstalledASComponents";
    }
    
    /**
     * Follows the JMX edit-session flow: get the ConfigurationManager from the EditService MBean,
     * start an edit, create the cluster under the returned domain MBean, set its attributes, then
     * save and activate. It returns false only when startEdit yields no domain, and every
     * exception is logged and rethrown unchanged.
     */
    public boolean createCluster(WeblogicClusterInfo info) throws Exception {
    	try {
            // The edit service is looked up by this fixed ObjectName on the edit MBean server.
            ObjectName es = new ObjectName("com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean");
            MBeanServerConnection conn = m_testConnection;
            if (conn == null) {
            	conn = this.getEditMBeanConnection();
            }
            
            //start edit session
            ObjectName cfg = (ObjectName)conn.getAttribute(es, "ConfigurationManager");
            // The signature array must list the parameter types in the same order as the argument
            // array, or JMX cannot match the startEdit operation.
            ObjectName domain = (ObjectName)conn.invoke(cfg, "startEdit", 
            		new Object[] { new Integer(60000), 
					new Integer(60000), true },
            		new String[] { "java.lang.Integer", "java.lang.Integer", "java.lang.Boolean" } );
            // With no domain MBean there is nowhere to create the cluster, so the method stops
            // before any attribute is set.
            if (domain == null) {
            	return false;
            }
            
            //Create cluster. Returns ObjectName of the new cluster
            ObjectName newClusterON = (ObjectName)conn.invoke(domain, "createCluster",
            		new Object[] { info.getName() },
            		new String[] { "java.lang.String" });

            //First Tab Fields
            conn.setAttribute(newClusterON, new Attribute("DefaultLoadAlgorithm", info.getDefaultLoadAlgorithm()));
            conn.setAttribute(newClusterON, new Attribute("ClusterAddress", info.getClusterAddress()));
            conn.setAttribute(newClusterON, new Attribute("NumberOfServersInClusterAddress", info.getNumberOfServersInClusterAddress()));
            conn.setAttribute(newClusterON, new Attribute("ServiceAgeThresholdSeconds", info.getServiceAgeThreshold()));
            conn.setAttribute(newClusterON, new Attribute("MemberWarmupTimeoutSeconds", info.getMemberWarmupTimeout()));
            conn.setAttribute(newClusterON, new Attribute("ClusterMessagingMode", info.getClusterMessagingMode()));
            // Mode-specific values are written only for the matching mode: the broadcast channel
            // for unicast, and the address and port for multicast. The comparisons are
            // case-sensitive, so any other spelling skips all three.
            if ("unicast".equals(info.getClusterMessagingMode())) {
                conn.setAttribute(newClusterON, new Attribute("ClusterBroadcastChannel", info.getClusterBroadcastChannel()));
            }
            if ("multicast".equals(info.getClusterMessagingMode())) {
                conn.setAttribute(newClusterON, new Attribute("MulticastAddress", info.getMulticastAddress()));
            }
            if ("multicast".equals(info.getClusterMessagingMode())) {
                conn.setAttribute(newClusterON, new Attribute("MulticastPort", info.getMulticastPort()));
            }

            // The remaining multicast tuning values are written whatever the messaging mode.
            conn.setAttribute(newClusterON, new Attribute("MulticastSendDelay", info.getMulticastSendDelay()));
            conn.setAttribute(newClusterON, new Attribute("MulticastTTL", info.getMulticastTTL()));
            conn.setAttribute(newClusterON, new Attribute("MulticastBufferSize", info.getMulticastBufferSize()));
            conn.setAttribute(newClusterON, new Attribute("IdlePeriodsUntilTimeout", info.getIdlePeriodsUntilTimeout()));
            conn.setAttribute(newClusterON, new Attribute("MulticastDataEncryption", info.isMulticastDataEncryption()));
            
            //Second tab fields
            
            conn.setAttribute(newClusterON, new Attribute("ClusterType", info.getReplicationType()));
            conn.setAttribute(newClusterON, new Attribute("RemoteClusterAddress", info.getRemoteClusterAddress()));
            conn.setAttribute(newClusterON, new Attribute("ReplicationChannel", info.getReplicationChannel()));
            conn.setAttribute(newClusterON, new Attribute("DataSourceForSessionPersistence", info.getDataSourceForSessionPersistence()));
            conn.setAttribute(newClusterON, new Attribute("PersistSessionsOnShutdown", info.isPersistSessionsOnShutdown()));
            conn.setAttribute(newClusterON, new Attribute("SecureReplicationEnabled", info.isSecureReplicationEnabled()));
            conn.setAttribute(newClusterON, new Attribute("SessionFlushInterval", info.getSessionFlushInterval()));
            conn.setAttribute(newClusterON, new Attribute("SessionFlushThreshold", info.getSessionFlushThreshold()));
            conn.setAttribute(newClusterON, new Attribute("InterClusterCommLinkHealthCheckInterval", info.getInterClusterCommLinkHealthCheckInterval()));
            conn.setAttribute(newClusterON, new Attribute("ReplicationTimeoutEnabled", info.isReplicationTimeoutEnabled()));        	
        	
    		//Third Tab
            conn.setAttribute(newClusterON, new Attribute("MigrationBasis", info.getMigrationBasis()));
            conn.setAttribute(newClusterON, new Attribute("DataSourceForAutomaticMigration", info.getDataSourceForAutomaticMigration()));
            conn.setAttribute(newClusterON, new Attribute("AutoMigrationTableName", info.getAutoMigrationTableName()));
        	
            //WM Fields 
        	
        	ObjectName overloadMBean = (ObjectName) conn.getAttribute(newClusterON, "OverloadProtection");
            // The new cluster's OverloadProtection child is read back from the server, and the
            // work-manager and memory thresholds are set on that child.
            conn.setAttribute(overloadMBean,
                    new Attribute("SharedCapacityForWorkManagers", info.getOverloadProtection_sharedCapacityForWorkManagers()));
            conn.setAttribute(overloadMBean, new Attribute("FailureAction", info.getOverloadProtection_failureAction()));
            conn.setAttribute(overloadMBean, new Attribute("PanicAction", info.getOverloadProtection_panicAction()));
            conn.setAttribute(overloadMBean,
                    new Attribute("FreeMemoryPercentHighThreshold", info.getOverloadProtection_freeMemoryPercentHighThreshold()));
            conn.setAttribute(overloadMBean,
                    new Attribute("FreeMemoryPercentLowThreshold", info.getOverloadProtection_freeMemoryPercentLowThreshold()));
            
            ObjectName serverFailureTriggerMBean =
                (ObjectName) conn.getAttribute(overloadMBean, "ServerFailureTrigger");
            // Stuck-thread limits are written only if the new cluster already has a
            // ServerFailureTrigger child. This method creates none.
            if (serverFailureTriggerMBean != null) {
                conn.setAttribute(serverFailureTriggerMBean,
                        new Attribute("MaxStuckThreadTime", info.getServerFailureTriggerMBean_maxStuckThreadTime()));

                conn.setAttribute(serverFailureTriggerMBean,
                        new Attribute("StuckThreadCount", info.getServerFailureTriggerMBean_stuckThreadCount()));
            }
        	
            //FRONTEND Preferences
            conn.setAttribute(newClusterON, new Attribute("HealthCheckIntervalMillis", info.getHealthCheckIntervalMillis()));
            conn.setAttribute(newClusterON, new Attribute("HealthCheckPeriodsUntilFencing", info.getHealthCheckPeriodsUntilFencing()));
            conn.setAttribute(newClusterON, new Attribute("FencingGracePeriodMillis", info.getFencingGracePeriodMillis()));
            conn.setAttribute(newClusterON, new Attribute("FrontendHost", info.getFrontendHost()));
            conn.setAttribute(newClusterON, new Attribute("FrontendHTTPPort", info.getFrontendHTTPPort()));
            conn.setAttribute(newClusterON, new Attribute("FrontendHTTPSPort", info.getFrontendHTTPSPort()));
        	
        	
            //Finally activate changes
            conn.invoke(cfg, "save", new Object[] { }, new String[] { });
            // The edits are saved first and then activated with a Long argument of 60000. The
            // returned activation task's Details text is only logged at fine level.
            ObjectName activationTaskON = (ObjectName)conn.invoke(cfg, "activate",
            		new Object[] { new Long(60000L) },
					new String[] { "java.lang.Long" });
            String details = (String) conn.getAttribute(activationTaskON, "Details");
            EMASConnectionFactory.logFine(details);
            
    	} catch(Exception ex) {
    		EMASConnectionFactory.logThrowable(ex);
    		throw ex;
    	}
    	return true;
    }
    
	/**
	 * Command-line run. It connects with fixed admin credentials and takes host, port and protocol
	 * from system properties, where host and port have defaults. It prints MBean counts for the
	 * runtime and edit connections, then initializes a model using the edit connection as its test
	 * connection. Any exception is caught and not reported.
	 */
	public static void main(String[] args) {
		try {
			 EMASConnectionFactory factory = new EMASConnectionFactory("name", "weblogic_domain");
			 factory.setAdminPw("<admin-password>");
			 factory.setAdminUser("weblogic");
			 factory.setMasServerName(System.getProperty("masServerName", "wls-host.example"));
			 factory.setMasPort(System.getProperty("masPort", "7001"));
			 factory.setConnectionProtocol(System.getProperty("protocol"));
			 
			 MBeanServerConnection conn = null;
			 conn = factory.getMBeanServerConnection();
			 System.out.println("MBeanCount is " + conn.getMBeanCount());
			 for (String s : conn.getDomains()) {
			 }
			 
			 conn = factory.getEditConnectionFactory().getMBeanServerConnection();
			 System.out.println("MBeanCount is " + conn.getMBeanCount());
			 for (String s : conn.getDomains()) {
			 }

             ClusterAdvancedConfigModel model = new ClusterAdvancedConfigModel();
             // Set before initializeData so that the model reads through this connection instead
             // of the base class's.
             model.m_testConnection = conn;
             model.initializeData();
			 
		} catch (Exception e) {

		}
		
	}

	/**
	 * @param info the info to set
	 */
	public void setInfo(WeblogicClusterInfo info) {
		// The form binds to this holder, so replacing it changes what createWeblogicCluster
		// writes.
		m_info = info;
	}



	/**
	 * @return the info
	 */
	public WeblogicClusterInfo getInfo() {
		return m_info;
	}

	/**
	 * @param mode the mode to set
	 */
	public void setMode(String mode) {
		// Changes only getTitle and the createAs check until the next initializeData overwrites it
		// from the session.
		m_mode = mode;
	}

	/**
	 * @return the mode
	 */
	public String getMode() {
		return m_mode;
	}

	/**
	 * @param targetObjectName the targetObjectName to set
	 */
	public void setTargetObjectName(ObjectName targetObjectName) {
		// The next initializeData overwrites this value from the session.
		m_targetObjectName = targetObjectName;
	}

	/**
	 * @return the targetObjectName
	 */
	public ObjectName getTargetObjectName() {
		return m_targetObjectName;
	}

	/**
	 * @param m_standaloneServers the standaloneServers to set
	 */
	public void setStandaloneServers(List<ASComponentInfo> m_standaloneServers) {
		// The tree models wrap the list passed here directly. It is not copied.
		this.m_standaloneServers = m_standaloneServers;
	}

	/**
	 * @return the standaloneServers
	 */
	public List<ASComponentInfo> getStandaloneServers() {
		return m_standaloneServers;
	}

	/**
	 * @param m_clusterServers the clusterServers to set
	 */
	public void setClusterServers(List<ASComponentInfo> m_clusterServers) {
		// This is the only way to fill the cluster-server tree, since initializeData sets it to
		// null.
		this.m_clusterServers = m_clusterServers;
	}

	/**
	 * @return the clusterServers
	 */
	public List<ASComponentInfo> getClusterServers() {
		return m_clusterServers;
	}

}
