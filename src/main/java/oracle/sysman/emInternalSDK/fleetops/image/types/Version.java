/*
 * Pairs a gold image version id with its set of patches, held by reference, so a caller who edits
 * the returned set is editing this version's patches directly.
 */
package oracle.sysman.emInternalSDK.fleetops.image.types;

import java.util.HashSet;

/**
 * Version Object, that represents a gold image version.
 */
public class Version
{
  private String versionId;

  private HashSet<Patch> patches;

  public void setVersionId(String versionId)
  {
    this.versionId = versionId;
  }

  public String getVersionId()
  {
    return this.versionId;
  }

  public void setPatches(HashSet<Patch> patches)
  {
    this.patches = patches;
  }

  public HashSet<Patch> getPatches()
  {
    return this.patches;
  }

}
