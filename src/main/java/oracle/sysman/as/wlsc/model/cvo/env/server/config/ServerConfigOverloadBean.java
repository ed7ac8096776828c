/*
 * Holds a server's overload settings as a plain value object: every field has a getter and setter
 * that store and return it unchanged, with no validation, conversion or cross-field checks.
 * Callers fill it and read it back in any order; numeric fields start from fixed defaults, and the
 * two action strings stay null until set.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ServerConfigOverloadBean extends ConsoleValueObject 
{
	/**
	 * Starts at 65536 when no setter is called; any int, including zero or a negative, is accepted
	 * later and returned as given.
	 */
	private int		 sharedCapacityForWorkManagers	= 65536;
	/**
	 * Stays null until setFailureAction or setPanicAction is called, so readers of either action
	 * must allow for a missing value.
	 */
	private String   failureAction;
	private String   panicAction;
	/**
	 * Both thresholds start at 0, and nothing here keeps the high value above the low one or
	 * inside 0 to 100.
	 */
	private int 	 freeMemoryPercentHighThreshold = 0;
	private int		 freeMemoryPercentLowThreshold	= 0;
	private boolean  serverFailureTriggerEnabled	= false;
	/**
	 * Defaults to 600, while stuckThreadCount defaults to 0; neither setter checks its argument's
	 * range.
	 */
	private int		 maxStuckThreadTime				= 600;
	private int		 stuckThreadCount				= 0;
	private boolean template		= false;

	public boolean isTemplate()
	{
		return template;
	}

	public void setTemplate(boolean template)
	{
		this.template = template;
	}

	public int getStuckThreadCount()
	{
		return stuckThreadCount;
	}

	public void setStuckThreadCount(int stuckThreadCount)
	{
		this.stuckThreadCount = stuckThreadCount;
	}

	public int getMaxStuckThreadTime()
	{
		return maxStuckThreadTime;
	}

	public void setMaxStuckThreadTime(int maxStuckThreadTime)
	{
		this.maxStuckThreadTime = maxStuckThreadTime;
	}

	public boolean isServerFailureTriggerEnabled()
	{
		return serverFailureTriggerEnabled;
	}

	public void setServerFailureTriggerEnabled(
			boolean serverFailureTriggerEnabled)
			{
		this.serverFailureTriggerEnabled = serverFailureTriggerEnabled;
			}

	public String getFailureAction()
	{
		return failureAction;
	}

	public void setFailureAction(String failureAction)
	{
		this.failureAction = failureAction;
	}

	public String getPanicAction()
	{
		return panicAction;
	}

	public void setPanicAction(String panicAction)
	{
		this.panicAction = panicAction;
	}

	public int getFreeMemoryPercentHighThreshold()
	{
		return freeMemoryPercentHighThreshold;
	}

	public void setFreeMemoryPercentHighThreshold(
			int freeMemoryPercentHighThreshold)
			{
		this.freeMemoryPercentHighThreshold = freeMemoryPercentHighThreshold;
			}

	public int getFreeMemoryPercentLowThreshold()
	{
		return freeMemoryPercentLowThreshold;
	}

	public void setFreeMemoryPercentLowThreshold(
			int freeMemoryPercentLowThreshold)
			{
		this.freeMemoryPercentLowThreshold = freeMemoryPercentLowThreshold;
			}

	public int getSharedCapacityForWorkManagers()
	{
		return sharedCapacityForWorkManagers;
	}

	public void setSharedCapacityForWorkManagers(
			int sharedCapacityForWorkManagers)
			{
		this.sharedCapacityForWorkManagers = sharedCapacityForWorkManagers;
	}

}
