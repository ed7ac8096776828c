/*
 * Holds one status sample, a status string and its first collection time, and turns the string
 * into an integer or a STOPPED, RUNNING or unknown label.
 */
package oracle.sysman.db.exadata.model.metrics.pojo;

import java.io.Serializable;

import oracle.jbo.domain.Date;

public class StatusMetricData implements Serializable 
{
	private Date firstCollectionTime;
	private String status;
	
	public StatusMetricData()
	{
	}
	
	public void setFirstCollectionTime(Date firstCollectionTime)
	{
		this.firstCollectionTime = firstCollectionTime;
	}
	
	public Date getFirstCollectionTime()
	{
		return firstCollectionTime;
	}
	
	public void setStatus(String status)
	{
		this.status = status;
	}
	
	public String getStatus()
	{
		return status;
	}
	
	/**
	 * Returns -99 for a null or blank status; text parseInt cannot read throws
	 * NumberFormatException.
	 */
	public int getStatusInteger()
	{
		if (status != null && !status.trim().isEmpty())
			return Integer.parseInt(status);
		else 
			return -99;
	}
	
	/**
	 * Only 0 and 1 get labels; any other number, or a null or blank status, gives "unknown".
	 */
	public String getTranslatedStatusString()
	{
		if (status != null && !status.trim().isEmpty())
		{
			int stat = Integer.parseInt(status);
			
			if (stat == 0) return "STOPPED";
			if (stat == 1) return "RUNNING";
		}
		
		return "unknown";
	}
}
