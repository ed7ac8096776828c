/*
 * Converts one maintenance window slot between a Java object and the Oracle object type: toStruct
 * packs the thirteen fields by position through JDBCUtil.getStruct, and toObject reads them back
 * from the same positions. Every field is a String, so counts, ids and schedule times travel as
 * text, and a SQL NULL stays Java null both ways. Adding, removing or reordering a field means
 * changing the field list, the constructor, both conversion methods and the type's attribute order
 * together.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * One slot of a gold image maintenance window, as the repository type DB_GI_MAINT_DEF_OBJ
 * holds it.
 */
public class GIMaintenanceWindowsDefObj
{
  private String mMaintenanceWindowId;
  private String mSlotNumber;
  private String mVersionId;
  private String mDateCreated;
  /**
   * The slot counts are text like every other field; nothing here parses them or checks that the
   * current slot lies within the total.
   */
  private String mTotalSlots;
  private String mCurrentSlot;
  /**
   * The schedule fields hold whatever text toString gives for the struct's attribute; no date
   * format is imposed or checked here.
   */
  private String mStartSchedule;
  private String mEndSchedule;
  private String mStatus;
  private String mOwner;
  private String mName;
  private String mDescription;
  private String mPurpose;

  /**
   * Leaves every field null; toObject starts from this and then fills each field directly.
   */
  public GIMaintenanceWindowsDefObj()
  {
  }

  /**
   * Parameters follow the struct attribute order, so a value placed in the wrong position here
   * also lands in the wrong attribute when written.
   */
  public GIMaintenanceWindowsDefObj(String maintenanceWindowId, String slotNumber, String versionId, String dateCreated, String totalSlots, String currentSlot, String startSchedule, String endSchedule, String status, String owner, String name, String description, String purpose)
  {
    this.mMaintenanceWindowId = maintenanceWindowId;
    this.mSlotNumber = slotNumber;
    this.mVersionId = versionId;
    this.mDateCreated = dateCreated;
    this.mTotalSlots = totalSlots;
    this.mCurrentSlot = currentSlot;
    this.mStartSchedule = startSchedule;
    this.mEndSchedule = endSchedule;
    this.mStatus = status;
    this.mOwner = owner;
    this.mName = name;
    this.mDescription = description;
    this.mPurpose = purpose;
  }

  /**
   * The attributes of DB_GI_MAINT_DEF_OBJ, in the order of the fields above.
   */
  public static STRUCT toStruct(Connection conn, GIMaintenanceWindowsDefObj obj) throws SQLException
  {
    // Thirteen slots, one per field, with index i holding the i-th field in declaration order; the
    // purpose ends up at index 12.
    Object[] attributes = new Object[13];
    attributes[0] = obj.mMaintenanceWindowId;
    attributes[1] = obj.mSlotNumber;
    attributes[2] = obj.mVersionId;
    attributes[3] = obj.mDateCreated;
    attributes[4] = obj.mTotalSlots;
    attributes[5] = obj.mCurrentSlot;
    attributes[6] = obj.mStartSchedule;
    attributes[7] = obj.mEndSchedule;
    attributes[8] = obj.mStatus;
    attributes[9] = obj.mOwner;
    attributes[10] = obj.mName;
    attributes[11] = obj.mDescription;
    attributes[12] = obj.mPurpose;
    return JDBCUtil.getStruct(conn, "DB_GI_MAINT_DEF_OBJ", attributes);
  }

  public static GIMaintenanceWindowsDefObj toObject(STRUCT s) throws SQLException
  {
    // Expects at least thirteen attributes: with fewer, the indexing below throws
    // ArrayIndexOutOfBoundsException, and any extra attributes are ignored.
    Object[] cols = s.getAttributes();
    GIMaintenanceWindowsDefObj obj = new GIMaintenanceWindowsDefObj();
    // Each non-null attribute becomes its toString text, so a numeric window id 42 arrives as
    // "42"; a null attribute stays null.
    obj.mMaintenanceWindowId = cols[0] == null ? null : cols[0].toString();
    obj.mSlotNumber = cols[1] == null ? null : cols[1].toString();
    obj.mVersionId = cols[2] == null ? null : cols[2].toString();
    // Date attributes are kept as the text their driver object gives from toString, not parsed
    // into a date.
    obj.mDateCreated = cols[3] == null ? null : cols[3].toString();
    obj.mTotalSlots = cols[4] == null ? null : cols[4].toString();
    obj.mCurrentSlot = cols[5] == null ? null : cols[5].toString();
    obj.mStartSchedule = cols[6] == null ? null : cols[6].toString();
    obj.mEndSchedule = cols[7] == null ? null : cols[7].toString();
    obj.mStatus = cols[8] == null ? null : cols[8].toString();
    obj.mOwner = cols[9] == null ? null : cols[9].toString();
    obj.mName = cols[10] == null ? null : cols[10].toString();
    obj.mDescription = cols[11] == null ? null : cols[11].toString();
    obj.mPurpose = cols[12] == null ? null : cols[12].toString();
    return obj;
  }

  /**
   * The accessors keep the m prefix of the fields in their names, and the setters overwrite
   * without checks, so a caller can leave the object partly filled before toStruct.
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

  public String getmVersionId()
  {
    return mVersionId;
  }

  public void setmVersionId(String versionId)
  {
    this.mVersionId = versionId;
  }

  public String getmDateCreated()
  {
    return mDateCreated;
  }

  public void setmDateCreated(String dateCreated)
  {
    this.mDateCreated = dateCreated;
  }

  public String getmTotalSlots()
  {
    return mTotalSlots;
  }

  public void setmTotalSlots(String totalSlots)
  {
    this.mTotalSlots = totalSlots;
  }

  public String getmCurrentSlot()
  {
    return mCurrentSlot;
  }

  public void setmCurrentSlot(String currentSlot)
  {
    this.mCurrentSlot = currentSlot;
  }

  public String getmStartSchedule()
  {
    return mStartSchedule;
  }

  public void setmStartSchedule(String startSchedule)
  {
    this.mStartSchedule = startSchedule;
  }

  public String getmEndSchedule()
  {
    return mEndSchedule;
  }

  public void setmEndSchedule(String endSchedule)
  {
    this.mEndSchedule = endSchedule;
  }

  public String getmStatus()
  {
    return mStatus;
  }

  public void setmStatus(String status)
  {
    this.mStatus = status;
  }

  public String getmOwner()
  {
    return mOwner;
  }

  public void setmOwner(String owner)
  {
    this.mOwner = owner;
  }

  public String getmName()
  {
    return mName;
  }

  public void setmName(String name)
  {
    this.mName = name;
  }

  public String getmDescription()
  {
    return mDescription;
  }

  public void setmDescription(String description)
  {
    this.mDescription = description;
  }

  public String getmPurpose()
  {
    return mPurpose;
  }

  public void setmPurpose(String purpose)
  {
    this.mPurpose = purpose;
  }
}
