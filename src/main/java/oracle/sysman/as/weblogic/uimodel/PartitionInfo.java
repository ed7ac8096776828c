/*
 * Holds one partition's descriptive text and sampled metrics as a plain data carrier built on
 * TargetInfo. Each setter stores the given reference unchanged, and the matching getter returns
 * it. There is no validation, conversion or derived value, so callers can fill the object field by
 * field in any order and read it back later. Numeric fields are boxed Long and Double, so an unset
 * metric reads as null rather than zero.
 */
package oracle.sysman.as.weblogic.uimodel;

import oracle.sysman.emas.sdk.model.TargetInfo;

/**
 * Adds only partition-level fields; none of the shown members call into or change the state
 * inherited from TargetInfo.
 */
public class PartitionInfo extends TargetInfo {
	/**
	 * Rate metrics such as this one are Double, while counts such as the next field are Long.
	 * Every metric stays null until its setter runs, so a missing sample can be told apart from a
	 * measured zero.
	 */
	private Double m_reqsProcPerMinute;
	private Long m_pendingRequests;
	private Long m_activeTransactions;
	private Double m_transactionsCommittedPerMinute;
	private Double m_transactionsRolledBackPerMinute;
	private Long m_jmsServers;
	private Long m_pendingMessages;
	private Long m_currentMessages;
	private Long m_beansInUse;
	private Double m_beanAccessRate;
	private Double m_beanAccessSuccesses;
	private Double m_beanTransactionCommitRate;
	private Double m_beanTransactionTimeoutRate;
	private Double m_beanTransactionCommits;
	private Double m_beanTransactionRollbackRate;
	private Double m_cpuUsage;
	private Long m_fileActive;
	/**
	 * Like the other metric fields, this has no default value; its getter returns null when
	 * nothing was stored.
	 */
	private Long m_threadActive;	
	/** The name of the partition. */
	private String m_name;
	/**
	 * A free-form String that is not checked against any fixed set of values; whatever the caller
	 * passes, including null, is returned as is.
	 */
	private String m_state;
	/** The security realm(s) this partition belongs to. */
	private String m_realm;
	/** The available target(s) that this partition is eligible for. */
	private String m_availTargets;
	/** The resource group(s) associated with this partition. */
	private String m_resourceGroups;
	/** The default target(s) for this partition. */
	private String m_defaultTargets;
	/** The EM/Weblogic server target name this partition belongs to. */
	private String m_emTargetName;
	/** Long The number of open connections. */
	private Long m_openConnections;
	/** Double The number of connections created per minute. */
	private Double m_connectionsCreatedPerMinute;

	/**
	 * Accepts null, which clears the value. A caller that unboxes the getter's result to a
	 * primitive without a null check gets a NullPointerException.
	 */
	public void setOpenConnections(Long openConnections) {
		m_openConnections = openConnections;
	}
	
	public Long getOpenConnections() {
		return m_openConnections;
	}
	
	public void setConnectionsCreatedPerMinute(Double connectionsCreatedPerMinute) {
		m_connectionsCreatedPerMinute = connectionsCreatedPerMinute;
	}
	
	public Double getConnectionsCreatedPerMinute() {
		return m_connectionsCreatedPerMinute;
	}

	public void setActiveTransactions(Long activeTransactions) {
		m_activeTransactions = activeTransactions;
	}

	public Long getActiveTransactions() {
		return m_activeTransactions;
	}

	/**
	 * Stored exactly as given; no unit conversion or rounding happens here, so the caller decides
	 * what a minute-based rate means.
	 */
	public void setTransactionsCommittedPerMinute(Double transactionsCommittedPerMinute) {
		m_transactionsCommittedPerMinute = transactionsCommittedPerMinute;
	}

	public Double getTransactionsCommittedPerMinute() {
		return m_transactionsCommittedPerMinute;
	}

	public void setTransactionsRolledBackPerMinute(Double transactionsRolledBackPerMinute) {
		m_transactionsRolledBackPerMinute = transactionsRolledBackPerMinute;
	}

	public Double getTransactionsRolledBackPerMinute() {
		return m_transactionsRolledBackPerMinute;
	}

	public void setPendingRequests(Long pendingRequests) {
		m_pendingRequests = pendingRequests;
	}

	public Long getPendingRequests() {
		return m_pendingRequests;
	}

	public void setJmsServers(Long jmsServers) {
		m_jmsServers = jmsServers;
	}

	public Long getJmsServers() {
		return m_jmsServers;
	}

	public void setPendingMessages(Long pendingMessages) {
		m_pendingMessages = pendingMessages;
	}

	public Long getPendingMessages() {
		return m_pendingMessages;
	}

	public void setCurrentMessages(Long currentMessages) {
		m_currentMessages = currentMessages;
	}

	public Long getCurrentMessages() {
		return m_currentMessages;
	}

	/**
	 * Target and resource group strings are stored whole. Any list inside them is not split or
	 * parsed here, so writers and readers must agree on the format.
	 */
	public void setDefaultTargets(String defaultTargets) {
		m_defaultTargets = defaultTargets;
	}

	public String getDefaultTargets() {
		return m_defaultTargets;
	}

	public void setName(String name) {
		m_name = name;
	}

	public String getName() {
		return m_name;
	}
	
	public void setState(String state) {
		m_state = state;
	}

	public String getState() {
		return m_state;
	}

	public void setRealm(String realm) {
		m_realm = realm;
	}

	public String getRealm() {
		return m_realm;
	}

	public void setAvailTargets(String availTargets) {
		m_availTargets = availTargets;
	}

	public String getAvailTargets() {
		return m_availTargets;
	}

	public void setResourceGroups(String resourceGroups) {
		m_resourceGroups = resourceGroups;
	}

	public String getResourceGroups() {
		return m_resourceGroups;
	}

	public void setReqsProcPerMinute(Double reqsProcPerMinute) {
		m_reqsProcPerMinute = reqsProcPerMinute;
	}

	public Double getReqsProcPerMinute() {
		return m_reqsProcPerMinute;
	}
	
	public void setBeansInUse(Long beansInUse) {
		m_beansInUse = beansInUse;
	}

	public Long getBeansInUse() {
		return m_beansInUse;
	}
	
	public void setBeanAccessRate(Double beanAccessRate) {
		m_beanAccessRate = beanAccessRate;
	}
	
	public Double getBeanAccessRate() {
		return m_beanAccessRate;
	}
	
	/**
	 * Kept as Double like the neighbouring bean rates, so a fractional value passed in is
	 * preserved rather than truncated.
	 */
	public void setBeanAccessSuccesses(Double beanAccessSuccesses) {
		m_beanAccessSuccesses = beanAccessSuccesses;
	}
	public Double getBeanAccessSuccesses() {
		return m_beanAccessSuccesses;
	}
	
	public void setBeanTransactionCommitRate(Double beanTransactionCommitRate) {
		m_beanTransactionCommitRate = beanTransactionCommitRate;
	}
	
	public Double getBeanTransactionCommitRate() {
		return m_beanTransactionCommitRate;
	}
	
	public void setBeanTransactionTimeoutRate(Double beanTransactionTimeoutRate) {
		m_beanTransactionTimeoutRate = beanTransactionTimeoutRate;
	}
	
	public Double getBeanTransactionTimeoutRate() {
		return m_beanTransactionTimeoutRate;
	}
	
	public void setBeanTransactionCommits(Double beanTransactionCommits) {
		m_beanTransactionCommits = beanTransactionCommits;
	}
	
	public Double getBeanTransactionCommits() {
		return m_beanTransactionCommits;
	}
	
	public void setBeanTransactionRollbackRate(Double beanTransactionRollbackRate) {
		m_beanTransactionRollbackRate = beanTransactionRollbackRate;
	}
	
	public Double getBeanTransactionRollbackRate() {
		return m_beanTransactionRollbackRate;
	}
	
	public void setEmTargetName(String emTargetName) {
		m_emTargetName = emTargetName;
	}

	public String getEmTargetName() {
		return m_emTargetName;
	}

	/**
	 * The value is read back through getCpuUsageDouble, the only method that returns m_cpuUsage.
	 */
	public void setCpuUsage(Double cpuUsage) {
		m_cpuUsage = cpuUsage;
	}

	/**
	 * Returns what setCpuUsage last stored, or null if it was never called.
	 */
	public Double getCpuUsageDouble() {
		return m_cpuUsage;
	}
	
	/**
	 * File and thread activity are counts held as Long; each stays null when no sample was
	 * recorded.
	 */
	public void setFileActive(Long fileActive) {
		m_fileActive = fileActive;
	}

	public Long getFileActive() {
		return m_fileActive;
	}
	
	public void setThreadActive(Long threadActive) {
		m_threadActive = threadActive;
	}

	public Long getThreadActive() {
		return m_threadActive;
	}

}
