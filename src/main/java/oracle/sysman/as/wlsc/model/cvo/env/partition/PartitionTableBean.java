package oracle.sysman.as.wlsc.model.cvo.env.partition;

import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.env.partition.PartitionTblRegionEntry;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * This class is used for holding the values displayed in the partition summary pages.
 */
public class PartitionTableBean extends ConsoleValueObject {

  //bean specifics

  /**
   * The number of requests processed per minute for the selected partition.
   */
  private Double m_reqsProcPerMinute;

  /**
   * The number of pending requests for the selected partition.
   */
  private Long m_pendingRequests;

  /**
   * The number of active transactions for the selected partition.
   */
  private Long m_activeTransactions;

  /**
   * The number of transactions committed per minute for the selected partition.
   */
  private Double m_transactionsCommittedPerMinute;

  /**
   * The number of transactions rolled back per minute for the selected partition.
   */
  private Double m_transactionsRolledBackPerMinute;

  /**
   * The number of JMS Servers for the selected partition.
   */
  private Long m_jmsServers;

  /**
   * The number of pending JMS messages for the selected partition.
   */
  private Long m_pendingMessages;

  /**
   * The number of current JMS messages for the selected partition.
   */
  private Long m_currentMessages;

  /**
   * The number of beans in use for the selected partition.
   */
  private Long m_beansInUse;

  /**
   * The number of bean access requests by remote and entity beans for the selected partition
   */
  private Double m_beanAccessRate;

  /**
   * The number of access requests by remote and entity beans that successfully retrieved 
   * the bean instance for the selected partition
   */
  private Double m_beanAccessSuccesses;

  /**
   * The transaction commit rate for all transactions in all application deployments
   * for the selected partition.
   */
  private Double m_beanTransactionCommitRate;

  /**
   * The transaction timeout rate for all transactions in all application deployments
   * for the selected partition.
   */
  private Double m_beanTransactionTimeoutRate;

  /**
   * The cumulative number of transaction commits for all transactions in all
   * application deployments for the selected partition
   */
  private Double m_beanTransactionCommits;

  /**
   * The transaction rollback rate for all transactions in all application deployments
   * for the selected partition.
   */
  private Double m_beanTransactionRollbackRate;

  /**
   * The CPU usage for the selected partition.
   */
  private Double m_cpuUsage;

  /**
   * The number of open connections
   */
  private Long m_openConnections;

  /**
   * The number of connections created per minute
   */
  private Double m_connectionsCreatedPerMinute;

  /**
   * The number of active files for the selected partition.
   */
  private Long m_fileActive;

  //partition specifics

  /**
   * The name of the partition.
   */
  private String m_name;

  /**
   * The status of the partition with respect to the statuses defined in the AvailState
   * object within the framework.
   */
  private int m_statusInt;

  /**
   * The state of the partition
   */
  private String m_state;

  /**
   * The name of the security realm that the partition will use.
   */
  private String m_realm;

  /**
   * The table entries for the available targets of the partition.
   */
  private List<PartitionTblRegionEntry> m_tableAvailTargets;

  /**
   * The table entries for the resource groups of the partition.
   */
  private List<PartitionTblRegionEntry> m_tableResourceGroups;

  /**
   * The table entries for the default targets of the partition.
   */
  private List<PartitionTblRegionEntry> m_tableDefaultTargets;

  /**
   * The available targets of the partition.  These been turned into a single string for display
   */
  private String m_availTargets;
  
  /**
   * The resource groups of the partition.  These been turned into a single string for display
   */
  private String m_resourceGroups;

  /**
   * The default targets of the partition.  These been turned into a single string for display
   */
  private String m_defaultTargets;
  
  /**
   * The total number of resourceGroups in the table.
   */
  private int m_tableResourceGroupsCount;

  /**
   * The total number of availTargets in the table.
   */
  private int m_tableAvailTargetsCount;

  /**
   * The total number of defaultTargets in the table.
   */
  private int m_tableDefaultTargetsCount;

  /**
   * The emTargetName of the partition.
   */
  private String m_emTargetName;
  
  //environment specifics

  /**
   * The name of the environment that the partition is under.
   */
  private String m_environmentName;
  
  
  //data service specifics

  /**
   * The otd partition name of the partition.
   */
  private String m_otdPartitionName;

  /**
   * The otd runtime object of the Virtual Server stats.
   */
  private oracle.sysman.as.wlsc.model.partition.resource.Runtime m_otdRuntime;
  

  /**
   * The link to the OTD server Virtual Server page
   */
  private String m_otdLink = null;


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

  public void setTableDefaultTargets(List<PartitionTblRegionEntry> m_tableDefaultTargets) {
    // The count is taken from the list at the moment it is set. If the caller later adds to or
    // removes from the same list, this count does not follow, and a null list throws
    // NullPointerException here before anything is stored.
    this.m_tableDefaultTargetsCount = m_tableDefaultTargets.size();
    this.m_tableDefaultTargets = m_tableDefaultTargets;   
  }
  
  /**
   * This does not touch the default target list or its count, so the display string and the table
   * can disagree.
   */
  public void setDefaultTargets(String m_defaultTargets) {
    this.m_defaultTargets = m_defaultTargets;
  }

  public List<PartitionTblRegionEntry> getTableDefaultTargets() {
    return m_tableDefaultTargets;
  }
  
  public String getDefaultTargets() {
    return m_defaultTargets;
  }

  /**
   * This method requires setTableDefaultTargets to have been called first. Until then the list
   * field is null and the isEmpty check throws NullPointerException.
   */
  public PartitionTblRegionEntry getFirstTableDefaultTarget() {
    if (!m_tableDefaultTargets.isEmpty()) {
      return m_tableDefaultTargets.get(0);
    }
    else {
      // An empty list yields a fresh entry with a null name and a null second value, not null
      // itself, so the template can still dereference the result. A new object is built on every
      // call.
      return new PartitionTblRegionEntry(null,null);
    }
  }

  public void setName(String name) {
    m_name = name;
  }

  public String getName() {
    return m_name;
  }


  /**
   * The range check assumes AVAIL_DOWN has a lower status code than AVAIL_UP. Any code outside
   * that closed range, and any code if the two were ordered the other way, is stored as
   * AVAIL_UNKNOWN.
   */
  public void setStatusInt(int statusInt) {
    if (statusInt <= AvailState.AVAIL_UP.getStatusCode() && 
      statusInt >= AvailState.AVAIL_DOWN.getStatusCode()){
      m_statusInt = statusInt;
    }
    else{
      m_statusInt = AvailState.AVAIL_UNKNOWN.getStatusCode();
    }
  }
  
  public int getStatusInt() {
    return m_statusInt;
  }
  
  /**
   * Sets the state of the partition.
   * @param state - the state of the partition as allocated by the caller.
   */
  public void setState(String state){
    m_state = state;
  }

  /**
   * Gets the state of the partition.
   * @return the state of the partition, or the localized unknown state if none has been set.
   */
  public String getState(){
    // A null state is never stored as the unknown text. The bundle is looked up on each call with
    // the client locale, so the text follows whoever is reading the page. A missing bundle or key
    // throws MissingResourceException.
    if (m_state==null){
      ResourceBundle bRes = ResourceBundle.getBundle("oracle.sysman.as.wlsc.model." +
                                                     "rsc.partition.partitionMsg", NLSUtil.getClientLocale());
      return bRes.getString("STATE_UNKNOWN");
    }
    return m_state; 
  }

  public void setRealm(String m_realm) {
    this.m_realm = m_realm;
  }

  public String getRealm() {
    return m_realm;
  }


  /**
   * Stores the list of available targets, records its size and joins the target names
   * into a single string for display.
   * @param m_tableAvailTargets - the list of available targets.
   */
  public void setTableAvailTargets(List<PartitionTblRegionEntry> m_tableAvailTargets) {
    // The size is captured before the loop, so the count reflects this list as passed in. A null
    // list throws NullPointerException before any field changes.
    this.m_tableAvailTargetsCount = m_tableAvailTargets.size();
    StringBuilder atString = new StringBuilder();
    // The names are appended with no separator, so entries "a" and "b" display as "ab". A null
    // name appends the text "null".
    for (PartitionTblRegionEntry at : m_tableAvailTargets){
      atString.append(at.getName());
    };
    // The joined string replaces any value earlier given to setAvailTargets. Calling
    // setAvailTargets afterwards overrides it in turn.
    this.m_availTargets = atString.toString();
    this.m_tableAvailTargets = m_tableAvailTargets;
  }
  
  public void setAvailTargets(String m_availTargets) {
    this.m_availTargets = m_availTargets;
  }

  /**
   * This method returns the list of available targets for the partition held in this data
   * structure to the template associated with this page.
   * @return the list of available targets for the partition held in this data structure.
   */
  public List<PartitionTblRegionEntry> getTableAvailTargets() {
    return m_tableAvailTargets;
  }
  
  /**
   * This method returns the available targets for the partition as a single display string.
   * @return the available targets for the partition as a single string.
   */
  public String getAvailTargets() {
    return m_availTargets;
  }

  /**
   * This requires setTableAvailTargets to have run first, since the list is null until then. An
   * empty list gives a new entry whose two constructor values are null.
   */
  public PartitionTblRegionEntry getFirstTableAvailTarget() {
    if (!m_tableAvailTargets.isEmpty()) {
      return m_tableAvailTargets.get(0);
    }
    else {
      return new PartitionTblRegionEntry(null,null);
    }
  }

  public int getTableDefaultTargetsCount() {
    return m_tableDefaultTargetsCount;
  }

  /**
   * Gets the total number of default targets tied to the partition in a format that is compatible with
   * insertion in the template sitting behind this page.  A primitive integer cannot be returned due to the
   * rules of the template.
   * @return the total number of default targets of type String in the table.
   */
  public String getTableDefaultTargetsCountString() {
    // With three entries this returns "(3)". The value is 0, giving "(0)", when no list has been
    // set.
    return "(" +  m_tableDefaultTargetsCount + ")";
  }

  /**
   * Gets the total number of available targets tied to the partition.
   * @return the total number of available targets in the table.
   */
  public int getTableAvailTargetsCount() {
    return m_tableAvailTargetsCount;
  }

  /**
   * Gets the total number of available targets tied to the partition in a format that is compatible with
   * insertion in the template sitting behind this page.  A primitive integer cannot be returned due to the
   * rules of the template.
   * @return the total number of available targets of type String in the table.
   */
  public String getTableAvailTargetsCountString() {
    return "(" +  m_tableAvailTargetsCount + ")";
  }


  /**
   * Stores the list of resource groups, records its size and joins the resource group names
   * into a single string for display.
   * @param m_tableResourceGroups - the list of resource groups.
   */
  public void setTableResourceGroups(List<PartitionTblRegionEntry> m_tableResourceGroups) {
    // The size is captured as passed in, and a null list throws NullPointerException before any
    // field is assigned.
    this.m_tableResourceGroupsCount = m_tableResourceGroups.size();
    StringBuilder rgString = new StringBuilder();
    // Names are joined with no separator, so "rg1" and "rg2" display as "rg1rg2", and a null name
    // shows as "null".
    for (PartitionTblRegionEntry rg : m_tableResourceGroups){
      rgString.append(rg.getName());
    };
    // This overwrites any string previously given to setResourceGroups.
    this.m_resourceGroups = rgString.toString();
    this.m_tableResourceGroups = m_tableResourceGroups;
  }
  
  public void setResourceGroups(String m_resourceGroups) {
    this.m_resourceGroups = m_resourceGroups;
  }

  /**
   * This method returns the list of resource groups for the partition held in this data
   * structure to the template associated with this page.
   * @return the list of resource groups for the partition held in this data structure.
   */
  public List<PartitionTblRegionEntry> getTableResourceGroups() {
    return m_tableResourceGroups;
  }
  
    /**
     * This method returns the resource groups for the partition as a single display string.
     * @return the resource groups for the partition as a single string.
     */
    public String getResourceGroups() {
      return m_resourceGroups;
    }
    
  /**
   * This requires setTableResourceGroups to have been called, since a null list throws here. An
   * empty list returns a new placeholder entry with null values.
   */
  public PartitionTblRegionEntry getFirstTableResourceGroup() {
    if (!m_tableResourceGroups.isEmpty()) {
      return m_tableResourceGroups.get(0);
    }
    else {
      return new PartitionTblRegionEntry(null,null);
    }
  }

  /**
   * Gets the total number of resource groups tied to the partition.
   * @return the total number of resource groups in the table.
   */
  public int getTableResourceGroupsCount() {
    return m_tableResourceGroupsCount;
  }

  /**
   * Gets the total number of resource groups tied to the partition in a format that is compatible with
   * insertion in the template sitting behind this page.  A primitive integer cannot be returned due to the
   * rules of the template.
   * @return the total number of resource groups of type String in the table.
   */
  public String getTableResourceGroupsCountString() {
    return "(" +  m_tableResourceGroupsCount + ")";
  }

  /**
   * Sets the number of requests processed per minute for the selected partition
   * @param reqsProcPerMinute the number of requests processed per minute for the
   * selected partition as defined by the caller.
   */
  public void setReqsProcPerMinute(Double reqsProcPerMinute){
    m_reqsProcPerMinute = reqsProcPerMinute;
  }

  /**
   * Gets the number of requests processed per minute for the selected partition.
   * @return the number of requests processed per minute for the selected partition.
   */
  public Double getReqsProcPerMinute(){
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


  public void setEmTargetName(String m_emTargetName) {
    this.m_emTargetName = m_emTargetName;
  }

  public String getEmTargetName() {
    return m_emTargetName;
  }
  
  public void setCpuUsage(Double cpuUsage) {
    m_cpuUsage = cpuUsage;
  }

  public Double getCpuUsage() {
    return m_cpuUsage;
  }

  public void setFileActive(Long fileActive) {
    m_fileActive = fileActive;
  }

  public Long getFileActive() {
    return m_fileActive;
  }

  public void setEnvironmentName(String m_environmentName) {
    this.m_environmentName = m_environmentName;
  }

  public String getEnvironmentName() {
    return m_environmentName;
  }
  
  public void setOtdPartitionName(String m_otdPartitionName) {
    this.m_otdPartitionName = m_otdPartitionName;
  }

  public String getOtdPartitionName() {
    return m_otdPartitionName;
  }

  public void setOtdRuntime(oracle.sysman.as.wlsc.model.partition.resource.Runtime m_otdRuntime) {
    this.m_otdRuntime = m_otdRuntime;
  }

  public oracle.sysman.as.wlsc.model.partition.resource.Runtime getOtdRuntime() {
    return m_otdRuntime;
  }

  public void setOtdLink(String m_otdLink) {
    this.m_otdLink = m_otdLink;
  }

  public String getOtdLink() {
    return m_otdLink;
  }

}
