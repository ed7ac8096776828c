/*
 * Holds one row of the application list region as plain properties. The map constructor reads the
 * display map that MWMAppListRegionData.processData builds for each target, using the same keys.
 * The two-argument constructor sets only the name and the existing-target flag and leaves the rest
 * null or false. children lets a row carry nested rows, and m_selected keeps its selection state.
 */
package oracle.sysman.emas.model.mwm;

import java.util.ArrayList;
import java.util.HashMap;

public class MWMAppListRegionInfo
{

	private String m_appName;
	private String m_appDisplayName;
	private String m_type;
	private String m_displayType;
	private String m_status;
	private String m_parTargetName;
	private String m_parTargetType;
	private String m_parTargetDisplayName;
	private String m_parTargetTypeDisplayName;
	private String m_domainTargetName;
	private String m_domainTargetType;
	private Double m_activeSessions;
	private Double m_serviceTime;
	private Double m_beanAccesses;

	private String m_activeSessionsMetric;
	private String m_serviceTimeMetric;
	private String m_beanAccessesMetric;

	private String m_appHost;
	/**
	 * Kept as the string "true" or "false", not as a boolean.
	 */
	private String m_isExistingEMTarget;
	private boolean m_selected;
	/**
	 * Set only through setHiddenAlert; the map constructor fills m_incidentsHidden instead.
	 */
	private String m_hiddenAlert;
	private boolean m_hostIsTarget;

	private MWMIncidentInfo m_incidents;
	private String m_incidentsHidden;
	/**
	 * Nested rows, null until setChildren is called; the list passed in is stored as given.
	 */
	private ArrayList<MWMAppListRegionInfo> children;

	/**
	* Constructor
	* @param appName name of this Application
	* @param isExistingEMTarget (true/false) is this Application an existing target
	*/
	public MWMAppListRegionInfo(String appName, String isExistingEMTarget)
	{
		m_appName = appName;
		m_isExistingEMTarget = isExistingEMTarget;
	}

	/**
	 * Reads the keys written by MWMAppListRegionData.processData; any absent key yields null for
	 * that property.
	 */
	public MWMAppListRegionInfo(HashMap map)
	{
		m_appName = (String) map.get("targetName");
		m_appDisplayName = (String) map.get("targetDisplayName");
		m_displayType = (String) map.get("typeName");
		m_type = (String) map.get("targetTypeData");

		// String form of the status code, for example "0" when availability was missing upstream.
		m_status = (String) map.get("currentStatusCode");

		m_parTargetName = (String) map.get("parentName");
		m_parTargetType = (String) map.get("parentType");
		m_parTargetDisplayName = (String) map.get("parentDisplayName");
		m_parTargetTypeDisplayName = (String) map.get("parentDisplayType");

		m_domainTargetName = (String) map.get("domainName");
		// The domain type is fixed here, whatever the map holds.
		m_domainTargetType = "weblogic_domain";

		// Metric values are Doubles, or null when the target had no such metric row; a value of
		// any other type fails the cast with ClassCastException.
		setActiveSessions((Double)map.get("Active SessionscurrentValue"));
		m_activeSessionsMetric = (String)map.get("Active Sessions Metric");
		
		setServiceTime((Double)map.get("Request Processing Time (ms)currentValue"));
		m_serviceTimeMetric = (String)map.get("Request Processing Time Metric");

		setBeanAccesses((Double)map.get("Bean Accesses (per minute)currentValue"));
		m_beanAccessesMetric = (String)map.get("Bean Accesses Metric");
		
		// The incident object is built from the same map.
		setIncidents(new MWMIncidentInfo(map));
		setIncidentsHidden((String) map.get("hiddenAlertCol"));
		setAppHost((String) map.get("hostname"));
		// Boolean.valueOf gives true only for "true", ignoring case; a missing key gives false.
		setHostIsTarget(Boolean.valueOf((String) map.get("isHostATarget")));
		m_selected = false;

	}

	public void setAppName(String m_appName)
	{
		this.m_appName = m_appName;
	}

	public String getAppName()
	{
		return m_appName;
	}

	public void setAppDisplayName(String appDisplayName)
	{
		m_appDisplayName = appDisplayName;
	}

	public String getAppDisplayName()
	{
		return m_appDisplayName;
	}

	public void setType(String m_type)
	{
		this.m_type = m_type;
	}

	public String getType()
	{
		return m_type;
	}

	public void setDisplayType(String m_displayType)
	{
		this.m_displayType = m_displayType;
	}

	public String getDisplayType()
	{
		return m_displayType;
	}

	public void setStatus(String m_status)
	{
		this.m_status = m_status;
	}

	public String getStatus()
	{
		return m_status;
	}

	public void setParTargetName(String parTargetName)
	{
		m_parTargetName = parTargetName;
	}

	public String getParTargetName()
	{
		return m_parTargetName;
	}

	public void setParTargetType(String parTargetType)
	{
		m_parTargetType = parTargetType;
	}

	public String getParTargetType()
	{
		return m_parTargetType;
	}

	public void setParTargetDisplayName(String parTargetDisplayName)
	{
		m_parTargetDisplayName = parTargetDisplayName;
	}

	public String getParTargetDisplayName()
	{
		return m_parTargetDisplayName;
	}

	public void setParTargetTypeDisplayName(String parTargetTypeDisplayName)
	{
		m_parTargetTypeDisplayName = parTargetTypeDisplayName;
	}

	public String getParTargetTypeDisplayName()
	{
		return m_parTargetTypeDisplayName;
	}

	public void setIsExistingEMTarget(String m_isExistingEMTarget)
	{
		this.m_isExistingEMTarget = m_isExistingEMTarget;
	}

	public String getIsExistingEMTarget()
	{
		return m_isExistingEMTarget;
	}

	public void setSelected(boolean m_selected)
	{
		this.m_selected = m_selected;
	}

	public boolean isSelected()
	{
		return m_selected;
	}

	public void setDomainTargetName(String domainTargetName)
	{
		m_domainTargetName = domainTargetName;
	}

	public String getDomainTargetName()
	{
		return m_domainTargetName;
	}

	/**
	 * Overrides the domain type that the map constructor fixes to weblogic_domain.
	 */
	public void setDmainTargetType(String domainTargetType)
	{
		m_domainTargetType = domainTargetType;
	}

	public String getDomainTargetType()
	{
		return m_domainTargetType;
	}

	public void setChildren(ArrayList<MWMAppListRegionInfo> appList)
	{
		children = appList;
	}

	public ArrayList<MWMAppListRegionInfo> getChildren()
	{
		return children;
	}

	public void setIncidents(MWMIncidentInfo m_incidents)
	{
		this.m_incidents = m_incidents;
	}

	public MWMIncidentInfo getIncidents()
	{
		return m_incidents;
	}

	public void setAppHost(String m_appHost)
	{
		this.m_appHost = m_appHost;
	}

	public String getAppHost()
	{
		return m_appHost;
	}

	public void setIncidentsHidden(String m_incidentsHidden)
	{
		this.m_incidentsHidden = m_incidentsHidden;
	}

	public String getIncidentsHidden()
	{
		return m_incidentsHidden;
	}

	public void setHiddenAlert(String m_hiddenAlert)
	{
		this.m_hiddenAlert = m_hiddenAlert;
	}

	public String getHiddenAlert()
	{
		return m_hiddenAlert;
	}

	public void setActiveSessions(Double m_activeSessions)
	{
		this.m_activeSessions = m_activeSessions;
	}

	public Double getActiveSessions()
	{
		return m_activeSessions;
	}

	public void setServiceTime(Double m_serviceTime)
	{
		this.m_serviceTime = m_serviceTime;
	}

	public Double getServiceTime()
	{
		return m_serviceTime;
	}

	public void setBeanAccesses(Double m_beanAccesses)
	{
		this.m_beanAccesses = m_beanAccesses;
	}

	public Double getBeanAccesses()
	{
		return m_beanAccesses;
	}

	public void setHostIsTarget(boolean m_hostIsTarget)
	{
		this.m_hostIsTarget = m_hostIsTarget;
	}

	public boolean isHostIsTarget()
	{
		return m_hostIsTarget;
	}
	
	/**
	 * The three metric names have getters but no setters, so only the map constructor sets them.
	 */
	public String getActiveSessionsMetric(){
		return this.m_activeSessionsMetric;
	}

	public String getServiceTimeMetric(){
		return this.m_serviceTimeMetric;
	}
	
	public String getBeanAccessesMetric(){
		return this.m_beanAccessesMetric;
	}
}
