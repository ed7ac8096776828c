package oracle.sysman.as.wlsc.model.cvo.env.server;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ServerMonitoringJobsBean extends ConsoleValueObject
{

	public ServerMonitoringJobsBean()
	{
	}

	/**
	 * @param id The id to set.
	 */
	public void setId(String id)
	{
		this.id = id;
	}

	/**
	 * @return Returns the id.
	 */
	public String getId()
	{
		return id;
	}

	/**
	 * @param description The description to set.
	 */
	@Override
	public void setDescription(String description)
	{
		// This overrides without calling the superclass, so the description is kept only in this
		// class's field. The same applies to getDescription.
		this.description = description;
	}

	/**
	 * @return Returns the description.
	 */
	@Override
	public String getDescription()
	{
		return description;
	}

	/**
	 * @param period The period to set.
	 */
	public void setPeriod(long period)
	{
		this.period = period;
	}

	/**
	 * @return Returns the period.
	 */
	public long getPeriod()
	{
		return period;
	}

	/**
	 * @param timeout The timeout to set.
	 */
	public void setTimeout(String timeout)
	{
		this.timeout = timeout;
	}

	/**
	 * @return Returns the timeout.
	 */
	public String getTimeout()
	{
		return timeout;
	}

	/**
	 * @param lastLocalExecutionTime The lastLocalExecutionTime to set.
	 */
	public void setLastLocalExecutionTime(String lastLocalExecutionTime)
	{
		this.lastLocalExecutionTime = lastLocalExecutionTime;
	}

	/**
	 * @return Returns the lastLocalExecutionTime.
	 */
	public String getLastLocalExecutionTime()
	{
		return lastLocalExecutionTime;
	}

	/**
	 * @param localExecutionCount The localExecutionCount to set.
	 */
	public void setLocalExecutionCount(long localExecutionCount)
	{
		this.localExecutionCount = localExecutionCount;
	}

	/**
	 * @return Returns the localExecutionCount.
	 */
	public long getLocalExecutionCount()
	{
		return localExecutionCount;
	}

	/**
	 * @param state The state to set.
	 */
	public void setState(String state)
	{
		this.state = state;
	}

	/**
	 * @return Returns the state.
	 */
	public String getState()
	{
		return state;
	}

	private String id;
	private String description;
	/**
	 * The period is a long with no unit attached, while the timeout is kept as a String. Neither
	 * is converted or checked here.
	 */
	private long period;
	private String timeout;
	private String lastLocalExecutionTime;
	/**
	 * This starts at 0 until set.
	 */
	private long localExecutionCount;
	private String state;

}
