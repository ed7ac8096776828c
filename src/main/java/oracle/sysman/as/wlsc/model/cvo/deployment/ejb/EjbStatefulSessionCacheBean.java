/*
 * Holds the settings of a stateful session bean cache. Until set, it allows up to 1000 cached
 * beans, with a 600-second idle timeout and a 600-second session timeout. The two timeouts are
 * separate fields, and each setter stores its int without checks.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.ejb;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class EjbStatefulSessionCacheBean extends ConsoleValueObject
{
	private int maxBeansInCache = 1000;

	private int idleTimeoutSeconds = 600;

	private int sessionTimeoutSeconds = 600;

	public int getSessionTimeoutSeconds()
	{
		return sessionTimeoutSeconds;
	}

	public void setSessionTimeoutSeconds(int sessionTimeoutSeconds)
	{
		this.sessionTimeoutSeconds = sessionTimeoutSeconds;
	}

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
}
