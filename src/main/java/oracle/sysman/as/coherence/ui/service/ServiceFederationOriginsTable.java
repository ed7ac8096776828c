package oracle.sysman.as.coherence.ui.service;

import java.util.Locale;

/**
 * 
 * Class containing all the data  for the table - for federation origins records
 */
public class ServiceFederationOriginsTable implements
		Comparable<ServiceFederationOriginsTable> {

	private String name;
	private String targetName;
	private String targetType;
	private String nodeName;
	private String serviceName;
	private String domainPartition;
	private String domainPartitionTgtName;
	private String clusterName;
	/**
	 * All counters and rates are kept as double, including totals that may arrive as whole
	 * numbers.
	 */
	private double bytesRecPerSec;
	/**
	 * Kept separately from totalBytesRec; neither setter derives one value from the other.
	 */
	private double totalMegaBytesRec;
	private double totalBytesRec;
	private double messagesRecPerSec;
	private double recordBacklogDelayTime;
	private double totalEntriesRec;
	private double messagesApplyTime;
	private double totalRecordsRec;
	private double totalMessagesRec;
	private double totalMessagesUnacknowleged;

	@Override
	public int compareTo(ServiceFederationOriginsTable o) {
		int c = String.valueOf(this.serviceName).toUpperCase(Locale.US)
				.compareTo(String.valueOf(o.serviceName).toUpperCase(Locale.US));
		if (c != 0)
			return c;
		return String.valueOf(this.clusterName).toUpperCase(Locale.US)
				.compareTo(String.valueOf(o.clusterName).toUpperCase(Locale.US));
	}

	/**
	 * Sets the name
	 * 
	 * @param name
	 *            the new name value
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Gets the name
	 * 
	 * @return the name value
	 */
	public String getName() {
		return name;
	}
	/**
	 * Sets the target name
	 * 
	 * @param targetName
	 *            the new target name value
	 */
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	/**
	 * Gets the taget name
	 * 
	 * @return the target name value
	 */
	public String getTargetName() {
		return targetName;
	}
	/**
	 * Sets the target type
	 * 
	 * @param targetType
	 *            the new target type value
	 */
	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	/**
	 * Gets the target type
	 * 
	 * @return the target type value
	 */
	public String getTargetType() {
		return targetType;
	}

	/**
	 * Sets the service name
	 * 
	 * @param serviceName
	 *            the new service name value
	 */
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	/**
	 * Gets the service name 
	 * 
	 * @return the service name value
	 */
	public String getServiceName() {
		return serviceName;
	}

	/**
	 * Sets the cluster name 
	 * 
	 * @param clusterName
	 *            the new cluster name value
	 */
	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

	/**
	 * Get the cluster name
	 * 
	 * @return the cluster name value
	 */
	public String getClusterName() {
		return clusterName;
	}

	/**
	 * Sets the bytes received per sec
	 * 
	 * @param bytesRecPerSec
	 *            the new bytes received per sec value
	 */
	public void setBytesRecPerSec(double bytesRecPerSec) {
		this.bytesRecPerSec = bytesRecPerSec;
	}

	/**
	 * Get the bytes received per sec
	 * 
	 * @return the bytes received per sec value
	 */
	public double getBytesRecPerSec() {
		return bytesRecPerSec;
	}

	/**
	 *  Sets the total bytes received
	 * 
	 * @param totalBytesRec
	 *            the new value for the total bytes received
	 */
	public void setTotalBytesRec(double totalBytesRec) {
		this.totalBytesRec = totalBytesRec;
	}

	/**
	 * Get the total bytes received
	 * 
	 * @return the total bytes received value
	 */
	public double getTotalBytesRec() {
		return totalBytesRec;
	}

	/**
	 * set  messages received pers  sec for a service
	 * @param messagesRecPerSec
	 */
	public void setMessagesRecPerSec(double messagesRecPerSec) {
		this.messagesRecPerSec = messagesRecPerSec;
	}

	/**
	 * Get the  messages received per second for a service
	 * 
	 * @return the messages received per sec  value
	 */
	public double getMessagesRecPerSec() {
		return messagesRecPerSec;
	}

	/**
	 * Set the time in milli secs the oldest queued item waited in the queue
	 * before it was processed
	 * 
	 * @param recordBacklogDelayTime
	 * 
	 */
	public void setRecordBacklogDelayTime(double recordBacklogDelayTime) {
		this.recordBacklogDelayTime = recordBacklogDelayTime;
	}

	/**
	 * Get the time in milli secs the oldest queued item waited in the queue
	 * before it was processed
	 * 
	 * @return recordBacklogDelayTime
	 */
	public double getRecordBacklogDelayTime() {
		return recordBacklogDelayTime;
	}

	/**
	 * Sets the total entries received for a service
	 * 
	 * @param totalEntriesRec
	 *            the new value for the total entries received for a service
	 */
	public void setTotalEntriesRec(double totalEntriesRec) {
		this.totalEntriesRec = totalEntriesRec;
	}

	/**
	 * Get the total entries received
	 * 
	 * @return the total entries received value
	 */
	public double getTotalEntriesRec() {
		return totalEntriesRec;
	}

	/**
	 * Set the average time in milli secs per messages processed
	 * 
	 * @param messagesApplyTime
	 * 
	 */
	public void setMessagesApplyTime(double messagesApplyTime) {
		this.messagesApplyTime = messagesApplyTime;
	}

	/**
	 * Get the average time in milli secs per messages processed
	 * 
	 * @return messagesApplyTime
	 */
	public double getMessagesApplyTime() {
		return messagesApplyTime;
	}

	/**
	 * Sets the total records received for a service
	 * 
	 * @param totalRecordsRec
	 *            the new value for the total records received for a service
	 */
	public void setTotalRecordsRec(double totalRecordsRec) {
		this.totalRecordsRec = totalRecordsRec;
	}

	/**
	 * Get the total records received
	 * 
	 * @return the total records received value
	 */
	public double getTotalRecordsRec() {
		return totalRecordsRec;
	}

	/**
	 * Sets the total messages received for a service
	 * 
	 * @param totalMessagesRec
	 *            the new value for total messages received for a service
	 */
	public void setTotalMessagesRec(double totalMessagesRec) {
		this.totalMessagesRec = totalMessagesRec;
	}

	/**
	 * Get the total messages received 
	 * 
	 * @return the total messages received value
	 */
	public double getTotalMessagesRec() {
		return totalMessagesRec;
	}

	/**
	 * Sets the total messages unacknowledged 
	 * 
	 * @param totalMessagesUnacknowleged
	 *            the new value for the total messages unackowledged
	 */
	public void setTotalMessagesUnacknowleged(double totalMessagesUnacknowleged) {
		this.totalMessagesUnacknowleged = totalMessagesUnacknowleged;
	}

	/**
	 * Get the total messages unacknowledged value
	 * 
	 * @return the total messages unacknowledged value
	 */
	public double getTotalMessagesUnacknowleged() {
		return totalMessagesUnacknowleged;
	}

	/**
	 * Sets the node name 
	 * @param nodeName
	 */
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	/**
	 * Gets the node name 
	 * @return the node name value
	 */
	public String getNodeName() {
		return nodeName;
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
