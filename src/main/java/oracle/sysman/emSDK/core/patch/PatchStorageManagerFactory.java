package oracle.sysman.emSDK.core.patch;

import java.lang.reflect.Method;
import java.sql.Connection;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class is the Factory for Patch Storage Manager 
 *
 */
public class PatchStorageManagerFactory
{
  /**  A general purpose logger for the Patch Manager. */
  protected static final Logger s_log = Logger.getLogger("core.patch");
  
  private static final PatchStorageManagerFactory INSTANCE = new PatchStorageManagerFactory();
  
  /**
   * The manager is cached once for the whole JVM. The connection and user passed on the first call
   * are the only ones ever given to the implementation; later arguments are ignored.
   */
  private static PatchStorageManager MGR_INSTANCE = null;
  
  private static final String STORAGE_MGR_IMPL_CLASSNAME =
    "oracle.sysman.core.patch.swlib.PatchStoreManagerImpl";
  
  /**
   * Gets the factory instance.
   * @return The {@link PatchStorageManagerFactory} instance
   */
  public static final PatchStorageManagerFactory getInstance() 
  {
    return INSTANCE;
  }
  
  /**
   * Creates the storage manager by reflection on first use and returns the cached one afterwards.
   */
  @SuppressWarnings({"rawtypes", "unchecked"})
  public final synchronized PatchStorageManager getPatchStorageManager(Connection conn, String emUser)
  throws PatchStorageException
  {
    if (MGR_INSTANCE == null)
    {
      try
      {
        Class c = Class.forName(STORAGE_MGR_IMPL_CLASSNAME);
        Method instance= c.getMethod("instance", Connection.class, String.class);
        // The implementation's static instance(Connection, String) method is invoked with a null
        // target, as static methods require.
        MGR_INSTANCE = (PatchStorageManager)instance.invoke(null, conn, emUser);
      }
      catch (Exception err)
      {
        s_log.incident("Unexpected error instantiating Patch Storage Manager!", err);
        // Any reflection failure, including a missing class, is logged and rethrown, and the cache
        // stays null so the next call tries again.
        throw new PatchStorageException("Unexpected error instantiating Patch Storage Manager!", err);
      }
    }
    return MGR_INSTANCE;
  }
  
  private PatchStorageManagerFactory()
  {
  }

}
