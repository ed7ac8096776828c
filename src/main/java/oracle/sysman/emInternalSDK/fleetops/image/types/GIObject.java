/*
 * Carries one gold image's attributes as strings and converts them to and from an 18-attribute
 * database STRUCT of type GP_CFW_IMG_OBJ, with toStruct and toObject using one shared attribute
 * order. The purge policy passes through setmPurgePolicyId, which turns a policy name such as DAYS
 * into its code, so the stored field holds one of the codes or null. Instances sort by version
 * through compareTo. getTargetTypeDisplay maps the target type to a fixed English label from a
 * static map filled when the class loads.
 */
package oracle.sysman.emInternalSDK.fleetops.image.types;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Gold Image Object
 * 
 */
public class GIObject implements Comparable
{

  private String mId;

  private String mName;

  private String mDescription;

  private String mStorageTypeId;

  private String mTargetType;

  private String mVersion;

  private String mPlatformId;

  private String mOwner;

  private String mStatus;

  private String mDateCreated;

  private String mDateModified;

  private String mLastModifiedBy;

  private String mPlatformName;

  private String mPurgePolicyId;

  private String mPurgePolicyValue;

  private String mComponentType;

  private String mDeleteInstanceGUID;

  private String mCreateInstanceGUID;

  private String targetTypeDisplay;

  /**
   * Maps purge policy names to codes, with NONE as 1, DAYS as 2 and SNAPSHOTS as 3;
   * setmPurgePolicyId accepts a value from either side of this map.
   */
  private static Map<String, String> purgePolicyMap = new HashMap<String, String>();
  public static String                NONE        = "NONE";
  public static String                DAYS        = "DAYS";
  public static String                SNAPSHOTS   = "SNAPSHOTS";
  /**
   * PRODUCTION and RETIRED have no entry in purgePolicyMap, so passing them as a purge policy
   * stores null.
   */
  public static String                PRODUCTION  = "PRODUCTION";
  public static String                RETIRED     = "RETIRED";

  static {
    purgePolicyMap.put(NONE, "1");
    purgePolicyMap.put(DAYS, "2");
    purgePolicyMap.put(SNAPSHOTS, "3");
  }

  public GIObject(String id, String name, String description, String storageTypeId, String targetType, String version, String platformId, String owner, String status,
      String dateCreated, String dateModified, String lastModifiedBy, String platformName, String purgePolicyId, String purgePolicyValue, String componentType,
      String deleteInstanceGUID, String createInstanceGUID) {
    mId = id;
    mName = name;
    mDescription = description;
    mStorageTypeId = storageTypeId;
    mTargetType = targetType;
    mVersion = version;
    mPlatformId = platformId;
    mOwner = owner;
    mStatus = status;
    mDateCreated = dateCreated;
    mDateModified = dateModified;
    mLastModifiedBy = lastModifiedBy;
    mPlatformName = platformName;
    // Goes through the setter rather than plain assignment, so a policy name given here is stored
    // as its code.
    setmPurgePolicyId(purgePolicyId);
    mPurgePolicyValue = purgePolicyValue;
    mComponentType = componentType;
    mDeleteInstanceGUID = deleteInstanceGUID;
    mCreateInstanceGUID = createInstanceGUID;
  }

  public static STRUCT toStruct(Connection conn, GIObject giObject) throws SQLException
  {
    // Each array position must match the attribute order of GP_CFW_IMG_OBJ and the order in which
    // toObject reads attributes back; every value is passed as the string this object holds.
    Object entityObj[] = new Object[18];

    entityObj[0] = giObject.getmId();
    entityObj[1] = giObject.getmName();
    entityObj[2] = giObject.getmDescription();
    entityObj[3] = giObject.getStorageTypeId();
    entityObj[4] = giObject.getmTargetType();
    entityObj[5] = giObject.getmVersion();
    entityObj[6] = giObject.getmPlatformId();
    entityObj[7] = giObject.getmOwner();
    entityObj[8] = giObject.getmStatus();
    entityObj[9] = giObject.getmDateCreated();
    entityObj[10] = giObject.getmDateModified();
    entityObj[11] = giObject.getmLastModifiedBy();
    entityObj[12] = giObject.getmPlatformName();
    entityObj[13] = giObject.getmPurgePolicyId();
    entityObj[14] = giObject.getmPurgePolicyValue();
    entityObj[15] = giObject.getmComponentType();
    entityObj[16] = giObject.getmDeleteInstanceGUID();
    entityObj[17] = giObject.getmCreateInstanceGUID();

    STRUCT s = JDBCUtil.getStruct(conn, "GP_CFW_IMG_OBJ", entityObj);
    return s;
  }

  public static GIObject toObject(STRUCT s) throws SQLException
  {
    int j = 0;
    // Attributes come back in the order toStruct writes them, and j moves forward once per
    // argument because Java evaluates arguments left to right.
    Object cols[] = s.getAttributes();
    // Platform id, purge policy id and purge policy value arrive as BigDecimal, and both dates
    // arrive as Timestamp, each turned into a string. A null in any of these five throws
    // NullPointerException. A BigDecimal policy of 2 becomes "2", which the setter keeps as is.
    GIObject obj = new GIObject(((String) cols[j++]), ((String) cols[j++]), ((String) cols[j++]), ((String) cols[j++]), ((String) cols[j++]), ((String) cols[j++]),
        ((BigDecimal) cols[j++]).toString(), ((String) cols[j++]), ((String) cols[j++]), ((Timestamp) cols[j++]).toString(), ((Timestamp) cols[j++]).toString(), ((String) cols[j++]), ((String) cols[j++]),
        ((BigDecimal) cols[j++]).toString(), ((BigDecimal) cols[j++]).toString(), ((String) cols[j++]), ((String) cols[j++]), ((String) cols[j++]));
    return obj;
  }

  public String getmId()
  {
    return mId;
  }

  public void setmId(String mId)
  {
    this.mId = mId;
  }

  public String getmName()
  {
    return mName;
  }

  public String getmDescription()
  {
    return mDescription;
  }

  public String getmTargetType()
  {
    return mTargetType;
  }

  public String getmVersion()
  {
    return mVersion;
  }

  public String getmPlatformId()
  {
    return mPlatformId;
  }

  public String getmOwner()
  {
    return mOwner;
  }

  public String getmStatus()
  {
    return mStatus;
  }

  public void setmStatus(String mStatus)
  {
    this.mStatus = mStatus;
  }

  public String getmDateCreated()
  {
    return mDateCreated;
  }

  public String getmDateModified()
  {
    return mDateModified;
  }

  public String getmLastModifiedBy()
  {
    return mLastModifiedBy;
  }

  public String getmPlatformName()
  {
    return mPlatformName;
  }

  public void setmPurgePolicyId(String mPurgePolicyId)
  {
    // A value that is already a code is kept, and anything else is looked up as a name, so "DAYS"
    // becomes "2" while "2" stays "2"; null or an unknown name ends up as null.
    if (!purgePolicyMap.values().contains(mPurgePolicyId)) {
      mPurgePolicyId = purgePolicyMap.get(mPurgePolicyId);
    }
    this.mPurgePolicyId = mPurgePolicyId;
  }

  public String getmPurgePolicyId()
  {
    return mPurgePolicyId;
  }

  public String getmPurgePolicyValue()
  {
    return mPurgePolicyValue;
  }

  public String getmComponentType()
  {
    return mComponentType;
  }

  public String getmDeleteInstanceGUID()
  {
    return mDeleteInstanceGUID;
  }

  public String getmCreateInstanceGUID()
  {
    return mCreateInstanceGUID;
  }

  /**
   * Returns the storage type identifier
   * 
   * @return storageTypeId
   */
  public String getStorageTypeId()
  {
    return mStorageTypeId;
  }

  @Override
  public int compareTo(Object o)
  {
    // Throws ClassCastException for an argument that is not a GIObject. Only the versions are
    // compared, so images with equal versions compare as 0 whatever their other fields hold.
    GIObject cObj = (GIObject) o;
    return compareVersions(this.getmVersion(), cObj.getmVersion());
  }

  /**
   * Compares dot-separated versions part by part, numerically where both parts are digits.
   */
  private static int compareVersions(String a, String b)
  {
    // A null version throws NullPointerException here. For "12.2" against "12.10", the first parts
    // are equal at 12, and then 2 against 10 compares numerically, so the result is negative,
    // while a plain string comparison would have put "2" after "10".
    String[] pa = a.split("\\.");
    String[] pb = b.split("\\.");
    for (int i = 0; i < Math.min(pa.length, pb.length); i++) {
      int c;
      if (pa[i].matches("\\d+") && pb[i].matches("\\d+")) {
        // BigDecimal compares digit strings of any length without overflow, and leading zeros
        // don't matter, so "01" equals "1".
        c = new BigDecimal(pa[i]).compareTo(new BigDecimal(pb[i]));
      } else {
        // If either part holds a non-digit, comparison falls back to character codes, so "10a"
        // sorts before "9".
        c = pa[i].compareTo(pb[i]);
      }
      if (c != 0) {
        return c;
      }
    }
    // When all shared parts match, the version with more parts sorts later, so "19.3" against
    // "19.3.0" gives 2 - 3 = -1.
    return pa.length - pb.length;
  }

  /**
   * Filled by the static block below, which runs during class initialization, so the map is ready
   * before any instance can call getTargetTypeDisplay.
   */
  private static Map<String, String> targetTypeDisplayMap = null;

  /**
   * Returns the display string for this GI Object's target type
   * 
   * @return display string for this GI Object's target type
   */
  public String getTargetTypeDisplay()
  {
    // Returns null for a null target type or one with no entry; "cluster" gives "Grid
    // Infrastructure Home", and any type beyond the three listed gives null.
    return getmTargetType() != null ? targetTypeDisplayMap.get(getmTargetType()) : null;
  }

  // initialize target type display map
  static {
    targetTypeDisplayMap = new HashMap<String, String>();
    targetTypeDisplayMap.put("oracle_database", "Oracle Database");
    targetTypeDisplayMap.put("rac_database", "RAC Database");
    targetTypeDisplayMap.put("cluster", "Grid Infrastructure Home");
  }
}
