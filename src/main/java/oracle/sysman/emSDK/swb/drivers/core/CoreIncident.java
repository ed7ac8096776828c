package oracle.sysman.emSDK.swb.drivers.core;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.sysman.emSDK.swb.BaseIncident;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.IDiagCorrKey;
import oracle.sysman.emSDK.swb.IDiagFile;
import oracle.sysman.emSDK.swb.IDiagProblem;
import oracle.sysman.emSDK.swb.IDiagSettings;
import oracle.sysman.emSDK.swb.IDiagUserAction;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.swb.console.SwbUtil;

/**
 * provides access to a database incident and the data that was gathered at the time of the database failure
 */

public class CoreIncident extends BaseIncident {

	@SuppressWarnings ({ "unused" })
	private static Logger s_logger        = Logger.getLogger( CoreIncident.class );

    private static final long ONE_DAY_IN_MILLIS = 24*60*60*1000;
    public static final int FLAG_FLOOD_CONTROLLED = 0x1;
    public static final int FLAG_USER_ACTION_RUN = 0x2;
    public static final int FLAG_USER_CREATED_INC = 0x4;

    private CoreDriver m_driver;
    private CoreProblem m_problem;
    private List<IDiagUserAction> m_userActions;
    private List<IDiagFile> m_files;
	private List<IDiagCorrKey> m_corrKeys;


    /**
     * Builds the incident from one row of the vincident relation. Columns are read by fixed
     * position, so a change in the relation layout must be mirrored here; columns 4, 23 and 25 are
     * not read.
     */
    public CoreIncident(CoreDriver driver, CoreProblem problem, IADRResult adrResult) throws DiagException {
    	this(driver, problem);
    	setIncidentId(adrResult.getLong(1));
    	setProblemId(adrResult.getLong(2));
    	setCreationTime(adrResult.getDate(3));
    	setStatus(adrResult.getInt(5));
    	setFlags(adrResult.getInt(6));
    	setFloodControlled(adrResult.getInt(7) == 1);
    	setErrorFacility(adrResult.getString(8));
    	setErrorNumber(adrResult.getInt(9));
    	// Exactly eight error arguments are kept, taken from columns 10 to 17; getDetails walks
    	// the same eight slots.
    	String[] errorArgs = new String[8];
    	for (int i=0; i<errorArgs.length; i++) {
    		errorArgs[i] = adrResult.getString(10+i);
    	}
    	setErrorArgs(errorArgs);
    	// Component names are joined as "a/b"; a null part is appended as the text "null" by
    	// string concatenation.
    	setSignalingComponent(adrResult.getString(18)  + "/" + adrResult.getString(19));
    	setSuspectComponent(adrResult.getString(20)  + "/" + adrResult.getString(21));
		setEcid(adrResult.getString(22));
		setImpactStr(adrResult.getString(24));
    	setActive(adrResult.getInt(26) == 1);
    }
    
    /**
     * Leaves every incident field unset; problem may be null, in which case getProblem loads it
     * lazily by problem id.
     */
    protected CoreIncident(CoreDriver driver, CoreProblem problem) {
    	super(driver);
    	m_driver = driver;
    	m_problem = problem;
    }

    /**
     * gets the type of the database target
     * @return the type of the database target
     */
    public String getTargetType() {
    	return this.m_driver.getContext().getTargetType();
    }
    
    /**
     * gets the name of the database target
     * @return the name of the database target
     */
    public String getTargetName() {
    	return this.m_driver.getContext().getTargetName();
    }
    
    /**
     * gets the problem
     * @return the problem
     */
    public IDiagProblem getProblem() {
    	// The problem is looked up once and cached. A lookup failure is logged and swallowed, so
    	// callers get null rather than an exception.
    	try {
    		if (m_problem == null) {
	    		m_problem = (CoreProblem) m_driver.getProblemManager().getProblem(getProblemId());
    		}	
    	} catch (DiagException e) {
    		e.log();
    	}
    	return m_problem;
    }

    /**
     * gets the purge time of the incident. Incident data before purge time is no longer available
     * @return the purge time of the incident
     */
    @Override
    public Date getPurgeTime() throws DiagException {
    	IDiagSettings settings = m_driver.getSettings(false);
    	// Purge time is creation time plus the retention in days, e.g. a retention of 30 adds 30 *
    	// 86,400,000 = 2,592,000,000 ms.
    	long purgeTime = getCreationTime().getTime() + ((settings.getIncDataRetention()) * ONE_DAY_IN_MILLIS);
    	return new Date(purgeTime);
    }
    
    /**
     * checks if there is any data associated with the incident
     * @return true if the incident has data associated
     */
    @Override
    public boolean hasData() {
    	// Flood-controlled incidents are treated as having no gathered data.
    	return !isFloodControlled();
    }
    
    /**
     * checks if user actions were run on the incident
     * @return true if user actions were run on the incident
     */
    @Override
    public boolean ranUserAction() {
    	return ((getFlags() & FLAG_USER_ACTION_RUN) != 0);
    }
    
    /**
     * checks if the incident was created by the user
     * @return true if the incident was created by the user
     */
    @Override
    public boolean isUserGenerated() {
    	return ((getFlags() & FLAG_USER_CREATED_INC) != 0);
    }
    
    /**
     * checks if purge is enabled for the incident. Incident can be marked as do not purge by tracking it
     * @return true if purge is enabled for the incident
     */
    @Override
    public boolean isPurgeEnabled() {
    	// Status 3 is the tracked state set by setTracking; any other status leaves the incident
    	// purgeable.
    	return getStatus() != 3;
    }

    /**
     * enables or disables tracking of the incident. Tracking the incident prevents it from being purged
     * @param tracking true to track the incident, false to allow the incident to be purged
     */
    @Override
    public void setTracking(boolean tracking) throws DiagException {
    	// The ADR call goes first so the local status only changes if it does not throw; status
    	// becomes 3 when tracked and 2 when untracked.
    	m_driver.getAdrViewer().invokeADR("setIncidentTracking", getIncidentId(), (tracking ? 1 : 0));
    	setStatus(tracking ? 3 : 2);
    	// clear incident cache, so that the changed status value is reloaded
    	m_driver.getCacheManager().clearCache("vincident");
    }
    
    /**
     * gets the incident details string
     * @return the incident details string
     */
    @Override
    public String getDetails() {
    	// User-created incidents have no error text, so the problem key stands in for the details;
    	// null when the problem cannot be loaded.
    	if (isUserGenerated()) {
    		if (getProblem() != null) {
    			return getProblem().getProblemKey();
    		} else {
    			return null;
    		}
    	}
    	
    	StringBuilder stringBuilder = new StringBuilder();
    	stringBuilder.append(getErrorFacility()).append("-").append(getErrorNumber());
    	// Finds the last non-empty argument so trailing empty ones are dropped while empty ones in
    	// the middle are still printed. For example, facility ORA, number 600 and arguments "x",
    	// "", "y" give "ORA-600 [x] [] [y]".
    	int nonNullIndex = -1;
    	for (int i=7; i>=0; i--) {
    		String val = getErrorArg(i);
    		if (val != null && val.length() > 0) {
    			nonNullIndex=i;
    			break;
    		}
		}
    
    	for (int i=0; i<=nonNullIndex; i++) {
    		stringBuilder.append(" [").append(getErrorArg(i)).append("]");
    	}
    	return stringBuilder.toString();
    }    

    /**
     * gets the incident user actions. If manual mode is set, this returns the user actions that were executed during the process of automatically taking action on this incident
     * @return the incident user actions
     */
    @Override
    @Deprecated
    public List<IDiagUserAction> getUserActions() throws DiagException {
    	// Loaded on first call and cached for the life of this object; later changes are not seen.
    	if (m_userActions == null) {
    		m_userActions = m_driver.getUserActionManager().getUserActions(getIncidentId());
       	}
    	return m_userActions;
    }
    
    /**
     * gets the files this incident is referencing
     * @return the files related to this event
     */
    @Override
    public List<IDiagFile> getFiles() throws DiagException {
    	// Loaded once per object. registerIncidentFile clears the shared vincident_file cache but
    	// not this list.
    	if (m_files == null) {
        	String predicate = CorePredicate.getValPredicate("incident_id", getIncidentId()).toString();	
        	IADRResult adrResult = m_driver.getAdrViewer().query("vincident_file", predicate);
        			
        	m_files = new ArrayList<IDiagFile>();
    		while (adrResult.next()) {
    			CoreFile file = new CoreFile(adrResult);
    			m_files.add(file);
    		}   		
    	}
    	return m_files;
    }

    /**
     * gets the list of correlation keys associated with the incident
     * @return the list of correlation keys
     */
    @Override
    public List<IDiagCorrKey> getCorrKeys() throws DiagException {
    	// Loaded on first call and cached; an empty result stays as an empty list and is not
    	// queried again.
    	if (m_corrKeys == null) {
        	String predicate = CorePredicate.getValPredicate("incident_id", getIncidentId()).toString();	
        	IADRResult adrResult = m_driver.getAdrViewer().query("incckey", predicate);
			m_corrKeys = new ArrayList<IDiagCorrKey>();
    		while (adrResult.next()) {
    			CoreCorrKey corrKey = new CoreCorrKey(adrResult);
    			m_corrKeys.add(corrKey);
    		}
    	}
    	return m_corrKeys;
    }
    
    @Override
    public void registerIncidentFile(String fileName) throws DiagException {
    	// The incident id is passed as a string here, unlike setIncidentTracking, which is passed
    	// the number.
    	m_driver.getAdrViewer().invokeADR("registerIncidentFile",String.valueOf(getIncidentId()),fileName);
    	// Cleared so that later file queries see the newly registered file.
    	m_driver.getCacheManager().clearCache("vincident_file");
    	String desc = SwbUtil.getFormattedStr(m_driver.getDriverContext().getLocale(), "ACTLOG_INCD_REGISTER_FILE", new Object[] {fileName, getIncidentId()});
    	m_driver.addActivityLogEntry(0,0,getProblemId(),desc);
    }
}
