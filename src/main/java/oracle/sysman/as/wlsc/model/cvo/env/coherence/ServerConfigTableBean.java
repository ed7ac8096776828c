/*
 * Describes one Coherence server configuration row: its cluster and machine, its unicast listen
 * address and port with the auto-adjust flag, and its automatic restart settings. The fields are
 * plain values with only Java's defaults, so numbers start at 0, flags at false and names at null.
 */
package oracle.sysman.as.wlsc.model.cvo.env.coherence;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ServerConfigTableBean extends ConsoleValueObject {
	
	private String clusterName;
	
	private String machineName;
	
	private String unicastListenAddress;
	
	/**
	 * Not range-checked; it is 0 until set.
	 */
	private int unicastListenPort;
	
	private boolean unicastPortAutoAdjust;
	
	private boolean autoRestart;
	
	/**
	 * The restart interval, maximum and delay are stored and returned as given. This class does
	 * not check them against each other or against autoRestart.
	 */
	private int restartIntervalSeconds;
	
	private int restartMax;
	
	private int restartDelaySeconds;
	
	public String getClusterName() {
		return clusterName;
	}

	public String getMachineName() {
		return machineName;
	}

	public String getUnicastListenAddress() {
		return unicastListenAddress;
	}

	public int getUnicastListenPort() {
		return unicastListenPort;
	}

	public boolean isUnicastPortAutoAdjust() {
		return unicastPortAutoAdjust;
	}

	public boolean isAutoRestart() {
		return autoRestart;
	}

	public int getRestartIntervalSeconds() {
		return restartIntervalSeconds;
	}

	public int getRestartMax() {
		return restartMax;
	}

	public int getRestartDelaySeconds() {
		return restartDelaySeconds;
	}

	public void setClusterName(String clusterName) {
		this.clusterName = clusterName;
	}

	public void setMachineName(String machineName) {
		this.machineName = machineName;
	}

	public void setUnicastListenAddress(String unicastListenAddress) {
		this.unicastListenAddress = unicastListenAddress;
	}

	public void setUnicastListenPort(int unicastListenPort) {
		this.unicastListenPort = unicastListenPort;
	}

	public void setUnicastPortAutoAdjust(boolean unicastPortAutoAdjust) {
		this.unicastPortAutoAdjust = unicastPortAutoAdjust;
	}

	public void setAutoRestart(boolean autoRestart) {
		this.autoRestart = autoRestart;
	}

	public void setRestartIntervalSeconds(int restartIntervalSeconds) {
		this.restartIntervalSeconds = restartIntervalSeconds;
	}

	public void setRestartMax(int restartMax) {
		this.restartMax = restartMax;
	}

	public void setRestartDelaySeconds(int restartDelaySeconds) {
		this.restartDelaySeconds = restartDelaySeconds;
	}
}
