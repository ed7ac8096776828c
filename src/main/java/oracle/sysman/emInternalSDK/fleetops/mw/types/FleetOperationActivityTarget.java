/*
 * Holds one target's execution state within a fleet operation as strings and converts it to and
 * from an Oracle object STRUCT of type GP_CFW_MAINT_TGT_EXEC_OBJ. toStruct sends the id and slot
 * number as BigDecimal and the target, job, job execution and execution GUIDs as oracle.sql.RAW.
 * toObject reads all twelve attributes back by position. The object can also carry a list of other
 * targets, which neither conversion touches.
 */
package oracle.sysman.emInternalSDK.fleetops.mw.types;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class FleetOperationActivityTarget
{
  private String mFleetOperationId;
  private String mTargetGuid;
  private String mSlotNumber;
  private String mJobGuid;
  private String mJobExecutionId;
  private String mExecutionGuid;
  private String mDateCreated;
  private String mStatus; 
  private String mTargetName;
  private String mTargetType; 
  private String mStartTime; 
  private String mEndTime;
  /**
   * Starts as an empty ArrayList but is not part of the STRUCT. setTargetList stores the caller's
   * list itself, so both share it, and it may become null.
   */
  private List<FleetOperationActivityTarget> targetList = new ArrayList<FleetOperationActivityTarget>();

  public FleetOperationActivityTarget(String FleetOperationId, String TargetGuid,
					                    String SlotNumber,String JobGuid,
					                    String JobExecutionId,String ExecutionGuid,
                                        String DateCreated, String Status,
                                        String TargetName, String TargetType,
                                        String StartTime,String EndTime)
  {
    super();
    mFleetOperationId = FleetOperationId;
    mTargetGuid = TargetGuid;
    mSlotNumber = SlotNumber;
    mJobGuid = JobGuid;
    mJobExecutionId = JobExecutionId;
    mExecutionGuid = ExecutionGuid;
    mDateCreated = DateCreated; 
    mStatus = Status;    
    mTargetName = TargetName;
    mTargetType = TargetType; 
    mStartTime = StartTime; 
    mEndTime = EndTime;
  }

  /**
   * Precondition: the id and slot number must be non-null, and a non-blank id must parse as a
   * decimal. A blank id leaves index 0 null and still advances i, so the target GUID stays at
   * index 1.
   */
  public static STRUCT toStruct(Connection conn, FleetOperationActivityTarget maintActivityTgtObj) throws SQLException
  {
    int i = 0; 
    //fill Struct      
    Object[] entityObj =
      new Object[12]; 

    if (!maintActivityTgtObj.getMFleetOperationId().trim().equals(""))
    {
      entityObj[i++] = new BigDecimal(maintActivityTgtObj.getMFleetOperationId());
    }
    else
    {
      i++;
    }    
    entityObj[i++] = new RAW(maintActivityTgtObj.getMTargetGuid());
    entityObj[i++] = new BigDecimal(maintActivityTgtObj.getMSlotNumber());
    entityObj[i++] = new RAW(maintActivityTgtObj.getMJobGuid());
    entityObj[i++] = new RAW(maintActivityTgtObj.getMJobExecutionId());
    // Goes through getMExecutionGuid rather than the field, so a null or "-1" execution GUID is
    // sent as RAW of "0".
    entityObj[i++] = new RAW(maintActivityTgtObj.getMExecutionGuid());
    entityObj[i++] = maintActivityTgtObj.getMDateCreated();
    entityObj[i++] = maintActivityTgtObj.getMStatus();    
    entityObj[i++] = maintActivityTgtObj.getMTargetName();
    entityObj[i++] = maintActivityTgtObj.getMTargetType();
    entityObj[i++] = maintActivityTgtObj.getMStartTime();
    entityObj[i++] = maintActivityTgtObj.getMEndTime();
    
    STRUCT s =
      JDBCUtil.getStruct(conn, "GP_CFW_MAINT_TGT_EXEC_OBJ",
                         entityObj); 
    return s;
  }

  /**
   * Index 6, the creation date, uses Timestamp.toString, while the start and end times at indexes
   * 10 and 11 are cast straight to String, so a null there simply yields null. The id and slot
   * number at indexes 0 and 2 must be non-null, and the four GUID attributes go through
   * byteToString.
   */
  public static FleetOperationActivityTarget toObject(STRUCT s) throws SQLException
  {
    int j = 0;
    Object[] cols = s.getAttributes();
    
    FleetOperationActivityTarget obj =
      new FleetOperationActivityTarget(((BigDecimal)cols[j++]).toString(),byteToString(cols[j++]),
                                                                 ((BigDecimal)cols[j++]).toString(),byteToString(cols[j++]), 
                                                                 byteToString(cols[j++]), byteToString(cols[j++]),                                                     
                                                                 ((Timestamp)cols[j++]).toString(), (String)cols[j++],(String)cols[j++],
                                                                 (String)cols[j++],(String)cols[j++],(String)cols[j++]);
   

    return obj; 
  }

  /**
   * Compares only target GUIDs, ignoring case, so "AB12" matches "ab12" whatever the other fields
   * hold; a null GUID on this object throws NullPointerException. The parameter type is
   * FleetOperationActivityTarget, so this overloads rather than overrides Object.equals, and
   * collection methods such as List.contains do not call it.
   */
  public boolean equals(FleetOperationActivityTarget target)
  {
    return this.getMTargetGuid().equalsIgnoreCase(target.getMTargetGuid());     
  }

  public void setMTargetGuid(String mTargetGuid)
  {
    this.mTargetGuid = mTargetGuid;
  }

  public String getMTargetGuid()
  {
    return mTargetGuid;
  }

  public void setMSlotNumber(String mSlotNumber)
  {
    this.mSlotNumber = mSlotNumber;
  }

  public String getMSlotNumber()
  {
    return mSlotNumber;
  }

  public void setMJobGuid(String mJobGuid)
  {
    this.mJobGuid = mJobGuid;
  }

  public String getMJobGuid()
  {
    return mJobGuid;
  }

  public void setMExecutionGuid(String mExecutionGuid)
  {
    this.mExecutionGuid = mExecutionGuid;
  }

  /**
   * The test reduces to non-null and not "-1", ignoring case. "9F3A" is returned as is, while null
   * or "-1" becomes "0"; toStruct relies on this when it wraps the value in RAW.
   */
  public String getMExecutionGuid()
  {
    if(null != mExecutionGuid && (null == mExecutionGuid || !mExecutionGuid.equalsIgnoreCase("-1")))  
    return mExecutionGuid;
    else
    return "0";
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

  public void setMJobExecutionId(String mJobExecutionId)
  {
    this.mJobExecutionId = mJobExecutionId;
  }

  public String getMJobExecutionId()
  {
    return mJobExecutionId;
  }

  public void setMTargetName(String mTargetName)
  {
    this.mTargetName = mTargetName;
  }

  public String getMTargetName()
  {
    return mTargetName;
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

  public void setMFleetOperationId(String mFleetOperationId)
  {
    this.mFleetOperationId = mFleetOperationId;
  }

  public String getMFleetOperationId()
  {
    return mFleetOperationId;
  }

  public void setMTargetType(String mTargetType)
  {
    this.mTargetType = mTargetType;
  }

  public String getMTargetType()
  {
    return mTargetType;
  }

  public void setTargetList(List<FleetOperationActivityTarget> targetList)
  {
    this.targetList = targetList;
  }

  public List<FleetOperationActivityTarget> getTargetList()
  {
    return targetList;
  }
  /**
   * Delegates to FleetOperationUtil.byteToString; toObject applies it to the target GUID, job
   * GUID, job execution id and execution GUID attributes.
   */
  public static String byteToString(final Object o) {
    return FleetOperationUtil.byteToString(o);
  }
}
