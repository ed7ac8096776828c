/*
 * Holds one fleet operation activity's definition and progress as strings, and converts it to and
 * from an Oracle object STRUCT of type GP_CFW_MAINT_WIN_DET_OBJ. toStruct writes 26 values in a
 * fixed positional order, and toObject reads them back in that same order. On the way back,
 * toObject turns numbers and timestamps into strings and passes the job GUID and execution id
 * through byteToString. The object also keeps a FleetOperationType that FleetOperationFactory
 * supplies for its action and service type. The constructor and toObject fill that type, but the
 * plain setters for action and service type do not refresh it.
 */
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

public class FleetOperationActivityDetObj
{
  /**
   * mId and mSlotSize are held as Strings and converted to BigDecimal in
   * "toStruct" and "toObject". A blank mId leaves the id attribute of the
   * struct null.
   */

  private String mId;
  private String mName;
  private String mDescription;
  private String mSlotSize;
  private String mAction;
  private String mTargetCapacity;
  private String mDegreeParallel;
  private String mOptInGrace;
  private String mOptOutGrace;
  private String mStartSchedule;
  private String mEndSchedule;
  private String mOwner;
  private String mJobGuid;
  private String mJobExecutionId;
  private String mDateCreated;
  private String mStatus;
  private String mTargetSuccess;
  private String mTargetFailure;
  private String mTargetScheduled;
  private String mTargetInProgress;
  private String mSuccessRatio;
  private String mTargetCount;
  /**
   * This field is not passed to the constructor, written by toStruct or read by toObject; only
   * setMJobSchedule fills it, so it stays null until that setter is called.
   */
  private String mJobSchedule;
  /**
   * Derived rather than stored in the STRUCT: setMActionInfo resolves it from the action and
   * service type, and it goes stale if either string later changes through its own setter.
   */
  private FleetOperationType mActionInfo;
  private String mServiceType;
  private String mStartTime;
  private String mEndTime;
  private String mProjProcessTime;

  /*
   * Constructor
   */
  public FleetOperationActivityDetObj(String FleetOperationId, String Name, 
                                        String Description, String SlotSize, 
                                        String Action, String TargetCapacity, 
                                        String DegreeParallel, String OptInGrace, 
                                        String OptOutGrace, String StartSchedule, 
                                        String EndSchedule, String Owner, 
                                        String JobGuid, String JobExecutionId, 
                                        String DateCreated, String Status, 
                                        String TargetSuccess, String TargetFailure, 
                                        String TargetScheduled, String TargetInProgress, 
                                        String SuccessRatio, String TargetCount, 
                                        String ServiceType, String StartTime, 
                                        String EndTime, String ProjProcessTime)
  {
    super();
    // Arguments are stored as given, with no parsing or null checks, so an id or slot size that is
    // not a valid decimal is rejected only later, when toStruct converts it.
    mId = FleetOperationId;
    mName = Name;
    mDescription = Description;
    mSlotSize = SlotSize;
    mAction = Action;
    mTargetCapacity = TargetCapacity;
    mDegreeParallel = DegreeParallel;
    mOptInGrace = OptInGrace;
    mOptOutGrace = OptOutGrace;
    mStartSchedule = StartSchedule;
    mEndSchedule = EndSchedule;
    mOwner = Owner;
    mJobGuid = JobGuid;
    mJobExecutionId = JobExecutionId;
    mDateCreated = DateCreated;
    mStatus = Status;
    mTargetSuccess = TargetSuccess;
    mTargetFailure = TargetFailure;
    mTargetScheduled = TargetScheduled;
    mTargetInProgress = TargetInProgress;
    mSuccessRatio = SuccessRatio;
    mTargetCount = TargetCount;
    mServiceType = ServiceType;
    mStartTime = StartTime;
    mEndTime = EndTime;
    mProjProcessTime = ProjProcessTime;

    //create action specific information object
    setMActionInfo(Action,ServiceType);
  }

  /**
   * Precondition: getMId and getMSlotSize must be non-null, because trim and the BigDecimal
   * constructor are called on them. A non-blank id must be a plain decimal with no surrounding
   * spaces, since the blank test trims but the parse does not; " 7" throws NumberFormatException.
   */
  public static STRUCT toStruct(Connection conn, FleetOperationActivityDetObj maintActivityObj) throws SQLException
  {
    //fill Struct
    int i = 0;
    // Sized to the 26 values written below. Each value's position is what ties it to an attribute
    // of the database type, and toObject reads the same positions back.
    Object[] entityObj = new Object[26];
  
    if (!maintActivityObj.getMId().trim().equals(""))
    {
      entityObj[i++] = new BigDecimal(maintActivityObj.getMId());
    }
    else
    {
      // Skipping the slot keeps i in step, so the name still lands at index 1; without this
      // increment every later value would shift down one attribute.
      i++;
    }

    // Apart from slot size, every value from here on goes in as a String, including the creation
    // date and counters that toObject reads back as Timestamp and BigDecimal, so whatever
    // conversion those attributes need happens after this method hands the array over.
    entityObj[i++] = maintActivityObj.getMName();
    entityObj[i++] = maintActivityObj.getMDescription();
    // Slot size is the only other value sent as a number: "4" becomes BigDecimal 4, while an empty
    // string throws NumberFormatException.
    entityObj[i++] = new BigDecimal(maintActivityObj.getMSlotSize());
    entityObj[i++] = maintActivityObj.getMAction();
    entityObj[i++] = maintActivityObj.getMTargetCapacity();
    entityObj[i++] = maintActivityObj.getMDegreeParallel();
    entityObj[i++] = maintActivityObj.getMOptInGrace();
    entityObj[i++] = maintActivityObj.getMOptOutGrace();
    entityObj[i++] = maintActivityObj.getMStartSchedule();
    entityObj[i++] = maintActivityObj.getMEndSchedule();
    entityObj[i++] = maintActivityObj.getMOwner();
    entityObj[i++] = maintActivityObj.getMJobGuid();
    entityObj[i++] = maintActivityObj.getMJobExecutionId();
    entityObj[i++] = maintActivityObj.getMDateCreated();
    entityObj[i++] = maintActivityObj.getMStatus();
    entityObj[i++] = maintActivityObj.getMTargetSuccess();
    entityObj[i++] = maintActivityObj.getMTargetFailure();
    entityObj[i++] = maintActivityObj.getMTargetScheduled();
    entityObj[i++] = maintActivityObj.getMTargetInProgress();
    entityObj[i++] = maintActivityObj.getMSuccessRatio();
    entityObj[i++] = maintActivityObj.getMTargetCount();
    entityObj[i++] = maintActivityObj.getMServiceType();
    entityObj[i++] = maintActivityObj.getMStartTime();
    entityObj[i++] = maintActivityObj.getMEndTime();
    // The projected process time fills index 25, the last slot; mJobSchedule and mActionInfo have
    // no slot at all.
    entityObj[i++] = maintActivityObj.getMProjProcessTime();

    STRUCT s = JDBCUtil.getStruct(conn, "GP_CFW_MAINT_WIN_DET_OBJ", entityObj);

    return s;
  }
  /**
   * Delegates to FleetOperationUtil.byteToString; toObject uses it for the job GUID and job
   * execution id attributes instead of casting them to String.
   */
  public static String byteToString(final Object o) {
    return FleetOperationUtil.byteToString(o);
  }
  /**
   * Reads attributes strictly by position with casts, so a column holding another Java type throws
   * ClassCastException. The id, slot size, creation date and six counter columns are dereferenced
   * and must be non-null; only the start and end time columns may be null, and they then yield
   * null strings.
   */
  public static FleetOperationActivityDetObj toObject(STRUCT s) throws SQLException
  {
    int j = 0;
    Object[] cols = s.getAttributes();

    // A new formatter per call stays confined to one thread, which matters because
    // SimpleDateFormat is not thread-safe. It prints month abbreviation, day, four-digit year,
    // 12-hour time, AM/PM marker and zone name in US English, using the JVM's default time zone.
    SimpleDateFormat sdf = new SimpleDateFormat("MMM d,yyyy hh:mm:ss a z",
                                                Locale.US);

    // Java evaluates constructor arguments left to right, so each j++ takes exactly the next
    // attribute: index 0 is the id, 3 the slot size, 12 and 13 the job GUID and execution id, 14
    // the creation date, 16 to 21 the counters, 23 and 24 the start and end times, and 25 the
    // projected process time. Both branches of each null test advance j once, keeping later
    // indexes aligned. A new attribute must be inserted here and in toStruct at the same position.
    FleetOperationActivityDetObj obj = 
                                 new FleetOperationActivityDetObj(((BigDecimal)cols[j++]).toString(),
                                 (String)cols[j++],(String)cols[j++],((BigDecimal)cols[j++]).toString(), 
                                 (String)cols[j++],(String)cols[j++],(String)cols[j++],
                                 (String)cols[j++],(String)cols[j++],(String)cols[j++], 
                                 (String)cols[j++],(String)cols[j++],byteToString(cols[j++]), 
                                 byteToString(cols[j++]),sdf.format(new Date(((Timestamp)cols[j++]).getTime())), 
                                 (String)cols[j++],((BigDecimal)cols[j++]).toString(), 
                                 ((BigDecimal)cols[j++]).toString(),((BigDecimal)cols[j++]).toString(),
                                 ((BigDecimal)cols[j++]).toString(),((BigDecimal)cols[j++]).toString(), 
                                 ((BigDecimal)cols[j++]).toString(),(String)cols[j++], 
                                 (cols[j] == null ?(String)cols[j++] : sdf.format(new Date(((Timestamp)cols[j++]).getTime()))), 
                                 (cols[j] == null ?(String)cols[j++] : sdf.format(new Date(((Timestamp)cols[j++]).getTime()))), 
                                 (String)cols[j++]);

    //create action specific information object
    obj.setMActionInfo(obj.getMAction(),obj.getMServiceType());

    return obj;

  }

  public void setMId(String mId)
  {
    this.mId = mId;
  }

  public String getMId()
  {
    return mId;
  }

  public void setMName(String mName)
  {
    this.mName = mName;
  }

  public String getMName()
  {
    return mName;
  }

  public void setMDescription(String mDescription)
  {
    this.mDescription = mDescription;
  }

  public String getMDescription()
  {
    return mDescription;
  }

  public void setMSlotSize(String mSlotSize)
  {
    this.mSlotSize = mSlotSize;
  }

  public String getMSlotSize()
  {
    return mSlotSize;
  }

  /**
   * Changes only the action string; call setMActionInfo afterwards, as the constructor and
   * toObject do, or getMActionInfo keeps returning the type for the old action.
   */
  public void setMAction(String mAction)
  {
    this.mAction = mAction;
  }

  public String getMAction()
  {
    return mAction;
  }

  public void setMTargetCapacity(String mTargetCapacity)
  {
    this.mTargetCapacity = mTargetCapacity;
  }

  public String getMTargetCapacity()
  {
    return mTargetCapacity;
  }

  public void setMStartSchedule(String mStartSchedule)
  {
    this.mStartSchedule = mStartSchedule;
  }

  public String getMStartSchedule()
  {
    return mStartSchedule;
  }

  public void setMEndSchedule(String mEndSchedule)
  {
    this.mEndSchedule = mEndSchedule;
  }

  public String getMEndSchedule()
  {
    return mEndSchedule;
  }

  public void setMOwner(String mOwner)
  {
    this.mOwner = mOwner;
  }

  public String getMOwner()
  {
    return mOwner;
  }

  public void setMJobGuid(String mJobGuid)
  {
    this.mJobGuid = mJobGuid;
  }

  public String getMJobGuid()
  {
    return mJobGuid;
  }

  public void setMJobExecutionId(String mJobExecutionId)
  {
    this.mJobExecutionId = mJobExecutionId;
  }

  public String getMJobExecutionId()
  {
    return mJobExecutionId;
  }

  public void setMDateCreated(String mDateCreated)
  {
    this.mDateCreated = mDateCreated;
  }

  public String getMDateCreated()
  {
    return mDateCreated;
  }

  public void setMStatus(String mStatus)
  {
    this.mStatus = mStatus;
  }

  public String getMStatus()
  {
    return mStatus;
  }

  public void setMTargetSuccess(String mTargetSuccess)
  {
    this.mTargetSuccess = mTargetSuccess;
  }

  public String getMTargetSuccess()
  {
    return mTargetSuccess;
  }

  public void setMTargetFailure(String mTargetFailure)
  {
    this.mTargetFailure = mTargetFailure;
  }

  public String getMTargetFailure()
  {
    return mTargetFailure;
  }

  public void setMTargetScheduled(String mTargetScheduled)
  {
    this.mTargetScheduled = mTargetScheduled;
  }

  public String getMTargetScheduled()
  {
    return mTargetScheduled;
  }

  public void setMTargetInProgress(String mTargetInProgress)
  {
    this.mTargetInProgress = mTargetInProgress;
  }

  public String getMTargetInProgress()
  {
    return mTargetInProgress;
  }

  public void setMSuccessRatio(String mSuccessRatio)
  {
    this.mSuccessRatio = mSuccessRatio;
  }

  public String getMSuccessRatio()
  {
    return mSuccessRatio;
  }

  public void setMJobSchedule(String mJobSchedule)
  {
    this.mJobSchedule = mJobSchedule;
  }

  public String getMJobSchedule()
  {
    return mJobSchedule;
  }

  public void setMOptInGrace(String mOptInGrace)
  {
    this.mOptInGrace = mOptInGrace;
  }

  public String getMOptInGrace()
  {
    return mOptInGrace;
  }

  public void setMOptOutGrace(String mOptOutGrace)
  {
    this.mOptOutGrace = mOptOutGrace;
  }

  public String getMOptOutGrace()
  {
    return mOptOutGrace;
  }

  public void setMDegreeParallel(String mDegreeParallel)
  {
    this.mDegreeParallel = mDegreeParallel;
  }

  public String getMDegreeParallel()
  {
    return mDegreeParallel;
  }

  /**
   * Replaces mActionInfo with whatever the shared factory instance returns for this pair. The
   * factory takes the service type first and the action name second, the reverse of this method's
   * parameter order.
   */
  public void setMActionInfo(String mActionName,String mServiceType)
  {
    FleetOperationFactory fleetOperationFactory = FleetOperationFactory.getFactoryInstance();

    mActionInfo = fleetOperationFactory.getOperationType(mServiceType,mActionName);
  }

  public FleetOperationType getMActionInfo()
  {
    return mActionInfo;
  }

  public void setMTargetCount(String mTargetCount)
  {
    this.mTargetCount = mTargetCount;
  }

  public String getMTargetCount()
  {
    return mTargetCount;
  }

  /**
   * Like setMAction, this leaves mActionInfo resolved for the previous service type until
   * setMActionInfo is called.
   */
  public void setMServiceType(String mServiceType)
  {
    this.mServiceType = mServiceType;
  }

  public String getMServiceType()
  {
    return mServiceType;
  }

  public void setMStartTime(String mStartTime)
  {
    this.mStartTime = mStartTime;
  }

  public String getMStartTime()
  {
    return mStartTime;
  }

  public void setMEndTime(String mEndTime)
  {
    this.mEndTime = mEndTime;
  }

  public String getMEndTime()
  {
    return mEndTime;
  }

  public void setMProjProcessTime(String mProjProcessTime)
  {
    this.mProjProcessTime = mProjProcessTime;
  }

  public String getMProjProcessTime()
  {
    return mProjProcessTime;
  }
}
