package oracle.sysman.core.security.uimodel;

import java.sql.Connection;

import oracle.sysman.core.sec.credstore.EMCredentialUtil;

/**
 * Localized labels of the security view objects, in the locale of the current execution context:
 * from the view objects' own bundle, or from the bundle of the security pages. An id that has no
 * text reads as itself.
 */
public class CredentialUtil
{
  public static final String MODEL_RESOURCE_BUNDLE = "oracle.sysman.core.security.uimodel.CoreSecurityUiModelMsg";
  public static final String UI_RESOURCE_BUNDLE = "oracle.sysman.core.security.ui.CoreSecurityUiMsg";

  public static String getNLS(String nlsid)
  {
    return EMCredentialUtil.getLocalizedString(MODEL_RESOURCE_BUNDLE, nlsid, nlsid);
  }

  public static String getNLSFromUiBundle(String nlsid)
  {
    return EMCredentialUtil.getLocalizedString(UI_RESOURCE_BUNDLE, nlsid, nlsid);
  }

  public static int getConsumerCount(Connection conn, int consumerId, String credGuid, boolean isUserOwner)
  {
    return EMCredentialUtil.getConsumerCount(conn, consumerId, credGuid, isUserOwner);
  }
}
