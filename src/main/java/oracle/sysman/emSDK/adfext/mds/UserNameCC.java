/*
 * Provides an MDS customization layer keyed by the signed-in EM user. Its layer name is "user"
 * unless the constructor is given another name, and its cache hint is per user.
 */
package oracle.sysman.emSDK.adfext.mds;

import oracle.mds.core.MetadataObject;
import oracle.mds.core.RestrictedSession;
import oracle.mds.cust.CacheHint;
import oracle.mds.cust.CustomizationClass;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class UserNameCC extends CustomizationClass {
  private static final String DEFAULT_LAYER_NAME = "user";
  private String mLayerName = DEFAULT_LAYER_NAME;
  private static Logger m_log = Logger.getLogger(UserNameCC.class);

  public UserNameCC() {
    super();
  }

  public UserNameCC(String layerName) {
    super();
    mLayerName = layerName;
  }


  public CacheHint getCacheHint() {
    return CacheHint.USER;
  }

  public String getName() {
    return mLayerName;
  }


  /**
   * Returns a one-element array holding the EM user name; with no security context, or a null or
   * empty name, it returns an empty array.
   */
  public String[] getValue(RestrictedSession sess, MetadataObject mo) {
    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
    if (secContext != null) {
      String emuser = secContext.getEMUser();
      if (emuser != null && emuser.length() > 0) {
        return new String[] { emuser };
      }

    }
    return new String[] {};
  }

}
