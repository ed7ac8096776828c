/*
 * Subscriber kinds used to filter EDN faults and subscriptions, each tied to a resource key for
 * its localized label. EDNSubscriberModel maps DB and JAVA to the facade's fault subscriber types
 * and leaves the type unset for ALL.
 */
package oracle.sysman.emai.model.sca.share.edn;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

public enum SubscriberType
{
  DB("EDN_SUB_TYPE_DB"), JAVA("EDN_SUB_TYPE_JAVA"), ALL("EDN_SUB_TYPE_All"); ;

  private final String _resourceKey;

  SubscriberType(String rKey)
  {
    _resourceKey = rKey;
  }

  /**
   * Loads the application bundle for the client locale on each call. ResourceBundle.getString
   * throws MissingResourceException when the key is absent.
   */
  public String getPlural()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
    return rb.getString(_resourceKey);
  }

  @Override
  public String toString()
  {
    // Same lookup as getPlural, so printing the constant shows its localized label, not the enum
    // name.
    ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
    return rb.getString(_resourceKey);
  }
}
