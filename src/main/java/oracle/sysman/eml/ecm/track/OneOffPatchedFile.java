/*
 * Records one file changed by a one-off patch, with its version and checksum; the getters cast the
 * stored base objects back to OneOffPatch and PatchedFile.
 */
package oracle.sysman.eml.ecm.track;

import oracle.sysman.comm.ecm.trk.BaseOneOffPatchedFile;

public class OneOffPatchedFile extends BaseOneOffPatchedFile
{
  public OneOffPatchedFile(OneOffPatch oneOff, PatchedFile file, String version, String checksum)
  {
    super(oneOff, file, version, checksum);
  }
  
  public OneOffPatch getOneOff()
  {
    return (OneOffPatch)super.getBaseOneOff();
  }
  
  public PatchedFile getFile()
  {
    return (PatchedFile)super.getBaseFile();
  }
}
