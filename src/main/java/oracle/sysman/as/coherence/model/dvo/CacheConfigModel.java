package oracle.sysman.as.coherence.model.dvo;

import java.util.HashMap;
import java.util.Map;

/**
 * Cache configuration for one cache on one node. toMap flattens it into column-keyed values.
 */
public class CacheConfigModel extends BaseConfigModel implements Cloneable
{

    private   String   cacheName;

    private   String   nodeId;

    private   String   service;

    private   String   tier;

    private   String   loader;

    private   String   refreshTime;

    private   double   batchFactor;

    private   String   description;

    private   double   expiryDelay;

    private   double   flushDelay;

    private   double   highUnits;

    private   double   lowUnits;

    private   String   persistenceType;

    private   double   queueDelay;

    private   double   refreshFactor;

    private   double   requeueThreshold;

/** Map keys used by toMap() */
private static final String[] cacheConfigMetricColumns = {"BatchFactor", "ExpiryDelay", "RefreshFactor", 
                                                            "RequeueThreshold", "FlushDelay", "HighUnits",
                                                            "LowUnits", "QueueDelay"};

/**
 * String metric column names, paired with description, persistenceType, refreshTime and memberName
 * in exactly that order.
 */
private static final String[] cacheConfigMetricStrColumns = {"Description", "PersistenceType", "RefreshTime", "MemberName"};


/**
 * Key column names. The last entry, TargetName, is filled from the inherited cmTargetName and not
 * from a field of this class.
 */
private static final String[] cacheConfigKeyNames = {"Name", "NodeID", "Service", "Tier", "Loader", "TargetName"};

    /**
     * Builds a new raw HashMap on each call with 18 entries, one for each name in the three
     * arrays. The double fields are autoboxed to Double, so a value that was never set appears as
     * 0.0, never as null. String fields may be null, which HashMap allows. If two arrays held the
     * same name, the later put would silently overwrite the earlier one.
     */
    public Map toMap()
    {
    	Map map = new HashMap();
    	map.put(cacheConfigKeyNames[0], this.cacheName);
    	map.put(cacheConfigKeyNames[1], this.nodeId);
    	map.put(cacheConfigKeyNames[2], this.service);
    	map.put(cacheConfigKeyNames[3], this.tier);
    	map.put(cacheConfigKeyNames[4], this.loader);
    	// The target name comes from the base class, so it reflects whatever setCmTargetName last
    	// stored.
    	map.put(cacheConfigKeyNames[5], super.getCmTargetName());
    	map.put(cacheConfigMetricStrColumns[0], this.description);
    	map.put(cacheConfigMetricStrColumns[1], this.persistenceType);
    	map.put(cacheConfigMetricStrColumns[2], this.refreshTime);
    	// memberName is declared near the end of the class, but it is still mapped here under the
    	// MemberName column.
    	map.put(cacheConfigMetricStrColumns[3], this.memberName);
    	map.put(cacheConfigMetricColumns[0], this.batchFactor);
    	map.put(cacheConfigMetricColumns[1], this.expiryDelay);
    	map.put(cacheConfigMetricColumns[2], this.refreshFactor);
    	map.put(cacheConfigMetricColumns[3], this.requeueThreshold);
    	map.put(cacheConfigMetricColumns[4], this.flushDelay);
    	map.put(cacheConfigMetricColumns[5], this.highUnits);
    	map.put(cacheConfigMetricColumns[6], this.lowUnits);
    	map.put(cacheConfigMetricColumns[7], this.queueDelay);
    	return map;
    }
    
    /**
     * Sets the cacheName Attribute
     *
     * @param cacheName the cacheName to be set.
     */
    public void setCacheName( String cacheName )
    {
        this.cacheName = cacheName;
    }


    /**
     * Gets the cacheName Attribute
     *
     * @return the cacheName
     */
    public String getCacheName()
    {
        return cacheName;
    }


    /**
     * Sets the nodeId Attribute
     *
     * @param nodeId the nodeId to be set.
     */
    public void setNodeId( String nodeId )
    {
        this.nodeId = nodeId;
    }


    /**
     * Gets the nodeId Attribute
     *
     * @return the nodeId
     */
    public String getNodeId()
    {
        return nodeId;
    }


    /**
     * Sets the service Attribute
     *
     * @param service the service to be set.
     */
    public void setService( String service )
    {
        this.service = service;
    }


    /**
     * Gets the service Attribute
     *
     * @return the service
     */
    public String getService()
    {
        return service;
    }


    /**
     * Sets the tier Attribute
     *
     * @param tier the tier to be set.
     */
    public void setTier( String tier )
    {
        this.tier = tier;
    }


    /**
     * Gets the tier Attribute
     *
     * @return the tier
     */
    public String getTier()
    {
        return tier;
    }


    /**
     * Sets the loader Attribute
     *
     * @param loader the loader to be set.
     */
    public void setLoader( String loader )
    {
        this.loader = loader;
    }


    /**
     * Gets the loader Attribute
     *
     * @return the loader
     */
    public String getLoader()
    {
        return loader;
    }


    /**
     * Sets the refreshTime Attribute
     *
     * @param refreshTime the refreshTime to be set.
     */
    public void setRefreshTime( String refreshTime )
    {
        this.refreshTime = refreshTime;
    }


    /**
     * Gets the refreshTime Attribute
     *
     * @return the refreshTime
     */
    public String getRefreshTime()
    {
        return refreshTime;
    }


    /**
     * Sets the batchFactor Attribute
     *
     * @param batchFactor the batchFactor to be set.
     */
    public void setBatchFactor( double batchFactor )
    {
        this.batchFactor = batchFactor;
    }


    /**
     * Gets the batchFactor Attribute
     *
     * @return the batchFactor
     */
    public double getBatchFactor()
    {
        return batchFactor;
    }


    /**
     * Sets the description Attribute
     *
     * @param description the description to be set.
     */
    public void setDescription( String description )
    {
        this.description = description;
    }


    /**
     * Gets the description Attribute
     *
     * @return the description
     */
    public String getDescription()
    {
        return description;
    }


    /**
     * Sets the expiryDelay Attribute
     *
     * @param expiryDelay the expiryDelay to be set.
     */
    public void setExpiryDelay( double expiryDelay )
    {
        this.expiryDelay = expiryDelay;
    }


    /**
     * Gets the expiryDelay Attribute
     *
     * @return the expiryDelay
     */
    public double getExpiryDelay()
    {
        return expiryDelay;
    }


    /**
     * Sets the flushDelay Attribute
     *
     * @param flushDelay the flushDelay to be set.
     */
    public void setFlushDelay( double flushDelay )
    {
        this.flushDelay = flushDelay;
    }


    /**
     * Gets the flushDelay Attribute
     *
     * @return the flushDelay
     */
    public double getFlushDelay()
    {
        return flushDelay;
    }


    /**
     * Sets the highUnits Attribute
     *
     * @param highUnits the highUnits to be set.
     */
    public void setHighUnits( double highUnits )
    {
        this.highUnits = highUnits;
    }


    /**
     * Gets the highUnits Attribute
     *
     * @return the highUnits
     */
    public double getHighUnits()
    {
        return highUnits;
    }


    /**
     * Sets the lowUnits Attribute
     *
     * @param lowUnits the lowUnits to be set.
     */
    public void setLowUnits( double lowUnits )
    {
        this.lowUnits = lowUnits;
    }


    /**
     * Gets the lowUnits Attribute
     *
     * @return the lowUnits
     */
    public double getLowUnits()
    {
        return lowUnits;
    }


    /**
     * Sets the persistenceType Attribute
     *
     * @param persistenceType the persistenceType to be set.
     */
    public void setPersistenceType( String persistenceType )
    {
        this.persistenceType = persistenceType;
    }


    /**
     * Gets the persistenceType Attribute
     *
     * @return the persistenceType
     */
    public String getPersistenceType()
    {
        return persistenceType;
    }


    /**
     * Sets the queueDelay Attribute
     *
     * @param queueDelay the queueDelay to be set.
     */
    public void setQueueDelay( double queueDelay )
    {
        this.queueDelay = queueDelay;
    }


    /**
     * Gets the queueDelay Attribute
     *
     * @return the queueDelay
     */
    public double getQueueDelay()
    {
        return queueDelay;
    }


    /**
     * Sets the refreshFactor Attribute
     *
     * @param refreshFactor the refreshFactor to be set.
     */
    public void setRefreshFactor( double refreshFactor )
    {
        this.refreshFactor = refreshFactor;
    }


    /**
     * Gets the refreshFactor Attribute
     *
     * @return the refreshFactor
     */
    public double getRefreshFactor()
    {
        return refreshFactor;
    }


    /**
     * Sets the requeueThreshold Attribute
     *
     * @param requeueThreshold the requeueThreshold to be set.
     */
    public void setRequeueThreshold( double requeueThreshold )
    {
        this.requeueThreshold = requeueThreshold;
    }


    /**
     * Gets the requeueThreshold Attribute
     *
     * @return the requeueThreshold
     */
    public double getRequeueThreshold()
    {
        return requeueThreshold;
    }

	/**
	 * memberName is not part of cacheConfigKeyNames, so in toMap it is treated as a metric value
	 * and not as a key.
	 */
	private String memberName;

    public void setMemberName(String memberName)
	{
        this.memberName = memberName;
	}

    public String getMemberName()
	{
        return memberName;
	}
}
