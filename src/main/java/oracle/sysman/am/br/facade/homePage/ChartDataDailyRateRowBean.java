/*
 * Holds one point of the daily chart: backup, cloud, tape and replication values plus the row
 * timestamp, all copied by ChartDataFacade from the DAO entity. The time-axis accessors expose
 * that same timestamp as a java.util.Date.
 */
package oracle.sysman.am.br.facade.homePage;

import java.sql.Timestamp;
import java.util.Date;

public class ChartDataDailyRateRowBean 
{
	private Timestamp m_timeLabel;
	private Double m_backupData;
	private Double m_tapeData;
	private Double m_cloudData;
	private Double m_replicationData;

	/**
	 * Throws NullPointerException for a null date; otherwise stores a new Timestamp with the same
	 * milliseconds.
	 */
	public void setTimeAxis(Date timeAxis) 
	{
		m_timeLabel = new Timestamp(timeAxis.getTime());
	}
	
	public Date getTimeAxis()
	{
		// Returns a new Date on each call, or null when no timestamp is set.
		if (m_timeLabel != null)
			return new Date(m_timeLabel.getTime());
		else
			return null;
	}

	public void setBackupData(Double backupData) 
	{
		this.m_backupData = backupData;
	}

	public Double getBackupData() 
	{
		return m_backupData;
	}

	public void setCloudData(Double cloudData) 
	{
		this.m_cloudData = cloudData;
	}

	public Double getCloudData() 
	{
		return m_cloudData;
	}

	public void setTapeData(Double tapeData) 
	{
		this.m_tapeData = tapeData;
	}

	public Double getTapeData() 
	{
		return m_tapeData;
	}

	public void setReplicationData(Double replicationData) 
	{
		this.m_replicationData = replicationData;
	}

	public Double getReplicationData() 
	{
		return m_replicationData;
	}
	public Timestamp getTimeLabel() 
	{
		return m_timeLabel;
	}

	public void setTimeLabel(Timestamp timeLabel) 
	{
		this.m_timeLabel = timeLabel;
	}
}
