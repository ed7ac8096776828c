/*
 * Holds one federation destination row: its identity (service, cluster, node, partition), its
 * target, its throughput and message counters, and a numeric status. compareTo sets the sort order
 * from the service and cluster names alone. getModifiedStatus turns the status code into display
 * text through CoherenceUtil resource lookups. Every other member is a plain getter or setter that
 * stores or returns its value without checks.
 */
package oracle.sysman.as.coherence.ui.service;

import java.util.Locale;

import oracle.sysman.as.coherence.model.utils.CoherenceUtil;

/**
 * Row bean for a federation destination. Rows order by service name followed by cluster name.
 */
public class ServiceFederationDestinationTable implements Comparable<ServiceFederationDestinationTable> {
	/**
	 * Kept apart from serviceName. compareTo ignores it, along with the node, partition and
	 * counters, so two rows with equal service and cluster names compare as 0 even when these
	 * differ.
	 */
	private String name;
	private String serviceName;
	private String  clusterName;
	private String  domainPartition;
	private String domainPartitionTgtName;
	private String  nodeName;
	/**
	 * The numeric fields start at 0.0 until set, so a row that is never filled shows zero rather
	 * than a blank.
	 */
	private double bytesSentPerSecond;
	private double currentBandwidthMbps;
	private double totalEntriesSent;
	/**
	 * Stored on its own. Nothing here derives it from totalBytesSent or keeps the two in step.
	 */
	private double totalMegaBytesSent;
	private double totalBytesSent;
	private double totalMessagesUnacknowleged;
	private double messagesSentPerSecond;
	private double totalMessagesSent;
	
	/**
	 * Free text kept apart from the numeric status. getModifiedStatus reads only status, never
	 * this field.
	 */
	private String state;
	/**
	 * An int that defaults to 0, which getModifiedStatus reports as OK. A row whose status was
	 * never set therefore reads as OK.
	 */
	private int status;
	private String targetName;
	private String targetType;
	
	@Override
	public int compareTo(ServiceFederationDestinationTable o) {
		
		// The service names are compared first, then the cluster names. A null name becomes the
		// text "null". Locale.US makes the uppercasing independent of the default locale.
		int c = String.valueOf(this.serviceName).toUpperCase(Locale.US).compareTo(String.valueOf(o.serviceName).toUpperCase(Locale.US));
		// Equal service names, even in different case such as "Fed" and "FED", give c = 0, so the
		// cluster name decides the order.
		if (c != 0)
			return c;
		// Two null cluster names both become "NULL" and compare as 0. Against real names, a null
		// sorts like the text "NULL": after "ABC" but before "OTHER".
		return String.valueOf(this.clusterName).toUpperCase(Locale.US).compareTo(String.valueOf(o.clusterName).toUpperCase(Locale.US));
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
	
	public void setState(String state) {
		this.state = state;
	}

	public String getState() {
		return state;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
	/**
	 * Status codes: 0 is OK, 1 is WARN and 2 is ERROR. Any other value, including negatives, shows
	 * as unknown.
	 */
	public String  getModifiedStatus()	{
		String modStatus = "";
		if (status== 0) // OK
			modStatus = CoherenceUtil.getResourceString("FED_STAT_OK");
		else if (status == 1) // WARN
			modStatus = CoherenceUtil.getResourceString("FED_STAT_WARN");
		else if (status== 2) // ERROR
			modStatus = CoherenceUtil.getResourceString("FED_STAT_ERROR");
		else modStatus = CoherenceUtil.getResourceString("UNKNOWN");
		// The result is whatever the resource lookup returns for the chosen key. For example,
		// status 3 takes the final branch and uses the "UNKNOWN" key.
		return modStatus;
	}
	public void setBytesSentPerSecond(double bytesSentPerSecond) {
		this.bytesSentPerSecond = bytesSentPerSecond;
	}

	public double getBytesSentPerSecond() {
		return bytesSentPerSecond;
	}
	public void setCurrentBandwidthMbps(double currentBandwidthMbps) {
		this.currentBandwidthMbps = currentBandwidthMbps;
	}

	public double getCurrentBandwidthMbps() {
		return currentBandwidthMbps;
	}
	
	public void setTotalEntriesSent(double totalEntriesSent) {
		this.totalEntriesSent = totalEntriesSent;
	}

	public double getTotalEntriesSent() {
		return totalEntriesSent;
	}
	
	public void setTotalBytesSent(double totalBytesSent) {
		this.totalBytesSent = totalBytesSent;
	}
	
	public double getTotalBytesSent() {
		return totalBytesSent;
	}
	
	public void setTotalMessagesUnacknowleged(double totalMessagesUnacknowleged) {
		this.totalMessagesUnacknowleged = totalMessagesUnacknowleged;
	}

	public double getTotalMessagesUnacknowleged() {
		return totalMessagesUnacknowleged;
	}
	
	public void setMessagesSentPerSecond(double messagesSentPerSecond) {
		this.messagesSentPerSecond = messagesSentPerSecond;
	}

	public double getMessagesSentPerSecond() {
		return messagesSentPerSecond;
	}
	
	public void setTotalMessagesSent(double totalMessagesSent) {
		this.totalMessagesSent = totalMessagesSent;
	}
	
	public double getTotalMessagesSent() {
		return totalMessagesSent;
	}
	/**
	 * @param nodeName the nodeName to set
	 */
	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	/**
	 * @return the nodeName
	 */
	public String getNodeName() {
		return nodeName;
	}

	/**
	 * @param totalMegaBytesSent the totalMegaBytesSent to set
	 */
	public void setTotalMegaBytesSent(double totalMegaBytesSent) {
		this.totalMegaBytesSent = totalMegaBytesSent;
	}

	/**
	 * @return the totalMegaBytesSent
	 */
	public double getTotalMegaBytesSent() {
		return totalMegaBytesSent;
	}

	/**
	 * @param domainPartition the domainPartition to set
	 */
	public void setDomainPartition(String domainPartition) {
		this.domainPartition = domainPartition;
	}

	/**
	 * @return the domainPartition
	 */
	public String getDomainPartition() {
		return domainPartition;
	}

	/**
	 * @param domainPartitionTgtName the domainPartitionTgtName to set
	 */
	public void setDomainPartitionTgtName(String domainPartitionTgtName) {
		// Set independently of domainPartition. Nothing in this class checks that the two are both
		// present or agree with each other.
		this.domainPartitionTgtName = domainPartitionTgtName;
	}

	/**
	 * @return the domainPartitionTgtName
	 */
	public String getDomainPartitionTgtName() {
		return domainPartitionTgtName;
	}
	
}
