/*
 * Holds per-application session figures for display: five cache names, a matching link string for
 * each cache, two counts and two update rates. Apart from comparison it has no logic; callers fill
 * it through setters and read it back through getters. Instances sort by application id, ignoring
 * case.
 */
package oracle.sysman.as.coherence.model.dvo;

import java.util.Locale;

public class HttpSessionInfo implements Comparable<HttpSessionInfo>
{
	private String  appId;
	private String	localAttributeCacheName;
	private String	localSessionCacheName;
	private String	overflowCacheName;
	private String	sessionCacheName;
	private String	servletContextCacheName;
	/**
	 * The counts are kept as floats, like the rates, so whole numbers are held in floating point.
	 */
	private float	localAttributeCount;
	private float	localSessionCount;
	private float	overflowUpdatesRate;
	private float	sessionUpdatesRate;
	private String	localAttributeCacheLink;
	private String	localSessionCacheLink;
	private String	overflowCacheLink;
	private String	sessionCacheLink;
	private String	servletContextCacheLink;



	/**
	 * appId is the sole sort key, and compareTo needs it non-null on both objects.
	 */
	public void setAppId(String appId)
	{
		this.appId = appId;
	}

	public String getAppId()
	{
		return appId;
	}

	public void setLocalAttributeCacheName(String localAttributeCacheName)
	{
		this.localAttributeCacheName = localAttributeCacheName;
	}

	public String getLocalAttributeCacheName()
	{
		return localAttributeCacheName;
	}

	public void setLocalSessionCacheName(String localSessionCacheName)
	{
		this.localSessionCacheName = localSessionCacheName;
	}

	public String getLocalSessionCacheName()
	{
		return localSessionCacheName;
	}

	public void setOverflowCacheName(String overflowCacheName)
	{
		this.overflowCacheName = overflowCacheName;
	}

	public String getOverflowCacheName()
	{
		return overflowCacheName;
	}

	public void setSessionCacheName(String sessionCacheName)
	{
		this.sessionCacheName = sessionCacheName;
	}

	public String getSessionCacheName()
	{
		return sessionCacheName;
	}

	public void setServletContextCacheName(String servletContextCacheName)
	{
		this.servletContextCacheName = servletContextCacheName;
	}

	public String getServletContextCacheName()
	{
		return servletContextCacheName;
	}

	public void setLocalAttributeCacheLink(String localAttributeCacheLink)
	{
		this.localAttributeCacheLink = localAttributeCacheLink;
	}

	public String getLocalAttributeCacheLink()
	{
		return localAttributeCacheLink;
	}

	public void setLocalSessionCacheLink(String localSessionCacheLink)
	{
		this.localSessionCacheLink = localSessionCacheLink;
	}

	public String getLocalSessionCacheLink()
	{
		return localSessionCacheLink;
	}

	public void setOverflowCacheLink(String overflowCacheLink)
	{
		this.overflowCacheLink = overflowCacheLink;
	}

	public String getOverflowCacheLink()
	{
		return overflowCacheLink;
	}

	public void setSessionCacheLink(String sessionCacheLink)
	{
		this.sessionCacheLink = sessionCacheLink;
	}

	public String getSessionCacheLink()
	{
		return sessionCacheLink;
	}

	public void setServletContextCacheLink(String servletContextCacheLink)
	{
		this.servletContextCacheLink = servletContextCacheLink;
	}

	public String getServletContextCacheLink()
	{
		return servletContextCacheLink;
	}

	public void setLocalAttributeCount(float localAttributeCount)
	{
		this.localAttributeCount = localAttributeCount;
	}

	public float getLocalAttributeCount()
	{
		return localAttributeCount;
	}

	public void setLocalSessionCount(float localSessionCount)
	{
		this.localSessionCount = localSessionCount;
	}

	public float getLocalSessionCount()
	{
		return localSessionCount;
	}

	public void setOverflowUpdatesRate(float overflowUpdatesRate)
	{
		this.overflowUpdatesRate = overflowUpdatesRate;
	}

	public float getOverflowUpdatesRate()
	{
		return overflowUpdatesRate;
	}

	public void setSessionUpdatesRate(float sessionUpdatesRate)
	{
		this.sessionUpdatesRate = sessionUpdatesRate;
	}

	public float getSessionUpdatesRate()
	{
		return sessionUpdatesRate;
	}
	
	/**
	 * Upper-cases both ids with Locale.US, so the order does not depend on the platform's default
	 * locale. For example, "app-b" against "App-A" compares "APP-B" with "APP-A", giving a
	 * positive result. Ids that differ only in case compare as 0. A null appId on either side
	 * throws when toUpperCase is called.
	 */
	@Override
	public int compareTo(HttpSessionInfo o)
	{
		return this.appId.toUpperCase(Locale.US).compareTo(o.appId.toUpperCase(Locale.US));
	}
}
