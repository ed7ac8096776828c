/*
 * Holds the display values for one protected database row: identity (name, type, unique name,
 * storage location), incident and PDB counts, recovery-window and data-loss figures, collection
 * and last-backup timestamps, and a message, incident id and elapsed time for both the warning
 * case and the error case. Each value sits in its own private field behind a setter and getter
 * that store and return it unchanged, with no validation. Setters can be called in any order.
 * Fields never set keep their declared defaults.
 */
package oracle.sysman.am.br.facade;

import java.sql.Timestamp;

public class ProtectedDbHomePageRowBean {
	private String mName;
	private String mType;
	private String mDbUniqueName;
	/**
	 * Starts as an empty string rather than null, so getStorageLocation returns "" until a
	 * location is set; passing null to the setter still stores null.
	 */
	private String mStorageLocation = "";
	/**
	 * The int counters start at 0, so a counter that was never set reads the same as a real zero;
	 * callers cannot tell the two apart.
	 */
	private int mIncidentsErrors = 0; // Number of error incidents
	private int mIncidentsWarnings = 0; // Number of warning incidents
	private int mPdbsWithoutIncidents = 0; // Number of PDBs without incidents
	private int mPdbsNotBackedUp = 0; // number of PDBs not backed up
	private int mPdbsNotMeetingRWG = 0; // number of PDBs not meeting RWG
	private int mPdbsNotMeetingUDP = 0; // number of PDBs not meeting UDP
	/**
	 * The Double fields start as null and stay null until set, so unlike the int counters they can
	 * show that a value is absent. A caller that unboxes one of these getters into a double gets a
	 * NullPointerException while it is unset.
	 */
	private Double mRecoveryWindowGoal;
	private Double mRecoveryWindowCurrent;
	/**
	 * Declared as an int with a default of 0, unlike the Double recovery-window fields beside it,
	 * so an unset value here reads as 0 rather than null.
	 */
	private int mRecoveryWindowSpace = 0;
	private int mPdbCount = 0;
	private Double mPotentialDataLoss;
	private Double mPotentialDataLossGoal;
	/**
	 * Timestamp is mutable and is stored by reference, so a caller who changes the object after
	 * setCollection also changes what getCollection returns. The same holds for
	 * mLastCompletedBackup.
	 */
	private Timestamp mCollection;

	// ProtectedDbHomePageRowBean high level summary for warning incidents
	private String mWarningMessage;
	/**
	 * Set separately from mIncidentsWarnings: the bean does not keep this message, id and elapsed
	 * time consistent with the warning count, and they can be null while the count is nonzero. The
	 * error fields below work the same way.
	 */
	private String mWarningIncidentId;
	private Double m_warningTimeSinceLastUpdate;

	// ProtectedDbHomePageRowBean high level summary for error incidents
	private String mErrorMessage;
	private String mErrorIncidentId;
	private Double m_error_TimeSinceLastUpdate;

	// ProtectedDbHomePageRowBean Last Completed Backup
	private Timestamp mLastCompletedBackup;

	public void setName(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}

	public void setDbUniqueName(String ddbUniqueName) {
		mDbUniqueName = ddbUniqueName;
	}

	public String getDbUniqueName() {
		return mDbUniqueName;
	}

	public void setStorageLocation(String storageLoc) {
		mStorageLocation = storageLoc;
	}

	public String getStorageLocation() {
		return mStorageLocation;
	}

	public void setIncidentsErrors(int iIncidentsErrors) {
		mIncidentsErrors = iIncidentsErrors;
	}

	public int getIncidentsErrors() {
		return mIncidentsErrors;
	}

	public void setIncidentsWarnings(int iIncidentsWarnings) {
		mIncidentsWarnings = iIncidentsWarnings;
	}

	public int getIncidentsWarnings() {
		return mIncidentsWarnings;
	}

	public void setRecoveryWindowGoal(Double RecoveryWindowGoal) {
		mRecoveryWindowGoal = RecoveryWindowGoal;
	}

	public Double getRecoveryWindowGoal() {
		return mRecoveryWindowGoal;
	}
	
	public void setRecoveryWindowCurrent(Double RecoveryWindowCurrent) {
		mRecoveryWindowCurrent = RecoveryWindowCurrent;
	}

	public Double getRecoveryWindowCurrent() {
		return mRecoveryWindowCurrent;
	}

	/**
	 * The argument is named as a status but is stored in the space field, and
	 * getRecoveryWindowSpace returns it.
	 */
	public void setRecoveryWindowSpace(int iRecoveryWindowStatus) {
		mRecoveryWindowSpace = iRecoveryWindowStatus;
	}

	public int getRecoveryWindowSpace() {
		return mRecoveryWindowSpace;
	}

	public void setPdbCount(int iPdbCount) {
		mPdbCount = iPdbCount;
	}

	public int getPdbCount() {
		return mPdbCount;
	}

	public void setType(String type) {
		mType = type;
	}

	public String getType() {
		return mType;
	}
	
	public void setPotentialDataLoss(Double PotentialDataLoss) {
		mPotentialDataLoss = PotentialDataLoss;
	}

	public Double getPotentialDataLoss() {
		return mPotentialDataLoss;
	}

	public void setLastCompletedBackup(Timestamp LastCompletedBackup) {
		mLastCompletedBackup = LastCompletedBackup;
	}

	public Timestamp getLastCompletedBackup() {
		return mLastCompletedBackup;
	}

	public void setPdbsWithoutIncidents(int iPdbsWithoutIncidents) {
		mPdbsWithoutIncidents = iPdbsWithoutIncidents;
	}

	public int getPdbsWithoutIncidents() {
		return mPdbsWithoutIncidents;
	}

	public void setWarningMessage(String message) {
		mWarningMessage = message;
	}

	public String getWarningMessage() {
		return mWarningMessage;
	}

	public void setCollection(Timestamp Collection) {
		mCollection = Collection;
	}

	public Timestamp getCollection() {
		return mCollection;
	}

	public void setWarningIncidentId(String incidentId) {
		mWarningIncidentId = incidentId;
	}

	public String getWarningIncidentId() {
		return mWarningIncidentId;
	}

	public void setWarningTimeSinceLastUpdate(Double timeSinceLastUpdate) {
		m_warningTimeSinceLastUpdate = timeSinceLastUpdate;
	}

	public Double getWarningTimeSinceLastUpdate() {
		return m_warningTimeSinceLastUpdate;
	}

	// getters and setters for ProtectedDbHomePageRowBean error message
	public void setErrorMessage(String errorMessage) {
		mErrorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}

	public void setErrorIncidentId(String errorIncidentId) {
		mErrorIncidentId = errorIncidentId;
	}

	public String getErrorIncidentId() {
		return mErrorIncidentId;
	}

	public void setErrorTimeSinceLastUpdate(Double error_timeSinceLastUpdate) {
		m_error_TimeSinceLastUpdate = error_timeSinceLastUpdate;
	}

	public Double getErrorTimeSinceLastUpdate() {
		return m_error_TimeSinceLastUpdate;
	}
	
	/**
	 * Like the other counter setters, this accepts any int, including negative values, and nothing
	 * ties it to mPdbCount.
	 */
	public void setPdbsNotMeetingRWG(int iPdbsNotMeetingRWG) {
		mPdbsNotMeetingRWG = iPdbsNotMeetingRWG;
	}

	public void setPdbsNotMeetingUDP(int iPdbsNotMeetingUDP) {
		mPdbsNotMeetingUDP = iPdbsNotMeetingUDP;
	}
	
	public void setPdbsNotBackedUp(int iPdbsNotBackedUp) {
		mPdbsNotBackedUp = iPdbsNotBackedUp;
	}
	
	public int getPdbsNotBackedUp() {
		return mPdbsNotBackedUp;
	}
	
	public int getPdbsNotMeetingRWG() {
		return mPdbsNotMeetingRWG;
	}

	public int getPdbsNotMeetingUDP() {
		return mPdbsNotMeetingUDP;
	}
	
	public void setPotentialDataLossGoal(Double PotentialDataLossGoal) {
		mPotentialDataLossGoal = PotentialDataLossGoal;
	}

	public Double getPotentialDataLossGoal() {
		return mPotentialDataLossGoal;
	}
}
