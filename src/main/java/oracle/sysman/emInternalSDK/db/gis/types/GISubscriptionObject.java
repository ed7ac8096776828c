package oracle.sysman.emInternalSDK.db.gis.types;

import java.sql.SQLException;

import oracle.sql.STRUCT;

/**
 * Subscription of a target to a gold image (and the version it follows), a row of the
 * EM_GOLD_IMAGE package's subscription type in the attribute order of the image subscriptions of
 * the fleet operations: image, target, auto settings, version, parent, date.
 */
public class GISubscriptionObject
{
  private String mImageId;
  private String mTargetGuid;
  private String mAutoSettings;
  private String mVersionId;
  private String mParentGuid;
  private String mSubscriptionDate;

  public GISubscriptionObject(String imageId, String targetGuid, String autoSettings, String versionId, String parentGuid,
                              String subscriptionDate)
  {
    mImageId = imageId;
    mTargetGuid = targetGuid;
    mAutoSettings = autoSettings;
    mVersionId = versionId;
    mParentGuid = parentGuid;
    mSubscriptionDate = subscriptionDate;
  }

  public static GISubscriptionObject toObject(STRUCT s) throws SQLException
  {
    Object cols[] = s.getAttributes();
    String[] v = new String[6];
    for (int j = 0; j < v.length && j < cols.length; j++)
      v[j] = cols[j] == null ? null : cols[j].toString();
    return new GISubscriptionObject(v[0], v[1], v[2], v[3], v[4], v[5]);
  }

  public String getmImageId() { return mImageId; }
  public String getmTargetGuid() { return mTargetGuid; }
  public String getmVersionId() { return mVersionId; }
  public String getmParentGuid() { return mParentGuid; }
  public String getmSubscriptionDate() { return mSubscriptionDate; }
}
