/*
 * Carries a server's cluster-related settings for a console view as plain properties. These cover
 * replication groups, the interface address, replication ports, and a cluster weight together with
 * minimum, maximum and default values for that weight. Every setter stores its argument as given
 * and every getter returns it. No method reads another field.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ServerConfigClusterBean extends ConsoleValueObject {

	private boolean exalogicOptimizationsEnabled;
	private String replicationGroup;
	private String preferredSecondaryGroup;
	/**
	 * The weight is never checked against clusterWeightMinValue or clusterWeightMaxValue, so a
	 * value outside that range is stored as-is and any bounding is left to callers.
	 */
	private int clusterWeight;
	private String interfaceAddress;
	/**
	 * Kept as a single String rather than a number or list, so any parsing of the ports falls to
	 * the caller.
	 */
	private String replicationPorts;
	/**
	 * These three bound fields start at 0, so on a fresh bean the minimum, maximum and default all
	 * read 0 until set.
	 */
	private int clusterWeightMinValue;
    private int clusterWeightMaxValue;
    private int clusterWeightDefaultValue;
    
	public boolean isExalogicOptimizationsEnabled() {
		return exalogicOptimizationsEnabled;
	}

	public void setExalogicOptimizationsEnabled(boolean exalogicOptimizationsEnabled) {
		this.exalogicOptimizationsEnabled = exalogicOptimizationsEnabled;
	}

	public String getReplicationPorts() {
		return replicationPorts;
	}

	public void setReplicationPorts(String replicationPorts) {
		this.replicationPorts = replicationPorts;
	}

	public String getReplicationGroup() {
		return replicationGroup;
	}

	public void setReplicationGroup(String value) {
		this.replicationGroup = value;
	}

	public String getPreferredSecondaryGroup() {
		return preferredSecondaryGroup;
	}

	public void setPreferredSecondaryGroup(String value) {
		this.preferredSecondaryGroup = value;
	}

	public int getClusterWeight() {
		return clusterWeight;
	}

	public void setClusterWeight(int value) {
		this.clusterWeight = value;
	}

	public String getInterfaceAddress() {
		return interfaceAddress;
	}

	public void setInterfaceAddress(String value) {
		this.interfaceAddress = value;
	}

	public void setClusterWeightMinValue(int clusterWeightMinValue) {
		this.clusterWeightMinValue = clusterWeightMinValue;
	}

	public int getClusterWeightMinValue() {
		return clusterWeightMinValue;
	}

	public void setClusterWeightMaxValue(int clusterWeightMaxValue) {
		this.clusterWeightMaxValue = clusterWeightMaxValue;
	}

	public int getClusterWeightMaxValue() {
		return clusterWeightMaxValue;
	}

	public void setClusterWeightDefaultValue(int clusterWeightDefaultValue) {
		this.clusterWeightDefaultValue = clusterWeightDefaultValue;
	}

	public int getClusterWeightDefaultValue() {
		return clusterWeightDefaultValue;
	}

}
