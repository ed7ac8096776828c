/*
 * Built once through the constructor with all seven values, then turned into a struct by the
 * instance method toStruct. It has no getters, setters or reading path, so it only carries data
 * toward the database.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * One lifecycle history row of a target's move between Oracle homes, written as the repository
 * type DB_GI_TGT_LCM_HIS_OBJ.
 */
public class GITargetLCMObject
{
  private String mTargetGuid;
  private String mOldOracleHomeGuid;
  private String mNewOracleHomeGuid;
  private String mActionDate;
  private String mActionJobType;
  private String mActionJobGuid;
  private String mActionType;

  public GITargetLCMObject(String targetGuid, String oldOracleHomeGuid,
                           String newOracleHomeGuid, String actionDate,
                           String actionJobType, String actionJobGuid,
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
   * The attributes of DB_GI_TGT_LCM_HIS_OBJ, in the order of the fields above.
   */
  public STRUCT toStruct(Connection conn) throws SQLException
  {
    // Positions 0 to 6 follow the constructor's parameter order, so the old home GUID must come
    // before the new one, or the recorded move would read backwards.
    Object[] entityObj = new Object[7];
    entityObj[0] = mTargetGuid;
    entityObj[1] = mOldOracleHomeGuid;
    entityObj[2] = mNewOracleHomeGuid;
    // The action date is passed as the caller's text; no date conversion happens here.
    entityObj[3] = mActionDate;
    entityObj[4] = mActionJobType;
    entityObj[5] = mActionJobGuid;
    entityObj[6] = mActionType;
    return JDBCUtil.getStruct(conn, "DB_GI_TGT_LCM_HIS_OBJ", entityObj);
  }
}
