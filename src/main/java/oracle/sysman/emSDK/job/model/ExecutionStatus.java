/*
 * Holds one execution's status, schedule times, targets and time zone region as a mutable bean;
 * each setter stores its argument as given and each getter returns it, with no checks and no
 * required call order.
 */
package oracle.sysman.emSDK.job.model;

import java.util.Date;
import java.util.List;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;

/**
 * Holder Class. Holds information about the execution.
 * 
 * @deprecated
 */
@Deprecated @DeprecatedSince ("12.1.0.2")
public class ExecutionStatus
{
	private Status m_status = null;
	// Each date starts null until its setter runs, so callers must check for null.
	private Date m_scheduledTime = null;
	private Date m_expectedStartTime = null;
	private Date m_startTime = null;
	private Date m_endTime = null;
	// setTargets keeps the caller's list itself, so later changes to it show through getTargets.
	private List <Target> m_targets = null;
	private String m_timeZoneRegion = null;

	public Status getStatus()
	{
		return m_status;
	}

	public Date getScheduledTime()
	{
		return m_scheduledTime;
	}

	public Date getExpectedStartTime()
	{
		return m_expectedStartTime;
	}

	public Date getStartTime()
	{
		return m_startTime;
	}

	public Date getEndTime()
	{
		return m_endTime;
	}

	public List <Target> getTargets()
	{
		return m_targets;
	}

	public String getTimeZoneRegion()
	{
		return m_timeZoneRegion;
	}

	public void setStatus(Status status)
	{
		this.m_status = status;
	}

	public void setScheduledTime(Date scheduledTime)
	{
		this.m_scheduledTime = scheduledTime;
	}

	public void setExpectedStartTime(Date expectedStartTime)
	{
		this.m_expectedStartTime = expectedStartTime;
	}

	public void setStartTime(Date startTime)
	{
		this.m_startTime = startTime;
	}

	// Nothing checks that the end time follows the start time.
	public void setEndTime(Date endTime)
	{
		this.m_endTime = endTime;
	}

	public void setTargets(List <Target> targets)
	{
		this.m_targets = targets;
	}

	public void setTimeZoneRegion(String timeZoneRegion)
	{
		this.m_timeZoneRegion = timeZoneRegion;
	}
}
