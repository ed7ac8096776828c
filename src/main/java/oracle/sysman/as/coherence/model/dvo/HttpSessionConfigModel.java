/*
 * Carries one HTTP session configuration for an application on a node, and flattens it into a
 * name-to-value map through toMap. The keys come from one static array, and each position in that
 * array is tied to one field in toMap. appId and nodeId are kept as plain properties and are not
 * written into the map.
 */
package oracle.sysman.as.coherence.model.dvo;

import java.util.HashMap;
import java.util.Map;

public class HttpSessionConfigModel  extends BaseConfigModel
{
	private String appId;
	private String nodeId;
	private String collectionClassName;
	private String factoryClassName;
	private String localAttributeCacheName;
	private String localSessionCacheName;
	private String overflowCacheName;
	private double overflowThreshold;
	private String servletContextCacheName;
	private String servletContextName;
	private String sessionCacheName;
	private int sessionIdLength;
	private double sessionTimeout;

	/**
	 * Metric names, in a fixed order that toMap indexes into. The order is not the field order:
	 * OverflowThreshold is last at index 10, after SessionTimeout at index 9. Inserting a name in
	 * the middle would shift every later index in toMap.
	 */
	private static final String[] s_httpSessionConfigMetrics = { 
			"CollectionClassName",
			"FactoryClassName",
			"LocalAttributeCacheName",
			"LocalSessionCacheName",
			"OverflowCacheName",
			"ServletContextCacheName",
			"ServletContextName",
			"SessionCacheName",
			"SessionIdLength",
			"SessionTimeout",
			"OverflowThreshold",
			};

	/**
	 * Produces 11 entries in a new HashMap on each call. The eight string settings are stored as
	 * given, with null where unset. SessionIdLength is boxed as an Integer, and SessionTimeout and
	 * OverflowThreshold as Doubles, so an unset numeric value appears as 0 or 0.0 rather than
	 * being absent.
	 */
	public Map toMap()
	{
		Map map = new HashMap ();
		map.put(s_httpSessionConfigMetrics[0], this.collectionClassName); 
		map.put(s_httpSessionConfigMetrics[1], this.factoryClassName); 
		map.put(s_httpSessionConfigMetrics[2], this.localAttributeCacheName); 
		map.put(s_httpSessionConfigMetrics[3], this.localSessionCacheName); 
		map.put(s_httpSessionConfigMetrics[4], this.overflowCacheName); 
		map.put(s_httpSessionConfigMetrics[5], this.servletContextCacheName); 
		map.put(s_httpSessionConfigMetrics[6], this.servletContextName); 
		map.put(s_httpSessionConfigMetrics[7], this.sessionCacheName); 
		map.put(s_httpSessionConfigMetrics[8], Integer.valueOf(this.sessionIdLength));
		map.put(s_httpSessionConfigMetrics[9], Double.valueOf(this.sessionTimeout));
		map.put(s_httpSessionConfigMetrics[10], Double.valueOf(this.overflowThreshold));
		return map;
	}
	
	public void setAppId(String appId)
	{
		this.appId = appId;
	}

	public String getAppId()
	{
		return this.appId;
	}

	public void setNodeId(String nodeId)
	{
		this.nodeId = nodeId;
	}

	public String getNodeId()
	{
		return this.nodeId;
	}

	public void setCollectionClassName(String collectionClassName)
	{
		this.collectionClassName = collectionClassName;
	}

	public String getCollectionClassName()
	{
		return this.collectionClassName;
	}

	public void setFactoryClassName(String factoryClassName)
	{
		this.factoryClassName = factoryClassName;
	}

	public String getFactoryClassName()
	{
		return this.factoryClassName;
	}
	
	public void setLocalAttributeCacheName(String localAttributeCacheName)
	{
		this.localAttributeCacheName = localAttributeCacheName;
	}

	public String getLocalAttributeCacheName()
	{
		return this.localAttributeCacheName;
	}

	public void setLocalSessionCacheName(String localSessionCacheName)
	{
		this.localSessionCacheName = localSessionCacheName;
	}

	public String getLocalSessionCacheName()
	{
		return this.localSessionCacheName;
	}

	public void setOverflowCacheName(String overflowCacheName)
	{
		this.overflowCacheName = overflowCacheName;
	}

	public String getOverflowCacheName()
	{
		return this.overflowCacheName;
	}
	
	/**
	 * Stored as a double and boxed as a Double in toMap under the last key in the array.
	 */
	public void setOverflowThreshold(double overflowThreshold)
	{
		this.overflowThreshold = overflowThreshold;
	}

	public double getOverflowThreshold()
	{
		return this.overflowThreshold;
	}
	
	public void setServletContextCacheName(String servletContextCacheName)
	{
		this.servletContextCacheName = servletContextCacheName;
	}

	public String getServletContextCacheName()
	{
		return this.servletContextCacheName;
	}

	public void setServletContextName(String servletContextName)
	{
		this.servletContextName = servletContextName;
	}

	public String getServletContextName()
	{
		return this.servletContextName;
	}

	public void setSessionCacheName(String sessionCacheName)
	{
		this.sessionCacheName = sessionCacheName;
	}

	public String getSessionCacheName()
	{
		return this.sessionCacheName;
	}

	/**
	 * The only int setting; toMap emits it as an Integer, not a Double.
	 */
	public void setSessionIdLength(int sessionIdLength)
	{
		this.sessionIdLength = sessionIdLength;
	}

	public int getSessionIdLength()
	{
		return this.sessionIdLength;
	}

	/**
	 * Held as a double even though it is a timeout; toMap reports it as a Double.
	 */
	public void setSessionTimeout(double sessionTimeout)
	{
		this.sessionTimeout = sessionTimeout;
	}

	public double getSessionTimeout()
	{
		return this.sessionTimeout;
	}
}
