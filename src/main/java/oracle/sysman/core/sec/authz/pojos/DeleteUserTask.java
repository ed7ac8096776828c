/*
 * Holds the status, scheduling time and initiator of a user deletion task as plain strings.
 */
package oracle.sysman.core.sec.authz.pojos;

/**
 * @description POJO class for a User delete task.
 */
public class DeleteUserTask
{
	private String status;
	/**
	 * Kept as a String; no date parsing or format check happens here.
	 */
	private String taskScheduledAt;
	private String initiatedBy;
	/**
	 * Empty constructor, so every field starts null.
	 */
	public DeleteUserTask()
	{
	}
	
	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getStatus()
	{
		return status;
	}

	public void setTaskScheduledAt(String taskScheduledAt)
	{
		this.taskScheduledAt = taskScheduledAt;
	}

	public String getTaskScheduledAt()
	{
		return taskScheduledAt;
	}

	public void setInitiatedBy(String initiatedBy)
	{
		this.initiatedBy = initiatedBy;
	}

	public String getInitiatedBy()
	{
		return initiatedBy;
	}
}
