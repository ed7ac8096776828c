/*
 * Stand-in for the patching tool's SDK class oracle.opatch.opatchsdk.homecollection.InstalledPatch,
 * a patch installed in an Oracle home with the bugs it fixes. Not served by any registry: only the
 * members that this project's code calls, written from the callers (InstalledPatchesInventory makes it).
 */
package oracle.opatch.opatchsdk.homecollection;

public class InstalledPatch
{
  private final FixedBug[] fixedBugs;

  InstalledPatch(FixedBug[] fixedBugs)
  {
    this.fixedBugs = fixedBugs;
  }

  public FixedBug[] getFixedBugs()
  {
    return fixedBugs;
  }

  /** A bug that the patch fixes. */
  public static class FixedBug
  {
    private final String bugId;

    FixedBug(String bugId)
    {
      this.bugId = bugId;
    }

    public String getBugId()
    {
      return bugId;
    }
  }
}
