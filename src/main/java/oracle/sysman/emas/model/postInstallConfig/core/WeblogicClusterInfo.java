/*
 * Holds one cluster's settings as a plain mutable bean. Each field is written by its own setter
 * and read back by its getter, with no validation, conversion or cross-field checks. Servers, data
 * sources and candidate machines are kept as JMX ObjectName references rather than as the objects
 * themselves. Until a setter runs, numbers read as 0, flags as false and references as null. The
 * one derived value is getExistingServers, which joins the Name key property of every server in
 * the server set into a comma-separated string.
 */
package oracle.sysman.emas.model.postInstallConfig.core;

import java.util.List;
import java.util.Set;

import javax.management.ObjectName;

/**
 * Fields are plain and unsynchronized, so an instance filled on one thread and read on another
 * needs outside locking.
 */
public class WeblogicClusterInfo
{
	/**
	 * JMX name for this record, kept exactly as given; nothing in this class parses or checks it.
	 */
	private ObjectName m_objectName;

	/**
	 * Set independently of m_objectName, so nothing keeps the two names in step.
	 */
	private String m_name;

	/**
	 * Stored as free text; no check limits it to a known set of values.
	 */
	private String m_defaultLoadAlgorithm;
	
	private String m_clusterAddress;
	
	/**
	 * A primitive int, so an unset value reads as 0 and cannot be told apart from an explicit 0.
	 */
	private int m_numberOfServersInClusterAddress;
	
	private int m_serviceAgeThreshold;
	
	private int		m_memberWarmupTimeout;

	/**
	 * Free text; the multicast fields below are stored whatever this holds, because no setter
	 * consults it.
	 */
	private String			m_clusterMessagingMode;
	
	private String	m_clusterBroadcastChannel;

	private String			m_multicastAddress;
	
	/**
	 * Any int is accepted, including values outside the 0 to 65535 port range.
	 */
	private int	m_multicastPort;

	private int		m_multicastSendDelay;

	private int		m_multicastTTL;
	
	private int m_multicastBufferSize;
	
	private int			m_idlePeriodsUntilTimeout;
	
	/**
	 * Defaults to false until setMulticastDataEncryption is called.
	 */
	private boolean m_multicastDataEncryption;
	
	// @RelatedTo servers
	
	private Set<ObjectName> m_servers;
	
	// session Replication
	
	private String m_replicationType;
	
	/**
	 * Stored as free text with no format check.
	 */
	private String m_remoteClusterAddress;
	
	private String m_replicationChannel;
	
	/**
	 * Holds only the data source's ObjectName, not the data source itself; resolving it is left to
	 * whoever reads this field.
	 */
	private ObjectName m_dataSourceForSessionPersistence;
	
	private boolean m_persistSessionsOnShutdown;
	
	private boolean m_secureReplicationEnabled;
	
	private int m_sessionFlushInterval;
	
	private int m_sessionFlushThreshold;
	
	private int m_interClusterCommLinkHealthCheckInterval;
	
	/**
	 * Defaults to false until setReplicationTimeoutEnabled is called.
	 */
	private boolean m_replicationTimeoutEnabled;
	
	// Singleton Services
	
	private List<ObjectName> m_candidateMachinesForMigratableServers;
	
	/**
	 * The data source, table name and discovery timeout below are kept whatever value this holds;
	 * nothing clears them when the basis changes.
	 */
	private String			  m_migrationBasis;
	
	/**
	 * Like m_dataSourceForSessionPersistence, only an ObjectName reference; the two data source
	 * fields are independent.
	 */
	private ObjectName m_dataSourceForAutomaticMigration;
	
	private String m_autoMigrationTableName;
	
	private int m_databaseLessLeasingBasisMBean_memberDiscoveryTimeout;
	
	private int m_leaderHeartbeatPeriod;
	
	// Overload protection and high availablilty
	
	private int m_overloadProtection_sharedCapacityForWorkManagers;
	
	private String m_overloadProtection_failureAction;
	
	private String m_overloadProtection_panicAction;
	
	/**
	 * The high and low thresholds are stored separately; nothing checks that high exceeds low or
	 * that either lies within 0 to 100.
	 */
	private int m_overloadProtection_freeMemoryPercentHighThreshold;
	
	private int m_overloadProtection_freeMemoryPercentLowThreshold;
	
	private int m_serverFailureTriggerMBean_maxStuckThreadTime;
	
	private int m_serverFailureTriggerMBean_stuckThreadCount;
	
	/**
	 * Only this field and m_fencingGracePeriodMillis carry a unit in their names, so the units of
	 * the other interval and timeout ints can't be assumed from this class.
	 */
	private int m_healthCheckIntervalMillis;
	
	private int m_healthCheckPeriodsUntilFencing;
	
	private int m_fencingGracePeriodMillis;
	
	/**
	 * The host and the two port fields are set independently; an unset port reads as 0.
	 */
	private String m_frontendHost;
	
	private int m_frontendHTTPPort;
	
	private int m_frontendHTTPSPort;
	
	/**
	 * Leaves every field at its Java default. Callers must fill the bean through the setters
	 * before reading it, and must call setServers before getExistingServers.
	 */
	public WeblogicClusterInfo()
	{

	}

	public void setObjectName(ObjectName objectName)
	{
		this.m_objectName = objectName;
	}

	public ObjectName getObjectName()
	{
		return m_objectName;
	}

	public void setName(String name)
	{
		this.m_name = name;
	}

	public String getName()
	{
		return m_name;
	}

	public void setClusterAddress(String clusterAddress)
	{
		this.m_clusterAddress = clusterAddress;
	}

	public String getClusterAddress()
	{
		return m_clusterAddress;
	}
	
	public void setClusterMessagingMode(String clusterMessagingMode)
	{
		this.m_clusterMessagingMode = clusterMessagingMode;
	}

	public String getClusterMessagingMode()
	{
		return m_clusterMessagingMode;
	}
	
	public void setMigrationBasis(String migrationBasis)
	{
		this.m_migrationBasis = migrationBasis;
	}

	public String getMigrationBasis()
	{
		return m_migrationBasis;
	}
	
	public void setDefaultLoadAlgorithm(String defaultLoadAlgorithm)
	{
		this.m_defaultLoadAlgorithm = defaultLoadAlgorithm;
	}

	public String getDefaultLoadAlgorithm()
	{
		return m_defaultLoadAlgorithm;
	}

	public void setReplicationType(String replicationType)
	{
		this.m_replicationType = replicationType;
	}

	public String getReplicationType()
	{
		return m_replicationType;
	}

	public void setClusterBroadcastChannel(String clusterBroadcastChannel)
	{
		this.m_clusterBroadcastChannel = clusterBroadcastChannel;
	}

	public String getClusterBroadcastChannel()
	{
		return m_clusterBroadcastChannel;
	}

	/**
	 * Stores the caller's set itself, not a copy, so later changes to that set show up in
	 * getServers and getExistingServers.
	 */
	public void setServers(Set<ObjectName> servers)
	{
		this.m_servers= servers;
	}

	/**
	 * Returns the live set; adding or removing entries through it changes this object's state.
	 */
	public Set<ObjectName> getServers()
	{
		return m_servers;
	}

	public void setMulticastAddress(String multicastAddress)
	{
		this.m_multicastAddress = multicastAddress;
	}

	public String getMulticastAddress()
	{
		return m_multicastAddress;
	}
	
	public void setMulticastPort(int multicastPort)
	{
		m_multicastPort= multicastPort;
	}
	
	public int getMulticastPort()
	{
		return m_multicastPort;
	}
	
	public void setNumberOfServersInClusterAddress(int numberOfServersInClusterAddress)
	{
		m_numberOfServersInClusterAddress= numberOfServersInClusterAddress;
	}
	
	public int getNumberOfServersInClusterAddress()
	{
		return m_numberOfServersInClusterAddress;
	}
	
	
	public void setServiceAgeThreshold(int serviceAgeThreshold)
	{
		m_serviceAgeThreshold= serviceAgeThreshold;
	}
	
	public int getServiceAgeThreshold()
	{
		return m_serviceAgeThreshold;
	}
	
	public void setMemberWarmupTimeout(int memberWarmupTimeout)
	{
		m_memberWarmupTimeout= memberWarmupTimeout;
	}
	
	public int getMemberWarmupTimeout()
	{
		return m_memberWarmupTimeout;
	}
	
	

	public void setMulticastSendDelay(int multicastSendDelay)
	{
		m_multicastSendDelay= multicastSendDelay;
	}
	
	public int getMulticastSendDelay()
	{
		return m_multicastSendDelay;
	}
	
	public void setMulticastTTL(int multicastTTL)
	{
		m_multicastTTL= multicastTTL;
	}
	
	public int getMulticastTTL()
	{
		return m_multicastTTL;
	}
	
	
	public void setMulticastBufferSize(int multicastBufferSize)
	{
		m_multicastBufferSize= multicastBufferSize;
	}
	
	public int getMulticastBufferSize()
	{
		return m_multicastBufferSize;
	}
	
	public void setIdlePeriodsUntilTimeout(int idlePeriodsUntilTimeout)
	{
		m_idlePeriodsUntilTimeout= idlePeriodsUntilTimeout;
	}
	
	public int getIdlePeriodsUntilTimeout()
	{
		return m_idlePeriodsUntilTimeout;
	}
	
	

	public void setMulticastDataEncryption(boolean multicastDataEncryption)
	{
		m_multicastDataEncryption= multicastDataEncryption;
	}
	
	public boolean isMulticastDataEncryption()
	{
		return m_multicastDataEncryption;
	}
	

	public void setRemoteClusterAddress(String remoteClusterAddress)
	{
		this.m_remoteClusterAddress = remoteClusterAddress;
	}

	public String getRemoteClusterAddress()
	{
		return m_remoteClusterAddress;
	}

	public void setReplicationChannel(String replicationChannel)
	{
		this.m_replicationChannel = replicationChannel;
	}

	public String getReplicationChannel()
	{
		return m_replicationChannel;
	}
	
	
	public void setDataSourceForSessionPersistence(ObjectName dataSourceForSessionPersistence)
	{
		this.m_dataSourceForSessionPersistence = dataSourceForSessionPersistence;
	}

	public ObjectName getDataSourceForSessionPersistence()
	{
		return m_dataSourceForSessionPersistence;
	}
	
	
	public void setPersistSessionsOnShutdown(boolean persistSessionsOnShutdown)
	{
		m_persistSessionsOnShutdown= persistSessionsOnShutdown;
	}
	
	public boolean isPersistSessionsOnShutdown()
	{
		return m_persistSessionsOnShutdown;
	}

	public void setSecureReplicationEnabled(boolean secureReplicationEnabled)
	{
		m_secureReplicationEnabled= secureReplicationEnabled;
	}
	
	public boolean isSecureReplicationEnabled()
	{
		return m_secureReplicationEnabled;
	}
	
	
	public void setSessionFlushInterval(int sessionFlushInterval)
	{
		m_sessionFlushInterval= sessionFlushInterval;
	}
	
	public int getSessionFlushInterval()
	{
		return m_sessionFlushInterval;
	}

	public void setSessionFlushThreshold(int sessionFlushThreshold)
	{
		m_sessionFlushThreshold= sessionFlushThreshold;
	}
	
	public int getSessionFlushThreshold()
	{
		return m_sessionFlushThreshold;
	}

	
    public void setInterClusterCommLinkHealthCheckInterval(int interClusterCommLinkHealthCheckInterval)
    {
    	m_interClusterCommLinkHealthCheckInterval= interClusterCommLinkHealthCheckInterval;
    }

    public int getInterClusterCommLinkHealthCheckInterval()
    {
    	return m_interClusterCommLinkHealthCheckInterval;
    }
    
    public void setReplicationTimeoutEnabled(boolean replicationTimeoutEnabled)
    {
    	m_replicationTimeoutEnabled= replicationTimeoutEnabled;
    }
    
    public boolean isReplicationTimeoutEnabled()
    {
    	return m_replicationTimeoutEnabled;
    }

    /**
     * A List keeps order and allows duplicates, unlike the Set used for m_servers; the caller's
     * list is stored as is.
     */
    public void setCandidateMachinesForMigratableServers(List<ObjectName> candidateMachinesForMigratableServers)
    {
    	m_candidateMachinesForMigratableServers= candidateMachinesForMigratableServers;
    }

    /**
     * Returns the stored list itself, so changes through it alter this object.
     */
    public List<ObjectName> getCandidateMachinesForMigratableServers()
    {
    	return m_candidateMachinesForMigratableServers;
    }

    
    
	public void setDataSourceForAutomaticMigration(ObjectName dataSourceForAutomaticMigration)
	{
		this.m_dataSourceForAutomaticMigration = dataSourceForAutomaticMigration;
	}

	public ObjectName getDataSourceForAutomaticMigration()
	{
		return m_dataSourceForAutomaticMigration;
	}

	

	
	public void setAutoMigrationTableName(String autoMigrationTableName)
	{
		this.m_autoMigrationTableName = autoMigrationTableName;
	}

	public String getAutoMigrationTableName()
	{
		return m_autoMigrationTableName;
	}
	

	public void setLeaderHeartbeatPeriod(int leaderHeartbeatPeriod)
	{
		m_leaderHeartbeatPeriod= leaderHeartbeatPeriod;
	}
	
	public int getLeaderHeartbeatPeriod()
	{
		return m_leaderHeartbeatPeriod;
	}

	
	public void setOverloadProtection_sharedCapacityForWorkManagers(int overloadProtection_sharedCapacityForWorkManagers)
	{
		m_overloadProtection_sharedCapacityForWorkManagers= overloadProtection_sharedCapacityForWorkManagers;
	}
	
	public int getOverloadProtection_sharedCapacityForWorkManagers()
	{
		return m_overloadProtection_sharedCapacityForWorkManagers;
	}
	
	
	public void setOverloadProtection_failureAction(String overloadProtection_failureAction)
	{
		m_overloadProtection_failureAction= overloadProtection_failureAction;
	}
	
	public String getOverloadProtection_failureAction()
	{
		return m_overloadProtection_failureAction;
	}
	
	
	public void setOverloadProtection_panicAction(String overloadProtection_panicAction)
	{
		m_overloadProtection_panicAction= overloadProtection_panicAction;
	}
	
	public String getOverloadProtection_panicAction()
	{
		return m_overloadProtection_panicAction;
	}
	
	
	public void setOverloadProtection_freeMemoryPercentHighThreshold(int overloadProtection_freeMemoryPercentHighThreshold)
	{
		m_overloadProtection_freeMemoryPercentHighThreshold= overloadProtection_freeMemoryPercentHighThreshold;
	}
	
	public int getOverloadProtection_freeMemoryPercentHighThreshold()
	{
		return m_overloadProtection_freeMemoryPercentHighThreshold;
	}
	
	
	public void setOverloadProtection_freeMemoryPercentLowThreshold(int overloadProtection_freeMemoryPercentLowThreshold)
	{
		m_overloadProtection_freeMemoryPercentLowThreshold= overloadProtection_freeMemoryPercentLowThreshold;
	}

	public int getOverloadProtection_freeMemoryPercentLowThreshold()
	{
		return m_overloadProtection_freeMemoryPercentLowThreshold;
	}
	
	
	public void setServerFailureTriggerMBean_maxStuckThreadTime(int serverFailureTriggerMBean_maxStuckThreadTime)
	{
		m_serverFailureTriggerMBean_maxStuckThreadTime= serverFailureTriggerMBean_maxStuckThreadTime;
	}
	
	public int getServerFailureTriggerMBean_maxStuckThreadTime()
	{
		return m_serverFailureTriggerMBean_maxStuckThreadTime;
	}
	
	

	public void setServerFailureTriggerMBean_stuckThreadCount(int serverFailureTriggerMBean_stuckThreadCount)
	{
		m_serverFailureTriggerMBean_stuckThreadCount= serverFailureTriggerMBean_stuckThreadCount;
	}
	
	public int getServerFailureTriggerMBean_stuckThreadCount()
	{
		return m_serverFailureTriggerMBean_stuckThreadCount;
	}
	
	
	// health check
	public void setHealthCheckIntervalMillis(int healthCheckIntervalMillis)
	{
		m_healthCheckIntervalMillis= healthCheckIntervalMillis;
	}
	
	public int getHealthCheckIntervalMillis()
	{
		return m_healthCheckIntervalMillis;
	}
	
	
	public void setHealthCheckPeriodsUntilFencing(int healthCheckPeriodsUntilFencing)
	{
		m_healthCheckPeriodsUntilFencing= healthCheckPeriodsUntilFencing;
	}
	
	public int getHealthCheckPeriodsUntilFencing()
	{
		return m_healthCheckPeriodsUntilFencing;
	}
	

	public void setFencingGracePeriodMillis(int fencingGracePeriodMillis)
	{
		m_fencingGracePeriodMillis= fencingGracePeriodMillis;
	}
	
	public int getFencingGracePeriodMillis()
	{
		return m_fencingGracePeriodMillis;
	}
	
	public void setFrontendHost(String frontendHost)
	{
		m_frontendHost= frontendHost;
	}
	
	public String getFrontendHost()
	{
		return m_frontendHost;
	}
	
	
	public void setFrontendHTTPPort(int frontendHTTPPort)
	{
		m_frontendHTTPPort= frontendHTTPPort;
	}
	
	public int getFrontendHTTPPort()
	{
		return m_frontendHTTPPort;
	}
	

	
	public void setFrontendHTTPSPort(int frontendHTTPSPort)
	{
		m_frontendHTTPSPort= frontendHTTPSPort;
	}
	
	public int getFrontendHTTPSPort()
	{
		return m_frontendHTTPSPort;
	} 
	
	public void setDatabaseLessLeasingBasisMBean_memberDiscoveryTimeout(int databaseLessLeasingBasisMBean_memberDiscoveryTimeout)
	{
		m_databaseLessLeasingBasisMBean_memberDiscoveryTimeout= databaseLessLeasingBasisMBean_memberDiscoveryTimeout;
	}
	
	public int getDatabaseLessLeasingBasisMBean_memberDiscoveryTimeout()
	{
		return m_databaseLessLeasingBasisMBean_memberDiscoveryTimeout;
	}
    
       
	/**
	 * Builds a display string of server names by reading each ObjectName's Name key property. For
	 * names ms1 and ms2 it returns "ms1, ms2". An empty set returns "". The order follows the
	 * iteration order of whatever Set was passed to setServers.
	 */
	public String getExistingServers()
	{
		// Starting empty lets the length check below tell the first name apart from the rest.
		String serversStr= "";
		// Needs setServers to have stored a non-null set; a null set makes the enhanced for loop
		// throw NullPointerException.
		for (ObjectName server: m_servers)
		{
			// On the first name there is nothing to separate yet, so the name is taken alone with
			// no leading comma.
			if (serversStr.length()==0)
			{
				serversStr= server.getKeyProperty("Name");
			}
			else
			{
				// Later names are appended after a comma and a space. Each pass builds a new
				// String, so the cost grows with the number of servers.
				serversStr= serversStr +  ", " +  server.getKeyProperty("Name");
			}
		}
		// The comma-separated names, or "" when the set was empty.
		return serversStr;
	}
}
