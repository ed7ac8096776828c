/*
 * Holds the sizing of a bean free pool. Until set, the idle timeout is 0 seconds, 0 beans are
 * created initially and the pool holds at most 1000 beans. The setters store any int, and nothing
 * checks that the initial count stays within the maximum.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.ejb;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class EjbPoolBean extends ConsoleValueObject
{
	private int idleTimeoutSeconds = 0;

	private int initialBeansInFreePool = 0;

	private int maxBeansInFreePool = 1000;

	public int getIdleTimeoutSeconds()
	{
		return idleTimeoutSeconds;
	}

	public void setIdleTimeoutSeconds(int idleTimeoutSeconds)
	{
		this.idleTimeoutSeconds = idleTimeoutSeconds;
	}

	public int getInitialBeansInFreePool()
	{
		return initialBeansInFreePool;
	}

	public void setInitialBeansInFreePool(int initialBeansInFreePool)
	{
		this.initialBeansInFreePool = initialBeansInFreePool;
	}

	public int getMaxBeansInFreePool()
	{
		return maxBeansInFreePool;
	}

	public void setMaxBeansInFreePool(int maxBeansInFreePool)
	{
		this.maxBeansInFreePool = maxBeansInFreePool;
	}
}
