/*
 * Creates and releases the application module that implements MextManager. Create and release are
 * meant to be used as a pair around each use.
 */
package oracle.sysman.emSDK.core.mext.model.util;

import oracle.jbo.ApplicationModule;
import oracle.jbo.JboException;
import oracle.jbo.client.Configuration;

public class MextManagerFactory
{
  public static MextManager createMextAM()
  throws JboException
  {
    
    String amDef = "oracle.sysman.emSDK.core.mext.model.applicationModule.MextAM";
    String config = "MextAMLocal";
    // The module definition must implement MextManager; otherwise this cast throws
    // ClassCastException.
    MextManager am = (MextManager) Configuration.createRootApplicationModule(amDef, config);
    return(am);
  }
  
  public static void releaseMextAM(MextManager am )
  throws JboException
  {
      // A null manager is ignored, so release may sit in a finally block even when creation
      // failed.
      if (am != null )
      {
          am.cleanupAfterBCQueries();
          // Cleanup runs first, and the module is then released with the remove flag set to false.
          Configuration.releaseRootApplicationModule((ApplicationModule)am, false);
      }
  }

}
