/*
 * Declares a plug-in with download and upload hooks, each paired with a boolean need check on the
 * Patch, plus a needClear test and a no-argument clear; PatchStorePreProcessingPlugInManager holds
 * the registered instances in a set.
 */
package oracle.sysman.emInternalSDK.core.patch.swlib;

import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.aru.ARUClient;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public abstract interface PatchStorePreProcessingPlugIn
{
  public abstract boolean needPreCreationProcessingForDownload(Patch paramPatch)
    throws PatchStoreException;
  
  public abstract boolean needClear(Patch paramPatch);
  
  public abstract void clear();
  
  public abstract void doPreCreationProcessingForDownload(Patch paramPatch, PatchContext paramPatchContext, ARUClient paramARUClient)
    throws PatchStoreException;
  
  /**
   * The PatchContext comes first here, followed by the Patch, a credential reference, three
   * strings and a string array.
   */
  public abstract void doPreCreationProcessingForUpload(PatchContext paramPatchContext, Patch paramPatch, EMCredentialReference paramEMCredentialReference, String paramString1, String paramString2, String paramString3, String[] paramArrayOfString)
    throws PatchStoreException;
  
  /**
   * Takes the same arguments as the overload above, minus the PatchContext.
   */
  @Deprecated
  public abstract void doPreCreationProcessingForUpload(Patch paramPatch, EMCredentialReference paramEMCredentialReference, String paramString1, String paramString2, String paramString3, String[] paramArrayOfString)
    throws PatchStoreException;
  
  public abstract boolean needPreCreationProcessingForUpload(Patch paramPatch)
    throws PatchStoreException;
}
