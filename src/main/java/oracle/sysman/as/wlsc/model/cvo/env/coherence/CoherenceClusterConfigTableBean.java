/*
 * Describes one Coherence cluster configuration row: configuration file name, version, clustering
 * mode, transport, security and logging flags, unicast and multicast listen settings, time-to-live
 * and targets. Every getter returns its field and every setter overwrites it without validation.
 * Until set, ints are 0, booleans are false and Strings are null. For most properties the getter
 * and setter are not next to each other, so look for both when adding or renaming one.
 */
package oracle.sysman.as.wlsc.model.cvo.env.coherence;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class CoherenceClusterConfigTableBean extends ConsoleValueObject {

	private String customClusterConfigurationFileName;
	
	private String version;
	
	private String clusteringMode;
	
	private String transport;
	
	private boolean securityFrameworkEnabled;
	
	/**
	 * A plain int with no range check. It is 0 until set, and values outside the 0 to 65535 port
	 * range are stored as given.
	 */
	private int unicastListenPort;
	
	private boolean unicastPortAutoAdjust;
	
	/**
	 * Kept as text and not parsed or checked as an address here.
	 */
	private String multicastListenAddress;
	
	private int multicastListenPort;
	
	/**
	 * No bounds are enforced, so any int that is set is returned unchanged, including zero or a
	 * negative value.
	 */
	private int timeToLive;
	
	/**
	 * The targets are one String, not a list. Any separator inside it is left to whoever builds
	 * the value.
	 */
	private String targets;
	
	private boolean loggingEnabled;
	
	
	public String getCustomClusterConfigurationFileName() {
		return customClusterConfigurationFileName;
	}

	public void setCustomClusterConfigurationFileName(
			String customClusterConfigurationFileName) {
		this.customClusterConfigurationFileName = customClusterConfigurationFileName;
	}

	public boolean isLoggingEnabled() {
		return loggingEnabled;
	}

	public void setLoggingEnabled(boolean loggingEnabled) {
		this.loggingEnabled = loggingEnabled;
	}

	public String getVersion() {
		return version;
	}

	public int getUnicastListenPort() {
		return unicastListenPort;
	}

	public boolean isUnicastPortAutoAdjust() {
		return unicastPortAutoAdjust;
	}

	public String getMulticastListenAddress() {
		return multicastListenAddress;
	}

	public int getMulticastListenPort() {
		return multicastListenPort;
	}

	public int getTimeToLive() {
		return timeToLive;
	}

	public String getTargets() {
		return targets;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setUnicastListenPort(int unicastListenPort) {
		this.unicastListenPort = unicastListenPort;
	}

	public void setUnicastPortAutoAdjust(boolean unicastPortAutoAdjust) {
		this.unicastPortAutoAdjust = unicastPortAutoAdjust;
	}

	public void setMulticastListenAddress(String multicastListenAddress) {
		this.multicastListenAddress = multicastListenAddress;
	}

	public void setMulticastListenPort(int multicastListenPort) {
		this.multicastListenPort = multicastListenPort;
	}

	public void setTimeToLive(int timeToLive) {
		this.timeToLive = timeToLive;
	}

	public void setTargets(String targets) {
		this.targets = targets;
	}

	public void setClusteringMode(String clusteringMode) {
		this.clusteringMode = clusteringMode;
	}

	public String getClusteringMode() {
		return clusteringMode;
	}

	public void setTransport(String transport) {
		this.transport = transport;
	}

	public String getTransport() {
		return transport;
	}

	public void setSecurityFrameworkEnabled(boolean securityFrameworkEnabled) {
		this.securityFrameworkEnabled = securityFrameworkEnabled;
	}

	public boolean isSecurityFrameworkEnabled() {
		return securityFrameworkEnabled;
	}
}
