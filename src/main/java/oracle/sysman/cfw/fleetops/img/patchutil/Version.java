/*
 * Pairs a version identifier with its patches; since the set is a HashSet<Patch>, patches sharing
 * an ID and UPI are stored once.
 */
package oracle.sysman.cfw.fleetops.img.patchutil;

import java.util.HashSet;

public class Version
{
  private String versionId;
  private HashSet<Patch> patches;

  public Version()
  {
  }

  public void setVersionId(String versionId)
  {
    this.versionId = versionId;
  }

  public String getVersionId()
  {
    return versionId;
  }

  public void setPatches(HashSet<Patch> patches)
  {
    this.patches = patches;
  }

  public HashSet<Patch> getPatches()
  {
    return patches;
  }

}
