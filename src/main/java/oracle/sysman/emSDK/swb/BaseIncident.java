/*
 * Mutable model of one diagnostic incident, filled through setters and read through the interface
 * getters, with a driver supplying localized text. getStatusString turns the numeric status into a
 * label from the driver's resource bundle, and compare orders two incidents by a named field for
 * sortable views. Error arguments are kept as an array capped at MAX_NUMBER_OF_ERROR_ARGS entries.
 * The driver must have had setContext called before any status label is requested, because that
 * call loads its bundle.
 */
package oracle.sysman.emSDK.swb;

import java.util.Date;
import java.util.ResourceBundle;

/**
 * Diagnosability BaseIncident implementation
 */
public abstract class BaseIncident implements IDiagIncident {
	/**
	 * Relation and column names. compare takes F_INCIDENT_ID, F_PROBLEM_ID,
	 * F_INCIDENT_CREATE_TIME, F_STATUS, F_STATUS_STR, SORT_DETAILS, F_FLOOD_CONTROLLED and
	 * F_ACTIVE as sort keys, and returns 0 for any other name.
	 */
	public final static String RELATION_NAME = "vincident";
	
	public final static String F_INCIDENT_ID = "incident_id";
	public final static String F_PROBLEM_ID = "problem_id";
	public final static String F_INCIDENT_CREATE_TIME = "create_time";
    public final static String F_INCIDENT_CLOSE_TIME = "close_time";
	public final static String F_STATUS = "status";
	public final static String F_FLAGS = "flags";
	public final static String F_FLOOD_CONTROLLED = "flood_controlled";
	public final static String F_ERROR_FACILITY = "error_facility";
	public final static String F_ERROR_NUMBER = "error_number";
	public final static String F_ERROR_ARG1 = "error_arg1";
	public final static String F_ERROR_ARG2 = "error_arg2";
	public final static String F_ERROR_ARG3 = "error_arg3";
	public final static String F_ERROR_ARG4 = "error_arg4";
	public final static String F_ERROR_ARG5 = "error_arg5";
	public final static String F_ERROR_ARG6 = "error_arg6";
	public final static String F_ERROR_ARG7 = "error_arg7";
	public final static String F_ERROR_ARG8 = "error_arg8";
	public final static String F_SIGNALING_COMPONENT = "signaling_component";
	public final static String F_SIGNALING_SUBCOMPONENT = "signaling_subcomponent";
	public final static String F_SUSPECT_COMPONENT = "suspect_component";
	public final static String F_SUSPECT_SUBCOMPONENT = "suspect_subcomponent";
	public final static String F_ECID = "ecid";
	public final static String F_IMPACT = "impact";
	public final static String F_IMPACT_STR = "impact_str";
    public final static String F_STATUS_STR = "status_str";
    public final static String F_ACTIVE = "active_status";
    public final static String SORT_DETAILS = "sort_details";

	// Incident status.
	public final static int INCSTATUS_NULL      = 0;
	/**
	 * Status codes 0 to 7, each mapped by getStatusString to its own INCD_STATE_ key.
	 */
	public final static int INCSTATUS_INFLIGHT  = 1;
	public final static int INCSTATUS_READY     = 2;
	public final static int INCSTATUS_TRACKING  = 3;
	public final static int INCSTATUS_CLOSED    = 4;
	public final static int INCSTATUS_DATAREMOVED = 5;
	public final static int INCSTATUS_PURGED    = 6;
	public final static int INCSTATUS_INCOMPLETE = 7;
	
	/**
	 * Upper bound enforced by setErrorArgs: arrays of 0 to 8 entries are accepted.
	 */
	public static final int MAX_NUMBER_OF_ERROR_ARGS = 8;
	
	/**
	 * Owning driver; only its resource bundle is used here, for status labels.
	 */
	private BaseDriver m_driver;

	private long m_incidentId;
	private long m_problemId;
	private Date m_creationTime;
	private int m_status;
	private int m_flags;
    private boolean m_isFloodControlled;
	private String m_errorFacility;
	private int m_errorNumber;
	/*
	 * Error params for arg1, arg2, ...
	 */
	private String[] m_errorArgs;

	private String m_signalingComponent;
	private String m_suspectComponent;
	private String m_ecid;
	private String m_impactStr;
	private boolean m_isActive;
	
	/**
	 * Creates an incident owned by the given driver
	 */
	protected BaseIncident(BaseDriver driver) {
	    m_driver = driver;
	}
	
	/**
	 * Looks the label up under the key that matches m_status; for example, status 4 reads
	 * INCD_STATE_CLOSED from the bundle. If a key is missing from the bundle, getString throws
	 * MissingResourceException.
	 */
	@Override
	public String getStatusString() {
	    // Get driver resource bundle for SWB labels.
	    ResourceBundle resourceBundle = m_driver.getResourceBundle();
	    // Stays empty for a status outside 0 to 7, since no case matches.
	    String status = "";
	    
	    switch (m_status) {
	        case INCSTATUS_NULL:
	            status = resourceBundle.getString("INCD_STATE_EMPTY");
                break;
	        
	        case INCSTATUS_INFLIGHT:
	            status = resourceBundle.getString("INCD_STATE_INFLIGHT");
                break;
                
	        case INCSTATUS_READY:
	            status = resourceBundle.getString("INCD_STATE_READY");
                break;
                
	        case INCSTATUS_TRACKING:
	            status = resourceBundle.getString("INCD_STATE_TRACKING");
                break;
                
	        case INCSTATUS_CLOSED:
	            status = resourceBundle.getString("INCD_STATE_CLOSED");
                break;
                
	        case INCSTATUS_DATAREMOVED:
	            status = resourceBundle.getString("INCD_STATE_DATAREMOVED");
                break;
                
	        case INCSTATUS_PURGED:
	            status = resourceBundle.getString("INCD_STATE_PURGED");
                break;
                
	        // This is the last case, so no break is needed before the switch ends.
	        case INCSTATUS_INCOMPLETE:
	            status = resourceBundle.getString("INCD_STATE_INCOMPLETE");
	    }
        return status;
    }
	@Override
	public long getIncidentId() {
		return m_incidentId;
	}
	public void setIncidentId(long incidentId) {
		m_incidentId = incidentId;
	}
	@Override
	public long getProblemId() {
		return m_problemId;
	}
	public void setProblemId(long problemId) {
		m_problemId = problemId;
	}
	@Override
	public Date getCreationTime() {
		return m_creationTime;
	}
	public void setCreationTime(Date creationTime) {
		m_creationTime = creationTime;
	}
	@Override
	public int getStatus() {
		return m_status;
	}
	public void setStatus(int status) {
		m_status = status;
	}
	@Override
	public int getFlags() {
		return m_flags;
	}
	public void setFlags(int flags) {
		m_flags = flags;
	}
    public boolean isFloodControlled() {
        return m_isFloodControlled;
    }
	public void setFloodControlled(boolean isFloodControlled) {
	    m_isFloodControlled = isFloodControlled;
	}
	@Override
	public String getErrorFacility() {
		return m_errorFacility;
	}
	public void setErrorFacility(String errorFacility) {
		m_errorFacility = errorFacility;
	}
	@Override
	public int getErrorNumber() {
		return m_errorNumber;
	}
	public void setErrorNumber(int errorNumber) {
		m_errorNumber = errorNumber;
	}
	/**
	 * Returns the stored array itself, so changes made by the caller show up in this incident.
	 */
	public String[] getErrorArgs() {
		return m_errorArgs;
	}
	@Override
	public String getErrorArg(int argNumber) {
		return m_errorArgs[argNumber];
	}
	public void setErrorArgs(String[] errorArgs) {
		// A null array fails here with NullPointerException, and nine or more entries are
		// rejected; shorter arrays are kept as given, without padding.
		if (errorArgs.length > MAX_NUMBER_OF_ERROR_ARGS) {
			throw new IllegalArgumentException("errorArgs exceeds maximum allowed");
		}
		// Keeps the caller's array reference rather than a copy.
		m_errorArgs = errorArgs;
	}
	@Override
	public String getSignalingComponent() {
		return m_signalingComponent;
	}
	public void setSignalingComponent(String signalingComponent) {
		m_signalingComponent = signalingComponent;
	}
	@Override
	public String getSuspectComponent() {
		return m_suspectComponent;
	}
	public void setSuspectComponent(String suspectComponent) {
		m_suspectComponent = suspectComponent;
	}
	@Override
	public String getECID() {
		return m_ecid;
	}
	public void setEcid(String ecid) {
		m_ecid = ecid;
	}
	@Override
	public String getImpactStr() {
		return m_impactStr;
	}
	public void setImpactStr(String impactStr) {
		m_impactStr = impactStr;
	}
    @Override
    public boolean isActive() {
        return m_isActive;
    }
    public void setActive(boolean isActive) {
        m_isActive = isActive;
    }
    
    @Override
    public int compare(IDiagIncident otherIncident, String fieldName) {
        if (F_INCIDENT_ID.equals(fieldName)) {
            // Ids compare through Long.compareTo; for example, incident 12 against 40 gives -1.
            return new Long(this.getIncidentId()).compareTo(otherIncident.getIncidentId());
        } else if (F_PROBLEM_ID.equals(fieldName)) {
            return new Long(this.getProblemId()).compareTo(otherIncident.getProblemId());
        } else if (F_INCIDENT_CREATE_TIME.equals(fieldName)) {
            // Chronological order; both creation times must be set.
            return this.getCreationTime().compareTo(otherIncident.getCreationTime());
        } else if (F_STATUS.equals(fieldName)) {
            // Only the sign of the difference matters; for example, status 2 against 4 gives -2,
            // so ready sorts before closed.
            return this.getStatus() - otherIncident.getStatus();
        } else if (F_STATUS_STR.equals(fieldName)) {
            // Orders by the localized label, so the result can change with the driver's locale.
            return this.getStatusString().compareTo(otherIncident.getStatusString());
        } else if (BaseIncident.SORT_DETAILS.equals(fieldName)) {
            // Relies on getDetails from the interface, which this class does not define.
            return this.getDetails().compareTo(otherIncident.getDetails());
        } else if (F_FLOOD_CONTROLLED.equals(fieldName)) {
            // Boolean.compareTo puts false before true, applied here to hasData().
            return new Boolean(this.hasData()).compareTo(otherIncident.hasData());
        } else if (F_ACTIVE.equals(fieldName)) {
            return new Boolean(this.isActive()).compareTo(otherIncident.isActive());
        } else {
        	return 0;
        }
    }

}
