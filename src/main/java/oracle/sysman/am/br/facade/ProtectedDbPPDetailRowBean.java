/*
 * Builds one display row for a protected database in a protection policy detail table from up to
 * three optional sources. A repository row supplies recovery window goal, compliance, current
 * window and incident counts. A target database row supplies storage location, unique name,
 * policy, key and space usage. An EM target row supplies host name, target name, version and the
 * host and database URLs. When a source is null, placeholder strings or zero are filled in. Fields
 * that no source reaches keep their initializer or Java default, and callers can then change them
 * through the setters.
 */
package oracle.sysman.am.br.facade;

import java.text.DecimalFormat;

import oracle.sysman.am.br.pojo.dao.entity.EmTargetEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.ProtectedDatabaseRepoDbEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.ProtectedDatabaseTargetDbEntityRow;
import oracle.sysman.am.br.pojo.util.AmBrUtil;

public class ProtectedDbPPDetailRowBean {
	
    /**
     * These fields start as empty strings rather than null, so a constructor that never touches
     * them still yields "".
     */
    private String mHostName = "";
    private String mTargetTypeVersion = "";
    private String mStorageLocName = "";
    private String mTargetName;
    private String mTargetType;
    private String mPolicyName;
    private String mDbKey;
    private Double mUsedSpace = 0D;
    /**
     * The reserved space fields are only assigned in the null-repository branch of the
     * three-argument constructor. With a repository row present, they stay "".
     */
    private String mReservedSpace = "";
    private String mCurrentReservedSpace = "";
    private String mReservedSpaceRatio = "";
    private String mRecWindowGoal;
    private String m_recWindowCompliance;
    private String m_complianceHold;
    private String mRecoveryWindowCurrent;
    private String mRecoveryWindowSpace;
    private boolean mNearZeroDataLoss;
    private int mIncidentError = 0;
    private int mIncidentWarning = 0;
    private String mLastBackup;
    private String mLastCopyToTape;
    private int mRecoveryWindowState;
    private String mHostNameUrl;
    private String mDbUrl;
    /**
     * Only the constructors set mDbKey, because it has a getter but no setter.
     */
    private String mDUniqueName;
    
    /**
     * The three sources are applied in order. targetInfo runs last, so when it carries a target
     * name, that name overrides the "ETargetName" placeholder set for a null targetRow. This
     * constructor never sets mTargetType, so it stays null.
     */
    public ProtectedDbPPDetailRowBean(
    		ProtectedDatabaseRepoDbEntityRow repoRow, 
    		ProtectedDatabaseTargetDbEntityRow targetRow,
    		EmTargetEntityRow targetInfo) {
    	if(repoRow != null){
            mRecWindowGoal = String.valueOf(repoRow.getRecoveryWindowGoalInSec());
            m_recWindowCompliance = String.valueOf(repoRow.getRecoveryWindowComplianceInSec());
            m_complianceHold = repoRow.getComplianceHold();
    		// Converts seconds to days, e.g. 172800 / 86400 = 2.0 and 90000 / 86400 = 1.0416...
    		double temp = repoRow.getRecoveryWindowCurrentInSec()/(24*3600*1.0);
     		DecimalFormat df = AmBrUtil.getLocalizedDecimalFormat();
     		// "#0.00" always prints at least one integer digit and exactly two decimals, so 1.0416
     		// gives "1.04" in a dot locale and 0 gives "0.00".
     		df.applyPattern("#0.00");
     		String tempStr = String.valueOf(df.format(temp));
     		// Drops a trailing separator and "00" so whole days show without decimals, e.g. "2.00" becomes "2".
     		// The localized decimal separator is used, so a comma separator is handled as well.
     		char sep = df.getDecimalFormatSymbols().getDecimalSeparator();
     		if(tempStr.endsWith(sep + "00")){
     			// The three characters removed are the separator and the two zeros: "2.00" gives
     			// "2", while "1.04" goes to the else branch unchanged.
     			mRecoveryWindowCurrent = tempStr.substring(0,tempStr.length()-3);
     		}else{
     			mRecoveryWindowCurrent = tempStr;
     		}
            mIncidentError = repoRow.getIncidentsErrors();
            mIncidentWarning = repoRow.getIncidentsWarnings();
            mRecoveryWindowState = repoRow.getRecoveryWindowStatus();        	
        }else{
         	mReservedSpace = "eReseervedSpace";
         	mCurrentReservedSpace = "eCurrentReseervedSpace";
         	mReservedSpaceRatio = "eReseervedSpaceRatio";
         	mRecWindowGoal = "0";
         	m_recWindowCompliance = "0";
         	m_complianceHold = null;
         	mRecoveryWindowCurrent = "0";
         	// This is the only place mRecoveryWindowSpace is assigned. With a repository row, it
         	// stays null.
         	mRecoveryWindowSpace = "0";        	
        }    	
    	
    	if(targetRow != null){
            mStorageLocName = targetRow.getSlName();
            // A null targetRow leaves mDUniqueName null, since the else branch does not assign it.
            mDUniqueName=targetRow.getDbUniqueName();
            mPolicyName = targetRow.getPolicyName();
            mDbKey = targetRow.getDbKey();
            mUsedSpace = targetRow.getSpaceUsage();
    	}else{
    		mStorageLocName = "ELocaName";
    		mTargetName = "ETargetName";
    		mPolicyName = "EPolicyName";
    		mDbKey = "EDBKEY";
    		// A null targetRow stores 0 here rather than null, so getUsedSpace still returns a
    		// number.
    		mUsedSpace = 0D;
    	}
    	
        if(targetInfo != null) {
        	// The host name is copied even when the target name is null. In that case neither URL
        	// is built, and both stay null.
        	mHostName = targetInfo.getHostName();
        	if((targetInfo.getTargetName() != null)){
            	mTargetName = targetInfo.getTargetName();
            	// This constructor always links the host as type "host" and the database as type
            	// "oracle_database", whatever the target's actual type is.
            	mHostNameUrl = AmBrUtil.getTargetUrl(mHostName, "host");
            	mDbUrl = AmBrUtil.getTargetUrl(targetInfo.getTargetName(), "oracle_database");
            }
        	mTargetTypeVersion = targetInfo.getTypeVersion();
        }        
      
    }

    /**
     * Used when no repository row is available. The recovery window fields stay null, the reserved
     * space fields stay "", and the incident counts and window state stay 0.
     */
    public ProtectedDbPPDetailRowBean(			
    		ProtectedDatabaseTargetDbEntityRow targetRow,
    		EmTargetEntityRow targetInfo) {
    	if(targetRow != null){
            mStorageLocName = targetRow.getSlName();
            mDUniqueName=targetRow.getDbUniqueName();
            mPolicyName = targetRow.getPolicyName();
            mDbKey = targetRow.getDbKey();
            mUsedSpace = targetRow.getSpaceUsage();
    	}else{
    		mStorageLocName = "ELocaName";
    		mTargetName = "ETargetName";
    		mPolicyName = "EPolicyName";
    		mDbKey = "EDBKEY";
    		mUsedSpace = 0D;
    	}
    	
        if(targetInfo != null) {
        	mHostName = targetInfo.getHostName();
        	if((targetInfo.getTargetName() != null)){
            	mTargetName = targetInfo.getTargetName();
            	// mTargetType is set only when the target name is non-null.
            	mTargetType = targetInfo.getTargetType();
            	// Only the exact type "oracle_database" links the host as "host". Any other type,
            	// null included, links it as "cluster".
            	mHostNameUrl = AmBrUtil.getTargetUrl(mHostName, "oracle_database".equals(targetInfo.getTargetType()) ? "host" : "cluster");
            	// Unlike the three-argument constructor, the database URL uses the target's own
            	// type.
            	mDbUrl = AmBrUtil.getTargetUrl(targetInfo.getTargetName(), targetInfo.getTargetType());
            }
        	mTargetTypeVersion = targetInfo.getTypeVersion();
        }        
      
    }
    
    public void setHostName(String hostName) {
        this.mHostName = hostName;
    }

    public String getHostName() {
        return mHostName;
    }

    public void setTargetTypeVersion(String targetTypeVersion) {
        this.mTargetTypeVersion = targetTypeVersion;
    }

    public String getTargetTypeVersion() {
        return mTargetTypeVersion;
    }

    public void setStorageLocName(String storageLocName) {
        this.mStorageLocName = storageLocName;
    }

    public String getStorageLocName() {
        return mStorageLocName;
    }

    public void setTargetName(String targetName) {
        this.mTargetName = targetName;
    }

    public String getTargetName() {
        return mTargetName;
    }
    
    public void setTargetType(String targetType) {
        this.mTargetType = targetType;
    }

    public String getTargetType() {
        return mTargetType;
    }

    public void setPolicyName(String policyName) {
        this.mPolicyName = policyName;
    }

    public String getPolicyName() {
        return mPolicyName;
    }

    public void setReservedSpace(String reservedSpace) {
        this.mReservedSpace = reservedSpace;
    }

    public String getReservedSpace() {
        return mReservedSpace;
    }

    public void setCurrentReservedSpace(String currentReservedSpace) {
        this.mCurrentReservedSpace = currentReservedSpace;
    }

    public String getCurrentReservedSpace() {
        return mCurrentReservedSpace;
    }

    public void setReservedSpaceRatio(String reservedSpaceRatio) {
        this.mReservedSpaceRatio = reservedSpaceRatio;
    }

    public String getReservedSpaceRatio() {
        return mReservedSpaceRatio;
    }

    public void setRecWindowGoal(String recWindowGoal) {
        this.mRecWindowGoal = recWindowGoal;
    }

    public String getRecWindowGoal() {
        return mRecWindowGoal;
    }

	public void setRecWindowCompliance(String recWindowCompliance) {
		this.m_recWindowCompliance = recWindowCompliance;
	}

	public String getRecWindowCompliance() {
		return m_recWindowCompliance;
	}
	
	public void setComplianceHold(String m_compHoldActive) {
		this.m_complianceHold = m_compHoldActive;
	}

	public String getComplianceHold() {
		return m_complianceHold;
	}

    public void setRecoveryWindowCurrent(String currentRecoveryWindow) {
        this.mRecoveryWindowCurrent = currentRecoveryWindow;
    }

    public String getRecoveryWindowCurrent() {
        return mRecoveryWindowCurrent;
    }

    public void setRecoveryWindowSpace(String recoveryWindowRatio) {
        this.mRecoveryWindowSpace = recoveryWindowRatio;
    }

    public String getRecoveryWindowSpace() {
        return mRecoveryWindowSpace;
    }


    public void setLastBackup(String lastBackup) {
        this.mLastBackup = lastBackup;
    }

    public String getLastBackup() {
        return mLastBackup;
    }

    /**
     * No constructor sets this flag, so it is false until this setter is called.
     */
    public void setNearZeroDataLoss(boolean nearZeroDataLoss) {
        this.mNearZeroDataLoss = nearZeroDataLoss;
    }

    public boolean getNearZeroDataLoss() {
        return mNearZeroDataLoss;
    }
    
    public String getDbKey() {
        return mDbKey;
    }

	public void setUsedSpace(Double mUsedSpace) {
		this.mUsedSpace = mUsedSpace;
	}

	public Double getUsedSpace() {
		return mUsedSpace;
	}

	public void setLastCopyToTape(String LastCopyToTape) {
		this.mLastCopyToTape = LastCopyToTape;
	}

	public String getLastCopyToTape() {
		return mLastCopyToTape;
	}

	public void setIncidentError(int IncidentError) {
		this.mIncidentError = IncidentError;
	}

	public int getIncidentError() {
		return mIncidentError;
	}

	public void setIncidentWarning(int IncidentWarning) {
		this.mIncidentWarning = IncidentWarning;
	}

	public int getIncidentWarning() {
		return mIncidentWarning;
	}

	public void setHostNameUrl(String mHostNameUrl) {
		this.mHostNameUrl = mHostNameUrl;
	}

	public String getHostNameUrl() {
		return mHostNameUrl;
	}

	public void setDbUrl(String mDbUrl) {
		this.mDbUrl = mDbUrl;
	}

	public String getDbUrl() {
		return mDbUrl;
	}

	public void setRecoveryWindowState(int mRecoveryWindowState) {
		this.mRecoveryWindowState = mRecoveryWindowState;
	}

	public int getRecoveryWindowState() {
		return mRecoveryWindowState;
	}

	public void setDUniqueName(String mDUniqueName) {
		this.mDUniqueName = mDUniqueName;
	}

	public String getDUniqueName() {
		return mDUniqueName;
	}
}
