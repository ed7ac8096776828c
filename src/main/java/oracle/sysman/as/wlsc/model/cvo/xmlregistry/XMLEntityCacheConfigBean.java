/*
 * Holds entity cache settings with preset starting values, so a new instance already carries a
 * location and memory, disk and timeout figures before any setter runs.
 */
package oracle.sysman.as.wlsc.model.cvo.xmlregistry;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class XMLEntityCacheConfigBean extends ConsoleValueObject {

	/**
	 * Field initializers supply the defaults: location "xmlcache", memory 500, disk 5, timeout
	 * 120. Setters replace them with no range checks, so zero or negative values are kept.
	 */
	private String cacheLocation = "xmlcache";
	private int cacheMemorySize = 500;
	private int cacheDiskSize = 5;
	private int cacheTimeoutInterval = 120;
	/**
	 * There is no initializer, so maxSize reads 0 until setMaxSize is called.
	 */
	private int maxSize;

	public int getCacheDiskSize() {
		return cacheDiskSize;
	}

	public void setCacheDiskSize(int cacheDiskSize) {
		this.cacheDiskSize = cacheDiskSize;
	}

	public String getCacheLocation() {
		return cacheLocation;
	}

	public void setCacheLocation(String cacheLocation) {
		this.cacheLocation = cacheLocation;
	}

	public int getCacheMemorySize() {
		return cacheMemorySize;
	}

	public void setCacheMemorySize(int cacheMemorySize) {
		this.cacheMemorySize = cacheMemorySize;
	}

	public int getCacheTimeoutInterval() {
		return cacheTimeoutInterval;
	}

	public void setCacheTimeoutInterval(int cacheTimeoutInterval) {
		this.cacheTimeoutInterval = cacheTimeoutInterval;
	}

	public int getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}
}
