/*
 * Represents one version of a gold image as ten string attributes and converts it to and from the
 * GP_CFW_IMG_VERSION_OBJ database STRUCT, with toStruct and toObject sharing one attribute order.
 * Status values turn into localized labels through a static map that is filled, when the class
 * loads, from a resource bundle for the client locale. Each instance caches its label once the
 * lookup finds one. getDisplayDate reformats the stored creation date into a longer,
 * locale-formatted string followed by a time zone name.
 */
package oracle.sysman.emInternalSDK.fleetops.image.types;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Gold Image Version Object
 * 
 */
public class GIVersionObject
{

  private String mVersionId;

  private String mImageId;

  private String mName;

  private String mDescription;

  private String mExternalId;

  private String mStatus;

  private String mPosition;

  private String mHashCode;

  private String mDateCreated;

  private String mProvisioningStatus;

  public static String  DRAFT                   = "DRAFT";
  public static String  RETIRED                 = "RETIRED";
  public static String  ACTIVE                  = "ACTIVE";
  public static String  READY                   = "READY";
  public static String  CURRENT                 = "CURRENT";
  public static String  INACTIVE                = "INACTIVE";
  public static String  NO_VERSION              = "NO_VERSION";
  public static String  PROVISIONING_IN_PROGRESS = "PROVISIONING_IN_PROGRESS";

  /**
   * Resolved once, with the client locale current at class initialization, so later locale changes
   * don't alter the labels; a missing bundle or key makes class initialization fail.
   */
  private static ResourceBundle bundle      =          ResourceBundle.getBundle("oracle.sysman.sdkImpl.fleetops.SdkcfwFleetopscorePublicPojoMsg", NLSUtil.getClientLocale());

  private static Map<String, String> versionDisplayMap     = new HashMap<String, String>();

  static {
    // Only CURRENT, ACTIVE, INACTIVE, RETIRED and NO_VERSION get labels, so a lookup for DRAFT,
    // READY or PROVISIONING_IN_PROGRESS returns null.
    versionDisplayMap.put(CURRENT, bundle.getString("GIVERSION_STATUS_CURRENT"));
    versionDisplayMap.put(ACTIVE, bundle.getString("GIVERSION_STATUS_ACTIVE"));
    versionDisplayMap.put(INACTIVE, bundle.getString("GIVERSION_STATUS_INACTIVE"));
    versionDisplayMap.put(RETIRED, bundle.getString("GIVERSION_STATUS_RETIRED"));
    versionDisplayMap.put(RETIRED, bundle.getString("GIVERSION_STATUS_RETIRED"));
    versionDisplayMap.put(NO_VERSION, bundle.getString("NO_VERSION"));

  }

  public GIVersionObject(String versionId, String imageId, String name, String description, String externalId, String status, String position, String hashCode, String dateCreated,
      String provisioningStatus) {
    this.mVersionId = versionId;
    this.mImageId = imageId;
    this.mName = name;
    this.mDescription = description;
    this.mExternalId = externalId;
    this.mStatus = status;
    this.mPosition = position;
    this.mHashCode = hashCode;
    this.mDateCreated = dateCreated;
    this.mProvisioningStatus = provisioningStatus;
  }

  /**
   * To convert Object to sql STRUCT
   */
  public STRUCT toStruct(Connection conn) throws SQLException
  {
    // Each array position must match the attribute order of GP_CFW_IMG_VERSION_OBJ and the order
    // in which toObject reads attributes back.
    Object entityObj[] = new Object[10];

    entityObj[0] = this.mVersionId;
    entityObj[1] = this.mImageId;
    entityObj[2] = this.mName;
    entityObj[3] = this.mDescription;
    entityObj[4] = this.mExternalId;
    entityObj[5] = this.mStatus;
    entityObj[6] = this.mPosition;
    entityObj[7] = this.mHashCode;
    entityObj[8] = this.mDateCreated;
    entityObj[9] = this.mProvisioningStatus;

    STRUCT s = JDBCUtil.getStruct(conn, "GP_CFW_IMG_VERSION_OBJ", entityObj);
    return s;
  }

  /**
   * To convert sql STRUCT to object
   */
  public static GIVersionObject toObject(STRUCT s) throws SQLException
  {
    int j = 0;
    Object cols[] = s.getAttributes();
    // Position arrives as a BigDecimal and the creation date as a Timestamp, both turned into
    // strings, and a null in either throws NullPointerException; Timestamp.toString gives
    // year-month-day hour:minute:second followed by fractional seconds, which getDisplayDate can
    // parse.
    GIVersionObject obj = new GIVersionObject(((String) cols[j++]), ((String) cols[j++]), ((String) cols[j++]), ((String) cols[j++]), ((String) cols[j++]), ((String) cols[j++]),
        ((BigDecimal) cols[j++]).toString(), ((String) cols[j++]), ((Timestamp) cols[j++]).toString(), ((String) cols[j++]));
    return obj;
  }

  /**
   * @return the mVersionId
   */
  public String getmVersionId()
  {
    return mVersionId;
  }

  /**
   * @param mVersionId the mVersionId to set
   */
  public void setmVersionId(String mVersionId)
  {
    this.mVersionId = mVersionId;
  }

  /**
   * @return the mImageId
   */
  public String getmImageId()
  {
    return mImageId;
  }

  /**
   * @param mImageId the mImageId to set
   */
  public void setmImageId(String mImageId)
  {
    this.mImageId = mImageId;
  }

  /**
   * Returns version external ID
   * 
   * @return external ID
   */
  public String getmExternalId()
  {
    return mExternalId;
  }

  /**
   * @param mExternalId the mExternalId to set
   */
  public void setmExternalId(String mExternalId)
  {
    this.mExternalId = mExternalId;
  }

  /**
   * @return the mStatus
   */
  public String getmStatus()
  {
    return mStatus;
  }

  /**
   * @param mStatus the mStatus to set
   */
  public void setmStatus(String mStatus)
  {
    this.mStatus = mStatus;
  }

  public String getmPosition()
  {
    return mPosition;
  }

  public void setmPosition(String position)
  {
    this.mPosition = position;
  }

  public String getmHashCode()
  {
    return mHashCode;
  }

  public String getmDateCreated()
  {
    return mDateCreated;
  }

  public String getmProvisioningStatus()
  {
    return mProvisioningStatus;
  }

  public String getmName()
  {
    return this.mName;
  }

  public String getMDescription()
  {
    return this.mDescription;
  }

  private String versionDisplay = null;

  public String getVersionDisplay()
  {
    // The label is cached on the first successful lookup. A status with no label leaves the cache
    // null, so it is looked up again on each call. A later setmStatus does not replace a label
    // already cached.
    if (versionDisplay == null) {
      versionDisplay = versionDisplayMap.get(getmStatus());
    }
    return versionDisplay;
  }

  public static String getVersionDisplay(String version)
  {
    // Looks up the label for any status string without needing an instance; a null or unknown
    // status gives null.
    return versionDisplayMap.get(version);
  }

  public String getDisplayDate()
  {
    if (mDateCreated != null){
      // Parsing stops once the pattern is matched, so trailing fractional seconds from a Timestamp
      // string are ignored. The output spells the month as an abbreviation and uses a 12-hour
      // clock with an AM/PM marker in the client locale.
      SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", NLSUtil.getClientLocale());
      SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a", NLSUtil.getClientLocale());
      String displayDate = null;
      Date date = null;
      try {
        date = parseFormat.parse(mDateCreated);
        displayDate = format.format(date);
      }
      catch (Exception e) {

        // Any failure to parse returns null instead of a partial string.
        return null;
      }
      // Appends the short standard-time name of the JVM default time zone, which is also the zone
      // both SimpleDateFormat instances used to parse and format the date.
      String tz = Calendar.getInstance(NLSUtil.getClientLocale()).getTimeZone().getDisplayName(false, Calendar.SHORT);
      return displayDate + " " + tz;
    }
    return null;
  }
}
