/*
 * Holds one row of protection policy status drill-down data and can remove that row's policy from
 * its replication server. The entity constructor copies twelve policy and job values from a
 * ProtectionPolicyStatusTargetDbEntityRow; the task, restore, copy and policy mode fields are
 * filled only through setters. cleanUp nulls all thirty fields, which returns the bean to the
 * state the no-argument constructor gives. removePolicyFromReplicationServer reads the policy name
 * and server name held here, so it must run before cleanUp or after those values are set again.
 */
package oracle.sysman.am.br.facade.replication;

import java.sql.Connection;
import java.sql.Timestamp;

import oracle.sysman.am.br.DataControlException;
import oracle.sysman.am.br.pojo.dao.ProtectionPolicyStatusTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.entity.ProtectionPolicyStatusTargetDbEntityRow;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;

public class ProtectionPolicyStatusDrillDownRowBean {
  public ProtectionPolicyStatusDrillDownRowBean() {
    // Every field is a reference type, so a bean built this way starts with all thirty fields
    // null.
    super();
  }

  /**
   * A null entity row leaves every field null, the same result as the no-argument constructor,
   * instead of failing.
   */
  public ProtectionPolicyStatusDrillDownRowBean(
    ProtectionPolicyStatusTargetDbEntityRow targetRow) {
    super();
    if (targetRow != null) {
      mPolicyName = targetRow.getPolicyName();
      mJobName = targetRow.getJobName();
      mPolicyStatus = targetRow.getPolicyStatus();
      mSuccessTotal = targetRow.getSuccessTotal();
      mFailedTotal = targetRow.getFailedTotal();
      mPolicyCompletionTime = targetRow.getPolicyCompletionTime();
      mPolicyQueueNumber = targetRow.getPolicyQueueNumber();
      mAssociatedReplicationServerName = targetRow.getAssociatedReplicationServerName();
      mRunningJobName = targetRow.getRunningJobName();
      mPolicyRunningNumber = targetRow.getPolicyRunningNumber();
      mCompletedNumberLast24Hour = targetRow.getCompletedNumberLast24Hour();
      mCompletedJobName = targetRow.getCompletedJobName();
    }
  }

  /*
   * Remove data from the instance
   */
  public void cleanUp() {
    // Each of the thirty fields is listed in this method. A field added to the class must be added
    // here too, or its value survives cleanUp.
    mTaskID = null;
    mState = null;
    mCompletionTime = null;
    mElapsedSeconds = null;
    mExecuteInstanceID = null;
    mRestartCount = null;
    mErrorText = null;
    mDbUniqueName = null;
    mDbKey = null;

    mRestoreTask = null;
    mBsKey = null;
    mPieceNumber = null;

    mCopies = null;
    mJobName = null;
    mAttributeSetName = null;
    mLibName = null;

    // Clearing mPolicyName and mAssociatedReplicationServerName means a later
    // removePolicyFromReplicationServer call passes nulls to the DAO.
    mPolicyName = null;
    mPolicyStatus = null;
    mSuccessTotal = null;
    mFailedTotal = null;
    mPolicyCompletionTime = null;
    mPolicyQueueNumber = null;

    mAssociatedReplicationServerName = null;
    mRunningJobName = null;
    mPolicyRunningNumber = null;
    mCompletedNumberLast24Hour = null;
    mCompletedJobName = null;

    mPolicyMode = null;
    mPolicyModeTip = null;
    mPolicyCopyAllBackups = null;
  }

  /*
   * Remove this row's policy from the list of policies
   * associated with this row's replication server name.
   */
  public void removePolicyFromReplicationServer() throws DataControlException {
    try {
      // The connection is fetched from the session on each call and handed straight to the DAO,
      // together with this bean's server name and policy name.
      Connection conn = SessionConnectionInfoUtils.getTargetDbConnection();
      ProtectionPolicyStatusTargetDbDAO dao = new ProtectionPolicyStatusTargetDbDAO();
      dao.removePolicyFromReplicationServer(conn,
                                            mAssociatedReplicationServerName,
                                            mPolicyName);
    } catch (Exception e) {
      // Checked and runtime exceptions alike are wrapped in DataControlException, so callers
      // handle a single type; Throwables that are not Exceptions pass through unwrapped.
      throw new DataControlException(e);
    }

  }

  /**
   * The entity constructor never sets these task fields, so they stay null until their setters
   * run.
   */
  private Integer mTaskID;
  private String mState;
  private Timestamp mCompletionTime;
  private Integer mElapsedSeconds;
  private Integer mExecuteInstanceID;
  private Integer mRestartCount;
  private String mErrorText;
  private String mDbUniqueName;
  private Integer mDbKey;


  /**
   * The restore fields, including the Long key, are likewise filled only by setters.
   */
  private String mRestoreTask;
  private Long mBsKey;
  private Integer mPieceNumber;


  /**
   * Of this group, only mJobName is copied by the entity constructor.
   */
  private Integer mCopies;
  private String mJobName;
  private String mAttributeSetName;
  private String mLibName;

  /**
   * mPolicyName is copied from the entity row. Together with mAssociatedReplicationServerName, it
   * is the pair passed to the DAO on removal.
   */
  private String mPolicyName;

  /**
   * Mode, mode tip and the copy-all flag are set only through setters; the Boolean flag has three
   * states, with null when it was never set.
   */
  private String mPolicyMode;
  private String mPolicyModeTip;
  private Boolean mPolicyCopyAllBackups;


  /**
   * Status, totals, completion time and queue number all come from the entity row; the boxed types
   * let a missing value stay null instead of becoming zero.
   */
  private String mPolicyStatus;
  private Integer mSuccessTotal;
  private Integer mFailedTotal;
  private Timestamp mPolicyCompletionTime;
  private Integer mPolicyQueueNumber;

  /**
   * These five values are also copied by the entity constructor, completing its twelve.
   */
  private String mAssociatedReplicationServerName;
  private String mRunningJobName;
  private Integer mPolicyRunningNumber;
  private Integer mCompletedNumberLast24Hour;
  private String mCompletedJobName;

  /**
   * Setters store values unchecked, null included, and change no other field; cleanUp is the only
   * bulk reset.
   */
  public void setTaskID(Integer mTaskID) {
    this.mTaskID = mTaskID;
  }

  public Integer getTaskID() {
    return mTaskID;
  }

  public void setState(String mState) {
    this.mState = mState;
  }

  public String getState() {
    return mState;
  }

  public void setCompletionTime(Timestamp mCompletionTime) {
    this.mCompletionTime = mCompletionTime;
  }

  public Timestamp getCompletionTime() {
    return mCompletionTime;
  }

  public void setElapsedSeconds(Integer mElapsedSeconds) {
    this.mElapsedSeconds = mElapsedSeconds;
  }

  public Integer getElapsedSeconds() {
    return mElapsedSeconds;
  }

  public void setExecuteInstanceID(Integer mExecuteInstanceID) {
    this.mExecuteInstanceID = mExecuteInstanceID;
  }

  public Integer getExecuteInstanceID() {
    return mExecuteInstanceID;
  }

  public void setRestartCount(Integer mRestartCount) {
    this.mRestartCount = mRestartCount;
  }

  public Integer getRestartCount() {
    return mRestartCount;
  }

  public void setErrorText(String mErrorText) {
    this.mErrorText = mErrorText;
  }

  public String getErrorText() {
    return mErrorText;
  }

  public void setDbUniqueName(String mDbUniqueName) {
    this.mDbUniqueName = mDbUniqueName;
  }

  public String getDbUniqueName() {
    return mDbUniqueName;
  }

  public void setDbKey(Integer mDbKey) {
    this.mDbKey = mDbKey;
  }

  public Integer getDbKey() {
    return mDbKey;
  }

  public void setRestoreTask(String mRestoreTask) {
    this.mRestoreTask = mRestoreTask;
  }

  public String getRestoreTask() {
    return mRestoreTask;
  }

  public void setBsKey(Long mBsKey) {
    this.mBsKey = mBsKey;
  }

  public Long getBsKey() {
    return mBsKey;
  }

  public void setPieceNumber(Integer mPieceNumber) {
    this.mPieceNumber = mPieceNumber;
  }

  public Integer getPieceNumber() {
    return mPieceNumber;
  }

  public void setCopies(Integer mCopies) {
    this.mCopies = mCopies;
  }

  public Integer getCopies() {
    return mCopies;
  }

  public void setJobName(String mJobName) {
    this.mJobName = mJobName;
  }

  public String getJobName() {
    return mJobName;
  }

  public void setAttributeSetName(String mAttributeSetName) {
    this.mAttributeSetName = mAttributeSetName;
  }

  public String getAttributeSetName() {
    return mAttributeSetName;
  }

  public void setLibName(String mLibName) {
    this.mLibName = mLibName;
  }

  public String getLibName() {
    return mLibName;
  }

  public void setPolicyStatus(String mPolicyStatus) {
    this.mPolicyStatus = mPolicyStatus;
  }

  public String getPolicyStatus() {
    return mPolicyStatus;
  }

  public void setPolicyCompletionTime(Timestamp mPolicyCompletionTime) {
    this.mPolicyCompletionTime = mPolicyCompletionTime;
  }

  public Timestamp getPolicyCompletionTime() {
    return mPolicyCompletionTime;
  }

  public void setPolicyQueueNumber(Integer mPolicyQueueNumber) {
    this.mPolicyQueueNumber = mPolicyQueueNumber;
  }

  public Integer getPolicyQueueNumber() {
    return mPolicyQueueNumber;
  }

  public void setPolicyName(String mPolicyName) {
    this.mPolicyName = mPolicyName;
  }

  public String getPolicyName() {
    return mPolicyName;
  }

  public void setPolicyMode(String mode) {
    mPolicyMode = mode;
  }

  public String getPolicyMode() {
    return mPolicyMode;
  }

  public void setPolicyModeTip(String tip) {
    mPolicyModeTip = tip;
  }

  public String getPolicyModeTip() {
    return mPolicyModeTip;
  }

  public void setPolicyCopyAllBackups(Boolean val) {
    mPolicyCopyAllBackups = val;
  }

  public Boolean getPolicyCopyAllBackups() {
    return mPolicyCopyAllBackups;
  }

  /**
   * The success and failed totals are independent Integers; nothing here derives one from the
   * other or adds them up.
   */
  public void setSuccessTotal(Integer mSuccessTotal) {
    this.mSuccessTotal = mSuccessTotal;
  }

  public Integer getSuccessTotal() {
    return mSuccessTotal;
  }

  public void setFailedTotal(Integer mFailedTotal) {
    this.mFailedTotal = mFailedTotal;
  }

  public Integer getFailedTotal() {
    return mFailedTotal;
  }

  public void setAssociatedReplicationServerName(String mAssociatedReplicationServerName) {
    this.mAssociatedReplicationServerName = mAssociatedReplicationServerName;
  }

  public String getAssociatedReplicationServerName() {
    return mAssociatedReplicationServerName;
  }

  public void setRunningJobName(String mRunningJobName) {
    this.mRunningJobName = mRunningJobName;
  }

  public String getRunningJobName() {
    return mRunningJobName;
  }

  public void setPolicyRunningNumber(Integer mPolicyRunningNumber) {
    this.mPolicyRunningNumber = mPolicyRunningNumber;
  }

  public Integer getPolicyRunningNumber() {
    return mPolicyRunningNumber;
  }

  public void setCompletedNumberLast24Hour(Integer mCompletedNumberLast24Hour) {
    this.mCompletedNumberLast24Hour = mCompletedNumberLast24Hour;
  }

  public Integer getCompletedNumberLast24Hour() {
    return mCompletedNumberLast24Hour;
  }

  /**
   * mCompletedJobName is independent of mRunningJobName and mJobName; each setter changes only its
   * own field.
   */
  public void setCompletedJobName(String mCompletedJobName) {
    this.mCompletedJobName = mCompletedJobName;
  }

  public String getCompletedJobName() {
    return mCompletedJobName;
  }
}
