/*
 * Holds one row of the federation origin-services table. The row has identifying strings for
 * service, cluster, target and domain partition, plus received-traffic metrics stored as doubles.
 * NodeFederationTableView creates each row with the no-argument constructor and fills it field by
 * field through the setters. Rows sort through compareTo by service name and then cluster name,
 * and the view relies on this order when it calls Collections.sort before wrapping the list in a
 * table model.
 */
package oracle.sysman.as.coherence.ui.node;

import java.util.Locale;

public class NodeFederationOriginsTable implements Comparable<NodeFederationOriginsTable> {

  private String name;

  private String targetName;

  private String targetType;

  private String serviceName;

  private String clusterName;

  /**
   * Numeric metrics start at 0.0 and keep that value when the source map has no entry for them,
   * because NodeFederationTableView calls a setter only for non-null values. A 0 in the table can
   * therefore mean either a measured zero or an absent value.
   */
  private double bytesRecPerSec;

  /**
   * Filled from the TotalMegaBytesReceived map entry, independently of totalBytesRec; neither
   * value is derived from the other.
   */
  private double totalMegaBytesRec;

  private double totalBytesRec;

  private double messagesRecPerSec;

  private double recordBacklogDelayTime;

  private double totalEntriesRec;

  private double messagesApplyTime;

  private double totalRecordsRec;

  private double totalMessagesRec;

  private double totalMessagesUnacknowledged;

  /**
   * Filled from the ClsTargetName entry, while clsTargetType below comes from the oracle_coherence
   * entry of the same map.
   */
  private String clsTargetName;

  private String clsTargetType;

  /**
   * Set only when the source map has a non-null DomainPartition entry; domainPartitionTgtName
   * stays null unless that entry is present as well.
   */
  private String domainPartition;

  private String domainPartitionTgtName;


  /**
   * Every String field starts as null and every metric as 0.0 until a setter is called.
   */
  public NodeFederationOriginsTable() {
  }

  /**
   * Orders rows by service name then cluster name, case-insensitive with a fixed locale so the
   * order does not depend on the server default. The cluster names are compared only when the
   * service names are equal; a null field compares as the text "null".
   */
  public int compareTo(NodeFederationOriginsTable o) {
    // Uppercasing first makes "fedSvc" and "FEDSVC" tie, so the comparison falls through to the
    // cluster names. "alpha" against "Beta" becomes "ALPHA" against "BETA", a negative result, so
    // alpha sorts first.
    int c = String.valueOf(this.serviceName).toUpperCase(Locale.US).compareTo(String.valueOf(o.serviceName).toUpperCase(Locale.US));
    if (c != 0)
      return c;
    // With equal service names, clusters "c1" and "C2" become "C1" and "C2", which gives a
    // negative result. A 0 here leaves the two rows in their existing relative order, because
    // Collections.sort is stable.
    return String.valueOf(this.clusterName).toUpperCase(Locale.US).compareTo(String.valueOf(o.clusterName).toUpperCase(Locale.US));
  }

  public void setClsTargetName(String clsTargetName) {
    this.clsTargetName = clsTargetName;
  }

  public String getClsTargetName() {
    return clsTargetName;
  }


  public void setClsTargetType(String clsTargetType) {
    this.clsTargetType = clsTargetType;
  }

  public String getClsTargetType() {
    return clsTargetType;
  }


  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setServiceName(String serviceName) {
    this.serviceName = serviceName;
  }

  public String getServiceName() {
    return serviceName;
  }

  public void setClusterName(String clusterName) {
    this.clusterName = clusterName;
  }

  public String getClusterName() {
    return clusterName;
  }

  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  public String getTargetName() {
    return targetName;
  }

  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  public String getTargetType() {
    return targetType;
  }

  public void setBytesRecPerSec(double bytesRecPerSec) {
    this.bytesRecPerSec = bytesRecPerSec;
  }

  public double getBytesRecPerSec() {
    return bytesRecPerSec;
  }

  public void setTotalBytesRec(double totalBytesRec) {
    this.totalBytesRec = totalBytesRec;
  }

  public double getTotalBytesRec() {
    return totalBytesRec;
  }

  public void setMessagesRecPerSec(double messagesRecPerSec) {
    this.messagesRecPerSec = messagesRecPerSec;
  }

  public double getMessagesRecPerSec() {
    return messagesRecPerSec;
  }

  public void setRecordBacklogDelayTime(double recordBacklogDelayTime) {
    this.recordBacklogDelayTime = recordBacklogDelayTime;
  }

  public double getRecordBacklogDelayTime() {
    return recordBacklogDelayTime;
  }

  public void setTotalEntriesRec(double totalEntriesRec) {
    this.totalEntriesRec = totalEntriesRec;
  }

  public double getTotalEntriesRec() {
    return totalEntriesRec;
  }

  public void setMessagesApplyTime(double messagesApplyTime) {
    this.messagesApplyTime = messagesApplyTime;
  }

  public double getMessagesApplyTime() {
    return messagesApplyTime;
  }


  public void setTotalRecordsRec(double totalRecordsRec) {
    this.totalRecordsRec = totalRecordsRec;
  }

  public double getTotalRecordsRec() {
    return totalRecordsRec;
  }

  public void setTotalMessagesRec(double totalMessagesRec) {
    this.totalMessagesRec = totalMessagesRec;
  }

  public double getTotalMessagesRec() {
    return totalMessagesRec;
  }


  public void setTotalMessagesUnacknowledged(double totalMessagesUnacknowledged) {
    this.totalMessagesUnacknowledged = totalMessagesUnacknowledged;
  }

  public double getTotalMessagesUnacknowledged() {
    return totalMessagesUnacknowledged;
  }

  public void setTotalMegaBytesRec(double totalMegaBytesRec) {
    this.totalMegaBytesRec = totalMegaBytesRec;
  }

  public double getTotalMegaBytesRec() {
    return totalMegaBytesRec;
  }

  public void setDomainPartition(String domainPartition) {
    this.domainPartition = domainPartition;
  }

  public String getDomainPartition() {
    return domainPartition;
  }

  public void setDomainPartitionTgtName(String domainPartitionTgtName) {
    this.domainPartitionTgtName = domainPartitionTgtName;
  }

  public String getDomainPartitionTgtName() {
    return domainPartitionTgtName;
  }
}
