/*
 * Read-only record of one gold image subscription, built either directly from six strings or by
 * toObject from a database STRUCT whose attributes arrive in constructor order; no setters exist,
 * so the values stay fixed after construction.
 */
package oracle.sysman.emInternalSDK.fleetops.image.types;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.sql.STRUCT;

/**
 * Gold Image Subscription Object
 * 
 */
public class GISubscriptionObject
{

  private String mImageId;

  private String mTargetGuid;

  private String mAutoSettings;

  private String mVersionId;

  private String mParentGuid;

  private String mSubscriptionDate;

  public GISubscriptionObject(String imageId, String targetGuid, String autoSettings, String versionId, String parentGuid, String subscriptionDate) {
    this.mImageId = imageId;
    this.mTargetGuid = targetGuid;
    this.mAutoSettings = autoSettings;
    this.mVersionId = versionId;
    this.mParentGuid = parentGuid;
    this.mSubscriptionDate = subscriptionDate;
  }

  /**
   * To get object from sql STRUCT
   */
  public static GISubscriptionObject toObject(STRUCT s) throws SQLException
  {
    int j = 0;
    Object cols[] = s.getAttributes();
    // The auto settings arrive as a BigDecimal and the subscription date as a Timestamp, both
    // turned into strings; a null in either throws NullPointerException. j depends on Java's
    // left-to-right evaluation of arguments to walk the attributes in order.
    GISubscriptionObject obj = new GISubscriptionObject(((String) cols[j++]), ((String) cols[j++]), ((BigDecimal) cols[j++]).toString(), ((String) cols[j++]),
        ((String) cols[j++]), ((Timestamp) cols[j++]).toString());
    return obj;
  }

  public String getmImageId()
  {
    return mImageId;
  }

  public String getmTargetGuid()
  {
    return mTargetGuid;
  }

  public String getmAutoSettings()
  {
    return mAutoSettings;
  }

  public String getmVersionId()
  {
    return mVersionId;
  }

  public String getmParentGuid()
  {
    return mParentGuid;
  }

  public String getmSubscriptionDate()
  {
    return mSubscriptionDate;
  }

}
