package oracle.sysman.emas.sdk.changemgmt.internal;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * The configuration sessions of the middleware pages: changes made by the console's user to a
 * domain's configuration.
 */
public class ConfigurationSessionManagerImpl
{
  /**
   * The console user of this request, who owns the configuration session.
   * @throws IllegalStateException when no user is logged in on this thread
   */
  public static String getCurrentLoginUser()
  {
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    String user = (sc == null) ? null : sc.getEMUser();
    if (user == null)
      throw new IllegalStateException("Cannot determine logged in user");
    return user;
  }
}
