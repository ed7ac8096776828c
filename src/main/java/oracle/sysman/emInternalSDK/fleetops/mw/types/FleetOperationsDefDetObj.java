package oracle.sysman.emInternalSDK.fleetops.mw.types;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationUtil;
import oracle.sysman.emInternalSDK.fleetops.mw.factory.FleetOperationFactory;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Value object for one row of the database type GP_CFW_MAINT_WIN_DEF_DET_OBJ. Every field is kept
 * as a String; numeric and timestamp columns are converted only in toStruct and toObject.
 */
public class FleetOperationsDefDetObj {

  private String mId;
  private String mName;
  private String mDescription;
  private String mSlotSize;
  private String mStatus;
  private String mAction;
  private String mTargetCapacity;
  private String mDegreeParallel;
  private String mOptInGrace;
  private String mOptOutGrace;
  private String mStartSchedule;
  private String mEndSchedule;
  private String mOwner;
  private String mJobGuid;
  private String mDateCreated;
  private String mPublish;
  private String mTargetCount;
  private String mAutoRetry;
  private String mSlotSuccessCriteria;
  private String mUseQueueing;
  private String mProjProcessTime;
  private FleetOperationType mActionInfo;
  private String mGroupId;
  private String mNotifications;
  private String mServiceType;
  private String mStartTime;
  

  public FleetOperationsDefDetObj(String mId, String mName, String mDescription, String mSlotSize,
          String mStatus, String mAction, String mTargetCapacity, String mDegreeParallel,
          String mOptInGrace, String mOptOutGrace, String mStartSchedule, String mEndSchedule,
          String mOwner, String mJobGuid, String mDateCreated, String mPublish, String mTargetCount,
          String mAutoRetry, String mSlotSuccessCriteria, String mGroupId, String mUseQueueing,
          String mProjProcessTime, String mNotifications, String mServiceType, String mStartTime) {
      
    this.mId = mId;
    this.mName = mName;
    this.mDescription = mDescription;
    this.mSlotSize = mSlotSize;
    this.mStatus = mStatus;
    this.mAction = mAction;
    this.mTargetCapacity = mTargetCapacity;
    this.mDegreeParallel = mDegreeParallel;
    this.mOptInGrace = mOptInGrace;
    this.mOptOutGrace = mOptOutGrace;
    this.mStartSchedule = mStartSchedule;
    this.mEndSchedule = mEndSchedule;
    this.mOwner = mOwner;
    this.mJobGuid = mJobGuid;
    this.mDateCreated = mDateCreated;
    this.mPublish = mPublish;
    this.mTargetCount = mTargetCount;
    this.mAutoRetry = mAutoRetry;
    this.mSlotSuccessCriteria = mSlotSuccessCriteria;
    this.mGroupId = mGroupId;
    this.mUseQueueing = mUseQueueing;
    this.mProjProcessTime = mProjProcessTime;
    this.mNotifications = mNotifications;
    this.mServiceType = mServiceType;
    this.mStartTime = mStartTime;
    
    // mActionInfo is derived, not passed in, so it is resolved here from the action and service
    // type. Changing either later through its setter does not refresh it; call setMActionInfo
    // again.
    setMActionInfo(mAction,mServiceType);

  }

  /**
   * 
   * Function to construct a Struct object from a value object of type
   * FleetOperationsDefDetObj
   * 
   * @param conn
   *          database connection
   * @param maintActivityObj
   *          value object to be converted to a struct object
   * @return struct object
   * @throws SQLException
   */
  public static STRUCT toStruct(Connection conn, FleetOperationsDefDetObj maintActivityObj)throws SQLException {

    // The attribute array is positional and must match the 25 attributes of
    // GP_CFW_MAINT_WIN_DEF_DET_OBJ in declaration order. Adding, removing or reordering a field
    // here without changing the database type shifts every later attribute.
    Object entityObj[] = new Object[25];
    int i = 0;

    // A blank id leaves slot 0 as null, so the struct carries no id. getMId() must not be null
    // here, or trim() throws NullPointerException.
    if (!maintActivityObj.getMId().trim().equals("")) {
      entityObj[i++] = new BigDecimal(maintActivityObj.getMId());
    } else {
      // The index is still advanced so that name lands in slot 1 whether or not an id was given.
      i++;
    }
    entityObj[i++] = maintActivityObj.getMName();
    entityObj[i++] = maintActivityObj.getMDescription();
    // Slot size, target count and group id are sent as numbers. A null or non-numeric string
    // throws NumberFormatException, so callers must fill these fields even when the id is blank.
    entityObj[i++] = new BigDecimal(maintActivityObj.getMSlotSize());
    entityObj[i++] = maintActivityObj.getMStatus();
    entityObj[i++] = maintActivityObj.getMAction();
    entityObj[i++] = maintActivityObj.getMTargetCapacity();
    entityObj[i++] = maintActivityObj.getMDegreeParallel();
    entityObj[i++] = maintActivityObj.getMOptInGrace();
    entityObj[i++] = maintActivityObj.getMOptOutGrace();
    entityObj[i++] = maintActivityObj.getMStartSchedule();
    entityObj[i++] = maintActivityObj.getMEndSchedule();
    entityObj[i++] = maintActivityObj.getMOwner();
    entityObj[i++] = maintActivityObj.getMJobGuid();
    entityObj[i++] = maintActivityObj.getMDateCreated();
    entityObj[i++] = maintActivityObj.getMPublish();
    entityObj[i++] = new BigDecimal(maintActivityObj.getMTargetCount());
    entityObj[i++] = maintActivityObj.getMAutoRetry();
    entityObj[i++] = maintActivityObj.getMSlotSuccessCriteria();
    entityObj[i++] = new BigDecimal(maintActivityObj.getMGroupId());
    entityObj[i++] = maintActivityObj.getMUseQueueing();
    entityObj[i++] = maintActivityObj.getMProjProcessTime();
    entityObj[i++] = maintActivityObj.getMNotifications();
    entityObj[i++] = maintActivityObj.getMServiceType();
    entityObj[i++] = maintActivityObj.getMStartTime();

    // The type name must match the database object type exactly; a mismatch surfaces as an
    // SQLException from the driver.
    STRUCT s = JDBCUtil.getStruct(conn, "GP_CFW_MAINT_WIN_DEF_DET_OBJ", entityObj);

    return s;
  }

  /**
   * Function to construct a value object from a struct concrete object
   * 
   * @param s
   * @return
   * @throws SQLException
   */
  public static FleetOperationsDefDetObj toObject(STRUCT s) throws SQLException {
    // Reads attributes in the same positional order that toStruct writes them, so both methods
    // must change together.
    int j = 0;
    Object cols[] = s.getAttributes();
    
    // Both timestamp columns are rendered with this pattern, e.g. "Mar 5,2024 02:07:09 PM PST",
    // using the JVM default time zone. Locale.US keeps month names and AM/PM in English regardless
    // of server locale. A new formatter is created per call because SimpleDateFormat is not
    // thread-safe.
    SimpleDateFormat sdf = new SimpleDateFormat("MMM d,yyyy hh:mm:ss a z", Locale.US);
    
    // Arguments are evaluated left to right, so each j++ steps to the next attribute in
    // constructor parameter order. Note the constructor takes group id before use-queueing,
    // matching the struct order, unlike the field declaration order. The job GUID column is
    // converted through byteToString; the date-created column must be non-null or the Timestamp
    // cast throws NullPointerException.
    FleetOperationsDefDetObj obj = new FleetOperationsDefDetObj(((BigDecimal) cols[j++]).toString(),
                                                                (String)cols[j++],
                                                                (String)cols[j++],
                                                                ((BigDecimal)cols[j++]).toString(),
                                                                (String)cols[j++],
                                                                (String)cols[j++],
                                                                (String)cols[j++],
                                                                (String)cols[j++],
                                                                (String)cols[j++],
                                                                (String)cols[j++],
                                                                (String)cols[j++],
                                                                (String)cols[j++],
                                                                (String)cols[j++],
                                                                byteToString(cols[j++]),
                                                                sdf.format(new Date(((Timestamp) cols[j++]).getTime())),
                                                                (String)cols[j++],
                                                                ((BigDecimal) cols[j++]).toString(),
                                                                (String)cols[j++],
                                                                (String)cols[j++],
                                                                ((BigDecimal) cols[j++]).toString(),
                                                                (String)cols[j++],
                                                                (String)cols[j++],
                                                                (String)cols[j++],
                                                                (String)cols[j++],
                                                                cols[j] == null  ? (String)cols[j++] : sdf.format(new Date(((Timestamp) cols[j++]).getTime())));
  
    // Repeats the constructor's action lookup; the result is the same because action and service
    // type are unchanged since construction.
    obj.setMActionInfo(obj.getMAction(),obj.getMServiceType());

    return obj;
}

  /**
   * Function to set the mId
   * 
   * @param mId
   */
  public void setMId(String mId) {
    this.mId = mId;
  }

  /**
   * Function to get the mId
   * 
   * @return mId
   */
  public String getMId() {
    return mId;
  }

  /**
   * Function to set the mName
   * 
   * @param mName
   */
  public void setMName(String mName) {
    this.mName = mName;
  }

  /**
   * Function to get the mName
   * 
   * @return mName
   */
  public String getMName() {
    return mName;
  }

  /**
   * Function to set the mDescription
   * 
   * @param mDescription
   */
  public void setMDescription(String mDescription) {
    this.mDescription = mDescription;
  }

  /**
   * Function to get the mDescription
   * 
   * @return mDescription
   */
  public String getMDescription() {
    return mDescription;
  }

  /**
   * Function to set the mSlotSize
   * 
   * @param mSlotSize
   */
  public void setMSlotSize(String mSlotSize) {
    this.mSlotSize = mSlotSize;
  }

  /**
   * Function to get the mSlotSize
   * 
   * @return mSlotSize
   */
  public String getMSlotSize() {
    return mSlotSize;
  }

  /**
   * Function to set the mAction
   * 
   * @param mAction
   */
  public void setMAction(String mAction) {
    this.mAction = mAction;
  }

  /**
   * Function to get the mAction
   * 
   * @return mAction
   */
  public String getMAction() {
    return mAction;
  }

  /**
   * Function to set the mTargetCapacity
   * 
   * @param mTargetCapacity
   */
  public void setMTargetCapacity(String mTargetCapacity) {
    this.mTargetCapacity = mTargetCapacity;
  }

  /**
   * Function to get the mTargetCapacity
   * 
   * @return mTargetCapacity
   */
  public String getMTargetCapacity() {
    return mTargetCapacity;
  }

  /**
   * Function to set the mStartSchedule
   * 
   * @param mStartSchedule
   */
  public void setMStartSchedule(String mStartSchedule) {
    this.mStartSchedule = mStartSchedule;
  }

  /**
   * Function to get the mStartSchedule
   * 
   * @return mStartSchedule
   */
  public String getMStartSchedule() {
    return mStartSchedule;
  }

  /**
   * Function to set the mEndSchedule
   * 
   * @param mEndSchedule
   */
  public void setMEndSchedule(String mEndSchedule) {
    this.mEndSchedule = mEndSchedule;
  }

  /**
   * Function to get the mEndSchedule
   * 
   * @return mEndSchedule
   */
  public String getMEndSchedule() {
    return mEndSchedule;
  }

  /**
   * Function to set the mOwner
   * 
   * @param mOwner
   */
  public void setMOwner(String mOwner) {
    this.mOwner = mOwner;
  }

  /**
   * Function to get the mOwner
   * 
   * @return mOwner
   */
  public String getMOwner() {
    return mOwner;
  }

  /**
   * Function to set the mJobGuid
   * 
   * @param mJobGuid
   */
  public void setMJobGuid(String mJobGuid) {
    this.mJobGuid = mJobGuid;
  }

  /**
   * Function to get the mJobGuid
   * 
   * @return mJobGuid
   */
  public String getMJobGuid() {
    return mJobGuid;
  }

  /**
   * Function to set the mDateCreated
   * 
   * @param mDateCreated
   */
  public void setMDateCreated(String mDateCreated) {
    this.mDateCreated = mDateCreated;
  }

  /**
   * Function to get the mDateCreated
   * 
   * @return mDateCreated
   */
  public String getMDateCreated() {
    return mDateCreated;
  }

  /**
   * Function to set the mStatus
   * 
   * @param mStatus
   */
  public void setMStatus(String mStatus) {
    this.mStatus = mStatus;
  }

  /**
   * Function to get the mStatus
   * 
   * @return mStatus
   */
  public String getMStatus() {
    return mStatus;
  }

  /**
   * Function to set the OptInGrace
   * 
   * @param mOptInGrace
   */
  public void setMOptInGrace(String mOptInGrace) {
    this.mOptInGrace = mOptInGrace;
  }

  /**
   * Function to get the mOptInGrace
   * 
   * @return mOptInGrace
   */
  public String getMOptInGrace() {
    return mOptInGrace;
  }

  /**
   * Function to set the OptOutGrace
   * 
   * @param mOptOutGrace
   */
  public void setMOptOutGrace(String mOptOutGrace) {
    this.mOptOutGrace = mOptOutGrace;
  }

  /**
   * Function to get the mOptOutGrace
   * 
   * @return mOptOutGrace
   */
  public String getMOptOutGrace() {
    return mOptOutGrace;
  }

  /**
   * Function to set the mDegreeParallel
   * 
   * @param mDegreeParallel
   */
  public void setMDegreeParallel(String mDegreeParallel) {
    this.mDegreeParallel = mDegreeParallel;
  }

  /**
   * Function to get the mDegreeParallel
   * 
   * @return mDegreeParallel
   */
  public String getMDegreeParallel() {
    return mDegreeParallel;
  }

  /**
   * Function to set the mPublish
   * 
   * @param mPublish
   */
  public void setMPublish(String mPublish) {
    this.mPublish = mPublish;
  }

  /**
   * Function to get the mPublish
   * 
   * @return mPublish
   */
  public String getMPublish() {
    return mPublish;
  }

  /**
   * Function to set the mTargetCount
   * 
   * @param mTargetCount
   */
  public void setMTargetCount(String mTargetCount) {
    this.mTargetCount = mTargetCount;
  }

  /**
   * Function to get the mTargetCount
   * 
   * @return mTargetCount
   */
  public String getMTargetCount() {
    return mTargetCount;
  }

  /**
   * Method to set the mActionInfo for the given mActionName and mServiceType values
   * @param mActionName
   * @param mServiceType
   */

  public void setMActionInfo(String mActionName, String mServiceType) {
     // The operation type comes from the shared factory instance keyed by service type and action
     // name; what it returns for an unknown pair is left to the factory.
     FleetOperationFactory fleetOperationFactory = FleetOperationFactory.getFactoryInstance();
     mActionInfo = fleetOperationFactory.getOperationType(mServiceType, mActionName);
  }
  
  /**
   * Method to retrieve the mActionInfo
   * @return mActionInfo value
   */
  public FleetOperationType getMActionInfo() {
    return mActionInfo;
  }
  
    /**
   * Function to set the mAutoRetry
   * 
   * @param mAutoRetry
   */
  public void setMAutoRetry(String mAutoRetry) {
    this.mAutoRetry = mAutoRetry;
  }

  /**
   * Function to get the mAutoRetry
   * 
   * @return mAutoRetry
   */
  public String getMAutoRetry() {
    return mAutoRetry;
  }

  /**
   * Function to set the mSlotSuccessCriteria
   * 
   * @param mSlotSuccessCriteria
   */
  public void setMSlotSuccessCriteria(String mSlotSuccessCriteria) {
    this.mSlotSuccessCriteria = mSlotSuccessCriteria;
  }

  /**
   * Function to get the mSlotSuccessCriteria
   * 
   * @return mSlotSuccessCriteria
   */
  public String getMSlotSuccessCriteria() {
    return mSlotSuccessCriteria;
  }
  
  /**
   * Function to set the mGroupId
   * 
   * @param mGroupId
   */
  public void setMGroupId(String mGroupId) {
      this.mGroupId = mGroupId;
    }

  /**
   * Function to get the mGroupId
   * 
   * @return mGroupId
   */
  public String getMGroupId() {
      return mGroupId;
    }

  /**
   * Function to set the mUseQueueing
   * 
   * @param mUseQueueing
   */
  public void setMUseQueueing(String mUseQueueing) {
    this.mUseQueueing = mUseQueueing;
  }

  /**
   * Function to get the mUseQueueing
   * 
   * @return mUseQueueing
   */
  public String getMUseQueueing() {
    return mUseQueueing;
  }
  
  /**
   * Function to set the mProjProcessTime
   * 
   * @param mProjProcessTime
   */
  public void setMProjProcessTime(String mProjProcessTime) {
    this.mProjProcessTime = mProjProcessTime;
  }

  /**
   * Function to get the mProjProcessTime
   * 
   * @return mProjProcessTime
   */
  public String getMProjProcessTime() {
    return mProjProcessTime;
  }
  
  /**
   * Function to set the mNotifications
   * 
   * @param mNotifications
   */
  public void setMNotifications(String mNotifications) {
    this.mNotifications = mNotifications;
  }

  /**
   * Function to get the mNotifications
   * 
   * @return mNotifications
   */
  public String getMNotifications() {
    return mNotifications;
  }
  
  /**
   * Function to set the mServiceType
   * 
   * @param mServiceType
   */
  public void setMServiceType(String mServiceType) {
    this.mServiceType = mServiceType;
  }

  /**
   * Function to get the mServiceType
   * 
   * @return mServiceType
   */
  public String getMServiceType() {
    return mServiceType;
  }
  
  /**
   * Function to set the mStartTime
   * 
   * @param mStartTime
   */
  public void setMStartTime(String mStartTime) {
    this.mStartTime = mStartTime;
  }

  /**
   * Function to get the mStartTime
   * 
   * @return mStartTime
   */
  public String getMStartTime() {
    return mStartTime;
  }

  /**
   * Delegates to FleetOperationUtil so the job GUID column can be read into a String field.
   */
  public static String byteToString(Object o)
  {
    return FleetOperationUtil.byteToString(o);
  }
  
}
