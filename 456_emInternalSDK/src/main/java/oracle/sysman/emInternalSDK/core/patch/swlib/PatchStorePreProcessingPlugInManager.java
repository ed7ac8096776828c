/*
 * Keeps one process-wide set of pre-processing plug-ins, seeded with one built-in plug-in when the
 * class loads, and exposes it read-only through the single shared instance.
 */
package oracle.sysman.emInternalSDK.core.patch.swlib;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.core.patch.swlib.BasicPatchStorePreProcessingPlugIn;
import oracle.sysman.emSDK.util.logging.Logger;

public class PatchStorePreProcessingPlugInManager
{
  private static Logger LOGGER = Logger.getLogger(PatchStorePreProcessingPlugInManager.class);
  /**
   * A HashSet defines no iteration order, so callers must not rely on the order in which plug-ins
   * are visited.
   */
  private static Set<PatchStorePreProcessingPlugIn> patchPrePlugins = new HashSet();
  private static PatchStorePreProcessingPlugInManager instance = new PatchStorePreProcessingPlugInManager();
  
  static
  {
    try
    {
      // If this registration throws, the error is only logged and the set stays empty.
      instance.register(new BasicPatchStorePreProcessingPlugIn());
    }
    catch (Exception excep)
    {
      LOGGER.severe("Failed to register the SystemPatchStoreCustomizer" , excep);
    }
  }
  
  private PatchStorePreProcessingPlugInManager() {}
  
  public static PatchStorePreProcessingPlugInManager instance()
  {
    return instance;
  }
  
  public Set<PatchStorePreProcessingPlugIn> getPatchStorePreProcessingPlugIn()
  {
    return Collections.unmodifiableSet(patchPrePlugins);
  }
  
  public void register(PatchStorePreProcessingPlugIn plugin)
    throws PatchStoreException
  {
    // A duplicate is found through equals and hashCode and rejected with an exception instead of
    // being ignored.
    if (patchPrePlugins.contains(plugin)) {
      throw new PatchStoreException("The \"" + plugin + "\" is already registered.");
    }
    patchPrePlugins.add(plugin);
  }
}
