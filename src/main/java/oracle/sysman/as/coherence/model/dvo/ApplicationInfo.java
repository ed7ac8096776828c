/*
 * Holds what was gathered for one named application: five separate CacheInfo references, two float
 * update rates and two int counts, each read and written through its own getter and setter. Only
 * the constructor sets the name, so until their setters run the cache references read as null and
 * the rates and counts read as zero. No method checks or derives any value, so keeping a count in
 * line with its cache entry is up to the code that fills the object.
 */
package oracle.sysman.as.coherence.model.dvo;

public class ApplicationInfo
{
    /**
     * Starts at 0.0f and has no -1 marker like the metrics in CacheInfo, so an unset rate cannot
     * be told apart from a real zero.
     */
    private float overflowUpdateRate;
	private float sessionUpdateRate;
	private String appName;
	/**
	 * Each setter stores the reference it is given, so later changes made to that CacheInfo
	 * elsewhere show through these getters.
	 */
	private CacheInfo localSessionCacheInfo;
	private CacheInfo localAttributeCacheInfo;
	private CacheInfo sessionCacheInfo;
	private CacheInfo overflowCacheInfo;
    private CacheInfo servletContextCacheInfo;
    /**
     * Both counts start at 0, and nothing here ties them to the size of any cache.
     */
    private int localAttributeCount;
    private int localSessionCount;

    /**
     * Stores appName as given, null included; setAppName can replace it later.
     */
    public ApplicationInfo(String appName)
    {
		this.appName = appName;
	}
	
    /**
     * @param localAttributeCacheInfo the localAttributeCacheInfo to set
     */
    public void setLocalAttributeCacheInfo(CacheInfo localAttributeCacheInfo)
    {
        this.localAttributeCacheInfo = localAttributeCacheInfo;
    }

    /**
     * @return the localAttributeCacheInfo
     */
    public CacheInfo getLocalAttributeCacheInfo()
    {
        return localAttributeCacheInfo;
    }

    /**
     * @param localAttributeCount the localAttributeCount to set
     */
    public void setLocalAttributeCount(int localAttributeCount)
    {
        this.localAttributeCount = localAttributeCount;
    }

    /**
     * @return the localAttributeCount
     */
    public int getLocalAttributeCount()
    {
        return localAttributeCount;
    }

    /**
     * @param localSessionCacheInfo the localSessionCacheInfo to set
     */
    public void setLocalSessionCacheInfo(CacheInfo localSessionCacheInfo)
    {
        this.localSessionCacheInfo = localSessionCacheInfo;
    }

    /**
     * @return the localSessionCacheInfo
     */
    public CacheInfo getLocalSessionCacheInfo()
    {
        return localSessionCacheInfo;
    }

    /**
     * @param localSessionCount the localSessionCount to set
     */
    public void setLocalSessionCount(int localSessionCount)
    {
        this.localSessionCount = localSessionCount;
    }

    /**
     * @return the localSessionCount
     */
    public int getLocalSessionCount()
    {
        return localSessionCount;
    }

    /**
     * @param appName the appName to set
     */
    public void setAppName(String appName)
    {
        this.appName = appName;
    }

    /**
     * @return the appName
     */
    public String getAppName()
    {
        return appName;
    }

    public void setOverflowCacheInfo(CacheInfo overflowCacheInfo)
    {
        this.overflowCacheInfo = overflowCacheInfo;
    } 

    public CacheInfo getOverflowCacheInfo()
    {
        return overflowCacheInfo;
    } 

    public void setOverflowUpdateRate(float overflowUpdateRate)
    {
        this.overflowUpdateRate = overflowUpdateRate;
    } 

    public float getOverflowUpdateRate()
    {
        return overflowUpdateRate;
    } 

    public void setSessionCacheInfo(CacheInfo sessionCacheInfo)
    {
        this.sessionCacheInfo = sessionCacheInfo;
    } 
    public CacheInfo getSessionCacheInfo()
    {
        return sessionCacheInfo;
    } 

    public void setSessionUpdateRate(float sessionUpdateRate)
    {
        this.sessionUpdateRate = sessionUpdateRate;
    } 
    public float getSessionUpdateRate()
    {
        return sessionUpdateRate;
    } 

    public void setServletContextCacheInfo(CacheInfo servletContextCacheInfo)
    {
        this.servletContextCacheInfo = servletContextCacheInfo;
    } 

    public CacheInfo getServletContextCacheInfo()
    {
        return servletContextCacheInfo;
    } 
}
