/*
 * Carries the data for one target of a fleet operation: GUID, slot, status, execution id, lock and
 * auto-add flags, who added it, name, owner, type, target status and a name/value input map.
 * toStruct turns it into an Oracle STRUCT of the GP_CFW_MAINT_WINDOW_TGTS_OBJ type. It fills a
 * 13-slot attribute array in fixed order, and the last slot is a GP_CFW_MAINT_NVPAIR_ARRAY that
 * toArray builds from the input map. Both static helpers need an open Connection, because the
 * array descriptor and every STRUCT are created against it.
 */
package oracle.sysman.emInternalSDK.fleetops.mw.types;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class FleetOperationTarget
{


  private String mFleetOperationId;
  private Integer mSlotNumber;
  private String mStatus;
  private String mTargetGuid;
  /**
   * Kept as the very map the caller passed, not a copy, so later changes to that map show here. It
   * may be null; toArray then sends a zero-length array.
   */
  private Map<String,String> mInputDataNVP;
  private String mExecutionId ;
  private String mTargetName ;
  private String mTargetOwner;
  private String mTargetType ;
  private String mTargetStatus ;
  private String mAddedBy ;
  private String mAutoAdded;
  private String mLocked;


  /**
   * Stores each argument as passed, with no checks. configDataMap becomes the input-data map, and
   * the parameter order differs from the field order, so match arguments by name.
   */
  public FleetOperationTarget(String fleetOperationId,
                              String targetGuid,
                              Integer slotNumber,
                              String status,
                              String executionId,
                              java.util.Map<String,String> configDataMap,
                              String locked,
                              String autoAdded,
                              String addedBy,
                              String targetName,
                              String targetOwner,
                             String targetType,
                             String targetStatus)
  {
    mFleetOperationId = fleetOperationId;

    mSlotNumber= slotNumber;
    mStatus= status;
    mTargetGuid = targetGuid;
    mInputDataNVP= configDataMap;
    mExecutionId = executionId;
    mLocked= locked;
    mAutoAdded=autoAdded;
    mAddedBy =addedBy;
    mTargetName =targetName ;
    mTargetOwner =targetOwner;
     mTargetType = targetType ;
     mTargetStatus = targetStatus ;
  }

  /**
   * Builds one GP_CFW_MAINT_NVPAIR STRUCT per map entry, as the pair [key, value], in the map's
   * iteration order, then wraps them in a GP_CFW_MAINT_NVPAIR_ARRAY. For example, {a=1, b=2}
   * yields two STRUCTs ["a","1"] and ["b","2"]; the order depends on the map implementation.
   */
  private static ARRAY toArray(java.sql.Connection conn,  Map<String, String> configData)
    throws java.sql.SQLException
  {
    ArrayDescriptor typeArrayDesc =
      ArrayDescriptor.createDescriptor("GP_CFW_MAINT_NVPAIR_ARRAY", conn);

    int index = 0;
    // A null map is replaced by an empty one, so the result is a zero-length ARRAY rather than a
    // NullPointerException.
    if (null == configData)
    {
      configData = new HashMap<String, String>();
    }
    else if (null != configData && configData.isEmpty()) {
      configData = new HashMap<String, String>();
    }
    // Sized to the map, so index fills exactly every slot and ends equal to size().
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
   * STRUCT attributes are positional, so each index here must match the attribute order of the SQL
   * object type. Preconditions: the fleet operation id and the slot number are non-null, otherwise
   * trim() or intValue() throws NullPointerException.
   */
  public static STRUCT toStruct(Connection conn, FleetOperationTarget maintTgtObj) throws java.sql.SQLException {
    Object [] entityObj = new Object[13];
    // A blank or whitespace-only id leaves slot 0 null. Any other id must parse as a decimal, e.g.
    // "1024" becomes BigDecimal 1024, and "x1" throws NumberFormatException.
    if(! maintTgtObj.getMFleetOperationId().trim().equals("")) {
      entityObj[0] = new BigDecimal(maintTgtObj.getMFleetOperationId());
    }
    entityObj[1] = maintTgtObj.getmTargetGuid();
    entityObj[2] = new BigDecimal(maintTgtObj.getmSlotNumber().intValue());
    entityObj[3] = maintTgtObj.getmStatus();
    entityObj[4] = maintTgtObj.getMExecutionId();
    entityObj[5] = maintTgtObj.getMLocked();
    entityObj[6] = maintTgtObj.getMAutoAdded() ;
    entityObj[7] = maintTgtObj.getMAddedBy() ;
    entityObj[8] = maintTgtObj.getMTargetName() ;
    entityObj[9] = maintTgtObj.getMTargetOwner() ;
    entityObj[10] = maintTgtObj.getMTargetType();
    entityObj[11] = maintTgtObj.getMTargetStatus();
    // The input-data map goes last, as a nested collection attribute built on the same connection.
    entityObj[12] = toArray(conn, maintTgtObj.getMInputDataNVP());
    STRUCT s = JDBCUtil.getStruct(conn,"GP_CFW_MAINT_WINDOW_TGTS_OBJ",entityObj);

    return s;
  }

  public static FleetOperationTarget toObject(STRUCT s) throws java.sql.SQLException {
    int j=0;
    Object[] cols = s.getAttributes();
    FleetOperationTarget obj = null;

    return obj;
  }

  /**
   * Leaves every field null, so the setters must supply at least the fleet operation id and the
   * slot number before toStruct is called.
   */
  public FleetOperationTarget()
  {
    super();
  }

  public Integer getmSlotNumber()
  {
    return mSlotNumber;
  }

  public void setmSlotNumber(Integer mSlotNumber)
  {
    this.mSlotNumber = mSlotNumber;
  }

  public String getmStatus()
  {
    return mStatus;
  }

  public void setmStatus(String mStatus)
  {
    this.mStatus = mStatus;
  }

  public String getmTargetGuid()
  {
    return mTargetGuid;
  }
  public void setmTargetGuid(String mTargetGuid)
  {
    this.mTargetGuid = mTargetGuid;
  }

  /**
   * Two targets match when their GUIDs are equal ignoring case, e.g. "ABC1" and "abc1". No other
   * field is compared, and a null GUID on this object throws NullPointerException.
   */
  public boolean equals(FleetOperationTarget target)
  {
    return this.getmTargetGuid().equalsIgnoreCase(target.getmTargetGuid());
  }

  public void setMExecutionId(String mExecutionId) {
    this.mExecutionId = mExecutionId;
  }

  public String getMExecutionId() {
    return mExecutionId;
  }

  public void setMInputDataNVP(Map<String, String>  mInputDataNVP) {
    this.mInputDataNVP = mInputDataNVP;
  }

  public Map<String, String>  getMInputDataNVP() {
    return mInputDataNVP;
  }

  public void setMTargetName(String mTargetName) {
    this.mTargetName = mTargetName;
  }

  public String getMTargetName() {
    return mTargetName;
  }

  public void setMTargetOwner(String mTargetOwner) {
    this.mTargetOwner = mTargetOwner;
  }

  public String getMTargetOwner() {
    return mTargetOwner;
  }

  public void setMAddedBy(String mAddedBy) {
    this.mAddedBy = mAddedBy;
  }

  public String getMAddedBy() {
    return mAddedBy;
  }

  public void setMAutoAdded(String mAutoAdded) {
    this.mAutoAdded = mAutoAdded;
  }

  public String getMAutoAdded() {
    return mAutoAdded;
  }

  public void setMLocked(String mLocked) {
    this.mLocked = mLocked;
  }

  public String getMLocked() {
    return mLocked;
  }

  public void setMFleetOperationId(String mFleetOperationId) {
    this.mFleetOperationId = mFleetOperationId;
  }

  public String getMFleetOperationId() {
    return mFleetOperationId;
  }

  public void setMTargetType(String mTargetType) {
    this.mTargetType = mTargetType;
  }

  public String getMTargetType() {
    return mTargetType;
  }

  public void setMTargetStatus(String mTargetStatus) {
    this.mTargetStatus = mTargetStatus;
  }

  public String getMTargetStatus() {
    return mTargetStatus;
  }

  /**
   * Only delegates to FleetOperationUtil.byteToString and adds no conversion of its own.
   */
  public static String byteToString(Object o) {
    return FleetOperationUtil.byteToString(o);
  }
}
