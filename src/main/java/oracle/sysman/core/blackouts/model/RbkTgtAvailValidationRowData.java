package oracle.sysman.core.blackouts.model;

/**
 * A row of the retroactive blackout's validation tables: a target whose availability does not
 * allow the blackout, the time from which it holds, and its availability status.
 */
public class RbkTgtAvailValidationRowData
{
	private String targetName;
	private String targetType;
	private String fromDate;
	private int status;
	private String statusString;

	public String getTargetName()
	{
		return targetName;
	}

	public void setTargetName(String targetName)
	{
		this.targetName = targetName;
	}

	public String getTargetType()
	{
		return targetType;
	}

	public void setTargetType(String targetType)
	{
		this.targetType = targetType;
	}

	public String getFromDate()
	{
		return fromDate;
	}

	public void setFromDate(String fromDate)
	{
		this.fromDate = fromDate;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public String getStatusString()
	{
		return statusString;
	}

	public void setStatusString(String statusString)
	{
		this.statusString = statusString;
	}
}
