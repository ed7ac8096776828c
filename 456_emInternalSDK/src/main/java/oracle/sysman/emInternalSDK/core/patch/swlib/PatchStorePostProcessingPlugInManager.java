/*
 * Keeps one process-wide list of post-processing plug-ins, seeded with three built-in plug-ins by
 * the static initializer when the class loads, and hands callers a read-only view of it through
 * the single shared instance. Field initializers run in textual order, so the logger, the list and
 * the instance already exist when the static block calls register.
 */
package oracle.sysman.emInternalSDK.core.patch.swlib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.sysman.core.patch.swlib.PatchMetadataStorePostProcessingPlugIn;
import oracle.sysman.core.patch.swlib.ReadmePatchStorePostProcessingPlugIn;
import oracle.sysman.core.patch.swlib.SystemPatchStorePostProcessingPlugIn;
import oracle.sysman.emSDK.util.logging.Logger;

public class PatchStorePostProcessingPlugInManager
{
  private static Logger LOGGER = Logger.getLogger(PatchStorePostProcessingPlugInManager.class);
  private static List<PatchStorePostProcessingPlugIn> patchPlugins = new ArrayList();
  private static PatchStorePostProcessingPlugInManager instance = new PatchStorePostProcessingPlugInManager();
  
  static
  {
    // All three registrations share one try, so an exception from the first or second skips the
    // ones after it; the failure is only logged, and class loading still completes.
    try
    {
      instance.register(new PatchMetadataStorePostProcessingPlugIn());
      instance.register(new ReadmePatchStorePostProcessingPlugIn());
      instance.register(new SystemPatchStorePostProcessingPlugIn());
    }
    catch (Exception excep)
    {
      LOGGER.severe("Failed to register the SystemPatchStoreCustomizer" , excep);
    }
  }
  
  private PatchStorePostProcessingPlugInManager() {}
  
  public static PatchStorePostProcessingPlugInManager instance()
  {
    return instance;
  }
  
  public List<PatchStorePostProcessingPlugIn> getPatchStorePostProcessingPlugIn()
  {
    // The view is live, so later registrations show up in it, but callers cannot add or remove
    // through it; iteration follows registration order.
    return Collections.unmodifiableList(patchPlugins);
  }
  
  public void register(PatchStorePostProcessingPlugIn plugin)
    throws PatchStoreException
  {
    // A duplicate is detected with contains, that is by equals, and it is rejected with a
    // PatchStoreException rather than ignored.
    if (patchPlugins.contains(plugin)) {
      throw new PatchStoreException("The \"" + plugin + "\" is already registered.");
    }
    patchPlugins.add(plugin);
  }
}
