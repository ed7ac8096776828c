/*
 * Creates a new MextService instance by reflection on each call; a missing class or a failed
 * construction surfaces as an Exception.
 */
package oracle.sysman.emSDK.core.mext.model.util;

public class MextServiceFactory
{
  public static MextService getService()
    throws Exception
    {
      // Uses the public no-argument constructor of the named class, so that class must provide one
      // and must implement MextService.
      MextService impl = (MextService)Class.forName("oracle.sysman.core.mext.mrs.MextServiceImpl").newInstance();
      return impl;
    }
}
