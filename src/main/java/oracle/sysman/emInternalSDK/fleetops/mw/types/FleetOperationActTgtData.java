package oracle.sysman.emInternalSDK.fleetops.mw.types;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Basic Pojo representation of the database object type
 * GP_CFW_MAINT_TGT_EXEC_DATA_OBJ: operation id, target guid, execution guid,
 * date created, config data name and config data value.
 */
public class FleetOperationActTgtData {

  /***** Class Variables ***/
  private String mFleetOperationId;
  private String mTargetGuid;
  private String mExecutionGuid;
  private String mDateCreated;
  private String mConfigDataName;
  private String mConfigDataValue;

  /**
   *
   * FleetOperationActTgtData constructor.
   *
   * @param fleetOperationId String
   * @param targetGuid String
   * @param executionGuid String
   * @param startTime String
   * @param configDataName String
   * @param configDataValue String
   */
  public FleetOperationActTgtData(String fleetOperationId, String targetGuid, String executionGuid, String startTime,
                                  String configDataName, String configDataValue) {
    mFleetOperationId = fleetOperationId;
    mTargetGuid = targetGuid;
    mExecutionGuid = executionGuid;
    mDateCreated = startTime;
    mConfigDataName = configDataName;
    mConfigDataValue = configDataValue;
  }

  /**
   * Method to convert the object into the database object type
   * GP_CFW_MAINT_TGT_EXEC_DATA_OBJ
   *
   * @param conn Connections - passes the SQL connection
   * @param maintActivityTgtObj Wrapper object for maint activity
   * @return STRUCT of the wrapper object
   * @throws SQLException
   */
  public static STRUCT toStruct(Connection conn,
                                FleetOperationActTgtData maintActivityTgtObj) throws SQLException {
    // 6 is the number of parameters
    int i = 0;
    // The size must equal the attribute count of GP_CFW_MAINT_TGT_EXEC_DATA_OBJ, as order and
    // count are positional.
    Object[] entityObj = new Object[6];

    // an empty operation id leaves the first attribute null
    if (!maintActivityTgtObj.getMFleetOperationId().trim().equals("")) {
      // The id must be numeric text, such as "42"; anything else throws NumberFormatException. A
      // null id throws NullPointerException in the check above.
      entityObj[i++] = new BigDecimal(maintActivityTgtObj.getMFleetOperationId());
    } else {
      // The index still advances so the remaining values keep their attribute positions.
      i++;
    }

    // The guids are handed to RAW as strings, while toObject reads them back as raw values through
    // byteToString.
    entityObj[i++] = new RAW(maintActivityTgtObj.getMTargetGuid());
    entityObj[i++] = new RAW(maintActivityTgtObj.getMExecutionGuid());
    // The date is passed as a string, whereas toObject expects a Timestamp in that attribute.
    entityObj[i++] = maintActivityTgtObj.getMDateCreated();
    entityObj[i++] = maintActivityTgtObj.getMConfigDataName();
    entityObj[i++] = maintActivityTgtObj.getMConfigDataValue();


    STRUCT s = JDBCUtil.getStruct(conn, "GP_CFW_MAINT_TGT_EXEC_DATA_OBJ", entityObj);

    return s;
  }

  /**
   * Converts the STRUCT back to the object
   *
   * @param s STRUCT of GP_CFW_MAINT_TGT_EXEC_DATA_OBJ
   * @return the converted FleetOperationActTgtData
   * @throws SQLException
   */
  public static FleetOperationActTgtData toObject(STRUCT s) throws SQLException {
    int j = 0;
    Object[] cols = s.getAttributes();

    // Attributes are read in the same order toStruct writes them. A null operation id or date
    // attribute throws NullPointerException, since both are dereferenced.
    FleetOperationActTgtData obj =
      new FleetOperationActTgtData(((BigDecimal)cols[j++]).toString(), byteToString(cols[j++]),
          byteToString(cols[j++]), ((Timestamp)cols[j++]).toString(), (String)cols[j++], (String)cols[j++]);


    return obj;
  }

  /**
   * Method to check whether the object being passed is equal to the input object
   * Compares only the target guid, ignoring case
   *
   * @param target The input target activity
   * @return boolean whether the input target is equal to the existing target
   */
  public boolean equals(FleetOperationActivityTarget target) {
    // This overloads rather than overrides Object.equals, so collections and hashing ignore it. A
    // null guid on either side throws NullPointerException.
    return getMTargetGuid().equalsIgnoreCase(target.getMTargetGuid());
  }

  /**
   * Setter for property mTargetGuid.
   * @param mTargetGuid New value of property mTargetGuid.
   */
  public void setMTargetGuid(String mTargetGuid) {
    this.mTargetGuid = mTargetGuid;
  }

  /**
   * Getter for property mTargetGuid.
   * @return Value of property mTargetGuid.
   */
  public String getMTargetGuid() {
    return mTargetGuid;
  }

  /**
   * Setter for property mExecutionGuid.
   *
   * @param mExecutionGuid New value of property mExecutionGuid.
   */
  public void setMExecutionGuid(String mExecutionGuid) {
    this.mExecutionGuid = mExecutionGuid;
  }

  /**
   * Getter for property mExecutionGuid.
   *
   * @return Value of property mExecutionGuid.
   */
  public String getMExecutionGuid() {
    return mExecutionGuid;
  }

  /**
   * Setter for property mDateCreated.
   *
   * @param mDateCreated New value of property mDateCreated.
   */
  public void setMDateCreated(String mDateCreated) {
    this.mDateCreated = mDateCreated;
  }

  /**
   * Getter for property mDateCreated.
   *
   * @return Value of property mDateCreated.
   */
  public String getMDateCreated() {
    return mDateCreated;
  }

  /**
   * Setter for property mFleetOperationId.
   * @param mFleetOperationId New value of property mFleetOperationId.
   */
  public void setMFleetOperationId(String mFleetOperationId) {
    this.mFleetOperationId = mFleetOperationId;
  }

  /**
   * Getter for property mFleetOperationId.
   * @return Value of property mFleetOperationId.
   */
  public String getMFleetOperationId() {
    return mFleetOperationId;
  }

  public void setMConfigDataName(String mConfigDataName) {
    this.mConfigDataName = mConfigDataName;
  }

  public String getMConfigDataName() {
    return mConfigDataName;
  }

  public void setMConfigDataValue(String mConfigDataValue) {
    this.mConfigDataValue = mConfigDataValue;
  }

  public String getMConfigDataValue() {
    return mConfigDataValue;
  }

  public static String byteToString(Object o) {
    return FleetOperationUtil.byteToString(o);
  }
}
