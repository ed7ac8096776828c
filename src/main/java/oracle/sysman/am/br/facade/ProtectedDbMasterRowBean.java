/*
 * Holds one protected database's summary row, filled all at once through the constructor, and
 * loads its detail view on demand through the target database connection that the session
 * supplies. retrievePDbDetail fetches a detail row through the DAO and hands it to
 * constructDetailInfo. That method builds the incident list, the other-info object and the
 * status-detail object that the matching getters then expose. deleteProtectedDb removes a database
 * by unique name. Both public actions log any failure and rethrow it as a JboException carrying a
 * localized message. The remaining members are mostly accessors; several of them unbox Double
 * fields into primitives.
 */
package oracle.sysman.am.br.facade;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.jbo.JboException;
import oracle.sysman.am.br.pojo.dao.DAOException;
import oracle.sysman.am.br.pojo.dao.ProtectedDatabaseTargetDbDAO;
import oracle.sysman.am.br.pojo.dao.entity.IncidentsDetailEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.ProtectedDatabaseRepoDbEntityRow;
import oracle.sysman.am.br.pojo.dao.entity.ProtectedDatabaseTargetDbEntityRow;
import oracle.sysman.am.br.pojo.dao.session.SessionConnectionInfoUtils;
import oracle.sysman.am.br.pojo.util.AmBrUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ProtectedDbMasterRowBean
{
  private String mTargetName;

  private String mTargetType;

  /**
   * Starts false, but the constructor always overwrites it, so the initializer only matters to
   * code that reads the field before construction finishes.
   */
  private boolean mManagedTarget = false;

  private String mDbUniqueName;

  private String mDbVersion;

  private String mDbUrl;

  private String mTargetGuid;

  private String mPolicyName;

  private String mDbKey;

  private boolean mIsNearZeroDataLoss;

  /**
   * The incident counts come in from the caller as plain totals; constructDetailInfo builds the
   * incident list separately from mRepoRow and never reconciles it with these numbers.
   */
  private int mIncidentError = 0;

  private int mIncidentWarning = 0;

  /**
   * Each window metric is kept in days and in seconds as separate fields, filled independently by
   * the constructor; no code here converts one unit into the other, so the pair can disagree if
   * only one is set.
   */
  private Double mUnprotectedWindowInDays;
  private Double mUnprotectedWindowInSeconds;

  private Double mRecWindowGoalInSeconds;
  private Double mRecWindowGoalInDays;
  
  private Double mRecoveryWindowCurrentInSeconds;

  private Double mRecoveryWindowCurrentInDays;

  private Double mRecoveryWindowSpaceInGB;
  private Double mReservedSpaceInGB;
  private Double mCurUsedSpaceInGB;
  
  
  /**
   * Stored and returned as given; the meaning of each int value is not interpreted anywhere in
   * this class.
   */
  private int mRecoveryWindowState;

  private Timestamp mLastBackup;

  /**
   * Not a constructor parameter, so it stays null until setLastCopyToTape is called; the detail
   * view reads its last-copy time from the detail row instead.
   */
  private Timestamp mLastCopyToTape;
  
  private Double mDbSize;

  private boolean mCopyToTapeEnabled;
  private boolean mCopyToCloudEnabled;

  private boolean mReplicationEnabled;
  
  private Double mUnprotectedDataWindow;
  private Double mUnprotectedWindowDisplay;
  /**
   * Source for the next scheduled backup and the incident list in constructDetailInfo; when it is
   * null, the detail view has neither.
   */
  private ProtectedDatabaseRepoDbEntityRow mRepoRow;

  /**
   * The three detail fields below stay null until retrievePDbDetail succeeds, or until their
   * setters are called.
   */
  private ProtectedDbStatusDetail mProtectedDbStatusDetail;
  private List<ProtectedDbIncidentDetail> mProtectedDbIncidentDetails;
  private ProtectedDbOtherDetailInfo mOtherInfo;
  private Double mUnprotectedWindowThreshold;
  
  /**
   * Only stored and returned by its accessors; nothing in this class reads it to decide whether to
   * run the detail query.
   */
  private boolean mRunDetailQuery = false;
  
  /**
   * These ForDetail values are held only for their getters; constructDetailInfo does not use them
   * when it builds the status detail.
   */
  private Double mUnprotectedWindowInDaysForDetail;
  private Double mRecWindowGoalInDaysForDetail;
  private Double mRecoveryWindowCurrentInDaysForDetail;
  
  /**
   * Shared by all instances; the resource bundle below is instead loaded per instance, using the
   * client locale current at construction.
   */
  private static Logger mLogger = Logger.getLogger(ProtectedDbMasterRowBean.class);
  private  ResourceBundle mResourceBundle = ResourceBundle.getBundle("oracle.sysman.am.br.model.AmBrModelMsg", NLSUtil.getClientLocale());
  
  /**
   * Boxed, although the constructor takes a primitive, so it is non-null after construction unless
   * setDeleting(null) is later called.
   */
  private Boolean mDeleting;
  
  private String mStorageLocation ;  
  private String mStoreAndForward ;
  private String m_encryptionAlgorithm ;	
  private String m_dbTimeZone ;
  private String m_dbState ;

  private Double  m_recWindowComplianceInDays;
  private Double  m_recWindowComplianceInSeconds;
  private Boolean m_onComplianceHold;
  private Timestamp m_complianceHold;
  private String m_autotuneReservedSpace;

  /**
   * Copies every argument into its field without validation. Several parameter names differ from
   * their targets: curRecWindow goes to mRecoveryWindowCurrentInDays,
   * currentRecoveryWindowInSeconds goes to the seconds field, nz goes to mIsNearZeroDataLoss and
   * udw goes to mUnprotectedDataWindow. mUnprotectedWindowDisplay and mLastCopyToTape are not
   * parameters and start null.
   */
  public ProtectedDbMasterRowBean(
      String name, 
      String type,
      boolean managedTarget,
      String dbUniqueName,
      String dbVersion,
      String dbUrl,
      String targetGuid, 
      String policyName,
      String dbKey,
      boolean nz,
      int incidentError, 
      int incidentWarning,
      Double unprotectedWindowInDays,
      Double unprotectedWindowInSeconds,
      Double currentRecoveryWindowInSeconds,
      Double recWindowGoalInDays,
      Double recoveryWindowSpaceInGB,
      int recoveryWindowState,
      Timestamp lastBackup,
      Double reservedSpaceInGB, 
      Double curUsedSpaceInGB, 
      ProtectedDatabaseRepoDbEntityRow repoRow,
      Double curRecWindow,
      Double dbSize,
      boolean c2tEnabled,
      boolean c2cEnabled,
      boolean repEnabled,
      Double udw,
      Double unprotectedWindowThreshold,
      Double unprotectedWindowInDaysForDetail,
      Double recWindowGoalInDaysForDetail,
      Double curRecWindowForDetail,
      boolean deleting,
      Double recWindowGoalInSeconds,
      String
      storageLocation ,  
      String storeAndForward,
      String encryptionAlgorithm,
      String dbTimeZone,
      String dbState,
      Double recWindowComplianceInDays,
      Double recWindowComplianceInSeconds,
      boolean onComplianceHold,
      Timestamp complianceHold,
      String autotuneReservedSpace

      )
  {
    
    this.mTargetName = name;
    this.mTargetType = type;
    this.mManagedTarget = managedTarget;
    
    this.mDbUniqueName = dbUniqueName;
    this.mDbVersion = dbVersion;
    this.mDbUrl = dbUrl;
    
    this.mTargetGuid = targetGuid;
    this.mPolicyName = policyName;
    this.mDbKey = dbKey;
    this.mIsNearZeroDataLoss = nz;
    this.mIncidentError = incidentError;
    this.mIncidentWarning = incidentWarning;
    this.mRecWindowGoalInDays = recWindowGoalInDays;
    this.mRecoveryWindowSpaceInGB = recoveryWindowSpaceInGB;
    this.mRecoveryWindowState = recoveryWindowState;
    this.mReservedSpaceInGB = reservedSpaceInGB;
    this.mCurUsedSpaceInGB = curUsedSpaceInGB;
    this.mRepoRow = repoRow;
    this.mLastBackup = lastBackup;
    this.mRecoveryWindowCurrentInDays = curRecWindow;
    this.mDbSize = dbSize;
    
    this.mCopyToTapeEnabled = c2tEnabled;
    this.mCopyToCloudEnabled = c2cEnabled;
    this.mReplicationEnabled = repEnabled;
    this.mUnprotectedDataWindow = udw;
    this.mUnprotectedWindowInDays = unprotectedWindowInDays;
    this.mUnprotectedWindowInSeconds = unprotectedWindowInSeconds;
    this.mRecoveryWindowCurrentInSeconds = currentRecoveryWindowInSeconds;
    this.mUnprotectedWindowThreshold = unprotectedWindowThreshold;
    this.mUnprotectedWindowInDaysForDetail = unprotectedWindowInDaysForDetail;
    this.mRecoveryWindowCurrentInDaysForDetail = curRecWindowForDetail;
    this.mRecWindowGoalInDaysForDetail = recWindowGoalInDaysForDetail;
    
    // The boolean parameters deleting and onComplianceHold are autoboxed here into the Boolean
    // fields.
    this.mDeleting = deleting;
    this.mRecWindowGoalInSeconds = recWindowGoalInSeconds;
    
    this.mStorageLocation = storageLocation ;  
    this.mStoreAndForward = storeAndForward;
    this.m_encryptionAlgorithm = encryptionAlgorithm;
    
    this.m_dbTimeZone =	dbTimeZone;
    this.m_dbState = dbState;
    
    m_recWindowComplianceInDays = recWindowComplianceInDays;
    m_recWindowComplianceInSeconds = recWindowComplianceInSeconds;
    m_onComplianceHold = onComplianceHold;
    m_complianceHold = complianceHold;
    m_autotuneReservedSpace = autotuneReservedSpace;
  }

  /**
   * Deletes by the argument, not by mDbUniqueName, so a caller may delete a database other than
   * the one this row describes.
   */
  public void deleteProtectedDb(String dbUniqueName)
  {
    // get connection
    Connection targetConn = SessionConnectionInfoUtils.getTargetDbConnection();
    // This check sits outside the try, so a missing connection escapes as a raw
    // NullPointerException instead of a JboException.
    if(targetConn ==null)
    {
      throw new NullPointerException("No Jdbc connection Info available");
    }
    
    try
    {
      ProtectedDatabaseTargetDbDAO pdbTargetDao = new ProtectedDatabaseTargetDbDAO();

      pdbTargetDao.deleteProtectedDatabase(targetConn, dbUniqueName);
    }
    catch(Throwable e)
    {
      // Any error from the DAO, including Errors, is caught; the caller sees only the generic
      // localized message, and the cause survives only in this log entry.
      mLogger.severe("Got Exception", e);
      throw new JboException(mResourceBundle.getString("EXCEPTION_ERROR"));
    }    
  }
  
  
  /**
   * Fills the detail fields for this row's own mDbUniqueName. The connection check sits inside the
   * try, so here, unlike in deleteProtectedDb, a missing connection also surfaces as a
   * JboException.
   */
  public void retrievePDbDetail()
  {
    // get connection
    Connection targetConn = SessionConnectionInfoUtils.getTargetDbConnection();
    mLogger.fine("Retriveing detail info by running query for db unique name: " + mDbUniqueName);

    try
    {
      if(targetConn ==null)
      {
        throw new NullPointerException("No Jdbc connection Info available");
      }
      
      ProtectedDatabaseTargetDbDAO pdbTargetDao = new ProtectedDatabaseTargetDbDAO();

      ProtectedDatabaseTargetDbEntityRow detailRow = 
        pdbTargetDao.findPDbDetailInfo(targetConn, mDbUniqueName);
      
      // A null detail row is passed through; constructDetailInfo then still refreshes the
      // repository-based parts but leaves mOtherInfo and mProtectedDbStatusDetail unchanged.
      constructDetailInfo(detailRow);
    }
    catch(Throwable e)
    {
      mLogger.severe("Got Exception", e);
      throw new JboException(mResourceBundle.getString("EXCEPTION_ERROR"));
    }
  }
  
  /**
   * Builds the three detail objects that the getters expose. The incident list depends only on
   * mRepoRow, while other-info and status detail depend only on detailRow being non-null. The next
   * scheduled backup links the two halves, and it stays null when mRepoRow is absent.
   */
  private void constructDetailInfo(ProtectedDatabaseTargetDbEntityRow detailRow)
    throws DAOException
  {
    String nextScheduledBackup = null;
    if (mRepoRow != null)
    {
      // The query call is made before the getter on the next line reads the value from the same
      // row object.
      mRepoRow.queryNextScheduledBackup();
      nextScheduledBackup = mRepoRow.getNextScheduledBackup();
      
      List<IncidentsDetailEntityRow> incidents = mRepoRow.getIncidentsDetailEntityRow();
      // A null or empty incident list leaves mProtectedDbIncidentDetails untouched, so it stays
      // null on a first call. A non-empty one replaces any earlier list instead of appending to
      // it. For example, three incident rows give a new list of three beans, in the same order.
      if (incidents != null && incidents.size() > 0)
      {
        mProtectedDbIncidentDetails = new ArrayList<ProtectedDbIncidentDetail>();
        for (IncidentsDetailEntityRow row : incidents)
        {
          ProtectedDbIncidentDetail incidentBean = new ProtectedDbIncidentDetail(row.getSummary(),
                                                                                 row.getSeverity(),
                                                                                 row.getLastUpdated(),
                                                                                 row.getIssueIdStr());
          mProtectedDbIncidentDetails.add(incidentBean);
        }
      }
    }
    if (detailRow != null)
    {
      // set other detail info
      String reportURL = null;
      // The report URL is optional: any failure is logged and swallowed, and the other-info object
      // is still built, with a null URL.
      try
      {
        String dblraTarget = SessionConnectionInfoUtils.getTargetName();
        reportURL = AmBrUtil.getReportURL("Protected Database Details", dblraTarget, mDbUniqueName);
      }
      catch(Throwable e)
      {
        mLogger.severe("ProtectedDbMasterRowBean.contructDetailInfo(): Exception obtaining BIP report URL: ", e);
      }        
      
      // Mixes values from the freshly queried detail row with this bean's stored target name and
      // type; the last-copy-to-tape value comes from the row, not from mLastCopyToTape.
      mOtherInfo = new ProtectedDbOtherDetailInfo(detailRow.getKeepBackSpace(),
                                                  detailRow.getDeDuplicationFactor(),
                                                  detailRow.getLastCopyToTape(),
                                                  nextScheduledBackup,
                                                  detailRow.getLastReplication(),
                                                  reportURL, mTargetName, mTargetType,detailRow.getLastCopyToCloud());

      // -1 stands in for a missing current recovery window
      if (mRecoveryWindowCurrentInDays == null)
      {
        // Only the first argument differs between the two branches; the other six fields are
        // passed identically. For example, a null mRecoveryWindowCurrentInDays yields a status
        // detail whose first value is -1.0.
        mProtectedDbStatusDetail = new ProtectedDbStatusDetail(-1d,
                                                           mRecWindowGoalInSeconds,
                                                           mCurUsedSpaceInGB,
                                                           mRecoveryWindowSpaceInGB,
                                                           mReservedSpaceInGB,
                                                           mUnprotectedDataWindow,
                                                           mUnprotectedWindowThreshold);
      }
      else
      {
        // The branch is chosen by the days field, but the value passed here is the seconds field,
        // which may itself be null.
        mProtectedDbStatusDetail = new ProtectedDbStatusDetail(mRecoveryWindowCurrentInSeconds,
                                                             mRecWindowGoalInSeconds, 
                                                             mCurUsedSpaceInGB,
                                                             mRecoveryWindowSpaceInGB,
                                                             mReservedSpaceInGB,
                                                             mUnprotectedDataWindow,
                                                             mUnprotectedWindowThreshold);
      }
    }
  }

  public void setTargetName(String targetName)
  {
    this.mTargetName = targetName;
  }

  public String getTargetName()
  {
    return mTargetName;
  }

  public void setPolicyName(String policyName)
  {
    mPolicyName = policyName;
  }

  public String getPolicyName()
  {
    return mPolicyName;
  }

  public void setLastBackup(Timestamp lastBackup)
  {
    mLastBackup = lastBackup;
  }

  public Timestamp getLastBackup()
  {
    return mLastBackup;
  }

  public void setNearZeroDataLoss(boolean nearZeroDataLoss)
  {
    mIsNearZeroDataLoss = nearZeroDataLoss;
  }

  public boolean getNearZeroDataLoss()
  {
    return mIsNearZeroDataLoss;
  }

  /**
   * There is no setter, so the key is fixed at construction.
   */
  public String getDbKey()
  {
    return mDbKey;
  }

  public void setIncidentError(int no)
  {
    mIncidentError = no;
  }

  public int getIncidentError()
  {
    return mIncidentError;
  }

  public void setIncidentWarning(int no)
  {
    mIncidentWarning= no;
  }

  public int getIncidentWarning()
  {
    return mIncidentWarning;
  }
  
  /**
   * Lets a caller replace the status detail; the next retrievePDbDetail with a non-null detail row
   * overwrites it again.
   */
  public void setProtectedDbStatusDetail(ProtectedDbStatusDetail ProtectedDbStatusDetail)
  {
    mProtectedDbStatusDetail = ProtectedDbStatusDetail;
  }

  public void setRecWindowGoalInDays(double recWindowGoal)
  {
    mRecWindowGoalInDays = recWindowGoal;
  }

  /**
   * The return type is primitive, so a null mRecWindowGoalInDays makes this unboxing throw
   * NullPointerException. The same holds for the other double getters below.
   */
  public double getRecWindowGoalInDays()
  {
    return mRecWindowGoalInDays;
  }

  public void setRecoveryWindowCurrentInDays(double recoveryWindowCurrent)
  {
    mRecoveryWindowCurrentInDays = recoveryWindowCurrent;
  }

  /**
   * Throws NullPointerException when the current window is null, which is exactly the case that
   * constructDetailInfo maps to -1.
   */
  public double getRecoveryWindowCurrentInDays()
  {
    return mRecoveryWindowCurrentInDays;
  }

  public void setRecoveryWindowSpaceInGB(double recoveryWindowSpace)
  {
    mRecoveryWindowSpaceInGB = recoveryWindowSpace;
  }

  /**
   * Unboxes mRecoveryWindowSpaceInGB; a null value from the constructor makes this throw.
   */
  public double getRecoveryWindowSpaceInGB()
  {
    return mRecoveryWindowSpaceInGB;
  }

  public void setRecoveryWindowState(int recoveryWindowState)
  {
    mRecoveryWindowState = recoveryWindowState;
  }

  public ProtectedDbStatusDetail getProtectedDbStatusDetail()
  {
    return mProtectedDbStatusDetail;
  }

  /**
   * Returns the live list, or null if no non-empty incident list has been loaded.
   */
  public List<ProtectedDbIncidentDetail> getProtectedDbIncidentDetails()
  {
    return mProtectedDbIncidentDetails;
  }

  /**
   * Null until constructDetailInfo runs with a non-null detail row, or until setOtherInfo is
   * called.
   */
  public ProtectedDbOtherDetailInfo getOtherInfo()
  {
    return mOtherInfo;
  }

  public int getRecoveryWindowState()
  {
    return mRecoveryWindowState;
  }

  public void setTargetGuid(String targetGuid)
  {
    mTargetGuid = targetGuid;
  }

  public String getTargetGuid()
  {
    return mTargetGuid;
  }

  public void setManagedTarget(boolean name)
  {
    this.mManagedTarget = name;
  }

  public boolean getManagedTarget()
  {
    return mManagedTarget;
  }


  public void setDbUniqueName(String dbUniqueName)
  {
    mDbUniqueName = dbUniqueName;
  }

  public String getDbUniqueName()
  {
    return mDbUniqueName;
  }

  public void setDbUrl(String url)
  {
    mDbUrl = url;
  }

  public String getDbUrl()
  {
    return mDbUrl;
  }

  public void setDbVersion(String version)
  {
    mDbVersion = version;
  }

  public String getDbVersion()
  {
    return mDbVersion;
  }

  public void setTargetType(String targetType)
  {
    this.mTargetType = targetType;
  }

  public String getTargetType()
  {
    return mTargetType;
  }

  public void setCurUsedSpaceInGB(Double CurUsedSpaceInGB)
  {
    this.mCurUsedSpaceInGB = CurUsedSpaceInGB;
  }

  public Double getCurUsedSpaceInGB()
  {
    return mCurUsedSpaceInGB;
  }

  /**
   * Like setProtectedDbStatusDetail, this is overwritten by the next successful detail retrieval
   * that has a detail row.
   */
  public void setOtherInfo(ProtectedDbOtherDetailInfo info)
  {
    this.mOtherInfo = info;
  }


  public void setRunDetailQuery(boolean state)
  {
    this.mRunDetailQuery = state;
  }

  public boolean isRunDetailQuery()
  {
    return mRunDetailQuery;
  }


  public void setLastCopyToTape(Timestamp time)
  {
    this.mLastCopyToTape = time;
  }

  public Timestamp getLastCopyToTape()
  {
    return mLastCopyToTape;
  }

  public void setDbSize(double DbSize)
  {
    this.mDbSize = DbSize;
  }

  /**
   * Unboxes mDbSize, so a null size passed to the constructor causes a NullPointerException here.
   */
  public double getDbSize()
  {
    return mDbSize;
  }

  public void setCopyToTapeEnabled(boolean CopyToTapeEnabled)
  {
    this.mCopyToTapeEnabled = CopyToTapeEnabled;
  }

  public boolean isCopyToTapeEnabled()
  {
    return mCopyToTapeEnabled;
  }

  /**
   * Despite the parameter name, this sets only the cloud flag; the tape flag is left as it is.
   */
  public void setCopyToCloudEnabled(boolean CopyToTapeEnabled)
  {
    this.mCopyToCloudEnabled = CopyToTapeEnabled;
  }

  public boolean isCopyToCloudEnabled()
  {
    return mCopyToCloudEnabled;
  }

  public void setReplicationEnabled(boolean ReplicationEnabled)
  {
    this.mReplicationEnabled = ReplicationEnabled;
  }

  public boolean isReplicationEnabled()
  {
    return mReplicationEnabled;
  }

  public void setUnprotectedDataWindow(double val)
  {
    mUnprotectedDataWindow = val;
  }

  /**
   * Unboxes the value that was passed to the constructor as udw, and throws NullPointerException
   * when it is null.
   */
  public double getUnprotectedDataWindow()
  {
    return mUnprotectedDataWindow;
  }

  public void setUnprotectedWindowInDays(Double mUnprotectedWindowInDays)
  {
    this.mUnprotectedWindowInDays = mUnprotectedWindowInDays;
  }

  public Double getUnprotectedWindowInDays()
  {
    return mUnprotectedWindowInDays;
  }

  public void setRecoveryWindowCurrentInSeconds(Double mRecoveryWindowCurrentInSeconds)
  {
    this.mRecoveryWindowCurrentInSeconds = mRecoveryWindowCurrentInSeconds;
  }

  public Double getRecoveryWindowCurrentInSeconds()
  {
    return mRecoveryWindowCurrentInSeconds;
  }

  public void setUnprotectedWindowInSeconds(Double mUnprotectedWindowInSeconds)
  {
    this.mUnprotectedWindowInSeconds = mUnprotectedWindowInSeconds;
  }

  public Double getUnprotectedWindowInSeconds()
  {
    return mUnprotectedWindowInSeconds;
  }

  public void setUnprotectedWindowDisplay(Double mUnprotectedWindowDisplay)
  {
    this.mUnprotectedWindowDisplay = mUnprotectedWindowDisplay;
  }

  public Double getUnprotectedWindowDisplay()
  {
    return mUnprotectedWindowInSeconds;
  }

  /**
   * There is no getter; the threshold is read only when constructDetailInfo builds the status
   * detail, so it must be set before retrievePDbDetail runs to take effect.
   */
  public void setUnprotectedWindowThreshold(Double mUnprotectedWindowThreshold)
  {
    this.mUnprotectedWindowThreshold = mUnprotectedWindowThreshold;
  }

  /**
   * The ForDetail setters and getters only store and return values; changing them does not affect
   * the status detail that is built in constructDetailInfo.
   */
  public void setUnprotectedWindowInDaysForDetail(Double mUnprotectedWindowInDaysForDetail)
  {
    this.mUnprotectedWindowInDaysForDetail = mUnprotectedWindowInDaysForDetail;
  }

  public Double getUnprotectedWindowInDaysForDetail()
  {
    return mUnprotectedWindowInDaysForDetail;
  }

  public void setRecWindowGoalInDaysForDetail(Double mRecWindowGoalInDaysForDetail)
  {
    this.mRecWindowGoalInDaysForDetail = mRecWindowGoalInDaysForDetail;
  }

  public Double getRecWindowGoalInDaysForDetail()
  {
    return mRecWindowGoalInDaysForDetail;
  }

  public void setRecoveryWindowCurrentInDaysForDetail(Double mRecoveryWindowCurrentInDaysForDetail)
  {
    this.mRecoveryWindowCurrentInDaysForDetail = mRecoveryWindowCurrentInDaysForDetail;
  }

  public Double getRecoveryWindowCurrentInDaysForDetail()
  {
    return mRecoveryWindowCurrentInDaysForDetail;
  }

  public void setDeleting(Boolean mDeleting)
  {
    this.mDeleting = mDeleting;
  }

  public Boolean getDeleting()
  {
    return mDeleting;
  }
  
  /**
   * The seconds goal, not the days goal, is the one passed into the status detail, so this setter
   * affects the next detail build.
   */
  public void setRecWindowGoalInSeconds(Double mRecWindowGoalInSeconds)
  {
    this.mRecWindowGoalInSeconds = mRecWindowGoalInSeconds;
  }

  public Double getRecWindowGoalInSeconds()
  {
    return mRecWindowGoalInSeconds;
  }

  
 
    public void setStorageLocation(String mStorageLocation) {
        this.mStorageLocation = mStorageLocation;
    }

    public String getStorageLocation() {
        return mStorageLocation;
    }
    
    public void setStoreAndForward(String mStoreAndForward) {
        this.mStoreAndForward = mStoreAndForward;
    }

    public String getStoreAndForward() {
        return mStoreAndForward;
    }
    public void setEncryptionAlgorithm(String encryptionAlgorithm)
    {
      this.m_encryptionAlgorithm = encryptionAlgorithm;
    }

    public String getEncryptionAlgorithm()
    {
      return this.m_encryptionAlgorithm;
    }

    public void setDbTimeZone(String dbTimeZone)
    {
      this.m_dbTimeZone = dbTimeZone;
    }

    public String getDbTimeZone()
    {
      return this.m_dbTimeZone;
    }
    
  public void setDbState(String dbState)
  {
    this.m_dbState = dbState;
  }

  public String getDbState()
  {
    return this.m_dbState;
  }

  /**
   * Computed on every call from the current m_dbState through AmBrUtil, so it tracks later
   * setDbState calls without a stored copy.
   */
  public String getDbStateShortDesc()
  {
    return AmBrUtil.getDbStateShortDesc(this.m_dbState);
  }

  /**
   * Compliance days and seconds are stored separately, like the other window pairs, and neither is
   * derived from the other.
   */
  public void setRecWindowComplianceInDays(Double recWindowComplianceInDays)
  {
    this.m_recWindowComplianceInDays = recWindowComplianceInDays;
  }

  public Double getRecWindowComplianceInDays()
  {
    return this.m_recWindowComplianceInDays;
  }

  public void setRecWindowComplianceInSeconds(Double recWindowComplianceInSeconds)
  {
    this.m_recWindowComplianceInSeconds = recWindowComplianceInSeconds;
  }

  public Double getRecWindowComplianceInSeconds()
  {
    return this.m_recWindowComplianceInSeconds;
  }

  public void setComplianceHold(Timestamp complianceHold)
  {
    this.m_complianceHold = complianceHold;
  }

  public Timestamp getComplianceHold()
  {
    return this.m_complianceHold;
  }

  /**
   * Accepts null even though the constructor always stores a non-null value from its boolean
   * parameter.
   */
  public void setOnComplianceHold(Boolean onComplianceHold)
  {
    this.m_onComplianceHold = onComplianceHold;
  }

  public Boolean getOnComplianceHold()
  {
    return this.m_onComplianceHold;
  }

  /**
   * Kept as a String and passed through unchanged; this class does not parse it.
   */
  public void setAutotuneReservedSpace(String m_autotuneReservedSpace)
  {
    this.m_autotuneReservedSpace = m_autotuneReservedSpace;
  }

  public String getAutotuneReservedSpace()
  {
    return m_autotuneReservedSpace;
  }
}
