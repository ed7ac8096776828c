/*
 * Holds the name, owner, target, status and execution id of one process control job run, and
 * decides from the run's status code whether it has finished.
 */
package oracle.sysman.as.pctl.model;

import java.util.Arrays;
import java.util.List;

import oracle.sysman.emSDK.job.model.Status;

public class ProcessControlJobExecution {
	
	/**
	 * Status codes treated as still in progress; any code not in this list counts as finished.
	 */
	private static final List<Integer> IN_PROGRESS_STATUS_LIST = Arrays.asList(1, 2, 15, 17, 7, 11, 10, 9, 6, 13, 22, -2, -200, -1, -100);
	
	private String jobName = null;
	private String jobOwner = null;
	private String jobTargetName = null;
	private String jobTargetType = null;
	private Status execStatus = null;
	private String execId = null;
	
	public ProcessControlJobExecution()
	{
	}
	
	public void setJobName(String jobName)
	{
		this.jobName = jobName;
	}
	
	public String getJobName()
	{
		return this.jobName;
	}
	
	public void setJobOwner(String jobOwner)
	{
		this.jobOwner = jobOwner;
	}
	
	public String getJobOwner()
	{
		return this.jobOwner;
	}
	
	public void setJobTargetName(String jobTarget)
	{
		this.jobTargetName = jobTarget;
	}
	
	public String getJobTargetName()
	{
		return this.jobTargetName;
	}
	
	public void setJobTargetType(String jobTargetType)
	{
		this.jobTargetType = jobTargetType;
	}
	
	public String getJobTargetType()
	{
		return this.jobTargetType;
	}
	
	public void setExecStatus(Status jobStatus)
	{
		this.execStatus = jobStatus;
	}

	public Status getExecStatus()
	{
		return this.execStatus;
	}

	public void setExecId(String executionId)
	{
		this.execId = executionId;
	}
	
	public String getExecId()
	{
		return this.execId;
	}
	
	/**
	 * Requires execStatus to be set, because a null status fails at getCode. Example: code 2 is in
	 * the list, so the run is not complete; code 5 is not, so the run counts as completed.
	 */
	public boolean isJobExecCompleted()
	{
		Status status = getExecStatus();
		int statusCode = status.getCode();
		if(IN_PROGRESS_STATUS_LIST.contains(statusCode))
		{
			return false;
		}
		else
		{
			return true;
		}
	}	
}
