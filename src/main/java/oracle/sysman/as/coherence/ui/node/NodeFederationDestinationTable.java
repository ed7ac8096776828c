package oracle.sysman.as.coherence.ui.node;

import java.util.Locale;

import oracle.sysman.as.coherence.model.utils.CoherenceUtil;

/**
 * NodeFederationDestination table holds all rows of the Cache Server Federation table
 *
 * @variables
 *
 * name is the name of target
 * serviceName is the federation service name of target
 * clusterName is the cluster name of target
 * bytesSentPerSecond is the Bytes sent per second
 * currentBandwidthMbps is the current bandwidth
 * totalEntriesSent is the Total entries sent
 * totalMegaBytesSent is the Total Megabytes of data sent
 * totalBytesSent is the Total bytes sent
 * totalMessagesUnacknowleged is the Total Messages unacknowledged
 * messagesSentPerSecond is the Messages sent per second
 * totalMessagesSent is the Total Messages sent
 * state is the Federation state
 * status is the Federation status code
 * clsTargetName is the target name of cluster
 * clsTargetType is the target type of cluster
 *
 */
public class NodeFederationDestinationTable implements Comparable<NodeFederationDestinationTable>
{
    private String  name;
    private String  serviceName;
    private String  clusterName;
    private double bytesSentPerSecond;
    private double currentBandwidthMbps;
    private double totalEntriesSent;
    private double totalMegaBytesSent;
    private double totalBytesSent;
    private double totalMessagesUnacknowleged;
    private double messagesSentPerSecond;
    private double totalMessagesSent;
    private String  state;
    private int status;
    private String clsTargetName;
    private String clsTargetType;
    private String domainPartition;
    private String domainPartitionTgtName;

  /**
   * Compare two {@link NodeFederationDestinationTable} objects by service name
   * and cluster name, ignoring case
   * 
   * @param o compares with {@link NodeFederationDestinationTable}
   * 
   * @return an integer based on the logical “compares” operator
   */
    @Override
    public int compareTo(NodeFederationDestinationTable o) {
        // The service names are compared first, then the cluster names; a null service or cluster
        // name compares as the text "null", and a null argument throws a NullPointerException. US
        // locale keeps upper-casing the same on every server locale.
        int c = String.valueOf(this.serviceName).toUpperCase(Locale.US).compareTo(String.valueOf(o.serviceName).toUpperCase(Locale.US));
        if (c != 0)
            return c;
        return String.valueOf(this.clusterName).toUpperCase(Locale.US).compareTo(String.valueOf(o.clusterName).toUpperCase(Locale.US));
    }
    
  /**
   * Set the Name
   * @param name
   */
    public void setName(String name) {
    
      this.name = name;
    }

  /**
   * Get the Name
   * @return the Name 
   */
    public String getName() {

      return name;
    }

  /**
   * Set the Service Name
   * @param serviceName
   */
    public void setServiceName(String serviceName) {

      this.serviceName = serviceName;

    }

  /**
   * Get the Service Name
   * @return the Service Name
   */
    public String getServiceName() {

      return serviceName;

    }

  /**
   * Set the Cluster Name 
   * @param clusterName
   */
    public void setClusterName(String clusterName) {
  
          this.clusterName = clusterName;

    }

  /**
   * Get the Cluster Name
   * @return the Cluster Name
   */
    public String getClusterName() {

        return clusterName;

    }

  /**
   * Set the State
   * @param state
   */
    public void setState(String state) {

        this.state = state;
    }

  /**
   * Get the State
   * @return the State
   */
  public String getState() {

    return state;
  }

 /**
  * Get the Table Status
  * @return Table Status
  */
 public String getModifiedStatus()
 {
   // Maps status codes 0, 1 and 2 to localized OK, warning and error labels; any other code,
   // including negative values, shows the unknown label.
   String modStatus = "";

   if(status == 0)
   {
     modStatus = CoherenceUtil.getResourceString("FED_STAT_OK");
   }
   else if(status == 1)
   {
     modStatus = CoherenceUtil.getResourceString("FED_STAT_WARN");
   }
   else if(status == 2)
   {
     modStatus = CoherenceUtil.getResourceString("FED_STAT_ERROR");
   }
   else
   {
     modStatus = CoherenceUtil.getResourceString("UNKNOWN");
   }

   return modStatus;
 }

  /**
   * Set the Status
   * @param status
   */
  public void setStatus(int status)
  {
     // The raw code is kept; getModifiedStatus turns it into a display label.
     this.status = status;
  }

 /**
  * Get the Status
  * @return the Status
  */
 public int getStatus()
 {
   return status;
 }

  /**
   * Set the BytesSentPerSecond
   * @param bytesSentPerSecond
   */
    public void setBytesSentPerSecond(double bytesSentPerSecond) {
          this.bytesSentPerSecond = bytesSentPerSecond;
    }

  /**
   * Get the BytesSentPerSecond
   * @return the BytesSentPerSecond
   */
    public double getBytesSentPerSecond() {

        return bytesSentPerSecond;

    }

  /**
   * Set the CurrentBandwidthMbps
   * @param currentBandwidthMbps
   */
    public void setCurrentBandwidthMbps(double currentBandwidthMbps) {
          this.currentBandwidthMbps = currentBandwidthMbps;
    }

  /**
   * Get the CurrentBandwidthMbps
   * @return the CurrentBandwidthMbps
   */
    public double getCurrentBandwidthMbps() {

      return currentBandwidthMbps;

    }

  /**
   * Set the TotalEntriesSent
   * @param totalEntriesSent
   */
    public void setTotalEntriesSent(double totalEntriesSent) {

          this.totalEntriesSent = totalEntriesSent;


    }

  /**
   * Get the TotalEntriesSent
   * @return TotalEntriesSent
   */
    public double getTotalEntriesSent() {

        return totalEntriesSent;

    }

  /**
   * Set the TotalBytesSent
   * @param totalBytesSent
   */
    public void setTotalBytesSent(double totalBytesSent) {

        this.totalBytesSent = totalBytesSent;

    }

  /**
   * Get the TotalBytesSent
   * @return the TotalBytesSent
   */
    public double getTotalBytesSent() {

        return totalBytesSent;

    }

  /**
   * Set the TotalMessagesUnacknowleged
   * @param totalMessagesUnacknowleged
   */
    public void setTotalMessagesUnacknowleged(double totalMessagesUnacknowleged) {

        this.totalMessagesUnacknowleged = totalMessagesUnacknowleged;

    }

  /**
   * Get the TotalMessagesUnacknowleged
   * @return TotalMessagesUnacknowleged
   */
    public double getTotalMessagesUnacknowleged() {

        return totalMessagesUnacknowleged;

    }

  /**
   * Set the MessagesSentPerSecond
   * 
   * @param messagesSentPerSecond
   */
    public void setMessagesSentPerSecond(double messagesSentPerSecond) {

       this.messagesSentPerSecond = messagesSentPerSecond;

    }

  /**
   * Get the MessagesSentPerSecond
   * @return the MessagesSentPerSecond
   */
    public double getMessagesSentPerSecond() {

        return messagesSentPerSecond;

    }

  /**
   * Set the TotalMessagesSent
   * @param totalMessagesSent
   */
    public void setTotalMessagesSent(double totalMessagesSent) {

        this.totalMessagesSent = totalMessagesSent;
    }

  /**
   * Get the TotalMessagesSent
   * @return the TotalMessagesSent
   */
    public double getTotalMessagesSent() {

      return totalMessagesSent;

    }

  /**
   * Set the Cluster Target Name
   * @param clsTargetName
   */
    public void setClsTargetName(String clsTargetName) {

       this.clsTargetName = clsTargetName;

    }

  /**
   * Get the Cluster Target Name
   * @return the Cluster Target Name
   */
    public String getClsTargetName() {

      return clsTargetName;

    }

  /**
   * Set the Cluster Target Type
   * @param clsTargetType the target type of cluster
   *
   */
    public void setClsTargetType(String clsTargetType) {

        this.clsTargetType = clsTargetType;
    }

  /**
   * Get the Cluster Target Type
   * @return the Cluster Target Type
   */
    public String getClsTargetType() {

        return clsTargetType;

    }

  /**
   * Set the TotalMegaBytesSent
   * @param totalMegaBytesSent
   */
    public void setTotalMegaBytesSent(double totalMegaBytesSent) {

        this.totalMegaBytesSent = totalMegaBytesSent;

    }

  /**
   * Get the TotalMegaBytesSent
   * @return the  TotalMegaBytesSent
   */
    public double getTotalMegaBytesSent() {

        return totalMegaBytesSent;

    }

  /**
   * Set the DomainPartition
   * @param domainPartition
   */
    public void setDomainPartition(String domainPartition) {

        this.domainPartition = domainPartition;

    }

  /**
   * Get the DomainPartition
   * @return the DomainPartition
   */
    public String getDomainPartition() {

      return domainPartition;

    }

  /**
   * Set the DomainPartitionTgtName
   * @param domainPartitionTgtName
   */
    public void setDomainPartitionTgtName(String domainPartitionTgtName) {

        this.domainPartitionTgtName = domainPartitionTgtName;

    }

  /**
   * Get the DomainPartitionTgtName
   * @return the DomainPartitionTgtName
   */
    public String getDomainPartitionTgtName() {

      return domainPartitionTgtName;

    }
}
