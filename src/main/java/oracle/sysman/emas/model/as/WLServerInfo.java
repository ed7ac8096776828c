package oracle.sysman.emas.model.as;

import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emas.sdk.model.TargetInfo;

/**
 * Holds WebLogic server data on top of the common target info: configuration fields (status,
 * ports, cluster, Node Manager, JDK) and performance metrics. All fields are set externally and
 * have no defaults beyond Java's.
 */
public class WLServerInfo extends TargetInfo {

	/**
	 * Additional WLS server specific info
	 */
	private String m_statusText;
	/**
	 * Every field except m_hostIsTarget is a reference type and stays null until set, so callers
	 * must handle null for any value that was not collected.
	 */
	private String m_health;
	private String m_type;
	private Integer m_listenPort;
	private String m_listenPortTip;
	private String m_host;
	/**
	 * Primitive, so it reads false until set explicitly.
	 */
	private boolean m_hostIsTarget;
	private String m_cluster;
	private String m_clusterTargetName;
	private String m_nmTargetName;
	private String m_nmDisplayName;
	private AvailState m_nmStatus;
	
	/** JDK vendor info */
	private String m_jdkVendor;
	/**JDK version info */
	private String m_jdkVersion;
	
	/**
	 * Performance stats
	 */
	private Long m_activeSessions; 
	/**
	 * The rate and time metrics are Double and the count metrics are Long; each setter stores its
	 * value as given, with no unit conversion or range check.
	 */
	private Double m_requestProcessingTime;
	private Double m_requestsPerMinute;
	private Long m_beansInUse;
    private Double m_beanAccessRate;
    private Double m_beanAccessSuccesses;
    private Double m_beanTransactionCommitRate;
    private Double m_beanTransactionTimeoutRate;
    private Double m_beanTransactionRollbackRate;
    private Double m_beanTransactionCommits;
    
    /**
     * As with the other metrics, null here means the value is absent, which is distinct from zero.
     */
    private Long m_openConnections;
    private Double m_connectionsCreatedPerMinute;
    private Long m_activeTransactions;
    private Double m_transactionsCommittedPerMinute;
    private Double m_transactionsRolledBackPerMinute;
    private Double m_requestsProcessedPerMinute;
    private Long m_pendingRequests;
    private Long m_jmsServers;
    private Long m_pendingMessages;
    private Long m_currentMessages;

	
    /**
     * Set status text
     */
    public void setStatusText( String statusText ) { m_statusText = statusText; }

	/**
     * Get status text
     */
    public String getStatusText() { return m_statusText; }

    /**
     * Health is a free-form string with no validation.
     */
    public void setHealth( String health ) { m_health = health; }
    public String getHealth() { return m_health; }
	/**
     * Set server type
     */
    public void setType( String type ) { m_type = type; }

	/**
     * Get server type
     */
    public String getType() { return m_type; }

	/**
     * Set listen port
     */
    public void setListenPort( Integer listenPort ) { m_listenPort = listenPort; }

	/**
     * Get listen port
     */
    public Integer getListenPort() { return m_listenPort; }

	/**
     * Set listen port tip
     */
    public void setListenPortTip( String  listenPort ) { m_listenPortTip = listenPort; }

	/**
     * Get listen port tip
     */
    public String getListenPortTip() { return m_listenPortTip; }
    
	/**
     * Set the Cluster this Server belongs to.
     */
    public void setCluster( String cluster ) { m_cluster = cluster; }

	/**
     * Get the Cluster this Server belongs to.
     */
    public String getCluster() { return m_cluster; }

	/**
     * Set cluster target name
     */
    public void setClusterTargetName( String clusterTargetName ) { m_clusterTargetName = clusterTargetName; }

	/**
     * Get target name for the Cluster this Server belongs to.
     */
    public String getClusterTargetName() { return m_clusterTargetName; }
    
	/**
     * Set Node Manager target name
     */
    public void setNmTargetName( String nmTargetName ) { m_nmTargetName = nmTargetName; }

	/**
     * Get Node Manager target name
     */
    public String getNmTargetName() { return m_nmTargetName; }

	/**
     * Set Node Manager display name
     */
    public void setNmDisplayName( String nmDisplayName ) { m_nmDisplayName = nmDisplayName; }

	/**
     * Get Node Manager display name
     */
    public String getNmDisplayName() { return m_nmDisplayName; }
    
	/**
     * Set Node Manager status
     */
    public void setNmStatus( AvailState nmStatus ) { m_nmStatus = nmStatus; }

	/**
     * Get Node Manager Status
     */
    public AvailState getNmStatus() { return m_nmStatus; }
	/**
	 * Throws NullPointerException if the Node Manager status has not been set; getNmStatus returns
	 * the raw value, including null.
	 */
	public String getNmStatusStr() { return m_nmStatus.toString(); }
    
    /**
     * Set active sessions
     */
    public void setActiveSessions( Long activeSessions ) { m_activeSessions = activeSessions; }

	/**
     * Get active sessions
     */
    public Long getActiveSessions() { return m_activeSessions; }

    /**
     * Set request processing time (web)
     */
    public void setRequestProcessingTime( Double reqTime ) { m_requestProcessingTime = reqTime; }

	/**
     * Get request processing time (web)
     */
    public Double getRequestProcessingTime() { return m_requestProcessingTime; }

    /**
     * Set requests/minute
     */
    public void setRequestsPerMinute( Double requestsPerMinute ) { m_requestsPerMinute = requestsPerMinute; }

	/**
     * Get requests/minute
     */
    public Double getRequestsPerMinute() { return m_requestsPerMinute; }

	/**
     * Set beans in use
     */
    public void setBeansInUse( Long beansInUse ) { m_beansInUse = beansInUse; }

	/**
     * Get beans in use
     */
    public Long getBeansInUse() { return m_beansInUse; }

    /** Access to EJBs */
    
    /**
     * Set bean access rate
     */
    public void setBeanAccessRate( Double beanRate ) { m_beanAccessRate= beanRate; }

	/**
     * Get bean access rate
     */
    public Double getBeanAccessRate() { return m_beanAccessRate; }

    /**
     * Set bean access successes
     */
    public void setBeanAccessSuccesses( Double beanSuccesses )  { m_beanAccessSuccesses= beanSuccesses; }

	/**
     * Get bean access successes
     */
    public Double getBeanAccessSuccesses() { return m_beanAccessSuccesses; }

    /**
     * Set bean transaction commit rate
     */
    public void setBeanTransactionCommitRate( Double beanRate )   { m_beanTransactionCommitRate= beanRate; }

	/**
     * Get bean transaction commit rate
     */
    public Double getBeanTransactionCommitRate() { return m_beanTransactionCommitRate; }

    /**
     * Set bean transaction timeout rate
     */
    public void setBeanTransactionTimeoutRate( Double beanRate )   { m_beanTransactionTimeoutRate= beanRate; }

	/**
     * Get bean transaction timeout rate
     */
    public Double getBeanTransactionTimeoutRate() { return m_beanTransactionTimeoutRate; }

    /**
     * Set bean transaction commits
     */
    public void setBeanTransactionCommits( Double beanRate )   { m_beanTransactionCommits= beanRate; }

	/**
     * Get bean transaction commits
     */
    public Double getBeanTransactionCommits() { return m_beanTransactionCommits; }

    /** JDBC Connection pools */
    /**
     * Set open connections
     */
    public void setOpenConnections( Long conns ) { m_openConnections = conns; }

	/**
     * Get open connections
     */
    public Long getOpenConnections() { return m_openConnections; }

	/**
     * Set connections created/min
     */
    public void setConnectionsCreatedPerMinute( Double connRate ) { m_connectionsCreatedPerMinute = connRate; }

	/**
     * Get connections created/min
     */
    public Double getConnectionsCreatedPerMinute() { return m_connectionsCreatedPerMinute; }

    /** Transaction monitoring */
    /**
     * Set active transactions
     */
    public void setActiveTransactions( Long actTrans ) { m_activeTransactions = actTrans; }

	/**
     * Get active transactions
     */
    public Long getActiveTransactions() { return m_activeTransactions; }

	/**
     * Set transactions committed/min
     */
    public void setTransactionsCommittedPerMinute( Double trxRate ) { m_transactionsCommittedPerMinute = trxRate; }

	/**
     * Get transactions committed/min
     */
    public Double getTransactionsCommittedPerMinute() { return m_transactionsCommittedPerMinute; }

    /**
     * Set transactions rolledback/min
     */
    public void setTransactionsRolledBackPerMinute( Double trxRate ) { m_transactionsRolledBackPerMinute = trxRate; }

	/**
     * Get transactions rolledback/min
     */
    public Double getTransactionsRolledBackPerMinute() { return m_transactionsRolledBackPerMinute; }

    /** J2EE Connector pools */
    /**
     * Set requests processed/min
     */
    public void setRequestsProcessedPerMinute( Double requestedRate ) { m_requestsProcessedPerMinute = requestedRate; }

	/**
     * Get requests processed/min
     */
    public Double getRequestsProcessedPerMinute() { return m_requestsProcessedPerMinute; }
    
    /**
     * Set pending requests
     */
    public void setPendingRequests( Long pendingRequests ) { m_pendingRequests = pendingRequests; }

	/**
     * Get pending requests
     */
    public Long getPendingRequests() { return m_pendingRequests; }

    /** JMS */
    /**
     * Set JMS servers
     */
    public void setJmsServers( Long jmsServers ) { m_jmsServers = jmsServers; }

	/**
     * Get JMS servers
     */
    public Long getJmsServers() { return m_jmsServers; }

    /**
     * Set pending messages
     */
    public void setPendingMessages( Long pendingMessages ) { m_pendingMessages = pendingMessages; }

	/**
     * Get pending messages
     */
    public Long getPendingMessages() { return m_pendingMessages; }

    /**
     * Set current messages
     */
    public void setCurrentMessages( Long currentMessages ) { m_currentMessages = currentMessages; }

	/**
     * Get current messages
     */
    public Long getCurrentMessages() { return m_currentMessages; }

	/**
	 * Stores the vendor string exactly as given.
	 */
	public void setJdkVendor(String jdkVendor) {
		m_jdkVendor = jdkVendor;
	}

	/**
	 * get JDK vendor info.
	 * @return JDK vendor info
	 */	
	public String getJdkVendor() {
		return m_jdkVendor;
	}
	
	/**
	 * The version is kept as an unparsed string, so no numeric comparison is possible here.
	 */
	public void setJdkVersion(String jdkVersion) {
		m_jdkVersion = jdkVersion;
	}
	
	/**
	 * get JDK version info.
	 * @return JDK version info
	 */	
	public String getJdkVersion() {
		return m_jdkVersion;
	}

	/**
	 * Declared apart from the other bean transaction rates but follows the same Double and null
	 * convention.
	 */
	public void setBeanTransactionRollbackRate(Double beanTransactionRollbackRate) {
		m_beanTransactionRollbackRate = beanTransactionRollbackRate;
	}

	public Double getBeanTransactionRollbackRate() {
		return m_beanTransactionRollbackRate;
	}

	/**
	 * Host name of the server, as supplied by the caller.
	 */
	public void setHost(String host) {
		m_host = host;
	}

	public String getHost() {
		return m_host;
	}

	/**
	 * Records whether the host is itself a target; the flag is only stored here and never derived
	 * from m_host.
	 */
	public void setHostIsTarget(boolean hostIsTarget) {
		m_hostIsTarget = hostIsTarget;
	}

	public boolean getHostIsTarget() {
		return m_hostIsTarget;
	}

}
