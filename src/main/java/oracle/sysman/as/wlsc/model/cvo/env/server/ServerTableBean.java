/*
 * Holds one row of server details as a plain mutable bean, where each private field has a public
 * getter and setter that read or write it directly, with no checks, conversion or derived values.
 * Callers fill an instance through the setters and read the same values back through the getters.
 * No field is tied to another, so pairs such as the string state and its int value, or heap size
 * and free heap, agree only if the caller sets both. All fields start at Java defaults except the
 * status, which starts at 6.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.handles.Handle;

/**
 * Beyond extending ConsoleValueObject, every behaviour shown is field storage. No method is
 * synchronized and no field is volatile, so under the Java memory model a write made on one thread
 * is not guaranteed to be seen by a getter on another thread without outside synchronization.
 */
public class ServerTableBean extends ConsoleValueObject
{
  /**
   * Stored exactly as passed, with no trimming or null check, so a null name set here comes back
   * as null from the getter.
   */
  private String  m_clusterName;
  private String  m_machineName;
  /**
   * Kept apart from m_machineName: setting either one never changes the other, so a caller that
   * wants them to match must set both.
   */
  private String  m_currentMachine;
  private String  m_listenAddress;
  /**
   * No range check is made on this port, and if it is never set the getter returns 0.
   */
  private int     m_listenPort;
  /**
   * The text state and m_stateVal below are set by separate calls, and nothing here derives one
   * from the other.
   */
  private String  m_state;
  private int     m_stateVal;
  /**
   * This is the only field with an initializer, so a bean whose setStatus is never called reports
   * 6 rather than 0.
   */
  private int     m_status = 6;
  private String  m_health;

  private String  m_transitionActivity;
  private int     m_clusterWeight;
  /**
   * Uses the JavaBeans boolean pattern, read through isExpectedToRun rather than a get-prefixed
   * method, and is false until set.
   */
  private boolean m_expectedToRun;

  private boolean m_sslEnabled;
  private int     m_sslListenPort;
  private boolean m_sslListenPortEnabled;

  private boolean m_iiopEnabled;
  private String  m_defaultIIOPUser;
  /**
   * A single string, not a collection, so any list structure inside it is left to the caller to
   * build and parse.
   */
  private String  m_secondaryDistributionNameList;

  private boolean m_httpdEnabled;
  private int     m_listenThreadStartDelaySecs;
  private int     m_acceptBacklog;

  /**
   * The login counters are longs, and no relation between them is checked, so for example the
   * current locked-user count may exceed the lockout total if the caller sets it that way.
   */
  private long    m_userLockoutTotalCount;
  private long    m_invalidLoginAttemptsTotalCount;
  private long    m_loginAttemptsWhileLockedTotalCount;
  private long    m_invalidLoginUsersHighCount;
  private long    m_unlockedUsersTotalCount;
  private long    m_lockedUsersCurrentCount;

  /**
   * These messaging counters are copied in as given, and none of them is accumulated or reset by
   * this class.
   */
  private long    m_resendRequestsCount;
  private long    m_fragmentsSentCount;
  private long    m_fragmentsReceivedCount;
  private long    m_multicastMessagesLostCount;
  private long    m_foreignFragmentsDroppedCount;

  /**
   * The group counts are ints while the leader list and groups are strings, and the counts are
   * never derived from those strings, so totalGroupsCount stays 0 even after setGroups unless it
   * is set on its own.
   */
  private int     m_remoteGroupsDiscoveredCount;
  private String  m_localGroupLeaderName;
  private int     m_totalGroupsCount;
  private String  m_discoveredGroupLeadersList;
  private String  m_groups;
  
  private long    m_primaryCount;

  /**
   * Used heap is not computed here, so a caller needing it subtracts the two values, for example a
   * size of 512 and a free amount of 128 give 384.
   */
  private long    m_heapSizeCurrent;
  private long    m_heapFreeCurrent;

  /**
   * The current socket count is an int while the opened total is a long, and the two are stored
   * with no check that the current count is at most the total.
   */
  private int     m_openSocketsCurrentCount;
  private long    m_socketsOpenedTotalCount;
  
  /**
   * The version and processor-load values are held as text and never parsed, so any number inside
   * processorLoad must be converted by the caller.
   */
  private String m_weblogicVersion;
  private String m_osVersion;
  private String m_processorLoad;
  private String m_javaVersion;
  
  /**
   * This is a String rather than a boolean, so callers test its text instead of calling an
   * is-prefixed getter.
   */
  private String m_jaccEnabled;
  
  private String m_dropOutFrequency;
  
  private String m_clusterMasterStatus;
  
  private String m_virtualMachineName;
  
  private String m_emTargetName;

  /**
   * An int rather than a boolean, and no value of it is interpreted anywhere in this class.
   */
  private int    m_rendered;
  
  /**
   * The link strings and the two Handle fields are independent, so setting a machine handle does
   * not fill m_machineLink, and the reverse is also true.
   */
  private String m_machineLink;
  
  /**
   * The setter keeps the very Handle reference it receives without making a copy, so changes made
   * later to that object show through getMachineHandle.
   */
  private Handle m_machineHandle;
  
  private String m_clusterLink;
  
  private Handle m_taskHandle;

  /**
   * False until setTasksLinkVisible is called, and it has no link to whether m_taskHandle is set.
   */
  private boolean m_tasksLinkVisible;
  
  private String m_serverType;

  /**
   * Sets nothing, so every field except m_status keeps its default of null, 0 or false until a
   * setter is called.
   */
  public ServerTableBean()
  {
  }
  
  
  public String getClusterMasterStatus()
  {
    return m_clusterMasterStatus;
  }

  public void setClusterMasterStatus(String clusterMasterStatus)
  {
    this.m_clusterMasterStatus = clusterMasterStatus;
  }

  public String getJavaVersion()
  {
    return m_javaVersion;
  }

  public void setJavaVersion(String javaVersion)
  {
    this.m_javaVersion = javaVersion;
  }

  public String getProcessorLoad()
  {
    return m_processorLoad;
  }

  public void setProcessorLoad(String processorLoad)
  {
    this.m_processorLoad = processorLoad;
  }

  public String getDiscoveredGroupLeadersList()
  {
    return m_discoveredGroupLeadersList; 
  }

  public void setDiscoveredGroupLeadersList(String discoveredGroupLeadersList)
  {
    this.m_discoveredGroupLeadersList = discoveredGroupLeadersList;
  }
  
  public String getGroups() 
  {
    return m_groups;
  }
  
  public void setGroups(String groups)
  {
    this.m_groups = groups;
  }

  public String getLocalGroupLeaderName()
  {
    return m_localGroupLeaderName;
  }

  public void setLocalGroupLeaderName(String localGroupLeaderName)
  {
    this.m_localGroupLeaderName = localGroupLeaderName;
  }

  public int getRemoteGroupsDiscoveredCount()
  {
    return m_remoteGroupsDiscoveredCount;
  }

  public void setRemoteGroupsDiscoveredCount(int remoteGroupsDiscoveredCount)
  {
    this.m_remoteGroupsDiscoveredCount = remoteGroupsDiscoveredCount;
  }

  public int getTotalGroupsCount()
  {
    return m_totalGroupsCount;
  }

  public void setTotalGroupsCount(int totalGroupsCount)
  {
    this.m_totalGroupsCount = totalGroupsCount;
  }

  public String getDropOutFrequency()
  {
    return m_dropOutFrequency;
  }

  public void setDropOutFrequency(String dropOutFrequency)
  {
    this.m_dropOutFrequency = dropOutFrequency;
  }

  public String getCurrentMachine()
  {
    return m_currentMachine;
  }

  public void setCurrentMachine(String currentMachine)
  {
    this.m_currentMachine = currentMachine;
  }

  public String getTransitionActivity()
  {
    return m_transitionActivity;
  }

  public void setTransitionActivity(String transitionActivity)
  {
    this.m_transitionActivity = transitionActivity;
  }

  public int getAcceptBacklog()
  {
    return m_acceptBacklog;
  }

  public void setAcceptBacklog(int acceptBacklog)
  {
    this.m_acceptBacklog = acceptBacklog;
  }

  public String getClusterName()
  {
    return m_clusterName;
  }

  public void setClusterName(String clusterName)
  {
    this.m_clusterName = clusterName;
  }

  public int getClusterWeight()
  {
    return m_clusterWeight;
  }

  public void setClusterWeight(int clusterWeight)
  {
    this.m_clusterWeight = clusterWeight;
  }

  public String getDefaultIIOPUser()
  {
    return m_defaultIIOPUser;
  }

  public void setDefaultIIOPUser(String defaultIIOPUser)
  {
    this.m_defaultIIOPUser = defaultIIOPUser;
  }

  public boolean isExpectedToRun()
  {
    return m_expectedToRun;
  }

  public void setExpectedToRun(boolean expectedToRun)
  {
    this.m_expectedToRun = expectedToRun;
  }

  public long getForeignFragmentsDroppedCount()
  {
    return m_foreignFragmentsDroppedCount;
  }

  public void setForeignFragmentsDroppedCount(long foreignFragmentsDroppedCount)
  {
    this.m_foreignFragmentsDroppedCount = foreignFragmentsDroppedCount;
  }

  public long getFragmentsReceivedCount()
  {
    return m_fragmentsReceivedCount;
  }

  public void setFragmentsReceivedCount(long fragmentsReceivedCount)
  {
    this.m_fragmentsReceivedCount = fragmentsReceivedCount;
  }
  
  public long getFragmentsSentCount()
  {
    return m_fragmentsSentCount;
  }
  
  public void setFragmentsSentCount(long fragmentsSentCount)
  {
    this.m_fragmentsSentCount = fragmentsSentCount;
  }
  
  public String getHealth()
  {
    return m_health;
  }
  
  public void setHealth(String health)
  {
    this.m_health = health;
  }
  
  public long getHeapFreeCurrent()
  {
    return m_heapFreeCurrent;
  }
  
  public void setHeapFreeCurrent(long heapFreeCurrent)
  {
    this.m_heapFreeCurrent = heapFreeCurrent;
  }
  
  public long getHeapSizeCurrent()
  {
    return m_heapSizeCurrent;
  }
  
  public void setHeapSizeCurrent(long heapSizeCurrent)
  {
    this.m_heapSizeCurrent = heapSizeCurrent;
  }
  
  public boolean isHttpdEnabled()
  {
    return m_httpdEnabled;
  }
  
  public void setHttpdEnabled(boolean httpdEnabled)
  {
    this.m_httpdEnabled = httpdEnabled;
  }
  
  public boolean isIiopEnabled()
  {
    return m_iiopEnabled;
  }
  
  public void setIiopEnabled(boolean iiopEnabled)
  {
    this.m_iiopEnabled = iiopEnabled;
  }
  
  public long getInvalidLoginAttemptsTotalCount()
  {
    return m_invalidLoginAttemptsTotalCount;
  }
  
  public void setInvalidLoginAttemptsTotalCount(
      long invalidLoginAttemptsTotalCount)
  {
    this.m_invalidLoginAttemptsTotalCount = invalidLoginAttemptsTotalCount;
  }

  public long getInvalidLoginUsersHighCount()
  {
    return m_invalidLoginUsersHighCount;
  }

  public void setInvalidLoginUsersHighCount(long invalidLoginUsersHighCount)
  {
    this.m_invalidLoginUsersHighCount = invalidLoginUsersHighCount;
  }

  public String getListenAddress()
  {
    return m_listenAddress;
  }

  public void setListenAddress(String listenAddress)
  {
    this.m_listenAddress = listenAddress;
  }

  public int getListenPort()
  {
    return m_listenPort;
  }

  public void setListenPort(int listenPort)
  {
    this.m_listenPort = listenPort;
  }

  public int getListenThreadStartDelaySecs()
  {
    return m_listenThreadStartDelaySecs;
  }

  public void setListenThreadStartDelaySecs(int listenThreadStartDelaySecs)
  {
    this.m_listenThreadStartDelaySecs = listenThreadStartDelaySecs;
  }

  public long getLockedUsersCurrentCount()
  {
    return m_lockedUsersCurrentCount;
  }

  public void setLockedUsersCurrentCount(long lockedUsersCurrentCount)
  {
    this.m_lockedUsersCurrentCount = lockedUsersCurrentCount;
  }

  public long getLoginAttemptsWhileLockedTotalCount()
  {
    return m_loginAttemptsWhileLockedTotalCount;
  }

  public void setLoginAttemptsWhileLockedTotalCount(
      long loginAttemptsWhileLockedTotalCount)
  {
    this.m_loginAttemptsWhileLockedTotalCount = loginAttemptsWhileLockedTotalCount;
  }

  public String getMachineName()
  {
    return m_machineName;
  }

  public void setMachineName(String machineName)
  {
    this.m_machineName = machineName;
  }

  public long getMulticastMessagesLostCount()
  {
    return m_multicastMessagesLostCount;
  }

  public void setMulticastMessagesLostCount(long multicastMessagesLostCount)
  {
    this.m_multicastMessagesLostCount = multicastMessagesLostCount;
  }

  public int getOpenSocketsCurrentCount()
  {
    return m_openSocketsCurrentCount;
  }

  public void setOpenSocketsCurrentCount(int openSocketsCurrentCount)
  {
    this.m_openSocketsCurrentCount = openSocketsCurrentCount;
  }

  public String getOsVersion()
  {
    return m_osVersion;
  }

  public void setOsVersion(String osVersion)
  {
    this.m_osVersion = osVersion;
  }

  public long getPrimaryCount()
  {
    return m_primaryCount;
  }

  public void setPrimaryCount(long primaryCount)
  {
    this.m_primaryCount = primaryCount;
  }

  public long getResendRequestsCount()
  {
    return m_resendRequestsCount;
  }

  public void setResendRequestsCount(long resendRequestsCount)
  {
    this.m_resendRequestsCount = resendRequestsCount;
  }

  public long getSocketsOpenedTotalCount()
  {
    return m_socketsOpenedTotalCount;
  }

  public void setSocketsOpenedTotalCount(long socketsOpenedTotalCount)
  {
    this.m_socketsOpenedTotalCount = socketsOpenedTotalCount;
  }

  public boolean isSslEnabled()
  {
    return m_sslEnabled;
  }

  public void setSslEnabled(boolean sslEnabled)
  {
    this.m_sslEnabled = sslEnabled;
  }

  public int getSslListenPort()
  {
    return m_sslListenPort;
  }

  public void setSslListenPort(int sslListenPort)
  {
    this.m_sslListenPort = sslListenPort;
  }

  public boolean isSslListenPortEnabled()
  {
    return m_sslListenPortEnabled;
  }

  public void setSslListenPortEnabled(boolean sslListenPortEnabled)
  {
    this.m_sslListenPortEnabled = sslListenPortEnabled;
  }

  public String getState()
  {
    return m_state;
  }

  public void setState(String state)
  {
    this.m_state = state;
  }

  /**
   * The parameter has the same name as the field, so the this qualifier is required, because
   * without it the assignment would write the parameter to itself and the field would stay 0.
   */
  public void setStateVal(int m_stateVal)
  {
    this.m_stateVal = m_stateVal;
  }

  public int getStateVal()
  {
    return m_stateVal;
  }

  public long getUnlockedUsersTotalCount()
  {
    return m_unlockedUsersTotalCount;
  }

  public void setUnlockedUsersTotalCount(long unlockedUsersTotalCount)
  {
    this.m_unlockedUsersTotalCount = unlockedUsersTotalCount;
  }

  public long getUserLockoutTotalCount()
  {
    return m_userLockoutTotalCount;
  }

  public void setUserLockoutTotalCount(long userLockoutTotalCount)
  {
    this.m_userLockoutTotalCount = userLockoutTotalCount;
  }

  public String getWeblogicVersion()
  {
    return m_weblogicVersion;
  }

  public void setWeblogicVersion(String weblogicVersion)
  {
    this.m_weblogicVersion = weblogicVersion;
  }

  public String getSecondaryDistributionNameList()
  {
    return m_secondaryDistributionNameList;
  }

  public void setSecondaryDistributionNameList(String secondaryDistributionNameList)
  {
    this.m_secondaryDistributionNameList = secondaryDistributionNameList;
  }

  public String getJaccEnabled()
  {
    return m_jaccEnabled;
  }

  public void setJaccEnabled(String jaccEnabled)
  {
    this.m_jaccEnabled = jaccEnabled;
  }


  public String getVirtualMachineName()
  {
    return m_virtualMachineName;
  }


  public void setVirtualMachineName(String virtualMachineName)
  {
    this.m_virtualMachineName = virtualMachineName;
  }
  
  public void setEmTargetName(String emTargetName) 
  {
    this.m_emTargetName = emTargetName;
  }

  public String getEmTargetName() 
  {
    return m_emTargetName;
  }

  /**
   * Replaces the default of 6 with any int, with no range check.
   */
  public void setStatus(int status) 
  {
    this.m_status = status;
  }

  public int getStatus() 
  {
    return m_status;
  }

  public void setRendered(int rendered) 
  {
    this.m_rendered = rendered;
  }

  public int getRendered() 
  {
    return m_rendered;
  }
  
  public void setMachineLink(String machineLink)
  {
    this.m_machineLink = machineLink;
  }
  
  public String getMachineLink()
  {
    return m_machineLink;
  }

  /**
   * The reference is stored as given, so passing null clears any handle that was set before.
   */
  public void setMachineHandle(Handle machineHandle) 
  {
    this.m_machineHandle = machineHandle;
  }

  public Handle getMachineHandle() 
  {
    return m_machineHandle;
  }

  public void setClusterLink(String clusterLink) 
  {
    this.m_clusterLink = clusterLink;
  }

  public String getClusterLink() 
  {
    return m_clusterLink;
  }
  
  /**
   * Like the machine handle, the task handle is stored by reference and may be null.
   */
  public void setTaskHandle(Handle taskHandle) 
  {
    this.m_taskHandle = taskHandle;
  }

  public Handle getTaskHandle() 
  {
    return m_taskHandle;
  }

  public void setTasksLinkVisible(boolean tasksLinkVisible) 
  {
    this.m_tasksLinkVisible = tasksLinkVisible;
  }

  public boolean isTasksLinkVisible() 
  {
    return m_tasksLinkVisible;
  }
  
  /**
   * A free-form string with no fixed set of values checked here.
   */
  public void setServerType(String serverType)
  {
    this.m_serverType = serverType;
  }

  public String getServerType()
  {
    return m_serverType;
  }


};
