/*
 * Holds running totals, averages, rates and last-purge times for an entity cache, grouped as
 * memory purges, disk purges, rejections, renewals and current entries. Each property is a plain
 * field with a getter and setter. Nothing here computes any figure, so totals, averages and
 * percentages hold whatever the filling code set. Relations between them, such as total entries
 * against the persistent and transient counts, are not enforced.
 */
package oracle.sysman.as.wlsc.model.cvo.xmlregistry;

import java.util.Date;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class XMLEntityCacheMonitorCumulativeBean extends ConsoleValueObject {

	/**
	 * These are the only String fields and are null until set; numeric fields start at 0 and the
	 * two Date fields at null.
	 */
	private String entityCacheName;
	private String serverName;
	/**
	 * The memory purge group holds the number of purges, items purged, average entry size, last
	 * purge time and hourly rate. Counts are long while averages and rates are double, so
	 * fractional values are kept.
	 */
	private long totalNumberMemoryPurges;
	private long totalItemsMemoryPurged;
	private double avgEntrySizeMemoryPurged;
	/**
	 * java.util.Date is mutable and is stored by reference; getMostRecentMemoryPurge returns the
	 * same object, so changing it changes this bean.
	 */
	private Date mostRecentMemoryPurge;
	private double memoryPurgesPerHour;
	/**
	 * The disk purge group is laid out the same way as the memory group, with the same types.
	 */
	private long totalNumberDiskPurges;
	private long totalItemsDiskPurged;
	private double avgEntrySizeDiskPurged;
	private Date mostRecentDiskPurge;
	private double diskPurgesPerHour;
	/**
	 * percentRejected is stored as given, not worked out from totalNumberOfRejections, so setting
	 * only the count leaves it at 0.0.
	 */
	private long totalNumberOfRejections;
	private long totalSizeOfRejections;
	private double percentRejected;
	private long totalNumberOfRenewals;
	/**
	 * The last six fields share names and types with fields of XMLEntityCacheMonitorCurrentBean,
	 * so setters of the same names fill either bean.
	 */
	private long totalCurrentEntries;
	private long totalPersistentCurrentEntries;
	private long totalTransientCurrentEntries;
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

	public double getAvgEntrySizeDiskPurged() {
		return avgEntrySizeDiskPurged;
	}

	public void setAvgEntrySizeDiskPurged(double avgEntrySizeDiskPurged) {
		this.avgEntrySizeDiskPurged = avgEntrySizeDiskPurged;
	}

	public double getAvgEntrySizeMemoryPurged() {
		return avgEntrySizeMemoryPurged;
	}

	public void setAvgEntrySizeMemoryPurged(double avgEntrySizeMemoryPurged) {
		this.avgEntrySizeMemoryPurged = avgEntrySizeMemoryPurged;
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

	public double getDiskPurgesPerHour() {
		return diskPurgesPerHour;
	}

	public void setDiskPurgesPerHour(double diskPurgesPerHour) {
		this.diskPurgesPerHour = diskPurgesPerHour;
	}

	public double getMemoryPurgesPerHour() {
		return memoryPurgesPerHour;
	}

	public void setMemoryPurgesPerHour(double memoryPurgesPerHour) {
		this.memoryPurgesPerHour = memoryPurgesPerHour;
	}

	public Date getMostRecentDiskPurge() {
		return mostRecentDiskPurge;
	}

	/**
	 * Stores the given Date reference, so the caller must not reuse that Date object for a later
	 * reading.
	 */
	public void setMostRecentDiskPurge(Date mostRecentDiskPurge) {
		this.mostRecentDiskPurge = mostRecentDiskPurge;
	}

	public Date getMostRecentMemoryPurge() {
		return mostRecentMemoryPurge;
	}

	public void setMostRecentMemoryPurge(Date mostRecentMemoryPurge) {
		this.mostRecentMemoryPurge = mostRecentMemoryPurge;
	}

	public double getPercentRejected() {
		return percentRejected;
	}

	public void setPercentRejected(double percentRejected) {
		this.percentRejected = percentRejected;
	}

	public long getTotalCurrentEntries() {
		return totalCurrentEntries;
	}

	public void setTotalCurrentEntries(long totalCurrentEntries) {
		this.totalCurrentEntries = totalCurrentEntries;
	}

	public long getTotalItemsDiskPurged() {
		return totalItemsDiskPurged;
	}

	public void setTotalItemsDiskPurged(long totalItemsDiskPurged) {
		this.totalItemsDiskPurged = totalItemsDiskPurged;
	}

	public long getTotalItemsMemoryPurged() {
		return totalItemsMemoryPurged;
	}

	public void setTotalItemsMemoryPurged(long totalItemsMemoryPurged) {
		this.totalItemsMemoryPurged = totalItemsMemoryPurged;
	}

	public long getTotalNumberDiskPurges() {
		return totalNumberDiskPurges;
	}

	public void setTotalNumberDiskPurges(long totalNumberDiskPurges) {
		this.totalNumberDiskPurges = totalNumberDiskPurges;
	}

	public long getTotalNumberMemoryPurges() {
		return totalNumberMemoryPurges;
	}

	public void setTotalNumberMemoryPurges(long totalNumberMemoryPurges) {
		this.totalNumberMemoryPurges = totalNumberMemoryPurges;
	}

	public long getTotalNumberOfRejections() {
		return totalNumberOfRejections;
	}

	public void setTotalNumberOfRejections(long totalNumberOfRejections) {
		this.totalNumberOfRejections = totalNumberOfRejections;
	}

	/**
	 * Example: on a bean where only setServerName ran, getTotalNumberOfRenewals returns 0,
	 * getAvgTimeout returns 0.0 and getMostRecentDiskPurge returns null.
	 */
	public long getTotalNumberOfRenewals() {
		return totalNumberOfRenewals;
	}

	public void setTotalNumberOfRenewals(long totalNumberOfRenewals) {
		this.totalNumberOfRenewals = totalNumberOfRenewals;
	}

	public long getTotalPersistentCurrentEntries() {
		return totalPersistentCurrentEntries;
	}

	public void setTotalPersistentCurrentEntries(long totalPersistentCurrentEntries) {
		this.totalPersistentCurrentEntries = totalPersistentCurrentEntries;
	}

	public long getTotalSizeOfRejections() {
		return totalSizeOfRejections;
	}

	public void setTotalSizeOfRejections(long totalSizeOfRejections) {
		this.totalSizeOfRejections = totalSizeOfRejections;
	}

	public long getTotalTransientCurrentEntries() {
		return totalTransientCurrentEntries;
	}

	public void setTotalTransientCurrentEntries(long totalTransientCurrentEntries) {
		this.totalTransientCurrentEntries = totalTransientCurrentEntries;
	}
}
