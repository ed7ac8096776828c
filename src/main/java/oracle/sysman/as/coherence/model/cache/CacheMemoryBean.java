package oracle.sysman.as.coherence.model.cache;

/**
 * Cache Memory Bean for Caches Table Chart.
 */
public class CacheMemoryBean {
	/** type of cache */
	private String typeOfCache 				= null;
	/** Cache Objects value */
	private long totalCacheObjects 			= -1;
	/** Memory Size */
	private double totalMemory 				= -1;
	/** Units of Memory */
	private String unit 					= null;
	/** current Memory Avg */
	private float memoryAvailMB 			= -1;
	/** Cache Objects */
	private float cacheObjects 				= -1;
	/** Max Memory */
	private float cacheUnits 				= -1;
	/**
	 * @param typeOfCache the typeOfCache to set
	 */
	public void setTypeOfCache(String typeOfCache) {
		this.typeOfCache = typeOfCache;
	}
	/**
	 * @return the typeOfCache
	 */
	public String getTypeOfCache() {
		return typeOfCache;
	}
	
	/**
	 * @param totalCacheObjects the totalCacheObjects to set
	 */
	public void setTotalCacheObjects(long totalCacheObjects) {
		this.totalCacheObjects = totalCacheObjects;
	}
	/**
	 * @return the totalCacheObjects
	 */
	public long getTotalCacheObjects() {
		return totalCacheObjects;
	}
	
	/**
	 * @param totalMemory the totalMemory to set
	 */
	public void setTotalMemory(double totalMemory) {
		this.totalMemory = totalMemory;
	}
	/**
	 * @return the totalMemory
	 */
	public double getTotalMemory() {
		return totalMemory;
	}
	
	/**
	 * @param memoryAvailMB the memoryAvailMB to set
	 */
	public void setMemoryAvailMB(float memoryAvailMB) {
		this.memoryAvailMB = memoryAvailMB;
	}
	/**
	 * @return the memoryAvailMB
	 */
	public float getMemoryAvailMB() {
		return memoryAvailMB;
	}
	
	/**
	 * @param cacheObjects the cacheObjects to set
	 */
	public void setCacheObjects(float cacheObjects) {
		this.cacheObjects = cacheObjects;
	}
	/**
	 * @return the cacheObjects
	 */
	public float getCacheObjects() {
		return cacheObjects;
	}
	
	/**
	 * @param cacheUnits the cacheUnits to set
	 */
	public void setCacheUnits(float cacheUnits) {
		this.cacheUnits = cacheUnits;
	}
	/**
	 * @return the cacheUnits
	 */
	public float getCacheUnits() {
		return cacheUnits;
	}
	/**
	 * @param unit the unit to set
	 */
	public void setUnit(String unit) {
		this.unit = unit;
	}
	/**
	 * @return the unit
	 */
	public String getUnit() {
		return unit;
	}
	
}
