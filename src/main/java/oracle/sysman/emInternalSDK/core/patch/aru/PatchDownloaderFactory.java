package oracle.sysman.emInternalSDK.core.patch.aru;

import java.lang.reflect.Constructor;

import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
* This is a Factory class used to retrieve a <code>PatchDownloader</code>.
* 
*/
public class PatchDownloaderFactory
{

  /*--------------------------------------------------------------------
                            Private Members
    --------------------------------------------------------------------*/

  private static Logger LOGGER = Logger.getLogger(PatchDownloaderFactory.class);

  /**
   * Loaded by name at run time, so the implementation need not be on the compile-time classpath.
   */
  private final static String PATCH_DOWNLOADER_IMPL =
    "oracle.sysman.core.patch.aru.PatchDownloaderImpl";

  private static PatchDownloaderFactory instance;

  private PatchDownloaderFactory()
  {

  }

  public static PatchDownloaderFactory instance()
  {
    return instance;
  }

  /**
   * This returns a PatchDownloader
   * @param patchContext PatchContext The context in which the patch download
   * is initiated
   * @return The PatchDownloader, or null if it cannot be created
   */
  public PatchDownloader createPatchDownloader(PatchContext patchContext)
  {
    try
    {
      Class clazz = Class.forName(PATCH_DOWNLOADER_IMPL);
      Constructor constructor = clazz.getConstructor(PatchContext.class);
      // The implementation must have a public constructor taking exactly a PatchContext.
      return (PatchDownloader)constructor.newInstance(patchContext);
    }
    catch (Exception e)
    {
      // Any reflection failure is logged and turned into a null return, never an exception.
      LOGGER.severe(e.getMessage(), e);
    }
    return null;
  }

  static
  {
    instance = new PatchDownloaderFactory();
  }

}
