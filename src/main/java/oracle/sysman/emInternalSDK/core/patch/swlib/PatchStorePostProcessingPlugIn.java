package oracle.sysman.emInternalSDK.core.patch.swlib;

import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;

/**
 * Declares a plug-in with creation and deletion hooks, each paired with a boolean need check that
 * takes the same Patch and PatchContext; PatchStorePostProcessingPlugInManager holds the
 * registered instances.
 */
public abstract interface PatchStorePostProcessingPlugIn
{
  public abstract boolean needPostCreationProcessing(Patch paramPatch, PatchContext paramPatchContext)
    throws PatchStoreException;
  
  public abstract void doPostCreationProcessing(Patch paramPatch, PatchContext paramPatchContext)
    throws PatchStoreException;
  
  public abstract boolean needPostDeletionProcessing(Patch paramPatch, PatchContext paramPatchContext)
    throws PatchStoreException;
  
  public abstract void doPostDeletionProcessing(Patch paramPatch, PatchContext paramPatchContext)
    throws PatchStoreException;
}
