/*
 * Holds the settings of an entity bean cache. Until they are set, the maximum number of cached
 * beans is 1000, the idle timeout is 0 seconds and the read timeout is 600 seconds. The setters
 * accept any int, zero and negative values included, with no range check.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.ejb;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class EjbEntityCacheBean extends ConsoleValueObject
{
	private int maxBeansInCache = 1000;

	private int idleTimeoutSeconds = 0;

	private int readTimeoutSeconds = 600;

	public int getIdleTimeoutSeconds()
	{
		return idleTimeoutSeconds;
	}

	public void setIdleTimeoutSeconds(int idleTimeoutSeconds)
	{
		this.idleTimeoutSeconds = idleTimeoutSeconds;
	}

	public int getMaxBeansInCache()
	{
		return maxBeansInCache;
	}

	public void setMaxBeansInCache(int maxBeansInCache)
	{
		this.maxBeansInCache = maxBeansInCache;
	}

	public int getReadTimeoutSeconds()
	{
		return readTimeoutSeconds;
	}

	public void setReadTimeoutSeconds(int readTimeoutSeconds)
	{
		this.readTimeoutSeconds = readTimeoutSeconds;
	}
}
