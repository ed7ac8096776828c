/*
 * Looks up the ARU URL by asking a newly created ARU manager for it.
 */
package oracle.sysman.emInternalSDK.core.patch.aru;

public class ARUUtil
{
  private ARUUtil()
  {
  }
  
  public static String getARUURL()
  {
    // A new manager is created on every call, so nothing is cached here.
    ARUManager aruMgr = ARUManagerFactory.instance().createARUManager();
    return aruMgr.getARUURL();
  }
}
