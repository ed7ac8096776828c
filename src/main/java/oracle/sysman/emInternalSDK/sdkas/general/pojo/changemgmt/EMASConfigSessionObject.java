package oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;

/**
 * Base of the middleware pages that change a domain's configuration through its edit session
 * (the change center); a page tells whether its changes need a restart and with what banner.
 */
public class EMASConfigSessionObject extends EMASObject
{
  /** The banner shown after a change that needs a restart; none by default. */
  public String getRestartBannerMessage()
  {
    return null;
  }

  /** Whether the page's changes need a restart banner; not by default. */
  public boolean isRestartBannerRequired()
  {
    return false;
  }
}
