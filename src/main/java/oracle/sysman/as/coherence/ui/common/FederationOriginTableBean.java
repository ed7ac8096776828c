/*
 * Holds one row of federation origin data as a mutable bean: target name and type, nine double
 * metrics about data received, service and destination cluster names, destination and state
 * strings, an int status and two domain partition strings. Every field is set and read through its
 * own setter and getter with no checks. Metrics start at -1 and status at 0 until set, and
 * compareTo orders rows by service name, then destination cluster name.
 */
package oracle.sysman.as.coherence.ui.common;

import java.util.Locale;

/**
 * This bean represents a row of the federation origin table.
 */
public class FederationOriginTableBean implements Comparable<FederationOriginTableBean>{

    // object:
    private String targetName;
    private String targetType;

    // metric values (-1 marks a value that has not been set):
    private double bytesReceivedSecs = -1;
    private double msgApplyTimePercentileMillis = -1;
    private double msgsReceivedSecs = -1;
    private double recordBacklogDelayTimePercentileMillis = -1;
    private double totalMegaBytesReceived = -1;
    private double totalEntriesReceived = -1;
    private double totalMsgReceived = -1;
    private double totalMsgUnacked = -1;
    /**
     * Nine received-side metrics in all; none is derived from another, so totals and per-second
     * rates are set independently.
     */
    private double totalRecordsReceived = -1;

    /**
     * Second sort key in compareTo even in an origin row; its setter names its parameter
     * clusterName.
     */
    private String destClusterName;
    /**
     * First sort key in compareTo, so sorted rows are grouped by service.
     */
    private String serviceName;

    /**
     * Free-form strings stored as given; neither affects ordering.
     */
    private String destination;
    private String state;
    /**
     * Stays 0 until set.
     */
    private int status = 0;
    
    /**
     * Not used by compareTo, so two rows that differ only in partition compare as 0.
     */
    private String domainPartition;
    private String domainPartitionTgtName;

    /**
     * No constructor is declared, so the default one leaves strings null, metrics at -1 and status
     * at 0.
     */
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

    /**
     * Like every metric setter here, stores any double, so a value of -1 reads back as unset.
     */
    public void setBytesReceivedSecs(double bytesReceivedSecs) {
        this.bytesReceivedSecs = bytesReceivedSecs;
    }

    public double getBytesReceivedSecs() {
        return bytesReceivedSecs;
    }

    public void setMsgApplyTimePercentileMillis(double msgApplyTimePercentileMillis) {
        this.msgApplyTimePercentileMillis =
                msgApplyTimePercentileMillis;
    }

    public double getMsgApplyTimePercentileMillis() {
        return msgApplyTimePercentileMillis;
    }

    public void setMsgsReceivedSecs(double msgsReceivedSecs) {
        this.msgsReceivedSecs = msgsReceivedSecs;
    }

    public double getMsgsReceivedSecs() {
        return msgsReceivedSecs;
    }

    public void setRecordBacklogDelayTimePercentileMillis(double recordBacklogDelayTimePercentileMillis) {
        this.recordBacklogDelayTimePercentileMillis =
                recordBacklogDelayTimePercentileMillis;
    }

    public double getRecordBacklogDelayTimePercentileMillis() {
        return recordBacklogDelayTimePercentileMillis;
    }

    public void setTotalMegaBytesReceived(double totalMegaBytesReceived) {
        this.totalMegaBytesReceived = totalMegaBytesReceived;
    }

    public double getTotalMegaBytesReceived() {
        return totalMegaBytesReceived;
    }

    public void setTotalEntriesReceived(double totalEntriesReceived) {
        this.totalEntriesReceived = totalEntriesReceived;
    }

    public double getTotalEntriesReceived() {
        return totalEntriesReceived;
    }

    public void setTotalMsgReceived(double totalMsgReceived) {
        this.totalMsgReceived = totalMsgReceived;
    }

    public double getTotalMsgReceived() {
        return totalMsgReceived;
    }

    public void setTotalMsgUnacked(double totalMsgUnacked) {
        this.totalMsgUnacked = totalMsgUnacked;
    }

    public double getTotalMsgUnacked() {
        return totalMsgUnacked;
    }

    public void setTotalRecordsReceived(double totalRecordsReceived) {
        this.totalRecordsReceived = totalRecordsReceived;
    }

    public double getTotalRecordsReceived() {
        return totalRecordsReceived;
    }

    public void setDestClusterName(String clusterName) {
        this.destClusterName = clusterName;
    }

    public String getDestClusterName() {
        return destClusterName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestination() {
        return destination;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    /**
     * Any int is accepted and returned unchanged.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Same ordering as FederationDestinationTableBean. Service name followed by destination
     * cluster name, case-insensitive, with Locale.US upper-casing. A null name compares as
     * "null".
     */
    @Override
    public int compareTo(FederationOriginTableBean o) {

        // case-insensitive order by service name followed by destination cluster name
        int c = String.valueOf(this.serviceName).toUpperCase(Locale.US).compareTo(String.valueOf(o.serviceName).toUpperCase(Locale.US));
        // Upper-casing uses Locale.US so a name like "title" becomes "TITLE" whatever the default
        // locale is; for "svc" against "SVC", c is 0 and the cluster names decide.
        if (c != 0)
            return c;
        // Cluster names "east" and "West" compare as "EAST" and "WEST", giving a negative result;
        // a null cluster name becomes "NULL".
        return String.valueOf(this.destClusterName).toUpperCase(Locale.US).compareTo(String.valueOf(o.destClusterName).toUpperCase(Locale.US));
    }

    /**
     * Stored as given with no default.
     */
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
