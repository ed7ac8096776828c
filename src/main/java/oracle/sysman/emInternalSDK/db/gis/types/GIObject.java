/*
 * Maps a gold image between Java and the DB_GI_OBJ object type: toStruct writes the eighteen
 * fields by position, and toObject reads them back in the same order through the constructor. The
 * constructor turns the purge policy into its numeric id using a static name-to-id table, and
 * getmPurgePolicyName finds the name again from that id. All values are Strings, so numbers and
 * dates travel as text.
 */
package oracle.sysman.emInternalSDK.db.gis.types;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * Gold image row of the EM_GOLD_IMAGE package, in the attribute order of its DB_GI_OBJ type.
 * The purge policy is given by name or id and kept as its id.
 */
public class GIObject
{
  private String mId;
  private String mName;
  private String mDescription;
  private String mType;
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

  /**
   * Shared by all instances, filled once in the static block and only read afterwards: NONE, DAYS
   * and SNAPSHOTS map to ids "1", "2" and "3".
   */
  private static Map<String, String> purgePolicyMap = new HashMap<String, String>();
  public static String NONE       = "NONE";
  public static String DAYS       = "DAYS";
  public static String SNAPSHOTS  = "SNAPSHOTS";
  public static String PRODUCTION = "PRODUCTION";

  static {
    purgePolicyMap.put(NONE, "1");
    purgePolicyMap.put(DAYS, "2");
    purgePolicyMap.put(SNAPSHOTS, "3");
  }

  public GIObject(String id, String name, String description, String type, String targetType, String version, String platformId, String owner, String status,
      String dateCreated, String dateModified, String lastModifiedBy, String platformName, String purgePolicyId, String purgePolicyValue, String componentType,
      String deleteInstanceGUID, String createInstanceGUID)
  {
    mId = id;
    mName = name;
    mDescription = description;
    mType = type;
    mTargetType = targetType;
    mVersion = version;
    mPlatformId = platformId;
    mOwner = owner;
    mStatus = status;
    mDateCreated = dateCreated;
    mDateModified = dateModified;
    mLastModifiedBy = lastModifiedBy;
    mPlatformName = platformName;
    // Accepts either form: an id already in the table, such as "2", is kept, while a name such as
    // "DAYS" is looked up to "2"; null or any other text finds no entry, so HashMap.get yields
    // null.
    mPurgePolicyId = purgePolicyMap.containsValue(purgePolicyId) ? purgePolicyId : purgePolicyMap.get(purgePolicyId);
    mPurgePolicyValue = purgePolicyValue;
    mComponentType = componentType;
    mDeleteInstanceGUID = deleteInstanceGUID;
    mCreateInstanceGUID = createInstanceGUID;
  }

  public static STRUCT toStruct(Connection conn, GIObject giObject) throws SQLException
  {
    // Eighteen slots, with index i holding the i-th field in declaration order; the purge policy
    // goes out as its id, never as a name.
    Object entityObj[] = new Object[18];
    entityObj[0] = giObject.mId;
    entityObj[1] = giObject.mName;
    entityObj[2] = giObject.mDescription;
    entityObj[3] = giObject.mType;
    entityObj[4] = giObject.mTargetType;
    entityObj[5] = giObject.mVersion;
    entityObj[6] = giObject.mPlatformId;
    entityObj[7] = giObject.mOwner;
    entityObj[8] = giObject.mStatus;
    entityObj[9] = giObject.mDateCreated;
    entityObj[10] = giObject.mDateModified;
    entityObj[11] = giObject.mLastModifiedBy;
    entityObj[12] = giObject.mPlatformName;
    entityObj[13] = giObject.mPurgePolicyId;
    entityObj[14] = giObject.mPurgePolicyValue;
    entityObj[15] = giObject.mComponentType;
    entityObj[16] = giObject.mDeleteInstanceGUID;
    entityObj[17] = giObject.mCreateInstanceGUID;
    return JDBCUtil.getStruct(conn, "DB_GI_OBJ", entityObj);
  }

  /** Reads the attributes in the order toStruct writes them; numbers and dates become strings. */
  public static GIObject toObject(STRUCT s) throws SQLException
  {
    Object cols[] = s.getAttributes();
    // Fixed at eighteen entries: when the struct has fewer attributes the rest stay null, and
    // extra ones are dropped, so a short struct does not throw.
    String[] v = new String[18];
    for (int j = 0; j < v.length && j < cols.length; j++)
      v[j] = cols[j] == null ? null : (cols[j] instanceof BigDecimal ? ((BigDecimal) cols[j]).toPlainString() : cols[j].toString());
    // Going through the constructor normalizes the purge policy again, so an id read back as "3"
    // is kept as "3".
    return new GIObject(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13], v[14], v[15], v[16], v[17]);
  }

  public String getmId() { return mId; }
  public String getmName() { return mName; }
  public String getmDescription() { return mDescription; }
  public String getmType() { return mType; }
  public String getmTargetType() { return mTargetType; }
  public String getmVersion() { return mVersion; }
  public String getmPlatformId() { return mPlatformId; }
  public String getmOwner() { return mOwner; }
  public String getmStatus() { return mStatus; }
  public String getmDateCreated() { return mDateCreated; }
  public String getmLastModifiedBy() { return mLastModifiedBy; }
  public String getmPlatformName() { return mPlatformName; }
  public String getmPurgePolicyId() { return mPurgePolicyId; }
  public String getmPurgePolicyValue() { return mPurgePolicyValue; }
  public String getmComponentType() { return mComponentType; }

  /** The name (NONE, DAYS, SNAPSHOTS) of the purge policy id. */
  public String getmPurgePolicyName()
  {
    // Reverse lookup over the table's entries; for id "3" it returns SNAPSHOTS, and a null or
    // unmatched id matches nothing and falls through to null.
    for (Map.Entry<String, String> e : purgePolicyMap.entrySet())
      if (e.getValue().equals(mPurgePolicyId))
        return e.getKey();
    return null;
  }
}
