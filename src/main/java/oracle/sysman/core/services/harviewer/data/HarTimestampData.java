package oracle.sysman.core.services.harviewer.data;

/**
 * One run of a browser test in the run list of the HAR viewer: the run's
 * timestamp (the name of its result folder), that time as the user reads it,
 * and the test's status in that run.
 */
public class HarTimestampData
{
	private String timestamp;

	private String timestampDisplayValue;

	private String status;

	public void setTimestamp(String timestamp)
	{
		this.timestamp = timestamp;
	}

	public String getTimestamp()
	{
		return timestamp;
	}

	public void setTimestampDisplayValue(String timestampDisplayValue)
	{
		this.timestampDisplayValue = timestampDisplayValue;
	}

	public String getTimestampDisplayValue()
	{
		return timestampDisplayValue;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getStatus()
	{
		return status;
	}
}
