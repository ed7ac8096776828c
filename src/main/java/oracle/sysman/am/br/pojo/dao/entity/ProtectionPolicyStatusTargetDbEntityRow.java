/*
 * Holds a flat, mutable set of values in private fields, each read and written only through its
 * own public getter and setter pair. There is no constructor beyond the default, no validation,
 * and no logic linking one field to another. Every field is a boxed or reference type, so each
 * starts as null until its setter runs, and a null passed to a setter is stored as is. Callers may
 * set fields in any order or leave them unset, and getters return whatever was last stored.
 */
package oracle.sysman.am.br.pojo.dao.entity;

import java.sql.Timestamp;

/**
 * No synchronization: plain field reads and writes give no visibility or atomicity guarantees if
 * one instance is shared between threads.
 */
public class ProtectionPolicyStatusTargetDbEntityRow
{

  /**
   * Integer rather than int lets an absent value stay null instead of reading as zero; unboxing a
   * null result into an int throws NullPointerException.
   */
  private Integer  mTaskID;
  private String  mState;
  /**
   * This completion time is a String, while mPolicyCompletionTime is a java.sql.Timestamp; nothing
   * here converts or compares the two.
   */
  private String mCompletionTime;
  private Integer  mElapsedSeconds;
  private Integer  mExecuteInstanceID;
  private Integer  mRestartCount;
  private String mErrorText;

  /**
   * This group is independent of the task fields above; setting one group neither clears nor
   * checks the other.
   */
  private String mDbUniqueName;
  private Integer  mDbKey;
  private String mRestoreTask;
  private Integer  mBsKey;
  private Integer  mPieceNumber;
  private Integer  mCopies;

  private String mJobName;
  private String mAttributeSetName;
  private String mLibName;
  private String mPolicyName;
  private String mPolicyStatus;
  /**
   * Success and failed totals are stored separately and no sum or ratio is derived here, so a
   * caller computing one must handle either being null.
   */
  private Integer mSuccessTotal;
  private Integer mFailedTotal;

  private Timestamp mPolicyCompletionTime;
  private Integer mPolicyQueueNumber;
  private String mAssociatedReplicationServerName;

  /**
   * The running count and running job name are set separately, and nothing keeps the count
   * consistent with the name.
   */
  private Integer mPolicyRunningNumber;
  private String mRunningJobName;

  /**
   * No time window is computed or enforced here; the 24-hour meaning of this count rests entirely
   * on whatever fills it.
   */
  private Integer mCompletedNumberLast24Hour;
  private String mCompletedJobName;

  public void setTaskID (Integer pTaskID)
  {
    mTaskID = pTaskID;
  }

  public Integer getTaskID ()
  {
    return mTaskID;
  }

  public void setState (String pState)
  {
    mState = pState;
  }

  public String getState ()
  {
    return mState;
  }

  public void setCompletionTime (String pCompletionTime)
  {
    mCompletionTime = pCompletionTime;
  }

  public String getCompletionTime ()
  {
    return mCompletionTime;
  }

  public void setElapsedSeconds (Integer pElapsedSeconds)
  {
    mElapsedSeconds = pElapsedSeconds;
  }

  public Integer getElapsedSeconds ()
  {
    return mElapsedSeconds;
  }

  public void setExecuteInstanceID (Integer pExecuteInstanceID)
  {
    mExecuteInstanceID = pExecuteInstanceID;
  }

  public Integer getExecuteInstanceID ()
  {
    return mExecuteInstanceID;
  }

  public void setRestartCount (Integer pRestartCount)
  {
    mRestartCount = pRestartCount;
  }

  public Integer getRestartCount ()
  {
    return mRestartCount;
  }

  public void setErrorText (String pErrorText)
  {
    mErrorText = pErrorText;
  }

  public String getErrorText ()
  {
    return mErrorText;
  }

  public void setDbUniqueName (String pDbUniqueName)
  {
    mDbUniqueName = pDbUniqueName;
  }

  public String getDbUniqueName ()
  {
    return mDbUniqueName;
  }

  public void setDbKey (Integer pDbKey)
  {
    mDbKey = pDbKey;
  }

  public Integer getDbKey ()
  {
    return mDbKey;
  }

  public void setRestoreTask (String pRestoreTask)
  {
    mRestoreTask = pRestoreTask;
  }

  public String getRestoreTask ()
  {
    return mRestoreTask;
  }

  public void setBsKey (Integer pBsKey)
  {
    mBsKey = pBsKey;
  }

  public Integer getBsKey ()
  {
    return mBsKey;
  }

  public void setPieceNumber (Integer pPieceNumber)
  {
    mPieceNumber = pPieceNumber;
  }

  public Integer getPieceNumber ()
  {
    return mPieceNumber;
  }

  public void setCopies (Integer pCopies)
  {
    mCopies = pCopies;
  }

  public Integer getCopies ()
  {
    return mCopies;
  }

  public void setJobName (String pJobName)
  {
    mJobName = pJobName;
  }

  public String getJobName ()
  {
    return mJobName;
  }


  public void setAttributeSetName (String pAttributeSetName)
  {
    mAttributeSetName = pAttributeSetName;
  }

  public String getAttributeSetName ()
  {
    return mAttributeSetName;
  }

  public void setLibName(String pLibName)
  {
    mLibName = pLibName;
  }

  public String getLibName()
  {
    return mLibName;
  }

  public void setPolicyStatus(String pPolicyStatus)
  {
    mPolicyStatus = pPolicyStatus;
  }

  public String getPolicyStatus()
  {
    return mPolicyStatus;
  }

  /**
   * The Timestamp reference is kept without copying, so a later setTime on the passed object also
   * changes what getPolicyCompletionTime returns.
   */
  public void setPolicyCompletionTime(Timestamp pPolicyCompletionTime)
  {
    mPolicyCompletionTime = pPolicyCompletionTime;
  }

  public Timestamp getPolicyCompletionTime()
  {
    return mPolicyCompletionTime;
  }

  public void setPolicyQueueNumber(Integer pPolicyQueueNumber)
  {
    mPolicyQueueNumber = pPolicyQueueNumber;
  }

  public Integer getPolicyQueueNumber()
  {
    return mPolicyQueueNumber;
  }


  public void setPolicyName(String pPolicyName)
  {
    mPolicyName = pPolicyName;
  }

  public String getPolicyName()
  {
    return mPolicyName;
  }

  public void setSuccessTotal(Integer pSuccessTotal)
  {
    mSuccessTotal = pSuccessTotal;
  }

  public Integer  getSuccessTotal()
  {
    return mSuccessTotal;
  }

  public void setFailedTotal(Integer pFailedTotal)
  {
    mFailedTotal = pFailedTotal;
  }

  public Integer  getFailedTotal()
  {
    return mFailedTotal;
  }


  public void setAssociatedReplicationServerName(String pAssociatedReplicationServerName)
  {
    mAssociatedReplicationServerName = pAssociatedReplicationServerName;
  }

  public String  getAssociatedReplicationServerName()
  {
    return mAssociatedReplicationServerName;
  }

  public void setPolicyRunningNumber(Integer pPolicyRunningNumber)
  {
    mPolicyRunningNumber = pPolicyRunningNumber;
  }

  public Integer  getPolicyRunningNumber()
  {
    return mPolicyRunningNumber;
  }


  public void setRunningJobName(String pRunningJobName)
  {
    mRunningJobName = pRunningJobName;
  }

  public String  getRunningJobName()
  {
    return mRunningJobName;
  }

  public void setCompletedNumberLast24Hour(Integer pCompletedNumberLast24Hour)
  {
    mCompletedNumberLast24Hour = pCompletedNumberLast24Hour;
  }

  public Integer  getCompletedNumberLast24Hour()
  {
    return mCompletedNumberLast24Hour;
  }

  public void setCompletedJobName(String pCompletedJobName)
  {
    mCompletedJobName = pCompletedJobName;
  }

  /**
   * Returns the stored reference unchanged, null until setCompletedJobName has been called.
   */
  public String  getCompletedJobName()
  {
    return mCompletedJobName;
  }

}
