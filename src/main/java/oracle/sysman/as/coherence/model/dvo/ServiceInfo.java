/*
 * Holds one Coherence service's identity, status text and a set of numeric metrics as a mutable
 * bean. Callers fill it through the setters and read it back through the matching getters, and no
 * method derives one field from another. The only behavior beyond storage is compareTo, which
 * orders instances by name without regard to case. Fields keep their Java defaults (null for
 * strings, zero for numbers) until a setter runs. No method is synchronized, so an instance shared
 * across threads needs outside locking.
 */
package oracle.sysman.as.coherence.model.dvo;

import java.util.Locale;

/**
 * Data value object for a Coherence Service.
 * 
 */

public class ServiceInfo implements Comparable<ServiceInfo> {

  /**
   * The no-argument constructor leaves this null until setName is called, and compareTo
   * dereferences it on both sides, so it must be set before instances are sorted.
   */
  private String name; // Service name
  private String nodeId;
  private String memberName;
  private String nodeTgtName;
  /**
   * Whole-number count. The float fields that follow hold values that may carry fractions.
   */
  private int storageEnabledNodes;
  /**
   * The float fields from here through maxTaskBacklog read back as 0.0 until set, and that cannot
   * be told apart from a measured zero.
   */
  private float hungTasks;
  private float timeoutTaskPerMinAgg;
  private float pendingRequestsAgg;
  private float requestsPerMin;
  private float requestsPerMinAgg;
  private float tasksBacklog;
  private float tasksExecutedPerMin;
  private float timedOutRequestsPerMin;
  private float timedOutTasksPerMin;
  private float requestDurationAvg;
  private float taskDurationAvg;
  private float maxHungTaskDuration;
  private float maxPendingRequestsTime;
  private float maxRequestDuration;
  private float maxTaskBacklog;
  /**
   * The int counts from here also default to 0, so an unset count looks the same as a real zero.
   */
  private int abondonedThreadsAgg;
  private int idleThreadsAgg;
  private int partitionsEndangeredAgg;
  private int partitionsUnbalancedAgg;
  private int partitionsVulenarableAgg;
  private int threadsAgg;
  private int activeThreadsAvg;
  private int ownedPartitionsBackup;
  private int ownedPartitionsPrimary;
  private int threadsAbondonedPerMin;
  private int backupsForCacheStorage;
  /**
   * pendingDuration is a float among the int counts, and hungTasksPerMin is an int although
   * hungTasks above is a float, so the two hung-task values use different numeric types.
   */
  private float pendingDuration;
  private int hungTasksPerMin;
  private String longestHungTaskID;
  private String status;
  /**
   * It is set independently of status. No method here converts one into the other, so callers must
   * keep the two in step, and compareTo does not read it.
   */
  private int numericStatus; // Numeric form of status, for comparison purposes
  private String type;
  private String domainPartition;
  private String clusterName;
  /**
   * Like the other strings, this stays null until its setter runs; no default text is supplied.
   */
  private String domainPartitionTargetName;
  //individual metrics
  private double totalBytesSent;
  /**
   * The totals are doubles rather than floats. A float holds whole numbers exactly only up to
   * 16,777,216 (2^24), while a double stays exact up to 2^53, so large running totals keep every
   * unit.
   */
  private double totalMsgsSent;
  private double totalRecordsSent; 
  private double totalDestMsgUnacked; 
  private double totalBytesRxd;    
  private double totalMsgsRxd; 
  private double totalRecordsRxd; 	 
  private double totalOrgMsgUnacked;
  
  /**
   * Leaves every field at its default, including a null name, so setName must be called before
   * this instance takes part in compareTo.
   */
  public ServiceInfo() {
    super();
  }

  /**
   * Sets only the name; every metric stays zero and every other string stays null.
   */
  public ServiceInfo(String name) {
    super();
    this.name = name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setNodeId(String nodeId) {
    this.nodeId = nodeId;
  }

  public String getNodeId() {
    return nodeId;
  }

  public void setMemberName(String memberName) {
    this.memberName = memberName;
  }

  public String getMemberName() {
    return memberName;
  }

  public void setNodeTgtName(String nodeTgtName) {
    this.nodeTgtName = nodeTgtName;
  }

  public String getNodeTgtName() {
    return nodeTgtName;
  }

  /**
   * Like every setter here, this stores the value as given. It does no range check, so negative
   * counts are accepted.
   */
  public void setStorageEnabledNodes(int storageEnabledNodes) {
    this.storageEnabledNodes = storageEnabledNodes;
  }

  public int getStorageEnabledNodes() {
    return storageEnabledNodes;
  }

  public void setHungTasks(float hungTasks) {
    this.hungTasks = hungTasks;
  }

  public float getHungTasks() {
    return hungTasks;
  }

  public void setPendingRequestsAgg(float pendingRequestsAgg) {
    this.pendingRequestsAgg = pendingRequestsAgg;
  }

  public float getPendingRequestsAgg() {
    return pendingRequestsAgg;
  }

  public void setRequestsPerMin(float requestsPerMin) {
    this.requestsPerMin = requestsPerMin;
  }

  public float getRequestsPerMin() {
    return requestsPerMin;
  }

  public void setTasksBacklog(float tasksBacklog) {
    this.tasksBacklog = tasksBacklog;
  }

  public float getTasksBacklog() {
    return tasksBacklog;
  }

  public void setTasksExecutedPerMin(float tasksExecutedPerMin) {
    this.tasksExecutedPerMin = tasksExecutedPerMin;
  }

  public float getTasksExecutedPerMin() {
    return tasksExecutedPerMin;
  }

  public void setTimedOutRequestsPerMin(float timedOutRequestsPerMin) {
    this.timedOutRequestsPerMin = timedOutRequestsPerMin;
  }

  public float getTimedOutRequestsPerMin() {
    return timedOutRequestsPerMin;
  }

  public void setTimedOutTasksPerMin(float timedOutTasksPerMin) {
    this.timedOutTasksPerMin = timedOutTasksPerMin;
  }

  public float getTimedOutTasksPerMin() {
    return timedOutTasksPerMin;
  }

  public void setRequestDurationAvg(float requestDurationAvg) {
    this.requestDurationAvg = requestDurationAvg;
  }

  public float getRequestDurationAvg() {
    return requestDurationAvg;
  }

  public void setTaskDurationAvg(float taskDurationAvg) {
    this.taskDurationAvg = taskDurationAvg;
  }

  public float getTaskDurationAvg() {
    return taskDurationAvg;
  }

  public void setMaxHungTaskDuration(float maxHungTaskDuration) {
    this.maxHungTaskDuration = maxHungTaskDuration;
  }

  public float getMaxHungTaskDuration() {
    return maxHungTaskDuration;
  }

  public void setMaxPendingRequestsTime(float maxPendingRequestsTime) {
    this.maxPendingRequestsTime = maxPendingRequestsTime;
  }

  public float getMaxPendingRequestsTime() {
    return maxPendingRequestsTime;
  }

  public void setMaxRequestDuration(float maxRequestDuration) {
    this.maxRequestDuration = maxRequestDuration;
  }

  public float getMaxRequestDuration() {
    return maxRequestDuration;
  }

  public void setMaxTaskBacklog(float maxTaskBacklog) {
    this.maxTaskBacklog = maxTaskBacklog;
  }

  public float getMaxTaskBacklog() {
    return maxTaskBacklog;
  }

  /**
   * The accessor names define the JavaBeans property abondonedThreadsAgg. Renaming them changes
   * that property name for anything that binds by property.
   */
  public void setAbondonedThreadsAgg(int abondonedThreadsAgg) {
    this.abondonedThreadsAgg = abondonedThreadsAgg;
  }

  public int getAbondonedThreadsAgg() {
    return abondonedThreadsAgg;
  }

  public void setIdleThreadsAgg(int idleThreadsAgg) {
    this.idleThreadsAgg = idleThreadsAgg;
  }

  public int getIdleThreadsAgg() {
    return idleThreadsAgg;
  }

  public void setPartitionsEndangeredAgg(int partitionsEndangeredAgg) {
    this.partitionsEndangeredAgg = partitionsEndangeredAgg;
  }

  public int getPartitionsEndangeredAgg() {
    return partitionsEndangeredAgg;
  }

  public void setPartitionsUnbalancedAgg(int partitionsUnbalancedAgg) {
    this.partitionsUnbalancedAgg = partitionsUnbalancedAgg;
  }

  public int getPartitionsUnbalancedAgg() {
    return partitionsUnbalancedAgg;
  }

  public void setPartitionsVulenarableAgg(int partitionsVulenarableAgg) {
    this.partitionsVulenarableAgg = partitionsVulenarableAgg;
  }

  public int getPartitionsVulenarableAgg() {
    return partitionsVulenarableAgg;
  }

  public void setThreadsAgg(int threadsAgg) {
    this.threadsAgg = threadsAgg;
  }

  public int getThreadsAgg() {
    return threadsAgg;
  }

  public void setActiveThreadsAvg(int activeThreadsAvg) {
    this.activeThreadsAvg = activeThreadsAvg;
  }

  public int getActiveThreadsAvg() {
    return activeThreadsAvg;
  }

  public void setOwnedPartitionsBackup(int ownedPartitionsBackup) {
    this.ownedPartitionsBackup = ownedPartitionsBackup;
  }

  public int getOwnedPartitionsBackup() {
    return ownedPartitionsBackup;
  }

  public void setOwnedPartitionsPrimary(int ownedPartitionsPrimary) {
    this.ownedPartitionsPrimary = ownedPartitionsPrimary;
  }

  public int getOwnedPartitionsPrimary() {
    return ownedPartitionsPrimary;
  }

  public void setThreadsAbondonedPerMin(int threadsAbondonedPerMin) {
    this.threadsAbondonedPerMin = threadsAbondonedPerMin;
  }

  public int getThreadsAbondonedPerMin() {
    return threadsAbondonedPerMin;
  }

  public void setBackupsForCacheStorage(int backupsForCacheStorage) {
    this.backupsForCacheStorage = backupsForCacheStorage;
  }

  public int getBackupsForCacheStorage() {
    return backupsForCacheStorage;
  }

  public void setPendingDuration(float pendingDuration) {
    this.pendingDuration = pendingDuration;
  }

  public float getPendingDuration() {
    return pendingDuration;
  }

  public void setHungTasksPerMin(int hungTasksPerMin) {
    this.hungTasksPerMin = hungTasksPerMin;
  }

  public int getHungTasksPerMin() {
    return hungTasksPerMin;
  }

  public void setLongestHungTaskID(String longestHungTaskID) {
    this.longestHungTaskID = longestHungTaskID;
  }

  public String getLongestHungTaskID() {
    return longestHungTaskID;
  }

  /**
   * Stores the text form only; numericStatus is not updated here.
   */
  public void setStatus(String status) {
    this.status = status;
  }

  public String getStatus() {
    return status;
  }

  public void setNumericStatus(int numericStatus) {
    this.numericStatus = numericStatus;
  }

  public int getNumericStatus() {
    return numericStatus;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getType() {
    return type;
  }

  /**
   * Both names are uppercased with the fixed Locale.US, so the order does not depend on the JVM
   * default locale. A Turkish default, for instance, maps "i" to a dotted capital I. Example:
   * "alpha" versus "Beta" becomes "ALPHA" versus "BETA", a negative result, so alpha sorts first.
   * A plain compareTo would put "Beta" first because 'B' (66) is less than 'a' (97). "Cache" and
   * "cache" compare as 0, so a TreeSet keyed on ServiceInfo keeps only one of them. A null name on
   * either side throws NullPointerException.
   */
  public int compareTo(ServiceInfo o) {

    // Compare only on service name, ignoring case

    return this.name.toUpperCase(Locale.US).compareTo(
        o.name.toUpperCase(Locale.US));

  }

  public void setTimeoutTaskPerMinAgg(float timeoutTaskPerMinAgg) {
    this.timeoutTaskPerMinAgg = timeoutTaskPerMinAgg;
  }

  public float getTimeoutTaskPerMinAgg() {
    return timeoutTaskPerMinAgg;
  }

  public void setRequestsPerMinAgg(float requestsPerMinAgg) {
    this.requestsPerMinAgg = requestsPerMinAgg;
  }

  public float getRequestsPerMinAgg() {
    return requestsPerMinAgg;
  }

  public void setDomainPartition(String domainPartition) {
    this.domainPartition = domainPartition;
  }

  public String getDomainPartition() {
    return domainPartition;
  }

  public void setClusterName(String clusterName) {
    this.clusterName = clusterName;
  }

  public String getClusterName() {
    return clusterName;
  }

  public void setDomainPartitionTargetName(String domainPartitionTargetName) {
    this.domainPartitionTargetName = domainPartitionTargetName;
  }

  public String getDomainPartitionTargetName() {
    return domainPartitionTargetName;
  }


 /**
  * The totals are stored exactly as passed. No setter adds to, accumulates or resets them, so each
  * call overwrites the previous value.
  */
 public void setTotalBytesSent(double totalBytesSent) {
   this.totalBytesSent = totalBytesSent;
 }


 public double getTotalBytesSent() {
   return totalBytesSent;
 }


 public void setTotalMsgsSent(double totalMsgsSent) {
   this.totalMsgsSent = totalMsgsSent;
 }


 public double getTotalMsgsSent() {
   return totalMsgsSent;
 }


 public void setTotalRecordsSent(double totalRecordsSent) {
   this.totalRecordsSent = totalRecordsSent;
 }


 public double getTotalRecordsSent() {
   return totalRecordsSent;
 }


 public void setTotalDestMsgUnacked(double totalDestMsgUnacked) {
   this.totalDestMsgUnacked = totalDestMsgUnacked;
 }


 public double getTotalDestMsgUnacked() {
   return totalDestMsgUnacked;
 }


 public void setTotalBytesRxd(double totalBytesRxd) {
   this.totalBytesRxd = totalBytesRxd;
 }


 public double getTotalBytesRxd() {
   return totalBytesRxd;
 }


 public void setTotalMsgsRxd(double totalMsgsRxd) {
   this.totalMsgsRxd = totalMsgsRxd;
 }


 public double getTotalMsgsRxd() {
   return totalMsgsRxd;
 }


 public void setTotalRecordsRxd(double totalRecordsRxd) {
   this.totalRecordsRxd = totalRecordsRxd;
 }


 public double getTotalRecordsRxd() {
   return totalRecordsRxd;
 }


 public void setTotalOrgMsgUnacked(double totalOrgMsgUnacked) {
   this.totalOrgMsgUnacked = totalOrgMsgUnacked;
 }


 public double getTotalOrgMsgUnacked() {
   return totalOrgMsgUnacked;
 }

}
