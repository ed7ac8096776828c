/*
 * Holds one target's schedule entry within a fleet operation and converts it both ways with the
 * GP_CFW_MAINT_TGT_SCH_OBJ Oracle type. toStruct writes 13 positional attributes: twelve scalars,
 * then the action-data map as a GP_CFW_MAINT_NVPAIR_ARRAY built by toArray. toObject reads them
 * back in the same order and rebuilds the map from the nested name/value STRUCTs. The index order
 * in both methods and the SQL type's attribute order must stay in step, because moving one field
 * shifts every later one.
 */
package oracle.sysman.emInternalSDK.fleetops.mw.types;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class FleetOperationTargetSchedule
{

 

  private String mFleetOperationId;
  private String mName;
  private String mDescription;
  private String mOwner;
  private String mServiceType;
  private String mAction;
  private String mTargetGuid;
  private String mStatus;
  private String mStartTime;
  private String mEndTime;
  private String mExecutionGuid;
  /**
   * Not set by the constructor. It stays null until setMActionDataNVP or toObject sets it, and
   * toArray treats null as an empty map.
   */
  private Map<String, String> mActionDataNVP;
  private String mGroupId;


  /**
   * Takes every scalar field and stores it as passed. The action-data map is left null.
   */
  public FleetOperationTargetSchedule(String fleetOperationId,
                                      String name,
                                      String description,
                                      String owner,
                                      String serviceType,
                                      String action,
                                      String targetGuid,
                                      String status,
                                      String startTime,
                                      String endTime,
                                      String executionGuid,
                                      String groupId)
  {
    mFleetOperationId = fleetOperationId;
    mName = name;
    mDescription = description;
    mOwner = owner;
    mServiceType = serviceType;
    mAction = action;
    mTargetGuid = targetGuid;
    mStatus = status;
    mStartTime = startTime;
    mEndTime = endTime;
    mExecutionGuid = executionGuid;
    mGroupId = groupId;
  }

  /**
   * Preconditions: the fleet operation id is non-null, and the group id is a non-null decimal
   * string. Either failing throws before any STRUCT is built.
   */
  public static STRUCT toStruct(Connection conn, FleetOperationTargetSchedule maintActivityTgtObj) throws SQLException {
    // Running attribute position; after the last write it equals 13, the array length.
    int i = 0;
    Object[] entityObj = new Object[13];
    // For a blank id, slot 0 stays null but i still advances, so the name always lands at position
    // 1.
    if (!maintActivityTgtObj.getMFleetOperationId().trim().equals(""))
    {
      entityObj[i++] = new BigDecimal(maintActivityTgtObj.getMFleetOperationId());
    }
    else
    {
      i++;
    }
      entityObj[i++] = maintActivityTgtObj.getMName();
      entityObj[i++] = maintActivityTgtObj.getMDescription();
      entityObj[i++] = maintActivityTgtObj.getMOwner();
      entityObj[i++] = maintActivityTgtObj.getMServiceType();
      entityObj[i++] = maintActivityTgtObj.getMAction();
      entityObj[i++] = maintActivityTgtObj.getMTargetGuid();
      entityObj[i++] = maintActivityTgtObj.getMStatus();
      entityObj[i++] = maintActivityTgtObj.getMStartTime();        
      entityObj[i++] = maintActivityTgtObj.getMEndTime();
      entityObj[i++] = maintActivityTgtObj.getMExecutionGuid();
      // The group id must parse as a decimal, e.g. "7" becomes BigDecimal 7. A null value throws
      // NullPointerException, and a non-numeric one throws NumberFormatException.
      entityObj[i++] = new BigDecimal(maintActivityTgtObj.getMGroupId());
      entityObj[i++] = toArray(conn, maintActivityTgtObj.getMActionDataNVP());
      STRUCT s = JDBCUtil.getStruct(conn,"GP_CFW_MAINT_TGT_SCH_OBJ",entityObj);

    return s;
  }

  /**
   * Java evaluates the constructor arguments left to right, so j runs 0 through 11 in field order
   * and ends at 12, the action-data array. Positions 0 and 11 are cast to BigDecimal and turned
   * into strings, so a null there throws NullPointerException. Positions 6 and 10 go through
   * byteToString instead of a String cast.
   */
  public static FleetOperationTargetSchedule toObject(STRUCT s) throws java.sql.SQLException {
    int j = 0;
    Object[] cols = s.getAttributes();
    FleetOperationTargetSchedule obj = new FleetOperationTargetSchedule(((java.math.BigDecimal)cols[j++]).
                                                                        toString(),
                                                                        (String) cols[j++],
                                                                        (String) cols[j++],
                                                                        (String) cols[j++],
                                                                        (String) cols[j++],
                                                                        (String) cols[j++],
                                                                        byteToString(cols[j++]), (String) cols[j++], (String) cols[j++],
                                                                        (String) cols[j++],
                                                                        byteToString(cols[j++]),
                                                                        ((java.math.BigDecimal)cols[j++]).toString());
    ARRAY array = (ARRAY) cols[j];
    Map<String, String> actionDataNVP = new HashMap<String, String>();
    Object[] data = (Object[]) array.getArray();
    // Each element is a two-attribute STRUCT [name, value]. When a name repeats, the later value
    // overwrites the earlier one, and a null array attribute throws NullPointerException at
    // getArray.
    for (Object tmp : data) {
      STRUCT row = (STRUCT) tmp;
      Object[] rowCols = row.getAttributes();
      actionDataNVP.put((String) rowCols[0],(String) rowCols[1]);
    }
    obj.setMActionDataNVP(actionDataNVP);
    return obj;
  }

  /**
   * Builds one [key, value] GP_CFW_MAINT_NVPAIR STRUCT per entry, in the map's iteration order,
   * inside a GP_CFW_MAINT_NVPAIR_ARRAY. A null or empty map gives a zero-length array, so toObject
   * reads back an empty map.
   */
  private static ARRAY toArray(java.sql.Connection conn,  Map<String, String> configData)
    throws java.sql.SQLException
  {
    ArrayDescriptor typeArrayDesc =
      ArrayDescriptor.createDescriptor("GP_CFW_MAINT_NVPAIR_ARRAY", conn);

    int index = 0;
    if (null == configData)
    {
      configData = new HashMap<String, String>();
    }
    else if (null != configData && configData.isEmpty()) {
      configData = new HashMap<String, String>();
    }
    STRUCT [] configDataObjects = new STRUCT[configData.size()];
    java.util.Set<Map.Entry<String,String>> entrySet = configData.entrySet();
    for(Map.Entry<String,String> entry :entrySet ) {
      Object [] configObject = new Object[2];
      configObject[0]=entry.getKey();
      configObject[1] = entry.getValue();
      configDataObjects[index++] = JDBCUtil.getStruct(conn,"GP_CFW_MAINT_NVPAIR",configObject);
    }
    ARRAY array = new ARRAY(typeArrayDesc, conn, configDataObjects);

    return array ;
  }
 
 
  /**
   * Matches on target GUID alone, ignoring case. A null GUID on this object throws
   * NullPointerException.
   */
  public boolean equals(FleetOperationTargetSchedule target)
  {
      return this.getMTargetGuid().equalsIgnoreCase(target.getMTargetGuid());
 }
  
  public void setMFleetOperationId(String mFleetOperationId) {
    this.mFleetOperationId = mFleetOperationId;
  }

  public String getMFleetOperationId() {
    return mFleetOperationId;
  }

  public void setMName(String mName) {
    this.mName = mName;
  }

  public String getMName() {
    return mName;
  }

  public void setMDescription(String mDescription) {
    this.mDescription = mDescription;
  }

  public String getMDescription() {
    return mDescription;
  }

  public void setMOwner(String mOwner) {
    this.mOwner = mOwner;
  }

  public String getMOwner() {
    return mOwner;
  }

  public void setMServiceType(String mServiceType) {
    this.mServiceType = mServiceType;
  }

  public String getMServiceType() {
    return mServiceType;
  }

  public void setMAction(String mAction) {
    this.mAction = mAction;
  }

  public String getMAction() {
    return mAction;
  }

  public void setMTargetGuid(String mTargetGuid) {
    this.mTargetGuid = mTargetGuid;
  }

  public String getMTargetGuid() {
    return mTargetGuid;
  }

  public void setMStatus(String mStatus) {
    this.mStatus = mStatus;
  }

  public String getMStatus() {
    return mStatus;
  }

  public void setMStartTime(String mStartTime) {
    this.mStartTime = mStartTime;
  }

  public String getMStartTime() {
    return mStartTime;
  }

  public void setMEndTime(String mEndTime) {
    this.mEndTime = mEndTime;
  }

  public String getMEndTime() {
    return mEndTime;
  }

  public void setMExecutionGuid(String mExecutionGuid) {
    this.mExecutionGuid = mExecutionGuid;
  }

  public String getMExecutionGuid() {
    return mExecutionGuid;
  }

  public void setMActionDataNVP(Map<String, String> mActionDataNVP) {
    this.mActionDataNVP = mActionDataNVP;
  }

  public Map<String, String> getMActionDataNVP() {
    return mActionDataNVP;
  }

  public void setMGroupId(String mGroupId) {
    this.mGroupId = mGroupId;
  }

  public String getMGroupId() {
    return mGroupId;
  }

  /**
   * Only delegates to FleetOperationUtil.byteToString.
   */
  public static String byteToString(Object o) {
    return FleetOperationUtil.byteToString(o);
  }
  
}
