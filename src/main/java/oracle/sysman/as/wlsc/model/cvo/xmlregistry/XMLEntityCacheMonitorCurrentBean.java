/*
 * Holds a point-in-time reading for an entity cache: memory and disk usage, current entry counts
 * split into persistent and transient, average transient and persistent percentages, and the
 * average timeout. Unlike the cumulative bean it has no purge, rejection or renewal figures. All
 * values are plain fields stored as set.
 */
package oracle.sysman.as.wlsc.model.cvo.xmlregistry;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class XMLEntityCacheMonitorCurrentBean extends ConsoleValueObject {

	private String entityCacheName;
	private String serverName;
	/**
	 * Usage values are long and no unit is fixed here; they start at 0 and are kept as set,
	 * including negatives.
	 */
	private long memoryUsage;
	private long diskUsage;
	/**
	 * totalCurrentEntries is not recomputed from the persistent and transient counts, so setting
	 * those two leaves it unchanged.
	 */
	private long totalCurrentEntries;
	private long totalPersistentCurrentEntries;
	private long totalTransientCurrentEntries;
	/**
	 * These doubles start at 0.0, and nothing keeps the two percentages summing to 100.
	 */
	private double avgPercentTransient;
	private double avgPercentPersistent;
	private double avgTimeout;

	public String getEntityCacheName() {
		return entityCacheName;
	}

	public void setEntityCacheName(String entityCacheName) {
		this.entityCacheName = entityCacheName;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public double getAvgPercentPersistent() {
		return avgPercentPersistent;
	}

	public void setAvgPercentPersistent(double avgPercentPersistent) {
		this.avgPercentPersistent = avgPercentPersistent;
	}

	public double getAvgPercentTransient() {
		return avgPercentTransient;
	}

	public void setAvgPercentTransient(double avgPercentTransient) {
		this.avgPercentTransient = avgPercentTransient;
	}

	public double getAvgTimeout() {
		return avgTimeout;
	}

	public void setAvgTimeout(double avgTimeout) {
		this.avgTimeout = avgTimeout;
	}

	public long getDiskUsage() {
		return diskUsage;
	}

	public void setDiskUsage(long diskUsage) {
		this.diskUsage = diskUsage;
	}

	public long getMemoryUsage() {
		return memoryUsage;
	}

	public void setMemoryUsage(long memoryUsage) {
		this.memoryUsage = memoryUsage;
	}

	public long getTotalCurrentEntries() {
		return totalCurrentEntries;
	}

	public void setTotalCurrentEntries(long totalCurrentEntries) {
		this.totalCurrentEntries = totalCurrentEntries;
	}

	public long getTotalPersistentCurrentEntries() {
		return totalPersistentCurrentEntries;
	}

	public void setTotalPersistentCurrentEntries(long totalPersistentCurrentEntries) {
		this.totalPersistentCurrentEntries = totalPersistentCurrentEntries;
	}

	public long getTotalTransientCurrentEntries() {
		return totalTransientCurrentEntries;
	}

	public void setTotalTransientCurrentEntries(long totalTransientCurrentEntries) {
		this.totalTransientCurrentEntries = totalTransientCurrentEntries;
	}
}
