/*
 * Holds one point of the queue chart: cloud, tape and replication queue values, which
 * ChartDataFacade stores already divided by 1024³. It also keeps the row timestamp, the filter and
 * the facade's date format. getTickMark formats the timestamp with that format, or returns null
 * when no timestamp is set.
 */
package oracle.sysman.am.br.facade.homePage;

import java.sql.Timestamp;
import java.text.DateFormat;

import oracle.sysman.am.br.pojo.util.AmBrUtil;

public class ChartDataQueueRowBean 
{
	private Timestamp 	m_timeLabel;
	private Double 		m_copyToCloudQueueValue;
	private Double 		m_copyToTapeQueueValue;
	private Double 		m_replicationQueueValue;
	/**
	 * Stored as an int while the accessors use Integer: getFilter returns 0 when unset, and
	 * setFilter(null) throws NullPointerException on unboxing.
	 */
	private int		    m_filter;
	private DateFormat  m_dateFormat = null;
	
	public ChartDataQueueRowBean(DateFormat df)
	{
		m_dateFormat = df;
	}

	public void setTimeLabel(Timestamp timeLabel) {
		this.m_timeLabel = timeLabel;
	}

	public String getTimeLabel() 
	{
		if (m_timeLabel != null)
		{
			return null;
		}
		
		return null; 
	}

	public String getTickMark() 
	{
		if(m_timeLabel != null)
			return AmBrUtil.formatTimeStamp(m_timeLabel, m_dateFormat);
		else
			return null;		
	}
	
	public void setCopyToCloudQueueValue(Double copyToCloudQueueValue) {
		this.m_copyToCloudQueueValue = copyToCloudQueueValue;
	}

	public Double getCopyToCloudQueueValue() {
		return m_copyToCloudQueueValue;
	}

	public void setCopyToTapeQueueValue(Double copyToTapeQueueValue) {
		this.m_copyToTapeQueueValue = copyToTapeQueueValue;
	}

	public Double getCopyToTapeQueueValue() {
		return m_copyToTapeQueueValue;
	}
	
	public void setReplicationQueueValue(Double m_replicationQueueValue) {
		this.m_replicationQueueValue = m_replicationQueueValue;
	}

	public Double getReplicationQueueValue() {
		return m_replicationQueueValue;
	}	
	
	public Integer getFilter() 
	{
		return m_filter;
	}

	public void setFilter(Integer filter) 
	{
		this.m_filter = filter;
	}

}
