/*
 * Holds one row of federation destination data as a mutable bean: identity strings for the target,
 * service and destination cluster, thirteen double metrics, destination and state strings, an int
 * status and two domain partition strings. Each field is written and read only through its own
 * setter and getter, with no checks or derived values. Metrics start at -1 and status at 0 until a
 * setter runs. compareTo gives a natural order, so a sorted collection of rows groups them by
 * service name and, within a service, by destination cluster name.
 */
package oracle.sysman.as.coherence.ui.common;

import java.util.Locale;

/**
 * This bean represents a row of the federation destination table.
 */
public class FederationDestinationTableBean implements Comparable<FederationDestinationTableBean>{

    // object:
    private String targetName;
    private String targetType;

    /**
     * Second sort key in compareTo; its setter takes the value under the parameter name
     * clusterName.
     */
    private String destClusterName;
    /**
     * First sort key in compareTo, so rows sharing a service name are ordered next to each other.
     */
    private String serviceName;

    // metrics:
    // -1 marks a value that has not been set.
    private double bytesSentSecs = -1;
    private double totalMegaBytesSent = -1;
    private double msgApplyTimePercentileMillis = -1;
    private double msgNetworkRoundTripTimePercentileMillis = -1;
    private double msgsSentSecs = -1;
    private double recordBacklogDelayTimePercentileMillis = -1;
    private double sendTimeoutMillis = -1;
    private double totalEntriesSent = -1;
    private double totalMsgSent = -1;
    private double totalMsgUnacked = -1;
    private double totalRecordsSent = -1;
    private double currentBandwidth = -1;
    /**
     * Current and max bandwidth are stored separately; nothing here checks that the current value
     * stays at or below the max.
     */
    private double maxBandwidth = -1;

    private String destination;
    private String state;
    /**
     * Stays 0 until set.
     */
    private int status = 0;
    
    /**
     * Neither domain partition field takes part in compareTo, so rows that differ only here
     * compare as 0.
     */
    private String domainPartition;
    private String domainPartitionTgtName;    

    /**
     * Only calls Object's constructor; all fields keep their declared defaults: null strings, -1
     * metrics and status 0.
     */
    public FederationDestinationTableBean() {
        super();
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    /**
     * Returns null until setTargetName is called, since the field has no initializer.
     */
    public String getTargetName() {
        return targetName;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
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

    /**
     * Metric setters store any double as given, so passing -1 makes the metric look unset again,
     * while a real zero stays distinct from unset.
     */
    public void setBytesSentSecs(double bytesSentSecs) {
        this.bytesSentSecs = bytesSentSecs;
    }

    public double getBytesSentSecs() {
        return bytesSentSecs;
    }

    public void setTotalMegaBytesSent(double totalMegaBytesSent) {
        this.totalMegaBytesSent = totalMegaBytesSent;
    }

    public double getTotalMegaBytesSent() {
        return totalMegaBytesSent;
    }

    public void setMsgApplyTimePercentileMillis(double msgApplyTimePercentileMillis) {
        this.msgApplyTimePercentileMillis =
                msgApplyTimePercentileMillis;
    }

    public double getMsgApplyTimePercentileMillis() {
        return msgApplyTimePercentileMillis;
    }

    public void setMsgNetworkRoundTripTimePercentileMillis(double msgNetworkRoundTripTimePercentileMillis) {
        this.msgNetworkRoundTripTimePercentileMillis =
                msgNetworkRoundTripTimePercentileMillis;
    }

    public double getMsgNetworkRoundTripTimePercentileMillis() {
        return msgNetworkRoundTripTimePercentileMillis;
    }

    public void setMsgsSentSecs(double msgsSentSecs) {
        this.msgsSentSecs = msgsSentSecs;
    }

    public double getMsgsSentSecs() {
        return msgsSentSecs;
    }

    public void setRecordBacklogDelayTimePercentileMillis(double recordBacklogDelayTimePercentileMillis) {
        this.recordBacklogDelayTimePercentileMillis =
                recordBacklogDelayTimePercentileMillis;
    }

    public double getRecordBacklogDelayTimePercentileMillis() {
        return recordBacklogDelayTimePercentileMillis;
    }

    public void setSendTimeoutMillis(double sendTimeoutMillis) {
        this.sendTimeoutMillis = sendTimeoutMillis;
    }

    public double getSendTimeoutMillis() {
        return sendTimeoutMillis;
    }

    public void setTotalEntriesSent(double totalEntriesSent) {
        this.totalEntriesSent = totalEntriesSent;
    }

    public double getTotalEntriesSent() {
        return totalEntriesSent;
    }

    public void setTotalMsgSent(double totalMsgSent) {
        this.totalMsgSent = totalMsgSent;
    }

    public double getTotalMsgSent() {
        return totalMsgSent;
    }

    public void setTotalMsgUnacked(double totalMsgUnacked) {
        this.totalMsgUnacked = totalMsgUnacked;
    }

    public double getTotalMsgUnacked() {
        return totalMsgUnacked;
    }

    public void setTotalRecordsSent(double totalRecordsSent) {
        this.totalRecordsSent = totalRecordsSent;
    }

    public double getTotalRecordsSent() {
        return totalRecordsSent;
    }

    public void setCurrentBandwidth(double currentBandwidth) {
        this.currentBandwidth = currentBandwidth;
    }

    public double getCurrentBandwidth() {
        return currentBandwidth;
    }

    public void setMaxBandwidth(double maxBandwidth) {
        this.maxBandwidth = maxBandwidth;
    }

    public double getMaxBandwidth() {
        return maxBandwidth;
    }

    /**
     * Destination and state are free-form strings kept apart from destClusterName; only
     * destClusterName is used for ordering.
     */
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
     * Any int is stored; the bean gives no meaning to particular status values.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Ordered by service name followed by destination cluster name, without case. A null name
     * compares as "null".
     */
    @Override
    public int compareTo(FederationDestinationTableBean o) {

        // case-insensitive order by service name followed by destination cluster name
        int c = String.valueOf(this.serviceName).toUpperCase(Locale.US).compareTo(String.valueOf(o.serviceName).toUpperCase(Locale.US));
        // For service names "fedSvc" and "FEDSVC" both sides become "FEDSVC", c is 0, and the
        // order falls through to the cluster names.
        if (c != 0)
            return c;
        // Same upper-casing for the cluster names: "ClusterA" against "clusterB" compares
        // "CLUSTERA" with "CLUSTERB" and returns a negative value. A null name becomes "NULL", so
        // it sorts after "abc" but before "zzz".
        return String.valueOf(this.destClusterName).toUpperCase(Locale.US).compareTo(String.valueOf(o.destClusterName).toUpperCase(Locale.US));
    }

    /**
     * Stored as given; a null here is not replaced by any default.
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
