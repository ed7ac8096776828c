package oracle.sysman.emInternalSDK.core.patch.aru;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;

public class PatchDownloadPlugInManager
{

  /*--------------------------------------------------------------------
                           Private Members
    --------------------------------------------------------------------*/

  private static List<PatchDownloadPlugIn> patchDownloadPlugIns = new ArrayList<PatchDownloadPlugIn>();

  /**
   * Registration order sets priority: the install media plugin is asked before the ARU one.
   */
  static
  {
    /** The IMPatchDownloadPlugIn that will be used for downloading patches for which the 
        an underlying installmedia->plugin->... assocation can be obtained 
    */
    patchDownloadPlugIns.add((PatchDownloadPlugIn)PAUtils.instantiate("oracle.sysman.pp.provcommon.patch.installmedia.IMPatchDownloadPlugIn"));

    /** The OSUPatchDownloadPlugIn that will be used for downloading patches for which the underlying
        downloading mechanism will be ARU
    */
    patchDownloadPlugIns.add((PatchDownloadPlugIn)PAUtils.instantiate("oracle.sysman.core.patch.aru.OSUPatchDownloadPlugIn"));

  }

  private static PatchDownloadPlugInManager instance;

  private PatchDownloadPlugInManager()
  {

  }

  public static PatchDownloadPlugInManager instance()
  {
    return instance;
  }

  public List<PatchDownloadPlugIn> getPatchDownloadPlugIns()
  {
    // Returns the shared mutable list itself, so changes by a caller affect every later lookup.
    return patchDownloadPlugIns;
  }

  public PatchDownloadPlugIn findApplicablePatchDownloadPlugIn(Patch patch)
  {
    for (PatchDownloadPlugIn plugIn: patchDownloadPlugIns)
    {
      // PAUtils.instantiate leaves null in the list for a plug-in whose pack is not installed.
      if (plugIn != null && plugIn.canDownloadPatch(patch))
        return plugIn;
    }
    // Null means no registered plugin accepts the patch; callers must check for it.
    return null;
  }
  
  /**
   * Runs after the plugin list is filled, so the singleton never exists with an empty list.
   */
  static
  {
    instance = new PatchDownloadPlugInManager();
  }

}
