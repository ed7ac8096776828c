/*
 * Holds four incident counts as strings: fatal, critical, warning and escalated. They are filled
 * from a row map or set one by one through setters; the no-argument constructor leaves all four
 * null.
 */
package oracle.sysman.emas.model.mwm;

import java.util.Map;

public class MWMIncidentInfo
{
	private String m_fatalIncidents;
	private String m_criticalIncidents;
	private String m_warningIncidents;
	private String m_escalatedIncidents;

	/**
	 * Reads the keys FATAL_INCIDENTS, CRITICAL_INCIDENTS, WARNING_INCIDENTS and
	 * ESCALATED_INCIDENTS. A missing key gives null, and a non-String value throws
	 * ClassCastException.
	 */
	public MWMIncidentInfo(Map map)
	{
		// Top Fatal Incidents column
		this.setFatalIncidents((String) map.get("FATAL_INCIDENTS"));
		// Top Critical Incidents column
		this.setCriticalIncidents((String) map.get("CRITICAL_INCIDENTS"));
		// Top Warning Incidents column
		this.setWarningIncidents((String) map.get("WARNING_INCIDENTS"));
		// Top Escalated Incidents column
		this.setEscalatedIncidents((String) map.get("ESCALATED_INCIDENTS"));
	}

	public MWMIncidentInfo()
	{

	}

	public void setFatalIncidents(String m_fatalIncidents)
	{
		this.m_fatalIncidents = m_fatalIncidents;
	}

	public String getFatalIncidents()
	{
		return m_fatalIncidents;
	}

	public void setCriticalIncidents(String m_criticalIncidents)
	{
		this.m_criticalIncidents = m_criticalIncidents;
	}

	public String getCriticalIncidents()
	{
		return m_criticalIncidents;
	}

	public void setWarningIncidents(String m_warningIncidents)
	{
		this.m_warningIncidents = m_warningIncidents;
	}

	public String getWarningIncidents()
	{
		return m_warningIncidents;
	}

	public void setEscalatedIncidents(String m_escalatedIncidents)
	{
		this.m_escalatedIncidents = m_escalatedIncidents;
	}

	public String getEscalatedIncidents()
	{
		return m_escalatedIncidents;
	}
}
