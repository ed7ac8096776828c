/*
 * Holds one row of data about a protected database as a plain mutable object: names and keys,
 * space and recovery-window figures, last backup, copy and replication times, feature flags and
 * compliance values. Each of the four constructors fills a different subset of the fields. Any
 * field a constructor skips keeps the Java default (null for object types, 0 or false for
 * primitives) until its setter is called. The getters and setters read and write one field each,
 * with no checks or conversion, except that getUnprotectedDataWindow turns a missing value into a
 * sentinel. Nothing is synchronized.
 */
package oracle.sysman.am.br.pojo.dao.entity;

import java.sql.Timestamp;

public class ProtectedDatabaseTargetDbEntityRow
{
  private String mSlName;
  private String mDbUniqueName;
  private String mDbKey;
  /**
   * This is a primitive, so a row built without a database id reports 0 rather than null.
   */
  private long mDbId;
  /**
   * No constructor sets this field, so it stays 0 until setFinalChangeNumber is called.
   */
  private long mFinalChangeNumber;
  private String mPolicyName;
  /**
   * Only the full constructor and setNzdl write this field, so rows from the other constructors
   * report false.
   */
  private boolean mNzdl;
  private Double  mDiskReservedSpace;
  private Double  mSpaceUsage;
  private Double  mRecWindowGoal;
  private Double  mRecWindowGoalInSeconds;
  private boolean mRecWindowCurrent;
  private Double  mRecWindowCurrentInSeconds;
  private Double  mRecoveryWindowSpace;
  private Double  mMediaManagerRecoveryWindowGoal;
  private Double  mKeepBackSpace;
  private Double mDeDuplicationFactor;
  private Timestamp mLastCopyToTape;
  private Timestamp mLastCopyToCloud;
  private Timestamp mLastReplication;
  private Timestamp mLastBackupTime;
  private Double mDbSize;
  private boolean mCopyToTapeEnabled;
  private boolean mCopyToCloudEnabled;
  private boolean mReplicationEnabled;
  private Double mUnprotectedDataWindow;
  private Double mUnprotectedDataWindowInSeconds;
  private Double mUnprotectedWindow;
  /**
   * This flag is boxed, unlike the others, so it is null on any row where neither the full
   * constructor nor setDeleting supplied it; the full constructor autoboxes its boolean argument
   * into it.
   */
  private Boolean mDeleting;
  private String mStoreAndForward;
  private String m_encryptionAlgorithm;
  private Timestamp mCreationTime;
  private Double mMaxDiskBackupRetention;
  private Double mKeepSpace;
  private Double mMinimumRecoveryNeeded;
  private Double mRestoreWindow;
  private String mTimeZone;
  private String mGuaranteedBackupCopy;
  private String mReplicationSetupStatus;
  private String mAllowBackupDeletion;
  private String mReplicationServerList;
  private String m_dbState;
  private Double m_recWindowCompliance;
  private Double m_recWindowComplianceInSeconds;
  private Timestamp m_complianceHold;
  private boolean m_onComplianceHold;
  private String m_autotuneReservedSpace;


  /**
   * Leaves every field at its default, so the caller can fill the row through setters alone.
   */
  public ProtectedDatabaseTargetDbEntityRow() {
  }


  /**
   * Fills only the names and the space and goal figures; every other field stays at its default,
   * for example mDbId is 0 and mRecoveryWindowSpace is null.
   */
  public ProtectedDatabaseTargetDbEntityRow(String slName,
          String dbName,
          String policyName,
          Double diskReservedSpace,
          Double spaceUsage,
          Double recWindowGoal) {
    super();

    mSlName = slName;
    mDbUniqueName = dbName;
    mPolicyName = policyName;
    mDiskReservedSpace = diskReservedSpace;
    mSpaceUsage = spaceUsage;
    mRecWindowGoal = recWindowGoal;
  }


  /**
   * Matches the six-argument constructor, with one difference: it also stores the recovery-window
   * space.
   */
  public ProtectedDatabaseTargetDbEntityRow(String slName,
          String dbName,
          String policyName,
          Double diskReservedSpace,
          Double spaceUsage,
          Double recWindowGoal,
          Double recWindowSpace) {
    super();

    mSlName = slName;
    mDbUniqueName = dbName;
    mPolicyName = policyName;
    mDiskReservedSpace = diskReservedSpace;
    mSpaceUsage = spaceUsage;
    mRecWindowGoal = recWindowGoal;
    mRecoveryWindowSpace = recWindowSpace;
  }


  /**
   * Fills thirty-two fields by position, and many neighbouring parameters are all Double, so a
   * swapped pair still compiles and stores each value in the wrong field. Watch the order:
   * unprotectedWindow and unprotectedDataWindowInSeconds come before the goal values, while udw,
   * which feeds mUnprotectedDataWindow, comes after repEnabled. The fields it skips include
   * mFinalChangeNumber, the tape, cloud and replication timestamps, mCreationTime and mTimeZone.
   */
  public ProtectedDatabaseTargetDbEntityRow(String slName,
          String dbName,
          String dbKey,
          long dbId,
          String policyName,
          Double diskReservedSpace,
          Double spaceUsage,
          Double unprotectedWindow,
          Double unprotectedDataWindowInSeconds,
          Double recWindowGoal,
          Double recWindowGoalInSeconds,
          boolean recWindowCurrent,
          Double recWindowCurrentInSeconds,
          Double recWindowSpace,
          Double deDuplicationFactor,
          Double keepBackupSpace,
          boolean nzdl,
          Timestamp lastBackupTime,
          Double dbSize,
          boolean c2tEnabled,
          boolean c2cEnabled,
          boolean repEnabled,
          Double udw,
          boolean deleting,
          String storeAndForward,
          String encryptionAlgorithm,
          String dbState,
          Double recWindowCompliance,
          Double recWindowComplianceInSeconds,
          boolean onComplianceHold,
          Timestamp complianceHold,
          String autotuneReservedSpace)
  {
    super();

    mSlName = slName;
    mDbUniqueName = dbName;
    mDbKey = dbKey;
    mDbId = dbId;
    mPolicyName = policyName;
    mNzdl = nzdl;
    mDiskReservedSpace = diskReservedSpace;
    mSpaceUsage = spaceUsage;
    mRecWindowGoal = recWindowGoal;
    mRecWindowGoalInSeconds = recWindowGoalInSeconds;
    mRecWindowCurrent = recWindowCurrent;
    mRecWindowCurrentInSeconds = recWindowCurrentInSeconds;
    mRecoveryWindowSpace = recWindowSpace;
    mDeDuplicationFactor = deDuplicationFactor;
    mKeepBackSpace = keepBackupSpace;
    mLastBackupTime = lastBackupTime;
    mDbSize = dbSize;
    mCopyToTapeEnabled = c2tEnabled;
    mCopyToCloudEnabled = c2cEnabled;
    mReplicationEnabled = repEnabled;
    mUnprotectedDataWindow = udw;
    mUnprotectedWindow = unprotectedWindow;
    mUnprotectedDataWindowInSeconds = unprotectedDataWindowInSeconds;
    mDeleting = deleting;
    mStoreAndForward = storeAndForward;
    m_encryptionAlgorithm = encryptionAlgorithm;
    m_dbState = dbState;
    m_recWindowCompliance = recWindowCompliance;
    m_recWindowComplianceInSeconds = recWindowComplianceInSeconds;
    m_onComplianceHold = onComplianceHold;
    m_complianceHold = complianceHold;
    m_autotuneReservedSpace = autotuneReservedSpace;
  }


  /**
   * Fills only the unique name, the deduplication and keep-backup figures and the three copy
   * timestamps; slName, policy and space stay null and mDbId stays 0. The timestamp order is tape,
   * then replication, then cloud, so lastRep is the second of the three.
   */
  public ProtectedDatabaseTargetDbEntityRow(String dbUniqueName,
          Double deDuplicationFactor,
          Double keepBackupSpace,
          Timestamp lastCopyToTape,
          Timestamp lastRep,
          Timestamp lastCopyToCloud) {
    super();

    mDbUniqueName = dbUniqueName;
    mDeDuplicationFactor = deDuplicationFactor;
    mKeepBackSpace = keepBackupSpace;
    mLastCopyToTape = lastCopyToTape;
    mLastCopyToCloud = lastCopyToCloud;
    mLastReplication = lastRep;
  }


  public String getDbUniqueName() {
    return mDbUniqueName;
  }


  public String getPolicyName() {
    return mPolicyName;
  }


  public Double getDiskReservedSpace() {
    return mDiskReservedSpace;
  }


  public Double getSpaceUsage() {
    return mSpaceUsage;
  }


  public Double getRecWindowGoal() {
    return mRecWindowGoal;
  }


  public Double getRecWindowGoalInSeconds() {
    return mRecWindowGoalInSeconds;
  }


  public boolean getRecWindowCurrent() {
    return mRecWindowCurrent;
  }


  public Double getRecWindowCurrentInSeconds() {
    return mRecWindowCurrentInSeconds;
  }


  public String getSlName() {
    return mSlName;
  }


  public String getDbKey() {
    return mDbKey;
  }


  public long getDbId() {
    return mDbId;
  }

  /**
   * Lets the id be set after construction, for example on a row where a shorter constructor left
   * it at 0.
   */
  public void setDbId(long lDbId ) {
    mDbId = lDbId;
  }

  public long getFinalChangeNumber() {
    return mFinalChangeNumber;
  }

  /**
   * This setter is the only code that gives mFinalChangeNumber a value.
   */
  public void setFinalChangeNumber(long lFinalChangeNumber) {
     mFinalChangeNumber = lFinalChangeNumber;
  }

  public void setDbUniqueName(String dbName) {
    mDbUniqueName = dbName;
  }


  public void setLastCopyToTape(Timestamp lastCopyToTape) {
    mLastCopyToTape = lastCopyToTape;
  }

  public Timestamp getLastCopyToTape() {
    return mLastCopyToTape;
  }


  /**
   * Stores its argument in mLastCopyToCloud and leaves mLastCopyToTape unchanged.
   */
  public void setLastCopyToCloud(Timestamp lastCopyToTape) {
    mLastCopyToCloud = lastCopyToTape;
  }

  public Timestamp getLastCopyToCloud() {
    return mLastCopyToCloud;
  }

  public void setKeepBackSpace(Double KeepBackSpace) {
    mKeepBackSpace = KeepBackSpace;
  }

  public Double getKeepBackSpace() {
    return mKeepBackSpace;
  }


  public Double getDeDuplicationFactor() {
    return mDeDuplicationFactor;
  }


  public void setDbKey(String dbKey) {
    mDbKey = dbKey;
  }


  public void setSlName(String key) {
    mSlName = key;
  }


  public void setPolicyName(String policyName) {
    mPolicyName = policyName;
  }


  public void setDiskReservedSpace(Double diskReservedSpace) {
    mDiskReservedSpace = diskReservedSpace;
  }


  public void setSpaceUsage(Double spaceUsage) {
    mSpaceUsage = spaceUsage;
  }


  /**
   * Leaves mRecWindowGoalInSeconds unchanged; the class never derives one value from the other, so
   * the two can disagree if only one is updated.
   */
  public void setRecWindowGoal(Double recWindowGoal) {
    mRecWindowGoal = recWindowGoal;
  }


  public void setRecWindowGoalInSeconds(Double recWindowGoalInSeconds) {
    mRecWindowGoalInSeconds = recWindowGoalInSeconds;
  }


  public void setRecWindowCurrent(boolean recWindowCurrent) {
    mRecWindowCurrent = recWindowCurrent;
  }


  /**
   * Changes only the seconds value; the boolean mRecWindowCurrent is a separate field and keeps
   * its own value.
   */
  public void setRecWindowCurrentInSeconds(Double recWindowCurrentInSeconds) {
    mRecWindowCurrentInSeconds = recWindowCurrentInSeconds;
  }


  public void setDeDuplicationFactor(Double deDuplicationFactor) {
    mDeDuplicationFactor = deDuplicationFactor;
  }


  public void setNzdl(boolean Nzdl) {
    mNzdl = Nzdl;
  }

  public boolean isNzdl() {
    return mNzdl;
  }


  public void setRecoveryWindowSpace(Double recoveryWindowSpace) {
    mRecoveryWindowSpace = recoveryWindowSpace;
  }


  public Double getRecoveryWindowSpace() {
    return mRecoveryWindowSpace;
  }


  public void setLastBackupTime(Timestamp lastBackupTime) {
    mLastBackupTime = lastBackupTime;
  }


  public Timestamp getLastBackupTime() {
    return mLastBackupTime;
  }


  public void setDbSize(Double size) {
    mDbSize = size;
  }


  public Double getDbSize() {
    return mDbSize;
  }


  public void setMediaManagerRecoveryWindowGoal(Double MediaManagerRecoveryWindowGoal) {
    mMediaManagerRecoveryWindowGoal = MediaManagerRecoveryWindowGoal;
  }


  public Double getMediaManagerRecoveryWindowGoal() {
    return mMediaManagerRecoveryWindowGoal;
  }


  public void setCopyToTapeEnabled(boolean enabled) {
    mCopyToTapeEnabled = enabled;
  }


  public boolean isCopyToTapeEnabled() {
    return mCopyToTapeEnabled;
  }


  public void setCopyToCloudEnabled(boolean enabled) {
    mCopyToCloudEnabled = enabled;
  }


  public boolean isCopyToCloudEnabled() {
    return mCopyToCloudEnabled;
  }


  public void setReplicationEnabled(boolean enabled) {
    mReplicationEnabled = enabled;
  }


  public boolean isReplicationEnabled() {
    return mReplicationEnabled;
  }


  /**
   * Takes a primitive, so a call here always leaves a non-null value, and getUnprotectedDataWindow
   * then returns exactly that value, for example 2.5 gives 2.5. The full constructor is the other
   * writer, and it may store null.
   */
  public void setUnprotectedDataWindow(double value) {
    mUnprotectedDataWindow = value;
  }


  /**
   * A missing value gives -1.0, which the DAO and the screens treat as not available.
   */
  public double getUnprotectedDataWindow() {
    // The field is unboxed only after the null check, so a row built by a constructor that skips
    // it, such as the default one, returns -1.0 instead of throwing NullPointerException.
    return mUnprotectedDataWindow != null ? mUnprotectedDataWindow : -1.0;
  }


  public void setLastReplication(Timestamp val) {
    mLastReplication = val;
  }


  public Timestamp getLastReplication() {
    return mLastReplication;
  }


  /**
   * Separate from mUnprotectedDataWindow and its seconds counterpart; writing one of them leaves
   * the other two as they were.
   */
  public void setUnprotectedWindow(Double mUnprotectedWindow) {
    this.mUnprotectedWindow = mUnprotectedWindow;
  }


  public Double getUnprotectedWindow() {
    return mUnprotectedWindow;
  }


  public void setUnprotectedDataWindowInSeconds(Double mUnprotectedDataWindowInSeconds) {
    this.mUnprotectedDataWindowInSeconds = mUnprotectedDataWindowInSeconds;
  }


  public Double getUnprotectedDataWindowInSeconds() {
    return mUnprotectedDataWindowInSeconds;
  }


  /**
   * Accepts null, and getDeleting then returns that null unchanged.
   */
  public void setDeleting(Boolean mDeleting) {
    this.mDeleting = mDeleting;
  }


  /**
   * Returns the boxed value as stored, so code that unboxes it, as in an if condition, throws
   * NullPointerException on a row where it was never set, such as one from the six-argument
   * constructor.
   */
  public Boolean getDeleting() {
    return mDeleting;
  }


  public void setStoreAndForward(String storeAndForward) {
    mStoreAndForward = storeAndForward;
  }


  public String getStoreAndForward() {
    return mStoreAndForward;
  }


  /**
   * @param m_encryptionAlgorithm the m_encryptionAlgorithm to set
   */
  public void setEncryptionAlgorithm(String m_encryptionAlgorithm) {
    this.m_encryptionAlgorithm = m_encryptionAlgorithm;
  }

  /**
   * @return the encryption algorithm
   */
  public String getEncryptionAlgorithm() {
    return m_encryptionAlgorithm;
  }


  /**
   * @param tsCreationTime the CreationTime to set
   */
  public void setCreationTime(Timestamp tsCreationTime) {
    mCreationTime = tsCreationTime;
  }

  /**
   * @return the CreationTime
   */
  public Timestamp getCreationTime() {
    return mCreationTime;
  }

  /**
   * @param sGuaranteedBackupCopy the GuaranteedBackupCopy to set
   */
  public void setGuaranteedBackupCopy(String sGuaranteedBackupCopy) {
    mGuaranteedBackupCopy = sGuaranteedBackupCopy;
  }

  /**
   * @return the GuaranteedBackupCopy
   */
  public String getGuaranteedBackupCopy() {
    return mGuaranteedBackupCopy;
  }

  /**
   * @param sTimeZone the TimeZone to set
   */
  public void setTimeZone(String sTimeZone) {
    mTimeZone = sTimeZone;
  }

  /**
   * @return the TimeZone
   */
  public String getTimeZone() {
    return mTimeZone;
  }

  /**
   * @param dMaxDiskBackupRetention the MaxDiskBackupRetention to set
   */
  public void setMaxDiskBackupRetention(Double dMaxDiskBackupRetention) {
    mMaxDiskBackupRetention = dMaxDiskBackupRetention;
  }

  /**
   * @return the MaxDiskBackupRetention
   */
  public Double getMaxDiskBackupRetention() {
    return mMaxDiskBackupRetention;
  }

  /**
   * @param dKeepSpace the KeepSpace to set
   */
  public void setKeepSpace(Double dKeepSpace) {
    mKeepSpace = dKeepSpace;
  }

  /**
   * @return the KeepSpace
   */
  public Double getKeepSpace() {
    return mKeepSpace;
  }

  /**
   * @param dMinimumRecoveryNeeded the MinimumRecoveryNeeded to set
   */
  public void setMinimumRecoveryNeeded(Double dMinimumRecoveryNeeded) {
    mMinimumRecoveryNeeded = dMinimumRecoveryNeeded;
  }

  /**
   * @return the MinimumRecoveryNeeded
   */
  public Double getMinimumRecoveryNeeded() {
    return mMinimumRecoveryNeeded;
  }

  /**
   * @param dRestoreWindow the RestoreWindow to set
   */
  public void setRestoreWindow(Double dRestoreWindow) {
    mRestoreWindow = dRestoreWindow;
  }

  /**
   * @return the RestoreWindow
   */
  public Double getRestoreWindow() {
    return mRestoreWindow;
  }

  /**
   * @param sReplicationSetupStatus the ReplicationSetupStatus to set
   */
  public void setReplicationSetupStatus(String sReplicationSetupStatus) {
    mReplicationSetupStatus = sReplicationSetupStatus;
  }

  /**
   * @return the ReplicationSetupStatus
   */
  public String getReplicationSetupStatus() {
    return mReplicationSetupStatus;
  }

/**
   * @param sAllowBackupDeletion the BackupDeletion to set
   */
  public void setAllowBackupDeletion(String sAllowBackupDeletion) {
    mAllowBackupDeletion = sAllowBackupDeletion;
  }

  /**
   * @return the AllowBackupDeletion
   */
  public String getAllowBackupDeletion() {
    return mAllowBackupDeletion;
  }

  /**
   * @param sReplicationServerList the Replication Server List to set
   */
  public void setReplicationServerList(String sReplicationServerList) {
    mReplicationServerList = sReplicationServerList;
  }

  /**
   * @return the ReplicationServerList
   */
  public String getReplicationServerList() {
    return mReplicationServerList;
  }
  
  /**
   * @param recWindowCompliance the recovery window compliance to set
   */
  public void setRecWindowCompliance(Double recWindowCompliance) {
    this.m_recWindowCompliance = recWindowCompliance;
  }
  
  /**
   * @return the recovery window compliance
   */
  public Double getRecWindowCompliance(){
    return m_recWindowCompliance;
  }
  
  /**
   * @param recWindowComplianceInSeconds the recovery window compliance to set in seconds
   */
  public void setRecWindowComplianceInSeconds(Double recWindowComplianceInSeconds) {
    this.m_recWindowComplianceInSeconds = recWindowComplianceInSeconds;
  }
  
  /**
   * @return the recoveryWindowCompliance in seconds
   */
  public Double getRecWindowComplianceInSeconds(){
    return m_recWindowComplianceInSeconds;
  }
  
  /**
   * @param onComplianceHold to set
   */
  public void setOnComplianceHold(boolean onComplianceHold) {
    this.m_onComplianceHold = onComplianceHold;
  }
  
  /**
   * @return the complianceHold timestamp
   */
  public Timestamp getComplianceHold(){
    return m_complianceHold;
  }
  
  /**
   * @param complianceHold the complianceHold timestamp 
   */
  public void setComplianceHold(Timestamp complianceHold) {
    this.m_complianceHold = complianceHold;
  }
  
  /**
   * @return the onComplianceHold
   */
  public boolean isOnComplianceHold(){
    return m_onComplianceHold;
  }
  
  /**
   * @param dbState to set
   */
  public void setDbState(String dbState) {
    this.m_dbState = dbState;
  }
  
  /**
   * @return the dbState of the database
   */
  public String getDbState(){
    return m_dbState;
  }
  
  /**
   * @param autotuneReservedSpace flag
   */
  public void setAutotuneReservedSpace(String autotuneReservedSpace) {
    this.m_autotuneReservedSpace = autotuneReservedSpace;
  }
  
  /**
   * @return autotuneReservedSpace
   */
  public String getAutotuneReservedSpace() {
    return m_autotuneReservedSpace;
  }
}
