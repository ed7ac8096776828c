/*
 * Converts one maintenance window target between a Java object and the Oracle object type:
 * toStruct packs the seven fields by position through JDBCUtil.getStruct, and toObject reads them
 * back from the same positions. Every field is a String, so numbers and GUIDs travel as text, and
 * a SQL NULL stays Java null in both directions. The two methods and the type's attribute order
 * must change together, because nothing maps attributes by name.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * One target of a gold image maintenance window, as the repository type DB_GI_MAINT_TGTS_OBJ
 * and the table DB_GI_TGT_MAINT_WINDOW_TGTS hold it.
 */
public class GIMaintenanceWindowTarget
{
  private String mMaintenanceWindowId;
  private String mSlotNumber;
  private String mStatus;
  private String mParentTargetGuid;
  private String mTargetGuid;
  private String mInputDataNVP;
  private String mJobId;

  /**
   * Leaves every field null; toObject starts from this and then fills each field directly.
   */
  public GIMaintenanceWindowTarget()
  {
  }

  /**
   * Takes the values in the same order as the struct attributes, so toStruct of the result writes
   * them back in that order.
   */
  public GIMaintenanceWindowTarget(String maintenanceWindowId, String slotNumber, String status, String parentTargetGuid, String targetGuid, String inputDataNVP, String jobId)
  {
    this.mMaintenanceWindowId = maintenanceWindowId;
    this.mSlotNumber = slotNumber;
    this.mStatus = status;
    this.mParentTargetGuid = parentTargetGuid;
    this.mTargetGuid = targetGuid;
    this.mInputDataNVP = inputDataNVP;
    this.mJobId = jobId;
  }

  /**
   * The attributes of DB_GI_MAINT_TGTS_OBJ, in the order of the fields above.
   */
  public static STRUCT toStruct(Connection conn, GIMaintenanceWindowTarget obj) throws SQLException
  {
    // Seven slots, one per field, with index i holding the i-th field in declaration order.
    Object[] attributes = new Object[7];
    attributes[0] = obj.mMaintenanceWindowId;
    attributes[1] = obj.mSlotNumber;
    attributes[2] = obj.mStatus;
    attributes[3] = obj.mParentTargetGuid;
    attributes[4] = obj.mTargetGuid;
    attributes[5] = obj.mInputDataNVP;
    attributes[6] = obj.mJobId;
    return JDBCUtil.getStruct(conn, "DB_GI_MAINT_TGTS_OBJ", attributes);
  }

  public static GIMaintenanceWindowTarget toObject(STRUCT s) throws SQLException
  {
    // Expects at least seven attributes: with fewer, the indexing below throws
    // ArrayIndexOutOfBoundsException, and any extra attributes are ignored.
    Object[] cols = s.getAttributes();
    GIMaintenanceWindowTarget obj = new GIMaintenanceWindowTarget();
    // Each non-null attribute becomes its toString text, so a numeric slot number 3 arrives as
    // "3"; a null attribute stays null.
    obj.mMaintenanceWindowId = cols[0] == null ? null : cols[0].toString();
    obj.mSlotNumber = cols[1] == null ? null : cols[1].toString();
    obj.mStatus = cols[2] == null ? null : cols[2].toString();
    obj.mParentTargetGuid = cols[3] == null ? null : cols[3].toString();
    obj.mTargetGuid = cols[4] == null ? null : cols[4].toString();
    obj.mInputDataNVP = cols[5] == null ? null : cols[5].toString();
    obj.mJobId = cols[6] == null ? null : cols[6].toString();
    return obj;
  }

  /**
   * The accessors keep the m prefix of the fields in their names, and the setters overwrite
   * without any check.
   */
  public String getmMaintenanceWindowId()
  {
    return mMaintenanceWindowId;
  }

  public void setmMaintenanceWindowId(String maintenanceWindowId)
  {
    this.mMaintenanceWindowId = maintenanceWindowId;
  }

  public String getmSlotNumber()
  {
    return mSlotNumber;
  }

  public void setmSlotNumber(String slotNumber)
  {
    this.mSlotNumber = slotNumber;
  }

  public String getmStatus()
  {
    return mStatus;
  }

  public void setmStatus(String status)
  {
    this.mStatus = status;
  }

  public String getmParentTargetGuid()
  {
    return mParentTargetGuid;
  }

  public void setmParentTargetGuid(String parentTargetGuid)
  {
    this.mParentTargetGuid = parentTargetGuid;
  }

  public String getmTargetGuid()
  {
    return mTargetGuid;
  }

  public void setmTargetGuid(String targetGuid)
  {
    this.mTargetGuid = targetGuid;
  }

  public String getmInputDataNVP()
  {
    return mInputDataNVP;
  }

  public void setmInputDataNVP(String inputDataNVP)
  {
    this.mInputDataNVP = inputDataNVP;
  }

  public String getmJobId()
  {
    return mJobId;
  }

  public void setmJobId(String jobId)
  {
    this.mJobId = jobId;
  }
}
