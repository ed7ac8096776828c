package oracle.sysman.emas.model.iam.dashboard;

/**
* Class to store service information
*/
public class ServiceInfo {
	/**
	 * The string fields default to "" so equals can call equals on them without a null check.
	 * Passing null to a setter breaks that and makes equals throw.
	 */
	private String m_name = "";
	/**
	 * Zero is the default status until setStatus is called. This class gives no meaning to
	 * particular status values.
	 */
	private int m_status = 0;
	private String m_systemName = ""; 
	private String m_systemType = "";
	/**
	 * The incident counts start at zero and are never checked, so negative values are stored as
	 * given.
	 */
	private int m_fatalIncidents = 0;
	private int m_criticalIncidents = 0;
	private int m_warningIncidents = 0;
	private int m_escalatedIncidents = 0;
	
	public ServiceInfo(){
		
	}
	
	/**
	 * setName function for service name
	 * @param m_name
	 */
	public void setName(String m_name) {
		this.m_name = m_name;
	}

	/**
	 * getName function for service name
	 * @return m_name
	 */
	public String getName() {
		return m_name;
	}

	/**
	 * setStatus function for service status
	 * @param m_status
	 */
	public void setStatus(int m_status) {
		this.m_status = m_status;
	}

	/**
	 * getStatus function for service status
	 * @return m_status
	 */
	public int getStatus() {
		return m_status;
	}

	/**
	 * setSystemName function for system name
	 * @param m_systemName
	 */
	public void setSystemName(String m_systemName) {
		this.m_systemName = m_systemName;
	}

	/**
	 * getSystemName function for system name
	 * @return m_systemName
	 */
	public String getSystemName() {
		return m_systemName;
	}

	/**
	 * setSystemType function for system Type
	 * @param m_systemType
	 */
	public void setSystemType(String m_systemType) {
		this.m_systemType = m_systemType;
	}

	/**
	 * getSystemType function for system Type
	 * @return m_systemType
	 */
	public String getSystemType() {
		return m_systemType;
	}

	/**
	 * setFatalIncidents function for fatal incidents
	 * @param m_fatalIncidents
	 */
	public void setFatalIncidents(int m_fatalIncidents) {
		this.m_fatalIncidents = m_fatalIncidents;
	}

	/**
	 * getFatalIncidents function for fatal incidents
	 * @return m_fatalIncidents
	 */
	public int getFatalIncidents() {
		return m_fatalIncidents;
	}

	/**
	 * setCriticalIncidents function for critical incidents
	 * @param m_criticalIncidents
	 */
	public void setCriticalIncidents(int m_criticalIncidents) {
		this.m_criticalIncidents = m_criticalIncidents;
	}

	/**
	 * getCriticalIncidents function for critical incidents
	 * @return m_criticalIncidents
	 */
	public int getCriticalIncidents() {
		return m_criticalIncidents;
	}

	/**
	 * setWarningIncidents function for warning incidents
	 * @param m_warningIncidents
	 */
	public void setWarningIncidents(int m_warningIncidents) {
		this.m_warningIncidents = m_warningIncidents;
	}

	/**
	 * getWarningIncidents function for warning incidents
	 * @return m_warningIncidents
	 */
	public int getWarningIncidents() {
		return m_warningIncidents;
	}

	/**
	 * setEscalatedIncidents function for escalated incidents
	 * @param m_escalatedIncidents
	 */
	public void setEscalatedIncidents(int m_escalatedIncidents) {
		this.m_escalatedIncidents = m_escalatedIncidents;
	}

	/**
	 * getEscalatedIncidents function for escalated incidents
	 * @return m_escalatedIncidents
	 */
	public int getEscalatedIncidents() {
		return m_escalatedIncidents;
	}
	
	/**
	 * Override equals function to check if two ServiceInfo objects are equal
	 * @param obj
	 */
	@Override
	public boolean equals(Object obj) {
		// This also rejects null, since instanceof is false for null.
		if (!(obj instanceof ServiceInfo))
			return false;

		ServiceInfo service = (ServiceInfo) obj;

		// Every field must match, including the status and all four incident counts. hashCode is
		// not overridden, so equal objects can still hash differently in HashSet or HashMap keys.
		return service.getName().equals(getName())
				&& service.getStatus() == getStatus()
				&& service.getSystemName().equals(getSystemName())
				&& service.getSystemType().equals(getSystemType())
				&& service.getFatalIncidents() == getFatalIncidents()
				&& service.getCriticalIncidents() == getCriticalIncidents()
				&& service.getWarningIncidents() == getWarningIncidents()
				&& service.getEscalatedIncidents() == getEscalatedIncidents();
	}
	
}
