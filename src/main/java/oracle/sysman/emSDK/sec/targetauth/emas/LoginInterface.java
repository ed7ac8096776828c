package oracle.sysman.emSDK.sec.targetauth.emas;

/**
 * Implemented by a discovery plug-in of the application server pages: the page to open after a
 * login to its target, before the authentication providers' and the target home page are tried.
 */
public interface LoginInterface
{
  /**
   * The page to open; null or empty to leave the choice to the next in line.
   */
  public String getDefaultPage();
}
