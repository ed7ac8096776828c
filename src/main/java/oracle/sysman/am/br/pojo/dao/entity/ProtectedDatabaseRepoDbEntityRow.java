/*
 * Holds one protected database's backup and recovery summary as a mutable bean: identity (target
 * name, type, GUID, unique name, key), incident counters, recovery-window and data-loss figures,
 * space usage, the latest error and warning incident details, and a list of incident detail rows.
 * Almost every member is a plain accessor pair that stores and returns values without checks or
 * conversion. The next scheduled backup comes either from its setter or from
 * queryNextScheduledBackup, which reads it from the repository by target name and type, so those
 * two fields should be set before that query runs.
 */
package oracle.sysman.am.br.pojo.dao.entity;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ProtectedDatabaseRepoDbDAO;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSource;
import oracle.sysman.am.br.pojo.dao.datasource.EmDataSourceFactory;

public class ProtectedDatabaseRepoDbEntityRow
{
	/**
	 * Identity fields start null; queryNextScheduledBackup does nothing while mTargetName is null,
	 * and passes mTargetType as it stands, null included.
	 */
	private String  mTargetName;
	private String  mTargetType;
	private String  mTargetGuid;
	private String  mDbUniqueName;
	private String  mDbKey;
	private String  mStorageLocations;
	/**
	 * Counters start at zero, so a row that never receives incident data reports zero rather than
	 * an unset value.
	 */
	private int     mIncidentsErrors                   = 0;
	private int     mIncidentsWarnings                 = 0;
	private int     mPdbsWithoutIncidents              = 0;
	private int     mPdbsNotBackedUp                   = 0;
	private int     mPdbsNotMeetingRWG                 = 0;
	private int     mPdbsNotMeetingUDP                 = 0;

	/**
	 * These Doubles start null, unlike the 0.0 defaults below, so their getters can return null;
	 * callers that unbox them to double must check first or get a NullPointerException.
	 */
	private Double  mRecoveryWindowGoal;
	private Double  mRecoveryWindowCurrent;
	/**
	 * The seconds variants are stored independently of the unsuffixed values; nothing here derives
	 * one from the other.
	 */
	private Double  mRecoveryWindowGoalInSec           = 0.0;
	private Double  m_recoveryWindowCompliance;
	private Double  m_recoveryWindowComplianceInSec    = 0.0;
	/**
	 * Null until set; no default hold value is assumed.
	 */
	private String	m_complianceHold                   = null;
	private Double  mRecoveryWindowCurrentInSec        = 0.0;
	private int     mRecoveryWindowStatus              = 0;
	private Double  mRecoveryWindowSpace               = 0.0;
	private int     mPdbCount                          = 0;
	private Double  mReservedSpaceInGB                 = 0.0;
	private Double  mRecoveryWindowSpaceInGB           = 0.0;
	private Double  mCurrentUsedSpaceInGB              = 0.0;
	private Double  mPotentialDataLoss;
	private Double  mPotentialDataLossGoal;
	private Timestamp mLastCompletedBackup;
	/**
	 * Held as text, not a Timestamp like mLastCompletedBackup, matching the value assigned from
	 * getPdbNextBackupTime.
	 */
	private String    mNextScheduledBackup;
	private Timestamp mCollection;
	private String  mErrorMessage;
	private String  mErrorIncidentId;
	private Double  mErrorTimeSinceLastUpdate;
	private String  mWarningMessage;
	private String  mWarningIncidentId;
	private Double  mWarningTimeSinceLastUpdate;

	/**
	 * Created once with the object and never replaced, so it is never null; there is no setter,
	 * and callers fill it through the list returned by getIncidentsDetailEntityRow.
	 */
	private List<IncidentsDetailEntityRow> mIncidentsDetailEntityRows = new ArrayList<IncidentsDetailEntityRow>();

	public void setTargetName(String mName)
	{
		mTargetName = mName;
	}
	
	public String getTargetName()
	{
		return mTargetName;
	}
	
	public void setDbUniqueName(String mDbUniqueName)
	{
		this.mDbUniqueName = mDbUniqueName;
	}
	
	public String getDbUniqueName()
	{
		return mDbUniqueName;
	}
	
	public void setStorageLocations(String mStorageLocations)
	{
		this.mStorageLocations = mStorageLocations;
	}
	
	public String getStorageLocations()
	{
		return mStorageLocations;
	}
	
	public void setIncidentsErrors(int mIncidentsErrors)
	{
		this.mIncidentsErrors = mIncidentsErrors;
	}
	
	/**
	 * Adds to the running total instead of replacing it, e.g. a count of 2 followed by
	 * incrIncidentsErrors(3) gives 5; a negative argument lowers the count, and int addition wraps
	 * silently on overflow.
	 */
	public void incrIncidentsErrors(int mIncidentsErrors)
	{
		this.mIncidentsErrors = this.mIncidentsErrors+mIncidentsErrors;
	}
	
	public int getIncidentsErrors()
	{
		return mIncidentsErrors;
	}
	
	public void setIncidentsWarnings(int mIncidentsWarnings)
	{
		this.mIncidentsWarnings = mIncidentsWarnings;
	}
	
	/**
	 * Same accumulation as incrIncidentsErrors, applied to the warning count.
	 */
	public void incrIncidentsWarnings(int mIncidentsWarnings)
	{
		this.mIncidentsWarnings = this.mIncidentsWarnings+mIncidentsWarnings;
	}	
	
	public int getIncidentsWarnings()
	{
		return mIncidentsWarnings;
	}
	
	public void setRecoveryWindowGoal(Double recoveryWindowGoal)
	{
		this.mRecoveryWindowGoal = recoveryWindowGoal;
	}
	
	public Double getRecoveryWindowGoal()
	{
		return mRecoveryWindowGoal;
	}
	
	public void setRecoveryWindowCurrent(Double recoveryWindowCurrent)
	{
		this.mRecoveryWindowCurrent = recoveryWindowCurrent;
	}
	
	public Double getRecoveryWindowCurrent()
	{
		return mRecoveryWindowCurrent;
	}
	
	public void setRecoveryWindowStatus(int mRecoveryWindowStatus)
	{
		this.mRecoveryWindowStatus = mRecoveryWindowStatus;
	}
	
	public int getRecoveryWindowStatus()
	{
		return mRecoveryWindowStatus;
	}
	
	public void setRecoveryWindowSpace(Double RecoveryWindowSpace)
	{
		this.mRecoveryWindowSpace = RecoveryWindowSpace;
	}
	
	public Double getRecoveryWindowSpace()
	{
		return mRecoveryWindowSpace;
	}
	
	public void setReservedSpaceInGB(Double reservedSpace)
	{
		this.mReservedSpaceInGB = reservedSpace;
	}
	
	public Double getReservedSpaceInGB()
	{
		return mReservedSpaceInGB;
	}
	
	public void setCurrentUsedSpaceInGB(Double currentSpace)
	{
		this.mCurrentUsedSpaceInGB = currentSpace;
	}
	
	public Double getCurrentUsedSpaceInGB()
	{
		return mCurrentUsedSpaceInGB;
	}
	
	/**
	 * Kept separately from mRecoveryWindowSpace; no conversion between the two happens in this
	 * class.
	 */
	public void setRecoveryWindowSpaceInGB(Double RecoveryWindowSpaceInGB)
	{
		this.mRecoveryWindowSpaceInGB = RecoveryWindowSpaceInGB;
	}
	
	public Double getRecoveryWindowSpaceInGB()
	{
		return mRecoveryWindowSpaceInGB;
	}
	
	/**
	 * Loads the next scheduled backup time of this target from the repository.
	 */
	public void queryNextScheduledBackup() throws DAOException
	{
		// Without a target name there is nothing to look up, so the method returns and leaves any
		// earlier next-backup value untouched.
		if ( null == mTargetName )
			return;
		
		EmDataSource ds = null;
		// Cleared before the lookup so that, if the DAO call throws, the row holds null rather
		// than a stale value from an earlier call or from setNextScheduledBackup.
		mNextScheduledBackup = null;
		try
		{
			// If creating the data source throws, ds stays null and the finally block skips the
			// release.
			ds = EmDataSourceFactory.createRepoDataSource();
			ProtectedDatabaseRepoDbDAO dao = new ProtectedDatabaseRepoDbDAO();
			// The connection is used only for this one query; whatever the DAO returns, null
			// included, is stored as is.
			mNextScheduledBackup = dao.getPdbNextBackupTime(ds.getConnection(),mTargetName,mTargetType);
		}
		finally
		{
			// Releases the connection whether the query succeeded or threw; any exception still
			// propagates to the caller after the release.
			if ( null != ds )
				ds.releaseConnection();
		}
	}
	
	/**
	 * Returns the live list, not a copy, so additions or removals by the caller change this row's
	 * contents.
	 */
	public List<IncidentsDetailEntityRow> getIncidentsDetailEntityRow()
	{
		return mIncidentsDetailEntityRows;
	}
	
	public void setTargetGuid(String targetGuid)
	{
		mTargetGuid = targetGuid;
	}
	
	public String getTargetGuid()
	{
		return mTargetGuid;
	}
	
	public void setDbKey(String key)
	{
		mDbKey = key;
	}
	
	public String getDbKey()
	{
		return mDbKey;
	}
	
	public void setTargetType(String type)
	{
		mTargetType = type;
	}
	
	public String getTargetType()
	{
		return mTargetType;
	}

	/**
	 * Stored as given; the per-PDB counters below are not checked against this total.
	 */
	public void setPdbCount(int count)
	{
		mPdbCount = count;
	}
	
	public int getPdbCount()
	{
		return mPdbCount;
	}

	public void setPotentialDataLoss(Double mPotentialDataLoss)
	{
		this.mPotentialDataLoss = mPotentialDataLoss;
	}
	
	public Double getPotentialDataLoss()
	{
		return mPotentialDataLoss;
	}
	
	public void setLastCompletedBackup(Timestamp mLastCompletedBackup)
	{
		this.mLastCompletedBackup = mLastCompletedBackup;
	}
	
	public Timestamp getLastCompletedBackup()
	{
		return mLastCompletedBackup;
	}
	
	/**
	 * Overwrites any value loaded by queryNextScheduledBackup, and a later query call overwrites
	 * this one in turn.
	 */
	public void setNextScheduledBackup(String val)
	{
		mNextScheduledBackup = val;
	}
	
	public String getNextScheduledBackup()
	{
		return mNextScheduledBackup;
	}
	
	public void setPdbsWithoutIncidents(int mPdbsWithoutIncidents)
	{
		this.mPdbsWithoutIncidents = mPdbsWithoutIncidents;
	}

	public int getPdbsWithoutIncidents()
	{
		return mPdbsWithoutIncidents;
	}

	/**
	 * Accepts null even though the field starts at 0.0, so after setting null the getter returns
	 * null.
	 */
	public void setRecoveryWindowGoalInSec(Double mRecoveryWindowGoalInSec)
	{
		this.mRecoveryWindowGoalInSec = mRecoveryWindowGoalInSec;
	}

	public Double getRecoveryWindowGoalInSec()
	{
		return mRecoveryWindowGoalInSec;
	}
	
	public void setRecoveryWindowCompliance(Double recoveryWindowCompliance)
	{
		this.m_recoveryWindowCompliance = recoveryWindowCompliance;
	}

	public Double getRecoveryWindowCompliance()
	{
		return m_recoveryWindowCompliance;
	}
	
	public void setRecoveryWindowComplianceInSec(Double recoveryWindowComplianceInSec)
	{
		this.m_recoveryWindowComplianceInSec = recoveryWindowComplianceInSec;
	}

	public Double getRecoveryWindowComplianceInSec()
	{
		return m_recoveryWindowComplianceInSec;
	}
	
	public void setRecoveryWindowCurrentInSec(Double mRecoveryWindowCurrentinSec)
	{
		this.mRecoveryWindowCurrentInSec = mRecoveryWindowCurrentinSec;
	}	

	public void setComplianceHold(String complianceHold)
	{
		this.m_complianceHold = complianceHold;
	}	
	
	public String getComplianceHold()
	{
		return m_complianceHold;
	}	

	public Double getRecoveryWindowCurrentInSec()
	{
		return mRecoveryWindowCurrentInSec;
	}

	public void setCollection(Timestamp mCollection)
	{
		this.mCollection = mCollection;
	}
	
	public Timestamp getCollection()
	{
		return mCollection;
	}
	
	/**
	 * Message, incident id and time since last update are separate fields with no link enforced
	 * between them; each stays null until its own setter is called.
	 */
	public void setErrorMessage(String mErrorMessage)
	{
		this.mErrorMessage = mErrorMessage;
	}
	
	public String getErrorMessage()
	{
		return mErrorMessage;
	}
	
	public void setErrorIncidentId(String mErrorIncidentId)
	{
		this.mErrorIncidentId = mErrorIncidentId;
	}
	
	public String getErrorIncidentId()
	{
		return mErrorIncidentId;
	}
	
	public void setErrorTimeSinceLastUpdate(Double mErrorTimeSinceLastUpdate)
	{
		this.mErrorTimeSinceLastUpdate = mErrorTimeSinceLastUpdate;
	}
	
	public Double getErrorTimeSinceLastUpdate()
	{
		return mErrorTimeSinceLastUpdate;
	}
	
	public void setWarningIncidentId(String mWarningIncidentId)
	{
		this.mWarningIncidentId = mWarningIncidentId;
	}
	
	public String getWarningIncidentId()
	{
		return mWarningIncidentId;
	}
	
	public void setWarningTimeSinceLastUpdate(Double mWarningTimeSinceLastUpdate)
	{
		this.mWarningTimeSinceLastUpdate = mWarningTimeSinceLastUpdate;
	}
	
	public Double getWarningTimeSinceLastUpdate()
	{
		return mWarningTimeSinceLastUpdate;
	}
	
	/**
	 * Warning fields mirror the error fields above and likewise start null.
	 */
	public void setWarningMessage(String mWarningMessage)
	{
		this.mWarningMessage = mWarningMessage;
	}

	public String getWarningMessage()
	{
		return mWarningMessage;
	}

	public void setPdbsNotBackedUp(int mPdbsNotBackedUp)
	{
		this.mPdbsNotBackedUp = mPdbsNotBackedUp;
	}
		
	public int getPdbsNotBackedUp()
	{
		return mPdbsNotBackedUp;
	}
	
	public void setPdbsNotMeetingRWG(int mPdbsNotMeetingRWG)
	{
		this.mPdbsNotMeetingRWG = mPdbsNotMeetingRWG;
	}	
	
	public int getPdbsNotMeetingRWG()
	{
		return mPdbsNotMeetingRWG;
	}	
	
	public void setPdbsNotMeetingUDP(int mPdbsNotMeetingUDP)
	{
		this.mPdbsNotMeetingUDP = mPdbsNotMeetingUDP;
	}
	
	public int getPdbsNotMeetingUDP()
	{
		return mPdbsNotMeetingUDP;
	}	
	
	/**
	 * Starts null like mPotentialDataLoss, so both getters can return null until set.
	 */
	public void setPotentialDataLossGoal(Double mPotentialDataLossGoal)
	{
		this.mPotentialDataLossGoal = mPotentialDataLossGoal;
	}
	
	public Double getPotentialDataLossGoal()
	{
		return mPotentialDataLossGoal;
	}
}
