/*
 * Gives each thread its own root ADF application module, created lazily from a fixed definition
 * and configuration. Callers obtain it with getApplicationModule and should finish with
 * releaseApplicationModule, which releases the module, clears the CacheManager cache and drops the
 * thread's entry.
 */
package oracle.sysman.ai.siteguard.model.helper;

import oracle.jbo.ApplicationModule;
import oracle.jbo.client.Configuration;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.manager.CacheManager;
import oracle.sysman.emSDK.util.logging.Logger;

  public class DatabaseTransactionHandler {

  private static Logger LOGGER = Logger.getLogger(DatabaseTransactionHandler.class);

  private static final String AM_DEF = "oracle.sysman.ai.siteguard.model.applicationModule.SiteGuardAM";
  private static final String AM_CONFIG = "SiteGuardLocalAM";
  /* One root application module per thread */
  private static final ThreadLocal<ApplicationModule> TLS_appModule = new ThreadLocal<ApplicationModule>()
  {
      // Runs on a thread's first get, and again after remove, so a thread that released its module
      // gets a fresh one.
      protected ApplicationModule initialValue() {
          return (ApplicationModule)Configuration.createRootApplicationModule(AM_DEF, AM_CONFIG);
      }
  };

  public DatabaseTransactionHandler() {
  }

  public static ApplicationModule getApplicationModule(){

    ApplicationModule am = TLS_appModule.get();
    
    if (LOGGER.isFinerEnabled())
        LOGGER.fine(SiteGuardMsgFormatter.formatMsg("EM_03787", String.valueOf(System.identityHashCode(am)),
                                           String.valueOf(Thread.currentThread().getId())));

    return am;
  }


  public static void releaseApplicationModule() {

    try {
      // With no module yet for this thread, this get creates one just to release it.
      ApplicationModule am = TLS_appModule.get();
      LOGGER.fine(SiteGuardMsgFormatter.formatMsg("EM_03788", String.valueOf(System.identityHashCode(am)),
                                             String.valueOf(Thread.currentThread().getId())));

      // Passing true asks ADF to remove the instance instead of keeping it for reuse.
      Configuration.releaseRootApplicationModule(am, true);
      CacheManager.clearCache();

    } catch (Exception e) {
        // Failures are only logged and never reach the caller.
        LOGGER.severe(SiteGuardMsgFormatter.formatMsg("EM_03789", e.getMessage()), e);
    } finally {
        // Runs even after a failure, so the next get on this thread builds a new module instead of
        // returning the released one.
        TLS_appModule.remove();
    }

  }
}
