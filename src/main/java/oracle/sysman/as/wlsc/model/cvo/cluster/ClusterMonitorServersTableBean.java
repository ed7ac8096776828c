/*
 * Describes one row of a cluster's server monitoring table: cluster and machine names, state and
 * health, listen endpoint, multicast and fragment traffic counters, group discovery details, heap
 * and socket figures, and versions. It extends BaseMonitorTableBean and overrides the machine name
 * accessors so they use this class's own field. Every other member is a plain getter or setter
 * that stores and returns its value unchanged. Counters mix int and long types, several lists are
 * carried as single preformatted Strings, and a String-keyed map holds Integer values.
 */
package oracle.sysman.as.wlsc.model.cvo.cluster;

import java.util.HashMap;

import oracle.sysman.as.wlsc.model.cvo.BaseMonitorTableBean;

public class ClusterMonitorServersTableBean extends BaseMonitorTableBean
{
  private String clusterName;
  private String machineName;
  private String state;
  private String health;
  private String listenAddress;
  /**
   * Unset, the port reads as zero, and nothing here limits it to the port range of 0 to 65535.
   */
  private int listenPort;
  private String serverType;
  /**
   * Defaults to false, so a row whose setter is never called reports false.
   */
  private boolean expectedToRun;
  private String secondaryDistributionNameList;
  /**
   * These traffic counters are longs and can hold totals beyond the int range, unlike the int
   * counters further down.
   */
  private long resendRequestsCount;
  private long fragmentsSentCount;
  private long fragmentsReceivedCount;
  private long multicastMessagesLostCount;
  private long foreignFragmentsDroppedCount;
  /**
   * For these int counters, a caller holding a larger long value must narrow it before the setter
   * accepts it, and a Java narrowing cast keeps only the low 32 bits.
   */
  private int remoteGroupsDiscoveredCount;
  private String localGroupLeaderName;
  private int totalGroupsCount;
  /**
   * These lists are kept as single Strings; splitting or joining them is left to the code that
   * fills and reads the row.
   */
  private String discoveredGroupLeadersList;
  private String groups;
  
  private long primaryCount;

  /**
   * Heap figures are ints with no unit stated here, and both read as zero until set.
   */
  private int heapSizeCurrent;
  private int heapFreeCurrent;
  private int openSocketsCurrentCount;
  private int socketsOpenedTotalCount;
  private String weblogicVersion;
  private String osVersion;
  private String dropOutFrequency;
  private String clusterMasterStatus;
  
  /**
   * Starts null and stays null until setUnreliableServerMap is called, so readers must check for
   * null before iterating.
   */
  private HashMap<String, Integer> unreliableServerMap = null;

  public boolean isExpectedToRun() {
    return expectedToRun;
  }

  public void setExpectedToRun(boolean expectedToRun) {
    this.expectedToRun = expectedToRun;
  }

  public long getForeignFragmentsDroppedCount() {
    return foreignFragmentsDroppedCount;
  }

  public void setForeignFragmentsDroppedCount(long foreignFragmentsDroppedCount) {
    this.foreignFragmentsDroppedCount = foreignFragmentsDroppedCount;
  }

  public long getFragmentsReceivedCount() {
    return fragmentsReceivedCount;
  }

  public void setFragmentsReceivedCount(long fragmentsReceivedCount) {
    this.fragmentsReceivedCount = fragmentsReceivedCount;
  }

  public long getFragmentsSentCount() {
    return fragmentsSentCount;
  }

  public void setFragmentsSentCount(long fragmentsSentCount) {
    this.fragmentsSentCount = fragmentsSentCount;
  }

  public String getHealth() {
    return health;
  }

  public void setHealth(String health) {
    this.health = health;
  }

  public int getHeapFreeCurrent() {
    return heapFreeCurrent;
  }

  public void setHeapFreeCurrent(int heapFreeCurrent) {
    this.heapFreeCurrent = heapFreeCurrent;
  }

  public int getHeapSizeCurrent() {
    return heapSizeCurrent;
  }

  public void setHeapSizeCurrent(int heapSizeCurrent) {
    this.heapSizeCurrent = heapSizeCurrent;
  }

  public String getListenAddress() {
    return listenAddress;
  }

  public void setListenAddress(String listenAddress) {
    this.listenAddress = listenAddress;
  }

  public int getListenPort() {
    return listenPort;
  }

  public void setListenPort(int listenPort) {
    this.listenPort = listenPort;
  }

  /**
   * Overrides the supertype accessor and returns this class's own machineName field, the one the
   * overriding setter below writes.
   */
  @Override
  public String getMachineName()
  {
    return machineName;
  }

  /**
   * Writes only this class's field, and the overriding getter above reads it back, so the pair
   * stays consistent.
   */
  @Override
  public void setMachineName(String machineName)
  {
    this.machineName = machineName;
  }

  public long getMulticastMessagesLostCount() {
    return multicastMessagesLostCount;
  }

  public void setMulticastMessagesLostCount(long multicastMessagesLostCount) {
    this.multicastMessagesLostCount = multicastMessagesLostCount;
  }

  public int getOpenSocketsCurrentCount() {
    return openSocketsCurrentCount;
  }

  public void setOpenSocketsCurrentCount(int openSocketsCurrentCount) {
    this.openSocketsCurrentCount = openSocketsCurrentCount;
  }

  public String getOsVersion() {
    return osVersion;
  }

  public void setOsVersion(String osVersion) {
    this.osVersion = osVersion;
  }

  public long getPrimaryCount() {
    return primaryCount;
  }

  public void setPrimaryCount(long primaryCount) {
    this.primaryCount = primaryCount;
  }

  public long getResendRequestsCount() {
    return resendRequestsCount;
  }

  public void setResendRequestsCount(long resendRequestsCount) {
    this.resendRequestsCount = resendRequestsCount;
  }

  public int getSocketsOpenedTotalCount() {
    return socketsOpenedTotalCount;
  }

  public void setSocketsOpenedTotalCount(int socketsOpenedTotalCount) {
    this.socketsOpenedTotalCount = socketsOpenedTotalCount;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public String getWeblogicVersion() {
    return weblogicVersion;
  }

  public void setWeblogicVersion(String weblogicVersion) {
    this.weblogicVersion = weblogicVersion;
  }

  public String getClusterName() {
    return clusterName;
  }
  
  public String getSecondaryDistributionNameList() {
    return secondaryDistributionNameList;
  }
  
  public int getRemoteGroupsDiscoveredCount() {
	  return remoteGroupsDiscoveredCount;
  }
  
  public String getLocalGroupLeaderName() {
	  return localGroupLeaderName;
  }
  
  public int getTotalGroupsCount() {
	  return totalGroupsCount;
  }
  
  public String getDiscoveredGroupLeadersList() {
	  return discoveredGroupLeadersList;
  }
  
  public String getGroups() {
	  return groups;
  }
  
  public String getDropOutFrequency() {  
    return dropOutFrequency;
  }

  public String getClusterMasterStatus() {
    return clusterMasterStatus;
  }

  public void setClusterName(String clusterName) {
    this.clusterName = clusterName;
  }
  
  public void setSecondaryDistributionNameList(String secondaryDistributionNameList) {
    this.secondaryDistributionNameList = secondaryDistributionNameList;
  }
  
  public void setRemoteGroupsDiscoveredCount(int remoteGroupsDiscoveredCount) {
	  this.remoteGroupsDiscoveredCount = remoteGroupsDiscoveredCount;
  }
  
  public void setLocalGroupLeaderName(String localGroupLeaderName) {
	  this.localGroupLeaderName = localGroupLeaderName;
  }
  
  public void setTotalGroupsCount(int totalGroupsCount) {
	  this.totalGroupsCount = totalGroupsCount;
  }
  
  public void setDiscoveredGroupLeadersList(String discoveredGroupLeadersList) {
	  this.discoveredGroupLeadersList = discoveredGroupLeadersList;
  }
  
  public void setGroups(String groups){
	  this.groups = groups;
  }
  
  public void setDropOutFrequency(String dropOutFrequency) {
    this.dropOutFrequency = dropOutFrequency;
  }

  public void setClusterMasterStatus(String clusterMasterStatus) {
    this.clusterMasterStatus = clusterMasterStatus;
  }
  
  public HashMap<String, Integer> getUnreliableServerMap() {
    return unreliableServerMap;
  }

  /**
   * Keeps the caller's map reference rather than a copy, so later puts or removes on that map, or
   * on the map returned by the getter, are visible through this row.
   */
  public void setUnreliableServerMap(HashMap<String, Integer> unreliableServerMap) {
    this.unreliableServerMap = unreliableServerMap;
  }
  
  public void setServerType(String serverType) {
    this.serverType = serverType;
  }

  public String getServerType() {
    return serverType;
  }

}
