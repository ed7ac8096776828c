/*
 * Holds one point of the incoming rate chart: four float rates, the row timestamp, the filter and
 * the date format handed over by ChartDataFacade. getTickMark renders the timestamp with that
 * format through AmBrUtil.formatTimeStamp, so the label follows the filter the facade used when it
 * built the format.
 */
package oracle.sysman.am.br.facade.homePage;

import java.sql.Timestamp;
import java.text.DateFormat;

import oracle.sysman.am.br.pojo.util.AmBrUtil;

public class ChartDataIncomingRateRowBean 
{
	private Timestamp m_timeLabel;
	/**
	 * Primitive floats, so an unset rate reads as 0.
	 */
	private float 		m_backupIncomingRateValue;
	private float 		m_copyToTapeIncomingRateValue;
	private float 		m_copyToCloudIncomingRateValue;
	private float 		m_replicationIncomingRateValue;
	/**
	 * Boxed, so it stays null until setFilter is called.
	 */
	private Integer 	m_filter;
	private DateFormat m_dateFormat = null;
	
	/**
	 * The format is the facade's instance shared by every bean of one load, not a copy.
	 */
	public ChartDataIncomingRateRowBean(DateFormat df)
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
		// With no timestamp there is no tick mark and no formatting is attempted.
		if(m_timeLabel == null)
			return null;
		else
			return AmBrUtil.formatTimeStamp(m_timeLabel, m_dateFormat);			
	}
	
	public void setBackupIncomingRateValue(float backupIncomingRateValue) {
		this.m_backupIncomingRateValue = backupIncomingRateValue;
	}

	public float getBackupIncomingRateValue() {
		return m_backupIncomingRateValue;
	}

	public void setCopyToCloudIncomingRateValue(float copyToCloudIncomingRateValue) {
		this.m_copyToCloudIncomingRateValue = copyToCloudIncomingRateValue;
	}

	public float getCopyToCloudIncomingRateValue() {
		return m_copyToCloudIncomingRateValue;
	}

	public void setCopyToTapeIncomingRateValue(float copyToTapeIncomingRateValue) {
		this.m_copyToTapeIncomingRateValue = copyToTapeIncomingRateValue;
	}

	public float getCopyToTapeIncomingRateValue() {
		return m_copyToTapeIncomingRateValue;
	}
	
	public void setReplicationIncomingRateValue(float replicationIncomingRateValue) {
		this.m_replicationIncomingRateValue = replicationIncomingRateValue;
	}

	public float getReplicationIncomingRateValue() {
		return m_replicationIncomingRateValue;
	}
	
	public void setFilter(Integer filter) {
		this.m_filter = filter;
	}

	public Integer getFilter() {
		return m_filter;
	}

	
}
