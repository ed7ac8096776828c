/*
 * Carries one lifecycle entry for a target: the old and new Oracle home GUIDs, the action date,
 * the job type and job GUID, and the action type. toStruct turns it into a STRUCT of the
 * GP_CFW_IMG_TGT_LCM_HISTORY_OBJ type. Every field is a String, the date included, so nothing is
 * parsed or formatted here, and values reach the database as given.
 */
package oracle.sysman.emInternalSDK.fleetops.mw.types;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;
import oracle.sysman.emInternalSDK.fleetops.mw.FleetOperationUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class FleetOperationTargetLCMObject {
  private String mTargetGuid;
  private String mOldOracleHomeGuid;
  private String mNewOracleHomeGuid;
  private String mActionDate;
  private String mActionJobType;
  private String mActionJobGuid;
  private String mActionType;

  /**
   * Stores each argument as passed. Any setter can still change a field before toStruct reads the
   * current values.
   */
  public FleetOperationTargetLCMObject(String targetGuid, String oldOracleHomeGuid,
                                       String newOracleHomeGuid,
                                       String actionDate,
                                       String actionJobType,
                                       String actionJobGuid,
                                       String actionType)
  {
    this.mTargetGuid = targetGuid;
    this.mOldOracleHomeGuid = oldOracleHomeGuid;
    this.mNewOracleHomeGuid = newOracleHomeGuid;
    this.mActionDate = actionDate;
    this.mActionJobType = actionJobType;
    this.mActionJobGuid = actionJobGuid;
    this.mActionType = actionType;
  }

  /**
   * Writes seven attributes whose order must match the SQL type's attribute order. Null fields
   * become null attributes. Unlike the other toStruct methods, this one is an instance method and
   * does no numeric conversion, so it throws only on errors from the JDBC layer.
   */
  public STRUCT toStruct(Connection conn) throws SQLException {
    Object [] entityObj = new Object[7];
    entityObj[0] = mTargetGuid;
    entityObj[1] = mOldOracleHomeGuid;
    entityObj[2] = mNewOracleHomeGuid;
    entityObj[3] = mActionDate;
    entityObj[4] = mActionJobType;
    entityObj[5] = mActionJobGuid;
    entityObj[6] = mActionType;
    STRUCT s = JDBCUtil.getStruct(conn,"GP_CFW_IMG_TGT_LCM_HISTORY_OBJ",entityObj);

    return s;
  }

  public String getmTargetGuid() {
    return mTargetGuid;
  }

  public void setmTargetGuid(String mTargetGuid) {
    this.mTargetGuid = mTargetGuid;
  }

  public String getmOldOracleHomeGuid() {
    return mOldOracleHomeGuid;
  }

  public void setmOldOracleHomeGuid(String mOldOracleHomeGuid) {
    this.mOldOracleHomeGuid = mOldOracleHomeGuid;
  }

  public String getmNewOracleHomeGuid() {
    return mNewOracleHomeGuid;
  }

  public void setmNewOracleHomeGuid(String mNewOracleHomeGuid) {
    this.mNewOracleHomeGuid = mNewOracleHomeGuid;
  }

  public String getmActionDate() {
    return mActionDate;
  }

  public void setmActionDate(String mActionDate) {
    this.mActionDate = mActionDate;
  }

  public String getmActionJobType() {
    return mActionJobType;
  }

  public void setmActionJobType(String mActionJobType) {
    this.mActionJobType = mActionJobType;
  }

  public String getmActionJobGuid() {
    return mActionJobGuid;
  }

  public void setmActionJobGuid(String mActionJobGuid) {
    this.mActionJobGuid = mActionJobGuid;
  }

  public String getmActionType() {
    return mActionType;
  }

  public void setmActionType(String mActionType) {
    this.mActionType = mActionType;
  }

  /**
   * Only delegates to FleetOperationUtil.byteToString.
   */
  public static String byteToString(Object o) {
    return FleetOperationUtil.byteToString(o);
  }

}
