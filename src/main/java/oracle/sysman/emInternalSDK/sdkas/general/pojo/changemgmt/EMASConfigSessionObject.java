package oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;

/**
 * Base of the middleware pages that change a domain's configuration through its edit session
 * (the change center); a page tells whether its changes need a restart and with what banner.
 */
public class EMASConfigSessionObject extends EMASObject
{
  /**
   * Saves the page's changes to the domain through the edit session that the change center holds:
   * the page's update, with the caller's context; its result.
   */
  public int saveChanges(Object context) throws Exception
  {
    return update(context);
  }

  /** Writes the page's changes; a page that changes the configuration overrides it. None here. */
  protected int update(Object context) throws Exception
  {
    return 0;
  }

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
