/*
 * Builds one StorageManager on first request by loading an implementation class by name, attaching
 * the provisioning context to it and calling its no-argument initialize method; later requests
 * reattach the context to the cached instance and return it.
 */
package oracle.sysman.emSDK.swlib.storage;

import java.lang.reflect.Method;

import oracle.sysman.emSDK.swlib.ProvisionRsrc;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Storage manager creation factory. Thread safe.
 *
 */
public class StorageManagerFactory {
  protected static final Logger s_log = Logger.getLogger("swlib.storage");
  private static final StorageManagerFactory INSTANCE = new StorageManagerFactory();
  /**
   * Cached manager, set only after initialize succeeds, so a failed attempt leaves it null and the
   * next call tries again; guarded by the lock of INSTANCE through the synchronized getter.
   */
  private static StorageManager MGR_INSTANCE = null;
  private static final String STORAGE_MGR_IMPL_CLASSNAME =
    "oracle.sysman.swlib.impl.storage.StorageManagerImpl";


  /**
   * Get the factory instance
   *
   * @return The factory
   */
  public static final StorageManagerFactory getInstance() {
    return INSTANCE;
  }

  /**
   * The monitor is INSTANCE, the only object the private constructor allows, so every caller
   * shares one lock around the null check and the assignment.
   */
  public final synchronized StorageManager getStorageManager()
      throws StorageException {

    if (MGR_INSTANCE == null) {
      try {
        Class mgrClass = Class.forName(STORAGE_MGR_IMPL_CLASSNAME);

        // instantiate it and look up its initializer
        Object mgrObj = mgrClass.newInstance();
        // getDeclaredMethod sees only methods declared by the implementation class itself, not
        // inherited ones; it runs before the context is set, so a missing initialize fails early.
        Method initMethod =
          mgrClass.getDeclaredMethod("initialize", (Class[]) null);

        StorageManager storageMgr = (StorageManager) mgrObj;
        // The context is attached before initialize runs, so initialization already has it.
        ProvisioningRequest.setContextOnRecipient(storageMgr);

        try {
          s_log.info("Initializing Software Library storage manager ...");
          initMethod.invoke(mgrObj, (Object[]) null);
          s_log.info("Software Library storage manager initialization complete.");
        } catch (Exception e) {
          s_log.incident("Unexpected error initializing Storage Manager instance!", e);
          throw new StorageException(e);
        }

        MGR_INSTANCE = storageMgr;

      } catch (Exception err) {
        s_log.incident("Unexpected error instantiating Storage Manager!", err);
        throw new StorageException(ProvisionRsrc.ERR_LOADING_CLASS,
                                   new Object[] { STORAGE_MGR_IMPL_CLASSNAME },
                                   err);
      }
    } else {
      try {
        ProvisioningRequest.setContextOnRecipient(MGR_INSTANCE);
      } catch (Exception err) {
        s_log.incident("Unexpected error instantiating Storage Manager!", err);
        throw new StorageException(ProvisionRsrc.ERR_LOADING_CLASS,
                                   new Object[] { STORAGE_MGR_IMPL_CLASSNAME },
                                   err);
      }
    }

    return MGR_INSTANCE;
  }

  /**
   * Private constructor
   */
  private StorageManagerFactory() {
  }

}
